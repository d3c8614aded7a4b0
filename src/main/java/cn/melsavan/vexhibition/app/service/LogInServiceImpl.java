/*
 * LoginService implementation registered with ARouter under the login-info route path, which is
 * the path GlobalConfiguration looks up. It keeps the context passed to init. Every getter returns
 * an empty string, and resetHttpUrl does nothing.
 */
package cn.melsavan.vexhibition.app.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.melsavan.commonservice.login.RouterHub;
import com.melsavan.commonservice.login.service.LoginService;

@Route(path = RouterHub.LOGIN_SERVICE_LOGININFOSERVICE)
public class LogInServiceImpl implements LoginService {
    private Context mContext;
    @Override
    public void init(Context context) {
        mContext = context;
    }

    @Override
    public String getBaseUrl() {
        return "";
    }

    @Override
    public String getCertificatesPath() {
        return "";
    }

    @Override
    public String getDefaultIP() {
        return "";
    }

    @Override
    public void resetHttpUrl() {

    }

    @Override
    public String getDefaultUrl() {
        return "";
    }

    @Override
    public String getDownloadUrl() {
        return "";
    }
}
