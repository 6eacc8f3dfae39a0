/*
 * Shows a monthly calendar grid of a paired device's workouts and lists the workouts of the
 * selected day. upDataMonth turns the current month plus the jumpMonth offset into a year and
 * month, and getCalendar with getWeekDay rebuild itemList, the cell list shared with the calendar
 * adapter. getMonthWorkout then flags the cells that have workouts. It reads the local workout
 * store first and asks the server through getSportHistory only when the store has nothing for the
 * visible range; server results are kept per date in workoutMap. today picks a default cell unless
 * the user has tapped one, and getDateWorkout fills the lower list from the store, falling back to
 * workoutMap.
 */
package com.calvarel.ylsh.function.home.fragment.newHistory;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.calvarel.ylsh.Constans;
import com.calvarel.ylsh.MyApp;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.activity.BaseActivity;
import com.calvarel.ylsh.base.title.TitleBar;
import com.calvarel.ylsh.databaseMoudle.workout.WorkoutEntity;
import com.calvarel.ylsh.databaseMoudle.workout.WorkoutServiceImpl;
import com.calvarel.ylsh.function.home.fragment.newHistory.adapter.SportDateAdapter;
import com.calvarel.ylsh.function.home.fragment.newHistory.adapter.WorkoutAdapter;
import com.calvarel.ylsh.function.home.fragment.newHistory.bean.DateItemBean;
import com.calvarel.ylsh.network.NetWorkManager;
import com.calvarel.ylsh.network.bean.WorkoutBean;
import com.calvarel.ylsh.network.exception.ApiException;
import com.calvarel.ylsh.sharedpreferences.DeviceBean;
import com.calvarel.ylsh.sharedpreferences.SharePreferenceDevice;
import com.calvarel.ylsh.utils.JsonUtils;
import com.calvarel.ylsh.utils.SignUtils;
import com.calvarel.ylsh.utils.SpecialCalendar;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.ys.module.log.LogUtils;
import com.ys.module.utils.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DeviceSportRecordActivity extends BaseActivity {

    @BindView(R.id.tb_title)
    TitleBar tb_title;
    @BindView(R.id.calendar_date_tv)
    TextView dateTv;
    @BindView(R.id.calendar_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.sport_recycler)
    SwipeMenuRecyclerView sportRecycler;

    private SpecialCalendar sc = null; //日历工具类

    private boolean isLeapyear = false; // 是否为闰年
    private int daysOfMonth = 0;// 某月的天数
    private int dayOfWeek = 0; // 某月第一天为星期几
    private int lastMonthDays = 0; // 上一个月的总天数
    private int currentYear = 0;
    private int currentMonth = 0;

    private SportDateAdapter adapter;
    /**
     * Calendar cells of the shown grid. The same list instance is cleared and refilled by
     * upDataMonth and handed to the adapter, so selection and data flags set on its items appear
     * after an adapter refresh.
     */
    private List<DateItemBean> itemList = new ArrayList<>();

    private WorkoutServiceImpl workoutService = WorkoutServiceImpl.getInstance();

    /**
     * Holds the list most recently handed to workoutAdapter, so an item-click position indexes the
     * same entries the user sees.
     */
    private List<WorkoutEntity> workoutList = new ArrayList<>();

    private WorkoutAdapter workoutAdapter;
    // 和当前日历相差多少个月
    private int jumpMonth = 0;
    // 按日期保存服务器运动数据
    private Map<String, List<WorkoutEntity>> workoutMap = new HashMap<>();

    /**
     * Non-cancelable loading dialog, shown while a server request runs and dismissed on both
     * success and error.
     */
    private QMUITipDialog mTipDialog;

    /**
     * Set once the user taps a day. While it is true, today() leaves the selection alone, so a
     * late server response does not move it; month switches reset it.
     */
    private boolean isClick = false;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_device_sport_record;
    }

    @Override
    protected void init() {
        // Title colour, back icon and background follow the current skin: the light skin gets dark
        // text on white, and any other skin gets the dark variants.
        tb_title.setTitle(R.string.device_sport_text, ContextCompat.getColor(DeviceSportRecordActivity.this, SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? R.color.color_blcak_2E2E2E_tab_light : R.color.color_point_tab_dark));
        tb_title.setLeftImage(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? R.mipmap.icon_left_arrow_grey : R.mipmap.icon_back);
        tb_title.setTitleBg(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? R.color.white :com.brirolor.skin.R.color.color_bg_page_dark);
        sc = new SpecialCalendar();
        //获取当前的年份，月份
        upDataMonth();
        adapter = new SportDateAdapter(R.layout.calendar_item);
        // Seven columns, one per weekday, so the cells from getWeekDay wrap into week rows.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 7));
        recyclerView.setAdapter(adapter);
        //获取网络数据
        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        mTipDialog.setCancelable(false);
        // Must follow upDataMonth. The range runs from the first grid cell, which may be in the
        // previous month, to the last, which may be in the next, so the whole visible grid is
        // checked.
        getMonthWorkout(itemList.get(0).getDate(), itemList.get(itemList.size() - 1).getDate());
        adapter.UpdateData(itemList);
        // Tapping a cell shows its date, makes it the only selected cell by comparing date
        // strings, and loads that day's workouts; isClick keeps later today() calls from
        // overriding the choice.
        adapter.setCalendarItemListener(new SportDateAdapter.CalendarItemListener() {
            @Override
            public void onItemClicked(DateItemBean item, int position) {
                dateTv.setText(item.getDate());
                workoutList = new ArrayList<>();
                isClick = true;
                for(int i = 0 ; i < itemList.size();i++) {
                    if(itemList.get(i).getDate().equals(item.getDate())) {
                        itemList.get(i).setSelect(true);
                    }else {
                        itemList.get(i).setSelect(false);
                    }
                }
                adapter.notifyDataSetChanged();
                getDateWorkout(item.getDate());
            }
        });
        workoutAdapter = new WorkoutAdapter(R.layout.item_sport_record);
        sportRecycler.setLayoutManager(new LinearLayoutManager(this));
        sportRecycler.setAdapter(workoutAdapter);
        // Selects a default cell and loads its workouts. It runs after workoutAdapter is created
        // because getDateWorkout writes to that adapter.
        today();
        workoutAdapter.setSportItemListener(new WorkoutAdapter.SportItemListener() {
            @Override
            public void onItemClicked(WorkoutEntity item, int position) {
                Intent intent = new Intent(DeviceSportRecordActivity.this, SportDetailsActivity.class);
                // The tapped entry goes to SportDetailsActivity as a JSON string under the
                // "workout" extra; position indexes workoutList, which mirrors the adapter.
                intent.putExtra("workout",JsonUtils.toJson(workoutList.get(position)));
                startActivity(intent);
            }
        });
    }

    /**
     * @description 获取选中日期运动数据
     *
     * @param date 选中日期
     * @return void
     */
    private void getDateWorkout(String date) {
        // The local store comes first. Only if listWorkListByDesc returns null or an empty list is
        // the server data grouped in workoutMap used, and if that also has nothing, an empty list
        // clears the display. In every branch workoutList ends up as exactly what the adapter
        // shows.
        workoutList = new ArrayList<>();
        workoutList = workoutService.listWorkListByDesc(date);
        if(workoutList != null &&  workoutList.size() > 0) {
            workoutAdapter.UpdateData(workoutList);
        }else {
            workoutList = workoutMap.get(date);
            if(workoutList != null && workoutList.size() > 0) {
                workoutAdapter.UpdateData(workoutList);
            }else {
                workoutList = new ArrayList<>();
                workoutAdapter.UpdateData(workoutList);
            }
        }
    }
    /**
     * Parses a 14-digit yyyyMMddHHmmss stamp such as those built in getMonthWorkout, using the
     * default time zone and locale; a malformed string throws ParseException.
     */
    public static Date getDateTime(String yyyyMMddHHmmss) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = sdf.parse(yyyyMMddHHmmss);

        return date;
    }



    /**
     * Each arrow moves the shown month by one, rebuilds the grid, refreshes its workout flags, and
     * clears isClick so today() picks a default cell in the new month.
     */
    @OnClick({R.id.switch_left_img, R.id.switch_right_img})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.switch_left_img:
                jumpMonth--;
                upDataMonth();
                getMonthWorkout(itemList.get(0).getDate(), itemList.get(itemList.size() - 1).getDate());
                isClick = false;
                today();
                break;
            case R.id.switch_right_img:
                jumpMonth++;
                upDataMonth();
                getMonthWorkout(itemList.get(0).getDate(), itemList.get(itemList.size() - 1).getDate());
                isClick = false;
                today();
                break;
        }
    }

    /**
     * @description 获取当前的年份和月份，并刷新页面数据
     *
     * @return void
     */
    public void upDataMonth() {
        // itemList is cleared, not replaced, so the adapter keeps pointing at the same list.
        itemList.clear();
        SimpleDateFormat sdfY = new SimpleDateFormat("yyyy", Locale.ENGLISH);
        currentYear = Integer.parseInt(sdfY.format(new Date()));
        SimpleDateFormat sdfM = new SimpleDateFormat("MM", Locale.ENGLISH);
        currentMonth = Integer.parseInt(sdfM.format(new Date()));
        int year;
        int month;
        // Maps the offset to a 1-based month and a year using Java's truncating division and
        // remainder. With current month 3: jump 10 gives 13, so year+1, month 1. Jump 9 gives 12,
        // and the %12 == 0 branch yields year+0, month 12. Jump -3 gives 0, and the else branch
        // yields year-1, month 12. Jump -16 gives -13; -13/12 is -1 and -13%12 is -1, so year-2,
        // month 11.
        if((currentMonth + jumpMonth) > 0) {
            if((currentMonth + jumpMonth) % 12 == 0) {
                year = currentYear -1  + (currentMonth + jumpMonth) / 12;
                month = 12;
            }else {
                year = currentYear  + (currentMonth + jumpMonth) / 12;
                month = (currentMonth + jumpMonth) % 12;
            }
        }else {
            year = currentYear - 1  + (currentMonth + jumpMonth) / 12;
            month = 12 +  (currentMonth + jumpMonth)% 12;
        }
        getCalendar(year, month);
    }

    /**
     * @description 获取指定年份和月份的日期
     *
     * @param year 年
     * @param month 月份
     * @return void
     */
    private void getCalendar(int year, int month) {


        // These fields are read by getWeekDay, so they must be set before it runs.
        isLeapyear = sc.isLeapYear(year);              //是否为闰年
        daysOfMonth = sc.getDaysOfMonth(isLeapyear, month);  //某月的总天数
        dayOfWeek = sc.getWeekdayOfMonth(year, month);      //某月第一天为星期几
        lastMonthDays = sc.getDaysOfMonth(isLeapyear, month - 1); //上一个月的总天数
        getWeekDay(year, month);

    }

    /**
     * @description 具体到第一天
     *
     * @param year 年
     * @param month 月份
     * @return void
     */
    private void getWeekDay(int year, int month) {
        // Fills up to six weeks of cells. It adds the trailing days of the previous month up to
        // dayOfWeek, then every day of the shown month, then next-month days until the first
        // Sunday. Only cells of the shown month get true as the last constructor argument.
        for (int i = 0; i < 42; i++) { //42格子可放日历
            if (i < dayOfWeek) {
                // Leading cells count up to the end of the previous month. With lastMonthDays 30
                // and dayOfWeek 3, temp is 28, so cells 0 to 2 hold days 28, 29 and 30.
                int temp = lastMonthDays - dayOfWeek + 1;
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR,year);
                // Calendar months are 0-based, so month - 2 is the previous month, month - 1 the
                // shown month and month the next. For January, -1 is rolled back by the lenient
                // Calendar to December of the year before.
                calendar.set(Calendar.MONTH,month - 2);
                calendar.set(Calendar.DAY_OF_MONTH,temp+i);
                // Calendar.getInstance starts at the current moment, so the seconds value keeps
                // the current time of day rather than midnight.
                itemList.add(new DateItemBean(DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime()),calendar.getTimeInMillis()/1000,false));
            } else if (i < daysOfMonth + dayOfWeek) {
                //本月
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR,year);
                calendar.set(Calendar.MONTH,month - 1);
                // With dayOfWeek 3, cell 3 is day 1 and cell 2 + daysOfMonth is the last day of
                // the shown month.
                calendar.set(Calendar.DAY_OF_MONTH,i-dayOfWeek+1);
                itemList.add(new DateItemBean(DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime()),calendar.getTimeInMillis()/1000,true));
            } else {
                //下一个月  星期日 下个月的数据不显示了**
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR,year);
                calendar.set(Calendar.MONTH,month);
                // The first cell after the shown month's last day gets day 1 of the next month.
                calendar.set(Calendar.DAY_OF_MONTH,i-daysOfMonth-dayOfWeek+1);

                int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
                // return ends the whole method, not just this cell, so the last row stops on
                // Saturday and itemList can hold fewer than 42 cells.
                if (weekDay == Calendar.SUNDAY) {
                    return;
                }else if(weekDay == Calendar.SATURDAY) {
                    itemList.add(new DateItemBean(DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime()),calendar.getTimeInMillis()/1000,false));
                }else {
                    itemList.add(new DateItemBean(DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime()),calendar.getTimeInMillis()/1000,false));
                }

            }
        }
    }

    /**
     * @description 选中今天（非当月时选中该月1号），并加载其运动数据
     *
     * @return void
     */
    private void today() {
        // Runs only while the user has not tapped a day. The matching expects dates in yyyy-MM-dd
        // form, as the parse in getMonthWorkout does: substring(0,7) is the year and month,
        // substring(8) the day.
        if(!isClick) {
            Date date = new Date();
            String dateStr = "";
            if(itemList.size()  > 0) {
                for(int i = 0; i < itemList.size(); i ++) {
                    // The loop stops at the first cell that either equals today or is day 01 of a
                    // month other than today's, and selects it. Cells passed on the way that lie
                    // outside today's month are deselected.
                    if(itemList.get(i).getDate().equals(DateUtils.YYYY_MM_DD_DATA.format(date))) {
                        itemList.get(i).setSelect(true);
                        dateStr = itemList.get(i).getDate();
                        dateTv.setText(itemList.get(i).getDate());
                        break;
                    }else if(!DateUtils.YYYY_MM_DD_DATA.format(date).substring(0,7).equals(itemList.get(i).getDate().substring(0,7))){
                        if("01".equals(itemList.get(i).getDate().substring(8))) {
                            itemList.get(i).setSelect(true);
                            dateStr = itemList.get(i).getDate();
                            dateTv.setText(itemList.get(i).getDate());
                            break;
                        }
                        itemList.get(i).setSelect(false);
                    }
                }
                // Refreshes the grid with the new selection, then loads the workouts of the chosen
                // date.
                adapter.UpdateData(itemList);
                getDateWorkout(dateStr);
            }
        }
    }

    /**
     * @description 获取开始日期和结束日期中间的数据
     *
     * @param startDate 开始日期
     * @param endDate 结束日期
     * @return void
     */
    private void getMonthWorkout(String startDate, String endDate){
        // For each stored workout, the first cell with the same date string is flagged as having
        // data. The server is asked only when the store returns null or nothing for the whole
        // range, so one stored day anywhere in the grid skips the request.
        List<WorkoutEntity> workoutEntities = workoutService.WorkListBetweenDesc(startDate, endDate);
       if(workoutEntities != null && workoutEntities.size() > 0) {
           for(int  i =0 ; i < workoutEntities.size();i++) {
               for(int  j = 0; j < itemList.size();j++) {
                   if(itemList.get(j).getDate().equals(workoutEntities.get(i).getDateStr())) {
                       itemList.get(j).setData(true);
                       break;
                   }
               }
           }
           adapter.UpdateData(itemList);
       }else {
            // 获取服务器月运动数据
           Date startTime = new Date();
           Date endTime = new Date();
           try {
               SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date date1 =  sdf.parse(startDate);
                Date date2 =  sdf.parse(endDate);
                // Turns the yyyy-MM-dd range ends into whole-day bounds. The start date plus
                // "000000" and the end date plus "235959", with dashes removed, go through
                // getDateTime, and getTime()/1000 gives epoch seconds from the first cell's
                // midnight to the last cell's final second.
                String starts =  DateUtils.YYYY_MM_DD_DATA.format(date1.getTime())+"000000";
                String ends =  DateUtils.YYYY_MM_DD_DATA.format(date2.getTime())+"235959";
                startTime = getDateTime( starts.replace("-",""));
                endTime = getDateTime( ends.replace("-",""));
           } catch (ParseException e) {
               // A parse failure is rethrown unchecked, so no request is sent.
               throw new RuntimeException(e);
           }
           getSportHistory(String.valueOf(startTime.getTime()/1000),String.valueOf(endTime.getTime()/1000));
       }
    }

    /**
     * @description 获取服务器指定时间内的运动数据
     *
     * @param startTime 开始时间（秒）
     * @param endTime 结束时间（秒）
     * @return void
     */
    private void getSportHistory(String startTime, String endTime) {
        // The MAC comes from the device saved in shared preferences. sign is computed from the map
        // after device_mac and both time bounds are in it, so it must stay the last entry added.
        mTipDialog.show();
        DeviceBean deviceBean = SharePreferenceDevice.readShareDevice(MyApp.getApplication());
        Map<String, String> map = Constans.getPubQueryMap();
        map.put("device_mac", deviceBean.getmMac());
        map.put("start_time", startTime);
        map.put("end_time", endTime);
        map.put("sign", SignUtils.getSign(map,true));
        // On success the response replaces workoutMap, with each record becoming a WorkoutEntity
        // keyed by its local yyyy-MM-dd date. On error the dialog closes and the message is only
        // logged, leaving the grid as it was.
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getSportHistory(map), dataBeanBaseViewModel -> {
            mTipDialog.dismiss();
            if(dataBeanBaseViewModel!=null){
                List<WorkoutBean> list = dataBeanBaseViewModel.getData();
                workoutMap.clear();
                for(int i = 0 ; i < list.size();i++) {
                    Date date = new Date();
                    // insertTime is in seconds. Formatting it gives the date key and a time of day
                    // that becomes seconds since midnight; for example, 08:30:15 gives 8*3600 +
                    // 30*60 + 15 = 30615.
                    date.setTime(list.get(i).getInsertTime() * 1000L);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String time = sdf.format(date);
                    String[] spile =  time.substring(11).split(":");
                   WorkoutEntity workout = new WorkoutEntity();
                    workout.setDateStr(time.substring(0,10));
                    int startTimes =Integer.parseInt(spile[0]) * 60 * 60 + Integer.parseInt(spile[1]) * 60 + Integer.parseInt(spile[2]);
                    workout.setStartTime(startTimes);
                    workout.setCalorie(list.get(i).getCalorie());
                    // Keeps only the digits before the decimal point, so "1234.56" becomes 1234
                    // with no rounding.
                    workout.setDistance(Integer.parseInt(list.get(i).getDistance().substring(0,list.get(i).getDistance().indexOf("."))));
                    workout.setDuration(list.get(i).getDuration());
                    // The bpm list loses its brackets, so "[70,72]" is stored as "70,72".
                    workout.setHeartRate(list.get(i).getBpm_list().replace("[","").replace("]",""));
                    workout.setMode(list.get(i).getSport_type());
                    LogUtils.e("hear===》"+i+"===="+"》"+list.get(i).getBpm_list());
                    // Groups workouts by date, creating the list for a date the first time that
                    // date appears.
                    List<WorkoutEntity> workoutEntity = workoutMap.get(workout.getDateStr());
                    if (workoutEntity == null) {
                        List<WorkoutEntity> listWork = new ArrayList<>();
                        workoutMap.put(workout.getDateStr(),listWork);
                        workoutEntity = workoutMap.get(workout.getDateStr());
                    }
                    workoutEntity.add(workout);
                }
                LogUtils.e("WorkoutMap=====>"+workoutMap.size());
                // The outer index is unused. Each pass marks every cell whose date has entries.
                for(int  i =0 ; i < workoutMap.size();i++) {
                    for(int  j = 0; j < itemList.size();j++) {
                        List<WorkoutEntity> workout = workoutMap.get(itemList.get(j).getDate());
                        if(workout != null) {
                            itemList.get(j).setData(true);
                        }
                    }
                }
                // today() runs after the flags are set, so the default selection reads the fresh
                // workoutMap; it does nothing if the user has already tapped a day.
                adapter.UpdateData(itemList);
                today();
            }
        }, exception -> {
            mTipDialog.dismiss();
            LogUtils.e("Sport_history_error"+"" + ((ApiException) exception).getDisplayMessage());
        });
    }

}
