/*
 * Checks two frame utilities: DataHelper's stored values surviving a reload from the preferences
 * file, and XmlParser filling same-named fields of Version from element text and serializing an
 * object back. Version's fields are package-private and carry no annotations, so matching goes by
 * field name.
 */
package com.melsavan.frame.utils;

import android.app.Application;

import com.melsavan.frame.utils.XmlParser.PullParser;
import com.melsavan.frame.utils.XmlParser.Xml2Obj;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class FrameUtilsTest {
    public static class Version {
        String name;
        int code;
        boolean force;
    }


    @Test
    public void valuesSurviveANewApplication() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DataHelper.setStringSF(app, "common_info", "{}");
        DataHelper.setBooleanSF(app, "guided", true);
        // a new process keeps no preferences in memory: they come back from the file
        ReflectionHelpers.setStaticField(Class.forName("android.app.ContextImpl"), "sSharedPrefsCache", null);
        assertEquals("{}", DataHelper.getStringSF(app, "common_info"));
        assertTrue(DataHelper.getBooleanSF(app, "guided"));
        // Missing keys give null for strings and false for booleans.
        assertNull(DataHelper.getStringSF(app, "other"));
        assertFalse(DataHelper.getBooleanSF(app, "other"));
    }

    @Test
    public void xmlElementsFillTheFieldsAndSerializeBack() throws Exception {
        // Unknown elements such as other are skipped, and each text is converted to its field's
        // type.
        Version version = Xml2Obj.fromXml("<update><name>v2</name><code>3</code><other>-</other><force>true</force></update>", Version.class);
        assertEquals("v2", version.name);
        assertEquals(3, version.code);
        assertTrue(version.force);
        // A round trip through serialize must restore every field.
        Version copy = Xml2Obj.fromXml(new PullParser<Version>().serialize(version), Version.class);
        assertEquals("v2", copy.name);
        assertEquals(3, copy.code);
        assertTrue(copy.force);
    }
}
