/*
 * Reads a position once, in the constructor, and keeps it in latitude and longitude, which stay
 * 0,0 when no provider returns a fix. isGPSTrackingEnabled only says whether either provider is
 * switched on, not whether a fix was found. The four address getters share one lazily made
 * Geocoder lookup, which uses the coordinates as they are at the first call and is cached
 * afterwards. showSettingsAlert lets the user open the system location settings.
 */
package com.cytetor.helperapp.Helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import com.cytetor.helperapp.R;

import java.util.List;
import java.util.Locale;

// The helper's last known location (GPS, else network) and its address through Geocoder
public class GPSTracker {
    private Activity activity;
    private boolean isGPSTrackingEnabled = false;
    public double latitude;
    public double longitude;

    public GPSTracker(Activity activity) {
        this.activity = activity;
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (locationManager.isProviderEnabled(provider)) {
                // Set as soon as a provider is on, even if that provider then has no cached fix.
                isGPSTrackingEnabled = true;
                try {
                    Location location = locationManager.getLastKnownLocation(provider);
                    if (location != null) {
                        latitude = location.getLatitude();
                        longitude = location.getLongitude();
                        // The first provider with a fix wins. When GPS is on but has no cached
                        // location, the loop goes on to the network provider.
                        break;
                    }
                } catch (SecurityException ex) {
                }
            }
        }
    }

    public boolean getIsGPSTrackingEnabled() {
        return isGPSTrackingEnabled;
    }

    private boolean addressLookedUp = false;
    private Address address;

    // The location's address, looked up once through Geocoder (null where it finds none)
    private Address getAddress(Context context) {
        if (!addressLookedUp) {
            // Set before the lookup, so an empty or failed lookup is not retried on later calls.
            addressLookedUp = true;
            try {
                List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
                // Only one result is requested, and the first match is kept.
                if (addresses != null && addresses.size() > 0) {
                    address = addresses.get(0);
                }
            } catch (Exception ex) {
            }
        }
        return address;
    }

    public String getCountryName(Context context) {
        Address address = getAddress(context);
        // Returns "" instead of null when there is no address or it lacks this part; the other
        // three getters follow the same pattern.
        return address != null && address.getCountryName() != null ? address.getCountryName() : "";
    }

    public String getLocality(Context context) {
        Address address = getAddress(context);
        return address != null && address.getLocality() != null ? address.getLocality() : "";
    }

    public String getPostalCode(Context context) {
        Address address = getAddress(context);
        return address != null && address.getPostalCode() != null ? address.getPostalCode() : "";
    }

    public String getAddressLine(Context context) {
        Address address = getAddress(context);
        return address != null && address.getAddressLine(0) != null ? address.getAddressLine(0) : "";
    }

    public void showSettingsAlert() {
        new AlertDialog.Builder(activity)
                .setTitle(activity.getResources().getString(R.string.gps_caption_settings))
                .setMessage(activity.getResources().getString(R.string.gps_message_enable))
                .setPositiveButton(activity.getResources().getString(R.string.gps_button_settings), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Only opens the system settings screen; the position already read is not
                        // refreshed afterwards.
                        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null).show();
    }
}
