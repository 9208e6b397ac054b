/*
 * Renders colored SVG documents to bitmaps and writes bitmaps to storage. saveToGallery puts a PNG
 * into the shared Pictures folder, through MediaStore when AppUtils.isAndroidQ is set and through
 * a direct file otherwise. The three JPEG savers write at quality 80 to files chosen by
 * PaintFileStore. renderBitmap draws a document at a given size with unpainted paths hidden, and
 * renderPoster fits it into a 1080-pixel square. loadImage reads a saved image back and can stamp
 * a logo scaled against a 1080-pixel reference.
 */
package image;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.ContextCompat;

import app.svg.model.SvgDocument;
import app.common.PaintFileStore;
import app.util.AppUtils;
import art.color.planet.paint.R;
import art.color.planet.paint.db.model.PaintDataEntity;
import com.calvara.app.framework.GVApplication;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ImageExporter {

    /**
     * Returns true only if the PNG was compressed and flushed without an exception. The name has a
     * timestamp precise to the second, so two saves within the same second share a name.
     */
    @SuppressLint("SimpleDateFormat")
    public static boolean saveToGallery(String path, Bitmap bitmap) {

        OutputStream outputStream = null;
        Uri uri = null;
        boolean result = false;

        String timeStamp =
                new SimpleDateFormat("yyMMddHHmmss", Locale.ENGLISH).format(new Date());

        final String imageFileName = "ColorPlanet_" + timeStamp + ".png";
        try {
            if (AppUtils.isAndroidQ) {
                final Context context = GVApplication.getAppContext();
                if (context == null) return false;

                final ContentResolver resolver = context.getContentResolver();

                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, imageFileName);
                contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                // The relative path places the entry in the shared Pictures folder, under an app
                // subfolder.
                contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/Color Planet");
                uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                outputStream = resolver.openOutputStream(uri);

            } else {

                File imagesDir =
                        new File(
                                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                                "Color Planet");

                // If the folder cannot be created, the method returns false before any stream is
                // opened.
                if (!imagesDir.exists()) {
                    if (!imagesDir.mkdirs()) {
                        return false;
                    }
                }
                File imageFile = new File(imagesDir, imageFileName);
                outputStream = new FileOutputStream(imageFile);
                uri = Uri.fromFile(imageFile);
            }

            // With a null bitmap the file or MediaStore entry is still created but stays empty,
            // and the method returns false; a MediaStore entry is then deleted again.
            if (bitmap != null) {
                result = bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            }

            outputStream.flush();

            // Asks the media scanner to index the new image.
            if (uri != null) {
                GVApplication.getAppContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            }

        } catch (Exception e) {
            // Any exception from opening, compressing, flushing or broadcasting makes the result
            // false.
            e.printStackTrace();
            result = false;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // This runs after the stream is closed, so the entry is deleted only once nothing is
            // writing to it.
            if (!result && AppUtils.isAndroidQ && uri != null) {
                try {
                    GVApplication.getAppContext().getContentResolver().delete(uri, null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }


    /**
     * Overwrites the completed image for path with a quality-80 JPEG. Errors are printed and
     * swallowed, so the caller gets no signal.
     */
    public static void saveJpegTo(Bitmap bitmap, String path) {
        try {
            File outputFile = PaintFileStore.getCompleteFile(path);

            try (BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(outputFile))) {

                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                out.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the single share file, deleting any existing copy before writing.
     */
    public static void saveJpegToDefault(Bitmap bitmap) {
        try {
            File outputFile = PaintFileStore.getShareFile();
            if (outputFile.exists()) {
                outputFile.delete();
            }
            try (BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(outputFile))) {

                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                out.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes to a temporary thumbnail file and calls commitThumbnail only after the stream has
     * closed, so a failed write never reaches commit. Only IOException is caught; a runtime
     * exception such as a null bitmap goes to the caller.
     */
    public static void saveJpegWithRecord(Bitmap bitmap, String path) {
        try {
            File tempOutputFile = PaintFileStore.getTempThumbnailFile(path);

            if (!tempOutputFile.exists()) {
                tempOutputFile.createNewFile();
            }
            try (BufferedOutputStream out =
                    new BufferedOutputStream(new FileOutputStream(tempOutputFile))) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);

                out.flush();
            }
            PaintFileStore.commitThumbnail(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws the document's picture into a width by height bitmap over the paint background color.
     * Unpainted paths are hidden, so only colored areas show, and they are made visible again
     * afterwards so the caller's document keeps its visibility state.
     */
    public static Bitmap renderBitmap(final SvgDocument document, int width, int height) {
        List<SvgDocument.SvgPath> lockedPaths = new ArrayList<>();

        final List<SvgDocument.SvgPath> allPaths = document.collectPaths(document.getRootGroup());

        // If collectPaths returns null, nothing is hidden.
        if (allPaths != null) {
            for (SvgDocument.SvgPath path : allPaths) {
                if (!path.isPainted()) {
                    path.setVisible(false);
                    lockedPaths.add(path);
                }
            }
        }

        // RGB_565 has no alpha channel, and the background fill makes every pixel opaque.
        final Bitmap.Config outputConfig = Bitmap.Config.RGB_565;

        final Rect outputRect = new Rect(0, 0, width, height);

        final Bitmap bitmap = Bitmap.createBitmap(
                outputRect.width(),
                outputRect.height(),
                outputConfig
        );

        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(
                ContextCompat.getColor(GVApplication.getAppContext(), R.color.nb_paint_bkg)
        );
        // The picture is stretched to outputRect, so a width and height that differ from the view
        // box's ratio distort it.
        canvas.drawPicture(document.getPicture(),
                outputRect
        );

        // Visibility is restored only after the picture has been drawn into the bitmap.
        for (SvgDocument.SvgPath path : lockedPaths) {
            path.setVisible(true);
        }

        return bitmap;
    }

    /**
     * Sets each path listed in the entity's paint data to its fill color. It then centers the
     * document in a 1080 by 1080 white square, with the painting area drawn over the paint
     * background color.
     */
    public static Bitmap renderPoster(final SvgDocument document, PaintDataEntity bean) {

        // Ids that are not found, or that are not paths, fail the instanceof check and are
        // skipped.
        for (String data : bean.getPaintData()) {
            SvgDocument.DrawingElement element = document.getElementById(data);
            if (element instanceof SvgDocument.SvgPath) {
                element.setFill(((SvgDocument.SvgPath) element).getFillColor());
            }
        }

        float w = document.getViewBox().width();
        float h = document.getViewBox().height();

        // The longer side is kept at 1080. For example, an 800 by 400 view box gives rate 2, so w
        // = 1080 and h = 540, and the offsets below are 0 and 270. A square view box takes the
        // else branch and fills the whole square.
        float rate = w / h;

        float paintingLen = 1080;
        if (rate > 1) {
            w = paintingLen;
            h = paintingLen / rate;
        } else {
            w = paintingLen * rate;
            h = paintingLen;
        }

        float startX = (paintingLen - w) / 2;
        float startY = (paintingLen - h) / 2;
        RectF rectF = new RectF(startX, startY, startX + w, startY + h);

        Paint p = new Paint();
        Bitmap bmp = Bitmap.createBitmap(1080, 1080, Bitmap.Config.RGB_565);
        Canvas c = new Canvas(bmp);
        c.drawColor(Color.WHITE);

        p.setColor(ContextCompat.getColor(GVApplication.getAppContext(), R.color.nb_paint_bkg));
        c.drawRect(rectF, p);
        // The picture is rendered at the rect's integer size with an identity matrix and then
        // drawn into that same rect.
        c.drawPicture(document.renderToPicture((int) rectF.width(), (int) rectF.height(), new Matrix()), rectF);

        return bmp;

    }

    /**
     * Decodes the completed image for paintId, falling back to its thumbnail, as a mutable bitmap
     * so the logo can be drawn on it. Returns null if decoding fails.
     */
    public static Bitmap loadImage(String paintId, Boolean watermark) {
        Bitmap bitmap = null;
        try {
            File shareImageFile = PaintFileStore.getCompleteFile(paintId);
            if (!shareImageFile.exists()) {
                shareImageFile = PaintFileStore.getThumbnailFile(paintId);

            }
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inMutable = true;
            bitmap = BitmapFactory.decodeFile(shareImageFile.getPath(), opt);

            if (watermark) {
                // For example, a 540 by 540 image gives 0.5 on both axes, so a logo decoded at 200
                // by 60 is drawn at 100 by 30, with a margin of 10.5 pixels from the bottom-right
                // corner.
                float xRate = bitmap.getWidth() * 1.f / 1080;
                float yRate = bitmap.getHeight() * 1.f / 1080;
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Turning off density scaling keeps the logo at its stored pixel size, so the 1080
                // reference means the same on every screen density.
                options.inScaled = false;
                Bitmap watermarkBitmap = BitmapFactory.decodeResource(GVApplication.getAppContext().getResources(), R.drawable.gv_nb_export_logo, options);

                float waterMarkWidth = watermarkBitmap.getWidth() * xRate;
                float waterMarkHeight = watermarkBitmap.getHeight() * yRate;

                float markMarginX = (21 * xRate);
                float markMarginY = (21 * yRate);

                // The logo's right and bottom edges sit the scaled margin in from the image's
                // edges.
                float left = bitmap.getWidth() - waterMarkWidth - markMarginX;
                float top = bitmap.getHeight() - waterMarkHeight - markMarginY;

                RectF rectF = new RectF(left, top, left + waterMarkWidth, top + waterMarkHeight);

                Canvas canvas = new Canvas(bitmap);

                canvas.drawBitmap(watermarkBitmap, null, rectF, null);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

}
