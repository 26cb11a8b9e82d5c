/*
 * Stand-in for the Baidu location SDK's client (not in a registry reached here): takes positions
 * from Android's LocationManager (GPS and network when GPS is on, network only otherwise) and the
 * address from Android's Geocoder, and hands them to the listeners on the main thread.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final Context context;
    private final LocationManager locationManager;
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private final LocationListener systemListener = this::report;
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Without the location permission or any provider, the listeners get one failed position
     * (TypeServerError).
     */
    public void start() {
        started = true;
        List<String> wanted = new ArrayList<>();
        if (option.isOpenGps()) {
            wanted.add(LocationManager.GPS_PROVIDER);
        }
        wanted.add(LocationManager.NETWORK_PROVIDER);
        wanted.retainAll(locationManager.getAllProviders());
        try {
            for (String provider : wanted) {
                // Positions come from Android's own providers, with the scan span as the minimum
                // time between updates. The real Baidu SDK positions through its own service
                // instead.
                locationManager.requestLocationUpdates(provider, Math.max(option.getScanSpan(), 0), 0,
                        systemListener, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            wanted.clear();
        }
        if (wanted.isEmpty()) {
            stop();
            BDLocation failed = new BDLocation();
            failed.setLocType(BDLocation.TypeServerError);
            deliver(failed);
        }
    }

    public void stop() {
        started = false;
        locationManager.removeUpdates(systemListener);
    }

    /**
     * A scan span under one second asks for a single position, so the client stops after it.
     */
    private void report(Location location) {
        if (option.getScanSpan() < 1000) {
            stop();
        }
        BDLocation position = new BDLocation();
        position.setLocType(LocationManager.GPS_PROVIDER.equals(location.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
        position.setLatitude(location.getLatitude());
        // The coordinates are passed on as Android gives them. The real SDK reports in its
        // configured coordinate type.
        position.setLongitude(location.getLongitude());
        if (option.isNeedAddress() && Geocoder.isPresent()) {
            try {
                List<Address> found = new Geocoder(context).getFromLocation(location.getLatitude(),
                        location.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    Address address = found.get(0);
                    position.setAddress(address.getAdminArea(), address.getLocality(), address.getSubLocality(),
                            address.getThoroughfare(), address.getAddressLine(0));
                }
            } catch (IOException e) {
                Log.w("LocationClient", "address lookup failed", e);
            }
        }
        deliver(position);
    }

    private void deliver(BDLocation position) {
        for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(position);
        }
    }
}
