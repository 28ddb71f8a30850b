package unnamed;

/** A display cutout (≈ androidx's DisplayCutoutCompat); no insets here report one. */
public final class CutoutInfo {
}
