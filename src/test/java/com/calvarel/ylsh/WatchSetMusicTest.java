/*
 * Checks that the watch's music commands become media key presses on the phone, and that play and
 * pause depend on AudioManager's music-active flag. The shadow audio manager records every
 * dispatched key event. setIsMusicActive is flipped between the two batches of commands, so the
 * same commands meet both states.
 */
package com.calvarel.ylsh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;

import com.calvarel.ylsh.server.ApiServer;
import com.calvarel.ylsh.watch.StandInWatch;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The watch's music keys reach the phone's player as media key presses; play only starts music that is not
 * playing and pause only stops music that is.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchSetMusicTest {
    @Rule
    public final ApiServer server = new ApiServer();

    @Test
    public void watchKeysControlThePlayer() {
        Activity main = AppFlow.toMain();
        StandInWatch watch = WatchFlow.bind(main, server);
        ShadowAudioManager audio = shadowOf((AudioManager) main.getSystemService(Context.AUDIO_SERVICE));

        watch.sendMusicPause(); // nothing playing: nothing to pause
        watch.sendMusicPlay();
        // Two events: the skipped pause adds none, and the play adds a down and an up.
        WatchSetFlow.await("play pressed", () -> audio.getDispatchedMediaKeyEvents().size() == 2);
        // From here the app sees music playing, so play is skipped and pause is sent.
        audio.setIsMusicActive(true);
        watch.sendMusicPlay(); // already playing: no second play
        watch.sendMusicPause();
        watch.sendMusicPrevious();
        watch.sendMusicNext();
        // 8 is the first play's two events plus two each for pause, previous and next; the
        // repeated play adds nothing.
        WatchSetFlow.await("all keys pressed", () -> audio.getDispatchedMediaKeyEvents().size() == 8);

        List<String> keys = new ArrayList<>();
        for (KeyEvent e : audio.getDispatchedMediaKeyEvents()) {
            keys.add(e.getKeyCode() + (e.getAction() == KeyEvent.ACTION_DOWN ? " down" : " up"));
        }
        List<String> presses = new ArrayList<>();
        for (int key : new int[]{KeyEvent.KEYCODE_MEDIA_PLAY, KeyEvent.KEYCODE_MEDIA_PAUSE, KeyEvent.KEYCODE_MEDIA_PREVIOUS,
                KeyEvent.KEYCODE_MEDIA_NEXT}) {
            presses.add(key + " down");
            presses.add(key + " up");
        }
        // Comparing ordered lists also checks that each key went as a down followed by an up, in
        // the order the commands were sent.
        assertEquals(presses, keys);
    }
}
