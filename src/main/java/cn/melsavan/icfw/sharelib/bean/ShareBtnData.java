/*
 * Describes one button in a share panel: its label, a resource-style key, icon names and the Umeng
 * SHARE_MEDIA target. Instances come from the create factory, which takes a ShareConstant code.
 * create reads localized labels through ContextHolder's context, so that context must exist before
 * it is called. The requested code is stored on each instance, including codes create does not
 * handle; those get empty strings and a null shareMedia.
 */
package cn.melsavan.icfw.sharelib.bean;

import cn.melsavan.icfw.sharelib.R;
import cn.melsavan.icfw.sharelib.constant.ShareConstant;

import com.melsavan.frame.utils.ContextHolder;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareBtnData{

    String showword="";
    String keyword="";
    String icon="";
    String grayIcon="";
    String plateformStr = "";
    /**
     * Stays null for the copy-link button and for unhandled codes, meaning no SDK platform is
     * attached.
     */
    SHARE_MEDIA shareMedia = null;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Starts at -1 but is always overwritten by create. ShareModel sends it as the share target
     * text, so code 2 is sent as "2".
     */
    int type = -1; //0:QQ; 1:qzone; 2:wechat; 3:wxcircle; 5:weixin_community; 4:weixin_friend

    /**
     * Reached only from create's default branch, so every string field keeps its empty default.
     */
    private ShareBtnData(){

    }

    /**
     * Sets only the four display fields; create fills shareMedia and plateformStr afterwards.
     */
    private ShareBtnData(String showword,String keyword,String icon,String grayIcon){
        this.grayIcon=grayIcon;
        this.keyword=keyword;
        this.icon=icon;
        this.showword=showword;
    }

    public String getShowword() {
        return showword;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getIcon() {
        return icon;
    }

    public String getGrayIcon() {
        return grayIcon;
    }

    public void setShowword(String showword) {
        this.showword = showword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setGrayIcon(String grayIcon) {
        this.grayIcon = grayIcon;
    }

    public String getPlateformStr() {
        return plateformStr;
    }

    public void setPlateformStr(String plateformStr) {
        this.plateformStr = plateformStr;
    }

    public SHARE_MEDIA getShareMedia() {
        return shareMedia;
    }

    public void setShareMedia(SHARE_MEDIA shareMedia) {
        this.shareMedia = shareMedia;
    }

    /**
     * Maps a ShareConstant code to a filled-in button. For example,
     * create(ShareConstant.Wechat_circle_share) gives key umeng_socialize_text_weixin_circle_key,
     * icon umeng_socialize_wxcircle and SHARE_MEDIA.WEIXIN_CIRCLE, with plateformStr taken from
     * the WeChat label. Vfu_friend (4) and Vfu_community (5) have no case and land in default.
     */
    public static ShareBtnData create(int type) {
        ShareBtnData shareBtnData;
        switch (type) {
            case ShareConstant.QQ_share:
                // In every case below, icon and grayIcon receive the same resource name.
                shareBtnData = new ShareBtnData(ContextHolder.getContext().getString(R.string.umeng_socialize_text_qq_key), "umeng_socialize_text_qq_key", "umeng_socialize_qq", "umeng_socialize_qq");
                shareBtnData.setShareMedia(SHARE_MEDIA.QQ);
                shareBtnData.setPlateformStr(ContextHolder.getContext().getString(R.string.umeng_socialize_text_qq_key));
                break;
            case ShareConstant.Qzone_share:
                shareBtnData = new ShareBtnData(ContextHolder.getContext().getString(R.string.umeng_socialize_text_qq_zone_key), "umeng_socialize_text_qq_zone_key", "umeng_socialize_qzone", "umeng_socialize_qzone");
                shareBtnData.setShareMedia(SHARE_MEDIA.QZONE);
                shareBtnData.setPlateformStr(ContextHolder.getContext().getString(R.string.umeng_socialize_text_qq_key));
                break;
            case ShareConstant.Wechat_share:
                shareBtnData = new ShareBtnData(ContextHolder.getContext().getString(R.string.umeng_socialize_text_weixin_key), "umeng_socialize_text_weixin_key", "umeng_socialize_wechat", "umeng_socialize_wechat");
                shareBtnData.setShareMedia(SHARE_MEDIA.WEIXIN);
                shareBtnData.setPlateformStr(ContextHolder.getContext().getString(R.string.umeng_socialize_text_weixin_key));
                break;
            case ShareConstant.Wechat_circle_share:
                shareBtnData = new ShareBtnData(ContextHolder.getContext().getString(R.string.umeng_socialize_text_weixin_circle_key), "umeng_socialize_text_weixin_circle_key", "umeng_socialize_wxcircle", "umeng_socialize_wxcircle");
                shareBtnData.setShareMedia(SHARE_MEDIA.WEIXIN_CIRCLE);
                shareBtnData.setPlateformStr(ContextHolder.getContext().getString(R.string.umeng_socialize_text_weixin_key));
                break;
            // Copy-link sets no SHARE_MEDIA, so shareMedia stays null.
            case ShareConstant.copy_share:
                shareBtnData = new ShareBtnData(ContextHolder.getContext().getString(R.string.umeng_socialize_copy_link), "umeng_socialize_copy_link", "icon_share_aicarcopy", "icon_share_aicarcopy");
                shareBtnData.setPlateformStr(ContextHolder.getContext().getString(R.string.umeng_socialize_text_weixin_key));
                break;
            default:
                shareBtnData = new ShareBtnData();
                break;
        }
        // This runs after the switch, so default instances also carry the requested code.
        shareBtnData.setType(type);
        return shareBtnData;
    }
}
