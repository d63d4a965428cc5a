/*
 * Handles WeChat SDK callbacks for login authorization. onCreate and onNewIntent each create and
 * register an IWXAPI, then pass it the delivering intent with this activity as handler, so the SDK
 * calls onResp. When an auth response has errCode 0, the returned code is posted as a
 * ZKLoginPageEvent on LiveEventBus; codes -2, -4 and -1 show a toast instead. Each of these four
 * codes finishes the activity, while other codes and non-auth responses leave it open.
 */
package com.ralnonor.phonelive.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dranerio.common.event.ZKLoginPageEvent;
import com.dranerio.common.utils.ZKXToastUtils;

public class WXEntryActivity extends WechatHandlerActivity implements IWXAPIEventHandler {
    private IWXAPI api;
    /**
     * Holds the authorization code from the most recent successful login response; only onResp
     * sets it.
     */
    private String code;
    private String qr_code;
    private String tel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see this delivery rather than the
        // one that started the activity.
        this.setIntent(intent);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        api.handleIntent(intent, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        int type = baseResp.getType();
        // Only authorization responses are handled; any other response type is ignored and the
        // activity stays open.
        if (type == ConstantsAPI.COMMAND_SENDAUTH) {
            Log.v("code==", type + "=========");
            /*
              错误码     描述
                0      用户同意
               -4      用户拒绝授权
               -2      用户取消
            */
            if (baseResp.errCode == 0) {
                // The cast holds because the type check above has already matched
                // COMMAND_SENDAUTH.
                SendAuth.Resp authResp = (SendAuth.Resp) baseResp;
                code = authResp.code;
                Log.v("code==", "发送");
                // On success the code goes out on the event bus, then the activity finishes.
                LiveEventBus.get(ZKLoginPageEvent.class).post(new ZKLoginPageEvent(code));
                finish();
            } else if (baseResp.errCode == -2) {
                ZKXToastUtils.show("用户取消登录");
                finish();
            } else if (baseResp.errCode == -4) {
                ZKXToastUtils.show("用户拒绝登录");
                finish();
            }else if(baseResp.errCode==-1){
                ZKXToastUtils.show("登录失败");
                finish();
            }
        }
    }

    @Override
    public void onGetMessageFromWXReq(WXMediaMessage wxMediaMessage) {
        super.onGetMessageFromWXReq(wxMediaMessage);


    }

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage wxMediaMessage) {
        super.onShowMessageFromWXReq(wxMediaMessage);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
