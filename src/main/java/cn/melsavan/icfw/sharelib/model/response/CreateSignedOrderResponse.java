/*
 * Holder for a signed order with getters only, so whatever fills it writes the private fields
 * directly; a field that was never filled reads as null.
 */
package cn.melsavan.icfw.sharelib.model.response;

/**
 * 签好的订单：支付宝用 signature 作订单串，微信用全部字段组成 PayReq
 */
public class CreateSignedOrderResponse {
    private String signature;
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    private String pack;

    public String getSignature() {
        return signature;
    }

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    /**
     * The getter keeps the lower-case spelling getprepayid, and callers must use that exact name.
     */
    public String getprepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPack() {
        return pack;
    }
}
