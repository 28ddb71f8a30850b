package unnamed;

public final class LocationCompat {
    public static int flags;
}
