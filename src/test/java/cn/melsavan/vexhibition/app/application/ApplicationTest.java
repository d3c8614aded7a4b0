/*
 * Checks what the manifest's Application sets up when Robolectric creates it. This covers the
 * AppComponent reached through ArmsUtils, the global context, the default uncaught exception
 * handler and the two services it starts, in their order. Component members are compared by
 * identity to show that gson, LmkjHttpUtil and the user service are each one shared instance. A
 * second test shows fragment callbacks registered at start reach a plain FragmentActivity and mark
 * an added fragment as retained.
 */
package cn.melsavan.vexhibition.app.application;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import cn.melsavan.icfw.sharelib.app.SharelibIntentService;
import cn.melsavan.vexhibition.app.service.InitService;
import cn.melsavan.vexhibition.app.service.LogInServiceImpl;
import cn.melsavan.vexhibition.app.utils.UnCeHandler;

import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.utils.ArmsUtils;
import com.melsavan.frame.utils.ContextHolder;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The start of the real Application that Robolectric creates from the manifest. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationTest {

    @Test
    public void startBuildsTheComponentFromBothConfigModules() {
        Application app = (Application) RuntimeEnvironment.getApplication();
        AppComponent component = ArmsUtils.obtainAppComponentFromContext(app);
        assertSame(app, ContextHolder.getContext());
        // A second lookup returns the same gson, so the component is held rather than rebuilt per
        // call.
        assertSame(component.gson(), ArmsUtils.obtainAppComponentFromContext(app).gson());
        assertSame(component.LmkjHttpUtil(), component.LmkjHttpUtil());
        // ARouter (commonsdk's AppLifecycles) resolves the login route to LogInServiceImpl
        assertTrue(component.userService() instanceof LogInServiceImpl);
        assertSame(component.userService(), component.userService());
        // commonsdk's GsonConfiguration: nulls are written
        assertEquals("{\"a\":null}", component.gson().toJson(Collections.singletonMap("a", null)));
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof UnCeHandler);
        // The order of getNextStartedService calls matters: the share library's service must have
        // been started before InitService.
        assertEquals(SharelibIntentService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(InitService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void injectedFragmentCallbacksReachEveryFragmentActivity() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "f").commitNow();
        // A bare Fragment is not retained by default, so true here comes from the lifecycle
        // callbacks the app registered.
        assertTrue(fragment.getRetainInstance());
    }
}
