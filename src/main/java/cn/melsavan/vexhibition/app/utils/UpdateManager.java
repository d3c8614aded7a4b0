/*
 * Checks a server-hosted version.xml for a newer build, asks the user to update, then downloads
 * the new APK and launches its installer. First, subscribe to init() to open the version file and
 * pass the stream to updateVersionInfo(), which fills the static SoftwareVersionInfo shared by all
 * instances. Then build an instance, whose constructor copies URL and description from that info,
 * and call checkUpdate(). A newer server version opens a notice dialog in automatic mode. Its OK
 * button starts showDownloadDialog(), and a finished download goes to installApk(). dismiss()
 * cancels any download and releases held references.
 */
package cn.melsavan.vexhibition.app.utils;

import android.arch.lifecycle.LifecycleObserver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.FileProvider;
import android.util.Xml;
import android.widget.ProgressBar;

import cn.melsavan.vexhibition.R;

import com.melsavan.commonres.dialog.tdialog.TDialog;
import com.melsavan.frame.http.callback.DownloadProgressCallBack;
import com.melsavan.frame.http.exception.ApiException;
import com.melsavan.frame.utils.ArmsUtils;
import com.melsavan.frame.utils.ContextHolder;
import com.melsavan.frame.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;

public class UpdateManager implements LifecycleObserver {
    public static final int Manual_type = 0;
    public static final int Auto_type = 1;
    TDialog tDialog;
    /**
     * The \s* branch already matches every run of whitespace, so replaceBlank strips all spaces,
     * tabs and line breaks; for example, " 1.2.3\n" becomes "1.2.3".
     */
    private static Pattern sPattern = Pattern.compile("\\s*|\t|\r|\n");
    private final String TAG = "UpdateManager";
    /**
     * These are preference keys in the RainbowDriver file, recording whether the user skipped the
     * last offer and when.
     */
    private final String IGNORE_UPDATE = "isIgnoreUpdate";
    private final String LAST_IGNORE_TIME = "lastIgnoreTime";
    private final String RainbowDriver = "RainbowDriver";
    private final String filename = "dzhy.apk";
    SharedPreferences mPref;
    private Context mContext;
    private FragmentManager mFragmentManager;
    /**
     * The default URLs are built from getDownUrl. mApkUrl is later overwritten by the constructor
     * and by updateVersionInfo with the url parsed from version.xml.
     */
    private String mVerUrl = getDownUrl() + "/upload/app/vExhibition/version.xml";
    private String mApkUrl = getDownUrl() + "/upload/app/vExhibition/acfw.apk";
    private String description = "";
    /**
     * Set when a download is cancelled from the dialog or by dismiss(), so onError shows the
     * cancellation message instead of the failure one.
     */
    boolean isCancel;
    private ProgressBar mProgress;
    private Disposable disposable;
    /**
     * Auto_type lets checkUpdate open the notice dialog; Manual_type only reports the result.
     */
    private int type = Auto_type;
    /**
     * A single instance for the whole process, created lazily by getVerInfo and shared by every
     * UpdateManager.
     */
    private static SoftwareVersionInfo verInfo;

    public UpdateManager(UpdateManagerBuilder builder) {
        isCancel = false;
        this.mContext = builder.mContext;
        this.mFragmentManager = builder.mFragmentManager;
        // Reads values parsed earlier by updateVersionInfo. If parsing has not run, they come from
        // a freshly created SoftwareVersionInfo.
        mApkUrl = UpdateManager.getVerInfo().getURL();
        description = UpdateManager.getVerInfo().getDescription();
        mPref = mContext.getSharedPreferences(RainbowDriver, Context.MODE_PRIVATE);
    }

    /**
     * Returns true only when the server version is strictly newer. In Auto_type mode it also shows
     * the notice dialog with the parsed force flag.
     */
    public boolean checkUpdate() {
        String nowVersion = getVersionName(mContext);
        String serverVersion = UpdateManager.getVerInfo().getVersion();
        LogUtils.e("更新", "本地版本=" + nowVersion + " 服务版本=" + serverVersion);
        if (compareVersion(nowVersion, serverVersion)) {
            if (type == Auto_type) {
                showNoticeDialog(UpdateManager.getVerInfo().isForce());
            }
            return true;
        }
        return false;
    }

    /**
     * Strips every v and V, splits on dots and compares the last three numbers, returning true
     * only when version2 is newer. For example, v1.2.3 against 1.2.10 gives 1 = 1, 2 = 2 and 10 >
     * 3, so true; 1.3.0 against 1.2.9 stops at 2 < 3 and returns false. Fewer than three parts on
     * either side gives false, and so does a non-numeric part, after logging.
     */
    private boolean compareVersion(String version1, String version2) {
        try {
            // 去掉所有 V 或 v 字符
            String realVer1 = version1.replaceAll("v", "").replaceAll("V", "");
            String realVer2 = version2.replaceAll("v", "").replaceAll("V", "");
            String[] versions1 = realVer1.split("\\.");
            String[] versions2 = realVer2.split("\\.");
            if (versions1.length >= 3 && versions2.length >= 3) {
                int v1 = Integer.parseInt(versions1[versions1.length - 3]);
                int v2 = Integer.parseInt(versions2[versions2.length - 3]);
                if (v2 > v1) {
                    return true;
                } else if (v2 == v1) {
                    v1 = Integer.parseInt(versions1[versions1.length - 2]);
                    v2 = Integer.parseInt(versions2[versions2.length - 2]);
                    if (v2 > v1) {
                        return true;
                    } else if (v2 == v1) {
                        v1 = Integer.parseInt(versions1[versions1.length - 1]);
                        v2 = Integer.parseInt(versions2[versions2.length - 1]);
                        if (v2 > v1) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage());
        }
        return false;
    }

    /**
     * 比较是否需要更新版本
     */
    public boolean isNeedUpdate() {
        // Runs the same test as checkUpdate but never opens a dialog.
        return compareVersion(getVersionName(mContext), UpdateManager.getVerInfo().getVersion());
    }

    public static UpdateManagerBuilder builder() {
        return new UpdateManagerBuilder();
    }

    /**
     * 获取服务地址（系统属性 vexhibition.update.host 可改）
     */
    private String getDownUrl(){
       // The vexhibition.update.host system property overrides the base. It is read when the URL
       // fields are initialized, so later changes do not affect an existing instance.
       return System.getProperty("vexhibition.update.host", "https://downloads.example");
    }

    public Observable<InputStream> init() {
        // Nothing connects until subscription. The connect timeout is 5000 ms, a connection
        // failure reaches the subscriber as onError, and the open stream is handed to the
        // subscriber.
        return Observable.create(emitter -> {
            URL url = new URL(mVerUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            int timeOut = 5 * 1000;
            conn.setConnectTimeout(timeOut);
            InputStream inputStream = conn.getInputStream();
            emitter.onNext(inputStream);
            emitter.onComplete();
        });
    }

    /**
     * Parses immediately when called, not on subscription. It copies name (whitespace stripped,
     * used as both version and display name), url, description and manner into the shared info;
     * force is set only when manner is exactly "force". Success returns an Observable that
     * completes without items; failure shows a toast and returns an error Observable.
     */
    public Observable<String> updateVersionInfo(InputStream inputStream) {
        LogUtils.e(TAG, "updateVersionInfo");
        try {
            //获取pull解析器
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(inputStream, "UTF-8");
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    //根据标签名决定取出什么内容
                    if ("name".equals(parser.getName())) {
                        String version = replaceBlank(parser.nextText());
                        UpdateManager.getVerInfo().setVersion(version);
                        UpdateManager.getVerInfo().setVersionName(version);
                    } else if ("url".equals(parser.getName())) {
                        mApkUrl = parser.nextText();
                        UpdateManager.getVerInfo().setURL(mApkUrl);
                    } else if ("description".equals(parser.getName())) {
                        description = parser.nextText();
                        UpdateManager.getVerInfo().setDescription(description);
                    } else if ("manner".equals(parser.getName())) {
                        String isForce = parser.nextText();
                        if (isForce != null && isForce.equals("force")) {
                            UpdateManager.getVerInfo().setForce(true);
                        } else {
                            UpdateManager.getVerInfo().setForce(false);
                        }
                    }
                }
                // nextText leaves the parser on the matching END_TAG, so next() moves on from
                // there to the following tag.
                eventType = parser.next();
            }
        } catch (Exception e) {
            // An empty version splits into one part, so compareVersion returns false and no update
            // is offered.
            UpdateManager.getVerInfo().setVersion("");
            ArmsUtils.makeText(mContext, "下载新版本失败");
            LogUtils.e(TAG, e.getMessage());
            return Observable.error(new Throwable("下载新版本失败"));
        }
        return Observable.empty();
    }

    /**
     * Returns the installed versionName, or the empty string when the package lookup fails, which
     * makes compareVersion return false.
     */
    private String getVersionName(Context ctx) {
        String versionName = "";
        try {
            versionName = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public void showNoticeDialog(boolean isForce) {
        Context mContext = this.mContext;
        // OK starts the download and clears the stored skip flag and time. Cancel stores the skip
        // flag with the current time. For a forced update, outside touches do not close the
        // dialog, and !isForce is passed to setGone for the cancel view.
        new TDialog.Builder(mFragmentManager)
                .setLayoutRes(R.layout.dialog_common_alert_layout)
                .setScreenWidthAspect(mContext, 0.7f)
                .addOnClickListener(R.id.alert_cancel, R.id.alert_ok)
                .setOnBindViewListener(holder -> {
                    holder.setText(R.id.detail_message, mContext.getString(R.string.soft_update_info) + UpdateManager.getVerInfo().getVersionName());
                    holder.setText(R.id.dialog_title, R.string.soft_update_title);
                    holder.setText(R.id.subTitle, UpdateManager.getVerInfo().getDescription());
                    holder.setGone(R.id.alert_cancel, !isForce);
                    holder.setText(R.id.alert_cancel, R.string.soft_update_later);
                    holder.setText(R.id.alert_ok, R.string.soft_update_updatebtn);
                })
                .setCancelableOutside(!isForce)
                .setOnViewClickListener((holder, view, dialog) -> {
                    // Each click closes the notice first; the download progress is shown in a
                    // separate dialog.
                    dialog.dismiss();
                    switch (view.getId()) {
                        case R.id.alert_ok:
                            showDownloadDialog(isForce);
                            setIsIgnoreUpdate(false);//set ignore update status
                            setLastIgnoreTime(0);//set ignore update time
                            break;

                        case R.id.alert_cancel:
                            setIsIgnoreUpdate(true);
                            setLastIgnoreTime(System.currentTimeMillis());
                            break;
                        default:
                            break;
                    }
                })
                .create()
                .show();
    }

    /**
     * Tells the user no newer version exists. Only the cancel view is registered for clicks, and
     * any click closes the dialog.
     */
    public void showLastVersionDialog() {
        new TDialog.Builder(mFragmentManager)
                .setLayoutRes(R.layout.commonres_dialog_common_layout)
                .setScreenWidthAspect(mContext, 0.7f)
                .addOnClickListener(R.id.tv_cancel)
                .setOnBindViewListener(holder -> {
                    holder.setText(R.id.tv_content, R.string.soft_update_no);
                    holder.setText(R.id.dialog_title, R.string.soft_update_title);
                    holder.setGone(R.id.tv_confirm, false);
                })
                .setOnViewClickListener((holder, view, dialog) -> {
                    dialog.dismiss();
                })
                .create()
                .show();
    }

    public void showDownloadDialog(boolean isForce) {
        Context mContext = this.mContext;
        // The APK is saved to the app-specific external download directory as dzhy.apk, where
        // installApk looks for it under the same name.
        String mSavePath = ContextHolder.getContext().getExternalFilesDir("download").getAbsolutePath();
        // The download starts before the progress dialog is built, so progress updates are skipped
        // until the dialog has bound mProgress.
        disposable = ArmsUtils.obtainAppComponentFromContext(mContext).LmkjHttpUtil()
                .downloadRequest(mApkUrl)
                .savePath(mSavePath)
                .saveName(filename)
                .execute(new DownloadProgressCallBack<String>() {
                    @Override
                    public void update(long bytesRead, long contentLength, boolean done) {
                        if (mProgress != null) {
                            // Multiplying before dividing keeps the integer percentage from
                            // truncating to zero; for example, 512 of 2048 bytes gives 51200 /
                            // 2048 = 25.
                            mProgress.setProgress((int) (100 * bytesRead / contentLength));
                        }
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onComplete(String path) {
                        // Installs from savePath plus filename, then closes the progress dialog.
                        installApk(mSavePath);
                        if (tDialog != null) {
                            tDialog.dismiss();
                            tDialog = null;
                        }
                    }

                    @Override
                    public void onError(ApiException apiException) {
                        if (isCancel) {
                            ArmsUtils.makeText(mContext, "您已取消下载");
                        } else {
                            ArmsUtils.makeText(mContext, "下载新版本失败");
                        }
                    }
                });

        tDialog = new TDialog.Builder(mFragmentManager)
                .setLayoutRes(R.layout.softupdate_progress)
                .setScreenWidthAspect(mContext, 0.7f)
                .addOnClickListener(R.id.alert_cancel)
                .setCancelableOutside(false)
                .setOnBindViewListener(holder -> {
                    mProgress = holder.getView(R.id.update_progress);
                })
                .setOnViewClickListener((holder, view, dialog) -> {
                    // Clicks are ignored for forced updates, so that dialog stays open. Otherwise
                    // a cancel click disposes the download and sets isCancel, so onError reports a
                    // cancellation.
                    if (!isForce) {
                        dialog.dismiss();
                        // 设置取消状态
                        if (view.getId() == R.id.alert_cancel && disposable != null && !disposable.isDisposed()) {
                            disposable.dispose();
                            isCancel = true;
                        }
                    }

                })
                .create()
                .show();
    }

    public void installApk(String mSavePath) {
        Context mContext = this.mContext;
        File apkfile = new File(mSavePath, filename);
        if (!apkfile.exists()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判读版本是否在7.0以上
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri contentUri = FileProvider.getUriForFile(mContext, "cn.melsavan.vexhibition.fileprovider", apkfile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            mContext.startActivity(intent);

        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }

    public void setType(int type) {
        // Manual_type makes checkUpdate only return its result without opening the notice dialog.
        this.type = type;
    }

    /**
     * Cancels a running download and drops the references to the context, fragment manager,
     * preferences and progress bar. Methods that need those fields cannot be used afterwards, so
     * this must be the last call on an instance.
     */
    public void dismiss() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            isCancel = true;
        }
        mProgress = null;
        mPref = null;
        mContext = null;
        mFragmentManager = null;
        if (tDialog != null) {
            tDialog.dismiss();
            tDialog = null;
        }
    }

    public String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            Matcher m = sPattern.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

    boolean isIgnoreUpdate() {
        // Returns false when nothing has been stored yet.
        return mPref.getBoolean(IGNORE_UPDATE, false);
    }

    /**
     * set the ignore update status
     */
    void setIsIgnoreUpdate(boolean isIgnore) {
        // commit() writes synchronously, so the flag is stored before the method returns.
        mPref.edit().putBoolean(IGNORE_UPDATE, isIgnore).commit();
    }

    /**
     * get the latest ignore time by user
     */
    long getLastIgnoreTime() {
        // Returns 0 when no skip time has been stored.
        return mPref.getLong(LAST_IGNORE_TIME, 0);
    }

    /**
     * set the latest ignore time by user
     */
    void setLastIgnoreTime(long lastIgnoreTime) {
        mPref.edit().putLong(LAST_IGNORE_TIME, lastIgnoreTime).commit();
    }

    /**
     * Creates the shared info lazily on first use; every later call returns that same object.
     */
    public static SoftwareVersionInfo getVerInfo() {
        if (verInfo == null) {
            verInfo = new SoftwareVersionInfo();
        }
        return verInfo;
    }

    /**
     * Holds only the context and fragment manager that the UpdateManager constructor copies.
     */
    public static final class UpdateManagerBuilder {
        private Context mContext;
        private FragmentManager mFragmentManager;

        public UpdateManagerBuilder setContext(Context context) {
            this.mContext = context;
            return this;
        }

        public UpdateManagerBuilder setFragmentManager(FragmentManager fragmentManager) {
            this.mFragmentManager = fragmentManager;
            return this;
        }
    }


}
