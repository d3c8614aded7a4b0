/*
 * App lifecycle hook whose only work happens in attachBaseContext, which the application runs
 * before its own onCreate. It registers two route groups with the routing library, and onCreate
 * and onTerminate do nothing.
 */
package cn.melsavan.vexhibition.app.config;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$login;
import com.melsavan.frame.base.delegate.AppLifecycles;

/**
 * App 的生命周期逻辑
 */
public class AppLifecyclesImpl implements AppLifecycles {

    @Override
    public void attachBaseContext(Context base) {
        // 路由组直接登记 (找不到 dex 可扫描时 ARouter.init 发现不了它们): ARouter 自身的组须在 init 之前,
        // init 据此取得拦截服务; login 组给出 /login/service/LoginInfoService (LogInServiceImpl)
        try {
            LogisticsCenter.addRouteGroupDynamic("arouter", new ARouter$$Group$$arouter());
            LogisticsCenter.addRouteGroupDynamic("login", new ARouter$$Group$$login());
        } catch (Exception e) {
            // Both registrations share one try block, so if the first throws, the login group is
            // not registered either; the error is only printed and startup continues.
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Application application) {
    }

    @Override
    public void onTerminate(Application application) {
    }
}
