/*
 * Appends error entries to a text file. Each entry is a header line holding the time, the letter
 * E, a tag and a message, followed by the throwable's stack trace. writeLog is synchronized on the
 * class and also on the File object, so concurrent callers cannot interleave entries. closeQuietly
 * swallows close failures so cleanup cannot throw.
 */
package cn.melsavan.vexhibition.app.utils;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CrashLogUtil {
    /**
     * Formats as month-day and millisecond time. The formatter is reused across calls, which works
     * because writeLog is synchronized.
     */
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.getDefault());

    public synchronized static void writeLog(File file, String tag, String msg, Throwable t) {
        file.getParentFile().mkdirs();
        if (!file.exists()) {

            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        Calendar calendar = Calendar.getInstance();
        String time = timeFormat.format(calendar.getTime());
        synchronized (file) {
            FileWriter fileWriter = null;
            BufferedWriter bufferedWriter = null;
            PrintWriter printWriter = null;
            try {
                // Passing true opens the file in append mode, so earlier entries are kept.
                fileWriter = new FileWriter(file, true);
                bufferedWriter = new BufferedWriter(fileWriter);
                printWriter = new PrintWriter(fileWriter);
                bufferedWriter.append(time).append(" ")
                        .append("E")//error
                        .append('/').append(tag).
                        append(" ").append(msg).append('\n');

                // Flushing the buffered header first puts it in the file ahead of the stack trace,
                // which the PrintWriter writes straight to the underlying FileWriter.
                bufferedWriter.flush();
                t.printStackTrace(printWriter);
                printWriter.flush();
                fileWriter.flush();
            } catch (IOException e) {
                // ignore
            } finally {
                closeQuietly(fileWriter);
                closeQuietly(bufferedWriter);
                closeQuietly(printWriter);
            }
        }
    }

    public static void closeQuietly(final Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (final IOException ioe) {
            // ignore
        }
    }
}
