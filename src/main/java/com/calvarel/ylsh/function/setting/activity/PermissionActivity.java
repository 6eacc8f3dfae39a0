/*
 * Lists the runtime permissions the app uses, one row each with a heading, an explanation and a
 * granted state, and sends the user to the app's system settings page when a row is tapped. init
 * builds the fixed rows once and hands them to PermissionAdapter. onResume recomputes each row's
 * state from the system and redraws. Changes happen on the settings page, so returning from it
 * refreshes the rows.
 */
package com.calvarel.ylsh.function.setting.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.activity.BaseActivity;
import com.calvarel.ylsh.base.title.TitleBar;
import com.calvarel.ylsh.function.setting.adapter.PermissionAdapter;
import com.calvarel.ylsh.function.setting.bean.PermissionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Guide to the other permissions the app uses: each row says what a permission is for and whether
 * it is granted; tapping a row opens the app's system settings page, where it can be changed.
 */
public class PermissionActivity extends BaseActivity implements OnItemClickListener {

    @BindView(R.id.tb_title)
    TitleBar titleBar;
    @BindView(R.id.rcv)
    RecyclerView rcv;

    /**
     * Row data in display order; init fills it once, and onResume updates each bean's granted flag
     * in place.
     */
    private final List<PermissionBean> list = new ArrayList<>();
    private PermissionAdapter adapter;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_permission;
    }

    @Override
    protected void init() {
        // The page heading is set as the left button's text in black, beside the grey back arrow.
        titleBar.setLeftBtnText(R.string.dialog_title_permission, Color.BLACK);
        titleBar.setLeftImage(R.mipmap.icon_left_arrow_grey);
        list.add(new PermissionBean(getString(R.string.permission_no_location_title), getString(R.string.permission_loaction_tip),
                Manifest.permission.ACCESS_FINE_LOCATION));
        // BLUETOOTH_SCAN and BLUETOOTH_CONNECT are runtime permissions only from Android 12 (API
        // 31), so older systems get no Bluetooth row, and the rows after it move up one position.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // This row groups two permissions and counts as granted only when both are.
            list.add(new PermissionBean(getString(R.string.dialog_msg_permission_ble), getString(R.string.permission_location_scan_connnect_tip),
                    Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT));
        }
        list.add(new PermissionBean(getString(R.string.permission_no_sport_title), getString(R.string.permission_location_recognition_tip),
                Manifest.permission.ACTIVITY_RECOGNITION));
        list.add(new PermissionBean(getString(R.string.permission_camera_tip), getString(R.string.permission_camera_location_tip),
                Manifest.permission.CAMERA));
        list.add(new PermissionBean(getString(R.string.permission_contact_tip), getString(R.string.permission_no_contact_msg),
                Manifest.permission.READ_CONTACTS));
        list.add(new PermissionBean(getString(R.string.permission_read_phone_state_tip), getString(R.string.permission_no_phone_state_msg),
                Manifest.permission.READ_PHONE_STATE));
        list.add(new PermissionBean(getString(R.string.permission_read_call_log_tip), getString(R.string.permission_no_call_log_msg),
                Manifest.permission.READ_CALL_LOG));
        rcv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PermissionAdapter(R.layout.item_permission, list);
        adapter.setOnItemClickListener(this);
        rcv.setAdapter(adapter);
    }

    /**
     * The states are read again each time the screen comes back, since the user may have changed
     * them in the system settings.
     */
    @Override
    protected void onResume() {
        // Relies on init having already built list and adapter.
        super.onResume();
        for (PermissionBean bean : list) {
            boolean granted = true;
            for (String permission : bean.getPermissions()) {
                // &= still checks every permission, but a single denial leaves granted false. For
                // example, SCAN granted and CONNECT denied gives true, then false.
                granted &= ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
            }
            bean.setGranted(granted);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The position is ignored: every row opens the same details page, addressed by a package:
        // URI built from this app's package name.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }
}
