package com.garveto.command.henan._utils;

import android.content.Context;

import com.baidu.location.LocationClient;

/**
 * Holds the location client of one screen; the screen registers its listener and starts and
 * stops it.
 */
public class LocationHelper {

    private final LocationClient locationClient;

    public LocationHelper(Context context) {
        locationClient = new LocationClient(context.getApplicationContext());
    }

    public LocationClient getLocationClient() {
        return locationClient;
    }
}
