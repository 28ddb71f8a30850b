package unnamed;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.TextView;

/** The filter PasswordToggle adds to its TextView; text passes through unchanged. */
public final class TextViewInputFilter implements InputFilter {

    public TextViewInputFilter(TextView textView) {
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Returning null tells Android to accept the new text unchanged.
        return null;
    }
}
