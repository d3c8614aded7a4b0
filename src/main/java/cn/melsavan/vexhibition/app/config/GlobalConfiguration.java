/*
 * Configuration module for the base framework. applyOptions registers a callback that sets up the
 * HTTP client, and injectAppLifecycle adds AppLifecyclesImpl to the app lifecycle list, while the
 * activity and fragment hooks add nothing. The callback first looks up the LoginService through
 * ARouter. It then applies fixed timeouts, no retries and a serialized disk cache in the app cache
 * directory, and finally takes the base URL and the certificate asset path from that service.
 */
package cn.melsavan.vexhibition.app.config;

import android.app.Application;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melsavan.commonservice.login.RouterHub;
import com.melsavan.commonservice.login.service.LoginService;
import com.melsavan.frame.base.delegate.AppLifecycles;
import com.melsavan.frame.di.module.GlobalConfigModule;
import com.melsavan.frame.http.cache.converter.SerializableDiskConverter;
import com.melsavan.frame.integration.ConfigModule;

import java.io.IOException;
import java.util.List;

public class GlobalConfiguration implements ConfigModule {
    @Override
    public void applyOptions(Context context, GlobalConfigModule.Builder builder) {
        builder.productFlavors(true);
        builder.lmkjHttpConfiguration((appContext,  lmkjHttpUtil) -> {


            // LogInServiceImpl is registered under this route path, and it returns empty strings
            // for both the base URL and the certificate path.
            LoginService loginService = (LoginService) ARouter.getInstance().build(RouterHub.LOGIN_SERVICE_LOGININFOSERVICE).navigation();

            lmkjHttpUtil.getHttpConfig()
                    .debug("RxEasyHttp",false)
                    .setReadTimeOut(10 * 1000)
                    .setWriteTimeOut(10 * 1000)
                    .setConnectTimeout(10 * 1000)
                    .setRetryCount(0)
                    .setRetryDelay(0)
                    .setRetryIncreaseDelay(0)
                    .setCacheDirectory(appContext.getCacheDir())
                    .setCacheDiskConverter(new SerializableDiskConverter())//默认缓存使用序列化转化
                    .setCacheMaxSize(50 * 1024 * 1024)//设置缓存大小
                    .setCacheVersion(1);//缓存版本


            lmkjHttpUtil.getHttpConfig().setBaseUrl(loginService.getBaseUrl());

            // If the certificate asset is missing or unreadable, the stack trace is printed and
            // the settings applied above remain in effect.
            try {
                lmkjHttpUtil.getHttpConfig().setCertificates(context.getAssets().open(loginService.getCertificatesPath()));
            } catch (IOException e) {
                e.printStackTrace();
            }
        });

    }

    @Override
    public void injectAppLifecycle(Context context, List<AppLifecycles> lifecycles) {
        Log.d("GlobalConfiguration","GlobalConfiguration");
        lifecycles.add(new AppLifecyclesImpl());
    }

    @Override
    public void injectActivityLifecycle(Context context, List<Application.ActivityLifecycleCallbacks> lifecycles) {
    }

    @Override
    public void injectFragmentLifecycle(Context context, List<FragmentManager.FragmentLifecycleCallbacks> lifecycles) {

    }
}
