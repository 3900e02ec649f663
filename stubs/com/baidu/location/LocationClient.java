/* Stand-in for the Baidu Location SDK's LocationClient: reports the position set by the system property emecloud.position ("lat,lng", BD09LL), with the address of the nearest place in places.json; first fix right after start(), then every scanSpan ms (>= 1000) while started. */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.StubPlaces;

import java.util.ArrayList;
import java.util.List;

public final class LocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable fix = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = locate();
            for (BDAbstractLocationListener l : new ArrayList<>(listeners)) {
                l.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(fix);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(fix);
    }

    public boolean isStarted() {
        return started;
    }

    private BDLocation locate() {
        String[] position = System.getProperty("emecloud.position", "39.915119,116.403963").split(",");
        BDLocation l = new BDLocation();
        l.latitude = Double.parseDouble(position[0].trim());
        l.longitude = Double.parseDouble(position[1].trim());
        // Type and radius here follow only the GPS switch, and the coordinate type set on the
        // option is never read, so coordinates come back exactly as configured; the SDK reports
        // the fix's actual source and accuracy in the requested coordinate type.
        l.locType = option.openGps ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        l.radius = option.openGps ? 10 : 40;
        if (option.isNeedAddress) {
            StubPlaces.Place p = StubPlaces.nearest(l.latitude, l.longitude);
            if (p != null) {
                l.addrStr = p.address;
                l.city = p.city;
                l.district = p.district;
            }
        }
        return l;
    }
}
