/*
 * Exercises the page's share bridge call and the share library's init service under Robolectric.
 * share() sends the JSON through PageBridge, reads the newest dialog's first content child as the
 * board, and maps each child's label to its view. tap() clicks one of those views and returns the
 * first answer the page's callback got. Whether a target app counts as installed depends on
 * packages registered with the shadow PackageManager before sharing. The tests then read the
 * resulting intent from the activity's queue of started activities.
 */
package cn.melsavan.vexhibition.api;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.melsavan.backend.BackendServer;
import cn.melsavan.icfw.module_h5.util.dsbridge.DWebView;
import cn.melsavan.icfw.sharelib.app.SharelibIntentService;
import cn.melsavan.vexhibition.PageBridge;
import cn.melsavan.vexhibition.R;
import cn.melsavan.vexhibition.mvp.activity.MainActivity;

import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The page shares through the share board; the share SDK's init. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    BackendServer backend;
    Application app;
    ActivityController<MainActivity> screen;
    MainActivity main;
    DWebView web;

    @Before
    public void start() throws Exception {
        backend = new BackendServer(Files.createTempDirectory("update").toFile()).start();
        System.setProperty("vexhibition.update.host", backend.url());
        app = RuntimeEnvironment.getApplication();
        // Granted before MainActivity is built, so any permission check during its start already
        // passes.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main = (screen = Robolectric.buildActivity(MainActivity.class).setup()).get();
        web = main.findViewById(R.id.webView);
    }

    @After
    public void stop() {
        screen.destroy();
        backend.stop();
    }

    /** The page's share call; the board's buttons by label. */
    Map<String, View> share(String desc) throws Exception {
        // The desc value is pasted in unescaped; imgUrl is left empty, which the thumb test shows
        // leads to the app's default_user drawable as the shared image.
        PageBridge.call(web, "share", "{\"title\":\"T\",\"imgUrl\":\"\",\"desc\":\"" + desc + "\",\"url\":\"http://x.test/p\"}");
        // The board is taken to be the first child of the newest dialog's content view.
        ViewGroup board = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        Map<String, View> buttons = new LinkedHashMap<>();
        for (int i = 0; i < board.getChildCount(); i++) {
            // Every child must be a TextView or the cast throws. The LinkedHashMap keeps board
            // order so the labels can be compared in sequence, and a repeated label would keep
            // only its last view.
            buttons.put(((TextView) board.getChildAt(i)).getText().toString(), board.getChildAt(i));
        }
        return buttons;
    }

    /** Taps a board button; the page's answer. */
    Object tap(Map<String, View> board, String label) throws Exception {
        board.get(label).performClick();
        // Idles the web view so the click's answer reaches the page; get(0) throws
        // IndexOutOfBoundsException if nothing arrived.
        PageBridge.idle(web);
        return PageBridge.received.get(0);
    }

    /**
     * Registers a bare PackageInfo with the shadow PackageManager, so a lookup of that package
     * finds it installed.
     */
    void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void shareOpensTheBoardAndCopyLinkCopiesTheUrl() throws Exception {
        Map<String, View> board = share("D");
        // Only the first five labels are fixed; subList ignores any further buttons on the board.
        assertEquals(Arrays.asList("微信", "朋友圈", "QQ", "QQ空间", "复制链接"), Arrays.asList(board.keySet().toArray()).subList(0, 5));
        // The answer is resultCode 100 plus the tapped button's position key, here copyLink.
        assertEquals("{\"resultCode\":\"100\",\"position\":\"copyLink\"}", tap(board, "复制链接"));
        assertEquals("http://x.test/p", main.getSystemService(ClipboardManager.class).getText().toString());
    }

    @Test
    public void weChatNotInstalledAnswersWechatAndToastsIt() throws Exception {
        // With no package installed, the page is still answered with position wechat, and a
        // not-installed toast is shown.
        assertEquals("{\"resultCode\":\"100\",\"position\":\"wechat\"}", tap(share("D"), "微信"));
        assertEquals("微信未安装", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weChatInstalledGetsTheWebPageWithTheDefaultThumb() throws Exception {
        install("com.tencent.mm");
        tap(share("D"), "微信");
        Intent sent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mm", sent.getPackage());
        assertEquals("T", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        // The text is desc, a newline, then the URL.
        assertEquals("D\nhttp://x.test/p", sent.getStringExtra(Intent.EXTRA_TEXT));
        // imgUrl was empty, so the stream is the app's default_user drawable as an
        // android.resource URI.
        assertEquals(Uri.parse("android.resource://cn.melsavan.vexhibition/" + R.drawable.default_user), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("微信分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void qZoneWithoutDescriptionSharesTheUrlsHost() throws Exception {
        install("com.tencent.mobileqq");
        assertEquals("{\"resultCode\":\"100\",\"position\":\"qqSpace\"}", tap(share(""), "QQ空间"));
        Intent sent = shadowOf(main).getNextStartedActivity();
        assertEquals("com.tencent.mobileqq", sent.getPackage());
        assertEquals("x.test\nhttp://x.test/p", sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void initServiceConfiguresTheShareSdkOnlyForActionInit() throws Exception {
        // Clears the four static config fields first, so the asserts below can pass only if
        // handleIntent sets them in this test.
        UMConfigure.appKey = PlatformConfig.weixinId = PlatformConfig.qqId = WXAPIFactory.registeredAppId = null;
        // This is the service start the Application queued. A copy with action_key set to "other"
        // must leave appKey null, while the original intent sets all four fields.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(SharelibIntentService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildIntentService(SharelibIntentService.class, new Intent(started).putExtra(SharelibIntentService.action_key, "other"))
                .create().handleIntent();
        assertNull(UMConfigure.appKey);
        Robolectric.buildIntentService(SharelibIntentService.class, started).create().handleIntent();
        assertEquals("YOUR_UMENG_APPKEY", UMConfigure.appKey);
        assertEquals("YOUR_WEIXIN_APP_ID", PlatformConfig.weixinId);
        assertEquals("YOUR_QQ_APP_ID", PlatformConfig.qqId);
        assertEquals("YOUR_WEIXIN_APP_ID", WXAPIFactory.registeredAppId);
    }
}
