/*
 * Integer codes that select a share target, used by ShareBtnData.create and sent as the share
 * target. Alongside them are resource-name strings for each target's label, key and icons. create
 * passes its own literals with the same values, so editing these strings does not change the
 * buttons.
 */
package cn.melsavan.icfw.sharelib.constant;

/**
 * <p>描述：分享用常量</p>
 */
public interface ShareConstant {

    /**
     * Codes run from 0 to 6. Codes 4 and 5 have no strings below and no case in
     * ShareBtnData.create.
     */
    int QQ_share =0;
    int Qzone_share = 1;
    int Wechat_share = 2;
    int Wechat_circle_share = 3;
    int Vfu_friend = 4;
    int Vfu_community = 5;
    int copy_share = 6;
    String qq_showword = "umeng_socialize_text_qq_key";
    String qq_keyword = "umeng_socialize_text_qq_key";
    String qq_icon = "umeng_socialize_qq";
    String qq_grayIcon = "umeng_socialize_qq";

    String qzone_showword = "umeng_socialize_text_qq_zone_key";
    String qzone_keyword = "umeng_socialize_text_qq_zone_key";
    String qzone_icon = "umeng_socialize_qzone";
    String qzone_grayIcon = "umeng_socialize_qzone";

    String weixin_showword = "umeng_socialize_text_weixin_key";
    String weixin_keyword = "umeng_socialize_text_weixin_key";
    String weixin_icon = "umeng_socialize_wechat";
    String weixin_grayIcon = "umeng_socialize_wechat";

    String weixin_circle_showword = "umeng_socialize_text_weixin_circle_key";
    String weixin_circle_keyword = "umeng_socialize_text_weixin_circle_key";
    String weixin_circle_icon = "umeng_socialize_wxcircle";
    String weixin_circle_grayIcon = "umeng_socialize_wxcircle";

    String copy_showword = "umeng_socialize_copy_link";
    String copy_keyword = "umeng_socialize_copy_link";
    String copy_icon = "icon_share_aicarcopy";
    String copy_grayIcon = "icon_share_aicarcopy";


}
