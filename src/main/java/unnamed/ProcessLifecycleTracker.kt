package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

// The lifecycle of the whole process (≈ ProcessLifecycleOwner): it counts the started and resumed
// activities, and registry moves with the events they cause.
class ProcessLifecycleTracker : LifecycleOwner {
    var startedCount = 0
    var resumedCount = 0
    /**
     * Both start true because no activity has run yet, so no pause or stop is pending.
     */
    var pauseSent = true
    var stopSent = true
    val registry = LifecycleRegistry(this)

    override fun getLifecycle(): Lifecycle = registry
}
