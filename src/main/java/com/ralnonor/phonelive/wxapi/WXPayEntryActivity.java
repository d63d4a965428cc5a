/*
 * Receives WeChat payment results. onCreate and onNewIntent register an IWXAPI under APP_ID and
 * pass it the delivering intent with this activity as handler, which leads to onResp. errCode 0
 * shows a success toast and posts a ZKPayStatusEvent carrying wechatPaySuccess on LiveEventBus;
 * any other code shows a failure toast and posts nothing. The activity finishes after every
 * response.
 */
package com.ralnonor.phonelive.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dranerio.common.constant.ZKConstant;
import com.dranerio.common.event.ZKPayStatusEvent;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	public  String APP_ID = "YOUR_WECHAT_APP_ID";
	private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, APP_ID);
        api.registerApp(APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The analytics helper sees the new intent before the superclass and the SDK handle it.
        PushAutoTrackHelper.onNewIntent(this, intent);
        super.onNewIntent(intent);
        setIntent(intent);
        api = WXAPIFactory.createWXAPI(this, APP_ID);
        api.registerApp(APP_ID);
        api.handleIntent(intent, this);
    }

    public void onReq(BaseReq req) {
    }

    /**
     * The response type is never checked, so every response that reaches here is treated as a
     * payment result.
     */
    public void onResp(BaseResp resp) {
        Log.d("WXPayEntryActivity", "dev onPayFinish, errCode = " + resp.errCode);

        if (resp.errCode == 0) {
            Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
            LiveEventBus.get(ZKPayStatusEvent.class).post(new ZKPayStatusEvent(ZKConstant.UserAction.wechatPaySuccess));

        } else {
            Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
        }
        finish();
    }
}
