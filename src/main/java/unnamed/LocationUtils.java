/*
 * Static pass-throughs that call LocationManager directly, so callers must check the SDK level
 * first; QrProvisionClickListener does this before isLocationServiceOn, which returns true when
 * location is enabled.
 */
package unnamed;

import android.location.LocationManager;

// Wrappers for LocationManager calls added in API level 28.
public abstract class LocationUtils {
    public static String getGnssHardwareModel(LocationManager locationManager) {
        return locationManager.getGnssHardwareModelName();
    }

    public static int getGnssHardwareYear(LocationManager locationManager) {
        return locationManager.getGnssYearOfHardware();
    }

    public static boolean isLocationServiceOn(LocationManager locationManager) {
        return locationManager.isLocationEnabled();
    }

}
