/*
 * Sends a DELETE request. Params go into the query string unless upJson supplies a body.
 */
package com.melsavan.frame.http.request;

public class DeleteRequest extends BaseRequest<DeleteRequest> {

    public DeleteRequest(String url) {
        super(url, "DELETE");
    }
}
