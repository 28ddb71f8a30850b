package unnamed;

/** The builder for API 29; androidx picks the platform builder itself. */
public class InsetsBuilder29 extends InsetsBuilderLegacy {
}
