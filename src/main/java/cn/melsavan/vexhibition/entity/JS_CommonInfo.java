/*
 * Holds a parcelable set of shared settings: user id, host, app name, city, city code, a city
 * list, a uuid and a version string. The no-argument constructor fills in a default host, reads
 * the app name from the string resources through ContextHolder, and sets the other strings to
 * empty, so a context must be available when it runs. The parcel round trip goes through CREATOR,
 * which calls the protected Parcel constructor to rebuild each field written by writeToParcel.
 */
package cn.melsavan.vexhibition.entity;

import android.os.Parcel;
import android.os.Parcelable;

import cn.melsavan.vexhibition.R;

import com.melsavan.frame.utils.ContextHolder;

import java.util.ArrayList;
import java.util.List;

public class JS_CommonInfo implements Parcelable {
    String userId;

    String host;

    String appname;

    @Override
    public int describeContents() {
        return 0;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }


    public JS_CommonInfo() {
        host = "https://www.app-host.example";
        // Needs ContextHolder to hold a context already, since the name is read from resources
        // here.
        appname = ContextHolder.getContext().getString(R.string.app_name);
        userId = "";
        city = "";
        cityCode = "";
        uuid = "";
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    String city;

    String version;

    public void setVersion(String _version) {
        version = _version;
    }

    /**
     * Starts empty, but setCities may replace it with null, which writeStringList also accepts.
     */
    List<String> cities = new ArrayList<String>();

    public List<String> getCities() {
        return cities;
    }

    public void setCities(List<String> cities) {
        this.cities = cities;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    String cityCode;

    public static final Creator<JS_CommonInfo> CREATOR = new Creator<JS_CommonInfo>() {
        @Override
        public JS_CommonInfo createFromParcel(Parcel in) {
            return new JS_CommonInfo(in);
        }

        @Override
        public JS_CommonInfo[] newArray(int size) {
            return new JS_CommonInfo[size];
        }
    };

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    String uuid;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(host);
        dest.writeString(appname);
        dest.writeString(city);
        dest.writeString(cityCode);
        dest.writeStringList(cities);
        dest.writeString(uuid);
        dest.writeString(version);
    }


    /**
     * Does not run the default constructor, so no defaults apply; a null string or list written
     * out comes back as null.
     */
    protected JS_CommonInfo(Parcel in) {
        userId = in.readString();
        host = in.readString();
        appname = in.readString();
        city = in.readString();
        cityCode = in.readString();
        cities = in.createStringArrayList();
        uuid = in.readString();
        version = in.readString();
    }
}
