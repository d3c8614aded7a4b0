/*
 * Provider interface, found through ARouter's IProvider lookup, that exposes the server address,
 * base, default and download URLs, the certificate path, and a reset of the HTTP URL.
 */
package com.melsavan.commonservice.login.service;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface LoginService extends IProvider {

    /**
     * 重新设置url为服务启动url
     */
    void resetHttpUrl();

    String getDefaultIP();

    String getDefaultUrl();

    String getBaseUrl();

    /**
     * 获取 安全证书路径
     */
    String getCertificatesPath();


    String getDownloadUrl();
}
