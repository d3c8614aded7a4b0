/*
 * Shared string constants: the production and test server base URLs, the path and entry page of
 * the web bundle packaged in the app's assets, and query and separator fragments that name the
 * mobile platform.
 */
package cn.melsavan.vexhibition.app;

public interface Constant {

    //正式环境的域名
     String SERVER_DOMAIN_NAME = "https://www.production.example";
    //测试环境的域名
     String TEST_SERVER_DOMAIN_NAME = "http://www.testing.example";
    //js代码路径
    String JS_DEFAULT_PATH="file:///android_asset/dist/";

    //js代码入口文件
    String JS_DEFAULT_INDEX="index.html";

    String JS_MOBILE_SYSTEM_IOS="?isIos=true";

    String JS_MOBILE_SYSTEM_ANDROID="?isAndroid=true";

    String JS_MOBILE_SYSTEM_SPLITER="#";

}
