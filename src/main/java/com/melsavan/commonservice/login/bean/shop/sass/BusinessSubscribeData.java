/*
 * Serializable holder for a single code string; the field stays null until setCode is called.
 */
package com.melsavan.commonservice.login.bean.shop.sass;

import java.io.Serializable;

public class BusinessSubscribeData implements Serializable {
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
