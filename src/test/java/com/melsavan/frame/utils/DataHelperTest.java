package com.melsavan.frame.utils;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DataHelperTest {

    @Test
    public void valuesSurviveANewApplication() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DataHelper.setStringSF(app, "common_info", "{}");
        DataHelper.setBooleanSF(app, "guided", true);
        // a new process keeps no preferences in memory: they come back from the file
        ReflectionHelpers.setStaticField(Class.forName("android.app.ContextImpl"), "sSharedPrefsCache", null);
        assertEquals("{}", DataHelper.getStringSF(app, "common_info"));
        assertTrue(DataHelper.getBooleanSF(app, "guided"));
        assertNull(DataHelper.getStringSF(app, "other"));
        assertFalse(DataHelper.getBooleanSF(app, "other"));
    }
}
