// Stand-in for androidx.viewbinding, which no registry serves; colorpickerview calls this member.
package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

/** Finds the views of a generated binding. */
public final class ViewBindings {
    private ViewBindings() {
    }

    /** Returns the view with the given id under one of rootView's children, or null. */
    public static <T extends View> T findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            T view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
