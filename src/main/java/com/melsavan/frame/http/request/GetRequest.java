/*
 * Builds a request whose HTTP method is always GET for the given URL.
 */
package com.melsavan.frame.http.request;

public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url, "GET");
    }
}
