/*
 * Serializable request carrying a method name, which stays "Invalid" until set; LmkjHttpUtil
 * converts it to JSON for posting.
 */
package com.melsavan.http;

import java.io.Serializable;

public class LMRequest  extends  BaseUpdateInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String methodName="Invalid";
	
	public String getMethodName() {
		return methodName;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}
}
