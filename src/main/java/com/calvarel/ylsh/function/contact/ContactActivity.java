/*
 * Manages the SOS contact list for a connected BLE device. Contacts live in contactMap, keyed by
 * name plus chosen phone, and refresh copies them into the sorted contactBeanList that feeds the
 * adapter and the search filter. Entries come from saved preferences at start, a manual-entry
 * dialog or the picker activity, and are removed through a confirm popup. Picking or clearing the
 * SOS contact writes one command to the device at once. The sync action saves the map as JSON and
 * packs the sorted list into a digest-prefixed binary file that is handed to OTAUtils.
 */
package com.calvarel.ylsh.function.contact;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.calvarel.ylsh.Constans;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.activity.BaseActivity;
import com.calvarel.ylsh.ble.MBleManager;
import com.calvarel.ylsh.ble.SettingIssuedUtils;
import com.calvarel.ylsh.ble.bean.AlarmClockBean;
import com.calvarel.ylsh.ble.callback.BleInfoCallback;
import com.calvarel.ylsh.ble.enums.DeviceContro;
import com.calvarel.ylsh.ble.enums.SettingSuccess;
import com.calvarel.ylsh.ble.infoutils.BleDataUtils;
import com.calvarel.ylsh.ble.listener.BleStateListener;
import com.calvarel.ylsh.ble.ota.OTAUtils;
import com.calvarel.ylsh.ble.utils.HexUtil;
import com.calvarel.ylsh.ble.utils.NotifyWriteUtils;
import com.calvarel.ylsh.function.contact.adapter.ContactAdapter;
import com.calvarel.ylsh.function.contact.bean.ContactBean;
import com.calvarel.ylsh.function.contact.bean.ContactLengthBean;
import com.calvarel.ylsh.sharedpreferences.SpUtils;
import com.calvarel.ylsh.utils.SensitiveUtils;
import com.calvarel.ylsh.utils.StringUtils;
import com.calvarel.ylsh.view.CusPermissionPop;
import com.calvarel.ylsh.view.MsgBottomDialog;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;

import java.io.File;
import java.io.FileInputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * sos联系人设置页
 */
public class ContactActivity extends BaseActivity implements SearchView.OnQueryTextListener, BleStateListener, BleInfoCallback {

    /**
     * ButterKnife fills these views from the layout returned by setLayoutId, so they must not be
     * touched before binding has run in the base class.
     */
    @BindView(R.id.contact_back_iv)
    ImageView backImg;
    @BindView(R.id.contact_cancel_tv)
    TextView cancelTv;
    @BindView(R.id.contact_list_rl)
    RelativeLayout listRl;
    @BindView(R.id.contact_no_data_tv)
    TextView noContactTv;
    @BindView(R.id.contact_add_ll)
    LinearLayout contactAddLl;
    @BindView(R.id.contact_add_iv)
    ImageView contactAddIv;
    @BindView(R.id.contact_list)
    ListView contactListView;
    @BindView(R.id.contact_search_view)
    SearchView searchView;
    @BindView(R.id.title_rl)
    RelativeLayout titleBar;
    /**
     * Created in init; its delete mode is switched on from the select popup and off from the
     * cancel text.
     */
    private ContactAdapter adapter;
    /**
     * Holds every contact, keyed by name followed by the phone in use (selectNum if set, else the
     * first entry of numList). The SOS, delete, picker and manual-add paths all build keys this
     * way, so a new path must use the same rule or its lookups will miss.
     */
    private Map<String, ContactBean> contactMap = new HashMap<>();
    /**
     * Sorted copy of contactMap's values, rebuilt only by refresh. saveAsFile and the search
     * filter read this list, not the map, so every map change must be followed by refresh before a
     * sync.
     */
    private List<ContactBean> contactBeanList = new ArrayList<>();
    /**
     * Bound to the main looper so the delayed dismissal of the loading dialog runs on the UI
     * thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Non-cancelable loading dialog shown while an SOS command is pending. The SOS settings
     * callback, a disconnect or a five-second timeout closes it.
     */
    private QMUITipDialog tipDialog;
    /**
     * Kept so onResume can skip building a second permission dialog while one is still showing.
     */
    private MsgBottomDialog msgDialog;
    /**
     * Created lazily on the first allow tap and reused, so onRequestPermissionsResult can dismiss
     * the same instance.
     */
    private CusPermissionPop cusPermissionPop;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_contact;
    }

    @Override
    protected void beforeContent() {
        super.beforeContent();
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
            setTheme(2131886661);
        } else {
            setTheme(2131886660);
        }
    }

    @Override
    public int initColor() {
        return SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? com.brirolor.skin.R.color.color_bg_page :
            com.brirolor.skin.R.color.color_bg_page_dark;
    }

    @Override
    protected void init() {
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
            // Only the light skin asks for dark status-bar icons and layout under the status bar;
            // the dark skin keeps the defaults.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        backImg.setImageResource(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? R.mipmap.icon_left_arrow_grey :
            R.mipmap.icon_back);
        BleDataUtils.addCallBack(this);
        MBleManager.getInstance().addConnectStateListener(this);

        tipDialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create();
        tipDialog.setCancelable(false);

        adapter = new ContactAdapter(this);
        adapter.setOnSosClickListener(new ContactAdapter.OnSosClickListener() {
            @Override
            public void onSosClick(ContactBean bean) {
                if (NotifyWriteUtils.getInstance().isOTA()) {
                    ToastTool.showNormalShort(ContactActivity.this, R.string.device_synchronous_text);
                    return;
                }
                if (!isConnect()) {
                    return;
                }
                if (!isSync()) {
                    return;
                }
                // Rebuilds the map key from the clicked bean, because the adapter hands back a
                // bean and the map is the state that gets saved. An unknown key skips everything.
                String phone = TextUtils.isEmpty(bean.getSelectNum()) ? bean.getNumList().get(0) : bean.getSelectNum();
                ContactBean contactBean = contactMap.get(bean.getName() + phone);
                if (contactBean != null) {
                    // Clears the flag on every contact first, so at most one contact is marked SOS
                    // after this step.
                    Iterator it = contactMap.values().iterator();
                    while (it.hasNext()) {
                        ContactBean item = (ContactBean) it.next();
                        item.setSos(false);
                    }
                    contactBean.setSos(true);
                    refresh();
                    tipDialog.show();

                    // Safety timeout: if the device never confirms through callSettingSuccess, the
                    // loading dialog still closes after 5000 ms.
                    handler.postDelayed(() -> {
                        if (tipDialog.isShowing()) {
                            tipDialog.dismiss();
                        }
                    }, 5000);

                    // The flag change is only held in memory here; callSettingSuccess saves the
                    // map once the device confirms the SOS setting.
                    NotifyWriteUtils.getInstance().write(SettingIssuedUtils.sendSosInfo(contactBean.getName(), phone));

                }
            }

            @Override
            public void onSosLongClick(ContactBean bean) {
                if (NotifyWriteUtils.getInstance().isOTA()) {
                    ToastTool.showNormalShort(ContactActivity.this, R.string.device_synchronous_text);
                    return;
                }
                if (!isConnect()) {
                    return;
                }
                if (!isSync()) {
                    return;
                }
                String phone = TextUtils.isEmpty(bean.getSelectNum()) ? bean.getNumList().get(0) : bean.getSelectNum();
                ContactBean contactBean = contactMap.get(bean.getName() + phone);
                if (contactBean != null) {
                    Iterator it = contactMap.values().iterator();
                    while (it.hasNext()) {
                        ContactBean item = (ContactBean) it.next();
                        item.setSos(false);
                    }
                    refresh();
                    tipDialog.show();

                    handler.postDelayed(() -> {
                        if (tipDialog.isShowing()) {
                            tipDialog.dismiss();
                        }
                    }, 5000);

                    NotifyWriteUtils.getInstance().write(SettingIssuedUtils.sendSosInfo("", ""));

                }
            }

            @Override
            public void onDeleteClick(ContactBean bean) {
                dialogDelete(bean);
            }
        });
        contactListView.setAdapter(adapter);
        searchView.setOnQueryTextListener(this);
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_DARK) {
            // The text field inside SearchView is found by the framework's search_src_text id,
            // because SearchView exposes no text-color setter. Only the dark skin recolors it, to
            // white.
            AutoCompleteTextView searchTextView = searchView.findViewById(getResources().getIdentifier("android:id/search_src_text", null, null));
            searchTextView.setTextColor(Color.WHITE);
        }

        // Reads the same preference key that syncContact and callSettingSuccess write. An empty or
        // missing map leaves contactMap empty, and the no-data text stays as laid out.
        Map<String, ContactBean> contactSp = SpUtils.getShareData("key_select_contact",
                                                                  new TypeToken<HashMap<String, ContactBean>>() {
                                                                  }.getType());

        if (contactSp != null && contactSp.size() > 0) {
            contactMap.putAll(contactSp);
            handleContactMap(contactMap);
        }
        // Runs even with nothing loaded, so the adapter always starts from contactBeanList.
        refresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            // Skips building a dialog while the previous one is still on screen, so repeated
            // resumes don't stack dialogs.
            if (msgDialog == null || !msgDialog.isShowing()) {
                msgDialog = new MsgBottomDialog.Builder(this).setTitle(getString(R.string.dialog_title_permission))
                        .setMsg(getString(R.string.permission_no_contact_msg))
                        .setDes(getString(R.string.dialog_des_permission))
                        .setOnCancelClickListener(getString(R.string.text_deny), dialog -> {
                            // Denying closes the page, because the page is not kept open without
                            // contacts access.
                            finish();
                        })
                        .setOnConfirmClickListener(getString(R.string.text_allow), dialog -> {
                            // Shows an explanatory popup at the top of the title bar while the
                            // system prompt is up. Request code 1002 is matched in
                            // onRequestPermissionsResult.
                            if (cusPermissionPop == null) {
                                cusPermissionPop = new CusPermissionPop(this);
                            }
                            cusPermissionPop.showAtLocation(titleBar, Gravity.TOP, 0, 0);
                            cusPermissionPop.setContent(getString(R.string.permission_contact_tip));
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 1002);
                        })
                        .build();
                msgDialog.show();
            }

        }
    }

    private void goSettingPage() {
        // Opens this app's details screen in system settings, addressed by a package URI built
        // from the running package name.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (cusPermissionPop != null) {
            cusPermissionPop.dismiss();
        }
        if (requestCode == 1002) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                Dialog dialog = new QMUIDialog.MessageDialogBuilder(this).setTitle(R.string.hint_text)
                        .setMessage(R.string.permission_no_contact_msg2)
                        .addAction(R.string.cancenl, (dialog1, which) -> dialog1.dismiss())
                        .addAction(getString(R.string.go_set), (dialog1, which) -> {
                            dialog1.dismiss();
                            // 跳转到系统设置页
                            goSettingPage();
                        }).create();
                dialog.setCancelable(false);
                dialog.show();
            }
        }
    }

    private void saveAsFile() {
        // Packs contactBeanList into the device's contact file. The file holds a digest of the
        // payload, then the payload. The payload is byte 0 = count, byte 1 unused, then four bytes
        // per contact starting at offset 2, then all names and numbers joined. Any exception is
        // only logged, so a failed sync shows no toast.
        try {
            byte[] nameLenList = null;
            int totalLength = 0;
            if (contactBeanList != null && contactBeanList.size() > 0) {
                List<ContactLengthBean> list = new ArrayList<>();
                StringBuilder strings = new StringBuilder();
                for (ContactBean bean : contactBeanList) {
                    String name = bean.getName();
                    // The phone chosen per contact follows the same selectNum-or-first-number rule
                    // as the map keys.
                    String num = TextUtils.isEmpty(bean.getSelectNum()) ? bean.getNumList().get(0) : bean.getSelectNum();
                    // Name length is counted in UTF-8 bytes, while the number length is counted in
                    // characters.
                    list.add(new ContactLengthBean(name.getBytes(StandardCharsets.UTF_8).length, num.length()));
                    strings.append(name).append(num);
                }
                byte[] contactsByte = strings.toString().getBytes(StandardCharsets.UTF_8);
                // Example with Ann/123 and Bo/45: the joined bytes are "Ann123Bo45" (10 bytes), so
                // the buffer is 2 + 10 + 2 × 4 = 20 bytes and the text starts at offset 10.
                nameLenList = new byte[2 + contactsByte.length + contactBeanList.size() * 4];
                // The count fits in one byte because syncContact caps the list at 200 before this
                // runs.
                nameLenList[0] = (byte) contactBeanList.size();
                // Entry 0's offset field (bytes 2 and 3) stays zero from array initialisation,
                // since the first record starts at the text start. Only its name and number
                // lengths are written.
                nameLenList[4] = (byte) list.get(0).getNameLen();
                nameLenList[5] = (byte) list.get(0).getNumLen();
                for (int i = 1; i < list.size(); i++) {
                    // Entry i's offset is the sum of all earlier name and number lengths. In the
                    // example, entry 1 gets 3 + 3 = 6, so bytes 6 and 7 are 6 and 0, and bytes 8
                    // and 9 are 2 and 2.
                    totalLength += list.get(i - 1).getNameLen() + list.get(i - 1).getNumLen();
                    nameLenList[i * 4 + 2] = (byte) (totalLength & 0xFF);
                    // Stored low byte first, then the next byte, as a 16-bit little-endian value.
                    nameLenList[i * 4 + 3] = (byte) (totalLength >> 8);
                    nameLenList[i * 4 + 4] = (byte) list.get(i).getNameLen();
                    nameLenList[i * 4 + 5] = (byte) list.get(i).getNumLen();
                }
                System.arraycopy(contactsByte, 0, nameLenList, 2 + contactBeanList.size() * 4, contactsByte.length);
            } else {
                // With no contacts the payload is one zero byte, which reads as a count of zero.
                nameLenList = new byte[1];
            }

            File file = new File(Constans.CONTACT_FILE_PATH);
            // An old file is deleted; otherwise the parent folders are created. Either way,
            // createNewFile then starts from an empty file.
            if (file.exists()) {
                file.delete();
            } else {
                file.getParentFile().mkdirs();
            }
            file.createNewFile();

            // The payload is written once on its own so the file can be read back and hashed. The
            // "rwd" mode makes writes go to storage synchronously, so the read below sees them.
            RandomAccessFile accessFile = new RandomAccessFile(file, "rwd");
            accessFile.write(nameLenList);

            FileInputStream inputStream = new FileInputStream(file);
            // Reads the whole file, which at this point holds only the payload, so the digest
            // covers the payload alone.
            byte[] resultByte = new byte[inputStream.available()];
            inputStream.read(resultByte);
            String encode = StringUtils.md5Encode32(resultByte);
            byte[] md5Byte = HexUtil.hexStringToBytes(encode);
            // Rewinds and overwrites from the start, leaving the digest bytes followed by a second
            // copy of the payload. The file is longer than before, so no stale bytes remain at its
            // end.
            accessFile.seek(0);
            // 文件开头写入md5,其后为联系人数据
            accessFile.write(md5Byte);
            accessFile.write(nameLenList);
            accessFile.close();
            // The hex digest string is saved to preferences under key_contact_md5.
            SpUtils.saveData("key_contact_md5", encode);

            // With a device connected, the file path goes to OTAUtils with the type bytes 0x04 and
            // 0x01. Its callbacks may arrive off the UI thread, so the toasts are posted through
            // runOnUiThread. Without a connection, only a saved toast is shown.
            if (MBleManager.getInstance().isConnect()) {
                OTAUtils otaUtils = new OTAUtils(this, (byte) 0x04, (byte) 0x01, file.getAbsolutePath(), getString(R.string.contact_synchronize_msg), true);
                otaUtils.setCallback(new OTAUtils.Callback() {
                    @Override
                    public void OTAFinish() {
                        runOnUiThread(() -> {
                            ToastTool.showNormalLong(ContactActivity.this, R.string.contact_synchronize_success);
                        });
                    }

                    @Override
                    public void OTAError() {
                        runOnUiThread(() -> {
                            ToastTool.showNormalLong(ContactActivity.this, R.string.contact_synchronize_fail);
                        });
                    }

                    @Override
                    public void progress(int progress) {

                    }
                });
            } else {
                runOnUiThread(() -> {
                    ToastTool.showNormalLong(this, R.string.contact_save_success);
                });
            }

        } catch (Exception e) {
            LogUtils.e("Exception: " + e.toString());
        }

    }

    private void createContact() {
        // Shows a dialog for entering one contact by hand. It adds the contact to the map and
        // redraws, but does not save it; persisting waits for syncContact.
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.dialog_add_contact, null);

        EditText nameEt = layout.findViewById(R.id.dialog_add_contact_name_et);
        EditText numEt = layout.findViewById(R.id.dialog_add_contact_num_et);

        AlertDialog.Builder builder = new AlertDialog.Builder(this).setView(layout)
                .setNegativeButton(getString(R.string.cancenl), (dialog, which) -> {
                })
                .setPositiveButton(getString(R.string.text_confirm), null);

        // A custom title view is used so its text color can follow the skin: black for light,
        // white otherwise.
        TextView titleView = new TextView(builder.getContext());
        titleView.setTextColor(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? Color.BLACK : Color.WHITE);
        titleView.setText(getString(R.string.contact_add_title));
        titleView.setTextSize(22);
        int padding = QMUIDisplayHelper.dp2px(this, 15);
        titleView.setPadding(padding, padding, padding, padding);
        builder.setCustomTitle(titleView);

        AlertDialog dialog = builder.show();
        // Only the dark skin replaces the window background, with the dark page color.
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_DARK) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, com.brirolor.skin.R.color.color_bg_page_dark)));
        }

        Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        button.setOnClickListener(v -> {
            String name = nameEt.getText().toString().trim();
            String num = numEt.getText().toString().trim();

            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(num)) {
                ToastTool.showNormalShort(ContactActivity.this, R.string.contact_add_can_not_null);
                return;
            }
            if (name.getBytes().length > 30) {
                ToastTool.showNormalShort(ContactActivity.this, R.string.contact_add_name_too_long);
                return;
            }
            if (num.length() > 20) {
                ToastTool.showNormalShort(ContactActivity.this, R.string.contact_add_num_too_long);
                return;
            }
            if (SensitiveUtils.isSensitive(name)) {
                ToastTool.showNormalShort(ContactActivity.this, getString(R.string.text_input_sensitive_hint));
                return;
            }

            // A duplicate name plus number only gets a toast and closes the dialog, so the
            // existing entry, including its SOS flag, is left as it was.
            String key = name + num;
            if (contactMap.containsKey(key)) {
                ToastTool.showNormalShort(ContactActivity.this, R.string.contact_add_exist);
                dialog.dismiss();
                return;
            }
            contactMap.put(key, new ContactBean(name, num));
            dialog.dismiss();

            handleContactMap(contactMap);
            refresh();

        });
    }

    private void refresh() {
        // Rebuilds the sorted list from the map, then shows either the whole list or, if the
        // search box has text, the filtered subset. Without this, a map change would not reach the
        // screen or a later sync.
        contactBeanList.clear();
        contactBeanList.addAll(contactMap.values());
        Collections.sort(contactBeanList, new PinyinComparator());
        if (!TextUtils.isEmpty(searchView.getQuery().toString())) {
            adapter.updateData(searchItem(searchView.getQuery().toString()));
        } else {
            adapter.updateData(contactBeanList);
        }
    }

    private void handleContactMap(Map<String, ContactBean> contactMap) {
        // Switches between the list container and the no-data text by whether the given map has
        // entries. A null map is treated as empty.
        if (contactMap != null && contactMap.size() > 0) {
            noContactTv.setVisibility(View.GONE);
            listRl.setVisibility(View.VISIBLE);
        } else {
            noContactTv.setVisibility(View.VISIBLE);
            listRl.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode == RESULT_OK && data != null) {
            String selectJson = data.getStringExtra("selectContacts");
            if (!TextUtils.isEmpty(selectJson)) {
                Gson gson = new Gson();
                Map<String, ContactBean> contactsMap = gson.fromJson(selectJson, new TypeToken<HashMap<String, ContactBean>>() {
                }.getType());
                if (contactsMap != null && contactsMap.size() > 0) {
                    Map<String, ContactBean> maps = new HashMap<>();
                    Set<String> keys = contactsMap.keySet();
                    for (String s : keys) {
                        ContactBean bean = contactsMap.get(s);
                        if (bean != null) {
                            // Drops one character at a time until the name fits 30 bytes in the
                            // default charset. For example, twelve 3-byte characters (36 bytes)
                            // become ten characters (30 bytes), matching the manual-entry limit.
                            while (bean.getName().getBytes().length > 30) {
                                bean.setName(bean.getName().substring(0, bean.getName().length() - 1));
                            }
                            // The phone in use is trimmed to 20 characters, the same limit as
                            // manual entry.
                            String phone = TextUtils.isEmpty(bean.getSelectNum()) ? bean.getNumList().get(0) : bean.getSelectNum();
                            while (phone.length() > 20) {
                                phone = phone.substring(0, phone.length() - 1);
                            }
                            // numList is replaced by just the trimmed phone, and selectNum is
                            // overwritten only if it was set. After this step, either form of the
                            // key rule gives the same phone.
                            List<String> numList = new ArrayList<>();
                            numList.add(phone);
                            bean.setNumList(numList);
                            if (!TextUtils.isEmpty(bean.getSelectNum())) {
                                bean.setSelectNum(phone);
                            }
                            // Keys are rebuilt from the trimmed values, because the picker's own
                            // keys may not match this page's name-plus-phone rule. An incoming
                            // contact with the same key replaces the stored one.
                            maps.put(bean.getName() + phone, bean);
                        }
                    }
                    contactMap.putAll(maps);
                    contactsMap.clear();
                    maps.clear();
                    handleContactMap(contactMap);
                    refresh();
                }
            }
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (!TextUtils.isEmpty(newText)) {
            adapter.updateData(searchItem(newText));
        } else {
            adapter.updateData(contactBeanList);
        }
        return false;
    }

    public List<ContactBean> searchItem(String name) {
        // Matches on the name, ignoring case, or on the phone in use as a plain substring. Each
        // contact is added at most once, and the result keeps the sorted order of contactBeanList.
        List<ContactBean> searchList = new ArrayList<>();
        for (int i = 0; i < contactBeanList.size(); i++) {
            if (contactBeanList.get(i).getName().toLowerCase().contains(name.toLowerCase())) {
                searchList.add(contactBeanList.get(i));
            } else if (TextUtils.isEmpty(contactBeanList.get(i).getSelectNum())) {
                if (contactBeanList.get(i).getNumList().get(0).contains(name)) {
                    searchList.add(contactBeanList.get(i));
                }
            } else if (contactBeanList.get(i).getSelectNum().contains(name)) {
                searchList.add(contactBeanList.get(i));
            }
        }
        return searchList;
    }

    private void dialogSelect() {
        // Opens the add menu under the add icon with three choices: manual entry, the address-book
        // picker (request code 1000), or delete mode. The window is dimmed to half alpha while it
        // shows, and the dismiss listener restores it.
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_contact_select, null);
        PopupWindow popupWindow = new PopupWindow(contentView);

        // 设置宽高
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // A background drawable is set along with focusable, so the popup can take focus and be
        // dismissed with the back key.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        // 设置PopupWindow可获得焦点
        popupWindow.setFocusable(true);
        // 设置PopupWindow可触摸
        popupWindow.setTouchable(true);
        // 设置非PopupWindow区域不可触摸
        popupWindow.setOutsideTouchable(false);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //在dismiss中恢复透明度
                backgroundAlpha(1f);
            }
        });

        LinearLayout addContactLL = contentView.findViewById(R.id.add_contact_ll);
        LinearLayout addressBookLL = contentView.findViewById(R.id.address_book_ll);
        LinearLayout deleteLL = contentView.findViewById(R.id.contact_delete_ll);

        backgroundAlpha(0.5f);
        addContactLL.setOnClickListener(v -> {
            // 创建联系人
            createContact();
            popupWindow.dismiss();
        });
        addressBookLL.setOnClickListener(v -> {
            // 通讯录
            startActivityForResult(new Intent(this, SelectContactActivity.class), 1000);
            popupWindow.dismiss();
        });
        // Delete mode swaps the add controls for the cancel text. Leaving it through that text
        // also starts a sync.
        deleteLL.setOnClickListener(v -> {
            // 删除联系人
            adapter.setDelete(true);
            contactAddLl.setVisibility(View.GONE);
            cancelTv.setVisibility(View.VISIBLE);
            popupWindow.dismiss();
        });

        popupWindow.showAsDropDown(contactAddIv, -100, 40);
    }

    private void dialogDelete(ContactBean bean) {
        // Confirms removal of one contact, centred over the add icon. The page behind is dimmed
        // until the popup is dismissed.
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_contact_delete, null);
        PopupWindow popupWindow = new PopupWindow(contentView);

        // 设置宽高
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setBackgroundDrawable(new ColorDrawable());
        // 设置PopupWindow可获得焦点
        popupWindow.setFocusable(true);
        // 设置PopupWindow可触摸
        popupWindow.setTouchable(true);
        // 设置非PopupWindow区域不可触摸
        popupWindow.setOutsideTouchable(false);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //在dismiss中恢复透明度
                backgroundAlpha(1f);
            }
        });

        TextView contentTV = contentView.findViewById(R.id.dialog_content_tv);
        Button cancelBtn = contentView.findViewById(R.id.dialog_bottom_cancel_btn);
        Button confirmBtn = contentView.findViewById(R.id.dialog_bottom_confirm_btn);

        backgroundAlpha(0.5f);
        contentTV.setText(getString(R.string.contact_delete_confirm_text));
        cancelBtn.setOnClickListener(v -> {
            popupWindow.dismiss();
        });
        confirmBtn.setOnClickListener(v -> {
            // Removes by the same name-plus-phone key the map was filled with. If the removed
            // contact was the SOS one, empty SOS info is sent so the device clears it too. The map
            // change is saved only on the next sync.
            String phone = TextUtils.isEmpty(bean.getSelectNum()) ? bean.getNumList().get(0) : bean.getSelectNum();
            contactMap.remove(bean.getName() + phone);
            handleContactMap(contactMap);

            if (bean.isSos()) {
                NotifyWriteUtils.getInstance().write(SettingIssuedUtils.sendSosInfo("", ""));
            }
            refresh();
            popupWindow.dismiss();
        });

        popupWindow.showAtLocation(contactAddIv, Gravity.CENTER, 0, 0);
    }


    @OnClick({R.id.contact_back_iv, R.id.contact_add_iv, R.id.contact_cancel_tv, R.id.contact_sync_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.contact_back_iv:
                finish();
                break;
            case R.id.contact_add_iv:
                dialogSelect();
                break;
            case R.id.contact_cancel_tv:
                adapter.setDelete(false);
                contactAddLl.setVisibility(View.VISIBLE);
                cancelTv.setVisibility(View.GONE);
                syncContact();
                break;
            case R.id.contact_sync_iv:
                syncContact();
                break;
            default:
                break;
        }
    }

    private void syncContact() {
        // Needs the connection and sync checks from the base class, then enforces the device's
        // contact limit: 200 if BleDataUtils reports support for it, otherwise 50. It saves the
        // map as JSON before building and sending the file.
        if (!isConnect()) {
            return;
        }
        if (!isSync()) {
            return;
        }
        if (BleDataUtils.isSupport200Contact) {
            if (contactMap.size() > 200) {
                ToastTool.showNormalLong(ContactActivity.this, R.string.contact_too_more_200);
                return;
            }
        } else {
            if (contactMap.size() > 50) {
                ToastTool.showNormalLong(ContactActivity.this, R.string.contact_too_more);
                return;
            }
        }

        SpUtils.saveJsonData("key_select_contact", contactMap);
        saveAsFile();
    }

    @Override
    public void onStartConnect() {

    }

    @Override
    public void onConnectFail(String errorMsg) {

    }

    @Override
    public void onConnectSuccess() {

    }

    /**
     * A lost connection means no SOS confirmation will come, so the loading dialog is closed right
     * away instead of waiting for the timeout.
     */
    @Override
    public void onDisConnected(String errorMsg) {
        tipDialog.dismiss();
    }

    @Override
    public void onNotifySuccess(String macAddress) {

    }

    @Override
    public void onNotifyFail(String macAddress) {

    }

    @Override
    protected void onDestroy() {
        BleDataUtils.removeCallBack(this);
        MBleManager.getInstance().removeConnectStateListener(this);
        super.onDestroy();
    }

    @Override
    public void callDeviceContro(DeviceContro deviceContro) {

    }

    @Override
    public void callSettingSuccess(SettingSuccess settingSuccess, boolean isSleep) {
        if (settingSuccess == SettingSuccess.SUCCESS_KEY_SETTING_SOS) {
            tipDialog.dismiss();
            ToastTool.showNormalShort(ContactActivity.this, R.string.set_success);
            SpUtils.saveJsonData("key_select_contact", contactMap);
        }
    }

    @Override
    public void callUserUpdate() {

    }

    @Override
    public void callSettingUpdate() {

    }

    @Override
    public void callAlarmclock(List<AlarmClockBean> list) {

    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window; the popups use 0.5 to dim it and 1 to
        // restore it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }
}
