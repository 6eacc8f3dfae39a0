/*
 * Sends user feedback. init styles the title bar for the current skin and builds a loading dialog.
 * The submit click rejects blank text, then posts the trimmed text with a signature. On success it
 * shows a thank-you toast and closes the screen; on failure it shows an error toast. onPause hides
 * the soft keyboard whenever the screen loses the foreground.
 */
package com.calvarel.ylsh.function.setting.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.calvarel.ylsh.Constans;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.activity.BaseActivity;
import com.calvarel.ylsh.base.title.TitleBar;
import com.calvarel.ylsh.network.NetWorkManager;
import com.calvarel.ylsh.network.exception.ApiException;
import com.calvarel.ylsh.utils.SignUtils;
import com.ys.module.toast.ToastTool;

import java.util.Map;

public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.tb_title)
    TitleBar tb_title;

    @BindView(R.id.feedback_et)
    EditText et;
    private QMUITipDialog mTipDialog;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_feedback;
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
    protected void init() {
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        tb_title.setTitle(com.ys.module.R.string.feedback_text, SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ?
                ContextCompat.getColor(this, 2131099910) :
                ContextCompat.getColor(this, 2131099911));
        tb_title.setLeftImage(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? R.mipmap.icon_left_arrow_grey : R.mipmap.icon_back);
        tb_title.setTitleBg(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ?
                com.brirolor.skin.R.color.color_bg_page : com.brirolor.skin.R.color.color_bg_page_dark);
        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
    }

    @OnClick({R.id.feedback_submit_btn})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.feedback_submit_btn) {
            // Trimmed first, so input made only of spaces counts as empty and gets the hint toast.
            // The trimmed text is also what gets sent.
            String string = et.getText().toString().trim();
            if (TextUtils.isEmpty(string)) {
                ToastTool.showNormalShort(this, getString(com.ys.module.R.string.input_feedback_content_text));
                return;
            }
            mTipDialog.show();
            Map<String, String> map = Constans.getPubQueryMap();
            map.put("feedback", string);
            // "sign" is computed after "feedback" is added, so the signature covers the public
            // fields plus the feedback text.
            map.put("sign", SignUtils.getSign(map, true));
            NetWorkManager.toSubscribe(NetWorkManager.getRequest().postFeedback(map), result -> {
                mTipDialog.dismiss();
                ToastTool.showNormalLong(this, com.ys.module.R.string.feedback_success_text);
                finish();
            }, error -> {
                mTipDialog.dismiss();
                ApiException apiException = (ApiException) error;
                // Code "1002" shows the generic network error string; other codes show the
                // exception's display message.
                if (apiException.getCode().equals("1002")) {
                    ToastTool.showNormalLong(this, com.calvarel.ylsh.R.string.net_error);
                } else {
                    ToastTool.showNormalLong(this, apiException.getDisplayMessage());
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard when the screen pauses, for example after a successful submit
        // finishes it. HIDE_NOT_ALWAYS leaves it open if it was shown with SHOW_FORCED.
        InputMethodManager imm = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
