/*
 * Binds a watch and opens the glucose history from home card 10. It then saves a reading of 6.4
 * through the input screen and expects the records list to hold exactly that one entry. Both waits
 * pass 100 and 10 000 to StandInWatch.loopUntil, because the saved reading and the list do not
 * appear at once.
 */
package com.calvarel.ylsh;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvarel.ylsh.function.home.fragment.newHistory.GluInputActivity;
import com.calvarel.ylsh.function.home.fragment.newHistory.GluRecordActivity;
import com.calvarel.ylsh.function.home.fragment.newHistory.HistoryGluActivity;
import com.calvarel.ylsh.server.ApiServer;
import com.calvarel.ylsh.watch.StandInWatch;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** A blood-glucose reading entered from the home card is kept by the server and listed in the records. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GlucoseTest {
    @Rule
    public final ApiServer server = new ApiServer();

    @Test
    public void aReadingEnteredFromTheHomeCardIsListed() {
        Activity main = AppFlow.toMain();
        WatchFlow.bind(main, server);
        Activity history = HistoryFlow.openCard(main, 10);
        assertTrue(history instanceof HistoryGluActivity);
        history.findViewById(R.id.glu_data_edit).performClick();
        Activity input = AppFlow.follow(history);
        assertTrue(input instanceof GluInputActivity);
        ((EditText) input.findViewById(R.id.glu_input_value_et)).setText("6.4");
        input.findViewById(R.id.glu_input_save_btn).performClick();
        assertTrue(StandInWatch.loopUntil(input::isFinishing, 100, 10_000));

        // The history screen is still open after the input screen finishes, so its record button
        // leads to the list.
        history.findViewById(R.id.health_history_record_img).performClick();
        Activity records = AppFlow.follow(history);
        assertTrue(records instanceof GluRecordActivity);
        RecyclerView list = records.findViewById(R.id.glu_record_recyclerView);
        assertTrue(StandInWatch.loopUntil(() -> list.getAdapter().getItemCount() == 1, 100, 10_000));
        TextView value = HistoryFlow.item(list, 0).findViewById(R.id.right_value);
        // Only the start is checked, leaving room for however the list item formats the value
        // after it.
        assertTrue(value.getText().toString().startsWith("6.4"));
    }
}
