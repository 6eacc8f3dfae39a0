/*
 * Lists the records of one sport mode, chosen by the "sportMode" extra, under a summary header.
 * init reads the unit setting and styles the title bar for the current skin. It then builds the
 * adapter and header and reads this mode's records and the first statistics row from the sport
 * database. The records are folded into per-month counts and distance sums held in monthMap, and
 * both the list and the map go to the adapter. Tapping a record opens its summary screen by id.
 */
package com.calvarel.ylsh.function.sport;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.brirolor.sportmodule.SportSummaryActivity;
import com.brirolor.sportmodule.database.bean.SportDataBean;
import com.brirolor.sportmodule.database.bean.SportStatisticsBean;
import com.brirolor.sportmodule.database.manager.SportDataManagerFactory;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.activity.BaseActivity;
import com.calvarel.ylsh.base.title.TitleBar;
import com.calvarel.ylsh.function.sport.adapter.ModeRecordAdapter;
import com.calvarel.ylsh.function.sport.bean.SportMonthDataBean;
import com.calvarel.ylsh.sharedpreferences.SpUtils;
import com.calvarel.ylsh.utils.TypefaceUtils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModeRecordActivity extends BaseActivity {
    @BindView(R.id.tb_title)
    TitleBar titleBar;
    @BindView(R.id.mode_record_list_view)
    ListView listView;
    private ModeRecordAdapter adapter;
    private DecimalFormat decimalFormat = new DecimalFormat("0.00");
    /**
     * Maps a month key to the running count and distance of that month's records. It is filled
     * only in init and then handed to the adapter.
     */
    private Map<String, SportMonthDataBean> monthMap = new HashMap<>();
    private boolean isMetric = true;//是否是公制

    @Override
    protected int setLayoutId() {
        return R.layout.activity_mode_record;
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
            // Only under the light skin, content is laid out behind the status bar and the status
            // bar is asked for dark icons.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // A missing extra defaults to 0, the walking mode. Any value other than 0, 1 or 2 falls
        // through to the indoor title and the indoor distance below.
        int mode = getIntent().getIntExtra("sportMode", 0);
        // The unit setting defaults to 1, so the screen is metric unless another value is stored.
        // The same flag picks the adapter's units, the header's km or mile label and the distance
        // conversion.
        isMetric = ((int) SpUtils.getData("key_device_unit", 1)) == 1;
        if (mode == 0) {
            titleBar.setTitle(R.string.text_walking_record, SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? ContextCompat.getColor(this, 2131099910) : ContextCompat.getColor(this, 2131099911));
        } else if (mode == 1) {
            titleBar.setTitle(R.string.text_run_record, SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? ContextCompat.getColor(this, 2131099910) : ContextCompat.getColor(this, 2131099911));
        } else if (mode == 2) {
            titleBar.setTitle(R.string.text_cycling_record, SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? ContextCompat.getColor(this, 2131099910) : ContextCompat.getColor(this, 2131099911));
        } else {
            titleBar.setTitle(R.string.text_indoor_record, SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? ContextCompat.getColor(this, 2131099910) : ContextCompat.getColor(this, 2131099911));
        }
        titleBar.setLeftImage(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? R.mipmap.icon_left_arrow_grey : R.mipmap.icon_back);
        titleBar.setTitleBg(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? com.brirolor.skin.R.color.color_bg_page : com.brirolor.skin.R.color.color_bg_page_dark);

        adapter = new ModeRecordAdapter(this);
        adapter.setMetric(isMetric);
        // The header is added before setAdapter and becomes list position 0.
        View headerView = getLayoutInflater().inflate(R.layout.header_mode_record_list, null);
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Position 0 is the header, so taps on it are ignored and record positions are shifted
            // down by one to index the adapter. For example, position 3 opens the record at
            // adapter index 2.
            if (position == 0) {
                return;
            }
            Intent intent = new Intent(this, SportSummaryActivity.class);
            intent.putExtra("selectRecordId", ((SportDataBean) adapter.getItem(position - 1)).getId());
            startActivity(intent);
        });

        // The records for this mode. Their count becomes the header's times value, and they are
        // the source for the monthly totals.
        List<SportDataBean> dataList = SportDataManagerFactory.getInstance().getSportDataManager().queryAllByMode(mode);
        TextView currentMonthTimesTv, currentMonthTotalTv, totalUnitTv;
        currentMonthTimesTv = headerView.findViewById(R.id.header_mode_record_total_times_tv);
        currentMonthTotalTv = headerView.findViewById(R.id.header_mode_record_total_distance_tv);
        totalUnitTv = headerView.findViewById(R.id.title_unit_tv);
        totalUnitTv.setText(isMetric ? R.string.text_total_km : R.string.text_total_mile);
        TypefaceUtils.setNumTypeface(currentMonthTimesTv,currentMonthTotalTv);
        List<SportStatisticsBean> statisticsBeanList = SportDataManagerFactory.getInstance().getSportStatisticsManager().queryAll();
        // Only the first statistics row is read. The header distance is this mode's stored
        // distance divided by 1000, and for the non-metric setting it is also multiplied by 0.621.
        // For example, 10000 shows 10.00 or 6.21. With no statistics rows, the distance text keeps
        // its layout value.
        if (statisticsBeanList != null && statisticsBeanList.size() > 0) {
            if (mode == 0) {
                currentMonthTotalTv.setText(decimalFormat.format(isMetric ? (statisticsBeanList.get(0).getWalkingDistance() / 1000.0) : ((statisticsBeanList.get(0).getWalkingDistance() / 1000.0) * 0.621)));
            } else if (mode == 1) {
                currentMonthTotalTv.setText(decimalFormat.format(isMetric ? (statisticsBeanList.get(0).getRunDistance() / 1000.0) : ((statisticsBeanList.get(0).getRunDistance() / 1000.0) * 0.621)));
            } else if (mode == 2) {
                currentMonthTotalTv.setText(decimalFormat.format(isMetric ? (statisticsBeanList.get(0).getCyclingDistance() / 1000.0) : ((statisticsBeanList.get(0).getCyclingDistance() / 1000.0) * 0.621)));
            } else {
                currentMonthTotalTv.setText(decimalFormat.format(isMetric ? (statisticsBeanList.get(0).getIndoorDistance() / 1000.0) : ((statisticsBeanList.get(0).getIndoorDistance() / 1000.0) * 0.621)));
            }
        }
        // With no records, the times text keeps its layout value and the adapter is never given
        // data.
        if (dataList != null && dataList.size() > 0) {
            currentMonthTimesTv.setText(String.valueOf(dataList.size()));

            SportMonthDataBean monthDataBean = new SportMonthDataBean();
            // An empty key marks that no record has been read yet.
            String month = "";
            for (int i = 0; i < dataList.size(); i++) {
                SportDataBean dataBean = dataList.get(i);
                if (TextUtils.isEmpty(month)) {
                    // The month key is the date string with its last three characters removed, so
                    // a ten-character date gives a seven-character key.
                    month = dataBean.getDate().substring(0, dataBean.getDate().length() - 3);
                } else {
                    // A new bean is started only when a record's date no longer contains the
                    // current key. Records are therefore counted together only while they sit next
                    // to each other in the list. If a month appears again later, its fresh bean
                    // replaces the earlier map entry.
                    if (!dataBean.getDate().contains(month)) {
                        month = dataBean.getDate().substring(0, dataBean.getDate().length() - 3);
                        monthDataBean = new SportMonthDataBean();
                    }
                }
                monthDataBean.setTimes(monthDataBean.getTimes() + 1);
                monthDataBean.setDistance(monthDataBean.getDistance() + dataBean.getDistance());
                // Putting after every record keeps the map pointing at the bean being filled.
                // Repeated puts for the same key store the same object again.
                monthMap.put(month, monthDataBean);
            }
            // The adapter receives the raw records for the rows and the month map for the
            // per-month totals.
            adapter.updateData(dataList, monthMap);
        }
    }
}
