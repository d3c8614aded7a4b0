/*
 * Provider interface, located through ARouter, that returns the current address as a string.
 */
package com.melsavan.commonservice.map.service;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface MapService extends IProvider {

    //获取位置
    String getAddress();
}
