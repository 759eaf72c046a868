// Device-runner command "location <latitude> <longitude> <province> <area code>" (or "location off"):
// the positioning service's part: the device's current position that a location request gets, with
// the app allowed to ask for it (or no position and no permission).
package com.baidu.aipurchase.buyer.host.commands;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.baidu.aipurchase.buyer.host.DeviceCommand;
import com.baidu.aipurchase.buyer.host.DeviceSession;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;

import org.robolectric.RuntimeEnvironment;

public class LocationCommand implements DeviceCommand {
    @Override
    public void run(DeviceSession session, String args) {
        String[] parts = args.trim().split("\\s+");
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        if (parts.length < 4) {
            LocationClient.setDeviceLocation(null);
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(permissions);
            System.out.println("location: off");
            return;
        }
        LocationClient.setDeviceLocation(new BDLocation(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]),
                parts[2], parts[3]));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        System.out.println("location: " + parts[2] + " " + parts[3]);
    }
}
