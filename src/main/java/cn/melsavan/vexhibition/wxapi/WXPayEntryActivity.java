/*
 * Short-lived activity that hands its launch intent to the WeChat SDK and then finishes. The SDK
 * reports the result through onResp, which posts it unchanged on the default EventBus.
 */
package cn.melsavan.vexhibition.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果页：微信支付完成后打开本页，支付结果经 EventBus 交给 JsApi.onEventMainThread
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID").handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // The whole BaseResp is posted as the event, so a subscriber receives it only if its
        // parameter type is the object's runtime class or one of its supertypes.
        EventBus.getDefault().post(resp);
    }
}
