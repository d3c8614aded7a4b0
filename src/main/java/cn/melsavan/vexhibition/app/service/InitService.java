/*
 * Background service that configures the shared HTTP client from settings stored on the device. It
 * reads a JSON string saved under "common_info" and parses it with the app component's Gson into
 * JS_CommonInfo. It then applies the same fixed client options as GlobalConfiguration, sets the
 * stored host as the base URL, and loads a certificate asset chosen by that host. Because it is an
 * IntentService, each start is handled on its worker thread, one intent at a time.
 */
package cn.melsavan.vexhibition.app.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import cn.melsavan.vexhibition.BuildConfig;
import cn.melsavan.vexhibition.app.Constant;
import cn.melsavan.vexhibition.entity.JS_CommonInfo;

import com.melsavan.frame.http.cache.converter.SerializableDiskConverter;
import com.melsavan.frame.utils.ArmsUtils;
import com.melsavan.frame.utils.DataHelper;
import com.melsavan.http.LmkjHttpUtil;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

public class InitService extends IntentService {

    public InitService() {
        // The no-argument constructor is the one Android uses to create the service; it names the
        // worker thread "InitService".
        this("InitService");
    }

    public InitService(String name)
    {
        super(name);
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(Intent intent)
    {
        String re= DataHelper.getStringSF(this,"common_info");
        JS_CommonInfo info = null;
        // When nothing is stored, a new JS_CommonInfo with the app's version name is used.
        if(TextUtils.isEmpty(re)){
            info=new JS_CommonInfo();
            info.setVersion(BuildConfig.VERSION_NAME);
        }else {
          // Malformed JSON is logged, and the same default as for nothing stored is used.
          try {
              info=ArmsUtils.obtainAppComponentFromContext(this).gson().fromJson(re,JS_CommonInfo.class);
          }catch (JsonSyntaxException e){
              e.printStackTrace();
              info=new JS_CommonInfo();
              info.setVersion(BuildConfig.VERSION_NAME);
          }
        }


        LmkjHttpUtil  lmkjHttpUtil=ArmsUtils.obtainAppComponentFromContext(this).LmkjHttpUtil();

        // Timeouts are 10,000 ms each, retries are off, and the disk cache holds up to 50 * 1024 *
        // 1024 = 52,428,800 bytes.
        lmkjHttpUtil.getHttpConfig()
                .debug("RxEasyHttp",false)
                .setReadTimeOut(10 * 1000)
                .setWriteTimeOut(10 * 1000)
                .setConnectTimeout(10 * 1000)
                .setRetryCount(0)
                .setRetryDelay(0)
                .setRetryIncreaseDelay(0)
                .setCacheDirectory(getApplication().getCacheDir())
                .setCacheDiskConverter(new SerializableDiskConverter())//默认缓存使用序列化转化
                .setCacheMaxSize(50 * 1024 * 1024)//设置缓存大小
                .setCacheVersion(1);//缓存版本


        lmkjHttpUtil.getHttpConfig().setBaseUrl(info.getHost());
        try {
            String fileNmae;
            // This is an exact string comparison. Only a host equal to the test domain constant,
            // with no trailing slash, selects the dev certificate; any other host, including the
            // production domain, uses android_pro_ssl.pem.
            if(info.getHost().equals(Constant.TEST_SERVER_DOMAIN_NAME)){
                fileNmae="android_dev_ssl.pem";
            }else {
                fileNmae="android_pro_ssl.pem";
            }
            // If the asset cannot be opened, the stack trace is printed and the client keeps the
            // base URL and options already set.
            lmkjHttpUtil.getHttpConfig().setCertificates(getAssets().open(fileNmae));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
