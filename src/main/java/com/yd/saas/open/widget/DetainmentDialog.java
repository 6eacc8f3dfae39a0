/*
 * Activity shown as a retention prompt: it displays the message passed in the launching Intent and
 * offers two buttons. Skip sets RESULT_OK before closing, while continue closes without setting a
 * result, so the launching activity can tell the two choices apart in its result callback.
 */
package com.yd.saas.open.widget;

import android.view.View;
import android.widget.TextView;

import com.yd.saas.core.util.ResourcesUtils;
import com.yd.saas.sa.stc.activity.BaseActivity;

/**
 * 挽留弹窗
 */
public class DetainmentDialog extends BaseActivity {

    public TextView messageView;

    @Override
    public String getLayoutName() {
        return "saas_s_detainment_dialog";
    }

    @Override
    public void initViews() {

        messageView = (TextView) findViewById(ResourcesUtils.getViewId(context, "saas_s_detainment_msg"));
        TextView skipButton = (TextView) findViewById(ResourcesUtils.getViewId(context, "saas_s_detainment_skip"));
        TextView continueButton = (TextView) findViewById(ResourcesUtils.getViewId(context, "saas_s_detainment_continue"));

        // A missing "message" extra falls back to an empty string, so the text view is cleared
        // rather than keeping any text from the layout.
        String message = getIntent().getStringExtra("message") != null ? getIntent().getStringExtra("message") : "";
        messageView.setText(message);

        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}
