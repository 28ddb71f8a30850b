package unnamed;

import androidx.collection.SimpleArrayMap;

import java.util.ArrayList;

/** The callbacks waiting for each pending font fetch, by cache key. */
public final class CallbackHandler extends SimpleArrayMap<String, ArrayList> {
}
