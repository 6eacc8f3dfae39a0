/*
 * Shows four swipeable pages, one per sport mode (0 walking, 1 running, 2 cycling, 3 indoor), each
 * with this week's total distance and session count read from the sport database. init registers
 * the fragment with the skin, sport-end and unit observers, builds the pages and pager, then loads
 * the week's data; onDestroy unregisters the observers. The page index, the indicator index and
 * sportMode all use the same 0 to 3 numbering, so the selected page decides which mode the start
 * and history buttons pass on. Starting a sport checks runtime permissions first, then location
 * services, and only then opens SportActivity.
 */
package com.calvarel.ylsh.function.home.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirolor.skin.SkinChangeHelper;
import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.brirolor.sportmodule.SportActivity;
import com.brirolor.sportmodule.database.bean.SportDataBean;
import com.brirolor.sportmodule.database.manager.SportDataManagerFactory;
import com.brirolor.sportmodule.observer.SportEndHelper;
import com.brirolor.sportmodule.utils.SportUtils;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.calvarel.ylsh.AppConfig;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.fragment.BaseFragment;
import com.calvarel.ylsh.function.sport.ModeRecordActivity;
import com.calvarel.ylsh.function.sport.SportSettingActivity;
import com.calvarel.ylsh.observerModule.UnitChangeHelper;
import com.calvarel.ylsh.sharedpreferences.SpUtils;
import com.calvarel.ylsh.utils.TypefaceUtils;
import com.calvarel.ylsh.view.CusPermissionPop;
import com.calvarel.ylsh.view.MsgBottomDialog;
import com.ys.module.log.LogUtils;
import com.ys.module.utils.DateUtils;
import com.ys.module.view.MarqueeTextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 类功能描述：运动页面
 */
public class SportFragment extends BaseFragment implements SkinChangeHelper.SkinChangeListener,
        SportEndHelper.SportEndListener, UnitChangeHelper.UnitChangeListener {

    /**
     * Filled by SportFragment_ViewBinding, which also sends their clicks to onViewClicked; these
     * four title views double as the page indicators.
     */
    @BindView(R.id.fragment_sport_walking_title_tv)
    TextView walkingTitleTv;
    @BindView(R.id.fragment_sport_run_title_tv)
    TextView runTitleTv;
    @BindView(R.id.fragment_sport_cycling_title_tv)
    TextView cyclingTitleTv;
    @BindView(R.id.fragment_sport_indoor_title_tv)
    TextView indoorTitleTv;
    @BindView(R.id.fragment_sport_view_pager)
    ViewPager viewPager;

    //距离格式
    private DecimalFormat decimalFormat = new DecimalFormat("0.00");
    //指示器集合
    private List<TextView> indicatorList = new ArrayList<>();
    //页面集合
    private List<View> mPagers = new ArrayList<>();
    /**
     * After each load this holds the earliest day queried, the Monday of the loaded week at the
     * clock time of the load. It stays null until the first load, and a null value always forces a
     * full load.
     */
    private Calendar mCalendar;
    //距离单位
    private TextView tvUnitView;
    //当前的运动模式（0：健走，1：跑步，2：骑行，3：室内）
    private int sportMode = 0;
    //是否是公制单位-true：公制单位，false：英制单位
    private boolean isMetric = true;
    /**
     * Created on the first permission request and reused afterwards; it is shown at the top of the
     * screen while the system permission dialog is open and dismissed in
     * onRequestPermissionsResult.
     */
    private CusPermissionPop cusPermissionPop;


    /**
     * Order matters here: isMetric must be read before the pages are built, because
     * setWeekStatisticsStyle picks the unit label from it, and mPagers must hold all four pages
     * before setDataShow reads pages 0 to 3.
     */
    @Override
    protected void init() {
        //观察者注册
        SkinChangeHelper.getInstance().registerListener(this);
        SportEndHelper.getInstance().registerListener(this);
        UnitChangeHelper.getInstance().registerListener(this);
        //字体加粗
        TypefaceUtils.setPingFangBold(walkingTitleTv, runTitleTv, cyclingTitleTv, indoorTitleTv);
        //单位
        isMetric = (int) SpUtils.getData("key_device_unit", 1) == 1;
        // The insertion order fixes each indicator's index (walking 0, running 1, cycling 2,
        // indoor 3), which matches the page order and the sportMode values.
        indicatorList.add(walkingTitleTv);
        indicatorList.add(runTitleTv);
        indicatorList.add(cyclingTitleTv);
        indicatorList.add(indoorTitleTv);
        //初始化view
        for (int index = 0; index < indicatorList.size(); index++) {
            // Inflated without a parent so the pager adapter can attach and detach it later; the
            // loop builds one page per indicator.
            View view = mActivity.getLayoutInflater().inflate(R.layout.view_fragment_sport_mode_choose, null);
            //设置不同的样式
            setWeekStatisticsStyle(view, index);
            //去运动
            view.findViewById(R.id.fragment_sport_start_img).setOnClickListener(v -> {
                // Below Android 10 only fine location is required. From Android 10 on, activity
                // recognition is also required, and a different explanation text is shown.
                String permissionMsg = getString(R.string.dialog_msg_permission_sport);
                boolean hasPermission = ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    permissionMsg = getString(R.string.permission_request_sport_msg);
                    //Android 10及以上还需要运动与健身权限
                    hasPermission = hasPermission && ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACTIVITY_RECOGNITION) == PackageManager.PERMISSION_GRANTED;
                }

                // When a permission is missing, an explanation dialog comes first; the system
                // request is made only if the user taps allow, and tapping deny does nothing
                // further.
                if (!hasPermission) {
                    new MsgBottomDialog.Builder(getActivity())
                            .setTitle(getString(R.string.dialog_title_permission))
                            .setMsg(permissionMsg)
                            .setDes(getString(R.string.dialog_des_permission))
                            .setOnCancelClickListener(getString(R.string.text_deny), null)
                            .setOnConfirmClickListener(getString(R.string.text_allow), dialog -> {
                                List<String> list = new ArrayList<>();
                                list.add(Manifest.permission.ACCESS_FINE_LOCATION);
                                //Android 10及以上还需要运动与健身权限
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    list.add(Manifest.permission.ACTIVITY_RECOGNITION);
                                }
                                // Sized to the list so that toArray fills it in place; it holds
                                // one permission below Android 10 and two from Android 10 on.
                                String[] permission = new String[list.size()];
                                if (cusPermissionPop == null) {
                                    cusPermissionPop = new CusPermissionPop(getContext());
                                }
                                // The explanation pop stays at the top until
                                // onRequestPermissionsResult dismisses it; that callback acts only
                                // on request code 1002.
                                cusPermissionPop.showAtLocation(view_status_bar, Gravity.TOP, 0, 0);
                                String content = getString(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? R.string.permission_location_recognition_tip : R.string.permission_loaction_tip);
                                cusPermissionPop.setContent(content);
                                requestPermissions(list.toArray(permission), 1002);

                                dialog.dismiss();
                            })
                            .build()
                            .show();
                } else {
                    // All needed permissions are already granted, so the flow goes straight to the
                    // location-services check.
                    startSport();
                }
            });
            //运动记录
            view.findViewById(R.id.fragment_sport_history_img).setOnClickListener(v -> {
                // Passes the mode of the selected page so that the record screen shows that mode's
                // history.
                Intent intent = new Intent(mActivity, ModeRecordActivity.class);
                intent.putExtra("sportMode", sportMode);
                startActivity(intent);
            });
            //运动设置
            view.findViewById(R.id.fragment_sport_setting_img).setOnClickListener(v -> startActivity(new Intent(mActivity, SportSettingActivity.class)));

            mPagers.add(view);
        }

        // Pages are built once and kept in mPagers, so the adapter only attaches and detaches the
        // same view objects. Each page view is also the key returned to the pager, which is why
        // isViewFromObject compares by identity.
        PagerAdapter pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return mPagers.size();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View view = mPagers.get(position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        };
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the indicator styling and sportMode in step when the user swipes between
                // pages.
                changeIndicator(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //初始化
        setDataShow(true);

    }

    /**
     * 销毁
     */
    @Override
    public void onDestroy() {
        //观察者取消注册
        SkinChangeHelper.getInstance().unRegisterListener(this);
        // Each helper registered in init is released here, so the shared helpers stop calling back
        // into this fragment once it is destroyed.
        SportEndHelper.getInstance().unRegisterListener(this);
        UnitChangeHelper.getInstance().unRegisterListener(this);
        super.onDestroy();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_sport;
    }

    /**
     * 设置不同的样式
     */
    private void setWeekStatisticsStyle(View view, int index) {
        //根布局
        LinearLayout rootLl = view.findViewById(R.id.fragment_sport_week_statistics_ll);
        // index follows the page order (0 walking, 1 running, 2 cycling, 3 indoor). Each page gets
        // a light or dark background depending on whether the current skin is SKIN_LIST_LIGHT; any
        // other index keeps the layout's own background.
        switch (index) {
            //跑步
            case 1:
                rootLl.setBackgroundResource(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? com.brirolor.skin.R.mipmap.bg_sport_statistics_run : com.brirolor.skin.R.mipmap.bg_sport_statistics_run_dark);
                break;
            //步行
            case 0:
                rootLl.setBackgroundResource(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? com.brirolor.skin.R.mipmap.bg_sport_statistics_walking : com.brirolor.skin.R.mipmap.bg_sport_statistics_walking_dark);
                break;
            //骑行
            case 2:
                rootLl.setBackgroundResource(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? com.brirolor.skin.R.mipmap.bg_sport_statistics_cycling : com.brirolor.skin.R.mipmap.bg_sport_statistics_cycling_dark);
                break;
            //室内
            case 3:
                rootLl.setBackgroundResource(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? com.brirolor.skin.R.mipmap.bg_sport_statistics_indoor : com.brirolor.skin.R.mipmap.bg_sport_statistics_indoor_dark);
                break;
        }
        //距离
        TextView weekDistanceTv = view.findViewById(R.id.fragment_sport_distance_tv);
        // Text colours also follow the skin: black on the light skin and white on any other.
        weekDistanceTv.setTextColor(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? Color.BLACK : Color.WHITE);
        //单位
        tvUnitView = view.findViewById(R.id.fragment_sport_week_unit_tv);
        // tvUnitView is reassigned for every page, so after init it refers to the last page's unit
        // view; onUnitChange looks up each page's unit view itself.
        if (isMetric) {
            tvUnitView.setText(R.string.unit_distance);
        } else {
            tvUnitView.setText(R.string.step_distance_unit_mile);
        }
        tvUnitView.setTextColor(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? Color.BLACK : Color.WHITE);
        //次数
        TextView weekTotalTv = view.findViewById(R.id.fragment_sport_week_total_tv);
        weekTotalTv.setTextColor(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? Color.BLACK : Color.WHITE);
    }

    /**
     * 去运动
     */
    private void startSport() {
        // Location services must be on. Otherwise a dialog offers cancel or the system location
        // settings, and the sport is not started from here.
        if (SportUtils.isLocationOn(mActivity)) {
            Intent intent = new Intent(mActivity, SportActivity.class);
            intent.putExtra("sportMode", sportMode);
            startActivity(intent);
        } else {
            QMUIDialog dialog = new QMUIDialog.MessageDialogBuilder(mActivity)
                    .setTitle(getString(R.string.sport_open_gps_title))
                    .setMessage(getString(R.string.sport_open_gps_msg))
                    .addAction(getString(R.string.cancenl), (dialog1, index) -> dialog1.dismiss())
                    .addAction(getString(R.string.go_set), (dialog1, index) -> {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                        dialog1.dismiss();
                    })
                    .create();
            // The dialog cannot be dismissed by back or an outside touch, so the user must pick
            // one of its two actions.
            dialog.setCancelable(false);
            dialog.show();
        }
    }


    /**
     * 设置本周的运动数据
     */
    public void setDataShow(boolean refreshData) {
        //判断数据是否过期
        if (mCalendar != null && !refreshData) {
            // Staleness check for calls that do not force a reload. For example, after a load on a
            // Wednesday, mCalendar is that week's Monday at the load's clock time. A later call
            // with refreshData false returns early until now minus six days is after that Monday,
            // which means until the following Sunday at the same clock time.
            Calendar weekEarlierCalendar = Calendar.getInstance();
            weekEarlierCalendar.add(Calendar.DATE, -6);
            if (!weekEarlierCalendar.getTime().after(mCalendar.getTime())) {
                return;
            }
        }
        //获取当前时间
        mCalendar = Calendar.getInstance();
        // Converts Calendar's numbering (Sunday=1 through Saturday=7) to Monday=1 through
        // Sunday=7, which equals the number of days from Monday up to today; for example,
        // Wednesday gives 4-1 = 3.
        int dayOfWeek = mCalendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (dayOfWeek == 0) {
            dayOfWeek = 7;
        }
        //获取这一周的运动数据
        List<SportDataBean> weekSportData = new ArrayList<>();
        // Walks back from today one day per step, so on a Wednesday it queries Wednesday, Tuesday
        // and Monday. It leaves mCalendar on Monday, which the staleness check relies on, and
        // skips any date whose query returns null.
        for (int i = 0; i < dayOfWeek; i++) {
            if (i != 0) {
                //往前一天
                mCalendar.add(Calendar.DATE, -1);
            }
            List<SportDataBean> sportDataBeanList = SportDataManagerFactory.getInstance().getSportDataManager().queryByDate(DateUtils.YYYY_MM_DD_DATA.format(mCalendar.getTime()));
            if (sportDataBeanList != null) {
                weekSportData.addAll(sportDataBeanList);
            }
        }

        //距离
        double walkingDistance = 0.0;
        // Distances are summed as stored and converted only for display: divided by 1000,
        // multiplied by 0.621 when imperial, and formatted to two decimals. For example, a total
        // of 10000 shows as 10.00 in metric or 6.21 in imperial.
        double runDistance = 0.0;
        double cyclingDistance = 0.0;
        double indoorDistance = 0.0;
        //次数
        int walkingCount = 0;
        int runCount = 0;
        int cyclingCount = 0;
        int indoorCount = 0;
        // Each record adds its distance and one session to its mode's totals, and records with a
        // mode outside 0 to 3 are ignored. An empty week shows 0.00 and a count of 0 on every
        // page, and each count line reads this-week text, mode name, ": ", count, then the times
        // text.
        if (weekSportData.size() > 0) {
            for (SportDataBean sportDataBean : weekSportData) {
                switch (sportDataBean.getSportMode()) {
                    case 1:
                        //跑步-距离
                        runDistance += sportDataBean.getDistance();
                        //跑步-次数
                        runCount++;
                        break;
                    case 0:
                        //步行-距离
                        walkingDistance += sportDataBean.getDistance();
                        //步行-次数
                        walkingCount++;
                        break;
                    case 2:
                        //骑行-距离
                        cyclingDistance += sportDataBean.getDistance();
                        //骑行-次数
                        cyclingCount++;
                        break;
                    case 3:
                        //室内-距离
                        indoorDistance += sportDataBean.getDistance();
                        //室内-次数
                        indoorCount++;
                        break;
                }

            }
        }
        //设置距离
        if (isMetric) {
            ((TextView) mPagers.get(0).findViewById(R.id.fragment_sport_distance_tv)).setText(decimalFormat.format(walkingDistance / 1000.0));
            ((TextView) mPagers.get(1).findViewById(R.id.fragment_sport_distance_tv)).setText(decimalFormat.format(runDistance / 1000.0));
            ((TextView) mPagers.get(2).findViewById(R.id.fragment_sport_distance_tv)).setText(decimalFormat.format(cyclingDistance / 1000.0));
            ((TextView) mPagers.get(3).findViewById(R.id.fragment_sport_distance_tv)).setText(decimalFormat.format(indoorDistance / 1000.0));
        } else {
            ((TextView) mPagers.get(0).findViewById(R.id.fragment_sport_distance_tv)).setText(decimalFormat.format((walkingDistance / 1000.0) * 0.621));
            ((TextView) mPagers.get(1).findViewById(R.id.fragment_sport_distance_tv)).setText(decimalFormat.format((runDistance / 1000.0) * 0.621));
            ((TextView) mPagers.get(2).findViewById(R.id.fragment_sport_distance_tv)).setText(decimalFormat.format((cyclingDistance / 1000.0) * 0.621));
            ((TextView) mPagers.get(3).findViewById(R.id.fragment_sport_distance_tv)).setText(decimalFormat.format((indoorDistance / 1000.0) * 0.621));
        }
        //设置次数
        ((MarqueeTextView) mPagers.get(0).findViewById(R.id.fragment_sport_week_total_tv)).setText(getString(R.string.text_this_week) + getString(R.string.sport_mode_walking) + ": " + walkingCount + getString(R.string.text_times));
        ((MarqueeTextView) mPagers.get(1).findViewById(R.id.fragment_sport_week_total_tv)).setText(getString(R.string.text_this_week) + getString(R.string.sport_mode_run) + ": " + runCount + getString(R.string.text_times));
        ((MarqueeTextView) mPagers.get(2).findViewById(R.id.fragment_sport_week_total_tv)).setText(getString(R.string.text_this_week) + getString(R.string.sport_mode_cycling) + ": " + cyclingCount + getString(R.string.text_times));
        ((MarqueeTextView) mPagers.get(3).findViewById(R.id.fragment_sport_week_total_tv)).setText(getString(R.string.text_this_week) + getString(R.string.sport_mode_indoor) + ": " + indoorCount + getString(R.string.text_times));
    }


    /**
     * 主界面展示之后触发回调
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Showing the fragment again reloads only when the staleness check in setDataShow finds
        // that the loaded week is out of date.
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setDataShow(false);
        }
    }

    /**
     * 权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The explanation pop is dismissed for every request code, before the 1002 filter is
        // applied.
        if (cusPermissionPop != null) {
            cusPermissionPop.dismiss();
        }
        if (requestCode != 1002) {
            return;
        }
        //判断所有的权限是否允许
        boolean isAccept = true;
        // Every result must be granted for the sport to start; an empty grantResults array leaves
        // isAccept true and so also leads to startSport.
        for (int i : grantResults) {
            if (i != PackageManager.PERMISSION_GRANTED) {
                isAccept = false;
                break;
            }
        }

        if (isAccept) {
            startSport();
        } else {
            // The title and message match the set that was requested: the sport-permission texts
            // from Android 10 on, and the location-only texts below that.
            String mTitle = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? getString(R.string.permission_no_sport_title) : getString(R.string.permission_no_location_title);
            String mMsg = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? getString(R.string.permission_no_sport_msg) : getString(R.string.permission_no_location_msg);
            QMUIDialog dialog = new QMUIDialog.MessageDialogBuilder(mActivity)
                    .setTitle(mTitle)
                    .setMessage(mMsg)
                    .addAction(getString(R.string.cancenl), (dialog1, index) -> dialog1.dismiss())
                    .addAction(getString(R.string.go_set), (dialog1, index) -> {
                        dialog1.dismiss();
                        Intent intent = new Intent();
                        //系统权限管理页面
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", mActivity.getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    })
                    .create();
            dialog.setCancelable(false);
            dialog.show();

        }

    }

    /**
     * 切换指示器
     */
    private void changeIndicator(int index) {
        // Records the mode and highlights only the selected title (white text on the checked
        // background); the other titles get the normal colour and no background.
        sportMode = index;
        for (int i = 0; i < indicatorList.size(); i++) {
            if (i == index) {
                indicatorList.get(i).setTextColor(Color.WHITE);
                indicatorList.get(i).setBackgroundResource(R.drawable.shape_sport_navigator_checked_bg);
            } else {
                indicatorList.get(i).setTextColor(ContextCompat.getColor(mActivity, R.color.color_sport_navigator_text_normal));
                indicatorList.get(i).setBackground(null);
            }
        }
    }

    /**
     * 更改指示器
     */
    @OnClick({R.id.fragment_sport_walking_title_tv, R.id.fragment_sport_run_title_tv, R.id.fragment_sport_cycling_title_tv, R.id.fragment_sport_indoor_title_tv})
    public void onViewClicked(View view) {
        // Maps the clicked title to its page index; an id not listed below falls back to index 0.
        int index = 0;
        switch (view.getId()) {
            case R.id.fragment_sport_walking_title_tv:
                index = 0;
                break;
            case R.id.fragment_sport_run_title_tv:
                index = 1;
                break;
            case R.id.fragment_sport_cycling_title_tv:
                index = 2;
                break;
            case R.id.fragment_sport_indoor_title_tv:
                index = 3;
                break;
        }
        // The indicator is updated directly because ViewPager's setCurrentItem does not fire
        // onPageSelected when the page is already current. When the page does change,
        // changeIndicator runs a second time with the same index.
        changeIndicator(index);
        viewPager.setCurrentItem(index);
    }

    /**
     * 皮肤变化
     */
    @Override
    public void onSkinChange() {
        // Restyles every page with its own index, so backgrounds and text colours follow the new
        // skin.
        for (int i = 0; i < mPagers.size(); i++) {
            setWeekStatisticsStyle(mPagers.get(i), i);
        }
    }

    /**
     * 运动结束
     */
    @Override
    public void onSportEnd() {
        LogUtils.w("onSportEnd----------onSportEnd");
        // Forces a full reload so a session that just ended appears even within the same week.
        setDataShow(true);
        // If AppConfig reports task "6" as received, it is set to "1".
        if (AppConfig.getInstance().isTaskReceive("6")) {
            AppConfig.getInstance().setTask("6", "1");
        }
    }


    /**
     * 单位变化
     */
    @Override
    public void onUnitChange() {
        //单位
        isMetric = (int) SpUtils.getData("key_device_unit", 1) == 1;
        //更新单位文字
        for (int index = 0; index < mPagers.size(); index++) {
            // isMetric is read again from the stored unit preference, where 1 (also the default)
            // means metric. Each page's unit label is then rewritten, and setDataShow(true)
            // recomputes the distances in the new unit.
            if (isMetric) {
                ((TextView) mPagers.get(index).findViewById(R.id.fragment_sport_week_unit_tv)).setText(R.string.unit_distance);
            } else {
                ((TextView) mPagers.get(index).findViewById(R.id.fragment_sport_week_unit_tv)).setText(R.string.step_distance_unit_mile);
            }

        }
        //更改距离
        setDataShow(true);
    }
}
