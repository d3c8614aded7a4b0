// Stand-in for the Umeng share SDK's ShareAction (not served): shows a share board of the added
// buttons, and hands the media to the platform's app (WeChat or QQ) with the system's share intent.
package com.umeng.socialize;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends WEIXIN and WEIXIN_CIRCLE alike to the WeChat app, and QQ and QZONE alike to the QQ app, so
 * the user picks chat, moments or Qzone there, whereas Umeng posts straight to the chosen target.
 */
public class ShareAction {

    private final Activity activity;
    private final List<SnsPlatform> buttons = new ArrayList<>();
    private ShareBoardlistener boardListener;
    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private Object media;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    /** icon and grayIcon are drawable resource names. */
    public ShareAction addButton(String showword, String keyword, String icon, String grayIcon) {
        SnsPlatform button = new SnsPlatform();
        button.mShowWord = showword;
        button.mKeyword = keyword;
        button.mIcon = icon;
        buttons.add(button);
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        this.boardListener = listener;
        return this;
    }

    public void open(ShareBoardConfig config) {
        final Dialog board = new Dialog(activity);
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        for (final SnsPlatform button : buttons) {
            Button view = new Button(activity);
            view.setText(button.mShowWord);
            view.setCompoundDrawablesWithIntrinsicBounds(activity.getResources()
                    .getIdentifier(button.mIcon, "drawable", activity.getPackageName()), 0, 0, 0);
            view.setOnClickListener(v -> {
                board.dismiss();
                // 自定义按钮没有对应的 SHARE_MEDIA
                boardListener.onclick(button, null);
            });
            list.addView(view);
        }
        if (config.cancelButtonVisibility) {
            Button cancel = new Button(activity);
            cancel.setText(android.R.string.cancel);
            cancel.setOnClickListener(v -> board.dismiss());
            list.addView(cancel);
        }
        board.setContentView(list);
        if (config.position == ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM) {
            board.getWindow().setGravity(Gravity.BOTTOM);
        }
        board.show();
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        media = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        media = web;
        return this;
    }

    public void share() {
        boolean qq = platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.QZONE;
        String app = qq ? "com.tencent.mobileqq" : "com.tencent.mm";
        callback.onStart(platform);
        try {
            activity.getPackageManager().getPackageInfo(app, 0);
        } catch (PackageManager.NameNotFoundException e) {
            callback.onError(platform, new Throwable(qq ? "qq not install" : "weixin not install"));
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(app);
        UMImage image;
        if (media instanceof UMWeb) {
            UMWeb web = (UMWeb) media;
            intent.setType("text/plain")
                    .putExtra(Intent.EXTRA_SUBJECT, web.title)
                    .putExtra(Intent.EXTRA_TEXT, web.description + "\n" + web.url);
            image = web.thumb;
        } else {
            intent.setType("image/*");
            image = (UMImage) media;
        }
        if (image != null) {
            intent.putExtra(Intent.EXTRA_STREAM, image.uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        activity.startActivity(intent);
        // Reports success as soon as the target app is started, not when the share finishes as
        // Umeng does, and this stub never calls onCancel.
        callback.onResult(platform);
    }
}
