/*
 * Shows one day of blood pressure readings as a two-line chart and a swipe-to-delete list, with
 * arrows and a calendar to move between days. The date text view holds the shown day. updateDate
 * parses it, shifts it by dateIndex days, writes it back, and then reloads that day's readings
 * from bpService into the chart and the adapter. Every navigation path (arrows, calendar pick,
 * deletion) sets dateIndex before calling updateDate, because the shift is applied on every call.
 * canNext is recomputed there and gates the forward arrow.
 */
package com.calvarel.ylsh.function.home.fragment.newHistory;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.activity.BaseActivity;
import com.calvarel.ylsh.base.title.TitleBar;
import com.calvarel.ylsh.ble.bean.DevBloodBean;
import com.calvarel.ylsh.ble.infoutils.BleDataUtils;
import com.calvarel.ylsh.ble.utils.DateShowUtils;
import com.calvarel.ylsh.databaseMoudle.bp.BpServiceImpl;
import com.calvarel.ylsh.function.home.fragment.newHistory.adapter.BpItmeAdapter;
import com.calvarel.ylsh.view.calendar.MyCalendarView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.ys.module.utils.DateUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class HistoryOfBpActivity extends BaseActivity implements MyCalendarView.OnDateSelectListener {
    @BindView(R.id.show_date_time_tv)
    TextView tvDate;
    @BindView(R.id.history_bp_line_chart)
    LineChart bpLineChart;
    @BindView(R.id.bp_history_recyclerView)
    SwipeMenuRecyclerView bpRecyclerView;
    @BindView(R.id.right_data_iv)
    ImageView right_data_iv;
    /**
     * Not a running offset. It is the step applied to the currently shown date on the next
     * updateDate call: -1 for one day back, 1 for one forward, 0 to reload the same day.
     */
    private int dateIndex = 0;//当前时间加减天数
    /**
     * True whenever the shown date text differs from today's formatted date. Only the right arrow
     * checks it.
     */
    private boolean canNext = false;//是否可以点击下一天

    @BindView(R.id.bp_calendar_view)
    MyCalendarView mCalendarView;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_history_bp;
    }

    /**
     * Holds the shown day's readings in the order listBpListByDesc returns them and is handed to
     * the adapter. It is cleared at the start of every reload.
     */
    private List<DevBloodBean> devBpBeanList = new ArrayList<>();
    private BpItmeAdapter bpItmeAdapter = null;
    private BpServiceImpl bpService = BpServiceImpl.getInstance();
    @BindView(R.id.tb_title) TitleBar tb_title;

    @Override
    protected void beforeContent() {
        super.beforeContent();
        // setTheme only affects views inflated afterwards, so the light or dark history theme is
        // picked from the skin type here rather than in init.
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
            setTheme(R.style.Theme_History_White);
        } else {
            setTheme(R.style.Theme_History_Dark);
        }
    }

    @Override
    protected void init() {
        tb_title.setTitle(R.string.home_tab_blood);
        tb_title.setTitleBg(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? com.brirolor.skin.R.color.color_bg_bp_history_chart : com.brirolor.skin.R.color.color_bg_home_data_top_dark);
        // Uses the same skin check as the title bar, so both get the same background color.
        view.setBackgroundColor( SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? ContextCompat.getColor(this, com.brirolor.skin.R.color.color_bg_bp_history_chart) : ContextCompat.getColor(this, com.brirolor.skin.R.color.color_bg_home_data_top_dark));

        bpRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Each row gets a right-side delete action from swipeMenuCreator, and tapping that action
        // goes through listener to sureDelete.
        bpRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        bpRecyclerView.setSwipeMenuItemClickListener(listener);
        bpItmeAdapter = new BpItmeAdapter(this);
        bpRecyclerView.setAdapter(bpItmeAdapter);

        initChart();
        // tvDate starts at today and is shifted by the "dayIndex" extra. For example, an extra of
        // -2 shows two days before today, and a missing extra gives 0, which shows today.
        dateIndex = getIntent().getIntExtra("dayIndex", 0);
        tvDate.setText(DateUtils.YYYY_MM_DD_SHOW.format(new Date()));
        updateDate();
        mCalendarView.setOnDateSelectListener(this);
    }

    @OnClick({R.id.left_data_iv, R.id.right_data_iv, R.id.show_date_time_tv})
    void click(View view) {
        // Arrow taps set dateIndex to a one-day step instead of adding to it, because updateDate
        // moves relative to the date already shown. The right arrow does nothing while canNext is
        // false, that is, while today is shown.
        switch (view.getId()) {
            case R.id.right_data_iv:
                if (canNext) {
                    dateIndex = 1;
                    updateDate();
                }
                break;
            case R.id.left_data_iv:
                dateIndex = -1;
                updateDate();
                break;
            case R.id.show_date_time_tv:
                // A day picked in the calendar comes back through onDateSelect.
                mCalendarView.showView();
                break;
        }
    }

    private void initChart() {
        bpLineChart.setNoDataText(getString(R.string.no_bp_data));
        bpLineChart.setNoDataTextColor(Color.WHITE);
        bpLineChart.getDescription().setEnabled(false);
        bpLineChart.setTouchEnabled(false);
        bpLineChart.getLegend().setEnabled(false);

        XAxis bottomAxis = bpLineChart.getXAxis();
        bottomAxis.setTextSize(10f);//设置字体大小
        // The x range starts at 0 to match the entry indices used in updateDate.
        bottomAxis.mAxisMinimum = 0;
        // Five labels are forced evenly over the x range, so many fall between entries and the
        // formatter leaves them blank.
        bottomAxis.setLabelCount(5, true);
        bottomAxis.setTextColor(Color.WHITE);
        bottomAxis.setDrawGridLines(false);//设置x轴上每个点对应的线
        bottomAxis.setPosition(XAxis.XAxisPosition.BOTTOM); //X轴显示在底部
        // Maps an x position to the time string stored as data on the entries of the first data
        // set, the high line. For example, with 3 readings, 1.0 gives the second reading's time,
        // while 1.5, -1 and 3 all give an empty label.
        ValueFormatter valueFormatter = new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                if (value < 0) {
                    return "";
                }
                if ((value % 1) == 0 && value < bpLineChart.getLineData().getDataSets().get(0).getEntryCount()) {
                    return (String) bpLineChart.getLineData().getDataSets().get(0).getEntryForIndex((int) value).getData();
                } else {
                    return "";
                }

            }
        };
        bottomAxis.setValueFormatter(valueFormatter);

        YAxis yAxis = bpLineChart.getAxisLeft();
        yAxis.setLabelCount(3, true);
        yAxis.setDrawGridLines(true);//设置y轴上每个点对应的线
        yAxis.setTextColor(Color.WHITE);
        yAxis.setGridColor(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? Color.WHITE : ContextCompat.getColor(this, com.ys.module.R.color.gray));
        yAxis.setDrawAxisLine(false);
        YAxis rightAxis = bpLineChart.getAxisRight();//获取右边的轴线
        rightAxis.setEnabled(false);


    }

    private void updateDate() {
        // If parsing fails, now stays 0 and the shift starts from the current date instead.
        long now = 0;
        try {
            now = DateUtils.YYYY_MM_DD_SHOW.parse(tvDate.getText().toString()).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date date = null;
        if (now != 0) {
            date = DateUtils.getTheDayAfterDate(new Date(now), dateIndex);
        } else {
            date = DateUtils.getTheDayAfterDate(new Date(), dateIndex);
        }

        String newDate = DateUtils.YYYY_MM_DD_SHOW.format(date);
        tvDate.setText(newDate);
        // Compares formatted day strings, so any time on today's date counts as today.
        canNext = (!newDate.equals(DateUtils.YYYY_MM_DD_SHOW.format(new Date())));

        devBpBeanList.clear();
        // The query uses the data date format while the text view uses the display format; both
        // must describe the same day.
        List<DevBloodBean> allBloodBeanList = bpService.listBpListByDesc(DateUtils.YYYY_MM_DD_DATA.format(date));
        // The chart uses a reversed copy, so its x order is the reverse of the service's order,
        // while the list keeps the service's order.
        List<DevBloodBean> bloodBeanList = new ArrayList<>(allBloodBeanList);
        Collections.reverse(bloodBeanList);

        // With no readings, the list is hidden and the chart is cleared so that its no-data text
        // shows. devBpBeanList stays empty.
        if (allBloodBeanList.size() < 1) {
            bpRecyclerView.setVisibility(View.GONE);
            bpLineChart.clear();
            return;
        }
        //绘制图表
        ArrayList<Entry> HighEntry = new ArrayList<>();
        ArrayList<Entry> LowEntry = new ArrayList<>();
        for (int i = 0; i < bloodBeanList.size(); i++) {
            // Assumes characters 11 to 15 hold "HH:mm". For example, "14:05" gives hour 14 and
            // minute 5. In 12-hour mode, show12Time then receives 1 as the last argument because
            // 14 >= 12.
            String time = bloodBeanList.get(i).getDateTimeStr().substring(11, 16);
            String[] temp = time.split(":");
            if (!BleDataUtils.isHour24) {
                time = DateShowUtils.show12Time(this, Integer.parseInt(temp[0]), Integer.parseInt(temp[1]), (Integer.parseInt(temp[0]) >= 12 ? 1 : 0));
            }
            // Only the high entry carries the time label, which is what the axis formatter reads.
            // Both lines share index i, so each reading's two values line up vertically.
            HighEntry.add(new Entry(i, bloodBeanList.get(i).getBpH(), time));
            LowEntry.add(new Entry(i, bloodBeanList.get(i).getBpL()));
        }
        LineDataSet highLineDataSet = new LineDataSet(HighEntry, "");
        highLineDataSet.setDrawCircles(true);//设置折线是否是圆点
        highLineDataSet.setLineWidth(2f);//设置折线粗细
        highLineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT); //设置这条数据的左边是Y轴
        // The high and low line colors swap between skins, so each skin uses the same two colors
        // on opposite lines.
        highLineDataSet.setColor(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? Color.WHITE : ContextCompat.getColor(this, com.brirolor.skin.R.color.color_bg_bp_history_chart)); //线的何色

        LineDataSet lowLineDataSet = new LineDataSet(LowEntry, "");
        lowLineDataSet.setDrawCircles(true);//设置折线是否是圆点
        lowLineDataSet.setLineWidth(2f);//设置折线粗细
        lowLineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT); //设置这条数据的左边是Y轴
        lowLineDataSet.setColor(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? ContextCompat.getColor(this, com.brirolor.skin.R.color.color_bg_bp_history_chart) : Color.WHITE); //线的何色

        LineData lineData = new LineData(highLineDataSet, lowLineDataSet);
        lineData.setDrawValues(false);//设置参数数值是否可见

        bpLineChart.setData(lineData);
        bpLineChart.animateX(500);

        bpRecyclerView.setVisibility(View.VISIBLE);

        // The adapter receives the service's order, not the reversed chart order.
        devBpBeanList.addAll(allBloodBeanList);
        bpItmeAdapter.setList(devBpBeanList);
    }

    @Override
    public void onDateSelect(String date) {
        // updateDate parses this text with the display format. If it does not parse, the shown day
        // falls back to today.
        tvDate.setText(date);
        dateIndex = 0;
        updateDate();
    }


    /**
     * 删除数据dialog
     */
    private void sureDelete(int position) {
        new QMUIDialog.MessageDialogBuilder(this)
                .setMessage(getString(R.string.sure_delete_this_data))
                .addAction(getString(R.string.text_cancel), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                }).addAction(0, getString(R.string.text_confirm), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
                // position is an adapter position. The id is read from the adapter's list, but the
                // removal happens on devBpBeanList, so both lists must index the same rows.
                bpService.delete(bpItmeAdapter.getList().get(position).getDataId());
                devBpBeanList.remove(position);
                bpItmeAdapter.notifyDataSetChanged();
                // Reloads the same day with a step of 0, so the shown date stays put.
                dateIndex = 0;
                updateDate();
            }
        }).create(2131886408).show();
    }

    //菜单创建器。在Item要创建菜单的时候调用。
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {

            // 创建菜单：
            SwipeMenuItem deleteItem = new SwipeMenuItem(HistoryOfBpActivity.this)
                    .setBackgroundColor(Color.parseColor("#FF555B"))
                    .setText(com.ys.module.R.string.text_delete)
                    .setTextColor(Color.parseColor("#FFFFFF"))
                    .setWidth(QMUIDisplayHelper.dp2px(HistoryOfBpActivity.this, 70))
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // Only a right-side menu is filled: one full-height delete item, 70dp wide.
            rightMenu.addMenuItem(deleteItem);// 在Item右侧添加一个菜单。
        }
    };

    //菜单点击监听。
    private SwipeMenuItemClickListener listener = menuBridge -> {
        // The dialog does not block, so the menu closes right away while the deletion waits for
        // confirmation.
        int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
        sureDelete(adapterPosition);
        bpRecyclerView.smoothCloseMenu();
    };
}
