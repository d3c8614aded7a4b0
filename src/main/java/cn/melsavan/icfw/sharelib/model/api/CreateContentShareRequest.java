/*
 * Request body for creating a content share. The constructor fixes the operation name as
 * "CreateContentShare", so callers only set the share type, target, content name, OAuth flag and
 * url through the setters before sending it.
 */
package cn.melsavan.icfw.sharelib.model.api;

public class CreateContentShareRequest extends ShareLibBaseRequest {
    private String shareType;
    private String shareTarget;
    private String shareContentName;
    private String needOAuth;
    private String url;

    /**
     * Each new instance names its own operation here, so a caller never has to set the method name
     * by hand.
     */
    public CreateContentShareRequest() {
        setMethodName("CreateContentShare");
    }

    public String getShareType() {
        return shareType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public String getShareTarget() {
        return shareTarget;
    }

    public void setShareTarget(String shareTarget) {
        this.shareTarget = shareTarget;
    }

    public String getShareContentName() {
        return shareContentName;
    }

    public void setShareContentName(String shareContentName) {
        this.shareContentName = shareContentName;
    }

    public String getNeedOAuth() {
        return needOAuth;
    }

    public void setNeedOAuth(String needOAuth) {
        this.needOAuth = needOAuth;
    }


    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
