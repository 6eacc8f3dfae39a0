package com.calvarel.ylsh.base.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.calvarel.ylsh.R;
import com.calvarel.ylsh.ble.MBleManager;
import com.calvarel.ylsh.ble.enums.DataType;
import com.calvarel.ylsh.ble.utils.NotifyWriteUtils;
import com.ys.module.dialog.LoadingDialog;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.ActivityCollectorUtils;
import com.ys.module.utils.StatusBarUtil;

/**
 * Base of nearly every screen.
 * <p>
 * onCreate runs, in this order: beforeContent() (theme, window flags), the content view, which is
 * a status-bar-high {@link #view} above the layout of setLayoutId(), the ButterKnife binding, the
 * loading {@link #dialog}, onCreateMap(savedInstanceState) and init().
 * <p>
 * The window draws under a transparent status bar; {@link #view} fills the status bar's place and
 * takes the colour of initColor(). Screens that lay out under the status bar themselves return true
 * from isDisableStatusBar() or call setDisableStatusBar(true), which hides it.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * The view in the status bar's place at the top of the content.
     */
    protected View view;
    /**
     * Loading dialog for device writes; screens show it and close it on the device's answer.
     */
    protected LoadingDialog dialog;

    private Unbinder unbinder;
    private boolean disableStatusBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollectorUtils.addActivity(this);
        beforeContent();
        initStatusBar();
        setContentView(createContentView());
        unbinder = ButterKnife.bind(this);
        dialog = new LoadingDialog(this);
        onCreateMap(savedInstanceState);
        init();
    }

    /**
     * Runs before the content view exists: the place to set the theme or window flags.
     */
    protected void beforeContent() {
    }

    /**
     * The layout of the screen.
     */
    protected abstract int setLayoutId();

    /**
     * Runs after the views are bound.
     */
    protected abstract void init();

    /**
     * Runs after the views are bound and before init(), with the saved state of onCreate.
     */
    protected void onCreateMap(Bundle savedInstanceState) {
    }

    /**
     * Colour resource of the status bar view.
     */
    public int initColor() {
        return android.R.color.transparent;
    }

    public boolean isDisableStatusBar() {
        return disableStatusBar;
    }

    public void setDisableStatusBar(boolean disableStatusBar) {
        this.disableStatusBar = disableStatusBar;
        if (view != null) {
            view.setVisibility(disableStatusBar ? View.GONE : View.VISIBLE);
        }
    }

    private void initStatusBar() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    private View createContentView() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        view = new View(this);
        view.setBackgroundResource(initColor());
        view.setVisibility(isDisableStatusBar() ? View.GONE : View.VISIBLE);
        root.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                StatusBarUtil.getStatusBarHeight(this)));
        View content = getLayoutInflater().inflate(setLayoutId(), root, false);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    /**
     * True if the watch is connected; otherwise shows a toast and returns false.
     */
    public boolean isConnect() {
        if (!MBleManager.getInstance().isConnect()) {
            ToastTool.showNormalShort(this, R.string.device_unconnect_text);
            return false;
        }
        return true;
    }

    /**
     * True if the watch is connected, with no toast.
     */
    public boolean isConnectForNull() {
        return MBleManager.getInstance().isConnect();
    }

    /**
     * Returns false and shows a toast while data sync is running, so screens that also talk to the
     * device are not opened during a sync.
     */
    public boolean isSync() {
        if (NotifyWriteUtils.getInstance().getDataStatus() == DataType.SYNCHRONOUS ||
                NotifyWriteUtils.getInstance().getDataStatus() == DataType.SYNCHRONOUS_SPORT) {
            ToastTool.showNormalShort(this, R.string.wait_sync_finish_text);
            return false;
        }
        return true;
    }

    public void showActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * The value goes in the "value" extra.
     */
    public void showActivity(Class<?> cls, int value) {
        Intent intent = new Intent(this, cls);
        intent.putExtra("value", value);
        startActivity(intent);
    }

    /**
     * The value goes in the "value" extra.
     */
    public void showActivity(Class<?> cls, String value) {
        Intent intent = new Intent(this, cls);
        intent.putExtra("value", value);
        startActivity(intent);
    }

    public void showActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(this, cls), requestCode);
    }

    /**
     * The value goes in the "value" extra.
     */
    public void showActivityForResult(Class<?> cls, int requestCode, int value) {
        Intent intent = new Intent(this, cls);
        intent.putExtra("value", value);
        startActivityForResult(intent, requestCode);
    }

    /**
     * The value goes in the "value" extra.
     */
    public void showActivityForResult(Class<?> cls, int requestCode, String value) {
        Intent intent = new Intent(this, cls);
        intent.putExtra("value", value);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the web page in BaseWebViewActivity, with the title in its title bar.
     */
    public void showActivityForWebView(String title, String url) {
        Intent intent = new Intent(this, BaseWebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        ActivityCollectorUtils.removeActivity(this);
        super.onDestroy();
    }
}
