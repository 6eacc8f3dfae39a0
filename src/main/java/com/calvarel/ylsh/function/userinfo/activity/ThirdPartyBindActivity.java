/*
 * Shows whether the signed-in account is linked to a WeChat or QQ login, and lets the user change
 * it; the service comes from the "value" extra, "wechat" or "qq". init loads the cached avatar and
 * nickname, sets up both SDK clients and the two broadcast receivers, then calls getBindUnion.
 * That call's result is stored in bIndInfoBean and picks between the bound and unbound layouts.
 * The bind button starts the SDK login when the service has no binding, and otherwise opens an
 * unbind confirmation popup. Login results come back asynchronously (a WeChat code by broadcast, a
 * QQ token through iUiListener) and are signed and posted. Every successful bind or unbind ends by
 * calling getBindUnion again to redraw.
 */
package com.calvarel.ylsh.function.userinfo.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.calvarel.ylsh.Constans;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.activity.BaseActivity;
import com.calvarel.ylsh.network.NetWorkManager;
import com.calvarel.ylsh.network.bean.BindInfoBean;
import com.calvarel.ylsh.network.bean.UserInfoBean;
import com.calvarel.ylsh.network.exception.ApiException;
import com.calvarel.ylsh.sharedpreferences.SpUtils;
import com.calvarel.ylsh.utils.SignUtils;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.ImageUtils;

import java.util.Map;

import me.panpf.sketch.SketchImageView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第三方绑定
 */
public class ThirdPartyBindActivity extends BaseActivity {

    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.bind_text_rl)
    RelativeLayout bindBgRl;
    @BindView(R.id.bind_true_img)
    ImageView bindImg;
    @BindView(R.id.bind_text)
    TextView bindText;
    @BindView(R.id.my_head_img)
    SketchImageView headImg;
    @BindView(R.id.my_nickname_tv)
    TextView nickNameTv;
    @BindView(R.id.bound_status_img)
    ImageView boundStatusImg;
    @BindView(R.id.bound_status_tv)
    TextView boundStatusTv;
    @BindView(R.id.third_party_head_img)
    SketchImageView boundHeadImg;
    @BindView(R.id.bind_btn)
    Button bindBtn;
    @BindView(R.id.account_bind_empty_view)
    QMUIEmptyView emptyView;
    /**
     * Holds "wechat" or "qq" from the launching intent. Every switch and equals below assumes it
     * is non-null, since switching on a null String throws NullPointerException.
     */
    private String bindType;
    private UserInfoBean userInfoBean;
    /**
     * Null until the first getBindUnion success. An empty getWechat or getQq in it means that
     * service is unbound, which decides between login and unbind when the button is clicked.
     */
    private BindInfoBean bIndInfoBean;
    private IWXAPI api;
    private Tencent mTencent;
    /**
     * Non-cancelable loading dialog shared by both bind flows and getBindUnion; whichever callback
     * ends a flow has to dismiss it.
     */
    private QMUITipDialog mTipDialog;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_third_party_bind;
    }

    @Override
    protected void init() {
        // The back arrow just closes the screen; no request is cancelled.
        backImg.setOnClickListener(v -> finish());
        bindType = getIntent().getStringExtra("value");

        // Avatar and nickname come from shared preferences, not the network, and stay at the
        // layout defaults when nothing is stored.
        String headImgPath = (String) SpUtils.getData("key_user_head_path", "");
        if (!TextUtils.isEmpty(headImgPath)) {
            ImageUtils.loadHead(headImgPath, headImg, R.mipmap.head_default);
        }
        userInfoBean = SpUtils.getShareData("key_user_info", UserInfoBean.class);
        if (userInfoBean != null) {
            if (!TextUtils.isEmpty(userInfoBean.getNickname())) {
                nickNameTv.setText(userInfoBean.getNickname());
            }
        }

        //微信
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        //QQ
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext(), "com.calvarel.ylsh.fileprovider");
        // 注册广播
        IntentFilter intentFilter = new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        // The overload with a flags argument is used only from API 26 on; older versions register
        // without flags.
        if (Build.VERSION.SDK_INT >= 26) {
            registerReceiver(receiver, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(receiver, intentFilter);
        }
        // Registered as not exported, so only broadcasts sent inside this app can deliver the
        // WeChat authorization code to loginCodeReceiver.
        IntentFilter loginCodeFilter = new IntentFilter("com.calvarel.ylsh.wechat_login_code");
        ContextCompat.registerReceiver(this, loginCodeReceiver, loginCodeFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        // The user cannot close it, so every success and failure path of a bind flow dismisses it
        // itself.
        mTipDialog.setCancelable(false);

        // Puts the empty view in its loading state; getBindUnion's error handler offers a retry
        // only while it is still showing.
        emptyView.show(true);

        getBindUnion();

        // If bIndInfoBean is still null here, both cases fall through to the bound layout. The
        // getBindUnion callback redraws from the real data when it arrives, and an unknown
        // bindType leaves the title and layout unchanged.
        switch (bindType) {
            case "wechat":
                titleName.setText(R.string.wechat_title_text);
                if (bIndInfoBean != null && TextUtils.isEmpty(bIndInfoBean.getWechat())) {
                    unbindView();
                } else {
                    bindWechatView();
                }
                break;
            case "qq":
                titleName.setText(R.string.qq_title_text);
                //已获取绑定信息且QQ为空时显示未绑定界面，否则显示QQ绑定界面
                if (bIndInfoBean != null && TextUtils.isEmpty(bIndInfoBean.getQq())) {
                    unbindView();
                } else {
                    bindQQView();
                }
                break;
        }
    }

    /**
     * Reached through the debounced listener set up in the view binding.
     */
    @OnClick({R.id.bind_btn})
    public void onClickBind(View view) {
        switch (view.getId()) {
            case R.id.bind_btn:
                // For either service, login starts only when the binding info has loaded and that
                // service's field is empty. In every other case, including before the info
                // arrives, the unbind confirmation popup opens.
                switch (bindType) {
                    case "wechat":
                        //进行判断，调用那种绑定或解绑
                        if (bIndInfoBean != null && TextUtils.isEmpty(bIndInfoBean.getWechat())) {
                            //还没绑定，调用微信登录，获取code进行绑定
                            mTipDialog.show();
                            // The authorization code does not come back through this call; it
                            // arrives later as the "com.calvarel.ylsh.wechat_login_code" broadcast
                            // handled by loginCodeReceiver, which dismisses or carries on the
                            // loading dialog.
                            SendAuth.Req req = new SendAuth.Req();
                            req.scope = "snsapi_userinfo";
                            req.state = "app_wechat_sdk_login";
                            api.sendReq(req);
                        } else {
                            //解绑请求
                            dialogBind();
                        }
                        break;
                    case "qq":
                        if (bIndInfoBean != null && TextUtils.isEmpty(bIndInfoBean.getQq())) {
                            mTipDialog.show();
                            // The QQ result arrives through onActivityResult, which hands it to
                            // iUiListener; the dialog stays up until one of that listener's
                            // callbacks runs.
                            mTencent.login(ThirdPartyBindActivity.this, "all", iUiListener);
                        } else {
                            //解绑请求
                            dialogBind();
                        }
                        break;
                }
                break;
        }
    }

    /**
     * 微信绑定视图
     */
    private void bindWechatView() {
        // Bound WeChat look: green labels, the bound status icon and an unbind label on the
        // button. bindQQView mirrors it with blue label text.
        bindBgRl.setBackgroundResource(R.mipmap.img_wechat_bind_bg);
        bindImg.setImageResource(R.mipmap.img_bind_wechat);
        bindText.setText(R.string.bind_wechat_text);
        bindText.setTextColor(ContextCompat.getColor(this, R.color.color_green_7));
        boundStatusImg.setImageResource(R.mipmap.img_third_party_bind);
        boundStatusTv.setText(R.string.text_bound);
        boundStatusTv.setTextColor(ContextCompat.getColor(this, R.color.color_green_8));
        boundHeadImg.setImageResource(R.mipmap.head_wechat);
        bindBtn.setBackgroundResource(R.drawable.btn_border_round_blue);
        bindBtn.setText(R.string.btn_unbind_text);
    }


    /**
     * QQ绑定视图
     */
    private void bindQQView() {
        bindBgRl.setBackgroundResource(R.mipmap.img_qq_bind_bg);
        bindImg.setImageResource(R.mipmap.img_bind_qq);
        boundStatusImg.setImageResource(R.mipmap.img_third_party_bind);
        boundStatusTv.setText(R.string.text_bound);
        boundStatusTv.setTextColor(ContextCompat.getColor(this, R.color.color_green_8));
        bindText.setText(R.string.bind_qq_text);
        bindText.setTextColor(ContextCompat.getColor(this, R.color.color_blue_2));
        boundHeadImg.setImageResource(R.mipmap.head_qq);
        bindBtn.setBackgroundResource(R.drawable.btn_border_round_blue);
        bindBtn.setText(R.string.btn_unbind_text);
    }

    /**
     * 未绑定时的视图
     */
    private void unbindView() {
        // Shared by both services. Only the bindText string depends on bindType, and the button
        // switches to the bind label with a green background.
        bindBgRl.setBackgroundResource(R.mipmap.img_unbind_bg);
        bindImg.setImageResource(R.mipmap.img_unbind);
        boundStatusImg.setImageResource(R.mipmap.img_third_party_unbind);
        bindText.setText(bindType.equals("wechat") ? R.string.unbind_wechat_text : R.string.unbind_qq_text);
        bindText.setTextColor(ContextCompat.getColor(this, R.color.color_blue_3));
        boundStatusTv.setText(R.string.text_unbound);
        boundStatusTv.setTextColor(ContextCompat.getColor(this, R.color.color_blue_3));
        bindBtn.setBackgroundResource(R.drawable.shape_green8_corner28);
        bindBtn.setText(R.string.account_bind_text);
    }

    /**
     * Registers the WeChat app ID with the API object again each time WeChat sends its refresh
     * broadcast.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP".equals(action)) {
                api.registerApp("YOUR_WECHAT_APP_ID");
            }

        }
    };

    /**
     * Second half of the WeChat bind, receiving the code from the in-app broadcast. An empty or
     * missing code only closes the loading dialog; otherwise the code is signed and posted through
     * wechatBind.
     */
    private final BroadcastReceiver loginCodeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.calvarel.ylsh.wechat_login_code".equals(action)) {
                String code = intent.getStringExtra("code");
                LogUtils.w("wechat code: " + code);
                if (TextUtils.isEmpty(code)) {
                    mTipDialog.dismiss();
                } else {
                    //调用绑定接口，获取code不为空
                    Map<String, String> map = Constans.getPubQueryMap();
                    map.put("code", code);
                    // The sign is computed after every other entry is put, so it covers the code;
                    // it has to stay the last entry added.
                    map.put("sign", SignUtils.getSign(map, true));
                    wechatBind(map);
                }
            }

        }
    };


    /**
     * Receives the QQ login outcome forwarded from onActivityResult. All four callbacks close the
     * loading dialog, except onComplete when it hands off to qqBind.
     */
    private final IUiListener iUiListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            //获取openid、expire_in、access_token，然后调用绑定接口
            String openid = ((JSONObject) o).optString("openid");
            String accessToken;
            String expires;
            try {
                accessToken = ((JSONObject) o).getString("access_token");
                expires = ((JSONObject) o).getString("expires_in");
            } catch (JSONException e) {
                mTipDialog.dismiss();
                return;
            }
            // Stores the session on the Tencent instance; only the access token is sent to the
            // server below.
            mTencent.setOpenId(openid);
            mTencent.setAccessToken(accessToken, expires);

            //获取到的后调用绑定接口
            Map<String, String> map = Constans.getPubQueryMap();
            map.put("access_token", accessToken);
            map.put("sign", SignUtils.getSign(map, true));
            qqBind(map);

        }

        @Override
        public void onError(UiError uiError) {
            mTipDialog.dismiss();
        }

        @Override
        public void onCancel() {
            mTipDialog.dismiss();
        }

        @Override
        public void onWarning(int i) {
            mTipDialog.dismiss();
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 11101 is forwarded to the QQ SDK; super still runs for every result.
        if (requestCode == 11101) {
            // 将QQ登录结果交给SDK处理
            Tencent.onActivityResultData(requestCode, resultCode, data, iUiListener);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 获取绑定及信息数据接口
     */
    private void getBindUnion() {
        Map<String, String> map = Constans.getPubQueryMap();
        map.put("sign", SignUtils.getSign(map, true));

        // On success it hides the empty view and any bind-flow dialog, stores the info and redraws
        // from it. For example, bindType "qq" with getQq() empty shows unbindView.
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getBindUnion(map), bindBean -> {
            emptyView.hide();
            if (mTipDialog.isShowing()) {
                mTipDialog.dismiss();
            }
            bIndInfoBean = bindBean;
            if (bindType.equals("wechat")) {
                if (!TextUtils.isEmpty(bindBean.getWechat())) {
                    bindWechatView();
                } else {
                    unbindView();
                }
            } else {
                if (!TextUtils.isEmpty(bindBean.getQq())) {
                    bindQQView();
                } else {
                    unbindView();
                }
            }
        }, o -> {
            // On failure the retry prompt appears only while the empty view is still showing, that
            // is during the first load or a retry. A failed refresh after a bind or unbind keeps
            // the current layout without a message.
            if (mTipDialog.isShowing()) {
                mTipDialog.dismiss();
            }
            if (emptyView.isShowing()) {
                emptyView.show(false, getString(R.string.load_more_fail),
                        null, getString(R.string.text_click_retry),
                        view -> {
                            // Retry puts the empty view back into its loading state and repeats
                            // the request.
                            emptyView.show(true);
                            getBindUnion();
                        });
            }
        });
    }

    /**
     * 微信解绑接口
     */
    private void setWeChatUnbind() {
        Map<String, String> map = Constans.getPubQueryMap();
        map.put("sign", SignUtils.getSign(map, true));
        // On success the layout is refreshed by reloading the binding info rather than by
        // switching views locally.
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postWechatUnbind(map),
                response -> getBindUnion(),
                o -> {
                    // Assumes the error is an ApiException. Code "1002" shows the fixed net_error
                    // text; any other code shows the server's display message.
                    ApiException unBindException = (ApiException) o;
                    if (unBindException.getCode().equals("1002")) {
                        ToastTool.showNormalLong(this, R.string.net_error);
                    } else {
                        ToastTool.showNormalLong(this, unBindException.getDisplayMessage());
                    }
                });
    }

    /**
     * QQ解绑接口
     */
    private void setQQtUnbind() {
        Map<String, String> map = Constans.getPubQueryMap();
        map.put("sign", SignUtils.getSign(map, true));
        // Same flow as setWeChatUnbind, against the QQ endpoint.
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postQQUnbind(map),
                response -> getBindUnion(),
                o -> {
                    ApiException unBindException = (ApiException) o;
                    if (unBindException.getCode().equals("1002")) {
                        ToastTool.showNormalLong(this, R.string.net_error);
                    } else {
                        ToastTool.showNormalLong(this, unBindException.getDisplayMessage());
                    }

                });
    }

    /**
     * 微信绑定接口
     */
    private void wechatBind(Map<String, String> map) {
        // On success the loading dialog is left open; getBindUnion's callback closes it once the
        // refreshed binding info has been drawn.
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postWechatBind(map),
                bindBean -> {
                    getBindUnion();
                    ToastTool.showNormalLong(this, getString(R.string.text_bind_success));
                }, o -> {
                    mTipDialog.dismiss();
                    ApiException bindException = (ApiException) o;
                    if (bindException.getCode().equals("1002")) {

                        ToastTool.showNormalLong(this, R.string.net_error);
                    } else {
                        ToastTool.showNormalLong(this, bindException.getDisplayMessage());
                    }
                });
    }

    /**
     * QQ绑定接口
     */
    private void qqBind(Map<String, String> map) {
        // QQ counterpart of wechatBind, with the same dialog handling and error mapping.
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postQqBind(map),
                response -> {
                    getBindUnion();
                    ToastTool.showNormalLong(this, getString(R.string.text_bind_success));
                }, o -> {
                    mTipDialog.dismiss();
                    ApiException bindException = (ApiException) o;
                    if (bindException.getCode().equals("1002")) {
                        ToastTool.showNormalLong(this, R.string.net_error);
                    } else {
                        ToastTool.showNormalLong(this, bindException.getDisplayMessage());
                    }

                });
    }

    @Override
    protected void onDestroy() {
        // Both receivers were registered in init and are released here before the activity is torn
        // down.
        unregisterReceiver(receiver);
        unregisterReceiver(loginCodeReceiver);
        super.onDestroy();
    }

    /**
     * dialog弹窗、点击确定进行，解绑
     */
    private void dialogBind() {
        // Inflated with a null parent, so the popup's size comes only from the width and height
        // set below.
        View contentView = LayoutInflater.from(
                ThirdPartyBindActivity.this).inflate(
                R.layout.dialog_unbind, null);
        PopupWindow window = new PopupWindow(contentView);
        window.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        window.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable());
        window.setFocusable(true);
        window.setTouchable(true);
        window.setOutsideTouchable(false);
        // Restoring full opacity in the dismiss listener covers both the cancel and confirm
        // buttons.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        // Dims the activity window to half opacity while the popup is open.
        backgroundAlpha(0.5f);
        TextView title = contentView.findViewById(R.id.unbind_dialog_title);
        TextView unbindHint = contentView.findViewById(R.id.unbind_dialog_hint);
        TextView cancelText = contentView.findViewById(R.id.cancel_dialog);
        TextView unbindText = contentView.findViewById(R.id.unbind_dialog_text);
        title.setText(bindType.equals("wechat") ? R.string.bind_wechat_title : R.string.bind_qq_title);
        unbindHint.setText(R.string.unbind_hint_text);
        cancelText.setOnClickListener(v -> window.dismiss());
        // Starts the unbind request and closes the popup at once; the request's callbacks refresh
        // the view or show a toast later.
        unbindText.setOnClickListener(v -> {
            if (bindType.equals("wechat")) {
                //调用微信解绑
                setWeChatUnbind();
            } else {
                //调用QQ解绑
                setQQtUnbind();
            }
            window.dismiss();
        });
        // The title view serves only as the anchor that gives the popup a window; the popup is
        // centred on screen.
        window.showAtLocation(titleName, Gravity.CENTER, 0, 0);
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha 屏幕透明度0.0-1.0 1表示不透明
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes alpha on the activity's own window attributes, so the whole screen fades;
        // dialogBind passes 0.5 and then 1.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

}
