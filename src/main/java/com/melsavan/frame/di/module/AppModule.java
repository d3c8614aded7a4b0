/*
 * Supplies the global Gson and binds IRepositoryManager to RepositoryManager for the Dagger graph.
 */
package com.melsavan.frame.di.module;

import android.app.Application;
import android.content.Context;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melsavan.frame.integration.IRepositoryManager;
import com.melsavan.frame.integration.RepositoryManager;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public abstract class AppModule {

    /**
     * 全局的 Gson, 由注入的 {@link GsonConfiguration} 配置
     */
    @Singleton
    @Provides
    static Gson provideGson(Application application, @Nullable GsonConfiguration configuration) {
        // Starts from Gson's defaults. With no configuration, the default Gson is returned;
        // otherwise the callback may alter the builder before create().
        GsonBuilder builder = new GsonBuilder();
        if (configuration != null) configuration.configGson(application, builder);
        return builder.create();
    }

    @Binds
    abstract IRepositoryManager bindRepositoryManager(RepositoryManager repositoryManager);

    /**
     * 用来给 {@link Gson} 配置自定义参数的接口
     */
    public interface GsonConfiguration {
        /**
         * Receives the Application as its context. Only changes made to the passed builder take
         * effect, because provideGson calls create() on that same builder.
         */
        void configGson(Context context, GsonBuilder builder);
    }
}
