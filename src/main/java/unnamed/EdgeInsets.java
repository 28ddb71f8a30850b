package unnamed;

/** InsetsValue under the name InsetsImplBase uses, with NONE for no insets. */
public class EdgeInsets extends InsetsValue {
    /**
     * A shared instance with all four edges at 0.
     */
    public static final EdgeInsets NONE = new EdgeInsets(0, 0, 0, 0);

    public EdgeInsets(int left, int top, int right, int bottom) {
        super(left, top, right, bottom);
    }
}
