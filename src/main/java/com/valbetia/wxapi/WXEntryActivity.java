package com.valbetia.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.valbetia.KKApplication;
import com.valbetia.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat hands its login and share answers to this activity (the SDK looks it up as
 * <app package>.wxapi.WXEntryActivity). It has no view and closes once the answer is read.
 * A login answer leaves its code in KKApplication.wxCode, which LoginActivity and BindInfoActivity
 * send on resume (ThreadLoginUtil.getWXToken). A share answer clears wxCode, which ThreadShared set
 * to "share", so no screen sends it as a login code.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // An intent the SDK can't read has no answer in it.
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtils.d("WXEntry onResp", resp.getType(), resp.errCode, resp.errStr);
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                KKApplication.wxCode = ((SendAuth.Resp) resp).code;
            } else {
                KKApplication.wxCode = null;
                if (resp.errCode == BaseResp.ErrCode.ERR_AUTH_DENIED) {
                    ToastUtils.showShort(R.string.auth_fail);
                }
            }
        } else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            KKApplication.wxCode = null;
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    ToastUtils.showShort(R.string.user_share_success);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    ToastUtils.showShort(R.string.user_cancel_share);
                    break;
                default:
                    ToastUtils.showShort(R.string.user_share_fail);
                    break;
            }
        }
        finish();
    }
}
