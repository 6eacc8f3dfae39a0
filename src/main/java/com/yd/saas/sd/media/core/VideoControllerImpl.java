/*
 * Plays one video with an Android MediaPlayer that draws into a TextureView hosted in a
 * FrameLayout, and offers play, pause, restart, stop, volume, a cover image and decorator views to
 * callers. The constructor builds the views, then creates the player with a proxied data source
 * and prepares it asynchronously. The recorded target state lets a start() that arrives too early
 * take effect later, when the prepared message is handled on a dedicated HandlerThread. That
 * thread updates state under a lock and hands UI work to the main thread; outgoing events go to a
 * handler that only becomes known once the prepared message supplies it. The surface follows the
 * TextureView lifecycle, and release() sets isRelease first so that queued tasks on any thread
 * turn into no-ops.
 */
package com.yd.saas.sd.media.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.yd.saas.sd.media.api.VideoController;
import com.yd.saas.sd.media.api.bean.VideoState;
import com.yd.saas.sd.media.api.listener.PlayerEventListener;
import com.yd.saas.sd.media.api.listener.PlayerReplayListener;
import com.yd.saas.sd.media.api.listener.PlayerVolumeChangeCallback;
import com.yd.saas.sd.mobi.media.AudioSwitchDecorator;
import com.yd.saas.sd.mobi.media.CountDownDecorator;
import com.yd.saas.sd.mobi.media.ReplayDecorator;
import com.yd.saas.sd.mobi.media.SeekBarDecorator;
import com.yd.saas.sd.mobi.media.FrameBitmapHelper;
import com.yd.saas.sd.mobi.media.ThreadHelper;
import com.yd.saas.sd.mobi.media.UrlProxyManager;
import com.yd.saas.sd.mobi.media.VideoEventDispatcher;
import com.yd.saas.sd.mobi.media.Logger;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 视频播放控制器的实现
 */
public final class VideoControllerImpl implements VideoController {
    /** 日志标签 */
    private static final String TAG = "VideoController";
    /** 线程名称前缀 */
    private static final String THREAD_NAME_PREFIX = "videoController";

    /**
     * 实例序列号生成器
     */
    private static final AtomicInteger INSTANCE_SEQ = new AtomicInteger(0);

    /**
     * 该实例的唯一ID
     */
    private final int instanceId = INSTANCE_SEQ.incrementAndGet();

    /** 视频地址 */
    private String videoUrl;
    /** 上下文 */
    private Context context;
    /** 视频渲染view */
    private TextureView textureView;
    /** 视频展示view */
    private FrameLayout videoView;
    /** 进度条控件 */
    private SeekBar seekBar;
    /** 当前状态、目标状态 */
    private volatile VideoState currentVideoState, targetVideoState;
    /** 用于播放视频的 MediaPlayer */
    private volatile MediaPlayer mediaPlayer;
    /** 是否循环播放 @true 循环 @false 不循环*/
    private boolean isLooper;
    /** 是否自动播放 @true 是 @false 否*/
    private boolean isAutoStart;
    /** 播放地址*/
    private String playUrl;
    /** 事件监听处理handler */
    private VideoEventDispatcher videoEventListener;
    /** 是否默认静音 */
    private boolean defaultMute;
    /** 播放状态的监听器 */
    private PlayerEventListener listenerCallback;
    /**
     * Taken from the obj of the prepared message. sendMessage posts outgoing state events to it,
     * and it silently drops them while this is null, which is the case before preparation and
     * after release.
     */
    private Handler videoEventListenerHandler;
    /** 窗口焦点变化监听 */
    private ViewTreeObserver.OnWindowFocusChangeListener windowFocusChangeListener;
    /** 容器view */
    private View container = null;
    /** 记录控件的大小 */
    private int[] playerSize = new int[2], containerSize = new int[2];

    /**
     * Only the event handler's switch synchronizes on this lock, so public methods called from
     * other threads are not excluded by it.
     */
    private final Object lock = new Object();
    /**
     * Created lazily in withEventListenerHandler and named from the prefix plus instanceId, for
     * example "videoController-3" for the third instance; release quits it.
     */
    private HandlerThread handlerThread;
    /**
     * Runs on handlerThread and is passed to VideoEventDispatcher; every message it receives goes
     * through the switch in withEventListenerHandler.
     */
    private Handler handler;
    /** 当前播放音量值 */
    private float currentVolume = 0f;

    /**
     * 封面图是否按 CENTER_CROP 铺满
     */
    private boolean isImageCover = false;

    /** 音量开关控件 */
    private AudioSwitchDecorator audioSwitchDecorator;
    /** 倒计时 */
    private CountDownDecorator countDownDecorator;

    /** 此标志位用于切换音量时使用 */
    private boolean pauseVolume = false, originMute = true;
    /**
     * Carries resize work, wrapped UI tasks and the deferred release to the main thread; release
     * clears its queue.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Volatile because the handler thread, worker threads and the main thread all read it. Once it
     * is true, bindSurface, initMediaPlayer, applyCoverBitmap and the queued tasks all return
     * early.
     */
    private volatile boolean isRelease = false;
    /**
     * True while coverView is shown; start and restart check it to schedule a delayed removal of
     * the cover.
     */
    private boolean isCovered = false;
    /**
     * Set once changeVideoSize has applied its layout. After that, the focus listener, start() and
     * the prepared handler no longer recompute the size.
     */
    private boolean isResize = false;

    /** 事件线程是否启动 */
    private boolean threadStarted = false;
    /**
     * Built once and reused if initMediaPlayer runs again; release detaches it from textureView
     * and drops it.
     */
    private TextureView.SurfaceTextureListener surfaceTextureListener;
    /**
     * The texture that surface currently wraps. bindSurface compares against it so it can skip
     * rebinding the same texture.
     */
    private SurfaceTexture boundSurfaceTexture;
    private Surface surface;

    /**
     * 是否居中剪切
     */
    private boolean isCenterCrop = false;

    /**
     * 视频封面的内容占位
     */
    private ImageView coverView;


    /**
     * 构造函数
     * @param context     上下文
     * @param videoUrl    视频地址
     */
    public VideoControllerImpl(final Context context, final String videoUrl, View container,
                               boolean isLooper, boolean isAutoStart, boolean defaultMute,
                               PlayerEventListener listenerCallback) {
        this.context = context;
        this.videoUrl = videoUrl;
        this.container = container;
        this.isLooper = isLooper;
        this.isAutoStart = isAutoStart;
        this.defaultMute = defaultMute;
        this.listenerCallback = listenerCallback;
        // Both states start at NONE, and initMediaPlayer then moves currentVideoState through IDLE
        // and INITALIZED to PREPARING. renderView must run first, because initMediaPlayer refuses
        // to create a player while textureView is null.
        this.targetVideoState = VideoState.NONE;
        this.currentVideoState = VideoState.NONE;
        //初始化UI
        renderView(context);
        //初始化MediaPlayer
        initMediaPlayer();
    }

    /**
     * Takes ownership of the bitmap. If the controller is released or the views are gone, the
     * bitmap is recycled here so that it is not leaked. Otherwise any previous cover is cleared
     * (and its bitmap recycled), and a new full-size ImageView is added after textureView, so it
     * draws on top of the video.
     */
    private void applyCoverBitmap(Bitmap bitmap) {
        try {
            if (isRelease || bitmap == null || textureView == null || videoView == null) {
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                return;
            }
            clearCoverView();
            coverView = new ImageView(context);
            // CENTER_CROP fills the area and may crop the image; FIT_CENTER shows the whole image
            // with possible empty bands.
            coverView.setScaleType(isImageCover ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
            coverView.setImageBitmap(bitmap);
            videoView.addView(coverView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Logger.i(TAG, "set video cover");
            isCovered = true;
        } catch (Exception e) {
            Logger.e(TAG, "applyCoverBitmap", e);
        }
    }

    /**
     * Wraps the SurfaceTexture in a Surface and hands it to the player. Returns early when the
     * same texture is already bound through a valid surface, so the surface the player is drawing
     * into is not torn down for nothing.
     */
    private void bindSurface(SurfaceTexture surfaceTexture) {
        try {
            if (mediaPlayer == null || surfaceTexture == null || isRelease) {
                return;
            }
            if (surface != null && surface.isValid() && boundSurfaceTexture == surfaceTexture) {
                return;
            }
            // The old Surface is released before a new one replaces it, because each Surface holds
            // a native reference to its texture.
            if (surface != null) {
                surface.release();
                surface = null;
            }
            boundSurfaceTexture = surfaceTexture;
            surface = new Surface(surfaceTexture);
            mediaPlayer.setSurface(surface);
            Logger.i(TAG, "bindSurface success");
        } catch (Exception e) {
            Logger.e(TAG, "bindSurface fail", e);
        }
    }

    /**
     *
     * 根据视频的大小和控件的大小调整进行调整
     */
    private void changeVideoSize() {
        if (mainHandler != null) {
            // Posted to the main thread because layout params may only change there, and one
            // caller is the prepared case on the event thread. Every caller checks isValid on both
            // arrays first, so the divisions below never see a zero.
            mainHandler.post(() -> {
                try {
                    Logger.i(TAG, "start changeVideoSize");
                    if (!isRelease && textureView != null) {
                        int videoWidth = playerSize[0];
                        int videoHeight = playerSize[1];

                        int containerWidth = containerSize[0];
                        int containerHeight = containerSize[1];

                        float videoProportion = (float) videoWidth / (float) videoHeight;
                        float screenProportion = (float) containerWidth / (float) containerHeight;
                        //得到了TextureView的布局参数信息
                        ViewGroup.LayoutParams params = textureView.getLayoutParams();
                        // Only one dimension is changed; the other stays MATCH_PARENT from
                        // renderView. Example with a 1920x1080 video (ratio ≈1.778) in a 1080x1080
                        // container: fit mode sets height = 1080/1.778 ≈ 607, giving 1080x607 with
                        // bands above and below. Centre-crop sets width = 1080*1.778 ≈ 1920,
                        // overflowing sideways, and the CENTER gravity keeps it centred.
                        if (isCenterCrop) {
                            if (videoProportion >= screenProportion) {
                                // 超出容器宽
                                float v = containerHeight * videoProportion;
                                if (v >= 0f) {
                                    params.width = (int) v;
                                }
                            } else {
                                //超出容器高
                                float v = containerWidth / videoProportion;
                                if (v >= 0f) {
                                    params.height = (int) v;
                                }
                            }
                        } else {
                            if (videoProportion >= screenProportion) {
                                // 适配容器宽
                                float v = containerWidth / videoProportion;
                                if (v >= 0f) {
                                    params.height = (int) v;
                                }
                            } else {
                                // 适配容器高
                                float v = containerHeight * videoProportion;
                                if (v >= 0f) {
                                    params.width = (int) v;
                                }
                            }
                        }
                        //设置了参数给TextureView
                        textureView.setLayoutParams(params);
                        // From here on the layout is fixed; later size triggers are skipped even
                        // if the container changes size.
                        isResize = true;
                    }
                } catch (Exception e) {
                    Logger.e(TAG, "occur exception when changeVideoSize(), e.message = " + e.getMessage());
                }
            });
        }
    }

    /**
     * Recycles the cover bitmap before removing the view, so the ImageView never draws a recycled
     * bitmap. The view reference is dropped only when videoView still exists to remove it from.
     */
    private void clearCoverView() {
        try {
            if (coverView != null) {
                recycleCoverBitmap(coverView);
            }
            if (coverView != null && videoView != null) {
                videoView.removeView(coverView);
                coverView = null;
            }
        } catch (Exception e) {
            Logger.e(TAG, "clearCoverView", e);
        }
    }

    /**
     * 初始化 MediaPlayer
     */
    private void initMediaPlayer() {
        try {
            Logger.i(TAG, "start init media player");
            // Without textureView, a non-empty URL and a live controller, no player is created and
            // mediaPlayer stays null, so start, pause and the other playback methods return false
            // or do nothing.
            if (textureView != null && videoUrl != null && !videoUrl.isEmpty() && !isRelease) {
                mediaPlayer = new MediaPlayer();
                currentVideoState = VideoState.IDLE;
                // The player reads from the proxied URL rather than videoUrl itself. playUrl is
                // kept so that frame capture can use the same source later.
                playUrl = UrlProxyManager.getInstance().getProxyUrl(context, videoUrl);
                mediaPlayer.setDataSource(playUrl);
                currentVideoState = VideoState.INITALIZED;
                if (surfaceTextureListener == null) {
                    surfaceTextureListener = new TextureView.SurfaceTextureListener() {
                        @Override
                        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                            try {
                                Logger.i(TAG, "onSurfaceTextureAvailable");
                                // Rebinds the new texture, restores the user's mute choice
                                // (originMute) if a previous destroy muted the player, then
                                // resumes playback that was running or was requested.
                                bindSurface(surface);
                                if (pauseVolume) {
                                    setVideoMute(originMute);
                                }
                                resumePlaybackIfNeeded();
                            } catch (Exception e) {
                                Logger.e(TAG, "onSurfaceTextureAvailable", e);
                            }
                        }

                        @Override
                        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                        }

                        @Override
                        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                            try {
                                Logger.i(TAG, "onSurfaceTextureDestroyed");
                                /** 静音处理 */
                                setVideoMute(true);
                                pauseVolume = true;
                                unbindSurface();
                            } catch (Exception e) {
                                Logger.e(TAG, "onSurfaceTextureDestroyed", e);
                            }
                            return true;
                        }

                        @Override
                        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                        }
                    };
                }
                textureView.setSurfaceTextureListener(surfaceTextureListener);
                // If the texture already exists, the available callback will not fire for it, so
                // the surface is bound right away.
                if (textureView.isAvailable()) {
                    bindSurface(textureView.getSurfaceTexture());
                }
                // The event thread and dispatcher are set up only when a listener callback exists.
                // Only the prepared message handled by that thread moves the state to PREPARED, so
                // without a callback the state in this class stays at PREPARING.
                if (listenerCallback != null) {
                    withEventListenerHandler();
                    videoEventListener = new VideoEventDispatcher(listenerCallback, this, handler, instanceId);
                    videoEventListener.start();
                }
                // prepareAsync returns at once. The state remains PREPARING until the handler
                // receives the prepared message, and isAutoStart makes that handler call start().
                mediaPlayer.prepareAsync();
                currentVideoState = VideoState.PREPARING;
                if (isAutoStart) {
                    targetVideoState = VideoState.PLAYING;
                }
                // The decorators are built once, bound to this mediaPlayer, and kept until
                // release.
                if (audioSwitchDecorator == null) {
                    audioSwitchDecorator = new AudioSwitchDecorator(context, mediaPlayer);
                }
                if (countDownDecorator == null) {
                    countDownDecorator = new CountDownDecorator(context, mediaPlayer);
                }
            } else {
                Logger.e(TAG, "create media player fail");
            }
        } catch (IOException e) {
            // Only an IOException from setDataSource is caught here: prepareAsync is then skipped
            // and the state becomes ERROR. Runtime exceptions propagate out of the constructor.
            Logger.e(TAG, "create fail, current state = " + currentVideoState.name(), e);
            currentVideoState = VideoState.ERROR;
        }
    }

    /**
     * 判断播放器是否处于播放状态
     *
     * @return 处于播放状态 返回 true，不处于播放状态 返回 false
     */
    private boolean isInPlaybackState() {
        // Lists the states that cannot be played from. Any other state, such as PREPARED, PLAYING,
        // PAUSED or COMPLETED, counts as playable, provided a player exists.
        return mediaPlayer != null &&
                currentVideoState != VideoState.IDLE &&
                currentVideoState != VideoState.INITALIZED &&
                currentVideoState != VideoState.PREPARING &&
                currentVideoState != VideoState.NONE &&
                currentVideoState != VideoState.ERROR &&
                currentVideoState != VideoState.STOPED;
    }

    /**
     * A size counts as known only when both entries are non-zero; a null or short array is logged
     * and treated as unknown.
     */
    private boolean isValid(int[] sizes) {
        try {
            return sizes[0] != 0 && sizes[1] != 0;
        } catch (Exception e) {
            Logger.e(TAG, "isValid", e);
            return false;
        }
    }

    /**
     * Recycles the bitmap only when the drawable is a BitmapDrawable, then clears the drawable so
     * the view holds no reference to a recycled bitmap.
     */
    private void recycleCoverBitmap(ImageView coverView) {
        if (coverView == null) {
            return;
        }
        try {
            Drawable drawable = coverView.getDrawable();
            if (drawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
            coverView.setImageDrawable(null);
        } catch (Exception e) {
            Logger.e(TAG, "recycleCoverBitmap", e);
        }
    }

    /**
     * 初始化UI(视频渲染的地方)
     *
     * @param context 上下文
     */
    private void renderView(Context context) {
        try {
            // videoView is the view returned by getVideoView. textureView fills it and is centred,
            // and cover ImageViews are later stacked above it.
            videoView = new FrameLayout(context);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            textureView = new TextureView(context);
            videoView.addView(textureView, params);
            if (container != null) {
                // Before layout the container usually reports 0x0, so its size is read again
                // whenever the window gains focus. The resize runs once both the container and the
                // video sizes are known.
                windowFocusChangeListener = hasWindowFocus -> {
                    if (!isResize) {
                        if (hasWindowFocus) {
                            containerSize[0] = container.getWidth();
                            containerSize[1] = container.getHeight();
                            Logger.i(TAG, "focus:" + playerSize[0] + "," + playerSize[1] + "," + containerSize[0] + "," + containerSize[1]);
                            if (isValid(containerSize) && isValid(playerSize)) {
                                changeVideoSize();
                            }
                        }
                    }
                };
                container.getViewTreeObserver().addOnWindowFocusChangeListener(windowFocusChangeListener);
            }
        } catch (Exception e) {
            Logger.e(TAG, "renderView", e);
        }
    }

    /**
     * Covers two cases. The state is PLAYING but the player has stopped, for example after the
     * surface came back: the player is restarted directly, without an event. Or a start was
     * requested while the player was prepared or paused: start() runs, which also sends the start
     * event.
     */
    private void resumePlaybackIfNeeded() {
        try {
            if (mediaPlayer == null || isRelease) {
                return;
            }
            if (currentVideoState == VideoState.PLAYING && !mediaPlayer.isPlaying()) {
                mediaPlayer.start();
            } else if (targetVideoState == VideoState.PLAYING
                    && (currentVideoState == VideoState.PREPARED || currentVideoState == VideoState.PAUSED)) {
                start();
            }
        } catch (Exception e) {
            Logger.e(TAG, "resumePlaybackIfNeeded fail", e);
        }
    }

    @Override
    public void release() {
        try {
            Logger.i(TAG, "release");
            // Captured before anything is torn down, so that an ERROR state survives the reset to
            // NONE further down.
            VideoState previousVideoState = currentVideoState;
            // Set first so that handler messages, posted tasks and worker callbacks that are
            // already queued return without touching the objects freed below.
            isRelease = true;
            if (container != null && windowFocusChangeListener != null) {
                container.getViewTreeObserver().removeOnWindowFocusChangeListener(windowFocusChangeListener);
            }
            windowFocusChangeListener = null;

            if (videoEventListener != null) {
                videoEventListener.release();
                videoEventListener = null;
            }

            // The surface is detached before the player is reset and released, so the player no
            // longer refers to a freed Surface.
            unbindSurface();

            if (mediaPlayer != null) {
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            // Once this is null, removeCoverBitmap falls back to clearing the cover immediately.
            if (removeCoverBitmapHandler != null) {
                removeCoverBitmapHandler.removeCallbacksAndMessages(null);
                removeCoverBitmapHandler = null;
            }

            if (setCoverBitmapHandler != null) {
                setCoverBitmapHandler.removeCallbacksAndMessages(null);
                setCoverBitmapHandler = null;
            }

            // Drops pending resize and UI tasks that were posted to the main thread.
            mainHandler.removeCallbacksAndMessages(null);
            if (videoEventListenerHandler != null) {
                videoEventListenerHandler = null;
            }
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
            if (handlerThread != null) {
                // quitSafely lets messages that are already due finish, and the isRelease check in
                // handleMessage makes them no-ops. The thread cannot be restarted, and
                // initMediaPlayer refuses to run after release, so the instance cannot be reused.
                handlerThread.quitSafely();
                handlerThread = null;
                threadStarted = false;
            }
            if (textureView != null) {
                textureView.setSurfaceTextureListener(null);
            }
            surfaceTextureListener = null;
            // 出错状态保留，其余状态重置为 NONE
            if (previousVideoState == VideoState.ERROR) {
                currentVideoState = VideoState.ERROR;
            } else {
                currentVideoState = VideoState.NONE;
            }
            targetVideoState = VideoState.NONE;
            // The decorators are released after the player, and getAudioSwitch and getCountDown
            // return null from now on.
            if (countDownDecorator != null) {
                countDownDecorator.release();
                countDownDecorator = null;
            }
            if (audioSwitchDecorator != null) {
                audioSwitchDecorator.release();
                audioSwitchDecorator = null;
            }
            clearCoverView();
            // Dropping these references makes later calls such as getVideoView, getReplayView and
            // getFrameBitmapFromVideo return null or fail softly.
            container = null;
            context = null;
            videoUrl = null;
            playUrl = null;
            videoView = null;
            textureView = null;
            listenerCallback = null;
        } catch (Exception e) {
            Logger.e(TAG, "release", e);
        }
    }

    @Override
    public void setCenterCrop(boolean centerCrop) {
        isCenterCrop = centerCrop;
    }
    /**
     * Runs the task inline on the main thread, otherwise posts it. isRelease is checked both at
     * the call and at run time, because release may happen in between. Throwables from the task
     * are logged so that the main looper survives.
     */
    private void runOnMainThreadSafe(Runnable task) {
        try {
            if (task == null || isRelease) {
                return;
            }
            Runnable taskWrap = () -> {
                if (isRelease) return;
                try {
                    task.run();
                } catch (Throwable t) {
                    Logger.e(TAG, "runOnMainThreadSafe error", t);
                }
            };
            if (Looper.myLooper() == Looper.getMainLooper()) {
                taskWrap.run();
            } else {
                mainHandler.post(taskWrap);
            }
        } catch (Exception e) {
            Logger.e(TAG, "runOnMainThreadSafe", e);
        }
    }
    /**
     * Main-looper handler: every message clears the cover, whatever its what value.
     */
    private Handler removeCoverBitmapHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                Logger.i(TAG, "remove video cover");
                clearCoverView();
                isCovered = false;
            } catch (Exception e) {
                Logger.e(TAG, "removeCoverBitmapHandler-handleMessage", e);
            }
        }
    };

    @Override
    public void removeCoverBitmap(boolean isDelay) {
        try {
            if (removeCoverBitmapHandler != null && isDelay) {
                removeCoverBitmapHandler.sendEmptyMessageDelayed(0, 20);
            } else {
                clearCoverView();
                isCovered = false;
            }
        } catch (Exception e) {
            Logger.e(TAG, "removeCoverBitmap", e);
        }

    }

    private void sendMessage(int what) {
        sendMessage(what, null);
    }

    /**
     * The message object is taken from the target handler's pool; obj is attached only when given.
     */
    private void sendMessage(int what, Object obj) {
        try {
            if (videoEventListenerHandler != null) {
                Message msg = videoEventListenerHandler.obtainMessage();
                msg.what = what;
                if (obj != null) {
                    msg.obj = obj;
                }
                videoEventListenerHandler.sendMessage(msg);
            }
        } catch (Exception e) {
            Logger.e(TAG, "sendMessage", e);
        }
    }

    @Override
    public boolean pause() {
        try {
            // Acts only from a playable state that is not already PAUSED, COMPLETED or PREPARED.
            // If MediaPlayer.pause throws, the state is left unchanged and false is returned.
            if (!isInPlaybackState()) {
                return false;
            }
            if (currentVideoState != VideoState.PAUSED
                    && currentVideoState != VideoState.COMPLETED
                    && currentVideoState != VideoState.PREPARED
                    && mediaPlayer != null) {
                Logger.i(TAG, "pause player");
                try {
                    mediaPlayer.pause();
                } catch (Exception e) {
                    return false;
                }
                currentVideoState = VideoState.PAUSED;
                // 暂停事件
                sendMessage(65540);
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            Logger.e(TAG, "pause", e);
        }
        return false;
    }


    /**
     * 从头开始重新播放
     *
     * @return 播放成功返回true，播放失败返回false
     */
    @Override
    public boolean restart() {
        // Works from any playable state, including COMPLETED and PAUSED, by seeking to 0 and
        // starting. It does nothing after stop(), because STOPED is not playable and nothing here
        // prepares the player again.
        try {
            if (isInPlaybackState() && mediaPlayer != null) {
                Logger.i(TAG, "restart player");
                if (isCovered) {
                    removeCoverBitmap(true);
                }
                try {
                    mediaPlayer.seekTo(0);
                    mediaPlayer.start();
                } catch (Exception e) {
                    return false;
                }
                currentVideoState = VideoState.PLAYING;
                // 重播事件
                sendMessage(65544);
                return true;
            }
        } catch (Exception e) {
            Logger.e(TAG, "restart", e);
        }
        return false;
    }

    @Override
    public void setImageCover(boolean imageCover) {
        isImageCover = imageCover;
    }

    @Override
    public void setVideoMute(boolean isMute) {
        try {
            if (mediaPlayer != null) {
                float volume = isMute ? 0.0f : 1f;
                try {
                    mediaPlayer.setVolume(volume, volume);
                    currentVolume = volume;
                } catch (Exception e) {
                    Logger.e(TAG, "setVideoMute-01", e);
                }
            }
            if (audioSwitchDecorator != null) {
                audioSwitchDecorator.updateAudioSwitch(isMute ? 0 : 1);
            }
        } catch (Exception e) {
            Logger.e(TAG, "setVideoMute-02", e);
        }
    }

    /**
     * 开始播放
     *
     * @return 播放成功返回true，播放失败返回false
     */
    @Override
    public boolean start() {
        // First tries the one-time resize, reading the container size now, since the container may
        // have been laid out or replaced through start(View).
        try {
            if (mediaPlayer == null) {
                return false;
            }
            if (!isResize) {
                if (container != null) {
                    containerSize[0] = container.getWidth();
                    containerSize[1] = container.getHeight();
                }
                Logger.i(TAG, "focus:" + playerSize[0] + "," + playerSize[1] + "," + containerSize[0] + "," + containerSize[1]);
                if (isValid(containerSize) && isValid(playerSize)) {
                    changeVideoSize();
                }
            }
            // When playback is not possible yet, the request is recorded and false is returned.
            // Example: start() during PREPARING returns false, and the prepared message later sees
            // targetVideoState PLAYING and calls start() again on the event thread, which then
            // succeeds. From COMPLETED, start returns false, and restart() is the way to play
            // again.
            if (!isInPlaybackState()
                    || currentVideoState == VideoState.PLAYING
                    || currentVideoState == VideoState.COMPLETED
                    || mediaPlayer == null) {
                targetVideoState = VideoState.PLAYING;
                return false;
            }

            Logger.i(TAG, "start player");
            if (isCovered && currentVideoState != VideoState.COMPLETED) {
                removeCoverBitmap(true);
            }
            // If MediaPlayer.start throws, the state and events are left unchanged and false is
            // returned.
            try {
                mediaPlayer.start();
            } catch (Exception e) {
                return false;
            }
            currentVideoState = VideoState.PLAYING;
            // 开始播放事件
            sendMessage(65539);
            return true;
        } catch (Exception e) {
            Logger.e(TAG, "start", e);
        }
        return false;
    }

    @Override
    public boolean start(View container) {
        // Replaces only the container used for size reads; the focus listener stays on the
        // container given to the constructor.
        this.container = container;
        return start();
    }

    /**
     * 停止播放
     */
    @Override
    public void stop() {
        try {
            // After a successful stop the state is STOPED, which isInPlaybackState treats as not
            // playable, so pause and restart stop acting and start only records the request.
            if (isInPlaybackState() && mediaPlayer != null) {
                Logger.i(TAG, "stop player");
                try {
                    mediaPlayer.stop();
                } catch (Exception e) {
                    return;
                }
                currentVideoState = VideoState.STOPED;
                // 停止事件
                sendMessage(65541);
            }
        } catch (Exception e) {
            Logger.e(TAG, "stop", e);
        }
    }

    /**
     * 从视频指定位置获取bitmap
     *
     * @param position 位置
     * @return 该位置的帧，失败时为 null
     */
    @Override
    public Bitmap getFrameBitmapFromVideo(long position) {
        try {
            // Passes both the original and the proxied URL. After release, context and both URLs
            // are null.
            return FrameBitmapHelper.getFrameBitmap(context, videoUrl, playUrl, position);
        } catch (Exception e) {
            Logger.e(TAG, "getFrameBitmapFromVideo", e);
        }
        return null;
    }

    /**
     * 获取音频开关按钮
     */
    @Override
    public View getAudioSwitch(PlayerVolumeChangeCallback callback) {
        if (audioSwitchDecorator == null) {
            return null;
        }
        try {
            // Besides forwarding the toggle, records the new mute choice in originMute;
            // onSurfaceTextureAvailable restores that value after the surface is recreated. The
            // callback must be non-null.
            return audioSwitchDecorator.createView((isSoundOn) -> {
                callback.onPlayerVolumeChange(isSoundOn);
                originMute = !isSoundOn;
            });
        } catch (Exception e) {
            Logger.e(TAG, "getAudioSwitch", e);
        }
        return null;
    }

    /**
     * 获取时间刻度条
     */
    @Override
    public View getSeekBar(int color) {
        try {
            // One SeekBar is created and reused. The event handler sets its max on the start
            // event, its progress on each progress event and the full duration on completion, so
            // it must exist before the start event for the max to be set.
            if (null == seekBar && context != null) {
                seekBar = new SeekBar(context);
            }
            return SeekBarDecorator.style(seekBar, "#2F80ED", "#F2F6F9");
        } catch (Exception e) {
            Logger.e(TAG, "getSeekBar", e);
        }
        return null;
    }

    /**
     * 获取倒计时装饰器
     */
    @Override
    public View getCountDown(int color,float distance) {
        // Returns null when no player was created or after release.
        if (countDownDecorator == null) {
            return null;
        }
        try {
            return countDownDecorator.createView(distance,()->{
            });
        } catch (Exception e) {
            Logger.e(TAG, "getSeekBar", e);
        }
        return null;
    }


    /**
     * 获取重播按钮
     */
    @Override
    public View getReplayView(int color, PlayerReplayListener callback) {
        // The replay view calls restart() and then notifies the optional callback; the view is
        // null after release, because context is cleared.
        if (context == null) {
            return null;
        }
        try {
            return ReplayDecorator.createReplayView(context, () -> {
                restart();
                if (callback != null) {
                    callback.onPlayerReplay();
                }
            });
        } catch (Exception e) {
            Logger.e(TAG, "getReplayView", e);
        }
        return null;
    }

    /**
     * 获取播放状态
     */
    @Override
    public VideoState getState() {
        // Volatile read; the value may be written concurrently by the event thread.
        return currentVideoState;
    }

    /**
     * 获取MediaPlayer
     */
    @Override
    public MediaPlayer getMediaPlayer() {
        // Null after a failed init or after release.
        if (mediaPlayer == null) {
            Logger.e(TAG, "mediaPlayer is null");
            return null;
        }
        return mediaPlayer;
    }

    /**
     * 获取视频渲染的view
     */
    @Override
    public View getVideoView() {
        return videoView;
    }

    /**
     * 初始化静音开关图标
     */
    @Override
    public void initAudioMute(int resId1, int resId2) {
        try {
            if (audioSwitchDecorator != null) {
                // defaultMute is passed so that the decorator can pick the initial icon.
                audioSwitchDecorator.initMuteIcons(resId1, resId2, defaultMute);
            }
        } catch (Exception e) {
            Logger.e(TAG, "initAudioMute", e);
        }
    }

    /**
     * 获取某一时刻播放的位置
     */
    @Override
    public int getCurrentPosition() {
        try {
            // Returns 0 when there is no player or when the player throws, for example in a state
            // where the position cannot be queried.
            if (mediaPlayer != null) {
                return mediaPlayer.getCurrentPosition();
            }
        } catch (Exception e) {
            Logger.e(TAG, "getCurrentPosition", e);
        }
        return 0;
    }

    /**
     * 获取视频的总长度 单位：毫秒
     */
    @Override
    public int getDuration() {
        try {
            // Like getCurrentPosition, a missing player or an exception yields 0.
            if (mediaPlayer != null) {
                return mediaPlayer.getDuration();
            }
        } catch (Exception e) {
            Logger.e(TAG, "getDuration", e);
        }
        return 0;
    }

    /**
     * 设置音量
     *
     * @param volume 音量
     */
    @Override
    public boolean setVolume(float volume) {
        // The same value goes to both channels without a range check here. It is cached because
        // MediaPlayer offers no way to read the volume back.
        if (mediaPlayer == null) {
            return false;
        }
        try {
            mediaPlayer.setVolume(volume, volume);
        } catch (Exception e) {
            return false;
        }
        currentVolume = volume;
        return true;
    }

    /**
     * 获取音量
     *
     * @return float 音量
     */
    @Override
    public float getVolume() {
        // -1 signals that there is no player. Otherwise the cached value is returned, which stays
        // 0 until the prepared message or a volume call sets it.
        if (mediaPlayer == null) {
            return -1f;
        }
        return currentVolume;
    }

    /**
     * The player is detached first so that it stops rendering before the Surface is released; the
     * texture reference is dropped so a later bind will not be skipped.
     */
    private void unbindSurface() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.setSurface(null);
            }
            if (surface != null) {
                surface.release();
                surface = null;
            }
            boundSurfaceTexture = null;
        } catch (Exception e) {
            Logger.e(TAG, "unbindSurface", e);
        }
    }

    private void withEventListenerHandler() {
        try {
            if (handlerThread == null) {
                // The thread is created and started at most once; getLooper blocks until its
                // looper is ready. Each call replaces handler.
                handlerThread = new HandlerThread(THREAD_NAME_PREFIX + "-" + instanceId);
            }
            if (!threadStarted) {
                handlerThread.start();
                threadStarted = true;
            }
            handler = new Handler(handlerThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        // Messages delivered after release are dropped before the lock is taken.
                        if (isRelease) {
                            return;
                        }
                        synchronized (lock) {
                            switch (msg.what) {
                                // 准备完成
                                case 65537:
                                    // Stores the handler for outgoing events, then applies looping
                                    // and the initial volume from defaultMute, and syncs
                                    // originMute to it. start() runs before the video dimensions
                                    // are read, so its own resize attempt still sees the old
                                    // zeros; the check after reading the dimensions does the
                                    // resize.
                                    currentVideoState = VideoState.PREPARED;
                                    videoEventListenerHandler = (Handler) msg.obj;
                                    if (mediaPlayer != null) {
                                        // 循环播放
                                        mediaPlayer.setLooping(isLooper);
                                        if (defaultMute) {
                                            mediaPlayer.setVolume(0f, 0f);
                                            currentVolume = 0f;
                                        } else {
                                            mediaPlayer.setVolume(1f, 1f);
                                            currentVolume = 1f;
                                        }
                                        originMute = defaultMute;
                                        // 目标状态为播放时开始播放
                                        if (targetVideoState == VideoState.PLAYING) {
                                            start();
                                        }
                                        playerSize[0] = mediaPlayer.getVideoWidth();
                                        playerSize[1] = mediaPlayer.getVideoHeight();
                                        if (!isResize && isValid(containerSize) && isValid(playerSize)) {
                                            changeVideoSize();
                                        }
                                    }
                                    break;
                                // 开始播放
                                case 65543:
                                    // The duration is read on this thread; the SeekBar and
                                    // listener callback then run on the main thread.
                                    currentVideoState = VideoState.PLAYING;
                                    int duration = 0;
                                    if (seekBar != null && mediaPlayer != null) {
                                        duration = mediaPlayer.getDuration();
                                    }
                                    int finalDuration = duration;
                                    runOnMainThreadSafe(() -> {
                                        if (seekBar != null && finalDuration > 0) {
                                            seekBar.setMax(finalDuration);
                                        }
                                        if (listenerCallback != null) {
                                            listenerCallback.onVideoStartPlaying();
                                        }
                                    });
                                    break;
                                // 播放进度
                                case 65542:
                                    // obj is unboxed as an Integer; any other type throws here,
                                    // which the outer catch logs.
                                    final int currentTime = (int) msg.obj;
                                    if (seekBar != null) {
                                        runOnMainThreadSafe(() -> {
                                            if (seekBar != null) {
                                                seekBar.setProgress(currentTime);
                                            }
                                        });
                                    }
                                    break;
                                // 播放完成
                                case 65538:
                                    // A cover is captured only when the video was actually
                                    // PLAYING; the capture runs on the main looper because it
                                    // reads textureView.
                                    if (isInPlaybackState() && currentVideoState == VideoState.PLAYING && setCoverBitmapHandler != null) {
                                        setCoverBitmapHandler.sendEmptyMessage(0);
                                    }
                                    currentVideoState = VideoState.COMPLETED;
                                    if (seekBar != null && mediaPlayer != null) {
                                        int finalDuration1 = mediaPlayer.getDuration();
                                        runOnMainThreadSafe(() -> {
                                            if (seekBar != null) {
                                                seekBar.setProgress(finalDuration1);
                                            }
                                        });
                                    }
                                    break;
                                // 播放出错
                                case 65545:
                                    currentVideoState = VideoState.ERROR;
                                    // ERROR is set before release() so that release keeps ERROR
                                    // instead of resetting to NONE. release() runs on the main
                                    // thread because it touches views, and it calls quitSafely on
                                    // this handler's thread.
                                    mainHandler.post(() -> release());
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        Logger.e(TAG, "withEventListenerHandler-handleMessage", e);
                    }
                }
            };
        } catch (Exception e) {
            Logger.e(TAG, "withEventListenerHandler", e);
        }
    }

    /**
     * Main-looper handler that builds the end-of-playback cover. It first copies the TextureView's
     * current pixels. If that yields nothing, it decodes a frame at the duration position on a
     * worker thread and applies it back on the main thread.
     */
    private Handler setCoverBitmapHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                if (mediaPlayer == null || isRelease) {
                    return;
                }
                long position;
                try {
                    // Reading the duration can throw in some player states; in that case no cover
                    // is made.
                    position = mediaPlayer.getDuration();
                } catch (Exception e) {
                    return;
                }
                try {
                    // The URL is captured here on the main thread; context and playUrl, however,
                    // are read by the worker when it runs.
                    String url = videoUrl;
                    Bitmap bitmap = FrameBitmapHelper.captureTextureBitmap(textureView);
                    if (bitmap != null) {
                        applyCoverBitmap(bitmap);
                    } else {
                        ThreadHelper.runOnWorkThread(() -> {
                            try {
                                Bitmap frame = FrameBitmapHelper.getFrameBitmap(context, url, playUrl, position);
                                // If release happened while decoding, the worker recycles the
                                // frame itself, since applyCoverBitmap will not receive it.
                                if (frame != null && !isRelease) {
                                    ThreadHelper.runOnMainThread(() -> applyCoverBitmap(frame));
                                } else if (frame != null && !frame.isRecycled()) {
                                    frame.recycle();
                                }
                            } catch (Exception e) {
                                Logger.e(TAG, "setCoverBitmapHandler-frameBitmap", e);
                            }
                        });
                    }
                } catch (Exception e) {
                    Logger.e(TAG, "setCoverBitmapHandler-handleMessage", e);
                }
            } catch (Exception e) {
                Logger.e(TAG, "setCoverBitmapHandler-handleMessage", e);
            }
        }
    };
}
