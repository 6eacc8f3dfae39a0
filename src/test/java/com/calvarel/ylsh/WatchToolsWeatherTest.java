package com.calvarel.ylsh;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;

import com.calvarel.ylsh.server.ApiServer;
import com.calvarel.ylsh.server.DeviceApi;
import com.calvarel.ylsh.watch.StandInWatch;
import com.tencent.map.geolocation.TencentLocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Collections;
import java.util.Locale;

/**
 * Once the watch is bound the home page asks for the phone's location; the fix names the city, the app
 * fetches its forecast and sends the location text, today's weather and the 7-day forecast to the watch, and
 * answers the watch's altitude request with the pressure and altitude of the forecast.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchToolsWeatherTest {
    @Test
    public void theForecastAndTheLocationReachTheWatch() {
        ApiServer server = new ApiServer();
        System.setProperty("ylsh.api.base", server.start());
        try {
            // Both forecast dates and the expected row are built from the real current date.
            LocalDate today = LocalDate.now();
            server.devices().setForecast("Lakeside",
                    new DeviceApi.WeatherDay(today.toString(), 3, "03d", 11.4, 19.2, 17, 1001.0),
                    new DeviceApi.WeatherDay(today.plusDays(1).toString(), 9, "10d", 8.0, 14.5, 12, 1001.0));
            Activity main = AppFlow.toMain();
            Address place = new Address(Locale.US);
            place.setLocality("Lakeside");
            place.setThoroughfare("Harbour Road");
            place.setAddressLine(0, "5 Harbour Road, Lakeside");
            // Any lookup returns this one address, whose locality matches the city of the
            // forecast.
            shadowOf(TencentLocationManager.getInstance(main).getGeocoder()).setFromLocation(Collections.singletonList(place));
            StandInWatch watch = WatchFlow.bind(main, server, WatchToolsFlow.watchWith(27, 0x30)); // location, altitude

            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(47.25);
            fix.setLongitude(8.5);
            fix.setAltitude(410);
            fix.setTime(System.currentTimeMillis());
            shadowOf(main.getSystemService(LocationManager.class)).simulateLocation(fix);
            WatchToolsFlow.await("the weather on the watch", () -> watch.getWeatherCity() != null);
            assertEquals("Lakeside", watch.getWeatherCity());
            // Besides the date, the row holds 3 and the temperatures 11 and 20 for the forecast's
            // 11.4 and 19.2.
            assertArrayEquals(new int[]{today.getYear(), today.getMonthValue(), today.getDayOfMonth(), 3, 11, 20},
                    watch.getWeatherDays()[0]);
            // The count equals the number of forecast days given, which is 2 here.
            assertEquals(2, watch.getWeatherDays().length);
            // The full address line is what goes out as the location text, not the locality or the
            // street.
            assertEquals("5 Harbour Road, Lakeside",
                    new String(watch.getReceived(0x1A, 0x18).get(0).payload, StandardCharsets.UTF_8));

            watch.sendLocationRequest(0x17);
            WatchToolsFlow.await("the altitude on the watch", () -> watch.hasReceived(0x1A, 0x17));
            byte[] p = watch.getReceived(0x1A, 0x17).get(0).payload;
            // Four big-endian bytes from p[2]: 1001.0 times 100 gives 100100.
            assertEquals(100100, ((p[2] & 0xff) << 24) | ((p[3] & 0xff) << 16) | ((p[4] & 0xff) << 8) | (p[5] & 0xff));
            // With the sign bit masked the altitude is 102, not the fix's 410 m.
            assertEquals(102, ((p[6] & 0x7f) << 8) | (p[7] & 0xff));
            // Three bytes from p[9]: 8.5 × 1,000,000 = 8,500,000, which fits below 2^24 =
            // 16,777,216.
            assertEquals(8_500_000, ((p[9] & 0xff) << 16) | ((p[10] & 0xff) << 8) | (p[11] & 0xff));
        } finally {
            server.stop();
        }
    }
}
