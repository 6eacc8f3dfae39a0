/*
 * Drives the ad helpers directly. Each test builds limit rules or server reports with the small
 * factories in this class, feeds them to AdHelper or AdvertConfig, and reads back due times in
 * epoch seconds or whether a position may show. The SDK manager gets the Robolectric application
 * before every test.
 */
package com.calvarel.ylsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brirolor.advert.AdHelper;
import com.brirolor.advert.AdSdkManager;
import com.brirolor.advert.AdvertConfig;
import com.brirolor.advert.bean.AdvertConfigBean;
import com.brirolor.advert.bean.AdvertReportBean;
import com.brirolor.advert.utils.DateUtils;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * The rules the ads rest on: when a position may load again (AdHelper's due times), which rule of the
 * server's advert_limit applies (AdvertConfig.getAdvertLimit) and which positions a server report hides
 * (AdvertConfig.isShowAd). Both classes are process singletons, so each test uses its own positions. A plain
 * Application hosts them: MyApp keeps statics that it can set only once per process.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdRulesTest {

    @Before
    public void initAdSdk() {
        AdSdkManager.getInstance().init(RuntimeEnvironment.getApplication());
    }

    /**
     * Builds a rule with next_time in seconds. With no affect arguments, the affected-position
     * list is empty.
     */
    private static AdvertConfigBean.ConfigBean.AdvertLimitDTO.LimitDTO.LimitItemDTO rule(int nextTime, String... affect) {
        AdvertConfigBean.ConfigBean.AdvertLimitDTO.LimitDTO.LimitItemDTO rule =
                new AdvertConfigBean.ConfigBean.AdvertLimitDTO.LimitDTO.LimitItemDTO();
        rule.setNextTime(nextTime);
        rule.setAffectPosition(Arrays.asList(affect));
        return rule;
    }

    @Test
    public void aShownAdDelaysOnlyItsOwnPositionAndDueTimesNeverMoveBack() {
        AdHelper ads = AdHelper.getInstance();
        long now = DateUtils.getCurrentTimeSeconds();
        long rewardBefore = ads.getRewardNextTime();
        // The rule names position 5, yet the shown position 3 is delayed by 300 s, while the
        // reward due time checked here stays as it was.
        ads.setNextLimit(rule(300, "5"), "3");
        assertTrue(ads.getInterstitialNextTime() >= now + 300);
        assertEquals(rewardBefore, ads.getRewardNextTime());
        long due = ads.getInterstitialNextTime();
        // A 10 s rule would put the due time near now + 10, earlier than the stored now + 300, so
        // the later time is kept.
        ads.setNextLimit(rule(10), "3");
        assertEquals(due, ads.getInterstitialNextTime());
    }

    @Test
    public void underAServerLimitTheAffectedPositionsAreDueNowAndTheLimitIsUsedOnce() {
        AdHelper ads = AdHelper.getInstance();
        long now = DateUtils.getCurrentTimeSeconds();
        // With the limit flag set, the affected positions 1 and 2 come out due at once, below now
        // + 600, and the flag is cleared.
        ads.setLimit(true);
        ads.setNextLimit(rule(600, "1", "2"), "1");
        assertTrue(ads.getSplashNextTime() >= now && ads.getSplashNextTime() < now + 600);
        assertTrue(ads.getBackSplashNextTime() >= now && ads.getBackSplashNextTime() < now + 600);
        assertFalse(ads.isLimit());
        // The flag is now off, so the same 600 s rule delays position 1 as usual.
        ads.setNextLimit(rule(600), "1");
        assertTrue(ads.getSplashNextTime() >= now + 600);
    }

    @Test
    public void theConfigsRuleForAnEventAndPositionIsFound() {
        // The onshow and onclick events each map a position to a rule, and position 3 also has a
        // config_item entry.
        String json = "{\"config\":{\"config_id\":7,\"advert_limit\":{"
                + "\"onshow\":{\"3\":{\"next_time\":30,\"affect_position\":[\"3\"]}},"
                + "\"onclick\":{\"5\":{\"next_time\":90,\"affect_position\":[\"5\",\"3\"]}}}},"
                + "\"config_item\":{\"3\":{\"posid\":\"p3\",\"status\":1}}}";
        AdvertConfig.getInstance().setAdvertConfigBean(new Gson().fromJson(json, AdvertConfigBean.class));
        assertEquals(30, AdvertConfig.getInstance().getAdvertLimit(AdHelper.SHOW_CODE, "3").getNextTime());
        assertEquals(Arrays.asList("5", "3"), AdvertConfig.getInstance().getAdvertLimit(AdHelper.CLICK_CODE, "5").getAffectPosition());
        // Null when the event has no rule for the position, and also when the event key is absent,
        // as the load event is here.
        assertNull(AdvertConfig.getInstance().getAdvertLimit(AdHelper.SHOW_CODE, "5"));
        assertNull(AdvertConfig.getInstance().getAdvertLimit(AdHelper.LOAD_CODE, "3"));
    }

    @Test
    public void aServerLimitHidesItsPositionsUntilTheHideTimeAndThenTheNextTimeHavePassed() throws Exception {
        AdvertConfig config = AdvertConfig.getInstance();
        assertTrue(config.isShowAd("2"));
        // A report with hide time 1 and next time 0 hides only position 2, so position 3 still
        // shows.
        config.setAdvertLimit(report(1, 0, "2"));
        assertFalse(config.isShowAd("2"));
        assertTrue(config.isShowAd("3"));
        waitPastHideTime(config);
        assertTrue("shown again once the hide time has passed", config.isShowAd("2"));
        // With next time 600, passing the hide time alone is not enough to show position 2 again.
        config.setAdvertLimit(report(1, 600, "2"));
        waitPastHideTime(config);
        assertFalse("still held back until the next time", config.isShowAd("2"));
        config.setAdvertLimit(report(0, 0, "3"));
        assertFalse("a hide time of 0 hides for good", config.isShowAd("3"));
    }

    /** Waits (at most two seconds of real time) until the hide time of the last report is over. */
    private static void waitPastHideTime(AdvertConfig config) throws InterruptedException {
        // Polls every 50 ms against the wall clock, because the hide time is compared with real
        // epoch seconds.
        while (DateUtils.getCurrentTimeSeconds() < config.getAdvertHideTime()) {
            Thread.sleep(50);
        }
    }

    private static AdvertReportBean report(int hideTime, int nextTime, String... affect) {
        AdvertReportBean bean = new AdvertReportBean();
        // Every report is flagged as a limit, and only the times and positions vary.
        bean.setIsLimit(1);
        bean.setHideTime(hideTime);
        bean.setNextTime(nextTime);
        bean.setAffectPosition(Arrays.asList(affect));
        return bean;
    }
}
