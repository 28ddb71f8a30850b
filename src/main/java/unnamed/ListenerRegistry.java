/*
 * Holds an owner, an optional callback, an active flag that starts false and a
 * CopyOnWriteArrayList of listeners, which can be iterated while entries are added or removed.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ListenerRegistry {
    public boolean active;
    public Callback callback;
    public final RegistryOwner owner;
    public final CopyOnWriteArrayList listeners;

    public ListenerRegistry(RegistryOwner registryOwner) {
        this.owner = registryOwner;
        this.active = false;
        this.listeners = new CopyOnWriteArrayList();
    }
}
