/*
 * Carries four string values for an order-signing request, each set by its own setter; the class
 * has no getters, and unset values stay null.
 */
package cn.melsavan.icfw.sharelib.model.request;

/**
 * 订单签名请求，json 提交到 /rest/order/sign.jhtml
 */
public class CreateSignedOrderRequest {
    private String type; //支付方式：0 支付宝，其他 微信
    private String orderId;
    private String userId;
    private String shopId;

    public void setType(String type) {
        this.type = type;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }
}
