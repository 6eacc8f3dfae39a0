package com.calvarel.ylsh;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvarel.ylsh.ble.enums.DataType;
import com.calvarel.ylsh.ble.utils.NotifyWriteUtils;
import com.calvarel.ylsh.function.dial.activity.NewDialActivity;
import com.calvarel.ylsh.server.ApiServer;
import com.calvarel.ylsh.watch.StandInWatch;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;
import java.util.function.BooleanSupplier;

/** Steps the watch-face tests share: a face watch bound from the main screen, the face centre, rows clicked by text. */
final class FaceFlow {
    private FaceFlow() {
    }

    /**
     * Binds a stand-in watch whose feature byte 2 is {@code faceBits} (0x80 face list, 0x40 photo face, 0x20 pushed
     * faces, low 4 bits the resolution id) and whose screen shape is {@code shape}, and waits for the first sync.
     */
    static StandInWatch bind(Activity main, ApiServer server, int faceBits, int shape) {
        return bind(main, server, faceBits, shape, 0);
    }

    /** As above, with the watch's face file format (feature byte 17; 8 reads the file flags of byte 18). */
    static StandInWatch bind(Activity main, ApiServer server, int faceBits, int shape, int codeFormat) {
        StandInWatch watch = StandInWatch.install(RuntimeEnvironment.getApplication())
                .setFeatureBits(2, 0xFF, false).setFeatureBits(2, faceBits, true).setFeatureBits(3, shape, true)
                .setFeatureBits(17, codeFormat, true);
        WatchFlow.bind(main, server, watch);
        await("the first sync ends", () -> NotifyWriteUtils.getInstance().getDataStatus() == DataType.GENERAL);
        return watch;
    }

    /** Opens the face centre from the watch-face row of the "me" page. */
    static Activity openFaceCentre(Activity main) {
        AppFlow.myPage(main).findViewById(R.id.my_watch_face_rl).performClick();
        Activity centre = AppFlow.follow(main);
        if (!(centre instanceof NewDialActivity)) {
            throw new AssertionError("the watch-face row opened " + centre);
        }
        return centre;
    }

    /** Runs the app until {@code done} holds (up to 30 s of looper time). */
    static void await(String what, BooleanSupplier done) {
        if (!StandInWatch.loopUntil(done, 100, 30_000)) {
            throw new AssertionError("timed out: " + what);
        }
    }

    /**
     * Runs the app until it starts a screen of class {@code cls} and builds that screen; screens of other classes started
     * meanwhile (the keep-alive guide the main screen opens once) are left unopened.
     */
    static Activity awaitScreen(Class<? extends Activity> cls) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        await("the app opens " + cls.getSimpleName(), () -> {
            Intent next = app.peekNextStartedActivity();
            while (next != null && !cls.getName().equals(next.getComponent().getClassName())) {
                app.getNextStartedActivity();
                next = app.peekNextStartedActivity();
            }
            return next != null;
        });
        return AppFlow.follow(null);
    }

    /** Clicks the clickable row that holds the text (a list item). */
    static void clickRow(View root, String text) {
        View view = findText(root, text);
        while (view != null && !view.isClickable()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (view == null) {
            throw new AssertionError("no row shows " + text);
        }
        view.performClick();
        AppFlow.idle(Duration.ZERO);
    }

    /** The dialog shown last, if it is showing. */
    static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
