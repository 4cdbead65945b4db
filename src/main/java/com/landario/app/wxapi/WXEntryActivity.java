/*
 * Receives WeChat SDK callbacks for login and share results and routes each response by its error
 * code. Both onCreate and onNewIntent hand the incoming intent to the IWXAPI, which calls back
 * onResp. An auth success stores the returned code in a static application field. A share success
 * posts a completion request, whose result chooses an EventBus event from the static share type
 * and then clears that type. The other branches finish at once, while the share-success branch
 * finishes from the request's success or error callback.
 */
package com.landario.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.landario.app.LandaRioApplication;
import com.landario.app.event.GiftShareEndEvent;
import com.landario.app.event.ShareFinishEvent;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.network.HttpUtils;
import com.landario.library.base.task.ShareCompleteTask;
import com.landario.library.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Created in onCreate before the first handleIntent, and onNewIntent relies on it already
     * existing.
     */
    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before handleIntent, since wxApi is null until initWxApi has run.
        initWxApi();
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent replaces the stored intent, so later getIntent calls see this response and not
        // the launch intent.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    private void initWxApi() {
        // The same app id string goes to both the factory and registerApp. The true flag asks the
        // SDK to check the app signature.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * Incoming requests are ignored, so only responses drive this activity.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Denied, cancelled and any unlisted codes just close the activity and notify no one.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                // 授权失败了
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                // 取消授权 或 分享
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK:
                // Only an auth response carries a code, so any other OK response is treated as a
                // finished share.
                if (SendAuth.Resp.class.isInstance(baseResp)) {
                    // 授权成功
                    LandaRioApplication.weChatCode = ((SendAuth.Resp) baseResp).code;
                    finish();
                } else {
                    // 分享成功
                    ToastUtil.showToast("分享成功");
                    // getGroup supplies the tag that onStop later uses to cancel this request.
                    ShareCompleteTask shareCompleteTask = new ShareCompleteTask(WXEntryActivity.this) {
                        @Override
                        protected String getGroup() {
                            return WXEntryActivity.class.getSimpleName();
                        }

                        @Override
                        protected void onSuccess(BaseEntity response) {
                            // A shareType of "gift" posts GiftShareEndEvent. Any other value,
                            // including empty, posts ShareFinishEvent.
                            if ("gift".equals(LandaRioApplication.shareType)) {
                                EventBus.getDefault().post(new GiftShareEndEvent());
                            } else {
                                EventBus.getDefault().post(new ShareFinishEvent());
                            }
                            // The type is cleared on success and on error, so a later share cannot
                            // inherit a stale value.
                            LandaRioApplication.shareType = "";
                            WXEntryActivity.this.finish();
                        }

                        @Override
                        protected void onError(JSONObject response) {
                            LandaRioApplication.shareType = "";
                            WXEntryActivity.this.finish();
                        }
                    };
                    shareCompleteTask.setShowLoading(false);
                    // The post id and type come from static fields, so they must be filled before
                    // the share starts.
                    shareCompleteTask.postid = LandaRioApplication.sharePostId;

                    if (LandaRioApplication.shareToTimeline) {
                        shareCompleteTask.to = "wxfriend";
                    } else {
                        shareCompleteTask.to = "wxcircle";
                    }
                    shareCompleteTask.type = LandaRioApplication.shareType;
                    // Sent as a POST and parsed into BaseEntity. Only its callbacks close the
                    // activity.
                    shareCompleteTask.excutePostRequest(BaseEntity.class);
                }
                break;
            default:
                finish();
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Uses the same tag that getGroup returns, so a share report still in flight is cancelled
        // here.
        HttpUtils.cancelRequestsForTag(WXEntryActivity.class.getSimpleName());
    }
}
