/*
 * Plays a local file or a URL on a TextureView through a MediaPlayer. The player is built when the
 * surface texture becomes available and released when the surface is destroyed or the view is
 * detached. Preparation is asynchronous: the prepared callback marks the player ready, seeks to
 * the saved position, may start playback, and sizes the view's ConstraintLayout params once, based
 * on mode. play and completion add this view to, and remove it from, the shared
 * VideoPlaybackMonitor, whose tick runs only while views are registered. setDataSource, mode and
 * mute should be set before the surface appears, since onSurfaceTextureAvailable and the prepared
 * callback read them.
 */
package com.yd.saas.open.widget.video;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.yd.saas.open.logging.StarsLog;
import com.yd.saas.sa.stc.util.DensityUtils;
import com.yd.saas.sa.stc.video.PlayerCallback;
import com.yd.saas.sa.stc.video.VideoPlaybackMonitor;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Iterator;

/**
 * 播放控制
 */
public class StarsVideoView extends TextureView implements TextureView.SurfaceTextureListener {


    /**
     * Chooses the layout rule in applyVideoSize. 1, 3 and 4 have their own branches, and any other
     * value uses the orientation branch.
     */
    public int mode = 1;

    /**
     * 原元素的播放位置
     */
    public int position = 0;
    /**
     * Applied when the player is created, and flipped by toggleMute.
     */
    public boolean muted = true;
    public AudioManager.OnAudioFocusChangeListener focusListener;
    public Surface surface;
    public MediaPlayer mediaPlayer;
    public int retryCount = 0;


    public File sourceFile;

    /**
     * 1 plays sourceFile and 2 plays sourceUrl. It is forced to 2 when the file is missing or
     * empty.
     */
    public int sourceType;

    public String sourceUrl;

    public PlayerCallback callback;
    /**
     * Set by the prepared callback and cleared by release. play does nothing while it is false.
     */
    public boolean prepared;
    public boolean autoPlay;
    /**
     * Set only by pause, so after a pause(true) resume does nothing until a later pause(false).
     */
    public boolean pausedByUser;
    public boolean playing;
    public AudioManager audioManager;
    /**
     * Lets the prepared callback start playback even when autoPlay is off.
     */
    public boolean attached;
    /**
     * Layout is applied once per view and never reset, so later preparations do not resize the
     * view.
     */
    public boolean layoutDone;

    public StarsVideoView(Context context) {
        this(context, null);
    }

    public StarsVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarsVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSurfaceTextureListener(this);
        // Focus is requested once, at construction. release abandons it and nothing requests it
        // again.
        requestAudioFocus(context);
    }


    /**
     * Only stored here. It takes effect the next time the surface texture becomes available.
     */
    public void setDataSource(int type, File source, String url) {
        this.sourceType = type;
        this.sourceFile = source;
        this.sourceUrl = url;
    }

    public final void requestAudioFocus(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        focusListener = this::handleAudioFocus;
        audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    /**
     * Focus gain calls play directly, ignoring pausedByUser. Either loss pauses with false so
     * resume can restart it. Other changes, such as a ducking loss, are ignored.
     */
    private void handleAudioFocus(int i) {
        switch (i) {
            case AudioManager.AUDIOFOCUS_GAIN: {
                play();
                break;
            }
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT: {
                pause(false);
                break;
            }
        }
    }

    public void setPlayerCallBack(PlayerCallback callback) {
        this.callback = callback;
    }

    public void play() {
        // Returns early so a running player is not started or registered again.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            return;
        }
        // Before preparation this does nothing. The prepared callback calls play again.
        if (mediaPlayer != null && prepared) {
            mediaPlayer.start();
            final PlayerCallback callback = this.callback;
            if (null != callback) {
                callback.onStart();
            }
            playing = true;
            // 登记到播放监控，未运行时启动轮询
            VideoPlaybackMonitor monitor = VideoPlaybackMonitor.getInstance();
            // The monitor's view list and running flag are changed under its lock. The first
            // registration while stopped posts the tick runnable to its handler.
            synchronized (monitor) {
                monitor.views.add(new WeakReference<>(this));
                if (!monitor.running) {
                    monitor.running = true;
                    monitor.handler.post(monitor.tickRunnable);
                }
            }
        }
    }


    /**
     * Acts only if the player is actually playing. It saves the position so a rebuilt player can
     * seek back to it, and pausedByUser is recorded only when a pause happened.
     */
    public void pause(boolean pausedByUser) {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            position = mediaPlayer.getCurrentPosition();
            final PlayerCallback callback = this.callback;
            if (null != callback) {
                callback.onPause();
            }
            this.pausedByUser = pausedByUser;
            playing = false;
        }
    }

    public void resume() {
        if (pausedByUser) {
            return;
        }
        play();
    }

    /**
     * Frees the player, the surface and the audio focus, and sets position to 0, so a later
     * preparation starts from the beginning.
     */
    public void release() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }

        if (surface != null) {
            surface.release();
            surface = null;
        }

        if (audioManager != null && focusListener != null) {
            audioManager.abandonAudioFocus(focusListener);
            focusListener = null;
            audioManager = null;
        }

        playing = false;
        prepared = false;
        position = 0;
        retryCount = 0;
    }

    /**
     * Without a player this does nothing and muted is not flipped. setMuted sets the flag before a
     * player exists.
     */
    public void toggleMute() {
        if (mediaPlayer != null) {
            muted = !muted;
            mediaPlayer.setVolume(muted ? 0f : 1f, muted ? 0f : 1f);
        }
    }

    public int getCurrentPosition() {
        return position;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        StarsLog.hiddenInPrint().d("onViewAttachedToWindow: 视图附着到窗口，自动播放");
        play();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        StarsLog.hiddenInPrint().d("onViewDetachedFromWindow: 视图从窗口分离，暂停播放");
        // A detach fully releases the player and focus, so the saved position is lost.
        release();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        try {
            // No player is created when there is neither a non-empty file nor a non-empty URL.
            if ((sourceFile == null || !sourceFile.exists()
                    || sourceFile.length() <= 0L) && TextUtils.isEmpty(sourceUrl)) {
                return;
            }
            // A surface that becomes available again replaces the earlier player and surface after
            // releasing them.
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            if (surface != null) {
                surface.release();
            }
            mediaPlayer = new MediaPlayer();
            // The surface width and height are captured here for the mode 4 and fallback layouts.
            mediaPlayer.setOnPreparedListener(mediaPlayer -> applyVideoSize(width, height, mediaPlayer));
            mediaPlayer.setOnCompletionListener(this::onPlayCompleted);
            // Logs three buffering and rendering states as handled. Other info codes return false.
            mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
                    String str = "";
                    switch (i) {
                        case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START: {
                            str = "视频开始渲染,取消load";
                            break;
                        }
                        case MediaPlayer.MEDIA_INFO_BUFFERING_START: {
                            str = "网络不佳,播放暂停,显示load";
                            break;
                        }
                        case MediaPlayer.MEDIA_INFO_BUFFERING_END: {
                            str = "缓冲结束,开始播放,取消load";
                            break;
                        }
                        default:
                            return false;
                    }

                    Log.d("StarsVideoView", str);
                    return true;
                }
            });
            // Returning false makes MediaPlayer go on to call the completion listener after an
            // error.
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                    Log.d("StarsVideoView", "error了,显示load");
                    return false;
                }
            });

            Log.d("StarsVideoView", "视频开始加载,显示load");
            try {
                if (null == sourceFile || !sourceFile.exists() || sourceFile.length() <= 0L) {
                    // With no non-empty file, the URL is used regardless of the sourceType passed to
                    // setDataSource. Types other than 1 and 2 set no data source, and prepareAsync
                    // then fails into the outer catch.
                    sourceType = 2;
                }
                if (sourceType == 1) {
                    mediaPlayer.setDataSource(getContext(), Uri.fromFile(sourceFile));
                } else if (sourceType == 2) {
                    mediaPlayer.setDataSource(sourceUrl);
                }
                surface = new Surface(surfaceTexture);
                mediaPlayer.setSurface(surface);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // Asynchronous: applyVideoSize runs when preparation finishes. Volume is set
                // below, before that happens.
                mediaPlayer.prepareAsync();
            } catch (IOException | IllegalArgumentException e) {
                StarsLog.e(e);
            }
            if (muted) {
                mediaPlayer.setVolume(0f, 0f);
            } else {
                mediaPlayer.setVolume(1f, 1f);
            }
        } catch (Throwable e) {
            StarsLog.e(e);
        }
    }

    /**
     * Despite its name, this also marks the player prepared and may start playback, and only then
     * applies the one-time layout.
     */
    private void applyVideoSize(int width, int height, MediaPlayer mediaPlayer) {
        prepared = true;
        // Seeks to the position saved by pause or surface destruction, which is 0 after release.
        mediaPlayer.seekTo(position);
        // Starts only with a positive duration and either autoPlay or attachment.
        if (mediaPlayer.getDuration() > 0 && (autoPlay || attached)) {
            play();
        }
        if (!layoutDone) {
            int videoWidth = this.mediaPlayer.getVideoWidth();
            int videoHeight = this.mediaPlayer.getVideoHeight();
            // The parent must give ConstraintLayout.LayoutParams, since the cast has no fallback.
            // A height of 0 lets dimensionRatio decide the height.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) getLayoutParams();
            layoutParams.height = 0;
            String ratio = null;
            if (mode == 1) {
                // Example: a 720x1280 video gets a width of dp2px of 720*210/1280 = 118 dp and a
                // ratio of "720:1280". Landscape videos keep their existing width.
                if (videoWidth < videoHeight) {
                    //如果是竖版视频，就适当收缩一下，不要占满整个宽度
                    layoutParams.width = DensityUtils.dp2px(getContext(),
                            (int) ((videoWidth * 1f * 210) / videoHeight));
                }
                ratio = videoWidth + ":" + videoHeight;
                layoutParams.dimensionRatio = ratio;

            } else if (mode == 3) {
                //无论横版/竖版，按照视频逻辑完整展现
                ratio = videoWidth + ":" + videoHeight;
                layoutParams.dimensionRatio = ratio;

            } else if (mode == 4) {
                //按视频比例缩放到给定区域内
                float videoRatio = 1f * videoWidth / videoHeight;
                float screenRatio = 1f * width / height;
                if (screenRatio > videoRatio) {
                    width = (int) (height * videoRatio);
                } else {
                    height = (int) (width / videoRatio);
                }
                layoutParams.width = width;
                layoutParams.height = height;
            } else {
                // In portrait, ratio stays null, so the surface size is used with no ratio. In
                // landscape, the height is kept and the video ratio sets the width.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    //竖屏时直接使用给定宽高
                    layoutParams.width = width;
                    layoutParams.height = height;
                } else {
                    layoutParams.height = height;
                    ratio = videoWidth + ":" + videoHeight;
                }
                layoutParams.dimensionRatio = ratio;
            }
            setLayoutParams(layoutParams);
            layoutDone = true;
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            position = mediaPlayer.getCurrentPosition();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        playing = false;
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    /**
     * Runs only when both the duration and the current position are non-zero. It rewinds, reports
     * completion, and removes this view and any cleared references from the monitor.
     */
    private void onPlayCompleted(final MediaPlayer player) {
        if (mediaPlayer.getDuration() != 0
                && mediaPlayer.getCurrentPosition() != 0) {
            position = 0;
            player.seekTo(0);
            final PlayerCallback callback = this.callback;
            if (null != callback) {
                callback.onComplete();
            }
            playing = false;
            VideoPlaybackMonitor monitor = VideoPlaybackMonitor.getInstance();
            synchronized (monitor) {
                Iterator<WeakReference<StarsVideoView>> iterator = monitor.views.iterator();
                while (iterator.hasNext()) {
                    StarsVideoView view = iterator.next().get();
                    // 移除自身及已被回收的引用
                    if (view == this || view == null) {
                        iterator.remove();
                    }
                }
                // The tick is cancelled only when no views remain and it is running.
                // removeCallbacks drops any pending tick.
                if (monitor.views.isEmpty() && monitor.running) {
                    monitor.running = false;
                    monitor.handler.removeCallbacks(monitor.tickRunnable);
                }
            }
            retryCount = 0;
        }
    }

}
