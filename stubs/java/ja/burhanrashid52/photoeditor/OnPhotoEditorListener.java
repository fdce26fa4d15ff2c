// Replacement written from this app's calls, standing in for the unserved variant of the editor canvas library.
package ja.burhanrashid52.photoeditor;

import android.view.View;

/**
 * Callbacks from the canvas. Positions are indexes among the added views.
 */
public interface OnPhotoEditorListener {

    void onEditTextChangeListener(View rootView, String text, int colorCode, int position);

    void onAddViewListener(ViewType viewType, int numberOfAddedViews);

    void onRemoveViewListener(ViewType viewType, int numberOfAddedViews);

    void onStartViewChangeListener(ViewType viewType);

    void onStopViewChangeListener(ViewType viewType);

    void onText_View_Close(int position);

    void onEditImageChangeListener(View rootView, int position);
}
