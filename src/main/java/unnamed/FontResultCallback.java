package unnamed;

import java.util.ArrayList;

/**
 * Takes a fetch outcome. Kind 0 hands it to a ReplyHandler; kind 1 hands it to every callback
 * waiting on the key, removing them from FontLoader.callbackHandler.
 */
public final class FontResultCallback {
    public final int kind;
    public final Object target;

    public FontResultCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public void accept(ReplyUnpackerPostHandler result) {
        if (kind == 0) {
            ((ReplyHandler) target).deliver(result);
            return;
        }
        ArrayList waiting;
        synchronized (FontLoader.lock) {
            // Removing under the lock gives the waiting list to one caller only; the callbacks
            // then run outside the lock.
            waiting = FontLoader.callbackHandler.remove((String) target);
        }
        // Null when nobody is waiting or another result already took the list.
        if (waiting != null) {
            for (Object callback : waiting) ((FontResultCallback) callback).accept(result);
        }
    }
}
