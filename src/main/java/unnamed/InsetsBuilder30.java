package unnamed;

/** The builder for API 30 and up; androidx picks the platform builder itself. */
public class InsetsBuilder30 extends InsetsBuilder29 {
}
