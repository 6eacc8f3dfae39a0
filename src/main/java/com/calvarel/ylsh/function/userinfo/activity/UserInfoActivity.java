/*
 * Shows and edits the user's profile (nickname, sex, birthday, height, weight and unit system),
 * either as a blank form during registration or filled from the server and the cached copy. init
 * picks the mode, getUserInfo or the defaults fill userInfoBean, and initView converts stored
 * height and weight into the unit chosen in settings before showing them. Dialogs write choices
 * straight into userInfoBean, directly or through handler messages, and refresh the BMI and
 * body-fat figures. The confirm button checks the fields, posts them to the server, caches the
 * bean and sends the profile to the connected device over BLE.
 */
package com.calvarel.ylsh.function.userinfo.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.hankcs.algorithm.AhoCorasickDoubleArrayTrie;
import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.calvarel.ylsh.AppConfig;
import com.calvarel.ylsh.Constans;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.activity.BaseActivity;
import com.calvarel.ylsh.base.title.TitleBar;
import com.calvarel.ylsh.ble.SettingIssuedUtils;
import com.calvarel.ylsh.ble.infoutils.BleDataUtils;
import com.calvarel.ylsh.ble.utils.NotifyWriteUtils;
import com.calvarel.ylsh.function.home.activity.MainActivity;
import com.calvarel.ylsh.function.userinfo.update.UpdateInfoUtils;
import com.calvarel.ylsh.function.userinfo.util.WeightUtils;
import com.calvarel.ylsh.network.NetWorkManager;
import com.calvarel.ylsh.network.bean.UserInfoBean;
import com.calvarel.ylsh.network.exception.ApiException;
import com.calvarel.ylsh.sharedpreferences.SpUtils;
import com.calvarel.ylsh.utils.ChooserUtils;
import com.calvarel.ylsh.utils.SensitiveUtils;
import com.calvarel.ylsh.utils.SignUtils;
import com.calvarel.ylsh.utils.StringUtils;
import com.calvarel.ylsh.view.BottomDialog;
import com.calvarel.ylsh.view.CycleWheel;
import com.calvarel.ylsh.view.RulerWheel;
import com.ys.module.log.LogUtils;
import com.ys.module.select.UnLimitDatePicker;
import com.ys.module.toast.ToastTool;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class UserInfoActivity extends BaseActivity {

    @BindView(R.id.tb_title)
    TitleBar titleBar;
    @BindView(R.id.user_info_title)
    LinearLayout titleLl;
    @BindView(R.id.user_info_nick_Tv)
    TextView nickTv;
    @BindView(R.id.user_info_sex_tv)
    TextView sexTv;
    @BindView(R.id.user_info_birthday_tv)
    TextView birthdayTv;
    @BindView(R.id.user_info_height_tv)
    TextView heightTv;
    @BindView(R.id.user_info_weight_tv)
    TextView weightTv;
    @BindView(R.id.user_info_unit_tv)
    TextView unitTv;

    @BindView(R.id.body_fat_ly)
    LinearLayout bodyFatLayout;
    @BindView(R.id.bmi_text_tv)
    TextView bmiTextTv;
    @BindView(R.id.fat_text_tv)
    TextView fatTextTv;

    /**
     * Built nowhere in this activity; no method shown reads or assigns it.
     */
    private AhoCorasickDoubleArrayTrie<String> acdat;
    /**
     * Single working copy of the profile; every dialog and initView mutate it in place, and
     * uploadUserInfo sends and caches exactly this object.
     */
    private UserInfoBean userInfoBean;
    /**
     * Accepts one or more ASCII letters, digits, the literal '|' (it sits inside the character
     * class) or CJK ideographs in U+4E00–U+9FA5; typeFilter matches whole inserted chunks against
     * it.
     */
    private final Pattern p = Pattern.compile("[a-zA-Z0-9|\u4e00-\u9fa5]+");
    private QMUITipDialog mTipDialog;
    /**
     * Shared by the sex and unit choosers; each clears and refills it before showing, so the
     * handler's index refers to whichever list was shown last.
     */
    private List<String> itemDatas = new ArrayList<>();
    /**
     * Filled in init with 50..240, i.e. 191 entries, so the last index is 190.
     */
    private List<String> cmHeight = new ArrayList<>();
    /**
     * Filled in init with 20..94, i.e. 75 entries, so the last index is 74.
     */
    private List<String> inHeight = new ArrayList<>();

    /**
     * what codes for handler messages; ChooserUtils receives them with the handler and the
     * message's obj carries the selected index.
     */
    private static final int SELECT_WEIGHT_CODE = 1002;
    private static final int SELECT_HEIGHT_CODE = 1003;
    private static final int SELECT_SEX_CODE = 1004;
    private static final int SELECT_UNIT_CODE = 1005;

    /**
     * isMetric picks the units shown and the wheel ranges, while institution is the value uploaded
     * (1 metric, 2 imperial); initView and the unit chooser keep the two in step.
     */
    private boolean isMetric = true;//公英制
    private boolean isCelsius = true;//摄氏华氏
    private boolean isRegister = false;
    private int institution = 1;//公制
    private int temperature = 1;//摄氏度

    /**
     * Chooses the light or dark theme from the current skin; setTheme only affects views inflated
     * after it runs.
     */
    @Override
    protected void beforeContent() {
        super.beforeContent();
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
            setTheme(R.style.AppThemeLight);
        } else {
            setTheme(R.style.AppThemeDark);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_userinfo;
    }

    /**
     * Styles the title bar for the skin, then sets up one of two paths: registration starts from
     * fixed defaults and draws at once, while editing shows the loading dialog, reads the cached
     * bean and unit preferences, and waits for getUserInfo before drawing.
     */
    @Override
    protected void init() {
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        titleBar.setTitle(R.string.user_info_title,
                SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ?
                        ContextCompat.getColor(UserInfoActivity.this, R.color.color_text) :
                        ContextCompat.getColor(UserInfoActivity.this, R.color.color_text_dark));
        titleBar.setLeftImage(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ?
                R.mipmap.icon_left_arrow_grey : R.mipmap.icon_back);
        titleBar.setTitleBg(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ?
                com.brirolor.skin.R.color.color_bg_page : com.brirolor.skin.R.color.color_bg_page_dark);
        titleBar.setRightBtnText(R.string.text_confirm, SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ?
                ContextCompat.getColor(UserInfoActivity.this, R.color.color_text)
                : ContextCompat.getColor(UserInfoActivity.this, R.color.color_text_dark));
        // The confirm button copies the current unit and temperature settings onto the bean only
        // after validation, so a rejected form leaves them untouched; the loading dialog is
        // dismissed in both upload callbacks.
        titleBar.setRightCallback(view -> {
            if (verifyUserInfo()) {
                mTipDialog.show();
                userInfoBean.setInstitution(institution);
                userInfoBean.setTemperature(temperature);
                uploadUserInfo();
            }
        });

        // Not cancelable, so the user cannot leave it while a request is pending.
        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create();
        mTipDialog.setCancelable(false);

        isRegister = getIntent().getBooleanExtra("isRegister", false);
        // setVis receives false while registering and true when editing.
        titleBar.setVis(!isRegister);

        if (isRegister) {
            // Registration defaults: male, born 20 years ago today, 170 cm, 65 kg, metric;
            // institution keeps its initial 1, so initView shows these without conversion.
            userInfoBean = new UserInfoBean();
            userInfoBean.setSex(1);//默认男
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.YEAR, -20);
            userInfoBean.setBirthday(StringUtils.yyyy_MM_dd.format(calendar.getTime()));
            userInfoBean.setStature(170);
            userInfoBean.setWeight(65);
            userInfoBean.setInstitution(1);
            initView();
        } else {
            mTipDialog.show();
            userInfoBean = SpUtils.getShareData("key_user_info", UserInfoBean.class);
            // institution and temperature come from the device unit preferences (default 1), while
            // isMetric and isCelsius come from the cached bean; initView reconciles height and
            // weight when these disagree.
            institution = (int) SpUtils.getData("key_device_unit", 1);
            temperature = (int) SpUtils.getData("key_device_temperature_unit", 1);
            if (userInfoBean == null) {
                userInfoBean = new UserInfoBean();
                isMetric = true;
            } else {
                isMetric = userInfoBean.getInstitution() == 1;
                isCelsius = userInfoBean.getTemperature() == 1;
            }
            getUserInfo();
        }

        // Built here rather than on demand; only the height dialog reads these lists, and the
        // wheel positions are list indexes.
        for (int i = 50; i <= 240; i++) {
            cmHeight.add(String.valueOf(i));
        }
        for (int i = 20; i < 95; i++) {
            inHeight.add(String.valueOf(i));
        }
    }

    /**
     * Sends the public query map plus a signature computed over it before "sign" is added; on
     * success a non-null decoded bean replaces the cached one, otherwise the cache is kept, and
     * either way initView draws the screen.
     */
    private void getUserInfo() {
        Map<String, String> map = Constans.getPubQueryMap();
        String sign = SignUtils.getSign(map, true);
        map.put("sign", sign);
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getUserInfo(map),
                userInfoEncodeBeanMyResponse -> {
                    mTipDialog.dismiss();
                    UserInfoBean decodeInfoBean = userInfoEncodeBeanMyResponse.getDecodeInfo();
                    if (null != decodeInfoBean) {//服务器返回数据不为空时使用新数据
                        userInfoBean = decodeInfoBean;
                    }
                    initView();
                }, throwable -> {
                    mTipDialog.dismiss();
                    // Failures are cast to ApiException; code "1002" shows the generic network
                    // error, any other code shows the exception's own message, and the form is not
                    // drawn.
                    ApiException exception = (ApiException) throwable;
                    if (exception.getCode().equals("1002")) {
                        ToastTool.showNormalLong(UserInfoActivity.this, R.string.net_error);
                    } else {
                        ToastTool.showNormalLong(UserInfoActivity.this, exception.getDisplayMessage());
                    }
                });
    }

    /**
     * Fills every field from userInfoBean, writing a default back into the bean for any missing
     * value so later validation and upload see the same numbers that are shown.
     */
    private void initView() {
        if (!TextUtils.isEmpty(userInfoBean.getNickname())) {
            nickTv.setText(userInfoBean.getNickname());
        }
        //性别
        if (userInfoBean.getSex() != 0) {
            sexTv.setText(userInfoBean.getSex() == 1 ? getString(com.ys.module.R.string.text_man) : getString(com.ys.module.R.string.text_woman));
        } else {
            userInfoBean.setSex(1);//默认男
            sexTv.setText(userInfoBean.getSex() == 1 ? getString(com.ys.module.R.string.text_man) : getString(com.ys.module.R.string.text_woman));
        }
        //生日
        if (!TextUtils.isEmpty(userInfoBean.getBirthday())) {
            birthdayTv.setText(userInfoBean.getBirthday());
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.YEAR, -20);
            userInfoBean.setBirthday(StringUtils.yyyy_MM_dd.format(calendar.getTime()));
            birthdayTv.setText(userInfoBean.getBirthday());
        }
        //身高
        if (userInfoBean.getStature() != 0) {
            // When the bean's unit differs from the device setting, the height is converted and
            // stored in the new unit, and isMetric follows the setting. Example: bean imperial 66
            // in, setting metric: 66 × 2.54 = 167.64, rounded to 168 cm. The other way: 170 cm /
            // 2.54 = 66.93, shown as 67 in.
            if (institution == userInfoBean.getInstitution()) {
                heightTv.setText(userInfoBean.getStature() + (isMetric ? getString(R.string.cm_text) : getString(R.string.unit_inch)));
            } else {
                isMetric = institution == 1;
                double inchToCm = institution == 1 ? userInfoBean.getStature() * 2.54 : userInfoBean.getStature() / 2.54;
                int height = (int) Math.round(inchToCm);
                heightTv.setText(height + (isMetric ? getString(R.string.cm_text) : getString(R.string.unit_inch)));
                userInfoBean.setStature(height);
            }
        } else {
            // Default of 170 cm or 66 in, picked by isMetric.
            userInfoBean.setStature(isMetric ? 170 : 66);
            heightTv.setText(userInfoBean.getStature() + (isMetric ? getString(R.string.cm_text) : getString(R.string.unit_inch)));
        }
        //体重
        if (userInfoBean.getWeight() != 0) {
            if (institution == userInfoBean.getInstitution()) {
                // Imperial weights are shown after a round trip through kilograms, which snaps
                // them to whole-kilogram steps; only the text changes, not the bean. Example: 144
                // lb / 2.20462 = 65.32 → 65 kg, 65 × 2.20462 = 143.30 → shows 143 lb; 143 lb
                // passes through unchanged.
                int jinToKg = userInfoBean.getWeight();
                if (institution == 2) {
                    int init = (int) Math.round(userInfoBean.getWeight() / 2.20462);
                    jinToKg = (int) Math.round(init * 2.20462);
                }
                weightTv.setText(jinToKg + (isMetric ? getString(R.string.kg_text) : getString(R.string.unit_lb)));
            } else {
                isMetric = institution == 1;
                // Cross-unit weight conversion, stored back into the bean. Example: 143 lb to
                // metric is 143 / 2.20462 = 64.86 → 65 kg; 65 kg to imperial is 65 × 2.20462 =
                // 143.30 → 143 lb.
                int weight = (int) Math.round(institution == 1 ? userInfoBean.getWeight() / 2.20462 : userInfoBean.getWeight() * 2.20462);
                weightTv.setText(weight + (isMetric ? getString(R.string.kg_text) : getString(R.string.unit_lb)));
                userInfoBean.setWeight(weight);
            }
        } else {
            // Default of 65 kg or 143 lb, the imperial figure matching 65 kg after rounding.
            userInfoBean.setWeight(isMetric ? 65 : 143);
            weightTv.setText(userInfoBean.getWeight() + (isMetric ? getString(R.string.kg_text) : getString(R.string.unit_lb)));
        }
        //公英制
        unitTv.setText(isMetric ? getString(R.string.setting_unit_metric) : getString(R.string.setting_unit_imperial_units));

        setFatBmiView();
    }

    /**
     * Shows or hides the BMI and body-fat panel from the app-wide isBmiFat flag, then computes
     * both figures from the bean's height, weight, sex and birthday through WeightUtils. Called
     * after every change to those inputs.
     */
    private void setFatBmiView() {
        boolean isBmi = AppConfig.getInstance().isBmiFat();
        if (null != bodyFatLayout) {
            bodyFatLayout.setVisibility(isBmi ? View.VISIBLE : View.GONE);
        }
        if (!isBmi)
            return;

        String bmi = "";
        String fat = "";
        if (null != userInfoBean) {
            bmi = WeightUtils.formatBMI(userInfoBean.getStature(), userInfoBean.getWeight());
            int sex = userInfoBean.getSex();
            fat = WeightUtils.formatBFP(Double.parseDouble(bmi), sex, userInfoBean.getBirthday());
        }

        if (null == bmiTextTv || null == fatTextTv)
            return;
        double bmiDouble = Double.parseDouble(bmi);
        double fatDouble = Double.parseDouble(fat);
        String bmiData = bmi;
        String bfpData = fat;

        // Only the shown text is clamped into 1..50: a BMI of 62.3 shows "50" and 0.5 shows "1";
        // the body-fat figure is clamped the same way and gets a "%" suffix.
        if (bmiDouble > 50) {
            bmiData = "50";
        } else if (bmiDouble < 1) {
            bmiData = "1";
        }

        if (fatDouble > 50) {
            bfpData = "50";
        } else if (fatDouble < 1) {
            bfpData = "1";
        }

        bmiTextTv.setText(bmiData);
        fatTextTv.setText(bfpData + "%");
    }

    /**
     * One handler for the six profile rows; each case opens its own dialog and writes the result
     * into userInfoBean.
     */
    @OnClick({R.id.user_info_nick_rl, R.id.user_info_sex_rl, R.id.user_info_birthday_rl,
            R.id.user_info_height_rl, R.id.user_info_weight_rl, R.id.user_info_unit_rl})
    public void onClick(View v) {
        switch (v.getId()) {
            // Nickname editor pre-filled with the current text. Confirm keeps the dialog open with
            // a toast for empty or sensitive input; only accepted text reaches the bean and the
            // label.
            case R.id.user_info_nick_rl:
                String name = nickTv.getText().toString().trim();
                InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                final QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(UserInfoActivity.this);
                builder.setTitle(com.ys.module.R.string.input_nickname_text)
                        .setDefaultText(name)
                        .setPlaceholder(R.string.nick_name_input_hint)
                        .setInputType(InputType.TYPE_CLASS_TEXT).addAction(getString(R.string.cancel_text),
                        (dialog, index) -> {
                            if (null != manager) {
                                // Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS; the keyboard is
                                // hidden before dismissing on both cancel and success.
                                manager.hideSoftInputFromWindow(builder.getEditText().getWindowToken(), 2);
                            }
                            dialog.dismiss();
                        })
                        .addAction(getString(R.string.text_confirm),
                                (dialog, index) -> {
                                    String text = builder.getEditText().getText().toString().trim();
                                    if (!TextUtils.isEmpty(text)) {
                                        if (!SensitiveUtils.isSensitive(text)) {
                                            nickTv.setText(text);
                                            userInfoBean.setNickname(text);
                                            if (null != manager) {
                                                manager.hideSoftInputFromWindow(builder.getEditText().getWindowToken(), 2);
                                            }
                                            dialog.dismiss();
                                        } else {
                                            ToastTool.showNormalShort(UserInfoActivity.this, getString(R.string.text_input_sensitive_hint));
                                        }
                                    } else {
                                        ToastTool.showNormalShort(UserInfoActivity.this, com.ys.module.R.string.input_nickname_text);
                                    }
                                })
                        .create().show();
                // Filters and the caret position are applied to the edit text once the dialog is
                // built: typeFilter drops any inserted chunk containing a character outside the
                // pattern, then input is capped at 20 chars, and the caret goes to the end of the
                // default text.
                builder.getEditText().setFilters(new InputFilter[]{typeFilter, new InputFilter.LengthFilter(20)});
                builder.getEditText().setSelection(name.length());
                break;
            case R.id.user_info_sex_rl:
                itemDatas.clear();
                itemDatas.add(getString(com.ys.module.R.string.text_man));
                itemDatas.add(getString(com.ys.module.R.string.text_woman));
                // The preselected item maps sex 0 or 1 to index 0 (man) and 2 to index 1 (woman);
                // the chosen index returns through handler as SELECT_SEX_CODE.
                ChooserUtils.showSingleDialog(this, getString(com.ys.module.R.string.text_sex), SELECT_SEX_CODE, handler,
                        userInfoBean.getSex() == 0 ? itemDatas.get(0) : itemDatas.get(userInfoBean.getSex() - 1), itemDatas);
                break;
            case R.id.user_info_birthday_rl:
                pickerDate();
                break;
            // Weight wheel spans 30–200 kg or 66–440 lb; an unset weight starts at 50 kg or 110
            // lb. Confirm stores the wheel's value in the current unit and refreshes BMI.
            case R.id.user_info_weight_rl:
                @SuppressLint("InflateParams") View weightView = getLayoutInflater().inflate(R.layout.view_select_weight, null);

                CycleWheel wheelView = weightView.findViewById(R.id.select_weight_wheel);
                wheelView.setMetric(isMetric);
                int value;
                if (userInfoBean.getWeight() == 0) {
                    value = isMetric ? 50 : 110;
                } else {
                    value = userInfoBean.getWeight();
                }

                wheelView.setValue(isMetric ? 30 : 66,
                        isMetric ? 200 : 440,
                        value
                );
                new BottomDialog.Builder(UserInfoActivity.this)
                        .setContentView(weightView)
                        .setTitle(getString(com.ys.module.R.string.text_weight))
                        .setOnConfirmClickListener(dialog -> {
                            weightTv.setText(String.valueOf(wheelView.getCurrValue()) + (isMetric ? getString(R.string.kg_text) : getString(R.string.unit_lb)));
                            userInfoBean.setWeight(wheelView.getCurrValue());
                            setFatBmiView();
                        })
                        .build().show();
                break;
            case R.id.user_info_height_rl:
                // Inside this case, unitTv is the local label in the dialog, shadowing the
                // activity field of the same name.
                @SuppressLint("InflateParams") View heightView = getLayoutInflater().inflate(R.layout.view_select_height, null);
                TextView heightValue = heightView.findViewById(R.id.select_height_tv);
                TextView unitTv = heightView.findViewById(R.id.select_height_unit_tv);
                RulerWheel rulerWheel = heightView.findViewById(R.id.select_height_ruler_view);
                if (isMetric) {
                    rulerWheel.setData(cmHeight);
                    unitTv.setText(R.string.cm_text);
                } else {
                    rulerWheel.setData(inHeight);
                    unitTv.setText(R.string.unit_inch);
                }
                // The wheel works by list index: metric 170 cm is index 120 in cmHeight, imperial
                // 66 in is index 46 in inHeight. A stored height outside the list gives -1 from
                // indexOf, which is passed to the wheel as is. The second argument is each list's
                // last index, 190 or 74.
                int index = 0;
                if (userInfoBean.getStature() == 0) {
                    String h = isMetric ? "170" : "66";
                    heightValue.setText(h);
                    index = isMetric ? cmHeight.indexOf("170") : inHeight.indexOf("66");
                } else {
                    heightValue.setText(String.valueOf(userInfoBean.getStature()));
                    index = isMetric ? cmHeight.indexOf(String.valueOf(userInfoBean.getStature())) : inHeight.indexOf(String.valueOf(userInfoBean.getStature()));
                }
                rulerWheel.setValue(index, isMetric ? 190 : 74);
                rulerWheel.setScrollingListener(new RulerWheel.OnWheelScrollListener() {
                    @Override
                    public void onScrollingStarted(RulerWheel wheel) {

                    }

                    @Override
                    public void onChanged(RulerWheel wheel, Object oldValue, Object newValue) {
                        LogUtils.e("RulerWheel oldValue: " + oldValue + " newValue: " + newValue);
                        // The dialog's text view holds the live selection; confirm parses it back
                        // into an int, so it must always contain a plain number.
                        heightValue.setText(newValue.toString());
                    }

                    @Override
                    public void onScrollingFinished(RulerWheel wheel) {

                    }
                });
                new BottomDialog.Builder(UserInfoActivity.this)
                        .setContentView(heightView)
                        .setTitle(getString(com.ys.module.R.string.text_height))
                        .setOnConfirmClickListener(dialog -> {
                            heightTv.setText(heightValue.getText().toString() + (isMetric ? getString(R.string.cm_text) : getString(R.string.unit_inch)));
                            userInfoBean.setStature(Integer.parseInt(heightValue.getText().toString()));
                            setFatBmiView();
                        }).build().show();
                break;
            case R.id.user_info_unit_rl:
                itemDatas.clear();
                itemDatas.add(getString(R.string.setting_unit_metric));
                itemDatas.add(getString(R.string.setting_unit_imperial_units));
                ChooserUtils.showSingleDialog(this, getString(R.string.setting_unit), SELECT_UNIT_CODE, handler,
                        isMetric ? itemDatas.get(0) : itemDatas.get(1), itemDatas);

                break;
        }
    }

    /**
     * Each profile field is encoded with StringUtils.encodeInfo, then the signature is computed
     * over the full map and added last, so it covers every field but not itself. The units sent
     * are the institution and temperature fields, not the bean's own values.
     */
    private void uploadUserInfo() {
        Map<String, String> infoMap = Constans.getPubQueryMap();
        infoMap.put("birthday", StringUtils.encodeInfo(userInfoBean.getBirthday()));//出生日期, yyyy-MM-dd
        infoMap.put("institution", StringUtils.encodeInfo(String.valueOf(institution)));//公制, 1; 英制, 2
        infoMap.put("temp_unit", StringUtils.encodeInfo(String.valueOf(temperature)));//摄氏度, 1; 华氏度, 2
        infoMap.put("nickname", StringUtils.encodeInfo(userInfoBean.getNickname()));
        infoMap.put("sex", StringUtils.encodeInfo(String.valueOf(userInfoBean.getSex())));
        infoMap.put("stature", StringUtils.encodeInfo(String.valueOf(userInfoBean.getStature())));
        infoMap.put("weight", StringUtils.encodeInfo(String.valueOf(userInfoBean.getWeight())));
        String sign = SignUtils.getSign(infoMap, true);
        infoMap.put("sign", sign);
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postUserInfo(infoMap), dataResponse -> {
            mTipDialog.dismiss();
            ToastTool.showNormalLong(UserInfoActivity.this, R.string.setting_success_text);
            // The bean is cached before the device writes, so the local copy already holds the new
            // values when the profile bytes are built.
            SpUtils.saveJsonData("key_user_info", userInfoBean);
            if (isRegister) {
                showActivity(MainActivity.class);
            } else {
                UpdateInfoUtils.init().updateUserInfo();
            }
            // Marks task "2" as done only if it is currently in the received state.
            if (AppConfig.getInstance().isTaskReceive("2")) {
                AppConfig.getInstance().setTask("2", "1");
            }
            // Three separate BLE writes in order: profile, then BMI/fat data if that feature is
            // on, then the nickname if the device supports user names; the activity finishes right
            // after queuing them.
            byte[] userByte = SettingIssuedUtils.setProfile();
            NotifyWriteUtils.getInstance().write(userByte);

            //bmi
            if (AppConfig.getInstance().isBmiFat()) {
                byte[] bmiByte = SettingIssuedUtils.setFatBmiData();
                NotifyWriteUtils.getInstance().write(bmiByte);
            }

            if (BleDataUtils.isSupportUserName) {
                byte[] byteName = SettingIssuedUtils.settingUserName(userInfoBean.getNickname());
                NotifyWriteUtils.getInstance().write(byteName);
            }
            finish();
        }, throwable -> {
            mTipDialog.dismiss();
            ApiException exception = (ApiException) throwable;
            if (exception.getCode().equals("1002")) {
                ToastTool.showNormalLong(UserInfoActivity.this, R.string.net_error);
            } else {
                ToastTool.showNormalLong(UserInfoActivity.this, exception.getDisplayMessage());
            }
        });
    }

    /**
     * 特殊字符限制
     */
    private InputFilter typeFilter = new InputFilter() {
        // Returning "" discards the whole inserted chunk, returning null keeps it. A deletion
        // passes an empty source, which fails the "+" pattern and returns "", the same empty
        // replacement, so deleting still works; pasting "ab!" is rejected entirely.
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            LogUtils.w("typeFilter source：" + source.toString());
            if (!p.matcher(source.toString()).matches()) {//输入其他特殊字符禁止
                LogUtils.w("typeFilter !matches");
                return "";
            } else {
                LogUtils.w("typeFilter matches");
                return null;
            }
        }
    };

    /**
     * 验证信息
     */
    private boolean verifyUserInfo() {
        // Checks run in this order and only the first failure is reported. The nickname needs at
        // least 4 characters, and a height or weight cleared by a unit change fails here until
        // reselected.
        if (TextUtils.isEmpty(userInfoBean.getNickname()) || userInfoBean.getNickname().length() < 4) {
            ToastTool.showNormalLong(UserInfoActivity.this, R.string.nick_name_input_hint);
            return false;
        } else if (userInfoBean.getSex() == 0) {
            ToastTool.showNormalLong(UserInfoActivity.this, R.string.pls_select_sex);
            return false;
        } else if (TextUtils.isEmpty(userInfoBean.getBirthday())) {
            ToastTool.showNormalLong(UserInfoActivity.this, R.string.pls_select_birthday);
            return false;
        } else if (userInfoBean.getStature() == 0) {
            ToastTool.showNormalLong(UserInfoActivity.this, R.string.pls_select_height);
            return false;
        } else if (userInfoBean.getWeight() == 0) {
            ToastTool.showNormalLong(UserInfoActivity.this, R.string.pls_select_weight);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Opens the date picker at the stored birthday, or at 18 years ago when none is set; the
     * chosen date is stored as yyyy-MM-dd and BMI/fat is recomputed, since body fat depends on
     * age.
     */
    private void pickerDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -18);
        String birthday;
        if (!TextUtils.isEmpty(userInfoBean.getBirthday())) {
            birthday = userInfoBean.getBirthday();
        } else {
            birthday = StringUtils.yyyy_MM_dd.format(calendar.getTime());
        }
        UnLimitDatePicker unLimitDatePicker = new UnLimitDatePicker(this,
                birthday, (date, v) -> {
            String format = StringUtils.yyyy_MM_dd.format(date);
            userInfoBean.setBirthday(format);
            birthdayTv.setText(format);
            setFatBmiView();
        });
        unLimitDatePicker.show();
    }

    /**
     * Runs on the main looper so the chooser callbacks can update views directly; msg.obj always
     * carries an int index.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            int index;
            switch (msg.what) {
                case SELECT_WEIGHT_CODE:
                    // The wheel index is offset by the range start: metric index 35 gives 65 kg,
                    // imperial index 77 gives 143 lb.
                    int value = (int) msg.obj;
                    if (isMetric) {
                        value += 30;
                    } else {
                        value += 66;
                    }
                    weightTv.setText(value + (isMetric ? getString(R.string.kg_text) : getString(R.string.unit_lb)));
                    userInfoBean.setWeight(value);
                    break;
                case SELECT_HEIGHT_CODE:
                    // Offsets match the first entries of cmHeight (50) and inHeight (20): metric
                    // index 120 gives 170 cm.
                    int value1 = (int) msg.obj;
                    if (isMetric) {
                        value1 += 50;
                    } else {
                        value1 += 20;
                    }
                    heightTv.setText(value1 + (isMetric ? getString(R.string.cm_text) : getString(R.string.unit_inch)));
                    userInfoBean.setStature(value1);
                    break;
                case SELECT_SEX_CODE:
                    index = (int) msg.obj;
                    sexTv.setText(index == 0 ? getString(com.ys.module.R.string.text_man) : getString(com.ys.module.R.string.text_woman));
                    // Index 0 stores sex 1 (man), index 1 stores sex 2 (woman), matching the
                    // preselection rule in onClick.
                    userInfoBean.setSex(index + 1);

                    setFatBmiView();
                    break;
                case SELECT_UNIT_CODE:
                    index = (int) msg.obj;
                    // isMetric is compared before it is overwritten. Switching systems zeroes
                    // height and weight rather than converting them, so verifyUserInfo blocks
                    // saving until both are picked again in the new unit; choosing the current
                    // system keeps them.
                    boolean isSelectMetric = index == 0;
                    unitTv.setText(isSelectMetric ? getString(R.string.setting_unit_metric) : getString(R.string.setting_unit_imperial_units));
                    if (isMetric != isSelectMetric) {//与原数据不同，清空身高体重
                        heightTv.setText("");
                        weightTv.setText("");
                        userInfoBean.setStature(0);
                        userInfoBean.setWeight(0);
                    }
                    isMetric = isSelectMetric;
                    institution = isSelectMetric ? 1 : 2;
                    break;
                default:
                    break;

            }

        }
    };

}
