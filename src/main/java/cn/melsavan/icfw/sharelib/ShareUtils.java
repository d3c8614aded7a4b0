/*
 * Drives a bottom share board for a FragmentActivity and posts the shared content either to the
 * clipboard or to a social platform through one reusable ShareAction. ShareBoard builds the button
 * list once, opens the board, and routes each click through share. Copy-link buttons copy the
 * target URL. Any other button is matched against dataList and reaches sharedata, which sends
 * either the first media file as an image or a web link with a thumbnail. All of these steps read
 * the same mutable mShareData and dataList. Outcomes come back through umShareListener as toasts,
 * and the instance registers with the activity lifecycle so it is unhooked on destroy.
 */
package cn.melsavan.icfw.sharelib;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import cn.melsavan.icfw.sharelib.bean.ShareBtnData;
import cn.melsavan.icfw.sharelib.bean.ShareData;
import cn.melsavan.icfw.sharelib.constant.ShareConstant;
import cn.melsavan.icfw.sharelib.model.ShareModel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.melsavan.commonres.dialog.tdialog.TDialog;
import com.melsavan.commonres.dialog.tdialog.base.BindViewHolder;
import com.melsavan.commonres.dialog.tdialog.listener.OnBindViewListener;
import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.utils.ArmsUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class ShareUtils implements LifecycleObserver {

    /**
     * Created once per instance in the constructor; used both to show the board and to carry
     * platform, media and callback for each share.
     */
    ShareAction shareAction;
    DialogFragment mShareDialog, mLoadingDialog;

    //是否是游客
    private boolean isVistor = true;

    /**
     * Swapped wholesale by upDateShareData; every click reads the current reference, so changes
     * take effect for the next share.
     */
    ShareData mShareData;
    ShareResultCallBack shareResultCallBack;

    /**
     * Null until the first ShareBoard call; shareOtherApp looks buttons up here, so it only finds
     * matches after the board has been built.
     */
    List<ShareBtnData> dataList;
    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {

        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            // Only the exact string "false" skips the CreateStaticPath route; null, empty or any
            // other value takes the else branch, and both branches end in share(snsPlatform).
            if (!TextUtils.isEmpty(mShareData.getNeedHandle()) && mShareData.getNeedHandle().equals("false")) {
                mShareData.setTargetUrl(mShareData.getTargetUrl());
                share(snsPlatform);
            } else {
                CreateStaticPath(snsPlatform);
            }
        }
    };
    private boolean isContentShare = false;

    /**
     * Turns each platform outcome into a toast made of the platform label from shareResultStr plus
     * a result string.
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }


        @Override
        public void onResult(SHARE_MEDIA share_media) {
            showMessage(shareResultStr(share_media) + mContext.getString(R.string.shareSuccess));
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            String share = shareResultStr(share_media);
            String shareFailStr = "";
            // Install failures are recognised by exact message text; WeChat gets "not installed"
            // after its label, QQ also adds the QQ name, and anything else becomes a generic
            // failure.
            if(throwable.getMessage().equals("weixin not install")){
                shareFailStr = share + mContext.getString(R.string.uninstalled);

            } else if(throwable.getMessage().equals("qq not install")){
                shareFailStr = share + mContext.getString(R.string.umeng_socialize_text_qq_key) + mContext.getString(R.string.uninstalled);
            } else{
                shareFailStr = share + mContext.getString(R.string.shareFail);
            }
            showMessage(shareFailStr);
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            showMessage(shareResultStr(share_media) + mContext.getString(R.string.shareCancel));
        }
    };
    private FragmentActivity mContext;
    AppComponent app;
    ShareModel mModel;

    /**
     * Convenience constructor that starts with an empty ShareData, so content must be supplied
     * later through upDateShareData.
     */
    public ShareUtils(FragmentActivity activity, boolean _isVistor) {
        this(activity, _isVistor, new ShareData());
    }

    /**
     * mModel is built before init so init can register it as a lifecycle observer alongside this
     * instance.
     */
    public ShareUtils(FragmentActivity activity, boolean _isVistor, ShareData shareData) {
        this.mContext = activity;
        this.isVistor = _isVistor;
        this.mShareData = shareData;
        shareAction = new ShareAction(activity);
        app = ArmsUtils.obtainAppComponentFromContext(mContext);
        mModel = new ShareModel(app.repositoryManager());
        init();
    }


    /**
     * Replaces the reference rather than merging fields, so values not set on the new object are
     * lost.
     */
    public void upDateShareData(ShareData shareData){
        this.mShareData = shareData;
    }

    /**
     * Registers only when the activity is a LifecycleOwner; the model is added only if it is
     * itself a LifecycleObserver.
     */
    void init() {
        if (null != mContext && mContext instanceof LifecycleOwner) {
            ((LifecycleOwner) mContext).getLifecycle().addObserver(this);
            if (null != mModel && mModel instanceof LifecycleObserver) {
                ((LifecycleOwner) mContext).getLifecycle().addObserver(mModel);
            }
        }
    }

    public void setShareResultCallBack(ShareResultCallBack shareResultCallBack_) {
        this.shareResultCallBack = shareResultCallBack_;
    }

    /**
     * Passes an empty parameter, which keeps all five buttons.
     */
    public void ShareBoard() {
        ShareBoard("");
    }

    /**
     * Builds the buttons on the first call only, then re-attaches the click listener and opens the
     * board at the bottom with circular icons and a cancel button.
     */
    public void ShareBoard(String externalParams) {
        initSharBtnList(externalParams);
        ShareBoardConfig config = new ShareBoardConfig();
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setCancelButtonVisibility(true);
        shareAction.setShareboardclickCallback(shareBoardlistener);
        shareAction.open(config);
    }

    /**
     * Runs once per instance: a later call with a different externalParams does not change the
     * buttons. For example, "9" yields WeChat, Moments and copy (three buttons), while any other
     * value yields five. Buttons are added to shareAction in list order.
     */
    void initSharBtnList(String externalParams) {
        if (dataList == null) {
            dataList = new ArrayList<>();
            dataList.add(ShareBtnData.create(ShareConstant.Wechat_share));
            dataList.add(ShareBtnData.create(ShareConstant.Wechat_circle_share));

            if(!externalParams.equals("9")){
                dataList.add(ShareBtnData.create(ShareConstant.QQ_share));
                dataList.add(ShareBtnData.create(ShareConstant.Qzone_share));
            }
            dataList.add(ShareBtnData.create(ShareConstant.copy_share));
            for (ShareBtnData shareBtnData : dataList) {
                shareAction.addButton(shareBtnData.getShowword(), shareBtnData.getKeyword(), shareBtnData.getIcon(), shareBtnData.getGrayIcon());

            }
        }

    }

    public void share(SnsPlatform snsPlatform) {
        // The copy button is recognised by its fixed keyword and copies the current target URL
        // instead of opening a platform.
        if (snsPlatform.mKeyword.equals("umeng_socialize_copy_link")) {
            copy(mContext, mShareData.getTargetUrl());
        } else {
            shareOtherApp(snsPlatform);
        }
    }

    /**
     * Trims the URL before writing it to the clipboard and reports success with the label
     * "copyLink" before showing the toast.
     */
    public void copy(Context context, String shareUrl) {
        ClipboardManager clipboard = (ClipboardManager)
                context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(shareUrl.trim());
        if (shareResultCallBack != null) {
            shareResultCallBack.onShareCallBack(true, "copyLink");
        }
        showMessage("复制成功");
    }

    /**
     * Uses the first button whose keyword matches the click; if none matches, nothing is shared.
     */
    void shareOtherApp(SnsPlatform snsPlatform) {
        for (ShareBtnData data : dataList) {
            if (snsPlatform.mKeyword.equals(data.getKeyword())) {
                showShareConfirmDialog(data.getPlateformStr(), data.getShareMedia());
                break;
            }
        }
    }

    public void setContentShare(boolean _isContent) {
        isContentShare = _isContent;
    }

    void CreateStaticPath(final SnsPlatform snsPlatform){
        share(snsPlatform);
    }

    /**
     * Skips the toast once the activity is finishing, because the activity serves as the toast
     * context.
     */
    void showMessage(String result) {
        if(!mContext.isFinishing()) {
            ArmsUtils.makeText(mContext, result);
        }
    }

    /**
     * Replaces any loading dialog already shown, so at most one is referenced. The 300x300 dialog
     * ignores outside taps and consumes the back key, so only hideDialog closes it.
     */
    public void showDialog() {
        if (mLoadingDialog != null) {
            hideDialog();
        }

        mLoadingDialog = new TDialog.Builder(mContext.getSupportFragmentManager())
                .setLayoutRes(R.layout.commonres_dialog_loading)
                .setHeight(300)
                .setWidth(300)
                .setCancelableOutside(false)
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder viewHolder) {
                        TextView textView = viewHolder.getView(R.id.tv);
                        textView.setTextColor(mContext.getResources().getColor(R.color.text_color_black_type_4));
                    }
                })
                .setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (KeyEvent.KEYCODE_BACK == keyCode) {
                            return true;
                        }
                        return false;
                    }
                })
                .create()
                .show();
    }

    /**
     * dismissAllowingStateLoss lets this run after the activity has saved its state; clearing the
     * field makes repeat calls harmless.
     */
    public void hideDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismissAllowingStateLoss();
            mLoadingDialog = null;
        }
    }

    /**
     * The result callback reports success with the enum name before the share even starts.
     * Platform and listener are set on the shared ShareAction first, and then exactly one branch
     * supplies media and calls share().
     */
    void sharedata(SHARE_MEDIA share_media) {
        if (shareResultCallBack != null) {
            shareResultCallBack.onShareCallBack(true, share_media.toString());
        }
        shareAction.setPlatform(share_media).setCallback(umShareListener);

        // A null or empty media list falls through to a web-link share; otherwise only the first
        // file is sent as an image.
        if (null != mShareData.getMediaFiles() && mShareData.getMediaFiles().size() > 0) {
            UMImage image = new UMImage(mContext, mShareData.getMediaFiles().get(0));

            shareAction.withMedia(image);
            shareAction.share();
        } else {
            String targetUrl = mShareData.getTargetUrl();

            final UMWeb web = new UMWeb(targetUrl);

            if (!TextUtils.isEmpty(mShareData.getShareTitle())) {
                web.setTitle(mShareData.getShareTitle());
            }
            if (!TextUtils.isEmpty(mShareData.getShareText())) {
                web.setDescription(mShareData.getShareText());
            } else {
                try {
                    Uri uri = Uri.parse(targetUrl);
                    web.setDescription(uri.getAuthority());
                } catch (Exception exception) {
                    exception.printStackTrace();
                    web.setDescription("");
                }
            }

            if (!TextUtils.isEmpty(mShareData.getShareImageUrl())){
                // Glide loads asynchronously, so the share happens inside whichever callback
                // fires, not on return from sharedata.
                Glide.with(mContext)
                        .asBitmap()
                        .load(mShareData.getShareImageUrl())//设置链接
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                Bitmap bitmap = resource;
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                                byte[] b = baos.toByteArray();
                                // Integer division gives whole kilobytes. Above 30 KB each side is
                                // divided by the square root of size/30, which cuts the area by
                                // that ratio. For example, 90 KB at 1000x600 gives a ratio of 3,
                                // and each side is divided by about 1.732, giving roughly 577x346.
                                long size = b.length / 1024;
                                // 缩略图超过 30KB 时按面积比例缩小
                                if (size > 30) {
                                    double textSize = size / 30.0;
                                    double weight = bitmap.getWidth() / Math.sqrt(textSize);
                                    double height = bitmap.getHeight() / Math.sqrt(textSize);
                                    bitmap = zoomImage(bitmap, weight, height);
                                }
                                UMImage umImage = new UMImage(mContext, bitmap);
                                web.setThumb(umImage);

                                shareAction.withMedia(web);
                                shareAction.share();

                            }

                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                // On load failure the link is still shared, using the default
                                // drawable as its thumbnail.
                                if (mContext == null) {
                                    return;
                                }
                                UMImage umImage = new UMImage(mContext, R.drawable.default_user);
                                web.setThumb(umImage);

                                shareAction.withMedia(web);
                                shareAction.share();
                            }
                        });
            }else{
                // With no image URL the link is shared at once with the default drawable as
                // thumbnail.
                UMImage umImage = new UMImage(mContext, R.drawable.default_user);
                web.setThumb(umImage);

                shareAction.withMedia(web);
                shareAction.share();
            }
        }
    }

    /**
     * 按比例缩放图片
     *
     * @param origin    原图
     * @param newWidth  新宽度
     * @param newHeight 新高度
     * @return 新的bitmap
     */
    public Bitmap zoomImage(Bitmap origin, double newWidth, double newHeight) {
        // Scale factors are target over current size per axis, e.g. 577/1000 = 0.577; createBitmap
        // with filtering then returns a resized copy of the whole bitmap.
        float width = origin.getWidth();
        float height = origin.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidht = ((float) newWidth / width);
        float scaleHeight = ((float) newHeight / height);
        matrix.postScale(scaleWidht, scaleHeight);// 产生缩放后的Bitmap对象
        Bitmap newBitmap = Bitmap.createBitmap(origin, 0, 0, (int) width, (int) height, matrix, true);
        return newBitmap;
    }

    /**
     * Goes straight to sharedata for the chosen platform; no dialog is shown first.
     */
    void showShareConfirmDialog(String showText, final SHARE_MEDIA share_plateform) {
        sharedata(share_plateform);
    }

    /**
     * Dismisses with state loss allowed and nulls the field, so calling it again is harmless.
     */
    void hideConfitmDialog() {
        if (mShareDialog != null) {

            mShareDialog.dismissAllowingStateLoss();
            mShareDialog = null;
        }
    }

    /**
     * The string is "copyLink" for clipboard copies and the SHARE_MEDIA name for platform shares.
     */
    public interface ShareResultCallBack {
        void onShareCallBack(boolean isSuccess, String s);
    }


    /**
     * WEIXIN and WEIXIN_CIRCLE both map to the WeChat label and QZONE maps to the QQ zone label;
     * any other platform keeps its enum name, e.g. "QQ".
     */
    String shareResultStr(SHARE_MEDIA share_media) {
        String returnValue = share_media.toString();
        if (share_media.toString().equals("WEIXIN") || share_media.toString().equals("WEIXIN_CIRCLE")) {
            returnValue =  mContext.getString(R.string.umeng_socialize_text_weixin_key);
        } else if (share_media.toString().equals("QZONE")) {
            returnValue =  mContext.getString(R.string.umeng_socialize_text_qq_zone_key);
        }
        return returnValue;
    }

    /**
     * Only unregisters this observer; dialog cleanup and model teardown happen in the no-arg
     * onDestroy, which this callback does not call.
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    void onDestroy(LifecycleOwner owner) {
        owner.getLifecycle().removeObserver(this);
    }

    /**
     * Closes both dialogs before tearing down the model.
     */
    public void onDestroy() {
        hideConfitmDialog();
        hideDialog();
        if (null != mModel) {
            mModel.onDestroy();

        }
    }
}
