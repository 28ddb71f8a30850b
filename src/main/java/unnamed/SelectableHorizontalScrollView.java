package unnamed;

import android.widget.AdapterView;
import android.widget.HorizontalScrollView;

/**
 * Abstract horizontal scroll view that also receives item-selection callbacks.
 */
public abstract class SelectableHorizontalScrollView extends HorizontalScrollView implements AdapterView.OnItemSelectedListener {
   protected SelectableHorizontalScrollView() {
      super(null);
   }
}
