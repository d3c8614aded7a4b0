/*
 * Exercises commonsdk helpers inside the app's Robolectric application: clearing input-method view
 * references, image loading guarded by activity state, scaled bitmap decoding, click throttling
 * and route navigation. Each test builds its own FragmentActivity where it needs one. The
 * navigation test registers a route group with ARouter directly before calling Utils.navigation.
 */
package com.melsavan.commonsdk.utils;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import cn.melsavan.vexhibition.R;
import cn.melsavan.vexhibition.mvp.activity.MainActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.request.Request;
import com.melsavan.commonservice.login.RouterHub;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The commonsdk utilities, from the running app. */
@RunWith(RobolectricTestRunner.class)
public class CommonSdkUtilsTest {
    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void inputMethodManagerLeakFixClearsOnlyTheDestroyedActivitysViews() {
        FragmentActivity gone = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        InputMethodManager imm = (InputMethodManager) gone.getSystemService(Context.INPUT_METHOD_SERVICE);
        View other = new View(app);
        // The hidden fields are set by reflection: one view belongs to the activity being
        // destroyed, the other to the application context, so only the first should be cleared.
        ReflectionHelpers.setField(imm, "mServedView", new View(gone));
        ReflectionHelpers.setField(imm, "mNextServedView", other);
        InputMethodManagerUtils.fixInputMethodManagerLeak(gone);
        assertNull(ReflectionHelpers.getField(imm, "mServedView"));
        assertSame(other, ReflectionHelpers.getField(imm, "mNextServedView"));
    }

    @Test
    public void imageLoaderSkipsAGoneActivity() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ImageView loaded = new ImageView(activity), skipped = new ImageView(activity);
        // Glide keeps its request as the view's tag, so a Request tag shows that a load started.
        LMImageLoader.loadImage((Context) activity, R.drawable.guide_frist, loaded);
        assertTrue(loaded.getTag() instanceof Request);
        activity.finish();
        // After finish no load starts, so the tag stays null.
        LMImageLoader.loadImage((Context) activity, R.drawable.guide_frist, skipped);
        assertNull(skipped.getTag());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void bitmapsDecodeScaledIntoTheBoxAsRgb565() {
        // 36x64 fitted into 18x18 keeps its ratio
        Bitmap bitmap = BitMapUtil.getScaledImageFromResource(app, R.drawable.guide_frist, 18, 18, 1, 1);
        // The scale is 18/64, so 36 × 18 / 64 = 10.125 comes out as 10 wide, while the height
        // fills the box at 18.
        assertEquals(10, bitmap.getWidth());
        assertEquals(18, bitmap.getHeight());
        assertEquals(Bitmap.Config.RGB_565, bitmap.getConfig());
    }

    @Test
    public void clicksAreThrottled() throws Exception {
        View view = new View(app);
        List<View> clicks = new ArrayList<>();
        // Clicks within 300 ms of the last accepted one are dropped; the listener receives the
        // view itself.
        RxView.setOnClickListeners(300, clicks::add, view);
        view.performClick();
        view.performClick();
        assertEquals(1, clicks.size());
        // Sleeping past the 300 ms window in real time lets the next click through.
        Thread.sleep(400);
        view.performClick();
        assertEquals(2, clicks.size());
    }

    @Test
    public void navigationOpensThePathsActivityThroughARouter() {
        // MainActivity's route as arouter-compiler writes it
        ARouter.getInstance().addRouteGroup(atlas -> atlas.put(RouterHub.APP_MAINACTIVITY, RouteMeta.build(
                RouteType.ACTIVITY, MainActivity.class, RouterHub.APP_MAINACTIVITY, "app", null, -1, Integer.MIN_VALUE)));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Utils.navigation(activity, RouterHub.APP_MAINACTIVITY);
        // Navigation starts the route's activity from the given activity.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
