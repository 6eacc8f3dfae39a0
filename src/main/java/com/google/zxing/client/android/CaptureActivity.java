package com.google.zxing.client.android;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.ailiwean.core.view.ScanCodeView;
import com.ailiwean.core.zxing.core.Result;
import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.activity.BaseActivity;
import com.calvarel.ylsh.base.title.TitleBar;

/**
 * QR code scanner screen: a title bar over a ScanCodeView. The view scans while the screen is in
 * front; the first code found goes to handleDecode, which by default returns its text as
 * {@link #SCAN_RESULT} and closes the screen. Subclasses set the title and tips and may answer
 * the code themselves.
 */
public class CaptureActivity extends BaseActivity implements ScanCodeView.OnScanResultListener {

    public static final String SCAN_RESULT = "SCAN_RESULT";

    @BindView(R.id.tb_title)
    TitleBar titleBar;
    protected ScanCodeView scanCodeView;
    protected TextView tipsTv;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_capture;
    }

    @Override
    protected void init() {
        scanCodeView = findViewById(R.id.capture_scan_view);
        tipsTv = findViewById(R.id.capture_tips_tv);
        boolean light = SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT;
        titleBar.setLeftImage(light ? R.mipmap.icon_left_arrow_grey : R.mipmap.icon_back);
        titleBar.setTitleBg(light ? com.brirolor.skin.R.color.color_bg_page : com.brirolor.skin.R.color.color_bg_page_dark);
        scanCodeView.setOnScanResultListener(this);
    }

    protected TitleBar getTitleBar() {
        return titleBar;
    }

    /**
     * Title text in the skin's title colour.
     */
    protected void setScanTitle(int resId) {
        boolean light = SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT;
        titleBar.setTitle(resId, ContextCompat.getColor(this, light ? 2131099910 : 2131099911));
    }

    @Override
    protected void onResume() {
        super.onResume();
        scanCodeView.onResume();
    }

    @Override
    protected void onPause() {
        scanCodeView.onPause();
        super.onPause();
    }

    @Override
    public void onScanResult(Result result) {
        handleDecode(result == null ? null : result.getText());
    }

    /**
     * Scans again, e.g. after a code the subclass did not accept.
     */
    protected void restartScan() {
        scanCodeView.restartScan();
    }

    protected void handleDecode(String text) {
        if (TextUtils.isEmpty(text)) {
            restartScan();
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(SCAN_RESULT, text);
        setResult(RESULT_OK, intent);
        finish();
    }
}
