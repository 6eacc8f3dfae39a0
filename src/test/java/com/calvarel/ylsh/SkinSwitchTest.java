/*
 * Drives the My page's skin picker to the second theme and checks the result in three places: the
 * stored key_skin_code, a newly built My page with the dark page background, and the theme of a
 * screen opened afterwards from that page. clickMenuItem finds the menu entry by its text through
 * the recursive find, then climbs to the QMUIDialogMenuItemView, because that item view takes the
 * click.
 */
package com.calvarel.ylsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;


import com.calvarel.ylsh.server.ApiServer;
import com.calvarel.ylsh.sharedpreferences.SpUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The My page's skin picker switches to the dark skin: saved, the My page rebuilt dark, later screens dark. */
@RunWith(RobolectricTestRunner.class)
public class SkinSwitchTest {
    @Rule
    public final ApiServer server = new ApiServer();

    @Test
    public void darkSkinRebuildsTheMyPageAndThemesTheNextScreen() {
        Activity main = AppFlow.toMain();
        // Drains every queued started-activity intent from the first start, so that only what the
        // later clicks start is left to follow.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the first start's keep-alive guide
        }
        View light = AppFlow.myPage(main);
        light.findViewById(R.id.fragment_my_skin_setting_rl).performClick();
        clickMenuItem(main.getString(R.string.text_theme_two));

        assertEquals(1, SpUtils.getData("key_skin_code", 0));
        View dark = AppFlow.myPage(main);
        // A different View object shows the My page was rebuilt, not recoloured in place.
        assertNotSame(light, dark);
        assertEquals(main.getColor(com.brirolor.skin.R.color.color_bg_page_dark), ((ColorDrawable) dark.getBackground()).getColor());
        dark.findViewById(R.id.fragment_my_about_rl).performClick();
        Activity setting = AppFlow.follow(main);
        // getThemeResId is read through reflection; ThemeListDark means the stored skin reached a
        // screen opened after the switch.
        assertEquals(com.brirolor.skin.R.style.ThemeListDark, (int) ReflectionHelpers.callInstanceMethod(setting, "getThemeResId"));
    }

    /** Clicks the item of the QMUI menu dialog shown last whose text is the given one (the item view takes the click). */
    private static void clickMenuItem(String text) {
        View v = find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        // If the text is absent, find returns null, the instanceof is false and the first
        // getParent fails, ending the test.
        while (!(v instanceof com.qmuiteam.qmui.widget.dialog.QMUIDialogMenuItemView)) {
            v = (View) v.getParent();
        }
        v.performClick();
        AppFlow.idle(java.time.Duration.ZERO);
    }

    private static View find(View v, String text) {
        // Depth-first, pre-order search: a TextView whose characters equal the text is returned
        // before its subtree or later siblings are visited.
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) {
            return v;
        }
        // The instanceof in the loop condition makes a plain View skip the loop and return null.
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            View found = find(((android.view.ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

}
