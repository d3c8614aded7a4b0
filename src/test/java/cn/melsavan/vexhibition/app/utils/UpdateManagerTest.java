/*
 * Tests the version check that MainActivity's start runs against a BackendServer serving
 * version.xml from a temporary directory, plus the download, cancel and version comparison paths.
 * publish() writes the XML, and start() builds the activity and waits for the update dialog.
 * dialog() and await() poll for up to 2 s while idling the main looper, letting network work
 * finish and its posted results run. The app's own version is v01.001.0147, so publishing 0148
 * offers an update and 0147 does not. Each test resets shared statics and sets the host property
 * before any activity starts.
 */
package cn.melsavan.vexhibition.app.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.melsavan.backend.BackendServer;
import cn.melsavan.icfw.module_h5.util.dsbridge.DWebView;
import cn.melsavan.vexhibition.PageBridge;
import cn.melsavan.vexhibition.R;
import cn.melsavan.vexhibition.TestStatics;
import cn.melsavan.vexhibition.mvp.activity.GuideActivity;
import cn.melsavan.vexhibition.mvp.activity.MainActivity;

import com.melsavan.commonres.dialog.tdialog.TDialog;
import com.melsavan.frame.utils.DataHelper;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Version check and update from MainActivity's start, against the update server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {
    /**
     * Served by the server; version.xml and acfw.apk written here are what the app fetches.
     */
    File dir;
    BackendServer server;
    MainActivity main;

    @Before
    public void startServer() throws Exception {
        // Clears FileProvider's cached roots, which would otherwise keep an earlier test's files
        // dir and give the install URI the wrong path.
        TestStatics.reset();
        dir = Files.createTempDirectory("update").toFile();
        server = new BackendServer(dir).start();
        System.setProperty("vexhibition.update.host", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * The apk URL always points at acfw.apk on this server; manner "force" makes the dialog
     * impossible to skip, while "normal" offers a later button.
     */
    void publish(String version, String manner) throws Exception {
        Files.write(new File(dir, "version.xml").toPath(), ("<update><name>" + version + "</name><url>" + server.url()
                + "/upload/app/vExhibition/acfw.apk</url><description>修复若干问题</description><manner>" + manner
                + "</manner></update>").getBytes(StandardCharsets.UTF_8));
    }

    TDialog start(String version, String manner) throws Exception {
        publish(version, manner);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Returns null if no update dialog shows within 2 s, which tests use to assert that no
        // update was offered.
        return dialog(R.id.alert_ok);
    }

    /** Waits for the TDialog whose layout holds id (null if none shows in 2 s). */
    TDialog dialog(int id) throws Exception {
        for (int i = 0; i < 100; i++) {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                // Checks every fragment each round, since dialogs with other layouts, such as the
                // latest-version notice, share the manager; a view must exist before its layout
                // can be searched.
                if (f instanceof TDialog && f.getView() != null && f.getView().findViewById(id) != null) return (TDialog) f;
            }
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return null;
    }

    /**
     * Returns quietly after 2 s even if done is still false, leaving the caller's next assert to
     * report the failure.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    static String text(TDialog d, int id) { return ((TextView) d.getView().findViewById(id)).getText().toString(); }

    /**
     * The app's preference file, where the later button writes isIgnoreUpdate and lastIgnoreTime.
     */
    SharedPreferences prefs() { return main.getSharedPreferences("RainbowDriver", Context.MODE_PRIVATE); }

    @Test
    public void newerVersionShowsUpdateDialogAndLaterStoresIgnoreFlagAndTime() throws Exception {
        TDialog d = start("v01.001.0148", "normal");
        assertEquals("发现新版本：v01.001.0148", text(d, R.id.detail_message));
        assertEquals("修复若干问题", text(d, R.id.subTitle));
        assertTrue(shadowOf(d.getDialog()).isCancelableOnTouchOutside());
        View later = d.getView().findViewById(R.id.alert_cancel);
        assertEquals(View.VISIBLE, later.getVisibility());
        later.performClick();
        assertTrue(prefs().getBoolean("isIgnoreUpdate", false));
        // Only checks that a time was stored, not its value.
        assertTrue(prefs().getLong("lastIgnoreTime", 0) > 0);
    }

    @Test
    public void forcedUpdateHasNoLaterAndCannotBeCancelledOutside() throws Exception {
        TDialog d = start("v01.001.0148", "force");
        assertEquals(View.GONE, d.getView().findViewById(R.id.alert_cancel).getVisibility());
        assertFalse(shadowOf(d.getDialog()).isCancelableOnTouchOutside());
        // Neither a touch outside nor back may cancel a forced update.
        assertFalse(shadowOf(d.getDialog()).isCancelable());
    }

    @Test
    public void getUpdateStatusShowsLatestVersionDialogAndAnswersUpdateAble() throws Exception {
        // 0147 equals the app's version, so the start shows no update dialog and start() returns
        // null.
        assertNull(start("v01.001.0147", "normal"));
        DWebView web = main.findViewById(R.id.webView);
        assertEquals("{\"updateAble\":false}", askUpdateStatus(web));
        // Asking on a current version also shows a notice dialog with this text.
        assertEquals("当前已是最新版本", text(dialog(R.id.tv_content), R.id.tv_content));
        // Publishing without restarting the activity shows that each getUpdateStatus call fetches
        // the XML again.
        publish("v01.001.0148", "normal");
        assertEquals("{\"updateAble\":true}", askUpdateStatus(web));
    }

    /**
     * Sends the bridge call and waits up to 2 s for the first answer; get(0) throws if none
     * arrived.
     */
    static String askUpdateStatus(DWebView web) throws Exception {
        PageBridge.call(web, "getUpdateStatus", "{}");
        for (int i = 0; i < 100 && PageBridge.received.isEmpty(); i++) {
            Thread.sleep(20);
            PageBridge.idle(web);
        }
        return (String) PageBridge.received.get(0);
    }

    @Test
    public void updateDownloadsApkWithProgressAndOpensInstallerThroughFileProvider() throws Exception {
        byte[] apk = new byte[300_000];
        // The non-zero last byte lets the byte comparison catch a truncated download: 300000 zeros
        // with the last one set to 7.
        apk[apk.length - 1] = 7;
        Files.write(new File(dir, "acfw.apk").toPath(), apk);
        start("v01.001.0148", "normal").getView().findViewById(R.id.alert_ok).performClick();
        // Runs the pending fragment transaction that brings up the progress dialog, so dialog()
        // can find it.
        main.getSupportFragmentManager().executePendingTransactions();
        ProgressBar progress = dialog(R.id.update_progress).getView().findViewById(R.id.update_progress);
        // The installer start marks the end of the download, so progress is read only after it.
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(100, progress.getProgress());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The apk is saved as dzhy.apk under the external download files dir and handed over
        // through the fileprovider authority as a content URI.
        assertEquals("content://cn.melsavan.vexhibition.fileprovider/download/dzhy.apk", install.getData().toString());
        assertArrayEquals(apk, Files.readAllBytes(new File(main.getExternalFilesDir("download"), "dzhy.apk").toPath()));
    }

    /** Accepts the update of a 64 MB apk, whose download is still running on return. */
    void startLongDownload() throws Exception {
        try (RandomAccessFile big = new RandomAccessFile(new File(dir, "acfw.apk"), "rw")) {
            // 64 << 20 is 67108864 bytes, large enough that the download is still running when
            // cancel or dismiss comes.
            big.setLength(64 << 20);
        }
        start("v01.001.0148", "normal").getView().findViewById(R.id.alert_ok).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
    }

    @Test
    public void cancelStopsTheDownload() throws Exception {
        startLongDownload();
        dialog(R.id.update_progress).getView().findViewById(R.id.alert_cancel).performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("您已取消下载", ShadowToast.getTextOfLatestToast());
        // No installer start after the cancel shows the download did not complete.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void dismissCancelsARunningDownload() throws Exception {
        startLongDownload();
        // Reaches the activity's private UpdateManager by reflection in order to call dismiss()
        // directly.
        Field manager = MainActivity.class.getDeclaredField("mUpdateManager");
        manager.setAccessible(true);
        ((UpdateManager) manager.get(main)).dismiss();
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("您已取消下载", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void unreachableUpdateServerLeavesTheAppOnItsPage() throws Exception {
        // With the server stopped, the check cannot connect; no dialog appears and the activity
        // stays open.
        server.stop();
        assertNull(start("v01.001.0148", "normal"));
        assertFalse(main.isFinishing());
    }

    @Test
    public void cutOffVersionXmlToastsDownloadFailedAndShowsNoDialog() throws Exception {
        // The XML is cut off after the url tag, so parsing it fails.
        Files.write(new File(dir, "version.xml").toPath(), "<update><name>v01.001.0148</name><url>".getBytes(StandardCharsets.UTF_8));
        // Marks the guide as seen, so GuideActivity goes straight on and starts MainActivity with
        // the intent used below.
        DataHelper.setBooleanSF(RuntimeEnvironment.getApplication(), "guided", true);
        Robolectric.buildActivity(GuideActivity.class).setup(); // from the launcher
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("下载新版本失败", ShadowToast.getTextOfLatestToast());
        assertNull(dialog(R.id.alert_ok));
    }

    @Test
    public void onlyAHigherMajorMinorOrBuildNumberIsNewer() {
        // the app is v01.001.0147
        UpdateManager manager = new UpdateManager(UpdateManager.builder().setContext(RuntimeEnvironment.getApplication()));
        // The parts compare in order, major then minor then build; the leading v may be upper case
        // or absent, as with 1.1.148.
        String[] newer = {"v01.001.0148", "V01.002.0000", "v02.000.0000", "1.1.148"};
        // An equal or lower version, one with only two parts, one with a non-numeric part, and the
        // empty string all count as not newer.
        String[] notNewer = {"v01.001.0147", "v01.001.0146", "v01.000.9999", "v00.999.9999", "v01.002", "v01.x.0148", ""};
        for (String v : newer) {
            UpdateManager.getVerInfo().setVersion(v);
            assertTrue(v, manager.isNeedUpdate());
        }
        for (String v : notNewer) {
            UpdateManager.getVerInfo().setVersion(v);
            assertFalse(v, manager.isNeedUpdate());
        }
    }
}
