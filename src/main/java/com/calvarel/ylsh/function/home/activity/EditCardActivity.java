/*
 * Lets the user reorder the home-screen data cards by dragging them in a list, and saves that
 * order. init builds one EditCardBean per card, keeps the cards the connected device supports
 * according to the BleDataUtils flags and sport-mode bits, and orders them by the integer codes
 * saved under "key_card_order" or by a fixed default order. An ItemTouchHelper built from
 * MyItemTouchHelper reports drags to onMove, which reorders the adapter's list in place. onPause
 * maps each card's title back to its code from 0 to 9 and saves that list, which the next init
 * reads.
 */
package com.calvarel.ylsh.function.home.activity;

import android.graphics.Color;
import android.os.Vibrator;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.activity.BaseActivity;
import com.calvarel.ylsh.base.title.TitleBar;
import com.calvarel.ylsh.bean.EditCardBean;
import com.calvarel.ylsh.ble.infoutils.BleDataUtils;
import com.calvarel.ylsh.function.home.activity.adapter.EditCardRecyclerAdapter;
import com.calvarel.ylsh.function.home.activity.adapter.MyItemTouchHelper;
import com.calvarel.ylsh.function.home.activity.listener.OnItemTouchListener;
import com.calvarel.ylsh.sharedpreferences.SpUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * MyItemTouchHelper is given this activity as its OnItemTouchListener, so drag and swipe gestures
 * arrive at onMove and onSwiped.
 */
public class EditCardActivity extends BaseActivity implements OnItemTouchListener {

    @BindView(R.id.tb_title)
    TitleBar titleBar;

    @BindView(R.id.edit_card_recycler)
    RecyclerView recyclerView;

    private EditCardRecyclerAdapter adapter;

    /**
     * Used only to give a short buzz when a card is tapped.
     */
    Vibrator vibrator;

    @Override
    protected void beforeContent() {
        super.beforeContent();
        // Picks one of two themes, depending on whether the light skin is active.
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
            setTheme(2131886661);
        } else {
            setTheme(2131886660);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_edit_card;
    }

    @Override
    protected void init() {
        // Title colour, title background and back icon all follow the same test: black text and
        // the light icon on the light skin, white text and the dark page colour otherwise.
        int titleColor = SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? Color.BLACK : Color.WHITE;
        titleBar.setTitle(R.string.text_edit_card, titleColor);
        int titleBg = SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? com.brirolor.skin.R.color.color_bg_page :
                com.brirolor.skin.R.color.color_bg_page_dark;
        titleBar.setTitleBg(titleBg);
        int backIcon = SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? R.mipmap.icon_title_back_light :
                com.ys.module.R.mipmap.ico_title_back;
        titleBar.setLeftImage(backIcon);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        adapter = new EditCardRecyclerAdapter(this);
        // Tapping a card only vibrates for 50 ms; changing the order is left to the touch helper.
        adapter.setOnItemClickListener((view, data, position) -> {
            vibrator.vibrate(50);
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Attaching the ItemTouchHelper lets the user drag rows, and each drag step ends in
        // onMove.
        MyItemTouchHelper itemTouchHelper = new MyItemTouchHelper(this);
        ItemTouchHelper itemL = new ItemTouchHelper(itemTouchHelper);
        itemL.attachToRecyclerView(recyclerView);

        // Each bean pairs an icon with a localized title. onPause uses that title to map a card
        // back to its saved code, so these strings and the ones compared in onPause must stay in
        // step.
        EditCardBean beanHr = new EditCardBean(R.mipmap.icon_edit_card_hr, getString(R.string.home_tab_hr));
        EditCardBean beanSleep = new EditCardBean(R.mipmap.icon_edit_card_sleep, getString(R.string.home_tab_sleep));
        EditCardBean beanSport = new EditCardBean(R.mipmap.icon_edit_card_sport, getString(R.string.home_tab_two_text));
        EditCardBean beanBlood = new EditCardBean(R.mipmap.icon_edit_card_bp, getString(R.string.home_tab_blood));
        EditCardBean beanTemp = new EditCardBean(R.mipmap.icon_edit_card_temperature, getString(R.string.text_temperature));
        EditCardBean beanOxygen = new EditCardBean(R.mipmap.icon_edit_card_bo, getString(R.string.ox_text));
        EditCardBean beanSkip = new EditCardBean(R.mipmap.icon_edit_card_rope_skipping, getString(R.string.text_rope_skipping));
        EditCardBean beanSport2 = new EditCardBean(R.mipmap.icon_edit_card_situp, getString(R.string.text_situp));
        EditCardBean beanRun = new EditCardBean(R.mipmap.icon_edit_card_run, getString(R.string.sport_run));
        EditCardBean beanBik = new EditCardBean(R.mipmap.icon_edit_card_cycling, getString(R.string.sport_bike));
        EditCardBean beanRecord = new EditCardBean(R.mipmap.icon_home_tab_device_sport, getString(R.string.record_text));
        // The TypeToken passes the generic List<Integer> type, so the stored list is read back
        // with integer elements.
        Type type = new TypeToken<List<Integer>>() {
        }.getType();
        List<Integer> orderList = (List<Integer>) SpUtils.getShareData("key_card_order", type);
        List<EditCardBean> list = new ArrayList<>();
        // A missing or short saved order (fewer than four codes, e.g. a saved [2, 0]) falls back
        // to the fixed default order: heart rate, sleep, sport, blood pressure, temperature,
        // oxygen, then the four sport modes. Each card is kept only when its device flag allows
        // it, and the sport card is always included.
        if (orderList == null || orderList.size() < 4) {
            if (BleDataUtils.isShowHeartRate)
                list.add(beanHr);
            if (BleDataUtils.isShowSleep)
                list.add(beanSleep);
            list.add(beanSport);
            if (BleDataUtils.isShowBloodPressure)
                list.add(beanBlood);
            if (BleDataUtils.isShowTemperature)
                list.add(beanTemp);
            if (BleDataUtils.isSupportBloodOxygen)
                list.add(beanOxygen);
            // Bits 7, 6, 5 and 4 of supportSportMode enable rope skipping, sit-ups, running and
            // cycling. For example, supportSportMode 176 (binary 10110000) gives rope skipping,
            // running and cycling, but no sit-ups.
            if ((BleDataUtils.supportSportMode & 1 << 7) == 1 << 7)
                list.add(beanSkip);
            if ((BleDataUtils.supportSportMode & 1 << 6) == 1 << 6)
                list.add(beanSport2);
            if ((BleDataUtils.supportSportMode & 1 << 5) == 1 << 5)
                list.add(beanRun);
            if ((BleDataUtils.supportSportMode & 1 << 4) == 1 << 4)
                list.add(beanBik);
        } else {
            // Otherwise the cards follow the saved codes in order: 0 heart rate, 1 sleep, 2 sport,
            // 3 blood pressure, 4 temperature, 5 oxygen, 6 rope skipping, 7 sit-ups, 8 running, 9
            // cycling. A code whose feature the device does not support, or any other number, adds
            // nothing, and a code repeated in the saved list adds the same bean again.
            for (int i = 0; i < orderList.size(); i++) {
                if (BleDataUtils.isShowHeartRate && orderList.get(i) == 0)
                    list.add(beanHr);
                else if (BleDataUtils.isShowSleep && orderList.get(i) == 1)
                    list.add(beanSleep);
                else if (orderList.get(i) == 2)
                    list.add(beanSport);
                else if (BleDataUtils.isShowBloodPressure && orderList.get(i) == 3)
                    list.add(beanBlood);
                else if (BleDataUtils.isShowTemperature && orderList.get(i) == 4)
                    list.add(beanTemp);
                else if (BleDataUtils.isSupportBloodOxygen && orderList.get(i) == 5)
                    list.add(beanOxygen);
                else if ((BleDataUtils.supportSportMode & 1 << 7) == 1 << 7 && orderList.get(i) == 6)
                    list.add(beanSkip);
                else if ((BleDataUtils.supportSportMode & 1 << 6) == 1 << 6 && orderList.get(i) == 7)
                    list.add(beanSport2);
                else if ((BleDataUtils.supportSportMode & 1 << 5) == 1 << 5 && orderList.get(i) == 8)
                    list.add(beanRun);
                else if ((BleDataUtils.supportSportMode & 1 << 4) == 1 << 4 && orderList.get(i) == 9)
                    list.add(beanBik);
            }
        }
        boolean hasHourStep = (boolean) SpUtils.getData("key_show_hour_step_data", true);
        if (!hasHourStep)
            list.remove(beanSleep);
        // Appends at the end each supported card that the list still lacks, such as a feature the
        // device gained after the order was saved. Sleep and sport are not re-added here.
        if (BleDataUtils.isShowHeartRate && !list.contains(beanHr))
            list.add(beanHr);
        if (BleDataUtils.isShowBloodPressure && !list.contains(beanBlood))
            list.add(beanBlood);
        if (BleDataUtils.isShowTemperature && !list.contains(beanTemp))
            list.add(beanTemp);
        if (BleDataUtils.isSupportBloodOxygen && !list.contains(beanOxygen))
            list.add(beanOxygen);
        if ((BleDataUtils.supportSportMode & 1 << 7) == 1 << 7 && !list.contains(beanSkip))
            list.add(beanSkip);
        if ((BleDataUtils.supportSportMode & 1 << 6) == 1 << 6 && !list.contains(beanSport2))
            list.add(beanSport2);
        if ((BleDataUtils.supportSportMode & 1 << 5) == 1 << 5 && !list.contains(beanRun))
            list.add(beanRun);
        if ((BleDataUtils.supportSportMode & 1 << 4) == 1 << 4 && !list.contains(beanBik))
            list.add(beanBik);
        // From here on, the adapter's data list is the one that onMove reorders and onPause reads.
        adapter.updateData(list);
    }


    @Override
    protected void onPause() {
        super.onPause();
        adapter.notifyDataSetChanged();
        // Translates each card's title back to its code in displayed order, so cards shown as
        // sport, heart rate, oxygen are saved as [2, 0, 5]. A title that matches none of the ten
        // strings is left out.
        List<Integer> list = new ArrayList<>();
        List<EditCardBean> dataList = adapter.getDataList();
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).getItem().equals(getString(R.string.home_tab_hr)))
                list.add(0);
            else if (dataList.get(i).getItem().equals(getString(R.string.home_tab_sleep)))
                list.add(1);
            else if (dataList.get(i).getItem().equals(getString(R.string.home_tab_two_text)))
                list.add(2);
            else if (dataList.get(i).getItem().equals(getString(R.string.home_tab_blood)))
                list.add(3);
            else if (dataList.get(i).getItem().equals(getString(R.string.text_temperature)))
                list.add(4);
            else if (dataList.get(i).getItem().equals(getString(R.string.ox_text)))
                list.add(5);
            else if (dataList.get(i).getItem().equals(getString(R.string.text_rope_skipping)))
                list.add(6);
            else if (dataList.get(i).getItem().equals(getString(R.string.text_situp)))
                list.add(7);
            else if (dataList.get(i).getItem().equals(getString(R.string.sport_run)))
                list.add(8);
            else if (dataList.get(i).getItem().equals(getString(R.string.sport_bike)))
                list.add(9);
        }
        // Saved as JSON under the same key that init reads, on every pause, so the order is kept
        // as soon as the screen is left.
        SpUtils.saveJsonData("key_card_order", list);
    }

    /**
     * Swipe reports are ignored; only dragging changes the list.
     */
    @Override
    public void onSwiped(int position) {

    }

    @Override
    public boolean onMove(int fromPosition, int toPosition) {
        // Moves the dragged card one step at a time with adjacent swaps, so the cards in between
        // shift by one. For example, moving from 1 to 3 swaps (1,2) then (2,3): the card lands at
        // 3, and the old items 2 and 3 move up to 1 and 2.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(adapter.getDataList(), i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(adapter.getDataList(), i, i - 1);
            }
        }
        // A single notifyItemMoved covers the whole multi-step move, which matches the shifted
        // list.
        adapter.notifyItemMoved(fromPosition, toPosition);
        return true;
    }
}
