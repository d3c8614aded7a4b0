/*
 * Bridges a WebView page to native features, with each JavaScript-callable method taking a message
 * object and a CompletionHandler that answers the page asynchronously. Payments share state across
 * calls: pay stores the order in js_payInfo and the page's handler in payHandler. Then aliPay or
 * weChatPay requests a signed order, launches the payment SDK and queries the server for the
 * payment state, whose status completes payHandler. User id, city, city code, cities and uuid live
 * in one JS_CommonInfo that getCommonInfo loads from preferences and each update method rewrites
 * in full under "common_info". Page creation, uuid changes, phone calls and version checks are
 * posted as numbered messages to the host's Handler, and updateState later answers a pending
 * update request.
 */
package cn.melsavan.vexhibition.api;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import cn.melsavan.icfw.module_h5.util.dsbridge.CompletionHandler;
import cn.melsavan.icfw.sharelib.ShareUtils;
import cn.melsavan.icfw.sharelib.bean.ShareData;
import cn.melsavan.icfw.sharelib.model.request.CreateSignedOrderRequest;
import cn.melsavan.icfw.sharelib.model.response.CreateSignedOrderResponse;
import cn.melsavan.icfw.sharelib.model.response.QueryPaymentStateResponse;
import cn.melsavan.vexhibition.BuildConfig;
import cn.melsavan.vexhibition.entity.JS_CommonInfo;
import cn.melsavan.vexhibition.entity.JS_PayInfo;
import cn.melsavan.vexhibition.entity.JS_Share;
import cn.melsavan.vexhibition.entity.JS_ShareData;
import cn.melsavan.vexhibition.entity.JS_Update;

import com.alipay.sdk.app.PayTask;
import com.melsavan.frame.http.exception.ApiException;
import com.melsavan.frame.http.subsciber.BaseSubscriber;
import com.melsavan.frame.utils.ArmsUtils;
import com.melsavan.frame.utils.DataHelper;
import com.melsavan.frame.utils.LogUtils;
import com.melsavan.http.LmkjHttpUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsApi {

    /**
     * Message codes posted to mHandler; the host screen's Handler decides what each one triggers.
     */
    final public static int WEB_CREATED = 10;
    final public static int UUID = 11;
    final public static int CALL = 12;
    final public static int VERSION_CHECK = 15;
    final public static int VERSION_UPDATE = 16;

    String TAG = "JsApi";
    FragmentActivity mContext;
    RxPermissions rxPermissions;
    ShareUtils shareUtils;
    Handler mHandler;
    /**
     * Set by pay and completed by whichever path finishes the payment: aliPay's subscriber,
     * weChatPay's error branch, or onEventMainThread after WeChat returns. A newer pay call
     * replaces it.
     */
    CompletionHandler<String> payHandler;
    CompletionHandler<String> updateHandler;
    /**
     * Order of the latest pay call. createSignedOrder and queryPaymentStateResponse both read it
     * instead of taking parameters, so a payment check always uses the most recent order.
     */
    JS_PayInfo js_payInfo;
    Gson mGson;
    String COMMON_INFO = "common_info";
    /**
     * Null until getCommonInfo loads or creates it. The update methods and createSignedOrder
     * dereference it directly, so getCommonInfo must have run first.
     */
    JS_CommonInfo js_commonInfo;
    String version = BuildConfig.VERSION_NAME;
    /**
     * Created on the first WeChat payment and reused for later ones.
     */
    private IWXAPI api;

    public JsApi(FragmentActivity context, Handler handler) {
        this.mContext = context;
        this.mHandler = handler;
        // Uses the app component's Gson for every JSON reply and for the stored info.
        mGson = ArmsUtils.obtainAppComponentFromContext(mContext).gson();
        // RxPermissions is built from the activity, which is one reason a FragmentActivity is
        // required here.
        rxPermissions = new RxPermissions(context);
    }

    @JavascriptInterface
    public void pay(Object msg, CompletionHandler<String> handler) {
        LogUtils.i(TAG, "JavascriptInterface pay =" + msg);
        // A call that comes less than SYSTEM_DELAY_TIME (3000 ms) after the previous one is
        // dropped, and a dropped call still moves lastClickTime, so steady tapping keeps the
        // window open. For calls at 0, 2000 and 4000 ms only the first runs; the next call to run
        // is one at 7000 ms or later. A dropped call never completes its handler.
        final long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < SYSTEM_DELAY_TIME) {
            lastClickTime = currentTime;
            return;
        }
        lastClickTime = currentTime;

        // A msg that is not a JSONObject is ignored, and the handler is not completed.
        if (msg instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) msg;
            try {

                // A missing key throws JSONException, so no payment starts and payHandler and
                // js_payInfo keep their previous values.
                String orderId = jsonObject.getString("orderId");
                String payType = jsonObject.getString("payType");
                String shopId = jsonObject.getString("shopId");

                // Both fields are replaced before payment starts because the payment chains and
                // the WeChat callback read them later.
                js_payInfo = new JS_PayInfo(orderId,payType,shopId);
                this.payHandler = handler;
                if(aliPayType.equals(payType)){
                    aliPay();
                } else {
                    weChatPay();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs the Alipay flow in three steps: get a signed order, pay, then ask the server for the
     * final state. The page receives the server's result status, or "1" on any error along the
     * chain.
     */
    public void aliPay(){
        Log.e(TAG,"aliPay");

        createSignedOrder()
                .observeOn(Schedulers.io())
                .flatMap(new Function<CreateSignedOrderResponse, ObservableSource<QueryPaymentStateResponse>>() {
                    @Override
                    public ObservableSource<QueryPaymentStateResponse> apply(CreateSignedOrderResponse createSignedOrderResponse) throws Exception {
                        Log.e(TAG,new Gson().toJson(createSignedOrderResponse));
                        PayTask alipay = new PayTask(mContext);
                        alipay.payV2(createSignedOrderResponse.getSignature(), true);
                        return queryPaymentStateResponse();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<QueryPaymentStateResponse>() {
                    @Override
                    public void onError(ApiException e) {
                        Log.e(TAG,"aliPay onError = " + e.getMessage());
                        payHandler.complete("1");
                    }
                    @Override
                    public void onNext(QueryPaymentStateResponse queryPaymentStateResponse) {
                        Log.e(TAG,"aliPay onNext = " + new Gson().toJson(queryPaymentStateResponse));
                        payHandler.complete(queryPaymentStateResponse.getResultStatus());
                    }
                });
    }

    /**
     * Starts the WeChat flow, but only the signed-order request happens here. The payment result
     * arrives later as a BaseResp event, and onEventMainThread completes payHandler from it; here
     * the handler is completed only on error, with "1".
     */
    public void weChatPay(){
        createSignedOrder()
                .subscribe(new BaseSubscriber<CreateSignedOrderResponse>() {
                    @Override
                    public void onError(ApiException e) {
                        Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                        payHandler.complete("1");
                    }
                    @Override
                    public void onNext(CreateSignedOrderResponse createSignedOrderResponse) {
                        super.onNext(createSignedOrderResponse);
                        // Copies the server's signed parameters field by field into the WeChat pay
                        // request; the signature is taken from the server response, not computed
                        // on the device.
                        PayReq request = new PayReq();
                        request.appId = createSignedOrderResponse.getAppid();
                        request.partnerId = createSignedOrderResponse.getPartnerid();
                        request.prepayId= createSignedOrderResponse.getprepayid();
                        request.nonceStr= createSignedOrderResponse.getNoncestr();
                        request.timeStamp= createSignedOrderResponse.getTimestamp();
                        request.packageValue = createSignedOrderResponse.getPack();
                        request.sign= createSignedOrderResponse.getSignature();
                        if (api == null){
                            api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
                        }
                        api.sendReq(request);
                    }
                });
    }

    /**
     * Builds the signing request from the latest pay call and the stored user id, serializes it
     * with the HTTP utility's Gson and POSTs it as a JSON body.
     */
    Observable<CreateSignedOrderResponse> createSignedOrder(){
        CreateSignedOrderRequest request = new CreateSignedOrderRequest();
        request.setType(js_payInfo.getPayType());
        request.setOrderId(js_payInfo.getOrderId());
        request.setUserId(js_commonInfo.getUserId());
        request.setShopId(js_payInfo.getShopId());

        String param = LmkjHttpUtil.gson.toJson(request);
        return ArmsUtils.obtainAppComponentFromContext(mContext).LmkjHttpUtil().postRequest("/rest/order/sign.jhtml").upJson(param).execute(CreateSignedOrderResponse.class);
    }

    /**
     * Asks the server for the payment state of the order in js_payInfo. It sends clientType "0"
     * plus user, shop, type and order id as query parameters, and both payment flows call it after
     * their SDK returns.
     */
    Observable<QueryPaymentStateResponse> queryPaymentStateResponse(){
        return ArmsUtils.obtainAppComponentFromContext(mContext).LmkjHttpUtil().get("/rest/order/paymentState.jhtml")
                .params("clientType", "0")
                .params("userId", js_commonInfo.getUserId())
                .params("shopId", js_payInfo.getShopId())
                .params("type",js_payInfo.getPayType())
                .params("orderId",js_payInfo.getOrderId())
                .execute(QueryPaymentStateResponse.class);
    }

    /**
     * Receives SDK responses through EventBus on the main thread, so it runs only while this
     * object is registered. Non-pay responses are ignored. For a WeChat pay response, its own code
     * is not read; the server is queried instead and its status completes payHandler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseResp resp) {
        if (resp != null) {
            if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
                queryPaymentStateResponse()
                        .subscribe(new BaseSubscriber<QueryPaymentStateResponse>() {
                            @Override
                            public void onError(ApiException e) {
                                payHandler.complete("1");
                            }
                            @Override
                            public void onNext(QueryPaymentStateResponse queryPaymentStateResponse) {
                                payHandler.complete(queryPaymentStateResponse.getResultStatus());
                                // The toast shows the server's error message text whatever the
                                // status was.
                                Toast.makeText(mContext, queryPaymentStateResponse.getErrorMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        }
    }

    /**
     * Collects title, imgUrl, desc and url into share data, asks for storage permission, then
     * opens the share board. A missing key stops reading at that key, leaving it and the later
     * fields unset, yet the share still goes ahead. A msg that is not a JSONObject does nothing.
     */
    @JavascriptInterface
    public void share(Object msg, CompletionHandler<String> handler) {
        LogUtils.i(TAG,"JavascriptInterface share =" + msg);

        JS_ShareData shareData = new JS_ShareData();

        if (msg instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) msg;
            try {

                shareData.setShareTitle(jsonObject.getString("title"));
                shareData.setShareThumImage(jsonObject.getString("imgUrl"));
                shareData.setShareText(jsonObject.getString("desc"));
                shareData.setShareUrl(jsonObject.getString("url"));

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // If storage access is denied, the thumbnail url is emptied and the share goes on
            // without an image.
            rxPermissions
                    .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(granted -> {
                        if (!granted) { // Oups permission denied
                            shareData.setShareThumImage("");
                        }

                        LogUtils.d(TAG,"shareData = " + mGson.toJson(shareData));
                        onShareClick(shareData,handler);
                    });


        }
    }


    /**
     * msg is turned into text and reparsed, so a JSONObject and a JSON string both work. The user
     * id is stored in the shared info and the whole object is rewritten to preferences; the page
     * gets no answer.
     */
    @JavascriptInterface
    public void updateUserId(Object msg, CompletionHandler<String> handler) {
        LogUtils.i(TAG,"JavascriptInterface updateUserId = " + msg);
        try {
            JSONObject jsonObject = new JSONObject(String.valueOf(msg));
            String userId = jsonObject.getString("userId");
            js_commonInfo.setUserId(userId);
            DataHelper.setStringSF(mContext,COMMON_INFO, mGson.toJson(js_commonInfo));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as updateUserId, for the city field.
     */
    @JavascriptInterface
    public void updateCity(Object msg, CompletionHandler<String> handler) {
        LogUtils.i(TAG,"JavascriptInterface updateCity = " + msg);
        try {
            JSONObject jsonObject = new JSONObject(String.valueOf(msg));
            String city = jsonObject.getString("city");
            js_commonInfo.setCity(city);
            DataHelper.setStringSF(mContext,COMMON_INFO, mGson.toJson(js_commonInfo));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only posts VERSION_UPDATE; the host's Handler does the work and the page gets no answer
     * here.
     */
    @JavascriptInterface
    public void update(Object msg, CompletionHandler<String> handler) {
        LogUtils.i(TAG,"JavascriptInterface update = " + msg);
        mHandler.sendEmptyMessage(VERSION_UPDATE);
    }

    /**
     * Keeps the handler so updateState can answer it when the host's version check ends; a later
     * call replaces the stored handler.
     */
    @JavascriptInterface
    public void getUpdateStatus(Object msg, CompletionHandler<String> handler) {
        LogUtils.i(TAG,"JavascriptInterface getUpdateStatus = " + msg);
        this.updateHandler = handler;
        mHandler.sendEmptyMessage(VERSION_CHECK);
    }

    /**
     * Same pattern as updateUserId, for the city code.
     */
    @JavascriptInterface
    public void updateCityCode(Object msg, CompletionHandler<String> handler) {
        LogUtils.i(TAG,"JavascriptInterface updateCityCode = " + msg);
        try {
            JSONObject jsonObject = new JSONObject(String.valueOf(msg));
            String cityCode = jsonObject.getString("cityCode");
            js_commonInfo.setCityCode(cityCode);
            DataHelper.setStringSF(mContext,COMMON_INFO, mGson.toJson(js_commonInfo));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the whole city list. An element that cannot be read as a string is skipped and the
     * rest are kept. A missing cities array throws before the assignment, so the stored list stays
     * unchanged.
     */
    @JavascriptInterface
    public void updateCities(Object msg, CompletionHandler<String> handler) {
        LogUtils.i(TAG,"JavascriptInterface updateCities = " + msg);
        List<String> cities = new ArrayList<String>();
        try {
            JSONObject jsonObject = new JSONObject(String.valueOf(msg));
            JSONArray citiesArray = jsonObject.getJSONArray("cities");
            int citiesLength = citiesArray.length();
            for (int i = 0; i < citiesLength; i++) {
                try {
                    cities.add(citiesArray.getString(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            js_commonInfo.setCities(cities);
            DataHelper.setStringSF(mContext, COMMON_INFO, mGson.toJson(js_commonInfo));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Saves the uuid, and clears userId when the uuid is empty, so both are saved together in one
     * write. The uuid is then passed to the host as a UUID message when a Handler exists.
     */
    @JavascriptInterface
    public void updateUuId(Object msg, CompletionHandler<String> handler) {
        LogUtils.i(TAG,"JavascriptInterface updateUuId = " + msg);
        try {
            JSONObject jsonObject = new JSONObject(String.valueOf(msg));
            String uuId = jsonObject.getString("uuId");
                js_commonInfo.setUuid(uuId);
            if (TextUtils.isEmpty(uuId)){
                js_commonInfo.setUserId("");
            }
            DataHelper.setStringSF(mContext,COMMON_INFO, mGson.toJson(js_commonInfo));
            if (mHandler != null){
                Message message = mHandler.obtainMessage(UUID);
                message.obj = uuId;
                message.sendToTarget();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the shared info on the first call. If nothing is stored, a fresh object carrying the
     * app version is created and returned but not saved; otherwise the stored JSON is parsed. If
     * parsing fails, js_commonInfo stays null and the raw stored text is still returned, so the
     * next call tries again. Later calls return the in-memory object serialized afresh.
     */
    @JavascriptInterface
    public void getCommonInfo(Object msg, CompletionHandler<String> handler) {
        LogUtils.i(TAG,"JavascriptInterface getCommonInfo");
        if (js_commonInfo == null){
            String result = DataHelper.getStringSF(mContext,COMMON_INFO);
            if (TextUtils.isEmpty(result)){
                js_commonInfo = new JS_CommonInfo();
                // Only a newly created object gets the version; stored info keeps whatever version
                // it was saved with.
                js_commonInfo.setVersion(version);
                result = mGson.toJson(js_commonInfo);

            } else {
                try {
                    js_commonInfo = mGson.fromJson(result,JS_CommonInfo.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
            LogUtils.i(TAG,"JavascriptInterface getCommonInfo complete = " + result);
            handler.complete(result);
        } else {
            LogUtils.i(TAG,"JavascriptInterface getCommonInfo complete = " + mGson.toJson(js_commonInfo));
            handler.complete(mGson.toJson(js_commonInfo));
        }
    }

    /**
     * Forwards the phone number to the host as a CALL message; nothing is dialled here and the
     * page gets no answer.
     */
    @JavascriptInterface
    public void call(Object msg, CompletionHandler<String> handler) {
        LogUtils.i(TAG,"JavascriptInterface call");

        try {
            JSONObject jsonObject = new JSONObject(String.valueOf(msg));
            String phone = jsonObject.getString("phone");
            if (mHandler != null){
                Message message = mHandler.obtainMessage(CALL);
                message.obj = phone;
                message.sendToTarget();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 检查手机上是否安装了指定的软件
     * @param context
     * @param packageName：应用包名
     * @return
     */
    private boolean isAvilible(Context context, String packageName){
        final PackageManager packageManager = context.getPackageManager();//获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);//获取所有已安装程序的包信息
        List<String> pName = new ArrayList<String>();//用于存储所有已安装程序的包名
        //从pinfo中将包名字逐一取出，压入pName list中
        if(pinfo != null){
            // Walks every installed package, so the cost grows with the number of apps on the
            // device.
            for(int i = 0; i < pinfo.size(); i++){
                pName.add(pinfo.get(i).packageName);

            }
        }
        return pName.contains(packageName);//判断pName中是否有目标程序的包名，有TRUE，没有FALSE
    }

    /**
     * Reads current and target points, each with location lat, lon and name, and starts driving
     * directions. The Baidu Map app is opened by URI if it is installed; otherwise the Baidu web
     * directions page is opened. All values are joined into the URL as given, without encoding.
     */
    @JavascriptInterface
    public void route(Object msg, CompletionHandler<String> handler) {
        LogUtils.i(TAG,"JavascriptInterface route =" + msg);

        if (msg instanceof JSONObject) {

            JSONObject jsonObject = (JSONObject) msg;
            try {
                JSONObject current = jsonObject.getJSONObject("current");
                JSONObject location = current.getJSONObject("location");
                String lat = location.getString("lat");
                String lon = location.getString("lon");
                String name = current.getString("name");

                JSONObject target = jsonObject.getJSONObject("target");
                JSONObject location1 = target.getJSONObject("location");
                String lat1 = location1.getString("lat");
                String lon1 = location1.getString("lon");
                String name1 = target.getString("name");


                if (isAvilible(mContext, "com.baidu.BaiduMap")) {
                    try {
                        Intent intent = new Intent();
                        // For current lat "31.2", lon "121.4", name "A" and target lat "31.3", lon
                        // "121.5", the query becomes
                        // region=A&origin=31.2,121.4&destination=31.3,121.5&mode=driving. The
                        // target name is not part of this URI.
                        final String url = "baidumap://map/direction?region="+name+"&origin="+lat+","+lon+"&destination="+lat1+","+lon1+"&mode=driving";
                        LogUtils.i(TAG, "百度导航 = " + url);
                        intent.setData(Uri.parse(url));
                        mContext.startActivity(intent);
                    } catch (Exception e) {
                        // A failure to start the app is only logged.
                        LogUtils.e("intent", e.getMessage());
                    }
                }else{
                    //没有安装百度地图的时候，通过 API 唤起百度地图网页版
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    // Unlike the app URI, the web URL also carries both names, as
                    // latlng:lat,lon|name:name for origin and destination.
                    final String url = "http://api.map.baidu.com/direction?origin=latlng:"+lat+","+lon+"|name:"+name+"&destination=latlng:"+lat1+","+lon1+"|name:"+name1+"&mode=driving&region="+name+"&output=html";
                    LogUtils.i(TAG, "百度导航 = " + url);
                    intent.setData(Uri.parse(url));
                    mContext.startActivity(intent);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @JavascriptInterface
    public void webAppCreated(Object msg, CompletionHandler<String> handler) {
        LogUtils.i(TAG,"JavascriptInterface webAppCreated");
        // Tells the host that the page has been created by posting WEB_CREATED.
        mHandler.sendEmptyMessage(WEB_CREATED);
    }

    /**
     * Minimum gap in milliseconds between pay calls that are acted on; see the check in pay.
     */
    final private int SYSTEM_DELAY_TIME = 3000;
    private long lastClickTime = 0;


    /**
     * Logs the calling thread and hands off to shareBoard, which moves the work onto the UI
     * thread.
     */
    void onShareClick(JS_ShareData shareData, CompletionHandler<String> handler) {
        LogUtils.d(TAG,"onShareClick = "+Thread.currentThread().getName());
        shareBoard(shareData,handler);
    }
    /**
     * payType value that selects Alipay in pay; every other value goes to WeChat.
     */
    final private String aliPayType = "0";
    final private String weiChartPayType = "1";

    /**
     * Shows the share board from the activity's UI thread. The first share creates ShareUtils with
     * its data; later shares reuse the same instance and only swap in new data. The page's handler
     * is answered when the share result comes back.
     */
    private void shareBoard(JS_ShareData shareData, CompletionHandler<String> handler) {

        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ShareData data = new ShareData();
                LogUtils.d(TAG,"onShareClick JS_ShareData= "+mGson.toJson(shareData));
                data.setShareTitle(shareData.getShareTitle());
                data.setTargetUrl(shareData.getShareUrl());
                data.setShareImageUrl(shareData.getShareThumImage());
                data.setShareText(shareData.getShareText());

                if (shareUtils == null) {
                    shareUtils = new ShareUtils(mContext, true, data);
                } else {
                    shareUtils.upDateShareData(data);
                }
                // set on every share, so each result answers the page's current call
                shareUtils.setShareResultCallBack(new ShareUtils.ShareResultCallBack() {
                        @Override
                        public void onShareCallBack(boolean success, String position) {
                            JS_Share js_share = new JS_Share();
                            if (success) {
                                // The result code is "100" on success and "900" otherwise.
                                js_share.setResultCode("100");
                            } else {
                                js_share.setResultCode("900");
                            }
                            if (position != null) {
                                // WEIXIN_CIRCLE is tested before WEIXIN because it contains that
                                // text and would otherwise map to "wechat". Unrecognised positions
                                // pass through unchanged, and a null position leaves the field
                                // unset.
                                if (position.contains("WEIXIN_CIRCLE")) {
                                    js_share.setPosition("wechatMoments");
                                } else if (position.contains("WEIXIN")) {
                                    js_share.setPosition("wechat");
                                } else if (position.contains("QZONE")) {
                                    js_share.setPosition("qqSpace");
                                } else if (position.contains("QQ")) {
                                    js_share.setPosition("qq");
                                } else {
                                    js_share.setPosition(position);
                                }

                            }
                            handler.complete(mGson.toJson(js_share));
                        }
                    });
                LogUtils.i(TAG,"shareUtils.ShareBoard()");
                shareUtils.ShareBoard();

            }
        });
    }

    /**
     * Called by the host when a version check finishes. It answers the handler saved by
     * getUpdateStatus and does nothing if the page never asked.
     */
    public void updateState(JS_Update js_update) {
        if (updateHandler != null){
            LogUtils.e(TAG+"更新","updateState = " + mGson.toJson(js_update));
            updateHandler.complete(mGson.toJson(js_update));
        }
    }
}
