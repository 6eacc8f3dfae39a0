package com.calvarel.ylsh;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calvarel.ylsh.function.home.fragment.LoopMyFragment;
import com.calvarel.ylsh.function.home.fragment.MyFragment;
import com.calvarel.ylsh.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 43's rule: the skin a user picked (the stored key_skin_code) is the skin of the next start. */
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

    private ApiServer server;

    @Before
    public void startServer() {
        server = new ApiServer();
        System.setProperty("ylsh.api.base", server.start());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("ylsh.api.base");
    }

    @Test
    public void theStoredDarkSkinIsUsedFromTheStart() {
        Activity main = AppFlow.toMain();
        main.findViewById(R.id.main_tab_my_rbtn).performClick();
        AppFlow.idle(java.time.Duration.ZERO);
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment && !(f instanceof LoopMyFragment)) {
                View page = f.getView();
                assertEquals(main.getColor(com.brirolor.skin.R.color.color_bg_page_dark), ((ColorDrawable) page.getBackground()).getColor());
                return;
            }
        }
        throw new AssertionError("no My page");
    }
}
