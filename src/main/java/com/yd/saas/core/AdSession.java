/*
 * Holds the mutable state of one ad while it is loaded, rendered and shown: its request params,
 * views, player, listeners, status flags, touch points and tracking maps. Other code reads and
 * writes it either through the public fields or through the matching getters and setters, which
 * only store or return the value. The Activity and the container are held through weak references,
 * so the session does not keep them alive. The pending-callback map is the only field backed by a
 * concurrent collection; all other fields are plain, unsynchronized fields.
 */
package com.yd.saas.core;

import android.app.Activity;
import android.view.View;

import com.yd.saas.sd.api.bean.AppSixElement;
import com.yd.saas.sd.api.enums.AdActionType;
import com.yd.saas.sd.api.enums.AdMediaType;
import com.yd.saas.sd.api.param.AdParams;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdSession {
    public AdFormat adStyle;
    public AdParams          adParams;
    public View    contentView;
    public AdActionType actionType;
    public String       title = "";
    public int          slotIndex;
    public DownloadState      downloadState;
    public AdMediaType  mediaType = AdMediaType.UNKNOWN;
    public int  viewState = 0;
    public AdType        loadStatus = AdType.UNKNOWN;
    public Point   sizeInfo;
    public TouchInfo               downPoint;
    public TouchInfo               upPoint;
    /**
     * Raw-typed concurrent map, created once and never replaced, so getPendingCallbacks always
     * returns the same instance.
     */
    public final ConcurrentHashMap pendingCallbacks = new ConcurrentHashMap<>();
    public boolean isPreloaded = false;
    public boolean isReported  = false;
    /**
     * Null until setActivity is called; getActivity falls back to the app-wide current activity
     * when this is null or has been collected.
     */
    public WeakReference<Activity>  activityRef;
    /**
     * Null until setContainer is called; getContainer reads it without a null check.
     */
    public WeakReference<BaseAd2>   containerRef;
    public VideoPlayerHolder renderer;
    public AdStateListener          adListener;
    public AbstractAdViewManager              ownerView;
    public AdData          skipController;
    public ResultCallback    previewLayer;
    public ResultCallback    mainLayer;
    public AdElementView                layer;
    public SensorManager2                adInfo;

    /**
     * Status flags all start false and change only through their setters or direct field writes;
     * none of the setters here set one flag from another.
     */
    public boolean isReady=false,isClosed=false,isFinished=false,isMuted=false;
    public boolean isExposed=false,isClicked=false,isAttached=false;
    public String                  sessionId;
    public Map      extras;
    public Map      trackParams;
    public int                     pageIndex;
    public float                   density;
    public long                    extraInfo;
    /**
     * Created with the session, so getFlags returns a non-null object unless the public field is
     * reassigned.
     */
    public SessionFlags flags=new SessionFlags();
    public static class SessionFlags {
        /**
         * Key and value start as empty strings rather than null, and both booleans start false.
         */
        public String  key=""; public String value=""; public boolean enabled=false,locked=false;
    }
    /**
     * Groups an app's descriptive info with download and install progress flags; every flag starts
     * false and nothing in this class changes them.
     */
    public static class DownloadState {
        public AppSixElement appInfo;
        public boolean started=false,paused=false,completed=false,installed=false;
        public boolean downloadConfirm=false,autoInstall=false,autoOpen=false,wifiOnly=false;
    }
    /**
     * Integer width-and-height style pair stored as sizeInfo; the constructor copies both values
     * as given, with no range checks.
     */
    public static class Point {
        public int x,y;
        public Point(int x,int y){this.x=x;this.y=y;}
    }
    /**
     * Records a touch in view-relative (x, y) and screen-raw (rawX, rawY) coordinates, used for
     * the press-down and release points.
     */
    public static class TouchInfo {
        public float x,y,rawX,rawY;
        public TouchInfo(float x,float y,float rx,float ry){this.x=x;this.y=y;rawX=rx;rawY=ry;}
        /**
         * Prints one value per line, e.g. "x:10.0\ny:20.0\nrawX:110.0\nrawY:220.0".
         */
        @Override public String toString(){return "x:"+x+"\ny:"+y+"\nrawX:"+rawX+"\nrawY:"+rawY;}
    }
    public boolean             isReady()           {return isReady;}
    public boolean             isClosed()          {return isClosed;}
    public boolean             isFinished()        {return isFinished;}
    public boolean             isMuted()           {return isMuted;}
    public boolean             isExposed()         {return isExposed;}
    public boolean             isClicked()         {return isClicked;}
    public boolean             isReported()        {return isReported;}
    public boolean             isPreloaded()       {return isPreloaded;}
    public int                 getViewState()      {return viewState;}
    public AdActionType        getActionType()     {return actionType;}
    public String              getTitle()          {return title;}
    public View         getContentView()    {return contentView;}
    public DownloadState       getDownloadState()  {return downloadState;}
    public AdMediaType         getMediaType()      {return mediaType;}
    public AdType               getLoadStatus()     {return loadStatus;}
    public AdFormat                getAdStyle()        {return adStyle;}
    public Point               getSizeInfo()       {return sizeInfo;}
    public AbstractAdViewManager getOwnerView()      {return ownerView;}
    public SessionFlags        getFlags()          {return flags;}
    public AdElementView                  getLayer()          {return layer;}
    public Map  getTrackParams()    {return trackParams;}
    public int                 getPageIndex()      {return pageIndex;}
    public TouchInfo           getDownPoint()      {return downPoint;}
    public TouchInfo           getUpPoint()        {return upPoint;}
    public ConcurrentHashMap getPendingCallbacks(){return pendingCallbacks;}
    public Map  getExtras()         {return extras;}
    public AdData skipController(){return skipController;}
    public AdParams getAdParams(){return adParams;}
    public float               getDensity()        {return density;}
    public ResultCallback     getPreviewLayer()   {return previewLayer;}
    public ResultCallback        getMainLayer()      {return mainLayer;}
    public String              getSessionId()      {return sessionId;}
    public AdStateListener     getAdListener()     {return adListener;}
    /**
     * Requires setContainer to have been called first; the result is null once the container has
     * been garbage-collected.
     */
    public BaseAd2              getContainer()      {return containerRef.get();}
    public VideoPlayerHolder            getRenderer()       {return renderer;}
    public SensorManager2               getAdInfo()         {return adInfo;}
    /**
     * Prefers the Activity passed to setActivity while it is still alive; otherwise asks
     * AppContextHolder for the current activity, so the result may differ from the one that was
     * set.
     */
    public Activity            getActivity() {
        if(activityRef!=null&&activityRef.get()!=null) return activityRef.get();
        return AppContextHolder.getInstance().getCurrentActivity();
    }

    /**
     * Stored as given; nothing in this class converts units with it.
     */
    public void setDensity(float density) {
        this.density = density;
    }

    /**
     * Each call replaces the previous reference; passing null wraps null, so getActivity then uses
     * the fallback.
     */
    public void setActivity(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    public void setActionType(AdActionType actionType) {
        this.actionType = actionType;
    }

    public void setMediaType(AdMediaType mediaType) {
        this.mediaType = mediaType;
    }

    public void setAdParams(AdParams adParams) {
        this.adParams = adParams;
    }

    public void setPreviewLayer(ResultCallback previewLayer) {
        this.previewLayer = previewLayer;
    }

    public void setOwnerView(AbstractAdViewManager ownerView) {
        this.ownerView = ownerView;
    }

    public void setDownloadState(DownloadState downloadState) {
        this.downloadState = downloadState;
    }

    public void setSizeInfo(Point sizeInfo) {
        this.sizeInfo = sizeInfo;
    }

    public void setDownPoint(TouchInfo downPoint) {
        this.downPoint = downPoint;
    }

    public void setAdStyle(AdFormat adStyle) {
        this.adStyle = adStyle;
    }

    public void setAdListener(AdStateListener adListener) {
        this.adListener = adListener;
    }

    public void setRenderer(VideoPlayerHolder renderer) {
        this.renderer = renderer;
    }

    public void setSkipController(AdData skipController) {
        this.skipController = skipController;
    }

    public void setAdInfo(SensorManager2 adInfo) {
        this.adInfo = adInfo;
    }

    /**
     * Replaces any earlier container reference; only a weak reference is kept, so the caller must
     * hold the container elsewhere.
     */
    public void setContainer(BaseAd2 container) {
        this.containerRef = new WeakReference<>(container);
    }

    public void setLoadStatus(AdType loadStatus) {
        this.loadStatus = loadStatus;
    }

    public void setLayer(AdElementView layer) {
        this.layer = layer;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTrackParams(Map trackParams) {
        this.trackParams = trackParams;
    }

    /**
     * Plain assignment; setting ready does not touch the closed, finished or exposed flags.
     */
    public void setReady(boolean ready) {
        isReady = ready;
    }

    public void setViewState(int viewState) {
        this.viewState = viewState;
    }

    public void setExtras(Map extras) {
        this.extras = extras;
    }

    public void setExtraInfo(long extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setClosed(boolean closed) {
        isClosed = closed;
    }

    public void setUpPoint(TouchInfo upPoint) {
        this.upPoint = upPoint;
    }

    public void setMainLayer(ResultCallback mainLayer) {
        this.mainLayer = mainLayer;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setSlotIndex(int slotIndex) {
        this.slotIndex = slotIndex;
    }

    public void setFinished(boolean finished) {
        this.isFinished = finished;
    }

    public void setMuted(boolean muted) {
        isMuted = muted;
    }

    public void setExposed(boolean exposed) {
        isExposed = exposed;
    }

    public void setAttached(boolean attached) {
        isAttached = attached;
    }

    public void setClicked(boolean clicked) {
        isClicked = clicked;
    }

    public void setReported(boolean reported) {
        isReported = reported;
    }

    /**
     * Other classes read this flag when an ad is exposed; changing it here only stores the value.
     */
    public void setPreloaded(boolean preloaded) {
        isPreloaded = preloaded;
    }
}
