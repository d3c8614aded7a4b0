/*
 * Serializable base for request objects, with a fixed serialVersionUID of 1.
 */
package com.melsavan.http;

import java.io.Serializable;

/**
 * 请求对象的基类，LMRequest 由此派生
 */
public class BaseUpdateInfo implements Serializable {

    private static final long serialVersionUID = 1L;
}
