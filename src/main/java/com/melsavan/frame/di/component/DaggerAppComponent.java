/*
 * Wires the app graph in Dagger's generated shape. initialize() creates the provider chain once,
 * in dependency order, and each AppComponent accessor just calls get() on one stored provider. The
 * private Builder collects the Application and GlobalConfigModule, rejecting null, and build()
 * hands itself to the constructor. No object is created during build(). Only provider wrappers are
 * set up, so the first call to an accessor is where module code actually runs.
 */
package com.melsavan.frame.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.melsavan.commonservice.login.service.LoginService;
import com.melsavan.frame.di.module.AppModule_ProvideGsonFactory;
import com.melsavan.frame.di.module.ClientModule_ProvideHttpUtilsFactory;
import com.melsavan.frame.di.module.ClientModule_ProvideLoginServiceFactory;
import com.melsavan.frame.di.module.ClientModule_ProvideRxCacheDirectoryFactory;
import com.melsavan.frame.di.module.ClientModule_ProvideRxCacheFactory;
import com.melsavan.frame.di.module.GlobalConfigModule;
import com.melsavan.frame.di.module.GlobalConfigModule_ProvideCacheFactoryFactory;
import com.melsavan.frame.di.module.GlobalConfigModule_ProvideCacheFileFactory;
import com.melsavan.frame.di.module.GlobalConfigModule_ProvideGsonConfigurationFactory;
import com.melsavan.frame.di.module.GlobalConfigModule_ProvideOkhttpConfigurationFactory;
import com.melsavan.frame.di.module.GlobalConfigModule_ProvideRxCacheConfigurationFactory;
import com.melsavan.frame.integration.AppManager;
import com.melsavan.frame.integration.AppManager_Factory;
import com.melsavan.frame.integration.IRepositoryManager;
import com.melsavan.frame.integration.RepositoryManager;
import com.melsavan.frame.integration.RepositoryManager_Factory;
import com.melsavan.http.LmkjHttpUtil;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import io.rx_cache2.internal.RxCache;

import java.io.File;

import javax.inject.Provider;

/**
 * Written in the form Dagger generates for {@link AppComponent}. Every @Singleton binding sits behind
 * DoubleCheck.provider, so it is made once, on first use.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Only bindings that an accessor returns are kept as fields. Providers used purely as inputs,
   * such as the cache file and RxCache, stay local to initialize().
   */
  private Provider<Gson> provideGsonProvider;

  private Provider<LmkjHttpUtil> provideHttpUtilsProvider;

  private Provider<LoginService> provideLoginServiceProvider;

  /**
   * Typed as the concrete RepositoryManager. repositoryManager() returns it widened to
   * IRepositoryManager.
   */
  private Provider<RepositoryManager> repositoryManagerProvider;

  private Provider<AppManager> appManagerProvider;

  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static AppComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here, because each provider must exist before any factory that takes it is
   * created. For example, the cache file provider is made before the RxCache directory provider
   * that reads it, and the RxCache and http-util providers are made before the repository manager.
   * Factories only hold references until get().
   */
  private void initialize(final Builder builder) {
    // Wraps the builder's Application as a provider so factories can take it like any other
    // dependency. Every binding below shares this one wrapper.
    Provider<Application> applicationProvider = InstanceFactory.create(builder.application);
    // The Gson configuration is read lazily, on the first gson() call, and it may be null.
    // AppModule.provideGson then falls back to plain defaults.
    this.provideGsonProvider = DoubleCheck.provider(AppModule_ProvideGsonFactory.create(applicationProvider,
        DoubleCheck.provider(GlobalConfigModule_ProvideGsonConfigurationFactory.create(builder.globalConfigModule))));
    this.provideHttpUtilsProvider = DoubleCheck.provider(ClientModule_ProvideHttpUtilsFactory.create(applicationProvider,
        DoubleCheck.provider(GlobalConfigModule_ProvideOkhttpConfigurationFactory.create(builder.globalConfigModule))));
    this.provideLoginServiceProvider = DoubleCheck.provider(ClientModule_ProvideLoginServiceFactory.create());
    // Kept local because only the RxCache directory binding reads it.
    Provider<File> provideCacheFileProvider = DoubleCheck.provider(
        GlobalConfigModule_ProvideCacheFileFactory.create(builder.globalConfigModule, applicationProvider));
    Provider<RxCache> provideRxCacheProvider = DoubleCheck.provider(ClientModule_ProvideRxCacheFactory.create(applicationProvider,
        DoubleCheck.provider(GlobalConfigModule_ProvideRxCacheConfigurationFactory.create(builder.globalConfigModule)),
        DoubleCheck.provider(ClientModule_ProvideRxCacheDirectoryFactory.create(provideCacheFileProvider))));
    // Shares the same http-util provider as LmkjHttpUtil(), so the repository manager and that
    // accessor see one instance.
    this.repositoryManagerProvider = DoubleCheck.provider(RepositoryManager_Factory.create(provideRxCacheProvider,
        provideHttpUtilsProvider, applicationProvider,
        DoubleCheck.provider(GlobalConfigModule_ProvideCacheFactoryFactory.create(builder.globalConfigModule, applicationProvider))));
    this.appManagerProvider = DoubleCheck.provider(AppManager_Factory.create(applicationProvider));
  }

  @Override
  public Gson gson() {
    return provideGsonProvider.get();
  }

  @Override
  public LmkjHttpUtil LmkjHttpUtil() {
    return provideHttpUtilsProvider.get();
  }

  @Override
  public IRepositoryManager repositoryManager() {
    return repositoryManagerProvider.get();
  }

  @Override
  public LoginService userService() {
    return provideLoginServiceProvider.get();
  }

  @Override
  public AppManager appManager() {
    return appManagerProvider.get();
  }

  /**
   * Holds the inputs until build(). Calling a setter again replaces the earlier value.
   */
  private static final class Builder implements AppComponent.Builder {
    private GlobalConfigModule globalConfigModule;

    private Application application;

    @Override
    public AppComponent build() {
      return new DaggerAppComponent(this);
    }

    @Override
    public Builder globalConfigModule(GlobalConfigModule globalConfigModule) {
      // A null module fails here with NullPointerException, rather than later inside a factory's
      // get().
      this.globalConfigModule = Preconditions.checkNotNull(globalConfigModule);
      return this;
    }

    @Override
    public Builder application(Application application) {
      this.application = Preconditions.checkNotNull(application);
      return this;
    }
  }
}
