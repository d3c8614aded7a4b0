/*
 * Hosts a web app bundled in the APK inside a bridged WebView and carries out native work that the
 * page requests. Page calls reach JsApi, which posts Messages to a weakly held handler; the
 * handler dispatches them to dialing, push alias setup, permission requests, update checks and APK
 * download. A page file input opens a photo/video choice dialog, then a permission request, then
 * the picture picker, whose result comes back through onActivityResult and answers the one stored
 * chooser callback. Fullscreen web video is shown in a black overlay added to the window's decor
 * view, and back presses leave that overlay first, then web history, then ask for a second press
 * to quit.
 */
package cn.melsavan.vexhibition.mvp.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import cn.melsavan.icfw.module_h5.util.dsbridge.DWebView;
import cn.melsavan.icfw.module_h5.util.dsbridge.OnReturnValue;
import cn.melsavan.vexhibition.BuildConfig;
import cn.melsavan.vexhibition.R;
import cn.melsavan.vexhibition.api.JsApi;
import cn.melsavan.vexhibition.app.service.push.utils.TagAliasOperatorHelper;
import cn.melsavan.vexhibition.app.utils.UpdateManager;
import cn.melsavan.vexhibition.entity.JS_Update;
import cn.melsavan.vexhibition.entity.MessageData;
import cn.melsavan.vexhibition.mvp.dialog.AlbumSelectDialog;
import cn.jpush.android.api.JPushInterface;

import com.melsavan.frame.base.BaseActivity;
import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.utils.ArmsUtils;
import com.melsavan.frame.utils.ContextHolder;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.socialize.UMShareAPI;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {


    /**
     * Bridge object exposed to page scripts; created in initData with myHandler, registered on
     * EventBus there and unregistered in onDestroy, and also used by check() to report update
     * state to the page.
     */
    private JsApi mJsApi;


    DWebView dwebView;

    /**
     * Holds the activity only through a WeakReference, so queued messages do not keep a finished
     * activity reachable; once the activity has been collected, every message is dropped.
     */
    private static class MyHandler extends Handler {

        WeakReference<MainActivity> activityWeakReference;
        public static final int JPUSH_MESSAGE = 1;

        public MyHandler(MainActivity activity) {
            super();
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityWeakReference.get() != null) {
                // UUID and CALL expect msg.obj to be a String (user id and phone number); other
                // codes ignore obj.
                switch (msg.what) {
                    case JsApi.CALL:
                        String phoneNumber = (String) msg.obj;
                        activityWeakReference.get().call(phoneNumber);
                        break;
                    case JsApi.UUID:
                        String userId = (String) msg.obj;
                        activityWeakReference.get().initJPush(userId);
                        break;
                    case JsApi.WEB_CREATED:
                        activityWeakReference.get().initRxPermissions();
                        break;
                    case JsApi.VERSION_CHECK:
                        activityWeakReference.get().check();
                        break;
                    case JsApi.VERSION_UPDATE:
                        activityWeakReference.get().downloadApk();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Created in initData before JsApi, which is the only thing given this handler to post to.
     */
    MyHandler myHandler;

    /**
     * Created in onCreate and used by getPictureSelectionModel to open the camera or gallery.
     */
    PictureSelector pictureSelector;

    /**
     * Non-null only while a chooser dialog exists; onDismiss sets it back to null, so the next
     * file chooser builds a new dialog and listener.
     */
    AlbumSelectDialog albumSelectDialog;
    private UpdateManager mUpdateManager;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_main;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        // The theme has to be set before super.onCreate, because views created during creation
        // take their styling from the theme active at that point.
        setTheme(R.style.commonRes_AppTheme);
        super.onCreate(savedInstance);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        pictureSelector = PictureSelector.create(this);
        //版本检测
        mUpdateManager = new UpdateManager(UpdateManager.builder()
                .setContext(this)
                .setFragmentManager(getSupportFragmentManager()));
        // On an io thread, init() feeds its boolean into updateVersionInfo and results come back
        // on the main thread; emitted values are ignored and only completion matters. If either
        // step errors, only the log runs and no update check happens, since an Rx stream that
        // errors never completes.
        mUpdateManager.init().flatMap(isSuccess -> mUpdateManager.updateVersionInfo(isSuccess))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {

                }, e -> Log.e(TAG, e.getMessage()), () -> {
                    // At startup the boolean from checkUpdate is ignored, so an up-to-date app
                    // shows nothing, unlike check().
                    mUpdateManager.setType(UpdateManager.Auto_type);
                    mUpdateManager.checkUpdate();
                });

    }

    /**
     * Runs on the VERSION_CHECK message from the page and repeats the startup chain, but shows the
     * latest-version dialog when no update is found and sends the result back to the page.
     */
    private void check() {
        mUpdateManager.init().flatMap(isSuccess -> mUpdateManager.updateVersionInfo(isSuccess))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {

                }, e -> Log.e(TAG, e.getMessage()), () -> {
                    mUpdateManager.setType(UpdateManager.Auto_type);
                    boolean checkUpdate = mUpdateManager.checkUpdate();
                    if (!checkUpdate) {
                        mUpdateManager.showLastVersionDialog();
                    }
                    mJsApi.updateState(new JS_Update(checkUpdate));
                });
    }

    /**
     * Runs on the VERSION_UPDATE message; the null check means nothing happens if onCreate has not
     * set up the update manager.
     */
    private void downloadApk() {

        if (mUpdateManager != null) {
            mUpdateManager.showDownloadDialog(false);
        }
    }

    /**
     * Runs on the UUID message. A non-empty id is set as the push alias; TextUtils.isEmpty is also
     * true for null, so both null and "" delete the alias instead.
     */
    private void initJPush(String userId) {


        Log.i(TAG, "initJPush = " + userId);
        if (!TextUtils.isEmpty(userId)) {
            TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
            tagAliasBean.action = 2;
            tagAliasBean.alias = userId;
            tagAliasBean.isAliasAction = true;
            TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(), 0, tagAliasBean);
        } else {
            JPushInterface.deleteAlias(getApplicationContext(), 0);
        }

    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // Measured once, in whatever orientation the screen has now; this pixel height goes into
        // the layout used for the fullscreen video overlay.
        int height = getHeight(this);

        // Layout shared by the fullscreen container and the video view in showCustomView, so it
        // must exist before any fullscreen request.
        COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);

        myHandler = new MyHandler(this);
        dwebView = findViewById(R.id.webView);
        DWebView.setWebContentsDebuggingEnabled(false);
        mJsApi = new JsApi(this, myHandler);//配置Api
        EventBus.getDefault().register(mJsApi);
        // From here on, page scripts can call the methods of mJsApi.
        dwebView.addJavascriptObject(mJsApi, null);
        WebSettings webSettings = dwebView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        // setMediaPlaybackRequiresUserGesture exists only from API 17, hence the guard; turning it
        // off lets the page start audio or video without a tap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            dwebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        webSettings.setDatabaseEnabled(true);
        webSettings.setGeolocationEnabled(true);
        // 设置定位的数据库路径
        String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setGeolocationDatabasePath(dir);

        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCachePath(ContextHolder.getContext().getCacheDir().getAbsolutePath());
        webSettings.setAppCacheEnabled(true);
        webSettings.setDisplayZoomControls(false);
        // This static setting replaces the false set just above, so debugging follows
        // BuildConfig.DEBUG.
        WebView.setWebContentsDebuggingEnabled(BuildConfig.DEBUG);
        webSettings.setBuiltInZoomControls(false);//不支持缩放
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);//将图片调整到适合webView的大小
        webSettings.setLoadWithOverviewMode(true);//缩放至屏幕的大小
        webSettings.setSaveFormData(true);//支持保存数据

        // An empty WebViewClient keeps link navigation inside this WebView instead of handing URLs
        // to another app.
        dwebView.setWebViewClient(new WebViewClient() {});
        dwebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Grants geolocation to every origin, with retain set to false so the grant is not
                // stored for later visits.
                callback.invoke(origin, true, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public View getVideoLoadingProgressView() {

                Log.e(TAG, "getVideoLoadingProgressView");
                // An empty full-size FrameLayout is shown while a video loads, in place of the
                // WebView's default loading view.
                FrameLayout frameLayout = new FrameLayout(MainActivity.this);
                frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return frameLayout;
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                Log.e(TAG, "onShowCustomView");
                showCustomView(view, callback);


            }

            // Both overloads go to showCustomView; the requested orientation is ignored there
            // because showCustomView switches to sensor orientation.
            @Override
            public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
                Log.e(TAG, "onShowCustomView 1111");
                showCustomView(view, callback);


            }

            @Override
            public void onHideCustomView() {
                Log.e(TAG, "onHideCustomView");
                hideCustomView();
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                Log.e(TAG, "onShowFileChooser");
                // Returning true tells the WebView this code owns filePathCallback and will answer
                // it, with null on cancel; every path through choseFile and the picker ends in
                // onReceiveValue.
                choseFile(filePathCallback, fileChooserParams);

                return true;
            }
        });


        String url = makeUrl("/home/" + "0");
        dwebView.loadUrl(url);


    }

    /**
     * The pending file-chooser answer. Each path that ends a chooser session (picker result,
     * permission denial, dialog dismissed with no choice, or a newer chooser) calls onReceiveValue
     * once and then sets this to null.
     */
    ValueCallback<Uri[]> mFilePathCallback;

    void choseFile(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // The WebView waits for an answer to every chooser, so an older pending one is cancelled
        // with null before the new callback replaces it.
        if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(null);
            mFilePathCallback = null;
        }
        mFilePathCallback = filePathCallback;
        // The MIME type of the intent built from the page's accept types decides below whether the
        // dialog offers photo or video.
        Intent intent = fileChooserParams.createIntent();
        showAlbumSelectDialog(intent.getType());
    }

    /**
     * Builds the dialog and its listener only when none exists; the listener reads the
     * albumSelectDialog field, so it acts on whichever dialog is current.
     */
    void showAlbumSelectDialog(String mediaType) {
        if (albumSelectDialog == null) {
            albumSelectDialog = new AlbumSelectDialog();
            albumSelectDialog.setAlbumSelectListener(new AlbumSelectDialog.AlbumSelectListener() {
                @Override
                public void shoot(int selectCode) {
                    // Marking the dialog as selected before dismissing it stops onDismiss from
                    // cancelling the callback that the picker will answer.
                    albumSelectDialog.setSelected(true);
                    showPictureSelector(selectCode, true);

                    if (MainActivity.this.albumSelectDialog != null) {
                        MainActivity.this.albumSelectDialog.dismiss();
                    }
                }

                @Override
                public void album(int selectCode) {
                    albumSelectDialog.setSelected(true);
                    showPictureSelector(selectCode, false);

                    if (MainActivity.this.albumSelectDialog != null) {
                        MainActivity.this.albumSelectDialog.dismiss();
                    }
                }

                @Override
                public void cancel() {
                    if (MainActivity.this.albumSelectDialog != null) {
                        MainActivity.this.albumSelectDialog.dismiss();
                    }
                }

                @Override
                public void onDismiss() {
                    // A dismissal with no camera or album choice (cancel, back, tap outside)
                    // answers the page with null so it can open a chooser again.
                    if (MainActivity.this.albumSelectDialog != null && !albumSelectDialog.isSelected()) {
                        if (mFilePathCallback != null) {
                            mFilePathCallback.onReceiveValue(null);
                            mFilePathCallback = null;
                        }

                    }
                    albumSelectDialog = null;
                }
            });
        }
        // A type such as "video/mp4" sets selectCode 1 and a video-shooting label, and anything
        // else sets 0 for photos; shoot and album get this code back, and getPictureSelectionModel
        // reads 1 as video.
        if (mediaType.startsWith("video")) {
            albumSelectDialog.setSelectCode(1);
            albumSelectDialog.setShootString("拍摄视频");
            albumSelectDialog.setHint("");
        } else {
            albumSelectDialog.setShootString("拍照");
            albumSelectDialog.setHint("");
            albumSelectDialog.setSelectCode(0);
        }
        albumSelectDialog.show(getFragmentManager(), "albumSelectDialog");
    }

    RxPermissions rxPermissions;

    /**
     * Runs on the WEB_CREATED message and asks for every runtime permission at once, ignoring the
     * result; the RxPermissions instance kept here is reused by showPictureSelector and call.
     */
    private void initRxPermissions() {
        rxPermissions = new RxPermissions(this);

        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CALL_PHONE).subscribe(result -> {

        });

    }

    /**
     * The camera needs CAMERA plus storage and the gallery needs only storage; RxPermissions emits
     * a single true only if all listed permissions are granted.
     */
    void showPictureSelector(int selectCode, boolean isCamera) {
        String[] permissions;
        if (isCamera) {
            permissions = new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };
        } else {
            permissions = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
        }
        // rxPermissions is assigned only in initRxPermissions, reached through handler message
        // WEB_CREATED, so that must have run before any picture or call request.
        rxPermissions.request(permissions)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean result) {

                        if (result) {
                            getPictureSelectionModel(selectCode, isCamera);
                        } else {
                            // On denial the pending chooser is cancelled so the page is not left
                            // waiting.
                            showMessage("读取内存卡权限被拒绝");
                            if (mFilePathCallback != null) {
                                mFilePathCallback.onReceiveValue(null);
                                mFilePathCallback = null;
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Maps selectCode 1 to video and any other value to image, then opens the camera or gallery
     * with up to 9 items; forResult(188) starts the picker, and 188 must match the request code
     * checked in onActivityResult.
     */
    PictureSelectionModel getPictureSelectionModel(int selectCode, boolean isCamera) {
        int mimeTypeSelect = selectCode == 1 ? PictureMimeType.ofVideo() : PictureMimeType.ofImage();//显示

        PictureSelectionModel model;
        if (isCamera) {
            model = pictureSelector.openCamera(mimeTypeSelect);
        } else {
            model = pictureSelector.openGallery(mimeTypeSelect);
        }
        model.theme(R.style.h5_picture_default_style)//主题样式设置
                .maxSelectNum(9)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(2)// 多选
                .previewImage(true)// 是否可预览图片
                .previewVideo(true)// 是否可预览视频
                .enablePreviewAudio(true) // 是否可播放音频
                .isCamera(false)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .hideBottomControls(false)// 是否显示uCrop工具栏
                .isGif(false)// 是否显示gif图片
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启点击声音
                .videoMaxSecond(10)
                .cropCompressQuality(60)
                .minimumCompressSize(200)// 小于200kb的图片不压缩
                .videoQuality(1)// 视频录制质量 0 or 1 int
                .recordVideoSecond(10)//视频秒数录制 int
                .forResult(188);//结果回调onActivityResult code
        return model;
    }


    public void showMessage(String message) {
        ArmsUtils.makeText(MainActivity.this, message);
    }

    /**
     * Runs on the CALL message. ACTION_CALL dials straight away without the dialer's confirmation,
     * which is why CALL_PHONE is requested first; a number "123" becomes the URI "tel:123".
     */
    public void call(String telNumber) {
        rxPermissions.request(Manifest.permission.CALL_PHONE).subscribe(granted -> {
            if (granted) {
                try {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    Uri mPhoneNumber = Uri.parse("tel:" + telNumber);
                    intent.setData(mPhoneNumber);
                    startActivity(intent);
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            } else {

                Toast.makeText(this, "需要拨打电话权限!", Toast.LENGTH_SHORT).show();

            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes are passed to the share SDK first so its own requests complete, whatever
        // the code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == 188) {
            // 图片、视频、音频选择结果回调
            if (mFilePathCallback != null) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList.size() > 0) {
                    Uri[] uris = new Uri[selectList.size()];
                    for (int i = 0; i < selectList.size(); i++) {
                        LocalMedia media = selectList.get(i);
                        String path = "";
                        if (media.isCompressed()) {// 如果裁剪并压缩了，以取压缩路径为准，因为是先裁剪后压缩的
                            path = media.getCompressPath();
                        } else if (media.isCut()) {// 如果裁剪没有压缩，则取裁剪路径
                            path = media.getCutPath();
                        } else {
                            path = media.getPath();
                        }
                        File file = new File(path);
                        uris[i] = Uri.fromFile(file);
                    }
                    Log.e(TAG, "onActivityResult = " + ArmsUtils.obtainAppComponentFromContext(this).gson().toJson(uris));
                    mFilePathCallback.onReceiveValue(uris);
                } else {
                    // An empty selection is reported as null, the same as a cancel.
                    mFilePathCallback.onReceiveValue(null);
                }
                // Cleared after either answer, so the callback is never invoked twice.
                mFilePathCallback = null;
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Matches the register call in initData; leaving it out would keep mJsApi, and through it
        // this activity, in EventBus after destroy.
        EventBus.getDefault().unregister(mJsApi);
        super.onDestroy();
    }

    String makeUrl(String url) {

        if (url != null) {
            if (!url.startsWith(File.separator)) {
                url = File.separator + url;
            }
            url = url.replace("?isAndroid=true", "");
            url = url.replace("?isIos=true", "");
        }
        url = "file:///android_asset/dist/index.html?isAndroid=true#" + url;
        return url;

    }

    /**
     * Passes the message text to the page's "newMessage" handler on the main thread and only logs
     * the integer the page returns.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void newMessage(MessageData messageData) {

        dwebView.callHandler("newMessage", new Object[]{messageData.getMessage()}, new OnReturnValue<Integer>() {
            @Override
            public void onValue(Integer retValue) {
                Log.d("jsbridge", "call succeed,return value is " + retValue);
            }
        });

    }

    /**
     * Black backdrop for fullscreen video; onTouchEvent returns true so touches reaching it are
     * consumed rather than passed to the views beneath it in the decor view.
     */
    static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }

    }

    /**
     * Fullscreen state: all three fields are non-null together while a video is fullscreen and are
     * cleared in hideCustomView.
     */
    private FrameLayout fullscreenContainer;
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;
    protected FrameLayout.LayoutParams COVER_SCREEN_PARAMS;

    /**
     * Allows one fullscreen view at a time. It unlocks rotation, wraps the video in a
     * FullscreenHolder on top of the decor view, hides the status bar and keeps the callback that
     * hideCustomView must invoke.
     */
    protected void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (this.customView != null) {
            callback.onCustomViewHidden();
            return;
        }

        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        fullscreenContainer = new FullscreenHolder(MainActivity.this);
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        Log.e(TAG, "JsServiceFragment back  customView = view");
        this.customView = view;

        setStatusBarVisibility(false);

        this.customViewCallback = callback;
    }


    /**
     * Undoes showCustomView: locks portrait, restores the status bar and removes the overlay.
     * customView is cleared before the callback runs, so a re-entrant call made while the callback
     * runs returns at the null check.
     */
    protected void hideCustomView() {


        if (customView == null) {
            return;
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            setStatusBarVisibility(true);
            FrameLayout decor = (FrameLayout) getWindow().getDecorView();
            decor.removeView(this.fullscreenContainer);
            this.fullscreenContainer = null;
            this.customView = null;
            this.customViewCallback.onCustomViewHidden();
            this.dwebView.setVisibility(View.VISIBLE);


        }
    }

    /**
     * 全屏切换
     */
    private void setStatusBarVisibility(boolean enabled) {
        // setFlags changes only the bits in the mask, so passing 0 clears FLAG_FULLSCREEN and
        // passing the flag sets it.
        int flag = enabled ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    /**
     * Returns the default display's height in pixels for the orientation current at the call.
     */
    public int getHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);

        int height = displayMetrics.heightPixels;

        return height;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // addView stores the given params object on the view, so these params are the shared
        // COVER_SCREEN_PARAMS. Setting them to match parent in landscape replaces the fixed pixel
        // height from initData, for the container too and for later fullscreen views.
        if (null != customView && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) customView.getLayoutParams();
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            customView.setLayoutParams(params);
            customView.requestLayout();
        }

    }

    /**
     * Time in milliseconds of the last root-level back press; being static it outlives this
     * activity instance, and its start value 0 makes the first press always show the hint.
     */
    static long exitTime;


    /**
     * Back first leaves fullscreen video, then goes back in web history, and only at the first
     * page starts the exit sequence.
     */
    @Override
    public void onBackPressed() {
        if (customView != null) {
            hideCustomView();
        } else if (dwebView.canGoBack()) {
            dwebView.goBack();
        } else {

            exit();
        }


    }

    private void exit() {
        // A second press within 2000 ms quits. Example: a press at 10000 records exitTime; a press
        // at 11500 gives 1500 and exits, but a press at 12500 gives 2500, so it shows the hint
        // again and records the new time.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            ArmsUtils.makeText(getApplicationContext(), "再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            try {
                finish();
                // After finish, System.exit(0) also ends the process, so nothing of the app keeps
                // running.
                System.exit(0);
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }


}
