// Replacement written from this app's calls, standing in for the unserved variant of the editor canvas library.
package ja.burhanrashid52.photoeditor;

import android.graphics.Bitmap;

/**
 * How saveAsFile writes the canvas.
 */
public class SaveSettings {
    final boolean clearViewsEnabled;
    final boolean transparencyEnabled;
    final Bitmap.CompressFormat compressFormat;
    final int compressQuality;

    private SaveSettings(Builder builder) {
        clearViewsEnabled = builder.clearViewsEnabled;
        transparencyEnabled = builder.transparencyEnabled;
        compressFormat = builder.compressFormat;
        compressQuality = builder.compressQuality;
    }

    public static class Builder {
        private boolean clearViewsEnabled = false;
        private boolean transparencyEnabled = true;
        private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
        private int compressQuality = 100;

        public Builder setClearViewsEnabled(boolean clearViewsEnabled) {
            this.clearViewsEnabled = clearViewsEnabled;
            return this;
        }

        public Builder setTransparencyEnabled(boolean transparencyEnabled) {
            this.transparencyEnabled = transparencyEnabled;
            return this;
        }

        public Builder setCompressFormat(Bitmap.CompressFormat compressFormat) {
            this.compressFormat = compressFormat;
            return this;
        }

        public Builder setCompressQuality(int compressQuality) {
            this.compressQuality = compressQuality;
            return this;
        }

        public SaveSettings build() {
            return new SaveSettings(this);
        }
    }
}
