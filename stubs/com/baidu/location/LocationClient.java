// Stand-in for the Baidu location SDK's LocationClient (a device): start() takes the platform's newest last
// known fix of any provider and its Geocoder address, and delivers it on the main thread to the registered
// listeners, once per start(). With no fix, the location holds 0,0 and no address.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private boolean started;

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = readLocation();
            for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * One fix per call, delivered on the main thread; the Baidu SDK keeps reporting at the scan
     * span set through LocationClientOption, which this stub has no way to set.
     */
    public void start() {
        started = true;
        handler.removeCallbacks(locate);
        handler.post(locate);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(locate);
    }

    private BDLocation readLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : manager.getAllProviders()) {
            Location fix = manager.getLastKnownLocation(provider);
            if (fix != null && (best == null || fix.getTime() > best.getTime())) {
                best = fix;
            }
        }
        if (best == null) {
            // With no last known fix this stub reports 0,0 and no address instead of the SDK's own
            // error result.
            return new BDLocation(0, 0, null, null, null, null);
        }
        Address address = null;
        if (Geocoder.isPresent()) {
            try {
                List<Address> found = new Geocoder(context).getFromLocation(best.getLatitude(), best.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    address = found.get(0);
                }
            } catch (IOException e) {
                address = null;
            }
        }
        if (address == null) {
            return new BDLocation(best.getLatitude(), best.getLongitude(), null, null, null, null);
        }
        return new BDLocation(best.getLatitude(), best.getLongitude(), address.getAdminArea(),
                address.getLocality(), address.getSubLocality(), address.getThoroughfare());
    }
}
