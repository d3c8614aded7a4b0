/*
 * Serializable holder for one string, imServer, which starts as an empty string rather than null.
 */
package com.melsavan.commonservice.login.bean.shop;

import java.io.Serializable;

public class IMdata implements Serializable {

    String imServer = "";

    public String getImServer() {
        return imServer;
    }

    public void setImServer(String imServer) {
        this.imServer = imServer;
    }
}
