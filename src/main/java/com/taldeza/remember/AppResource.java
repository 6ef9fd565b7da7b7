package com.taldeza.remember;

/**
 * Styleable arrays under the names the custom views look them up by.
 */
public final class AppResource {

    public static final class styleable {
        public static final int[] StickyNavLayout = R.styleable.StickyNavLayout;
        public static final int[] DropDownMenu = R.styleable.DropDownMenu;
        public static final int[] WaveSideBarView = R.styleable.WaveSideBarView;
    }
}
