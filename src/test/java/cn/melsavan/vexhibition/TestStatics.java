package cn.melsavan.vexhibition;

import android.support.v4.content.FileProvider;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Static state that Robolectric does not reset between tests run in one JVM: screens earlier tests
 * left open stay on the default EventBus (their JsApi too), and FileProvider caches its roots, while
 * each test has its own files dir.
 */
public final class TestStatics {

    public static void reset() throws Exception {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }
}
