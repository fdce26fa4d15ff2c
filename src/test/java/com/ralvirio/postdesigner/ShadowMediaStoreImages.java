// The host's part: Robolectric's own shadow of MediaStore.Images.Media.getBitmap returns a blank bitmap
// whatever the uri. This one reads the uri as a device does. Registered in robolectric.properties.
package com.ralvirio.postdesigner;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;

/** Decodes the uri's stream; openInputStream throws FileNotFoundException when it can't be opened. */
@Implements(MediaStore.Images.Media.class)
public class ShadowMediaStoreImages {

    /**
     * Runs for every getBitmap call while this shadow is active, so the app decodes the picked
     * file's real pixels.
     */
    @Implementation
    protected static Bitmap getBitmap(ContentResolver cr, Uri url) throws IOException {
        try (InputStream in = cr.openInputStream(url)) {
            // decodeStream returns null, not an exception, when the bytes are not an image, so the
            // caller gets a null bitmap for such a uri.
            return BitmapFactory.decodeStream(in);
        }
    }
}
