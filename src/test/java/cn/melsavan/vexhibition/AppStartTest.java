/*
 * Drives a full cold start under Robolectric with native graphics, so views draw real pixels. A
 * local BackendServer serves a folder with a version.xml, and the app is pointed at it. The test
 * runs the services the Application started by hand, then builds GuideActivity from a launcher
 * intent and taps the last guide page. It follows the recorded intent into MainActivity, checks
 * the URL its WebView loaded, and saves each screen as a PNG.
 */
package cn.melsavan.vexhibition;

import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import cn.melsavan.backend.BackendServer;
import cn.melsavan.vexhibition.mvp.activity.GuideActivity;
import cn.melsavan.vexhibition.mvp.activity.MainActivity;
import cn.melsavan.vexhibition.mvp.adapter.GuideAdapter;

import com.melsavan.frame.utils.DataHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start as a tap on its icon runs it (README, "Start"): the backend and update server
 * stand-in on this machine, the real Application from the manifest, the launcher GuideActivity, a
 * tap on the last guide page, then MainActivity and the page its WebView loads. Prints what each
 * screen shows and writes a PNG of each to target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void launcherShowsTheGuideThenTheMainPage() throws Exception {
        File updates = Files.createTempDirectory("update").toFile();
        // The served version name equals BuildConfig.VERSION_NAME, so the update check sees the
        // app's own version.
        Files.write(new File(updates, "version.xml").toPath(), ("<update><name>" + BuildConfig.VERSION_NAME
                + "</name><url>-</url><description>-</description><manner>normal</manner></update>")
                .getBytes(StandardCharsets.UTF_8));
        BackendServer backend = new BackendServer(updates).start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("Backend and update server: " + backend.url());
            // the settings a run uses: the stored host (backend) and the update server
            DataHelper.setStringSF(app, "common_info", "{\"host\":\"" + backend.url() + "\"}");
            System.setProperty("vexhibition.update.host", backend.url());
            // Robolectric only records startService calls, so without this the services the
            // Application started would never run.
            runStartedServices(app);

            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClassName(app, GuideActivity.class.getName());
            // setup() takes the activity through create, start, resume and making it visible.
            GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, launch).setup().get();
            ViewPager pager = guide.findViewById(R.id.viewPager);
            GuideAdapter adapter = (GuideAdapter) pager.getAdapter();
            // getCurrentItem is zero-based, so the first page prints as page 1.
            System.out.println("Screen 1, GuideActivity: " + adapter.getCount() + " guide pages, page "
                    + (pager.getCurrentItem() + 1) + " shown; " + screenshot(guide, "guide.png"));
            assertEquals(4, adapter.getCount());

            pager.setCurrentItem(adapter.getCount() - 1);
            adapter.getLastView().performClick();
            // Robolectric records the started intent instead of launching it, so the test reads it
            // back here.
            Intent next = shadowOf(guide).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(guide.isFinishing());

            // Building from the recorded intent gives MainActivity whatever extras GuideActivity
            // put in it.
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            // settle runs 20 rounds of 50 ms, about one second in all.
            settle();
            String url = shadowOf((WebView) main.findViewById(R.id.webView)).getLastLoadedUrl();
            System.out.println("Screen 2, MainActivity: WebView loaded " + url + "; " + screenshot(main, "main.png"));
            // The page comes from the bundled assets and opens at the #/home/0 route.
            assertEquals("file:///android_asset/dist/index.html?isAndroid=true#/home/0", url);
        } finally {
            backend.stop();
        }
    }

    /** Runs the IntentServices the Application started, as the system would. */
    @SuppressWarnings("unchecked")
    static void runStartedServices(Application app) throws Exception {
        Intent intent;
        // The loop checks again after each service, so services started by one that just ran are
        // run too.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            Class<? extends IntentService> type = (Class<? extends IntentService>) Class.forName(intent.getComponent().getClassName());
            // handleIntent calls onHandleIntent on the test thread, so the work is finished when
            // it returns.
            Robolectric.buildIntentService(type, intent).create().handleIntent();
        }
    }

    /** Lets background work (the version check) finish and its results reach the main thread. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            // The sleep lets background threads post their results, and idleMainLooper then runs
            // what they posted.
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    static String screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A window that was never laid out has width 0, so it is measured and laid out to the full
        // display to give createBitmap, which rejects a zero width, real dimensions.
        if (root.getWidth() == 0) {
            int w = activity.getResources().getDisplayMetrics().widthPixels;
            int h = activity.getResources().getDisplayMetrics().heightPixels;
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, w, h);
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and its parent directories are created
        // first.
        File file = new File("target/screens", name).getAbsoluteFile();
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return "PNG " + file;
    }
}
