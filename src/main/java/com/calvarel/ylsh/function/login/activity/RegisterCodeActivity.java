/*
 * Lets the user enter a six-digit email verification code, then finishes one of three flows chosen
 * by the codeType extra: registration, account binding or password reset. init reads the email,
 * passwords and clientId from the launching Intent. It also starts a 60-second countdown that
 * keeps the resend link disabled, and it stores the code as the SplitEditText fills. The confirm
 * button checks clientId and code, shows the shared loading dialog and hands off to register,
 * accountBind or resetPassword. Each of these signs its parameter map and dismisses the dialog in
 * both callbacks. In registration mode, the third resend tap falls back to an anonymous UUID login
 * instead of asking for another code.
 */
package com.calvarel.ylsh.function.login.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirolor.advert.AdvertConfig;
import com.brirolor.advert.utils.SpAdUtils;
import com.brirolor.sportmodule.SportConfigure;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.calvarel.ylsh.Constans;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.activity.BaseActivity;
import com.calvarel.ylsh.base.title.TitleBar;
import com.calvarel.ylsh.function.home.activity.MainActivity;
import com.calvarel.ylsh.function.userinfo.activity.UserInfoActivity;
import com.calvarel.ylsh.network.NetWorkManager;
import com.calvarel.ylsh.network.bean.UUIDLoginBean;
import com.calvarel.ylsh.network.bean.UserInfoBean;
import com.calvarel.ylsh.network.bean.UserInfoEncodeBean;
import com.calvarel.ylsh.network.exception.ApiException;
import com.calvarel.ylsh.network.request.RequestUtils;
import com.calvarel.ylsh.sharedpreferences.SpUtils;
import com.calvarel.ylsh.utils.SignUtils;
import com.calvarel.ylsh.utils.StringUtils;
import com.calvarel.ylsh.view.code.SplitEditText;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.ActivityCollectorUtils;

import io.reactivex.functions.Consumer;

import java.util.Map;

/** 根据邮箱获取验证码页面 */
public class RegisterCodeActivity extends BaseActivity {

    @BindView(R.id.tb_title)
    TitleBar titleBar;
    @BindView(R.id.code_sp_et)
    SplitEditText code_sp_et;
    @BindView(R.id.again_code_tv)
    TextView again_code_tv;
    //消息提示
    @BindView(R.id.message_tv)
    TextView message_tv;

    /**
     * Non-cancellable loading dialog shared by every request, so each success and error path has
     * to dismiss it or the screen stays blocked.
     */
    private QMUITipDialog mTipDialog;

    //邮箱
    private String account;
    /**
     * Comes in through the Intent and is replaced every time getCode succeeds; valid() refuses to
     * submit while it is empty.
     */
    private String clientId;
    //类型： 1注册   2绑定    3忘记密码
    private int codeType = 0;
    //邮箱验证码
    private String code;
    //次数
    private int codeTimes = 1;
    //密码
    private String pwd;
    //确认密码
    private String confirmPwd;
    //倒计时
    private CountDownTimer countDownTimer;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_register_code;
    }

    @Override
    protected void init() {
        titleBar.setLeftImage(R.mipmap.icon_title_back_light);
        titleBar.setTitleBg(com.ys.module.R.color.trans);
        // The extra keys must match the ones the launching screen puts; codeType falls back to 0
        // when that extra is absent.
        account = getIntent().getStringExtra("email");
        pwd = getIntent().getStringExtra("password");
        confirmPwd = getIntent().getStringExtra("checkpass");
        clientId = getIntent().getStringExtra("clientId");
        codeType = getIntent().getIntExtra("codeType", 0);

        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        mTipDialog.setCancelable(false);

        // The resend link starts gray and disabled; only the countdown's onFinish or a failed
        // getCode turns it back on, through enableGetCode.
        again_code_tv.setTextColor(ContextCompat.getColor(this, R.color.color_gray_14));
        again_code_tv.setEnabled(false);
        // The timer runs 60 000 ms in 1 000 ms ticks, and onTick gets the remaining milliseconds,
        // so 42 300 ms shows as 42. The same timer object is restarted by getCode after each
        // successful resend.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long l) {

                again_code_tv.setText(String.format("%s(%d)%s", getString(R.string.reacquire_code_text),
                        l / 1000, getString(R.string.text_after)));
            }

            @Override
            public void onFinish() {
                again_code_tv.setText(R.string.reacquire_code_text);
                enableGetCode();
            }
        };
        countDownTimer.start();

        code_sp_et.setOnTextInputListener(new SplitEditText.OnTextInputListener() {
            @Override
            public void onTextInputChanged(String text, int textLength) {
                // code changes only when the input reaches exactly 6 characters or is cleared; any
                // length from 1 to 5 leaves the last stored value untouched.
                if (textLength == 6) {
                    code = text;
                } else if (textLength == 0){
                    code = "";
                }
            }

            @Override
            public void onTextInputCompleted(String text) {

            }
        });

        setMessageTv();
    }

    private void setMessageTv() {
        // Puts the email into the message template, then colors just the email: indexOf finds
        // where it landed, so an address of 15 characters placed at index 10 gets a span from 10
        // to 25.
        String messageStr = StringUtils.formatStr(getString(R.string.code_message_text), account);
        int indexOf = messageStr.indexOf(account);
        SpannableString spannableString = new SpannableString(messageStr);
        ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_points_sign_in));
        spannableString.setSpan(span, indexOf, indexOf + account.length(), 33);

        message_tv.setText(spannableString);
        message_tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @OnClick({R.id.register_confirm_btn, R.id.again_code_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.register_confirm_btn: {
                if (valid()) {
                    // The dialog is shown once here, before branching, and each of the three
                    // request methods dismisses it when its request finishes.
                    mTipDialog.show();
                    //codeType 1 表示注册 2表示绑定 3表示忘记密码
                    switch (codeType) {
                        case 3: //忘记密码
                            resetPassword();
                            break;
                        case 1: //注册
                            register();
                            break;
                        case 2: //账号绑定
                            accountBind();
                            break;
                    }
                }
            }
            break;
            case R.id.again_code_tv: {
                if (codeType == 1) {
                    // codeTimes starts at 1 and counts the code already sent, so resends raise it
                    // to 2 and then 3, and the third tap goes to uuidLogin instead of requesting
                    // again.
                    if (codeTimes < 3) {
                        mTipDialog.show();
                        again_code_tv.setTextColor(ContextCompat.getColor(this, R.color.color_gray_14));
                        again_code_tv.setEnabled(false);
                        codeTimes += 1;
                        getCode();
                    } else {
                        uuidLogin();
                    }
                } else {
                    // Binding and password reset have no resend limit.
                    mTipDialog.show();
                    again_code_tv.setTextColor(ContextCompat.getColor(this, R.color.color_gray_14));
                    again_code_tv.setEnabled(false);
                    getCode();
                }
            }
            break;
        }
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        // Register and bind (codeType 1 or 2) send type 0, and forgot-password (3) sends 1. On
        // success the countdown restarts and the new client id replaces the old one, so a later
        // submit pairs the code with the latest request.
        NetWorkManager.toSubscribe(RequestUtils.getVerifyCodeRequest(account, codeType < 3 ? 0 : 1), verifyCodeBean -> {
            mTipDialog.dismiss();
            countDownTimer.start();
            clientId = verifyCodeBean.getClient_id();
            ToastTool.showNormalLong(this, getString(com.ys.module.R.string.code_success_text));
        }, throwable -> {
            mTipDialog.dismiss();
            enableGetCode();
            // The cast assumes every error delivered here is an ApiException. For code "1002" only
            // the net_error text is shown; any other code shows the server message and closes this
            // screen.
            ApiException exception = (ApiException) throwable;
            if (exception.getCode().equals("1002")) {
                ToastTool.showNormalLong(this, R.string.net_error);
            } else {
                ToastTool.showNormalLong(this, exception.getDisplayMessage());
                finish();
            }
        });
    }

    /**
     * 执行UUID登录
     */
    private void uuidLogin() {
        // On success saveUuidLoginInfo carries the login on; on failure the dialog is dismissed
        // and an error toast is shown.
        NetWorkManager.toSubscribe(RequestUtils.getUUIDLoginRequest(), this::saveUuidLoginInfo,
                throwable -> {
                    mTipDialog.dismiss();
                    ApiException exception = (ApiException) throwable;
                    if (exception.getCode().equals("1002")) {
                        ToastTool.showNormalLong(this, R.string.net_error);
                    } else {
                        ToastTool.showNormalLong(this, exception.getDisplayMessage());
                    }
                    // Example of the hourly throttle: if detection last ran at time T, a failure
                    // at T plus 59 minutes skips it, while one at T plus 61 minutes runs it and
                    // stores the new time.
                    long netLogTime = (long) SpUtils.getData("key_net_log_time", 0L);
                    //错误码为error或距上次记录不足一小时则不记录
                    if (!"error".equals(exception.getCode()) && (System.currentTimeMillis() - netLogTime) > 60 * 60 * 1000) {
                        SpUtils.saveData("key_net_log_time", System.currentTimeMillis());
                        RequestUtils.runNetDetection("login_anonymous/login");
                    }
                });
    }

    /**
     * 保存UUID登录信息
     */
    private void saveUuidLoginInfo(UUIDLoginBean uuidLoginBean) {
        // Stores the anonymous session under the same keys register() uses; the uid is also
        // written to the ad module's own store.
        SpUtils.saveData("key_login_authcode", uuidLoginBean.getAuthcode());
        //保存本地登录时间
        SpUtils.saveData("key_last_login_time", System.currentTimeMillis());
        SpUtils.saveData("key_login_expire_time", uuidLoginBean.getExpires_in());
        SpUtils.saveData("key_user_account", uuidLoginBean.getAccount());
        SpUtils.saveData("key_user_id", uuidLoginBean.getUid());
        SpAdUtils.saveData("key_user_id", uuidLoginBean.getUid());

        SpUtils.saveData("key_is_login", true);
        AdvertConfig.getInstance().setLoadAdConfig(true);

        // Both callbacks end in uuidLoginComplete, so a failed profile fetch still finishes the
        // login. Only a successful fetch saves the profile, sets units and syncs the sport module.
        getUserInfo(result -> {
            ToastTool.showNormalShort(RegisterCodeActivity.this, getString(R.string.login_success));

            UserInfoBean userInfoBean = ((UserInfoEncodeBean) result).getDecodeInfo();
            if (userInfoBean != null) {
                SpUtils.saveJsonData("key_user_info", userInfoBean);
                SpUtils.saveData("key_device_unit", userInfoBean.getInstitution());
                // An institution value of 1 turns metric on, and any other value turns it off.
                SportConfigure.getInstance().setMetric(userInfoBean.getInstitution() == 1);
                //同步用户信息到运动模块
                setSportUserInfo();
            }
            //登录完成跳转
            uuidLoginComplete(uuidLoginBean.getAccount(), uuidLoginBean.getPassword());
        }, throwable -> {
            //登录完成跳转
            uuidLoginComplete(uuidLoginBean.getAccount(), uuidLoginBean.getPassword());
        });
    }

    /**
     * 保存一份用户信息到运动模块里面
     */
    private void setSportUserInfo() {
        // Reads back the profile just saved instead of taking a parameter, and returns without
        // changes when nothing is stored.
        UserInfoBean userInfoBean = SpUtils.getShareData("key_user_info", UserInfoBean.class);
        String headImg = (String) SpUtils.getData("key_user_head_path", "");

        if (userInfoBean == null) {
            return;
        }

        com.brirolor.sportmodule.bean.UserInfoBean sportUserInfo = new com.brirolor.sportmodule.bean.UserInfoBean();
        sportUserInfo.setUserName(userInfoBean.getNickname());
        sportUserInfo.setHeadImgPath(headImg);
        sportUserInfo.setGender(userInfoBean.getSex());
        //身高（cm）
        sportUserInfo.setHeight(userInfoBean.getStature());
        //体重（kg）
        sportUserInfo.setWeight(userInfoBean.getWeight());

        SportConfigure.getInstance().setUserInfo(sportUserInfo);
    }

    private void uuidLoginComplete(String account, String password) {
        //如果密码为空，则直接跳转到主页
        if (!TextUtils.isEmpty(password)) {
            // With a password, the account info screen opens with skipType 2, and the register and
            // login screens are closed so Back cannot return to them.
            Intent intent = new Intent(RegisterCodeActivity.this, AccountInfoActivity.class);
            intent.putExtra("account", account);
            intent.putExtra("password", password);
            intent.putExtra("skipType", 2);
            startActivity(intent);
            ActivityCollectorUtils.getActivity(RegisterActivity.class).finish();
            ActivityCollectorUtils.getActivity(LoginActivity.class).finish();
            RegisterCodeActivity.this.finish();
        } else {
            showActivity(MainActivity.class);
        }
        // Reached on both branches, so the dialog is dismissed and this screen closes whichever
        // screen was opened.
        mTipDialog.dismiss();
        RegisterCodeActivity.this.finish();
    }

    /**
     * 获取用户信息
     *
     * @param onNext  成功回调
     * @param onError 网络异常回调
     */
    private void getUserInfo(Consumer onNext, Consumer onError) {
        // The public query map is signed with flag true, and the sign is added only afterwards, so
        // it covers every other parameter but not itself.
        Map<String, String> mapParams = Constans.getPubQueryMap();
        String signStr = SignUtils.getSign(mapParams, true);
        mapParams.put("sign", signStr);

        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getUserInfo(mapParams), onNext, onError);
    }

    /**
     * 重置密码
     */
    private void resetPassword() {
        // Both passwords are sent as 32-character MD5 hashes. This request and register() sign
        // with flag false, while accountBind and getUserInfo use true.
        Map<String, String> params = Constans.getPubQueryMap();
        params.put("checkpass", StringUtils.md5Encode32(confirmPwd));
        params.put("client_id", clientId);
        params.put("code", code);
        params.put("email", account);
        params.put("password", StringUtils.md5Encode32(pwd));
        String sign = SignUtils.getSign(params, false);
        params.put("sign", sign);

        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postForgetPwd(params), responseT -> {
            mTipDialog.dismiss();
            ToastTool.showNormalLong(RegisterCodeActivity.this, getString(R.string.reset_pwd_success));
            // On success the forgot-password screen is closed along with this one, which returns
            // the user to whatever lies beneath them.
            ActivityCollectorUtils.getActivity(ForgetPwdActivity.class).finish();
            RegisterCodeActivity.this.finish();
        }, throwable -> {
            mTipDialog.dismiss();
            ApiException exception = (ApiException) throwable;

            if (exception.getCode().equals("1002")) {
                ToastTool.showNormalLong(this, R.string.net_error);
            } else {
                ToastTool.showNormalLong(this, exception.getDisplayMessage());
            }
        });
    }

    /**
     * 账号绑定
     */
    private void accountBind() {
        // Binding sends only the client id, code and email, with no password, and signs with flag
        // true.
        Map<String, String> params = Constans.getPubQueryMap();
        params.put("client_id", clientId);
        params.put("code", code);
        params.put("email", account);
        String sign = SignUtils.getSign(params, true);
        params.put("sign", sign);

        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postEmailBind(params), stringBaseResponse -> {
            mTipDialog.dismiss();
            ToastTool.showNormalLong(this, getString(R.string.text_bind_success));
            ActivityCollectorUtils.getActivity(RegisterActivity.class).finish();
            RegisterCodeActivity.this.finish();
        }, throwable -> {
            mTipDialog.dismiss();
            ApiException exception = (ApiException) throwable;
            if (exception.getCode().equals("1002")) {
                ToastTool.showNormalLong(this, R.string.net_error);
            } else {
                ToastTool.showNormalLong(this, exception.getDisplayMessage());
            }
        });
    }

    /**
     * 注册
     */
    private void register() {
        Map<String, String> params = Constans.getPubQueryMap();
        params.put("checkpass", StringUtils.md5Encode32(confirmPwd));
        params.put("client_id", clientId);
        params.put("code", code);
        params.put("email", account);
        params.put("password", StringUtils.md5Encode32(pwd));
        String sign = SignUtils.getSign(params, false);
        params.put("sign", sign);

        // Unlike the other requests, the dialog stays up on success until navigation has started.
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postRegisterEmail(params), registerEmailBean -> {
            ToastTool.showNormalLong(this, getString(R.string.register_success));
            //保存TOKEN
            SpUtils.saveData("key_login_authcode", registerEmailBean.getAuthcode());
            //保存本地登录时间
            SpUtils.saveData("key_last_login_time", System.currentTimeMillis());
            SpUtils.saveData("key_login_expire_time", registerEmailBean.getExpires_in());
            SpUtils.saveData("key_user_account", registerEmailBean.getAccount());
            SpUtils.saveData("key_user_id", registerEmailBean.getUid());
            SpAdUtils.saveData("key_user_id", registerEmailBean.getUid());
            SpUtils.saveData("key_is_login", true);
            //跳转个人信息
            Intent intent = new Intent(RegisterCodeActivity.this, UserInfoActivity.class);
            intent.putExtra("isRegister", true);
            startActivity(intent);
            mTipDialog.dismiss();
            ActivityCollectorUtils.getActivity(RegisterActivity.class).finish();
            ActivityCollectorUtils.getActivity(LoginActivity.class).finish();
            RegisterCodeActivity.this.finish();
        }, throwable -> {
            mTipDialog.dismiss();
            ApiException exception = (ApiException) throwable;
            if (exception.getCode().equals("1002")) {
                ToastTool.showNormalLong(this, R.string.net_error);
            } else {
                ToastTool.showNormalLong(this, exception.getDisplayMessage());
            }
            // This is the same hourly throttle as in uuidLogin and uses the same key, so a
            // detection run from either path holds off the other for an hour.
            long netLogTime = (long) SpUtils.getData("key_net_log_time", 0L);
            //错误码为error或距上次记录不足一小时则不记录
            if (!"error".equals(exception.getCode()) && (System.currentTimeMillis() - netLogTime) > 60 * 60 * 1000) {
                SpUtils.saveData("key_net_log_time", System.currentTimeMillis());
                RequestUtils.runNetDetection("login_account/reg_email");
            }
        });
    }

    /**
     * 验证
     */
    private boolean valid() {
        // The checks run in order and stop at the first failure, each with its own short toast: a
        // client id must exist, a code must be stored, and it must be exactly 6 characters.
        if (TextUtils.isEmpty(clientId)) {
            ToastTool.showNormalShort(this, getString(R.string.register_get_verify_code_first));
            return false;
        }

        if (StringUtils.isEmpty(code)) {
            ToastTool.showNormalShort(this, com.ys.module.R.string.input_code_text);
            return false;
        }

        if (code.length() != 6) {
            ToastTool.showNormalShort(this, getString(R.string.register_incorrect_verify_code));
            return false;
        }

        return true;
    }

    /**
     * 允许获取验证码
     */
    private void enableGetCode() {
        // Green and enabled is the counterpart of the gray, disabled state set in init and before
        // each resend.
        again_code_tv.setTextColor(ContextCompat.getColor(this, R.color.color_green_6));
        again_code_tv.setEnabled(true);
    }
}
