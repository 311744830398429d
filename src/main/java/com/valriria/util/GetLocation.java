/*
 * Gets a one-time device location and passes it to a listener from the constructor.
 * requestLocation reads the last known fix from the network provider first and then from GPS,
 * registering this object for updates around each read. getCityName then reverse-geocodes the
 * coordinates. The listener is called on the constructing thread before the constructor returns.
 */
package com.valriria.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class GetLocation
        implements LocationListener {

    final int minTime = 1000;
    final int minDistance = 1;
    Context context;
    GetLocation$GetLocationListener listener;
    Location lastLocation;
    LocationManager locationManager;
    Double latitude;
    Double longitude;
    boolean hasProvider;
    boolean gpsEnabled;
    boolean networkEnabled;

    public GetLocation(Context context,
                       GetLocation$GetLocationListener listener) {
        this.context = context;
        this.listener = listener;
        // Location and city are resolved synchronously here, so construction waits for the
        // geocoder lookup.
        if (requestLocation()) {
            listener.onSuccess(getCityName(), this.latitude, this.longitude);
        } else {
            listener.onFail();
        }
    }

    private boolean requestLocation() {
        try {
            this.locationManager = ((LocationManager) this.context.getSystemService("location"));
            try {
                // Each provider check fails on its own, and a failed check leaves its flag false.
                this.gpsEnabled = this.locationManager.isProviderEnabled("gps");
            } catch (Exception e) {
                Util.logException(e);
            }
            try {
                this.networkEnabled = this.locationManager.isProviderEnabled("network");
            } catch (Exception e) {
                Util.logException(e);
            }
            // With neither provider enabled, the method unregisters and returns false without
            // reading any location.
            if ((this.gpsEnabled) || (this.networkEnabled)) {
                this.hasProvider = true;
                if (this.networkEnabled) {
                    // A missing location permission, or requesting updates from a thread without a
                    // Looper, throws into the outer catch and returns false.
                    this.locationManager.requestLocationUpdates("network", 1000L, 1.0F, this);
                    if (this.locationManager != null) {
                        this.lastLocation = this.locationManager.getLastKnownLocation("network");
                        if (this.lastLocation != null) {
                            this.latitude = Double.valueOf(this.lastLocation.getLatitude());
                            this.longitude = Double.valueOf(this.lastLocation.getLongitude());
                            // Updates are removed here on success, and before returning on failure.
                            this.locationManager.removeUpdates(this);
                            return true;
                        }
                    }
                }
                // GPS is used only when the network provider gave no last known fix.
                if ((this.gpsEnabled) && (this.lastLocation == null)) {
                    this.locationManager.requestLocationUpdates("gps", 1000L, 1.0F, this);
                    if (this.locationManager != null) {
                        this.lastLocation = this.locationManager.getLastKnownLocation("gps");
                        if (this.lastLocation != null) {
                            this.latitude = Double.valueOf(this.lastLocation.getLatitude());
                            this.longitude = Double.valueOf(this.lastLocation.getLongitude());
                            this.locationManager.removeUpdates(this);
                            return true;
                        }
                    }
                }
            }
            // Reached when no provider had a last known fix; unregistering stops this object from
            // receiving further updates.
            if (this.locationManager != null) {
                this.locationManager.removeUpdates(this);
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private String getCityName() {
        Geocoder gc = new Geocoder(this.context, Locale.getDefault());
        String localString = "";
        try {
            // Requests up to 10 addresses, and the last one with a non-empty locality wins, so
            // localities "A" then "B" give "B". No usable result, or an IOException, gives "".
            List<Address> addrs = gc.getFromLocation(this.latitude.doubleValue(), this.longitude.doubleValue(), 10);
            for (Address adr : addrs) {
                if (adr != null) {
                    String locality = adr.getLocality();
                    if ((locality != null) && (!locality.equals(""))) {
                        localString = locality;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return localString;
    }

    public void onLocationChanged(Location location) {
        // Stores a fix delivered while updates are registered; requestLocation removes them before
        // returning, so later fixes are not recorded.
        this.lastLocation = location;
    }

    public void onProviderDisabled(String provider) {
    }

    public void onProviderEnabled(String provider) {
    }

    public void onStatusChanged(String provider, int status, Bundle extras) {
    }
}
