/*
 * Plain bean for version information, with a getter and setter for each field; it does no parsing
 * and no comparison.
 */
package cn.melsavan.vexhibition.app.utils;

/**
 * 服务器 version.xml 中的版本信息
 */
public class SoftwareVersionInfo {
    /**
     * The version and the version name are both strings, so ordering two versions is left to
     * callers; every string starts as null and force starts as false.
     */
    private String version;
    private String versionName;
    private String URL;
    private String description;
    // manner 为 force 时强制更新
    private boolean force;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }
}
