package unnamed;

import androidx.activity.result.ActivityResultRegistry;

import java.io.Serializable;

/**
 * A result registry that is its own registry: deliverResult hands a result straight to the
 * callback registered for the request code.
 */
public abstract class ResultTarget extends ActivityResultRegistry {
    /**
     * Points back at this object, so callers reach the registry through the field.
     */
    public final ResultTarget registry = this;

    /**
     * The result is passed on as is; a request code with no registered callback delivers nothing.
     */
    public void deliverResult(int requestCode, Serializable result) {
        dispatchResult(requestCode, result);
    }
}
