/*
 * Settings screen with two checkboxes: one turns on call reminders, which needs READ_PHONE_STATE,
 * and one adds caller details, which needs both READ_CALL_LOG and READ_CONTACTS. A checkbox stays
 * checked only once its permissions are held. Otherwise it is unchecked, and a bottom dialog asks
 * for consent before the system request is made with code 1, 2 or 3. onRequestPermissionsResult
 * finishes whichever path is pending, and for caller details it chains the call-log grant into the
 * contacts check. onResume unchecks and turns off any feature whose permission is no longer held,
 * and each change is written through AppConfig.
 */
package com.calvarel.ylsh.function.device;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.calvarel.ylsh.AppConfig;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.aider.PushAiderHelper;
import com.calvarel.ylsh.base.activity.BaseActivity;
import com.calvarel.ylsh.base.title.TitleBar;
import com.calvarel.ylsh.sharedpreferences.SpUtils;
import com.calvarel.ylsh.view.CusPermissionPop;
import com.calvarel.ylsh.view.MsgBottomDialog;

public class CallReminderActivity extends BaseActivity {
    @BindView(R.id.tb_title)
    TitleBar titleBar;
    @BindView(R.id.call_reminder_open_cb)
    CheckBox openCb;
    @BindView(R.id.call_reminder_show_contact_cb)
    CheckBox showContactCb;

    /**
     * Created by whichever consent dialog is confirmed first and then reused. It is shown over the
     * title bar while the system prompt is up and dismissed in onRequestPermissionsResult.
     */
    private CusPermissionPop cusPermissionPop;

    @Override
    protected void beforeContent() {
        super.beforeContent();
        // Picks the light or dark theme from the current skin; the same light-skin test drives the
        // status bar and title bar colours in init.
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
            setTheme(2131886661);
        } else {
            setTheme(2131886660);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_call_reminder;
    }

    @Override
    protected void init() {
        // Only the light skin asks for dark status-bar icons and a layout behind the status bar;
        // the dark skin keeps the defaults.
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        titleBar.setTitle(R.string.tv_call_remind, SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? ContextCompat.getColor(this, 2131099910) : ContextCompat.getColor(this, 2131099911));
        titleBar.setLeftImage(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? R.mipmap.icon_left_arrow_grey : R.mipmap.icon_back);
        titleBar.setTitleBg(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? com.brirolor.skin.R.color.color_bg_page : com.brirolor.skin.R.color.color_bg_page_dark);
        // Initial states come from stored preferences and default to unchecked. onResume may
        // uncheck them again right after if a permission is missing.
        openCb.setChecked((Boolean) SpUtils.getData("key_call_reminder", false));
        showContactCb.setChecked((Boolean) SpUtils.getData("key_show_incoming_call_info", false));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so a permission that is no longer held turns the
        // feature off and unregisters the phone-state receiver. This method only ever turns
        // features off, never on.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            openCb.setChecked(false);
            AppConfig.getInstance().setPushCallReminder(false);
            PushAiderHelper.getAiderHelper().unregisterPhoneStateReceiver();
        }
        // Caller details need both permissions, so losing either one disables that option.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CALL_LOG) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            showContactCb.setChecked(false);
            AppConfig.getInstance().setPushIncomingInfo(false);
        }
    }

    @OnClick({R.id.call_reminder_open_cb, R.id.call_reminder_show_contact_cb})
    public void onClick(View view) {
        // A CheckBox has already toggled itself when the click arrives here, so isChecked is the
        // state the user just asked for.
        if (view.getId() == R.id.call_reminder_open_cb) {
            if (openCb.isChecked()) {
                // Permission is already held, so the receiver is registered and the option is
                // enabled at once.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    openCb.setChecked(true);
                    AppConfig.getInstance().setPushCallReminder(true);
                    PushAiderHelper.getAiderHelper().registerPhoneStateReceiver();
                } else {
                    // The box is reset until the grant arrives; the code 1 branch of
                    // onRequestPermissionsResult checks it again. Choosing deny leaves it off.
                    openCb.setChecked(false);
                    //初始化操作弹框
                    new MsgBottomDialog.Builder(this)
                            .setTitle(getString(R.string.dialog_title_permission))
                            .setMsg(getString(R.string.permission_no_phone_state_msg))
                            .setDes(getString(R.string.dialog_des_permission))
                            .setOnCancelClickListener(getString(R.string.text_deny), null)
                            .setOnConfirmClickListener(getString(R.string.text_allow), dialog -> {
                                if (cusPermissionPop == null) {
                                    cusPermissionPop = new CusPermissionPop(CallReminderActivity.this);
                                }
                                //同意后弹出自定义权限申请弹框
                                cusPermissionPop.showAtLocation(titleBar, Gravity.TOP, 0, 0);
                                cusPermissionPop.setContent(getString(R.string.permission_read_phone_state_tip));
                                // Request code 1 sends the answer to the READ_PHONE_STATE branch
                                // of onRequestPermissionsResult.
                                ActivityCompat.requestPermissions(CallReminderActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
                            })
                            .build()
                            .show();
                }
            } else {
                // Turning off unregisters the receiver and saves the setting without any
                // permission check.
                openCb.setChecked(false);
                PushAiderHelper.getAiderHelper().unregisterPhoneStateReceiver();
                AppConfig.getInstance().setPushCallReminder(false);
            }
        } else if (view.getId() == R.id.call_reminder_show_contact_cb) {
            if (showContactCb.isChecked()) {
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                    showContactCb.setChecked(true);
                    AppConfig.getInstance().setPushIncomingInfo(true);
                } else {
                    // Stays unchecked until both grants arrive. The call log is asked for first,
                    // and once it is held checkContactPermission handles contacts, so the user may
                    // see two dialogs in a row.
                    showContactCb.setChecked(false);
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CALL_LOG) != PackageManager.PERMISSION_GRANTED) {
                        new MsgBottomDialog.Builder(this)
                                .setTitle(getString(R.string.dialog_title_permission))
                                .setMsg(getString(R.string.permission_no_call_log_msg))
                                .setDes(getString(R.string.dialog_des_permission))
                                .setOnCancelClickListener(getString(R.string.text_deny), null)
                                .setOnConfirmClickListener(getString(R.string.text_allow), dialog -> {
                                    if (cusPermissionPop == null) {
                                        cusPermissionPop = new CusPermissionPop(CallReminderActivity.this);
                                    }
                                    cusPermissionPop.showAtLocation(titleBar, Gravity.TOP, 0, 0);
                                    cusPermissionPop.setContent(getString(R.string.permission_read_call_log_tip));
                                    // On a grant, code 2 continues into checkContactPermission
                                    // rather than enabling the option directly.
                                    ActivityCompat.requestPermissions(CallReminderActivity.this, new String[]{Manifest.permission.READ_CALL_LOG}, 2);
                                })
                                .build()
                                .show();
                    } else {
                        checkContactPermission();
                    }
                }
            } else {
                // Turning caller details off needs no permission check.
                showContactCb.setChecked(false);
                AppConfig.getInstance().setPushIncomingInfo(false);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The custom prompt is dismissed whatever the request code or outcome.
        if (cusPermissionPop != null) {
            cusPermissionPop.dismiss();
        }
        // The result arrays are ignored: each branch rechecks the permission itself, so a denial
        // simply leaves the box unchecked.
        if (requestCode == 1) {//读取通话状态
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                openCb.setChecked(true);
                AppConfig.getInstance().setPushCallReminder(true);
                PushAiderHelper.getAiderHelper().registerPhoneStateReceiver();
            }
        } else if (requestCode == 2) {//读取通话记录
            // The call log is granted but contacts may still be missing, so this goes on to the
            // second step, which can raise another dialog with code 3.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED) {
                checkContactPermission();
            }
        } else if (requestCode == 3) {//读取联系人
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                showContactCb.setChecked(true);
                AppConfig.getInstance().setPushIncomingInfo(true);
            }
        }
    }

    /**
     * Second step of enabling caller details, reached once READ_CALL_LOG is held, either from
     * onClick or from the code 2 result.
     */
    private void checkContactPermission() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            new MsgBottomDialog.Builder(this)
                    .setTitle(getString(R.string.dialog_title_permission))
                    .setMsg(getString(R.string.permission_no_contact_push_msg))
                    .setDes(getString(R.string.dialog_des_permission))
                    .setOnCancelClickListener(getString(R.string.text_deny), null)
                    .setOnConfirmClickListener(getString(R.string.text_allow), dialog -> {
                        if (cusPermissionPop == null) {
                            cusPermissionPop = new CusPermissionPop(CallReminderActivity.this);
                        }
                        cusPermissionPop.showAtLocation(titleBar, Gravity.TOP, 0, 0);
                        cusPermissionPop.setContent(getString(R.string.permission_contact_tip2));
                        // On a grant, code 3 checks the box and enables caller details in
                        // onRequestPermissionsResult.
                        ActivityCompat.requestPermissions(CallReminderActivity.this, new String[]{Manifest.permission.READ_CONTACTS}, 3);
                    })
                    .build()
                    .show();
        } else {
            // contacts already granted: both permissions are now present
            showContactCb.setChecked(true);
            AppConfig.getInstance().setPushIncomingInfo(true);
        }
    }

    /**
     * Opens this app's system details page, where its permissions can be changed, as a new task.
     */
    private void goSetPermission() {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }
}
