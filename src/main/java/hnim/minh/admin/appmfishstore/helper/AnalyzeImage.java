/*
 * Converts between image views, drawable resources, bitmaps and the JPEG bytes sent to storage.
 * The editors read the picture a view shows, fall back to a decoded resource when it shows none,
 * and compress the result before upload.
 */
package hnim.minh.admin.appmfishstore.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;

public class AnalyzeImage {

    /**
     * The bitmap that the view shows, or null when it shows none.
     */
    public static Bitmap convertImageViewToBitmap(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        // Drawables of other kinds, such as shapes or vectors, also give null here.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        return null;
    }

    public static Bitmap convertResourceToBitmap(Context context, int resourceId) {
        return BitmapFactory.decodeResource(context.getResources(), resourceId);
    }

    /**
     * The bytes that are uploaded to storage.
     */
    public static byte[] compressBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // JPEG at quality 90 drops any transparency and loses a little detail.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        return stream.toByteArray();
    }
}
