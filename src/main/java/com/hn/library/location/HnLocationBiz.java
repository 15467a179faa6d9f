/*
 * Keeps one shared location result, filled by a background lookup. startLocation takes the newest
 * last-known fix from the enabled providers, stores its coordinates, then reverse-geocodes it into
 * province, city and district names. Callers read the same HnLocationEntity returned by
 * getLocation. Its fields keep their previous values, at first empty strings and 0, when
 * permission, a fix or the geocoder is missing. Results arrive asynchronously, so a read right
 * after startLocation can still see old values.
 */
package com.hn.library.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

import java.util.List;
import java.util.Locale;

/**
 * 定位：用系统最近一次的位置反查省、市、区；没有权限或没有位置时保持空串
 */
public class HnLocationBiz {

    private static HnLocationBiz mInstance;

    private final HnLocationEntity mLocation = new HnLocationEntity();

    /**
     * Lazy singleton with double-checked locking; the instance is created on the first call.
     */
    public static HnLocationBiz getInsrance() {
        if (mInstance == null) {
            synchronized (HnLocationBiz.class) {
                if (mInstance == null) {
                    mInstance = new HnLocationBiz();
                }
            }
        }
        return mInstance;
    }

    public HnLocationEntity getLocation() {
        return mLocation;
    }

    public void startLocation(Context context) {
        if (context == null) return;
        // Either fine or coarse permission is enough; with neither, nothing runs and the entity
        // keeps its values.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The thread holds the application context, not the caller's context.
        final Context app = context.getApplicationContext();
        new Thread(() -> {
            try {
                LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
                if (lm == null) return;
                Location best = null;
                // Only enabled providers are asked for a last-known fix.
                for (String provider : lm.getProviders(true)) {
                    @SuppressWarnings("MissingPermission")
                    Location l = lm.getLastKnownLocation(provider);
                    // Keeps the most recent fix; e.g. fixes timed 1000 and 5000 give the one at
                    // 5000.
                    if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
                }
                if (best == null) return;
                // Coordinates are stored before geocoding, so they are kept even when the address
                // lookup fails.
                mLocation.latitude = best.getLatitude();
                mLocation.longitude = best.getLongitude();
                if (!Geocoder.isPresent()) return;
                // Asks for at most one result, with names in the Chinese locale.
                List<Address> list = new Geocoder(app, Locale.CHINA).getFromLocation(best.getLatitude(), best.getLongitude(), 1);
                if (list != null && !list.isEmpty()) {
                    Address a = list.get(0);
                    mLocation.province = a.getAdminArea() == null ? "" : a.getAdminArea();
                    mLocation.city = a.getLocality() == null ? "" : a.getLocality();
                    // Missing parts become empty strings rather than null.
                    mLocation.address = a.getSubLocality() == null ? "" : a.getSubLocality();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * 定位结果
     */
    public static class HnLocationEntity {
        /**
         * volatile because the worker thread writes while other threads read. Each field is
         * written separately, so a reader may see new coordinates with old names.
         */
        private volatile String province = "";
        private volatile String city = "";
        private volatile String address = "";
        private volatile double latitude;
        private volatile double longitude;

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        /**
         * 区县
         */
        public String getAddress() {
            return address;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }
    }
}
