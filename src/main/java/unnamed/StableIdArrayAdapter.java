/*
 * An ArrayAdapter whose item IDs are their positions and which declares them stable; inserting or
 * removing an item therefore shifts the IDs of every later item.
 */
package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;

public final class StableIdArrayAdapter extends ArrayAdapter {
    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public final long getItemId(int i) {
        return i;
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public final boolean hasStableIds() {
        return true;
    }

    public StableIdArrayAdapter(Context context, int resource, int textViewResourceId, Object[] objects) {
        super(context, resource, textViewResourceId, objects);
    }
}
