/* Stand-in for MPAndroidChart 3.0.x: only the members this app calls. */
package com.github.mikephil.charting.animation;

public class Easing {

    public enum EasingOption {
        EaseInCirc
    }
}
