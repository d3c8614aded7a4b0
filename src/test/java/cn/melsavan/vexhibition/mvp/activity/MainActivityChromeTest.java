/*
 * Drives MainActivity's WebChromeClient directly: file chooser requests through the album dialog,
 * fullscreen custom views and back-button handling. choose() calls onShowFileChooser with fixed
 * parameters and returns the album dialog, and click() idles the main looper after each tap.
 * Activity results are fed back with receiveResult, and each value the chooser callback receives
 * is appended to answers. The chooser tests first send webAppCreated through the bridge. The
 * update host is pointed at a closed local port, so the start's version check finds no server.
 */
package cn.melsavan.vexhibition.mvp.activity;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.widget.TextView;

import cn.melsavan.icfw.module_h5.util.dsbridge.DWebView;
import cn.melsavan.vexhibition.PageBridge;
import cn.melsavan.vexhibition.R;
import cn.melsavan.vexhibition.TestStatics;
import cn.melsavan.vexhibition.mvp.dialog.AlbumSelectDialog;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The page's file chooser, fullscreen video and back, through MainActivity's WebChromeClient. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityChromeTest {
    /**
     * Holds each callback value in order, null included, so there is one entry per finished
     * chooser.
     */
    final List<Uri[]> answers = new ArrayList<>();
    MainActivity main;
    DWebView web;
    WebChromeClient chrome;

    @Before
    public void start() throws Exception {
        TestStatics.reset();
        // Port 9 on loopback, so the start's update check cannot connect and puts no dialog over
        // the page.
        System.setProperty("vexhibition.update.host", "http://127.0.0.1:9"); // no update server here
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        web = main.findViewById(R.id.webView);
        chrome = shadowOf(web).getWebChromeClient();
    }

    /** The page's &lt;input type=file accept=mime&gt; opens the album dialog. */
    AlbumSelectDialog choose(String mime) {
        // Open-multiple mode with the given mime as the only accept type; the dialog's shoot label
        // depends on that type.
        chrome.onShowFileChooser(web, answers::add, new WebChromeClient.FileChooserParams() {
            public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType(mime); }
            public int getMode() { return MODE_OPEN_MULTIPLE; }
            public String[] getAcceptTypes() { return new String[]{mime}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
        });
        // Uses the framework fragment manager, not the support one, and runs the pending show so
        // the dialog can be found by its tag.
        main.getFragmentManager().executePendingTransactions();
        return (AlbumSelectDialog) main.getFragmentManager().findFragmentByTag("albumSelectDialog");
    }

    static void click(AlbumSelectDialog dialog, int id) {
        dialog.getView().findViewById(id).performClick();
        // Idles after the click so work it posted, such as starting the pick, runs before the test
        // reads it.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void albumWithStorageGrantedPicksWithRequest188AndAnswersFileUris() throws Exception {
        // All of the start's permissions are granted, so no permission request holds back the
        // album pick.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE,
                CAMERA, ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION, CALL_PHONE);
        PageBridge.call(web, "webAppCreated", "{}");
        AlbumSelectDialog dialog = choose("image/*");
        assertEquals("拍照", ((TextView) dialog.getView().findViewById(R.id.tv_shoot)).getText().toString());
        click(dialog, R.id.tv_album);
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        // The album and the camera both use request code 188, which is how the result is matched
        // back to the chooser.
        assertEquals(188, pick.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());

        Uri picked = Uri.fromFile(new File(main.getCacheDir(), "a.jpg"));
        // receiveResult delivers to the activity's onActivityResult; the data URI comes back to
        // the page as a one-element array.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(1, answers.size());
        assertArrayEquals(new Uri[]{picked}, answers.get(0));
    }

    @Test
    public void shootWithCameraGrantedAnswersTheFileTheCameraWrote() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, CAMERA);
        PageBridge.call(web, "webAppCreated", "{}");
        click(choose("image/*"), R.id.tv_shoot);
        ShadowActivity.IntentForResult shoot = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(188, shoot.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shoot.intent.getAction());
        Uri output = shoot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("cn.melsavan.vexhibition.fileprovider", output.getAuthority());

        // The file named by the output URI's last segment under the external camera files dir is
        // written before the result, as a camera app would write it.
        File shot = new File(main.getExternalFilesDir("camera"), output.getLastPathSegment());
        Files.write(shot.toPath(), new byte[]{1, 2, 3}); // what the camera app writes
        // With null result data, the answer is the file URI of the output file rather than the
        // content URI handed to the camera.
        shadowOf(main).receiveResult(shoot.intent, Activity.RESULT_OK, null);
        assertArrayEquals(new Uri[]{Uri.fromFile(shot)}, answers.get(0));
    }

    @Test
    public void cancelDismissOrDenialAnswerNull() throws Exception {
        PageBridge.call(web, "webAppCreated", "{}");
        // Denies the permissions the start asked for, so storage stays ungranted for the album
        // click below.
        MainActivityTest.answerPermissions(main, PackageManager.PERMISSION_DENIED); // the start's request
        AlbumSelectDialog dialog = choose("video/*");
        assertEquals("拍摄视频", ((TextView) dialog.getView().findViewById(R.id.tv_shoot)).getText().toString());
        click(dialog, R.id.tv_cancel);
        // Cancelling the dialog itself, rather than through its button, also answers null.
        choose("image/*").getDialog().cancel();
        ShadowLooper.idleMainLooper();
        click(choose("image/*"), R.id.tv_album); // storage not granted
        MainActivityTest.answerPermissions(main, PackageManager.PERMISSION_DENIED);
        // Three nulls: one for the cancel button, one for the dialog's cancel and one for the
        // denied storage request.
        assertArrayEquals(new Uri[][]{null, null, null}, answers.toArray());
    }

    @Test
    public void customViewCoversTheScreenAndBackRestoresThePage() {
        View video = new View(main);
        boolean[] hidden = {false};
        // Wraps the view in a holder added to the decor view, turns on fullscreen and lets the
        // sensor choose the orientation.
        chrome.onShowCustomView(video, () -> hidden[0] = true);
        View holder = (View) video.getParent();
        assertSame(main.getWindow().getDecorView(), holder.getParent());
        assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, main.getRequestedOrientation());

        // Back first leaves the custom view: the holder is removed, the hide callback runs,
        // fullscreen is cleared and portrait is restored.
        main.onBackPressed();
        assertNull(holder.getParent());
        assertTrue(hidden[0]);
        assertEquals(0, main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, main.getRequestedOrientation());
    }

    @Test
    public void backGoesBackInHistoryThenTwoPressesWithin2sExit() {
        // While the page can go back, back navigates the web view once instead of counting toward
        // an exit.
        shadowOf(web).setCanGoBack(true);
        main.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());

        shadowOf(web).setCanGoBack(false);
        List<Integer> exits = new ArrayList<>();
        SecurityManager before = System.getSecurityManager();
        // Turns System.exit into a recorded status and a SecurityException, so the test can
        // observe an exit without stopping the JVM; every other permission check passes.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission perm) { }
            public void checkExit(int status) {
                exits.add(status);
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // exitTime is the static time of the last press; setting it to 0 makes this press
            // count as a first one.
            MainActivity.exitTime = 0;
            main.onBackPressed();
            assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
            // Moving it 2.5 s back puts the next press outside the 2 s window, so that press shows
            // the hint again instead of exiting.
            MainActivity.exitTime -= 2500; // the second press comes too late: the hint again
            main.onBackPressed();
            assertEquals(2, ShadowToast.shownToastCount());
            assertTrue(exits.isEmpty());
            assertFalse(main.isFinishing());

            // A third press, within 2 s of the second, exits with status 0 and finishes the
            // activity.
            main.onBackPressed();
        } finally {
            // Restores the previous manager even when an assert fails, so later tests in this JVM
            // run with the original security manager.
            System.setSecurityManager(before);
        }
        assertEquals("[0]", exits.toString());
        assertTrue(main.isFinishing());
    }
}
