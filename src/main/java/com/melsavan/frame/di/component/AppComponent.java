/*
 * Declares the app-wide Dagger graph, which yields one Gson, one LmkjHttpUtil, one repository
 * manager, one LoginService and one AppManager from three modules. The Builder must receive both
 * the Application and a GlobalConfigModule before build(), because the configuration factories
 * call methods on that module.
 */
package com.melsavan.frame.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.melsavan.commonservice.login.service.LoginService;
import com.melsavan.frame.di.module.AppModule;
import com.melsavan.frame.di.module.ClientModule;
import com.melsavan.frame.di.module.GlobalConfigModule;
import com.melsavan.frame.integration.AppManager;
import com.melsavan.frame.integration.IRepositoryManager;
import com.melsavan.http.LmkjHttpUtil;

import dagger.BindsInstance;
import dagger.Component;

import javax.inject.Singleton;

/**
 * 全局单例的对象, 通过 {@link com.melsavan.frame.utils.ArmsUtils#obtainAppComponentFromContext} 获取
 */
@Singleton
@Component(modules = {AppModule.class, ClientModule.class, GlobalConfigModule.class})
public interface AppComponent {

    Gson gson();

    LmkjHttpUtil LmkjHttpUtil();

    IRepositoryManager repositoryManager();

    LoginService userService();

    AppManager appManager();

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder application(Application application);

        Builder globalConfigModule(GlobalConfigModule globalConfigModule);

        AppComponent build();
    }
}
