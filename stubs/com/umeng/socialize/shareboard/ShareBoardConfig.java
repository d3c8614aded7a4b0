// Stand-in for the Umeng share SDK's ShareBoardConfig (not served): how ShareAction.open shows the board.
package com.umeng.socialize.shareboard;

/**
 * Holds the board's position, item shape and cancel flag; unlike Umeng, ShareAction.open never
 * draws the item shape.
 */
public class ShareBoardConfig {

    public static final int SHAREBOARD_POSITION_CENTER = 0;
    public static final int SHAREBOARD_POSITION_BOTTOM = 1;
    public static final int BG_SHAPE_NONE = 0;
    public static final int BG_SHAPE_CIRCULAR = 1;

    public int position = SHAREBOARD_POSITION_CENTER;
    public int menuItemBackgroundShape = BG_SHAPE_NONE;
    public boolean cancelButtonVisibility;

    public void setShareboardPostion(int position) {
        this.position = position;
    }

    public void setMenuItemBackgroundShape(int shape) {
        this.menuItemBackgroundShape = shape;
    }

    public void setCancelButtonVisibility(boolean visible) {
        this.cancelButtonVisibility = visible;
    }
}
