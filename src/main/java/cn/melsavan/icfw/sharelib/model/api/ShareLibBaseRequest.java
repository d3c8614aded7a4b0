/*
 * Base request fields, with clientType defaulting to "0" for Android.
 */
package cn.melsavan.icfw.sharelib.model.api;

import com.melsavan.http.LMRequest;

public class ShareLibBaseRequest extends LMRequest {
    private String userId;

    private String clientType = "0"; //设备类型：0为Android

    private String shopId;

}
