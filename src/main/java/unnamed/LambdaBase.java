package unnamed;

/** Base of the app's function objects (see ResultSupplier). */
public abstract class LambdaBase {
}
