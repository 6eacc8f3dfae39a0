package com.calvarel.ylsh;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Drives the app as a user would under Robolectric: starts screens, follows the intents they start, takes screenshots.
 * The app keeps process-wide state in statics (SpUtils, OkDownload's singleton …) that MyApp.onCreate sets once per
 * process, so each test class that starts the app holds one such test, and surefire runs each class in its own JVM.
 */
public final class AppFlow {
    private AppFlow() {
    }

    /** Starts the launcher screen and follows it to the screen that it hands on to. */
    public static Activity launch() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return follow(splash);
    }

    /** Builds the activity that was started last (by any screen), or returns null when none was. */
    public static Activity follow(Activity from) {
        idle(Duration.ZERO);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(cls, next).setup().get();
            idle(Duration.ZERO);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Waits (in real time, up to ten seconds) for a screen to start another one, running the main looper meanwhile
     * so that answers from the network threads arrive; then builds that screen.
     */
    public static Activity awaitNext() {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            idle(Duration.ZERO);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            if (next != null) {
                return follow(null);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no screen was started");
    }

    /**
     * Takes a first-time user from the app's start to the main screen: guest login, the account notice, and a profile
     * with a nickname, confirmed in the title bar. The server must be running and named by ylsh.api.base.
     */
    public static Activity toMain() {
        com.calvarel.ylsh.sharedpreferences.SpUtils.saveData("key_privacy_show", false);
        Activity login = follow(launch());
        ((android.widget.CheckBox) login.findViewById(R.id.privacy_user_cb)).setChecked(true);
        login.findViewById(R.id.login_skip_ll).performClick();
        Activity info = awaitNext();
        info.findViewById(R.id.account_info_confirm_btn).performClick();
        clickDialogText(R.string.text_confirm);
        return finishProfile(follow(info));
    }

    /** On the new user's profile screen, enters a nickname and confirms; returns the main screen that follows. */
    public static Activity finishProfile(Activity profile) {
        profile.findViewById(R.id.user_info_nick_rl).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) find(dialog.getWindow().getDecorView(), android.widget.EditText.class)).setText("Walker");
        clickDialogText(R.string.text_confirm);
        clickText(profile, R.string.text_confirm);
        return awaitNext();
    }

    /** Shows the main screen's "me" tab and returns the view of its page (MyFragment, not the pager's loop copy). */
    public static View myPage(Activity main) {
        main.findViewById(R.id.main_tab_my_rbtn).performClick();
        idle(Duration.ZERO);
        for (androidx.fragment.app.Fragment f
                : ((androidx.fragment.app.FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f.getClass() == com.calvarel.ylsh.function.home.fragment.MyFragment.class && f.getView() != null) {
                return f.getView();
            }
        }
        throw new AssertionError("the main screen shows no \"me\" page");
    }

    /** Clicks the view of the activity's window whose text is the given string resource. */
    public static void clickText(Activity activity, int stringId) {
        String text = activity.getString(stringId);
        View view = findText(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError(activity.getClass().getSimpleName() + " shows no " + text);
        }
        view.performClick();
        idle(Duration.ZERO);
    }

    private static View find(View view, Class<? extends View> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the view of the dialog shown last whose text is the given string resource. */
    public static void clickDialogText(int stringId) {
        idle(Duration.ZERO);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        String text = RuntimeEnvironment.getApplication().getString(stringId);
        View view = findText(dialog.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("the dialog shows no " + text);
        }
        view.performClick();
        idle(Duration.ZERO);
    }

    private static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the "me" page's earn-points entry: the points screen. */
    public static Activity openPoints(Activity main) {
        myPage(main).findViewById(R.id.fragment_my_earn_points_img).performClick();
        return follow(main);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Runs the main looper until the condition holds (up to ten seconds of real time, for answers from the network). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idle(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper's tasks that are due within the given time. */
    public static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws the activity's window into target/screens/NAME.png. */
    public static File screenshot(Activity activity, String name) {
        View root = activity.getWindow().getDecorView();
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return file;
    }
}
