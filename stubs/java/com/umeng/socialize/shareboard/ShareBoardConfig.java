// Stand-in for Umeng Social share SDK (com.umeng.socialize): only the members this app calls.
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {
    public static final int SHAREBOARD_POSITION_CENTER = 2;
    public static final int BG_SHAPE_CIRCULAR = 1;

    private int position;
    private int itemBackgroundShape;
    private boolean indicatorVisible = true;

    public void setShareboardPostion(int position) {
        this.position = position;
    }

    public void setMenuItemBackgroundShape(int shape) {
        this.itemBackgroundShape = shape;
    }

    public void setIndicatorVisibility(boolean visible) {
        this.indicatorVisible = visible;
    }
}
