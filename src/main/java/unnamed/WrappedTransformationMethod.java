package unnamed;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

/** Wraps a TextView's transformation method (possibly null), which PasswordToggle can restore. */
public final class WrappedTransformationMethod implements TransformationMethod {
    public final TransformationMethod original;

    public WrappedTransformationMethod(TransformationMethod original) {
        this.original = original;
    }

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        // With no original, the text is shown as typed, as in a TextView with no transformation.
        return original == null ? source : original.getTransformation(source, view);
    }

    @Override
    public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {
        // A null original gets no focus callback, and nothing else happens.
        if (original != null) original.onFocusChanged(view, sourceText, focused, direction, previouslyFocusedRect);
    }
}
