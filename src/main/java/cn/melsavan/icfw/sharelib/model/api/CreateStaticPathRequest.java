/*
 * Holds the parameters of a CreateStaticPath request as strings set one by one through setters.
 * Nothing in the class reads them back, and the constructor presets the method name, so a caller
 * only supplies field values.
 */
package cn.melsavan.icfw.sharelib.model.api;

public class CreateStaticPathRequest extends ShareLibBaseRequest {
    private String beginTime;
    private String carId;
    private String content;
    private String diagType;
    private String endTime;
    private String id;
    private String image;
    private String latitude;
    private String longitude;
    private String remarks;
    private String shareFuncName;
    private String shareType;
    private String shareWay;
    private String title;
    private String timeType;
    private String needOAuth;
    private String shareTarget;
    /**
     * Every field starts as null and stays null unless its setter is called. Times and coordinates
     * are kept as text, so no parsing or range check happens here, and any string is accepted.
     */
    private String path;

    /**
     * The method name is set at construction through the inherited setter, so a new instance
     * already names the CreateStaticPath operation before any field is filled.
     */
    public CreateStaticPathRequest() {
        setMethodName("CreateStaticPath");
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDiagType(String diagType) {
        this.diagType = diagType;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setShareFuncName(String shareFuncName) {
        this.shareFuncName = shareFuncName;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public void setShareWay(String shareWay) {
        this.shareWay = shareWay;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTimeType(String timeType) {
        this.timeType = timeType;
    }

    public void setNeedOAuth(String needOAuth) {
        this.needOAuth = needOAuth;
    }

    public void setShareTarget(String shareTarget) {
        this.shareTarget = shareTarget;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
