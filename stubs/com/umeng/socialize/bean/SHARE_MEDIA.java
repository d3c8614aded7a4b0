// Stand-in for the Umeng share SDK's SHARE_MEDIA (not served): the platforms this app shares to.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE
}
