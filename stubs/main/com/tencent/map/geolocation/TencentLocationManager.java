/*
 * Stand-in for the Tencent location SDK (com.tencent.map.geolocation), written for this project;
 * only the members the app calls. Fixes come from Android's LocationManager ("gps" when the request
 * allows it, and "network"); place names come from android.location.Geocoder. Not the original SDK.
 */
package com.tencent.map.geolocation;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Starts and stops location updates for listeners. */
public class TencentLocationManager {

    /** requestLocationUpdates results. */
    public static final int RESULT_OK = 0;
    public static final int RESULT_NO_PERMISSION = 1;
    public static final int RESULT_NO_PROVIDER = 2;
    public static final int RESULT_PRIVACY_NOT_AGREED = 4;

    private static volatile boolean userAgreePrivacy;
    private static TencentLocationManager instance;

    private final Context context;
    private final LocationManager locationManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<TencentLocationListener, List<LocationListener>> active = new HashMap<>();
    /** Satellites used in the last GNSS fix; -1 while no GNSS status was received. */
    private volatile int satellitesInFix = -1;
    private GnssStatus.Callback gnssCallback;
    private Geocoder geocoder;

    private TencentLocationManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** The manager of the application (a new one if the application changed, as between tests). */
    public static synchronized TencentLocationManager getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new TencentLocationManager(context);
        }
        return instance;
    }

    /** The Geocoder that names the places of fixes (one per manager). */
    public synchronized Geocoder getGeocoder() {
        if (geocoder == null) {
            geocoder = new Geocoder(context, Locale.getDefault());
        }
        return geocoder;
    }

    /** The SDK may only be used after the user agreed to the privacy policy. */
    public static void setUserAgreePrivacy(boolean agree) {
        userAgreePrivacy = agree;
    }

    public static boolean getUserAgreePrivacy() {
        return userAgreePrivacy;
    }

    /**
     * Registers listener for fixes at request's interval, on the main thread. Returns RESULT_OK,
     * or why nothing was registered (privacy not agreed, no location permission, no provider). A
     * listener registered again replaces its earlier registration.
     */
    @SuppressLint("MissingPermission")
    public int requestLocationUpdates(TencentLocationRequest request, TencentLocationListener listener) {
        if (!userAgreePrivacy) {
            return RESULT_PRIVACY_NOT_AGREED;
        }
        boolean fine = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean coarse = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (!fine && !coarse) {
            return RESULT_NO_PERMISSION;
        }
        if (locationManager == null || listener == null) {
            return RESULT_NO_PROVIDER;
        }
        removeUpdates(listener);
        List<String> providers = new ArrayList<>();
        List<String> all = locationManager.getAllProviders();
        if (request.isAllowGPS() && fine && all.contains(LocationManager.GPS_PROVIDER)) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        if (all.contains(LocationManager.NETWORK_PROVIDER)) {
            providers.add(LocationManager.NETWORK_PROVIDER);
        }
        if (providers.isEmpty()) {
            return RESULT_NO_PROVIDER;
        }
        List<LocationListener> registered = new ArrayList<>();
        for (String provider : providers) {
            LocationListener androidListener = new ProviderListener(request, listener);
            try {
                locationManager.requestLocationUpdates(provider, request.getInterval(), 0f, androidListener, Looper.getMainLooper());
                registered.add(androidListener);
            } catch (SecurityException | IllegalArgumentException ignored) {
            }
        }
        if (registered.isEmpty()) {
            return RESULT_NO_PERMISSION;
        }
        synchronized (active) {
            active.put(listener, registered);
        }
        if (providers.contains(LocationManager.GPS_PROVIDER)) {
            startGnssStatus();
        }
        return RESULT_OK;
    }

    /** Stops the updates of listener. */
    public void removeUpdates(TencentLocationListener listener) {
        List<LocationListener> registered;
        boolean empty;
        synchronized (active) {
            registered = active.remove(listener);
            empty = active.isEmpty();
        }
        if (registered != null && locationManager != null) {
            for (LocationListener l : registered) {
                locationManager.removeUpdates(l);
            }
        }
        if (empty) {
            stopGnssStatus();
        }
    }

    @SuppressLint("MissingPermission")
    private void startGnssStatus() {
        if (gnssCallback != null || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return;
        }
        GnssStatus.Callback callback = new GnssStatus.Callback() {
            @Override
            public void onSatelliteStatusChanged(GnssStatus status) {
                int used = 0;
                for (int i = 0; i < status.getSatelliteCount(); i++) {
                    if (status.usedInFix(i)) {
                        used++;
                    }
                }
                satellitesInFix = used;
            }

            @Override
            public void onStopped() {
                satellitesInFix = -1;
            }
        };
        try {
            if (locationManager.registerGnssStatusCallback(callback, mainHandler)) {
                gnssCallback = callback;
            }
        } catch (SecurityException ignored) {
        }
    }

    private void stopGnssStatus() {
        if (gnssCallback != null && locationManager != null) {
            locationManager.unregisterGnssStatusCallback(gnssCallback);
            gnssCallback = null;
            satellitesInFix = -1;
        }
    }

    /** GPS signal level 0..4 from the satellites in fix, else from the fix's accuracy. */
    private int gpsRssi(Location location) {
        if (!LocationManager.GPS_PROVIDER.equals(location.getProvider())) {
            return 0;
        }
        int satellites = satellitesInFix;
        Bundle extras = location.getExtras();
        if (satellites < 0 && extras != null && extras.containsKey("satellites")) {
            satellites = extras.getInt("satellites");
        }
        if (satellites >= 0) {
            if (satellites == 0) return 0;
            if (satellites <= 3) return 1;
            if (satellites <= 6) return 2;
            if (satellites <= 9) return 3;
            return 4;
        }
        if (!location.hasAccuracy()) {
            return 1;
        }
        float accuracy = location.getAccuracy();
        if (accuracy <= 10f) return 4;
        if (accuracy <= 25f) return 3;
        if (accuracy <= 50f) return 2;
        return 1;
    }

    /** Forwards one Android provider's fixes to a Tencent listener. */
    private final class ProviderListener implements LocationListener {
        private final TencentLocationRequest request;
        private final TencentLocationListener listener;

        ProviderListener(TencentLocationRequest request, TencentLocationListener listener) {
            this.request = request;
            this.listener = listener;
        }

        private boolean stillActive() {
            synchronized (active) {
                List<LocationListener> list = active.get(listener);
                return list != null && list.contains(this);
            }
        }

        @Override
        public void onLocationChanged(Location location) {
            if (location == null) {
                return;
            }
            final int rssi = gpsRssi(location);
            if (request.getRequestLevel() <= TencentLocationRequest.REQUEST_LEVEL_GEO || !Geocoder.isPresent()) {
                deliver(new LocationImpl(location, rssi, null));
                return;
            }
            Geocoder geocoder = getGeocoder();
            if (Build.VERSION.SDK_INT >= 33) {
                geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1,
                        new Geocoder.GeocodeListener() {
                            @Override
                            public void onGeocode(List<Address> addresses) {
                                Address address = addresses == null || addresses.isEmpty() ? null : addresses.get(0);
                                mainHandler.post(() -> deliver(new LocationImpl(location, rssi, address)));
                            }

                            @Override
                            public void onError(String errorMessage) {
                                mainHandler.post(() -> deliver(new LocationImpl(location, rssi, null)));
                            }
                        });
            } else {
                Address address = null;
                try {
                    @SuppressWarnings("deprecation")
                    List<Address> list = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (list != null && !list.isEmpty()) {
                        address = list.get(0);
                    }
                } catch (Exception ignored) {
                }
                deliver(new LocationImpl(location, rssi, address));
            }
        }

        private void deliver(TencentLocation location) {
            if (stillActive()) {
                listener.onLocationChanged(location, TencentLocation.ERROR_OK, "OK");
            }
        }

        @Override
        public void onProviderEnabled(String provider) {
            if (stillActive()) {
                listener.onStatusUpdate(provider, TencentLocation.STATUS_ENABLED, provider + " enabled");
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
            if (stillActive()) {
                listener.onStatusUpdate(provider, TencentLocation.STATUS_DISABLED, provider + " disabled");
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    }

    /** A fix converted from android.location.Location, with the Geocoder's address if any. */
    private static final class LocationImpl implements TencentLocation {
        private final Location location;
        private final int rssi;
        private final Address address;

        LocationImpl(Location location, int rssi, Address address) {
            this.location = new Location(location);
            this.rssi = rssi;
            this.address = address;
        }

        private static String nz(String s) {
            return s == null ? "" : s;
        }

        @Override
        public String getProvider() {
            return nz(location.getProvider());
        }

        @Override
        public double getLatitude() {
            return location.getLatitude();
        }

        @Override
        public double getLongitude() {
            return location.getLongitude();
        }

        @Override
        public double getAltitude() {
            return location.getAltitude();
        }

        @Override
        public float getAccuracy() {
            return location.getAccuracy();
        }

        @Override
        public float getSpeed() {
            return location.getSpeed();
        }

        @Override
        public float getBearing() {
            return location.getBearing();
        }

        @Override
        public long getTime() {
            return location.getTime();
        }

        @Override
        public int getGPSRssi() {
            return rssi;
        }

        @Override
        public String getNation() {
            return address == null ? "" : nz(address.getCountryName());
        }

        @Override
        public String getProvince() {
            return address == null ? "" : nz(address.getAdminArea());
        }

        @Override
        public String getCity() {
            if (address == null) {
                return "";
            }
            return address.getLocality() != null ? address.getLocality() : nz(address.getSubAdminArea());
        }

        @Override
        public String getDistrict() {
            return address == null ? "" : nz(address.getSubLocality());
        }

        @Override
        public String getStreet() {
            return address == null ? "" : nz(address.getThoroughfare());
        }

        @Override
        public String getName() {
            return address == null ? "" : nz(address.getFeatureName());
        }

        @Override
        public String getAddress() {
            if (address == null) {
                return "";
            }
            int last = address.getMaxAddressLineIndex();
            if (last >= 0) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i <= last; i++) {
                    if (i > 0) sb.append(' ');
                    sb.append(nz(address.getAddressLine(i)));
                }
                return sb.toString();
            }
            return getProvince() + getCity() + getDistrict() + getStreet();
        }

        @Override
        public String toString() {
            return "TencentLocation{" + getProvider() + " " + getLatitude() + "," + getLongitude() + "}";
        }
    }
}
