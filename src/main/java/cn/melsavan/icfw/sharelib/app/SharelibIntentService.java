/*
 * Sets up the sharing SDKs on IntentService's worker thread when started with action_key set to
 * action_init. Umeng is configured, WeChat and QQ platform keys are set, and a WeChat API object
 * is created and registered. Finally the Umeng share API is obtained.
 */
package cn.melsavan.icfw.sharelib.app;

import android.app.IntentService;
import android.content.Intent;

import com.melsavan.frame.utils.ContextHolder;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

/**
 * <p>描述：包含分享的一些初始化设置，调用startService(new Intent(this, SharelibIntentService.class).putExtra(SharelibIntentService.action_key, SharelibIntentService.action_init));</p>
 * 做的事：
 * <ul>
 * <li> 友盟SDK的初始化</li>
 * <li> QQ和微信SDK的初始化</li>
 * </ul>
 */
public class SharelibIntentService extends IntentService {

	/**
	 * 初始化动作标识
	 */
	public static String action_key = "SharelibIntentService_action";

	public static String action_init = "SharelibIntentService_init";

	/**
	 * The system uses this no-argument constructor to create the service; the name becomes the
	 * worker thread's name.
	 */
	public SharelibIntentService() {
		this("SharelibIntentService");
	}

	public SharelibIntentService(String name) {
		super(name);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String action = intent.getStringExtra(action_key);

		// Calling equals on the constant means a missing extra reads as null and skips setup
		// instead of throwing.
		if (action_init.equals(action)) {

			UMConfigure.init(this, "YOUR_UMENG_APPKEY", "umeng", 1, "");

			PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
			PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");

			IWXAPI wxapi = WXAPIFactory.createWXAPI(ContextHolder.getContext(), null);
			wxapi.registerApp("YOUR_WEIXIN_APP_ID");
			//友盟分享SDK初始化
			UMShareAPI.get(getApplicationContext());
		}
	}
}
