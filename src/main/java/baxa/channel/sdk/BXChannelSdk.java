/*
 * Connects the host SDK framework to the game center SDK for login-free payments and exit. init
 * starts the game center with the secret from the SDK parameters and sets the static Instance the
 * pay callbacks read, so it must run first. paySdk starts a single payment whose result returns
 * through payNotify, and sdkExit reports the exit through notifyUnitySdk.
 */
package baxa.channel.sdk;

import com.peldario.sdk.core.sdk.BXSDKUtils;
import com.peldario.sdk.core.sdk.bean.BXNotifyDataBean;
import com.peldario.sdk.core.sdk.bean.BXSdkPayData;
import com.peldario.sdk.core.sdk.handler.BXSDKHandler;
import com.peldario.sdk.core.tools.BXLogTools;
import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.callback.SinglePayCallback;
import com.nearme.game.sdk.common.model.biz.PayInfo;

import java.util.HashMap;
import java.util.Map;

public class BXChannelSdk extends BXSDKHandler {
	/**
	 * Both are parameter names looked up through getSdkParam, not the values themselves.
	 */
	final String APP_SECRET = "APP_SECRET";
	final String pfuGameId = "pfuGameId";

	private static BXChannelSdk Instance = null;

	public BXChannelSdk() {

	}

	private void notifyUnitySdk(String id, int type) {
		BXNotifyDataBean bean = new BXNotifyDataBean();
		bean.setId(id);
		bean.setType(type);
		BXSDKUtils.notifyUnitySdk(activity, bean);
	}

	private void payNotify(int type, String pid, String messageDesc) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("desc", messageDesc); // 错误或成功的信息
		map.put("payName", pid); // 请填写shop-fragment-pname中的值
		BXSDKUtils.payNotify(activity, type, map);
	}

	@Override
	protected void init() {
		Instance = this;
		BXLogTools.DebugLog("oppo app-secret 游戏中心密钥 loaded");
		GameCenterSDK.init(getSdkParam(APP_SECRET), activity);

		BXLogTools.DebugLog("OPPO INIT OK");
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void onPause() {
		GameCenterSDK.getInstance().onPause();
	}

	@Override
	public void onResume() {
		GameCenterSDK.getInstance().onResume(activity);
	}

	BXSdkPayData myPayData;

	@Override
	protected boolean paySdk(BXSdkPayData pData) {
		// Stored in a field because the pay callbacks read it back through Instance; a newer
		// paySdk call replaces it before an older callback runs.
		myPayData = pData;
		Map<String, String> custom = pData.getItemData().getCustom();
		// A missing or non-numeric price makes parseInt throw before any pay call starts.
		int price = Integer.parseInt(custom.get("price"));
		PayInfo payInfo = new PayInfo(pData.getOrder() + "", getSdkParam(pfuGameId), price);

		BXLogTools.DebugForceLog("pay Info pfuGameId " + getSdkParam(pfuGameId));

		payInfo.setProductName(custom.get("pname"));
		payInfo.setAttach(getSdkParam(pfuGameId));
		payInfo.setCallbackUrl(getSdkParam("serviceUrl"));
		GameCenterSDK.getInstance().doSinglePay(activity, payInfo, new SinglePayCallback() {
			@Override
			public void onCallCarrierPay(PayInfo info, boolean isCarrierPay) {
			}

			@Override
			public void onFailure(String s, int i) {
				// Failure is sent with type 0 and success with type 1; the SDK's own message and
				// code are not passed on.
				payNotify(0, Instance.myPayData.getPayName(), "支付失败");
			}

			@Override
			public void onSuccess(String s) {
				payNotify(1, Instance.myPayData.getPayName(), "支付成功");
			}
		});
		// Returns as soon as the request is started; the outcome arrives later through the
		// callback.
		return true;
	}

	public void sdkExit(String param) {
		GameCenterSDK.getInstance().onExit(activity, new GameExitCallback() {
			@Override
			public void exitGame() {
				notifyUnitySdk("1003",99);
			}
		});
	}
}
