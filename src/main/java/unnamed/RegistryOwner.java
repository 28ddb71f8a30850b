package unnamed;

/**
 * The owner a ListenerRegistry belongs to.
 */
public interface RegistryOwner {
}
