// Stand-in for AMap's location client (com.amap.api.location.AMapLocationClient): hands on to
// android.location.LocationManager (last known location, then updates) and reports on the main thread.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

/**
 * Errors: 12 "缺少定位权限" without a location permission, 13 when no provider exists, 14 when a
 * one-shot request gets no fix within 30 seconds. The city comes from Geocoder when it has one.
 */
public class AMapLocationClient {

    private static final long INTERVAL_MS = 2000;
    private static final long TIMEOUT_MS = 30000;

    private final Context mContext;
    private final LocationManager mManager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener mListener;
    private AMapLocationClientOption mOption = new AMapLocationClientOption();
    private boolean mStarted;

    private final LocationListener mUpdates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }
    };

    private final Runnable mTimeout = new Runnable() {
        @Override
        public void run() {
            fail(14, "定位超时");
        }
    };

    public AMapLocationClient(Context context) {
        mContext = context.getApplicationContext();
        mManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option;
    }

    public void startLocation() {
        stopLocation();
        mStarted = true;
        if (!granted(Manifest.permission.ACCESS_FINE_LOCATION) && !granted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            fail(12, "缺少定位权限");
            return;
        }
        List<String> providers = providers();
        if (providers.isEmpty()) {
            fail(13, "没有可用的定位来源");
            return;
        }
        try {
            Location last = null;
            for (String provider : providers) {
                Location l = mManager.getLastKnownLocation(provider);
                if (l != null && (last == null || l.getTime() > last.getTime())) last = l;
            }
            // Unless once-latest is set, the newest cached fix is reported first. In this stub,
            // fixes come from android.location's LocationManager providers, polled every two
            // seconds. The AMap SDK instead computes positions through its own location service.
            boolean takeLast = last != null && !mOption.isOnceLocationLatest();
            if (takeLast) deliver(last);
            if (takeLast && mOption.isOnceLocation()) return;
            for (String provider : providers) {
                mManager.requestLocationUpdates(provider, INTERVAL_MS, 0, mUpdates, Looper.getMainLooper());
            }
            if (mOption.isOnceLocation()) mHandler.postDelayed(mTimeout, TIMEOUT_MS);
        } catch (SecurityException e) {
            fail(12, "缺少定位权限");
        }
    }

    public void stopLocation() {
        mStarted = false;
        mManager.removeUpdates(mUpdates);
        mHandler.removeCallbacksAndMessages(null);
    }

    private boolean granted(String permission) {
        return mContext.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    private List<String> providers() {
        List<String> wanted = new ArrayList<>();
        AMapLocationClientOption.AMapLocationMode mode = mOption.getLocationMode();
        if (mode != AMapLocationClientOption.AMapLocationMode.Battery_Saving) wanted.add(LocationManager.GPS_PROVIDER);
        if (mode != AMapLocationClientOption.AMapLocationMode.Device_Sensors) wanted.add(LocationManager.NETWORK_PROVIDER);
        wanted.retainAll(mManager.getAllProviders());
        return wanted;
    }

    private void deliver(final Location fix) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mStarted) return;
                if (mOption.isOnceLocation()) stopLocation();
                if (mListener != null) mListener.onLocationChanged(new AMapLocation(fix, city(fix)));
            }
        });
    }

    private void fail(final int code, final String info) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mStarted) return;
                stopLocation();
                if (mListener != null) mListener.onLocationChanged(new AMapLocation(code, info));
            }
        });
    }

    private String city(Location fix) {
        if (!Geocoder.isPresent()) return null;
        try {
            List<Address> found = new Geocoder(mContext).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
            return found == null || found.isEmpty() ? null : found.get(0).getLocality();
        } catch (Exception e) {
            return null;
        }
    }
}
