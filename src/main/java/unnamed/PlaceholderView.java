package unnamed;

/**
 * Adds nothing to ViewWrapper and exists as a separate type.
 */
public final class PlaceholderView extends ViewWrapper {
}
