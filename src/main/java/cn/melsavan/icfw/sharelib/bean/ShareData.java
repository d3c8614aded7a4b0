/*
 * Serializable carrier for one share. It holds the content handed to the platform (title, text,
 * image, target URL and media files) and the fields ShareModel copies into its server requests.
 * Every String field starts non-null, either as an empty string or as a default code such as "0".
 * Getters therefore return non-null values unless a setter was given null; mediaFiles starts null.
 * targetUrl can be rewritten during the share flow, while orgTargetUrl keeps the host-stripped
 * path for later shares.
 */
package cn.melsavan.icfw.sharelib.bean;

import java.io.File;
import java.io.Serializable;
import java.util.List;

/**
 * <p>描述：内容分享实体 包括 H5 静态路径等</p>
 */
public class ShareData implements Serializable {

 /**
  * Fixed serialization version; instances saved before a field change still deserialize under this
  * id.
  */
 private static final long serialVersionUID = 1L;
 private String id = ""; // 被分享内容的Id (群聊、分享出去)
 private String shareImageUrl = ""; // 分享图片地址
 private String shareTitle = ""; // 标题
 private String shareText = ""; // 分享文本
 private String targetUrl = ""; // 分享目标Url

 private String shareFuncName = ""; // （填写具体分享的功能名称：如危急、保养、排放、维修、车检报告、车况报告)
 private String shareCarId = ""; // 分享所关联的车辆Id
 private String shareBeginTime = ""; // 说明：分享开始时间，如果timeType为0，请传诊断时间，如果timeType为1，可以为空
 private String shareEndTime = ""; // 说明：分享结束时间，如果timeType为0，请传空值，如果timeType为1，请传形如：2011-01-02 15:30:00 的完整时间格式
 private String diagType = "0"; // （0: all ，1:分时，2:分段）
 private String timeType = "0"; // 说明：0 根据诊断类型获取 ，1 根据传入的时间获取
 private String latitude = ""; // 纬度
 private String longitude = ""; // 经度
 private String shareType = "0"; // 说明： 0 ,过一段时间自动取消，1永久有效，2根据被分享内容的有效期而定

 private String remark = ""; // 备注
 /**
  * Passed unchanged into the static-path request's shareWay.
  */
 private String shareWay = "1";
 private String needOAuth = "0"; // 是否需要授权，默认为不需要 ，0 不需要，1 需要

 /**
  * For example, ShareType.carPostion.ordinal() stores 5.
  */
 private int fromString = 0; //由什么转化而来，ShareType.ordinal()
    /**
     * Held as the text "true", not as a boolean.
     */
    private String needHandle = "true"; //需要处理


 /**
  * Once this is non-empty, ShareModel builds its request URL from it instead of from targetUrl.
  */
 private String orgTargetUrl = "";//orgTargetUrl是targetUrl去掉根域名的路径，由于targetUrl可能会被修改， 所以本值可用于缓存


 public String getShareType() {
  return shareType;
 }

 public void setShareType(String shareType) {
  this.shareType = shareType;
 }

 public String getId() {
  return id;
 }

 public void setId(String id) {
  this.id = id;
 }

 public String getShareImageUrl() {
  return shareImageUrl;
 }

 public void setShareImageUrl(String shareImageUrl) {
  this.shareImageUrl = shareImageUrl;
 }

 public String getShareTitle() {
  return shareTitle;
 }

 public void setShareTitle(String shareTitle) {
  this.shareTitle = shareTitle;
 }

 public String getShareText() {
  return shareText;
 }

 public void setShareText(String shareText) {
  this.shareText = shareText;
 }

 public String getTargetUrl() {
  return targetUrl;
 }

 /**
  * ShareModel replaces this with the host-stripped path, and later with the path the server
  * returns.
  */
 public void setTargetUrl(String targetUrl) {
  this.targetUrl = targetUrl;
 }

 public String getShareFuncName() {
  return shareFuncName;
 }

 public void setShareFuncName(String shareFuncName) {
  this.shareFuncName = shareFuncName;
 }

 public String getShareCarId() {
  return shareCarId;
 }

 public void setShareCarId(String shareCarId) {
  this.shareCarId = shareCarId;
 }

 public String getShareBeginTime() {
  return shareBeginTime;
 }

 public void setShareBeginTime(String shareBeginTime) {
  this.shareBeginTime = shareBeginTime;
 }

 public String getShareEndTime() {
  return shareEndTime;
 }

 public void setShareEndTime(String shareEndTime) {
  this.shareEndTime = shareEndTime;
 }

 public String getDiagType() {
  return diagType;
 }

 public void setDiagType(String diagType) {
  this.diagType = diagType;
 }

 public String getTimeType() {
  return timeType;
 }

 public void setTimeType(String timeType) {
  this.timeType = timeType;
 }

 public String getLatitude() {
  return latitude;
 }

 public void setLatitude(String latitude) {
  this.latitude = latitude;
 }

 public String getLongitude() {
  return longitude;
 }

 public void setLongitude(String longitude) {
  this.longitude = longitude;
 }


 public String getRemark() {
  return remark;
 }

 public void setRemark(String remark) {
  this.remark = remark;
 }


 public String getShareWay() {
  return shareWay;
 }

 public void setShareWay(String shareWay) {
  this.shareWay = shareWay;
 }

 public int getFromString() {
  return fromString;
 }

 /**
  * Despite the setter's name, this takes an int code, not text.
  */
 public void setFromString(int string) {
  fromString = string;
 }

 public String getNeedOAuth() {
  return needOAuth;
 }

 public void setNeedOAuth(String needOAuth) {
  this.needOAuth = needOAuth;
 }

 public String getOrgTargetUrl() {
  return orgTargetUrl;
 }

 public void setOrgTargetUrl(String orgTargetUrl) {
  this.orgTargetUrl = orgTargetUrl;
 }


 public String getNeedHandle() {
  return needHandle;
 }

 public void setNeedHandle(String needHandle) {
  this.needHandle = needHandle;
 }

 /**
  * Package-private and null until set, unlike the string fields, so check for null before
  * iterating.
  */
 List<File> mediaFiles; //分享的多媒体文件对象

    public List<File> getMediaFiles() {
        return mediaFiles;
    }

    public void setMediaFiles(List<File> mediaFiles) {
        this.mediaFiles = mediaFiles;
    }
}
