/*
 * Drives the edit-card screen's drag without touch events. The test pulls the ItemTouchHelper
 * callback out of the list by reflection and calls onMove from the fourth item to the first. It
 * then tears the edit screen down, hands main a cancelled result and checks that the home card
 * adapter's first entry is 3.
 */
package com.calvarel.ylsh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.calvarel.ylsh.function.home.activity.EditCardActivity;
import com.calvarel.ylsh.function.home.fragment.adapter.HomeBottomTabAdapter;
import com.calvarel.ylsh.server.ApiServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;

/** A card dragged to the top on the edit screen leads the home page's cards when the user comes back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditCardTest {
    @Rule
    public final ApiServer server = new ApiServer();

    @Test
    public void aCardDraggedToTheTopLeadsTheHomePage() throws Exception {
        Activity main = AppFlow.toMain();
        WatchFlow.bind(main, server);
        WatchFlow.homeView(main, R.id.home_edit_card_tv).performClick();
        // The screen is built by hand from the started intent, so its controller can be destroyed
        // before main gets the result.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<EditCardActivity> edit = Robolectric.buildActivity(EditCardActivity.class, started).setup();
        RecyclerView list = edit.get().findViewById(R.id.edit_card_recycler);
        // the drag's move step, as ItemTouchHelper hands it to the screen's callback: blood pressure (4th) to the top
        ItemTouchHelper.Callback drag = callbackOf(list);
        // Positions 3 and 0: the fourth card is moved to the top.
        drag.onMove(list, list.findContainingViewHolder(HistoryFlow.item(list, 3)),
                list.findContainingViewHolder(HistoryFlow.item(list, 0)));
        // The edit screen's whole life runs to its end before main sees the result.
        edit.pause().stop().destroy();
        // The result carries no data, so the new order cannot reach main through the result
        // itself.
        shadowOf(main).receiveResult(started, Activity.RESULT_CANCELED, null);
        AppFlow.idle(java.time.Duration.ZERO);

        RecyclerView cards = (RecyclerView) WatchFlow.homeView(main, R.id.home_bottom_tab_recycler);
        // Index 0 must now hold 3, the entry dragged from fourth place.
        assertEquals(Integer.valueOf(3), ((HomeBottomTabAdapter) cards.getAdapter()).getData().get(0));
    }

    /**
     * Returns the mCallback field of the first item decoration that is an ItemTouchHelper, read by
     * reflection. This depends on that private field name, and it fails with an AssertionError
     * when the list has no helper.
     */
    private static ItemTouchHelper.Callback callbackOf(RecyclerView list) throws Exception {
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                Field field = ItemTouchHelper.class.getDeclaredField("mCallback");
                field.setAccessible(true);
                return (ItemTouchHelper.Callback) field.get(list.getItemDecorationAt(i));
            }
        }
        throw new AssertionError("the card list has no drag helper");
    }
}
