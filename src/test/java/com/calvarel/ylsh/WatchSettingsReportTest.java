package com.calvarel.ylsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calvarel.ylsh.ble.infoutils.BleDataUtils;
import com.calvarel.ylsh.ble.utils.UserInfoAndRemindUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The watch's settings report, read when the app connects to it: a report that ends with the notification switches is read whole. */
@RunWith(RobolectricTestRunner.class)
public class WatchSettingsReportTest {

    /** One test: the class starts MyApp (the notify settings are saved through it), which runs once per process. */
    @Test
    public void aReportEndingWithTheNotifySwitchesIsStored() {
        byte[] report = new byte[14 + 1 + 11];
        report[14] = 4;
        report[15] = 1;  // calls
        report[25] = 1;  // Instagram, the last byte of the report
        assertTrue(UserInfoAndRemindUtils.parsingUseInfoAndRemind(report));
        assertEquals(1, BleDataUtils.notifyBean.getTelNotify());
        assertEquals(0, BleDataUtils.notifyBean.getSmsNotify());
        assertEquals(1, BleDataUtils.notifyBean.getInstagramNotify());
    }
}
