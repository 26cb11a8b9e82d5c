package com.wellenex.tposapp.location;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * The app's one location client (PosApplication.locationHelper), after the Baidu sample's
 * LocationService.
 */
public class LocationHelper {

    private final LocationClient client;

    public LocationHelper(Context context) {
        // The option is set before any start, so the first result already asks for the address.
        client = new LocationClient(context);
        client.setLocOption(getDefaultOption());
    }

    /**
     * A listener stays registered on the client and receives every result until it is removed.
     */
    public void addListener(BDAbstractLocationListener listener) {
        client.registerLocationListener(listener);
    }

    public void removeListener(BDAbstractLocationListener listener) {
        client.unRegisterLocationListener(listener);
    }

    /**
     * A new option asking for the address with each position; a single position, network only.
     */
    public LocationClientOption getDefaultOption() {
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        return option;
    }

    /**
     * Stops a running client; the option applies from the next start.
     */
    public void setOption(LocationClientOption option) {
        stopLocation();
        client.setLocOption(option);
    }

    public void startLocation() {
        // The isStarted guards make repeated start or stop calls harmless.
        if (!client.isStarted()) {
            client.start();
        }
    }

    public void stopLocation() {
        if (client.isStarted()) {
            client.stop();
        }
    }
}
