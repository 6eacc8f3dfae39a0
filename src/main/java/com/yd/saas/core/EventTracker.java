/*
 * Collects analytics event records in a shared concurrent queue and posts them to reportUrl
 * through RequestEngine, in batches of up to 10. A flush starts when the queue reaches 10 entries,
 * every 30 seconds, when the network comes back, or after a retry delay. The reporting flag keeps
 * one batch in flight at a time, and a successful batch starts the next one until the queue is
 * empty. Failed batches go back into the queue with exponential backoff; after 5 failures, or with
 * no network, the queue is saved to SharedPreferences and read back by init. Events flagged as
 * immediate are posted one by one, outside the batch flag.
 */
package com.yd.saas.core;

import android.text.TextUtils;

import com.yd.saas.sd.api.param.AdParams;
import com.yd.saas.sd.service.jni.StringProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public final class EventTracker {

    /**
     * Endpoint used for both batch and immediate posts; it is read once, when the class is
     * initialised.
     */
    public static final String reportUrl = StringProvider.g();

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built tracker
     * to other threads.
     */
    public volatile static EventTracker instance  ;
    /**
     * FIFO buffer shared by the caller threads, the scheduler, IO tasks and network callbacks;
     * addEventToQueue and loadCachedEvents stop adding at 500 entries.
     */
    public final ConcurrentLinkedQueue<EventRecord> eventQueue = new ConcurrentLinkedQueue<>();
    public final AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * True while a batch is being built or posted. Only triggerBatchReport sets it, through
     * compareAndSet; reportBatch clears it on an empty batch, on failure, on success or on an
     * exception.
     */
    public final AtomicBoolean reporting = new AtomicBoolean(false);
    /**
     * Counts retries since the last success. A batch success, an immediate success and a regained
     * network each reset it to 0.
     */
    public final AtomicInteger retryCount = new AtomicInteger(0);

    /**
     * Stays false until registerNetworkMonitor reads the active network. While false, batches are
     * not posted and immediate events are queued instead.
     */
    public volatile boolean networkAvailable = false;
    public android.content.Context context;
    /**
     * Two threads that run the 30-second batch timer and the delayed retries from scheduleRetry.
     */
    public java.util.concurrent.ScheduledExecutorService scheduler = ThreadPoolUtils.newScheduledThreadPool(2,"EventTracker", true);

    public android.net.ConnectivityManager connectivityManager;
    public NetworkStateCallback networkCallback;

    /**
     * Static entry points used by ImmediateReportCallback to requeue a failed event and to reset
     * the retry counter.
     */
    public static void addEventStatic(EventTracker tracker, EventRecord eventRecord) {
        tracker.addEventToQueue(eventRecord);
    }

    public static AtomicInteger getRetryCount(EventTracker tracker) {
        return tracker.retryCount;
    }

    public static EventTracker getInstance() {
        if (instance == null) {
            synchronized (EventTracker.class) {
                if (instance == null) {
                    instance = new EventTracker();
                }
            }
        }
        return instance;
    }


    /**
     * The order matters: the network flag is read first, saved events are loaded before the timer
     * can flush them, and initialized is set last. If a step throws, initialized stays false, so a
     * later call runs the whole sequence again.
     */
    public void init(android.content.Context context) {

        if (initialized.get()) {
            SurfLog.logWarn("EventTracker", "EventTracker already initialized");
            return;
        }

        // The tracker lives as a singleton, so it keeps the application context rather than a
        // possibly shorter-lived context that was passed in.
        this.context = context.getApplicationContext();

        try {

            registerNetworkMonitor();
            loadCachedEvents();
            startBatchTimer();
            initialized.set(true);
            SurfLog.logInfo("EventTracker", "EventTracker initialized successfully");

        } catch (Exception e) {
            SurfLog.logException("EventTracker", "EventTracker initialization failed: " + e.getMessage(), e);
        }
    }


    /**
     * A null eventExt or null AdParams gives an empty adInfo. If one put throws, the keys written
     * before it are kept and the event is still tracked.
     */
    public void trackEvent(EventCode eventCode,EventExt eventExt) {

        JSONObject adInfo = new JSONObject();
        if(eventExt!=null) {
            AdParams params = eventExt.getAdParams();
            if(params!=null){
                try {
                    adInfo.put(EventProperty.POS_ID.getKey(), params.getSlotId());
                    adInfo.put(EventProperty.REQUEST_ID.getKey(), params.getRequestId());
                    adInfo.put(EventProperty.POS_TYPE.getKey(), params.getAdTypeCode());
                    adInfo.put(EventProperty.ROTATION_REQUEST_ID.getKey(), params.getRotationRequestId());
                }catch (Exception e){
                }

            }
        }


        trackEventWithParams(eventCode, eventExt,adInfo);
    }

    /**
     * Before init the record is still queued, so it is sent by a flush after init. Otherwise it is
     * posted at once or queued, depending on the immediate decision below.
     */
    public void trackEventWithParams(EventCode eventCode,EventExt eventExt,JSONObject adInfo) {

        try {

            // The base info is captured when the event is tracked, not when it is sent.
            EventRecord eventRecord = new EventRecord.Builder()
                    .setEventCode(eventCode.getCode())
                    .setEventName(eventCode.getName())
                    .setTimestamp(System.currentTimeMillis())
                    .setAppInfo(SdkManager.getInstance().buildBaseInfo())
                    .setSlotIdInfo(adInfo)
                    .setExtra(eventExt)
                    .build();

            if (!initialized.get()) {
                SurfLog.logWarn("EventTracker", "EventTracker not initialized, event ignored eventCode:"+eventCode.getName());
                SurfLog.logMessage("track","EventTracker","trackEvent 事件名称 【"+eventCode.getCode()+" ---- "+eventCode.getName()+"】 "+eventCode.getDescription());
                addEventToQueue(eventRecord);
                return;
            }

            SurfLog.logMessage("track","EventTracker","trackEvent 事件名称 【"+eventCode.getCode()+" ---- "+eventCode.getName()+"】 "+eventCode.getDescription());
            // The flag set on eventExt overrides the code's default. For example, an immediate
            // code whose ext has the flag set with isImmediateReport false ends up queued.
            boolean needImmediateReport = eventCode.isImmediate();
            if(eventExt!=null){
                // An empty message falls back to the event name. This changes the caller's
                // eventExt object, which the record also holds as its extra.
                if(TextUtils.isEmpty(eventExt.getMessage())) {
                    eventExt.setMessage(eventCode.getName());
                }
                if (eventExt.hasImmediateReportFlag()) {
                    needImmediateReport = eventExt.isImmediateReport();
                }
            }


            if (needImmediateReport) {
                SurfLog.logMessage("track","EventTracker", "Immediate report requested for event: " + eventCode.getName());
                reportImmediately(eventRecord);
                return;
            }

            addEventToQueue(eventRecord);

        }catch (Exception e){
            SurfLog.logException("EventTracker", "Failed to track event: " + e.getMessage(), e);
        }

    }

    /**
     * Holds at most 500 entries by dropping the oldest one before adding. At 10 or more entries,
     * every add asks for a flush.
     */
    public final void addEventToQueue(EventRecord eventRecord) {
        try {

            if (eventQueue.size() >= 500) {
                SurfLog.logWarn("EventTracker", "Event queue full, removing oldest event");
                eventQueue.poll();
            }

            eventQueue.offer(eventRecord);
            SurfLog.logWarn("EventTracker", "事件到队列大小:" + eventQueue.size());

            // While a batch is in flight the reporting flag is true, so these extra
            // triggerBatchReport calls do nothing.
            if (eventQueue.size() >= 10) {
                SurfLog.logError("EventTracker", "达到最大缓存格个数10");
                triggerBatchReport();
            }

        }catch (Exception e){
            SurfLog.logErrorDetail("track","EventTracker", "addEventToQueue exception", e.getMessage());
        }

    }


    /**
     * Runs on an IO thread after triggerBatchReport has set reporting to true. It takes up to 10
     * events and posts them as one request. On success it starts the next batch, so a backlog
     * drains 10 at a time: 25 queued events take three posts of 10, 10 and 5.
     */
    public final void reportBatch() {


        try {

            SurfLog.logMessage("track","EventTracker", "执行批量上报");

            SurfLog.logMessage("track","EventTracker", "上报事件个数:" + eventQueue.size());
            List<EventRecord> batch = new ArrayList<>();
            for (int i = 0; i < 10 && !eventQueue.isEmpty(); i++) {
                EventRecord event = eventQueue.poll();
                if (event != null) {
                    batch.add(event);
                }
            }

            // No callback will run for an empty batch, so the flag must be cleared here or later
            // flushes would never start.
            if (batch.isEmpty()) {
                reporting.set(false);
                SurfLog.logMessage("track","EventTracker", "批量开始事件= 0  isReporting 状态:" +  reporting.get());
                return;
            }

            SurfLog.logMessage("track","EventTracker", "批量开始 上报事件个数:" + batch.size());

            JSONObject reportData = EventDataBuilder.buildReportData(context, batch);
            RequestEngine.getInstance().postTracking(reportUrl, reportData,new DownloadCallback() {
                @Override
                public void onFailure(int code, String message) {

                    SafeRunner.runSafely(() -> {
                        SurfLog.logError("EventTracker", "Event report failed: " + code + " - " + message);
                        // The flag is cleared before scheduleRetry, so the retry's
                        // triggerBatchReport can claim it again.
                        reporting.set(false);
                        // Failed events go to the tail of the queue, behind any events added while
                        // the request was pending.
                        for (EventRecord event : batch) {
                            eventQueue.offer(event);
                        }
                        scheduleRetry();
                    }, "batch-network-callback-failure");

                }

                @Override
                public void onSuccess(Object data) {
                    SafeRunner.runSafely(() -> {

                        SurfLog.logInfo("EventTracker", "事件上报结果: " + data);
                        SurfLog.logInfo("EventTracker", "事件上报成功个数: " + batch.size());
                        retryCount.set(0);
                        reporting.set(false);
                        // Starts the next batch of 10 right away instead of waiting for the
                        // 30-second timer.
                        if (!eventQueue.isEmpty()) {
                            SurfLog.logMessage("track","EventTracker", "继续处理剩余事件");
                            triggerBatchReport();
                        }

                    }, "batch-network-callback-success");
                }

            });

        }catch (Exception e){
            SurfLog.logException("EventTracker", "Batch report execution failed: " + e.getMessage(), e);
            reporting.set(false);
        }


    }


    /**
     * Falls back to the queue when there is no network or no app id. This path never touches the
     * reporting flag, so it can run alongside a batch, and a failure requeues the event without
     * calling scheduleRetry.
     */
    public final void reportImmediately(final EventRecord eventRecord) {

        if (!networkAvailable) {
            SurfLog.logWarn("EventTracker", "Network not available, adding to queue instead");
            addEventToQueue(eventRecord);
            return;
        }
        String appId = SdkManager.getInstance().getCachedAppId();
        // An app id of "-1" is treated as not yet available.
        if(appId.equals("-1")){
            SurfLog.logWarn("EventTracker", "no eAppId, adding to queue instead");
            addEventToQueue(eventRecord);
            return;
        }

        SafeAsyncExecutor.executeIo(() -> {

            try {

                List<EventRecord> singleEvent = new ArrayList<>();
                singleEvent.add(eventRecord);
                SurfLog.logMessage("track","EventTracker", "Immediate reporting event: " + eventRecord.getEventName());

                JSONObject reportData = EventDataBuilder.buildReportData(context, singleEvent);
                // Inside the lambda, this still refers to the EventTracker, so the callback gets
                // the tracker itself.
                RequestEngine.getInstance().postTracking(reportUrl, reportData,new ImmediateReportCallback( this, eventRecord));

            }catch (Exception e){

                SurfLog.logException("EventTracker", "Failed to report event immediately: " + e.getMessage(), e);
                // A failure while building or sending the request puts the event back into the
                // queue, so it is sent later with a batch.
                addEventToQueue(eventRecord);
            }

        });
    }


    /**
     * Reads the current status first, so networkAvailable is correct before any callback arrives.
     * A default NetworkRequest then subscribes to changes. If this fails, the flag keeps whatever
     * value was read.
     */
    public final void registerNetworkMonitor() {
        try {
            connectivityManager = (android.net.ConnectivityManager) context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return;
            }

            updateNetworkStatus();

            networkCallback = new NetworkStateCallback();

            android.net.NetworkRequest.Builder builder = new android.net.NetworkRequest.Builder();

            connectivityManager.registerNetworkCallback(builder.build(), networkCallback);
        } catch (Exception e) {
            SurfLog.logException("EventTracker", "Failed to initialize network monitor: " + e.getMessage(), e);
        }
    }

    /**
     * Empties the whole queue into SharedPreferences, with newly drained events first and earlier
     * saved ones after them. Before init, context is null and nothing is drained.
     */
    public final void cacheEventsLocally() {
        try {
            if (context == null) {
                return;
            }
            List<EventRecord> eventsToCache = new java.util.ArrayList<>();
            while (!eventQueue.isEmpty()) {
                EventRecord event = eventQueue.poll();
                if (event != null) {
                    eventsToCache.add(event);
                }
            }

            if (eventsToCache.isEmpty()) {
                return;
            }

            android.content.SharedPreferences prefs = context.getSharedPreferences(
                    "event_cache", android.content.Context.MODE_PRIVATE);

            org.json.JSONArray eventsArray = new org.json.JSONArray();
            for (EventRecord event : eventsToCache) {
                eventsArray.put(event.toJson());
            }

            String existingData = prefs.getString("cached_events", null);
            if (existingData != null) {
                org.json.JSONArray existingArray = new org.json.JSONArray(existingData);
                for (int i = 0; i < existingArray.length(); i++) {
                    eventsArray.put(existingArray.getJSONObject(i));
                }
            }

            // Trimming removes entries from index 0, where the newly drained events sit. For
            // example, 100 drained plus 450 saved is 550, so the first 50 drained events are
            // dropped.
            while (eventsArray.length() > 500) {
                eventsArray.remove(0);
            }

            prefs.edit().putString("cached_events", eventsArray.toString()).apply();

            SurfLog.logInfo("EventTracker", "Cached " + eventsToCache.size() + " events locally");
        } catch (Exception e) {
            SurfLog.logException("EventTracker", "Failed to cache events locally: " + e.getMessage(), e);
        }
    }

    /**
     * Appends saved events to the queue until it holds 500, then deletes the saved key. Entries
     * skipped by that limit, and entries that fromJson returns as null, are gone after that. If
     * parsing throws, the key is kept. In this file it runs only from init.
     */
    public final void loadCachedEvents() {
        try {
            android.content.SharedPreferences prefs = context.getSharedPreferences(
                    "event_cache", android.content.Context.MODE_PRIVATE);
            String cachedData = prefs.getString("cached_events", null);

            if (cachedData == null || cachedData.isEmpty()) {
                return;
            }

            org.json.JSONArray eventsArray = new org.json.JSONArray(cachedData);
            int loadedCount = 0;

            for (int i = 0; i < eventsArray.length(); i++) {
                if (eventQueue.size() >= 500) {
                    break;
                }
                EventRecord event = EventRecord.fromJson(eventsArray.getJSONObject(i));
                if (event != null) {
                    eventQueue.offer(event);
                    loadedCount++;
                }
            }

            prefs.edit().remove("cached_events").apply();
            SurfLog.logInfo("EventTracker", "Loaded " + loadedCount + " cached events");

        } catch (Exception e) {
            SurfLog.logException("EventTracker", "Failed to load cached events: " + e.getMessage(), e);
        }
    }

    /**
     * 指数退避重试机制
     */
    public final void scheduleRetry() {
        int count = retryCount.incrementAndGet();

        // After the fifth retry the queue goes to storage instead of being retried; it comes back
        // only through loadCachedEvents.
        if (count > 5) {
            SurfLog.logWarn("EventTracker", "Max retry times exceeded, cache events locally");
            cacheEventsLocally();
            return;
        }

        // 延迟上限为 5 分钟
        long exponentialDelay = 1000L * (1L << (count - 1));
        long delay = Math.min(exponentialDelay, 300000L);

        SurfLog.logMessage("track","EventTracker", "Scheduling retry " + count + " after " + delay + "ms");

        scheduler.schedule(() -> {
            if (networkAvailable) {
                SurfLog.logMessage("track","EventTracker", "指数退避安排重试");
                triggerBatchReport();
            } else {
                // Without a network the retry is not posted, and each reschedule increments the
                // counter, so offline retries also use up the budget of 5.
                scheduleRetry();
            }
        }, delay, TimeUnit.MILLISECONDS);
    }

    public final void startBatchTimer() {
        // The first run comes 30 seconds after start, then one every 30 seconds after each run
        // ends. The catch stops a thrown exception from cancelling later runs.
        scheduler.scheduleWithFixedDelay(() -> {
            try {
                if (!eventQueue.isEmpty()) {
                    SurfLog.logError("EventTracker","上报定时器 执行");
                    triggerBatchReport();
                }
            } catch (Exception e) {
                SurfLog.logException("EventTracker", "Batch report timer error: " + e.getMessage(), e);
            }
        }, 30000L, 30000L, TimeUnit.MILLISECONDS);
    }

    /**
     * Without a network the queue is saved to storage, not kept in memory. Without an app id the
     * queue is left as it is for a later trigger. Otherwise, compareAndSet lets only one caller
     * start reportBatch.
     */
    public void triggerBatchReport() {


        try {

            SurfLog.logMessage("track","EventTracker", "触发批量上报 isReporting 状态:" +  reporting.get());


            if (!networkAvailable) {
                SurfLog.logMessage("track","EventTracker", "Network not available, cache events locally");
                cacheEventsLocally();
                return;
            }

            String appId = SdkManager.getInstance().getCachedAppId();
            if(appId.equals("-1")){
                SurfLog.logWarn("EventTracker", "no eAppId, wait next change");
                return;
            }


            if (reporting.compareAndSet(false, true)) {
                SafeAsyncExecutor.executeIoNamed(() -> {
                   reportBatch();
                }, "batch-report");
            }
        }catch (Exception e){
            SurfLog.logErrorDetail("track","EventTracker", "triggerBatchReport exception", e.getMessage());
        }
    }

    /**
     * Counts a network as available only if it has a Wi-Fi or cellular transport; any other
     * transport counts as unavailable. With no active network, the capabilities are null and the
     * flag becomes false.
     */
    public final void updateNetworkStatus() {
        try {
            android.net.ConnectivityManager cm = connectivityManager;
            if (cm != null) {
                android.net.Network network = cm.getActiveNetwork();
                android.net.NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
                networkAvailable = (capabilities != null &&
                               (capabilities.hasTransport(android.net.NetworkCapabilities.TRANSPORT_WIFI) ||
                                capabilities.hasTransport(android.net.NetworkCapabilities.TRANSPORT_CELLULAR)));
            }
        } catch (Exception e) {
            SurfLog.logException("EventTracker", "Failed to update network status: " + e.getMessage(), e);
            networkAvailable = false;
        }
    }

    /**
     * onAvailable sets the flag for any new network. onCapabilitiesChanged acts only when the flag
     * changes from false to true on a validated internet network. Both reset the retry counter and
     * flush only once SdkManager reports ready.
     */
    public class NetworkStateCallback extends android.net.ConnectivityManager.NetworkCallback {
        @Override
        public void onAvailable(android.net.Network network) {

            try {

                SurfLog.logMessage("track","EventTracker", "网络状态回调");


                SurfLog.logMessage("track","EventTracker", "是否初始化完成" + SdkManager.getInstance().isReady());
                EventTracker.this.networkAvailable = true;
                EventTracker.this.retryCount.set(0);
                if (SdkManager.getInstance().isReady()) {
                    triggerBatchReport();
                }
            }catch (Exception e){
                SurfLog.logErrorDetail("track","EventTracker", "onAvailable exception", e.getMessage());
            }

        }

        @Override
        public void onCapabilitiesChanged(android.net.Network network,
                                          android.net.NetworkCapabilities capabilities) {
            try {

                if (capabilities.hasCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                        capabilities.hasCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                    if (!networkAvailable) {
                        SurfLog.logMessage("track","EventTracker", "Network capabilities changed: Internet available");
                        EventTracker.this.networkAvailable = true;
                        EventTracker.this.retryCount.set(0);
                        if(SdkManager.getInstance().isReady()){
                            triggerBatchReport();
                        }
                    }

                }
            }catch (Exception e){
                SurfLog.logErrorDetail("track","EventTracker", "onCapabilitiesChanged exception", e.getMessage());
            }

        }

        @Override
        public void onLost(android.net.Network network) {
            try {
                SurfLog.logMessage("track","EventTracker", "Network lost");
                // The active network is read again rather than setting the flag to false, because
                // another network may still be up.
                updateNetworkStatus();
                if(!networkAvailable)
                    SurfLog.logWarn("EventTracker", "All networks lost");
            }catch (Exception e){
                SurfLog.logErrorDetail("track","EventTracker", "onLost exception", e.getMessage());
            }

        }
    }
}
