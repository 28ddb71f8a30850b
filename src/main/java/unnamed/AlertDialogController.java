/*
 * Holds the state of an alert dialog: its views, buttons, adapter and selection, plus layout
 * resources read once from the alertDialogStyle theme attributes. The constructor requests the
 * no-title window feature, which has to happen before the dialog's content is set. Two static
 * helpers serve view setup. containsTextEditor searches a view tree for an editable view.
 * inflateCustomView chooses between a supplied view and a fallback, inflating ViewStubs.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import android.widget.ListView;
import androidx.core.widget.NestedScrollView;

import com.prilelin.master.R;

import java.lang.ref.WeakReference;

public final class AlertDialogController {
    public CharSequence title;
    public ListView listView;
    public View customView;
    public int viewLayoutRes;
    public Button primaryButton;
    public Button secondaryButton;
    public Button tertiaryButton;
    public NestedScrollView scrollView;
    public Drawable icon;
    public ImageView iconView;
    public TextView titleView;
    public TextView messageView;
    public View customTitleView;
    public ListAdapter adapter;
    public boolean handled = false;
    public int iconRes = 0;
    public int selectedIndex = -1;
    public final ClickDispatcher handler = new ClickDispatcher(1, this);
    public final Context context;
    public final CompatDialog dialog;
    public final Window window;
    public final DialogButtonHandler buttonHandler;
    public final int dialogLayoutRes;
    public final int listLayoutRes;
    public final int singleChoiceItemLayoutRes;
    public final int listItemLayoutRes;
    public final boolean showTitle;

    public AlertDialogController(Context context, CompatDialog dialog, Window window) {
        this.context = context;
        this.dialog = dialog;
        this.window = window;
        DialogButtonHandler buttonHandler = new DialogButtonHandler();
        // The handler holds the dialog only weakly, so it does not by itself keep a dismissed
        // dialog reachable.
        buttonHandler.dialogReference = new WeakReference(dialog);
        this.buttonHandler = buttonHandler;
        // Index positions read below refer to StyleableAttrs.ALERT_DIALOG; missing layout
        // attributes yield 0, and showTitle defaults to true.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(null, StyleableAttrs.ALERT_DIALOG, R.attr.alertDialogStyle, 0);
        this.dialogLayoutRes = obtainStyledAttributes.getResourceId(0, 0);
        obtainStyledAttributes.getResourceId(2, 0);
        this.listLayoutRes = obtainStyledAttributes.getResourceId(4, 0);
        obtainStyledAttributes.getResourceId(5, 0);
        this.singleChoiceItemLayoutRes = obtainStyledAttributes.getResourceId(7, 0);
        this.listItemLayoutRes = obtainStyledAttributes.getResourceId(3, 0);
        this.showTitle = obtainStyledAttributes.getBoolean(6, true);
        obtainStyledAttributes.getDimensionPixelSize(1, 0);
        // The TypedArray must not be read after recycle, so every value is fetched above first.
        obtainStyledAttributes.recycle();
        // FEATURE_NO_TITLE has to be requested before the content view is set.
        dialog.getDelegate().requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Returns true at the first view in the tree that reports itself a text editor, checking the
     * view itself before its children. Children are visited depth first, from last to first. A
     * leaf that is not an editor returns false.
     */
    public static boolean containsTextEditor(View view) {
        if (view.onCheckIsTextEditor()) {
            return true;
        }
        if (!(view instanceof ViewGroup)) {
            return false;
        }
        ViewGroup viewGroup = (ViewGroup) view;
        int childCount = viewGroup.getChildCount();
        while (childCount > 0) {
            childCount--;
            if (containsTextEditor(viewGroup.getChildAt(childCount))) {
                return true;
            }
        }
        return false;
    }

    /**
     * When view is given, returns it, inflating it first if it is a ViewStub, and removes fallback
     * from its parent so only one of the two stays in the layout. With no view, the fallback is
     * returned instead, inflated if it is a stub; if both are null the result is null. Any
     * non-null result must be a ViewGroup or the cast throws ClassCastException.
     */
    public static ViewGroup inflateCustomView(View view, View fallback) {
        if (view == null) {
            if (fallback instanceof ViewStub) {
                fallback = ((ViewStub) fallback).inflate();
            }
            return (ViewGroup) fallback;
        }
        if (fallback != null) {
            ViewParent parent = fallback.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(fallback);
            }
        }
        if (view instanceof ViewStub) {
            view = ((ViewStub) view).inflate();
        }
        return (ViewGroup) view;
    }
}
