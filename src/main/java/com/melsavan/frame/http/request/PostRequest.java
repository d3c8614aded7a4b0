/*
 * Builds a request whose HTTP method is always POST for the given URL.
 */
package com.melsavan.frame.http.request;

public class PostRequest extends BaseRequest<PostRequest> {

    public PostRequest(String url) {
        super(url, "POST");
    }
}
