/*
 * Robolectric shadow for Geocoder that reports a geocoder as present and answers every reverse
 * lookup with one Chinese-locale address whose locality is fixed, whatever the coordinates or
 * maxResults.
 */
package com.app;

import android.location.Address;
import android.location.Geocoder;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The device's geocoder (robolectric.properties): it names the position AppRun.device feeds, 武汉市. */
@Implements(Geocoder.class)
public class DeviceGeocoder {
    /**
     * Static, so code that checks availability before building a Geocoder always finds one.
     */
    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    /**
     * maxResults is ignored; the list always holds exactly one address.
     */
    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        Address address = new Address(Locale.CHINA);
        address.setLocality("武汉市");
        return Collections.singletonList(address);
    }
}
