/*
 * Makes the two share-related server calls and hands the ShareData back through RxJava.
 * shareContent and shareStaticPath both first strip the app's download host from the target URL
 * with removePreRedundantString. On the first call they cache the result in orgTargetUrl, then
 * post a JSON body built with the shared Gson. shareContent re-emits the same ShareData once the
 * record call answers; shareStaticPath merges non-empty response fields into it. Both change the
 * passed-in ShareData as soon as they are called, before any request completes.
 */
package cn.melsavan.icfw.sharelib.model;

import android.text.TextUtils;

import cn.melsavan.icfw.sharelib.bean.ShareBtnData;
import cn.melsavan.icfw.sharelib.bean.ShareData;
import cn.melsavan.icfw.sharelib.model.api.CreateContentShareRequest;
import cn.melsavan.icfw.sharelib.model.api.CreateStaticPathRequest;
import cn.melsavan.icfw.sharelib.model.response.CreateContentShareResponse;
import cn.melsavan.icfw.sharelib.model.response.CreateStaticPathResponse;

import com.melsavan.frame.integration.IRepositoryManager;
import com.melsavan.frame.mvp.BaseModel;
import com.melsavan.frame.utils.ArmsUtils;
import com.melsavan.frame.utils.ContextHolder;
import com.melsavan.http.LmkjHttpUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * description:分享用Model
 */
public class ShareModel extends BaseModel {

    public ShareModel(IRepositoryManager manager) {
        super(manager);
    }

    /**
     * 分享流程开始
     *
     * @param shareData
     * @param item
     */
    public Observable<ShareData> shareContent(final ShareData shareData, ShareBtnData item) {
        CreateContentShareRequest createContentShare = new CreateContentShareRequest();
        createContentShare.setShareContentName(shareData.getShareFuncName());
        createContentShare.setShareType(shareData.getShareType());
        createContentShare.setNeedOAuth(shareData.getNeedOAuth());
        // The button's code becomes the share target; for example, Wechat_share is sent as "2".
        createContentShare.setShareTarget(item.getType() + "");

        //保存备份和将保存好的全路径
        if(TextUtils.isEmpty(shareData.getOrgTargetUrl())){
            String downloadUrl = removePreRedundantString(shareData.getTargetUrl());
            shareData.setTargetUrl(downloadUrl);
            createContentShare.setUrl(downloadUrl);
            shareData.setOrgTargetUrl(downloadUrl);
        }else {
            String downloadUrl = removePreRedundantString(shareData.getOrgTargetUrl());
            shareData.setOrgTargetUrl(downloadUrl);
            createContentShare.setUrl(shareData.getOrgTargetUrl());
        }

        // The response body is ignored. flatMap runs only after the call emits, then re-emits the
        // changed shareData; errors from execute pass through to the subscriber.
        return mRepositoryManager.obtainHttpUtil().postRequest("/rest/common/share/recordshareinfo.jhtml")
                .upJson(LmkjHttpUtil.gson.toJson(createContentShare))
                .execute(CreateContentShareResponse.class)
        .flatMap(new Function<CreateContentShareResponse, ObservableSource<ShareData>>() {
            @Override
            public ObservableSource<ShareData> apply(CreateContentShareResponse createContentShareResponse) throws Exception {
                return Observable.just(shareData);
            }
        });
    }

    //去掉多余的路径String
    String removePreRedundantString(String targetUrl) {
        if (targetUrl != null) {
            targetUrl = targetUrl.replace(ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext()).userService().getDownloadUrl(), "");
            targetUrl = targetUrl.replace(ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext()).userService().getDownloadUrl().replace("www.", ""), "");
        }
        return targetUrl;
    }

    /**
     * 更新分享数据，生成分享路径
     *
     * @param mShareData
     * @param item
     */
    public Observable<ShareData> shareStaticPath(final ShareData mShareData, ShareBtnData item) {
        // Copies the text, image, car, time, location and flag fields into the static-path
        // request.
        CreateStaticPathRequest createStaticPath = new CreateStaticPathRequest();
        createStaticPath.setBeginTime(mShareData.getShareBeginTime());
        createStaticPath.setCarId(mShareData.getShareCarId());
        createStaticPath.setContent(mShareData.getShareText());
        createStaticPath.setDiagType(mShareData.getDiagType());
        createStaticPath.setEndTime(mShareData.getShareEndTime());
        createStaticPath.setId(mShareData.getId());
        createStaticPath.setImage(mShareData.getShareImageUrl());
        createStaticPath.setLatitude(mShareData.getLatitude());
        createStaticPath.setLongitude(mShareData.getLongitude());
        createStaticPath.setRemarks(mShareData.getRemark());
        createStaticPath.setShareFuncName(mShareData.getShareFuncName());
        createStaticPath.setShareType(mShareData.getShareType());
        createStaticPath.setShareWay(mShareData.getShareWay());
        createStaticPath.setTitle(mShareData.getShareTitle());
        createStaticPath.setTimeType(mShareData.getTimeType());
        createStaticPath.setNeedOAuth(mShareData.getNeedOAuth());
        createStaticPath.setShareTarget(item.getType() + "");

        //保存备份和将保存好的全路径
        if(TextUtils.isEmpty(mShareData.getOrgTargetUrl())){
            String downloadUrl = removePreRedundantString(mShareData.getTargetUrl());
            mShareData.setTargetUrl(downloadUrl);
            createStaticPath.setPath(downloadUrl);
            mShareData.setOrgTargetUrl(downloadUrl);
        }else {
            String downloadUrl = removePreRedundantString(mShareData.getOrgTargetUrl());
            mShareData.setOrgTargetUrl(downloadUrl);
            createStaticPath.setPath(mShareData.getOrgTargetUrl());
        }


       // The response goes through updateShareDate, so the emitted ShareData carries the server's
       // values where they are non-empty.
       return mRepositoryManager.obtainHttpUtil().postRequest("/rest/common/staticPath.jhtml")
                .upJson(LmkjHttpUtil.gson.toJson(createStaticPath))
                .execute(CreateStaticPathResponse.class)
        .flatMap(new Function<CreateStaticPathResponse, ObservableSource<ShareData>>() {
            @Override
            public ObservableSource<ShareData> apply(CreateStaticPathResponse createStaticPathResponse) throws Exception {
                return Observable.just(updateShareDate(mShareData,createStaticPathResponse));
            }
        });
    }

    /**
     * Changes the object in place and returns it. Empty or null response values keep the existing
     * field. path and image are host-stripped; content and title are copied as given. orgTargetUrl
     * is not touched, so a later share still posts the cached path. For example, a response with a
     * path and an empty title changes only targetUrl.
     */
    ShareData updateShareDate(ShareData shareData, CreateStaticPathResponse response) {
        String path = response.getPath();
        if (!TextUtils.isEmpty(path)) {
            shareData.setTargetUrl(removePreRedundantString(path));
        }

        String image = response.getImage();
        if (!TextUtils.isEmpty(image)) {
            shareData.setShareImageUrl(removePreRedundantString(image));
        }

        String content = response.getContent();
        if (!TextUtils.isEmpty(content)) {
            shareData.setShareText(content);
        }

        String title = response.getTitle();
        if (!TextUtils.isEmpty(title)) {
            shareData.setShareTitle(title);
        }
        return shareData;
    }




}
