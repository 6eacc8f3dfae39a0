package com.calvarel.ylsh;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.calvarel.ylsh.server.ApiServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The skin a user picked (the stored key_skin_code) is the skin of the next start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SkinRestartTest.DarkLastTimeApp.class)
public class SkinRestartTest {

    /** The app as it starts on a phone whose last run picked the dark skin (code 1). */
    public static class DarkLastTimeApp extends MyApp {
        @Override
        public void onCreate() {
            getSharedPreferences("selviro_small_shar", Context.MODE_PRIVATE).edit().putInt("key_skin_code", 1).commit();
            super.onCreate();
        }
    }

    @Rule
    public final ApiServer server = new ApiServer();

    @Test
    public void theStoredDarkSkinIsUsedFromTheStart() {
        Activity main = AppFlow.toMain();
        View page = AppFlow.myPage(main);
        assertEquals(main.getColor(com.brirolor.skin.R.color.color_bg_page_dark), ((ColorDrawable) page.getBackground()).getColor());
    }
}
