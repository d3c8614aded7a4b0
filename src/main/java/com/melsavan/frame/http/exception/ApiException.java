/*
 * The single failure type for requests. The Throwable constructor keeps the cause and uses its
 * toString() when the cause has no message.
 */
package com.melsavan.frame.http.exception;

/**
 * 请求失败：失败码的 msg、HTTP 错误、解析错误或网络异常的信息
 */
public class ApiException extends Exception {

    public ApiException(String message) {
        super(message);
    }

    public ApiException(Throwable cause) {
        super(cause.getMessage() != null ? cause.getMessage() : cause.toString(), cause);
    }
}
