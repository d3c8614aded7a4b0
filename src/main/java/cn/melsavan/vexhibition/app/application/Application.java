/*
 * After the base application setup, installs a crash handler that writes to a file on external
 * storage, then starts two background services: the share library's init action and InitService.
 */
package cn.melsavan.vexhibition.app.application;

import android.content.Intent;
import android.os.Environment;

import cn.melsavan.icfw.sharelib.app.SharelibIntentService;
import cn.melsavan.vexhibition.app.service.InitService;
import cn.melsavan.vexhibition.app.utils.UnCeHandler;

import com.melsavan.frame.base.BaseApplication;

import java.io.File;

public class Application extends BaseApplication {
    @Override
    public void onCreate()
    {
        super.onCreate();
        init();

        //分享登录
        Intent intent=new Intent(this, SharelibIntentService.class);
        intent.putExtra(SharelibIntentService.action_key,SharelibIntentService.action_init);
        startService(intent);

        startService(new Intent(this, InitService.class));
    }

    public void init()
    {
        // The handler is installed before either service is started, so it is already the default
        // for every thread when their work runs.
        UnCeHandler catchExcep = new UnCeHandler(this);
        catchExcep.setFile(new File(Environment.getExternalStorageDirectory(), "vexhibition.txt"));
        Thread.setDefaultUncaughtExceptionHandler(catchExcep);
    }

}
