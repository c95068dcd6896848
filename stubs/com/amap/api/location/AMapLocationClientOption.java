// Stand-in for AMap location options (com.amap.api.location.AMapLocationClientOption).
package com.amap.api.location;

/**
 * The mode picks the android.location providers: Hight_Accuracy GPS and network, Battery_Saving
 * network, Device_Sensors GPS. Once-location stops after the first result; with once-latest it
 * waits for a new fix instead of taking the last known one. The purpose changes nothing here.
 */
public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Battery_Saving, Device_Sensors, Hight_Accuracy
    }

    public enum AMapLocationPurpose {
        SignIn
    }

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private boolean onceLocation;
    private boolean onceLocationLatest;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        locationMode = mode;
        return this;
    }

    public AMapLocationMode getLocationMode() {
        return locationMode;
    }

    public AMapLocationClientOption setOnceLocation(boolean once) {
        onceLocation = once;
        return this;
    }

    public boolean isOnceLocation() {
        return onceLocation;
    }

    public AMapLocationClientOption setOnceLocationLatest(boolean latest) {
        onceLocationLatest = latest;
        return this;
    }

    public boolean isOnceLocationLatest() {
        return onceLocationLatest;
    }

    public void setLocationPurpose(AMapLocationPurpose purpose) {
    }
}
