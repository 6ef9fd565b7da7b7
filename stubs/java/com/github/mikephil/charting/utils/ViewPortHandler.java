/* Stand-in for MPAndroidChart 3.0.x: only the members this app calls. */
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;

public class ViewPortHandler {

    final Matrix matrix = new Matrix();

    /** Resets any zoom: the whole chart fits the view again. */
    public Matrix fitScreen() {
        matrix.reset();
        return matrix;
    }
}
