/*
 * Shows a large preview of one dial, with a horizontal strip of every dial passed in as JSON under
 * the intent extra "value". The extra "selectPosition" picks the dial shown first, and tapping a
 * strip item shows that dial's thumbnail and title. The frame and preview are round for screen
 * shape 2, and otherwise use a rectangular frame with 10 dp corners. Titles use the alias when the
 * system language contains "zh", and alias_en otherwise.
 */
package com.calvarel.ylsh.function.dial.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.activity.BaseActivity;
import com.calvarel.ylsh.ble.infoutils.BleDataUtils;
import com.calvarel.ylsh.function.dial.adapter.MyPreviewAdapter;
import com.calvarel.ylsh.network.bean.MyDialListBean;
import com.calvarel.ylsh.utils.JsonUtils;
import com.calvarel.ylsh.utils.PhoneDeviceUtil;

import java.util.ArrayList;
import java.util.List;

public class MyDialPreviewActivity extends BaseActivity {

    @BindView(R.id.dial_preview_title_tv)
    TextView titleTv;
    @BindView(R.id.dial_preview_id_img)
    ImageView idImg;
    @BindView(R.id.dial_preview_img)
    QMUIRadiusImageView2 previewImg;
    @BindView(R.id.dial_preview_recycler)
    RecyclerView previewRecycler;
    /**
     * Index into previewBeanList used by setShow; it must lie within the list's range.
     */
    private int selectPosition;
    private boolean isLoadView = false;
    private List<MyDialListBean.DataBean> previewBeanList;
    private MyPreviewAdapter previewAdapter;
    /**
     * Index-aligned with previewBeanList, and the adapter holds the same list in the same order,
     * so the click handler can look up a title by adapter position.
     */
    private List<String> titleList;

    @Override
    protected void init() {
        // A missing, unparsable or empty list finishes the activity at once, so the rest of init
        // can assume at least one entry.
        previewBeanList = JsonUtils.fromJson(
                getIntent().getStringExtra("value"),
                new TypeToken<List<MyDialListBean.DataBean>>() {
                }.getType());
        if (previewBeanList == null || previewBeanList.size() == 0) {
            finish();
            return;
        }

        selectPosition = getIntent().getIntExtra("selectPosition", 0);

        // Shape 2 sets a round frame and a circular preview; setShow keeps both for that shape.
        if (BleDataUtils.deviceScreenShape == 2) {
            idImg.setImageResource(R.mipmap.watch_id_no_border_round);
            previewImg.setCircle(true);
            previewImg.postInvalidate();
        }

        previewAdapter = new MyPreviewAdapter(R.layout.item_dial_mall_preview);
        // Loads the tapped dial's thumbnail and shows its localized title, taken from titleList at
        // the same position.
        previewAdapter.setOnItemClickListener((adapter, view, position) -> {
            MyDialListBean.DataBean dataBean = (MyDialListBean.DataBean) adapter.getData().get(position);
            Glide
                    .with(MyDialPreviewActivity.this)
                    .load(dataBean.getThumb())
                    .into(previewImg);

            titleTv.setText(titleList.get(position));
        });

        previewRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        previewRecycler.setAdapter(previewAdapter);

        // Must run after previewAdapter is created, because setShow fills it.
        setShow();

        // Runs its body only on the first layout pass. The preview becomes a square whose side is
        // the frame width divided by 1.5, e.g. 600 px gives 400 px.
        idImg.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (isLoadView) {
                return;
            }
            isLoadView = true;

            int width = (int) (idImg.getWidth() / 1.5f);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, width);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            previewImg.setLayoutParams(layoutParams);
        });

        titleList = new ArrayList<>();
        for (MyDialListBean.DataBean dataBean : previewBeanList) {
            if (PhoneDeviceUtil.getSystemLanguage().contains("zh")) {
                titleList.add(dataBean.getAlias());
            } else {
                titleList.add(dataBean.getAlias_en());
            }
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_dial_preview;
    }

    @OnClick({R.id.dial_preview_back_img})
    public void onClick(View view) {
        if (view.getId() == R.id.dial_preview_back_img) {
            finish();
        }
    }


    /**
     * Shows the title and thumbnail of the entry at selectPosition, sets the rectangular style for
     * non-round screens, and copies the whole list into the adapter.
     */
    private void setShow() {
        MyDialListBean.DataBean item = previewBeanList.get(selectPosition);
        if (PhoneDeviceUtil.getSystemLanguage().contains("zh")) {
            titleTv.setText(item.getAlias());
        } else {
            titleTv.setText(item.getAlias_en());
        }

        // Shape 2 was already styled round in init; every other shape gets the rectangular frame
        // with 10 dp corners.
        if (BleDataUtils.deviceScreenShape != 2) {
            idImg.setImageResource(R.mipmap.watch_id_no_border);
            previewImg.setCircle(false);
            previewImg.setCornerRadius(QMUIDisplayHelper.dp2px(this, 10));
            previewImg.postInvalidate();
        }

        if (previewBeanList != null && previewBeanList.size() != 0) {
            Glide
                    .with(this)
                    .load(previewBeanList.get(selectPosition).getThumb())
                    .into(previewImg);
            previewAdapter.getData().clear();
            previewAdapter.getData().addAll(previewBeanList);
            previewAdapter.notifyDataSetChanged();
        } else {
            previewImg.setImageResource(0);
            previewAdapter.getData().clear();
            previewAdapter.notifyDataSetChanged();
        }
    }
}
