/*
 * Starts each ad screen through Robolectric with the intent extras it reads, then checks its
 * views, the activities it starts, its result code and the callbacks it broadcasts. Ads are built
 * from JSON with Gson. Images are written into the SDK's file cache beforehand so the screens find
 * them without a download. The main looper is advanced by hand so that timers and posted work run
 * in test time.
 */
package com.calvarel.ylsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.yd.saas.core.bean.BidBean;
import com.yd.saas.core.bean.ConfigBean;
import com.yd.saas.core.logging.Timber;
import com.yd.saas.core.util.ResourcesUtils;
import com.yd.saas.open.activity.LandingDownLoadActivity;
import com.yd.saas.open.activity.LandingWebActivity;
import com.yd.saas.open.logging.StarsLog;
import com.yd.saas.open.widget.DetainmentDialog;
import com.yd.saas.open.widget.FeedbackDialog;
import com.yd.saas.open.widget.ad.reward.RewardActivity;
import com.yd.saas.sa.stc.manager.CacheManager;
import com.yd.saas.sa.stu.logging.LogTrees;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The ad SDK's Stars screens, each started by the intent that the SDK sends: the landing web page, the app
 * download page, the reward ad, the keep-watching dialog and the ad feedback page. A plain Application hosts
 * them: they don't start the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdScreensTest {

    private static final String IMAGE = "https://ads.example/img/1.png";
    private static final String ICON = "https://ads.example/icon.png";

    /**
     * Wraps one ad object in an ads array, the shape BidBean parses. Tests use either the whole
     * bean or its first ad.
     */
    private static BidBean bean(String ad) {
        return new Gson().fromJson("{\"ads\":[" + ad + "]}", BidBean.class);
    }

    /**
     * Writes a 4 by 4 PNG to the file the cache manager names for url, creating the folder first,
     * so the screen can load that image from the cache.
     */
    private static void cache(String url) throws Exception {
        File cached = CacheManager.getInstance().getFile(url);
        cached.getParentFile().mkdirs();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        Files.write(cached.toPath(), png.toByteArray());
    }

    private static LandingDownLoadActivity download(String iconUrl) {
        // iconUrl is spliced in as a raw JSON fragment ending in a comma. The empty string leaves
        // the icon_url key out.
        BidBean ad = bean("{\"ad_app\":{\"app_name\":\"Step Club\",\"app_version\":\"2.1\",\"developer\":\"Club Ltd\","
                + iconUrl + "\"download_url\":\"https://ads.example/club.apk\","
                + "\"privacy_url\":\"https://ads.example/club-privacy\"},\"creative\":{\"adm\":{\"imgs\":[{\"url\":\"" + IMAGE + "\"}]}}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LandingDownLoadActivity.class).putExtra("adBean", ad);
        return Robolectric.buildActivity(LandingDownLoadActivity.class, intent).setup().get();
    }

    private static void idle(long seconds) {
        // Advances the paused main looper's clock by this many seconds and runs whatever falls
        // due. idle(0) runs only tasks that are already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static void click(Activity activity, String id) {
        // Looks the view id up by its resource name, then clicks the view found under it.
        activity.findViewById(ResourcesUtils.getViewId(activity, id)).performClick();
    }

    @Test
    public void theLandingPageShowsItsTitleAndLoadsItsAddressAndBackAndCloseLeaveIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LandingWebActivity.class)
                .putExtra("title", "Privacy").putExtra("url", "https://ads.example/privacy");
        LandingWebActivity web = Robolectric.buildActivity(LandingWebActivity.class, intent).setup().get();
        // Given title and url extras, the page shows the title and loads the url as passed.
        assertEquals("Privacy", web.titleView.getText().toString());
        assertEquals("https://ads.example/privacy", shadowOf(web.webView).getLastLoadedUrl());
        click(web, "saas_s_back_icon");
        assertTrue(web.isFinishing());

        // Given an ad instead, the title comes from creative.adm.title.text and the address from
        // creative.land.
        BidBean ad = bean("{\"creative\":{\"land\":\"https://ads.example/land\",\"adm\":{\"title\":{\"text\":\"Run more\"}}}}");
        intent = new Intent(RuntimeEnvironment.getApplication(), LandingWebActivity.class).putExtra("adBean", ad);
        web = Robolectric.buildActivity(LandingWebActivity.class, intent).setup().get();
        assertEquals("Run more", web.titleView.getText().toString());
        assertEquals("https://ads.example/land", shadowOf(web.webView).getLastLoadedUrl());
        click(web, "saas_s_right_close");
        assertTrue(web.isFinishing());
    }

    @Test
    public void theDownloadPageShowsTheAppAndItsDownloadButtonAndCloseLeavesIt() throws Exception {
        // The icon is cached before the page opens, so its image is at hand when the page binds
        // it.
        cache(ICON);
        LandingDownLoadActivity page = download("\"icon_url\":\"" + ICON + "\",");
        assertFalse(page.isFinishing());
        assertEquals("Step Club", page.floatAppName.getText().toString());
        assertEquals(View.VISIBLE, page.floatIcon.getVisibility());
        assertEquals("下载应用", page.scrollDownloadButton.getText().toString());
        Spanned element = (Spanned) page.scrollElementText.getText();
        // The element text starts with the app name, version and developer joined by separators.
        // Its first clickable span opens the privacy page.
        assertTrue(element.toString().startsWith("应用名称: Step Club | 版本号: 2.1 | 开发者: Club Ltd"));

        element.getSpans(0, element.length(), ClickableSpan.class)[0].onClick(page.scrollElementText);
        Intent privacy = shadowOf(page).getNextStartedActivity();
        assertEquals(LandingWebActivity.class.getName(), privacy.getComponent().getClassName());
        // The privacy page is the landing web page, given the ad's privacy_url as its url extra.
        assertEquals("https://ads.example/club-privacy", privacy.getStringExtra("url"));

        page.closeButton.performClick();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }

    @Test
    public void anAppAdWithoutAnIconOpensTheDownloadPageWithoutTheIcon() {
        LandingDownLoadActivity page = download("");
        assertFalse(page.isFinishing());
        assertEquals("Step Club", page.floatAppName.getText().toString());
        // Without icon_url, the icon view is gone rather than left empty.
        assertEquals(View.GONE, page.floatIcon.getVisibility());
    }

    @Test
    public void theRewardAdShowsItsImageCountsDownAndSkipOrCloseEndIt() throws Exception {
        // Logging is set up with an empty map and a default log config before the reward screen
        // starts.
        StarsLog.init(new LinkedHashMap<>(), new ConfigBean.LogConfig());
        cache(IMAGE);
        List<String> events = new ArrayList<>();
        // Collects the event extra of every local broadcast on callback_action, in the order they
        // arrive.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                events.add(intent.getStringExtra("event"));
            }
        }, new IntentFilter("callback_action"));

        RewardActivity reward = startReward(0);
        assertFalse(reward.isFinishing());
        assertNotNull(reward.<android.widget.ImageView>findViewById(ResourcesUtils.getViewId(reward, "saas_s_reward_bg_iv")).getDrawable());
        String before = reward.skipView.timerText.getText().toString();
        idle(1);
        String after = reward.skipView.timerText.getText().toString();
        // After one second, the timer text is a single digit followed by s and differs from its
        // first value.
        assertTrue(before + " -> " + after, after.matches("\\ds") && !after.equals(before));
        // With close_countdown 0, this first click leaves the screen open. Three seconds later the
        // label has changed to the expected text, and the next click ends the ad.
        click(reward, "saas_s_skip_view_area");
        assertFalse(reward.isFinishing());
        idle(3);
        assertEquals("关闭", reward.skipView.skipText.getText().toString());
        click(reward, "saas_s_skip_view_area");
        assertTrue(reward.isFinishing());
        // Local broadcasts are delivered through a main-thread handler, so the looper must run
        // before the events are read.
        idle(0);
        assertEquals(List.of("onAdShow", "onRewardArrived", "onAdClose"), events);

        events.clear();
        // With close_countdown 1, the skip label shows from the start and one click ends the ad.
        // onAdSkip then takes the place of onRewardArrived.
        reward = startReward(1);
        assertEquals("跳过", reward.skipView.skipText.getText().toString());
        click(reward, "saas_s_skip_view_area");
        assertTrue(reward.isFinishing());
        idle(0);
        assertEquals(List.of("onAdShow", "onAdSkip", "onAdClose"), events);
    }

    private static RewardActivity startReward(int closeCountdown) {
        // Uses countdown 3 and the given close_countdown; the slot, media and uuid extras go with
        // the ad.
        BidBean ad = bean("{\"interaction\":{\"countdown\":3,\"close_countdown\":" + closeCountdown + "},"
                + "\"creative\":{\"adm\":{\"imgs\":[{\"url\":\"" + IMAGE + "\"}]}}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RewardActivity.class)
                .putExtra("adBean", ad).putExtra("slotId", 7L).putExtra("mediaId", 3L).putExtra("uuid", "u-1");
        RewardActivity reward = Robolectric.buildActivity(RewardActivity.class, intent).setup().get();
        // Runs the work posted during setup before the test reads the screen.
        idle(0);
        return reward;
    }

    @Test
    public void theKeepWatchingDialogSkipsWithOkAndContinuesWithout() {
        // The message extra is shown as given. Skip returns RESULT_OK and continue returns
        // RESULT_CANCELED.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetainmentDialog.class).putExtra("message", "再看 5 秒");
        DetainmentDialog dialog = Robolectric.buildActivity(DetainmentDialog.class, intent).setup().get();
        assertEquals("再看 5 秒", dialog.messageView.getText().toString());
        click(dialog, "saas_s_detainment_skip");
        assertTrue(dialog.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());

        // A finishing activity can't be reused, so a second dialog is built from the same intent.
        dialog = Robolectric.buildActivity(DetainmentDialog.class, intent).setup().get();
        click(dialog, "saas_s_detainment_continue");
        assertTrue(dialog.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(dialog).getResultCode());
    }

    @Test
    public void aFeedbackIsSentAndFailsOfflineSoTheAdMayBeReportedAgainOnlyASentOneIsRefused() throws Exception {
        // Plants a debug tree so the SDK's log lines reach android.util.Log, where ShadowLog
        // records them for the wait below.
        Timber.plant(new LogTrees.DebugTree());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BidBean.AdsBean ad = bean("{\"id\":\"ad-9\"}").getAds().get(0);
        FeedbackDialog.showFeedbackDialog(host, ad);
        // Under Robolectric, showFeedbackDialog only records the started intent on the host, so
        // the dialog is built from that intent.
        FeedbackDialog dialog = Robolectric.buildActivity(FeedbackDialog.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertFalse(dialog.otherReasonInput.isShown());
        // Choosing the other reason reveals the text input and hides the reason buttons. Back
        // returns to the list, where clicking the third reason sends the feedback and closes the
        // dialog.
        dialog.otherReasonButton.performClick();
        assertTrue(dialog.otherReasonInput.isShown());
        assertFalse(dialog.reasonButtons.get(2).isShown());
        dialog.backButton.performClick();
        dialog.reasonButtons.get(2).performClick();
        assertTrue(dialog.isFinishing());

        // Polls for up to 20 s of real time for the error log of the failed send. It idles the
        // looper on each round so the request's main-thread callbacks can run.
        long deadline = System.currentTimeMillis() + 20000;
        while (ShadowLog.getLogs().stream().noneMatch(l -> l.type == Log.ERROR && l.msg.startsWith("feedback failed"))) {
            assertTrue("the send ends", System.currentTimeMillis() < deadline);
            Thread.sleep(50);
            idle(0);
        }
        // A failed send leaves the ad unreported, so the dialog can be opened for it again.
        assertFalse(ad.isHadReport());
        FeedbackDialog.showFeedbackDialog(host, ad);
        assertNotNull(shadowOf(host).getNextStartedActivity());

        ad.setHadReport(true);
        // Once the ad is marked as reported, no activity starts and a toast with the refusal text
        // appears instead.
        FeedbackDialog.showFeedbackDialog(host, ad);
        assertNull(shadowOf(host).getNextStartedActivity());
        assertEquals("该条广告已经反馈过", ShadowToast.getTextOfLatestToast());
    }
}
