package com.calvarel.ylsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calvarel.ylsh.function.dial.activity.MoreDialActivity;
import com.calvarel.ylsh.function.dial.activity.MyDialActivity;
import com.calvarel.ylsh.server.ApiServer;
import com.calvarel.ylsh.sharedpreferences.SpUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/** "more" under my faces lists every face the account owns for the watch; one deleted there leaves the account. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceOwnedListTest {
    @Rule
    public final ApiServer server = new ApiServer();

    @Test
    public void moreListsTheOwnedFacesAndDeletesOne() {
        Activity main = AppFlow.toMain();
        // The user id the app keeps in its preferences; every later server call is keyed on it, so
        // grants and the final ownership check refer to the same account.
        String uid = (String) SpUtils.getData("key_user_id", "");
        for (String face : new String[]{"a101", "a103", "b701"}) {
            server.store().giveDial(uid, server.store().dial(face).id);
        }
        // 0xA1 sets the face-list bit (0x80), the pushed-faces bit (0x20) and resolution id 1, per
        // FaceFlow.bind's layout. The returned watch is not kept because this test only checks the
        // server's records.
        FaceFlow.bind(main, server, 0xA1, 0);
        Activity centre = FaceFlow.openFaceCentre(main);
        centre.findViewById(R.id.new_dial_my_rl).performClick();
        Activity mine = AppFlow.follow(centre);
        assertTrue(mine instanceof MyDialActivity);
        // BaseQuickAdapter holds the "more" entry in its footer layout, not in the recycler's
        // rows, so it is reached through the adapter.
        BaseQuickAdapter<?, ?> row = (BaseQuickAdapter<?, ?>) ((RecyclerView) mine.findViewById(R.id.my_dial_recycler)).getAdapter();
        row.getFooterLayout().getChildAt(0).performClick();
        Activity more = AppFlow.follow(mine);
        assertTrue(more instanceof MoreDialActivity);
        View root = more.getWindow().getDecorView();
        // the wide-screen face is not for this watch
        FaceFlow.await("the owned faces are listed", () -> FaceFlow.findText(root, "Green data") != null
                && FaceFlow.findText(root, "Blue minimal") != null);
        // Three faces were granted but only two rows are expected, because b701 is left out for
        // this watch.
        assertEquals(2, ((BaseQuickAdapter<?, ?>) ((RecyclerView) more.findViewById(R.id.more_dial_recycler)).getAdapter()).getData().size());

        // Edit mode is what makes the per-item delete icons available.
        AppFlow.clickText(more, R.string.text_edit);
        View face = FaceFlow.findText(root, "Green data");
        // Climbs from the title text to the first ancestor holding a delete icon, that face's
        // item, so the icon clicked belongs to "Green data" and not to another row.
        while (face.findViewById(R.id.item_my_dial_delete_img) == null) {
            face = (View) face.getParent();
        }
        face.findViewById(R.id.item_my_dial_delete_img).performClick();
        // Deletion waits on this confirmation; without the click the face stays owned.
        AppFlow.clickDialogText(R.string.text_confirm);
        FaceFlow.await("the face leaves the list", () -> FaceFlow.findText(root, "Green data") == null);
        // List equality is ordered, so a101 then b701 must remain in that order, with only a103
        // removed.
        assertEquals(List.of(server.store().dial("a101").id, server.store().dial("b701").id), server.store().ownedDials(uid));
    }
}
