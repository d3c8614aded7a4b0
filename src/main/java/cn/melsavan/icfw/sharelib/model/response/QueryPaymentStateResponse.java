/*
 * Two-string payment-state result with getters only; a field that was never filled reads as null.
 */
package cn.melsavan.icfw.sharelib.model.response;

/**
 * 支付状态：resultStatus "9000" 已支付，"6001" 未支付
 */
public class QueryPaymentStateResponse {
    private String resultStatus;
    private String errorMessage;

    public String getResultStatus() {
        return resultStatus;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
