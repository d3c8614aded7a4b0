/*
 * The page's pay request, set once by the constructor and read through getters. No value is
 * checked, so a null passed in is returned as null.
 */
package cn.melsavan.vexhibition.entity;

/**
 * The page's pay request: payType "0" is Alipay, any other WeChat.
 */
public class JS_PayInfo {
    String orderId;
    String payType;
    String shopId;

    public JS_PayInfo(String orderId, String payType, String shopId) {
        this.orderId = orderId;
        this.payType = payType;
        this.shopId = shopId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPayType() {
        return payType;
    }

    public String getShopId() {
        return shopId;
    }
}
