/*
 * Mutable holder for four share strings, each with a getter and setter. Every field starts as
 * null, and package-private access lets same-package code set the fields directly.
 */
package cn.melsavan.vexhibition.entity;

/**
 * The page's share request.
 */
public class JS_ShareData {
    String shareTitle;
    /**
     * The field keeps the spelling shareThumImage, and its accessors match it.
     */
    String shareThumImage;
    String shareText;
    String shareUrl;

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareThumImage() {
        return shareThumImage;
    }

    public void setShareThumImage(String shareThumImage) {
        this.shareThumImage = shareThumImage;
    }

    public String getShareText() {
        return shareText;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
