package com.seldalia.api;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import com.seldalia.MyApplication;
import com.seldalia.utils.SettingValues;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * 获取位置
 */
public class HuoQuGPS {

    /**
     * Reads the last known position (GPS first, then network) into MyApplication.lat/lng, and the
     * address and city found for it into SettingValues. Runs on LocationService's worker thread:
     * nothing here needs a Looper. Without a position or without the permission the old values
     * stay.
     */
    public void refreshPosition() {
        Context context = MyApplication.context;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location location;
        try {
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (SecurityException e) {
            Log.e("TAG", "没有定位权限:" + e.toString());
            return;
        }
        if (location == null) {
            Log.e("TAG", "暂未获取到位置");
            return;
        }
        MyApplication.lat = location.getLatitude();
        MyApplication.lng = location.getLongitude();

        try {
            Geocoder geocoder = new Geocoder(context, Locale.getDefault());
            List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && addresses.size() > 0) {
                Address address = addresses.get(0);
                SettingValues.getInstance().setLocation(address.getAddressLine(0));
                SettingValues.getInstance().setCity(address.getLocality());
            }
        } catch (IOException e) {
            Log.e("TAG", "获取地址失败:" + e.toString());
        }
    }
}
