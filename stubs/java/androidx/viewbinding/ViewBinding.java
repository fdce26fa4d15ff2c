// Stand-in for androidx.viewbinding, which no registry serves; colorpickerview calls this member.
package androidx.viewbinding;

import android.view.View;

/** A binding of a layout's views, reached through its root view. */
public interface ViewBinding {
    View getRoot();
}
