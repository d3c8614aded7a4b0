/*
 * Calls the default uncaught exception handler the Application installed with a made-up exception,
 * then checks its effects. These are a log entry with the stack trace in vexhibition.txt on
 * external storage, an alarm that restarts MainActivity, the process marked killed, and a toast.
 * The toast is polled for up to a second, 10 ms apart, because it can arrive after the handler
 * returns.
 */
package cn.melsavan.vexhibition.app.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Environment;
import android.os.Process;

import cn.melsavan.vexhibition.mvp.activity.MainActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UnCeHandlerTest {

    @Test
    public void crashIsLoggedToastedAndRestartsMainInOneSecond() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Taken before the call so the alarm's trigger time can be measured from it.
        long now = System.currentTimeMillis();
        // the handler the app's start installed
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));

        String log = new String(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "vexhibition.txt").toPath()), StandardCharsets.UTF_8);
        // The log needs the message after an E/CrashHandler tag and a stack whose first frame is
        // in this test class; passing log as the assert message prints the file on failure.
        assertTrue(log, log.contains(" E/CrashHandler boom\njava.lang.IllegalStateException: boom\n\tat " + getClass().getName()));
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(MainActivity.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // The restart must be due 3000 ms up to just under 3500 ms after the call; the extra 500
        // ms allows for the time the handler takes.
        assertTrue(alarm.getTriggerAtMs() - now >= 3000 && alarm.getTriggerAtMs() - now < 3500);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(10);
        }
        assertEquals("很抱歉,程序出现异常,即将重新启动.", ShadowToast.getTextOfLatestToast());
    }
}
