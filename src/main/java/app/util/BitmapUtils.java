/*
 * Decodes an image file scaled down so its longer side roughly fits the requested size. It reads
 * only the bounds first, then decodes with a computed sample size.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtils {

    public static Bitmap decodeSampled(String pathName, float reqWidth, float reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(pathName, options);

        options.inJustDecodeBounds = false;
        float width = options.outWidth;
        float height = options.outHeight;
        int inSampleSize = 1;

        // When width equals height the width branch is used.
        if (width >= height && width > reqWidth) {
            // Rounds the ratio to the nearest integer: 4000 px wide with reqWidth 1000 gives 4.5,
            // so 4.
            inSampleSize = (int) (width / reqWidth + 0.5F);
        } else if (width < height && height > reqHeight) {
            inSampleSize = (int) (height / reqHeight + 0.5F);
        }

        if (inSampleSize <= 0) {
            inSampleSize = 1;
        }

        options.inSampleSize = inSampleSize;
        bitmap = BitmapFactory.decodeFile(pathName, options);
        return bitmap;
    }

}
