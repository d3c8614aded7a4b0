/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.melsavan.commonservice.h5.service;

public class JsServcie {

}
