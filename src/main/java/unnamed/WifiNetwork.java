package unnamed;

/** One network of the Wi-Fi picker: its name, signal level 0..4, and whether it asks a password. */
public final class WifiNetwork {
    public final String ssid;
    public final int level;
    /**
     * WifiComparator ignores this, so it never affects the order.
     */
    public final boolean secured;

    public WifiNetwork(String ssid, int level, boolean secured) {
        this.ssid = ssid;
        this.level = level;
        this.secured = secured;
    }
}
