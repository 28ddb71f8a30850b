package unnamed;

import java.util.Comparator;

/** Orders the Wi-Fi picker: strongest signal first, then by name, ignoring case. */
public final class WifiComparator implements Comparator<WifiNetwork> {
    @Override
    public final int compare(WifiNetwork a, WifiNetwork b) {
        // Comparing b to a puts the strongest first; a null ssid throws when two levels tie.
        return a.level != b.level ? Integer.compare(b.level, a.level) : String.CASE_INSENSITIVE_ORDER.compare(a.ssid, b.ssid);
    }
}
