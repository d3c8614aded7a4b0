/*
 * Builds a request whose HTTP method is always PUT for the given URL.
 */
package com.melsavan.frame.http.request;

public class PutRequest extends BaseRequest<PutRequest> {

    public PutRequest(String url) {
        super(url, "PUT");
    }
}
