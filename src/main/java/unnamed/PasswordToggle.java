/*
 * Switches a TextView between two setups. When enabled, any transformation method that is not
 * already a wrapper or a PasswordTransformationMethod is wrapped in WrappedTransformationMethod,
 * and this.filter is appended once to the filters. When disabled, a wrapper is replaced by its
 * original and every TextViewInputFilter is removed. onEnabledChanged reapplies only the
 * transformation, and only when enabled.
 */
package unnamed;

import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.SparseArray;
import android.widget.TextView;

public final class PasswordToggle extends Checks {

    public final TextView textView;
    /**
     * Starts true, but the filters are not touched until setTransformationEnabled is called.
     */
    public boolean transformationEnabled;
    public final TextViewInputFilter filter;

    public PasswordToggle(TextView textView) {
        this.textView = textView;
        this.transformationEnabled = true;
        this.filter = new TextViewInputFilter(textView);
    }

    @Override
    public final void onEnabledChanged(boolean enabled) {
        if (enabled) {
            this.applyTransformation();
        }
    }

    @Override
    public final void setTransformationEnabled(boolean enabled) {
        this.transformationEnabled = enabled;
        this.applyTransformation();
        // The filter array is rebuilt from the current filters and set back, because updateFilters
        // may return a new array.
        this.textView.setFilters(this.updateFilters(this.textView.getFilters()));
    }

    public final void applyTransformation() {
        TransformationMethod transformationMethod = this.textView.getTransformationMethod();
        if (this.transformationEnabled) {
            // An existing wrapper or a PasswordTransformationMethod is left alone, so repeated
            // calls never nest wrappers.
            if (!(transformationMethod instanceof WrappedTransformationMethod)
                    && !(transformationMethod instanceof PasswordTransformationMethod)) {
                transformationMethod = new WrappedTransformationMethod(transformationMethod);
            }
        } else if (transformationMethod instanceof WrappedTransformationMethod) {
            transformationMethod = ((WrappedTransformationMethod) transformationMethod).original;
        }
        this.textView.setTransformationMethod(transformationMethod);
    }

    @Override
    public final InputFilter[] updateFilters(InputFilter[] filters) {
        if (!this.transformationEnabled) {
            // Records the index of every TextViewInputFilter, not only this.filter, then copies
            // the rest in order. For example, [A, F, B] with F a TextViewInputFilter gives [A, B].
            // With none found, the same array is returned.
            SparseArray<InputFilter> overrideFilters = new SparseArray<>(1);
            for (int i = 0; i < filters.length; i++) {
                InputFilter filter = filters[i];
                if (filter instanceof TextViewInputFilter) {
                    overrideFilters.put(i, filter);
                }
            }
            if (overrideFilters.size() != 0) {
                int length = filters.length;
                InputFilter[] newFilters = new InputFilter[filters.length - overrideFilters.size()];
                int pointer = 0;
                for (int j = 0; j < length; j++) {
                    if (overrideFilters.indexOfKey(j) < 0) {
                        newFilters[pointer] = filters[j];
                        pointer++;
                    }
                }
                filters = newFilters;
            }
            return filters;
        }
        int length = filters.length;
        int i = 0;
        // Looks for this exact filter instance by identity. If it is found, the array is returned
        // unchanged; otherwise a copy one longer ends with it, so [A, B] becomes [A, B, filter].
        while (true) {
            if (i >= length) {
                InputFilter[] newFilters = new InputFilter[filters.length + 1];
                System.arraycopy(
                    /* src = */ filters, /* srcPos = */
                    0, /* dest = */
                    newFilters, /* destPos = */
                    0, /* length = */
                    length);
                newFilters[length] = this.filter;
                filters = newFilters;
                break;
            }
            if (filters[i] == this.filter) {
                break;
            }
            i++;
        }
        return filters;
    }
}
