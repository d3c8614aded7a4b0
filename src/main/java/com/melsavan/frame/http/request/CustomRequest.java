/*
 * With no usable base url, the empty path fails to parse and the request ends with an
 * ApiException.
 */
package com.melsavan.frame.http.request;

/**
 * GET baseUrl 本身，路径全由参数决定
 */
public class CustomRequest extends BaseRequest<CustomRequest> {

    public CustomRequest() {
        super("", "GET");
    }
}
