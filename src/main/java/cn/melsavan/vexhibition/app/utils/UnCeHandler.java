/*
 * Handles uncaught exceptions for the process. It logs the throwable to a file via CrashLogUtil,
 * shows a toast and waits two seconds. It then schedules MainActivity to start one second later
 * through AlarmManager and kills the process. The previously installed default handler is
 * consulted only when the throwable is null.
 */
package cn.melsavan.vexhibition.app.utils;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Toast;

import cn.melsavan.vexhibition.mvp.activity.MainActivity;

import java.io.File;

public class UnCeHandler implements Thread.UncaughtExceptionHandler {
    public static final String TAG = "CatchExcep";
    Application application;
    /**
     * Stays null until setFile is called. It must be set before any crash arrives, because
     * writeLog reads its parent directory.
     */
    private File logFile;

    //将默认的UncaughtExceptionHandler读取出来保存在mDefaultHandler
    private Thread.UncaughtExceptionHandler mDefaultHandler =
            Thread.getDefaultUncaughtExceptionHandler();

    public UnCeHandler(Application application) {
        this.application = application;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        //处理异常
        if (!handleException(ex) && mDefaultHandler != null) {
            // handleException returns false only for a null throwable, so this branch is reached
            // only then, and only if an earlier handler existed.
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            ex.printStackTrace();
            Intent intent = new Intent(application.getApplicationContext(), MainActivity.class);
            // FLAG_CANCEL_CURRENT replaces any pending intent left by an earlier crash, so the
            // alarm carries this new one.
            PendingIntent restartIntent = PendingIntent.getActivity(
                    application.getApplicationContext(), 0, intent,
                    PendingIntent.FLAG_CANCEL_CURRENT);
            AlarmManager mgr = (AlarmManager) application.getSystemService(Context.ALARM_SERVICE);
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, restartIntent); // 1秒钟后重启应用
            // The alarm is set before the kill so the system relaunches the app after the process
            // is gone.
            android.os.Process.killProcess(android.os.Process.myPid());//kill App
        }

    }

    //自定义错误处理,将错误信息写入日志文件.
    private boolean handleException(Throwable ex) {
        if (ex == null) {
            //如果throwable为空则返回false
            return false;
        }

        CrashLogUtil.writeLog(logFile, "CrashHandler", ex.getMessage(), ex);
        //使用Toast来显示提示信息
        new Thread() {
            @Override
            public void run() {
                // A plain thread has no Looper and Toast needs one to show. loop() then keeps this
                // thread running until the process is killed.
                Looper.prepare();//为当前线程（包括主线程）创建消息队列，并且私有的对象loop,后面需要调用
                Toast.makeText(application.getApplicationContext(), "很抱歉,程序出现异常,即将重新启动.", Toast.LENGTH_SHORT).show();
                Looper.loop();//开启消息的监听。只有开启消息循环，这个消息循环才可以一直读取消息
            }
        }.start();
        try {
            // Blocks the crashing thread so the toast can appear before the process is killed.
            Thread.sleep(2000);//留出 Toast 显示的时间，之后再重启应用
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return true;
    }

    public void setFile(File logFile) {
        this.logFile = logFile;
    }
}
