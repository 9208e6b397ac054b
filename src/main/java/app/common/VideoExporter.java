/*
 * Renders an MP4 of an SVG drawing being filled in, one path per listed element id in list order,
 * and saves it to shared storage. saveVideo opens the destination (a MediaStore video entry or a
 * file in a public Pictures folder), derives the clip length from the element count, and hands the
 * stream to encodeFrames. encodeFrames paints paths cumulatively onto one bitmap and converts each
 * frame to semi-planar YUV, blending in an optional bottom-right logo. It feeds the frames to an
 * H.264 MediaCodec encoder, muxes them into a temporary MP4 and copies that file into the stream.
 * The first frame shows the finished picture, and the last second holds on the fully drawn result.
 */
package app.common;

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
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.ContextCompat;

import com.calvara.app.framework.GVApplication;

import art.color.planet.paint.R;
import app.svg.model.SvgDocument;
import app.svg.model.SvgDocument.DrawingElement;
import app.svg.model.SvgDocument.SvgPath;
import app.util.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class VideoExporter {
    private List<String> elementIds;
    private SvgDocument drawing;

    public VideoExporter(SvgDocument drawing, List<String> elementIds) {
        this.drawing = drawing;
        // The id list is copied, so the caller may change its own list afterwards. The drawing is
        // shared, and encodeFrames changes its paths' display colours.
        this.elementIds = new ArrayList<>(elementIds);
    }

    /**
     * Produces one frame in YUV420 semi-planar layout: a full Y plane, then U,V byte pairs, one
     * pair per 2×2 block taken from that block's top-left pixel without averaging. The watermark
     * is blended into the copied pixel array, not the bitmap, so the logo never sits under later
     * frames' drawing.
     */
    private static byte[] convertToYuv(Bitmap bitmap, Watermark watermark) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // For example, 1080×1080 gives 1,166,400 Y bytes plus 583,200 chroma bytes, 1,749,600 in
        // total.
        byte[] yuv = new byte[width * height * 3 / 2];

        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        if (watermark != null) {
            watermark.blend(pixels, width, height);
        }

        short Y, U, V, R, G, B;
        int index = 0;
        // the interleaved U/V plane follows the Y plane
        int uvIndex = width * height;
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                R = (short)((pixels[index] >> 16) & 0xff);
                G = (short)((pixels[index] >> 8) & 0xff);
                B = (short)(pixels[index] & 0xff);

                // RGB -> YUV
                Y = (short) (0.299 * R + 0.587 * G + 0.114 * B);
                // The luma weights are the BT.601 ones. U and V below are offset by 128, and each
                // value is clamped to 0–255 before narrowing to a byte.
                if (Y < 0) Y = 0; else if (Y > 255) Y = 255;
                yuv[index] = (byte)(Y);

                // Only even columns of even rows write chroma, so for even dimensions the pairs
                // fill exactly the remaining width×height/2 bytes.
                if (i % 2 == 0 && j % 2 == 0) {
                    U = (short)(-0.169 * R - 0.331 * G + 0.500 * B + 128);
                    if (U < 0) U = 0; else if (U > 255) U = 255;
                    V = (short)(0.500 * R - 0.419 * G - 0.081 * B + 128);
                    if (V < 0) V = 0; else if (V > 255) V = 255;

                    yuv[uvIndex++] = (byte) U;
                    yuv[uvIndex++] = (byte) V;
                }
                index++;
            }
        }
        return yuv;
    }

    /**
     * inScaled=false keeps the logo at its own pixel size regardless of screen density. The box
     * sits 21 px from the right and bottom edges of a fixed 1080×1080 frame; for example, a 200×80
     * logo gets left 859 and top 979.
     */
    private static Watermark loadWatermark() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        Bitmap bitmap = BitmapFactory.decodeResource(GVApplication.getAppContext().getResources(), R.drawable.music_logo, options);

        int margin = 21;
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        int left = 1080 - bitmapWidth - margin;
        int top = 1080 - bitmapHeight - margin;
        RectF bounds = new RectF(left, top, left + bitmapWidth, top + bitmapHeight);

        return new Watermark(bitmap, bounds);
    }

    /**
     * Returns false when the drawing or id list is null, when no destination can be created, or
     * when encoding fails; exceptions are printed and turned into false. On success a media-scan
     * broadcast is sent for the new entry or file.
     */
    public static boolean saveVideo(String image, SvgDocument drawing, List<String> elementIds, boolean watermark) {
        if (drawing == null || elementIds == null) {
            return false;
        }

        SimpleDateFormat now = new SimpleDateFormat("yyMMddHHmmss", Locale.ENGLISH);
        String filePath = "ColorPlanet_" + now.format(new Date()) + ".mp4";

        Uri resultUri = null;
        OutputStream stream = null;
        boolean saved = false;
        try {
            if (AppUtils.useMediaStore) {
                Context context = GVApplication.getAppContext();
                if (context == null) {
                    return false;
                }
                // 使用 MediaStore 方案，将视频保存到系统相册目录
                ContentResolver contentResolver = context.getContentResolver();
                ContentValues values = new ContentValues();// 先将MP4视频信息封装成ContentValues
                values.put(MediaStore.Video.Media.DISPLAY_NAME, filePath);
                values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
                values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + "/Color Planet");
                resultUri = contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                stream = contentResolver.openOutputStream(resultUri);
            } else {
                // 在 Pictures 目录下创建一个名为：Color Planet目录，将视频要保存到这个目录中
                File publicDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Color Planet");
                if (!publicDir.exists() && !publicDir.mkdirs()) {
                    return false;
                }

                File target = new File(publicDir, filePath);
                resultUri = Uri.fromFile(target);
                stream = new FileOutputStream(target);
            }

            // Clip length is count×1000 divided by a rate that grows with the count, plus one
            // second. For example, 600 elements give 600,000/150 = 4,000 ms plus 1,000, so 5,000
            // ms; with no elements the duration is exactly 1,000 ms.
            int count = elementIds.size();
            float total = count * 1000.0f;
            float result;

            if (count <= 500) {
                result = total / 120f;
            } else if (count <= 1000) {
                result = total / 150f;
            } else if (count <= 1500) {
                result = total / 180f;
            } else if (count <= 2000) {
                result = total / 200f;
            } else {
                result = total / 210f;
            }

            // The extra 1,000 ms is the tail after the last path, because encodeFrames spreads the
            // elements over duration − 1000.
            long duration = ((long)result + 1000);
            VideoExporter exporter = new VideoExporter(drawing, elementIds);
            saved = exporter.encodeFrames(stream, 1080, 1080, duration, watermark);

            if (saved && resultUri != null) {
                GVApplication.getAppContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, resultUri));
            }
            return saved;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // On failure only a MediaStore entry is removed, so no half-written entry stays in the
            // collection; a file written on the other path is left in place.
            if (!saved && AppUtils.useMediaStore && resultUri != null) {
                try {
                    GVApplication.getAppContext().getContentResolver().delete(resultUri, null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * MediaMuxer writes to a file path, so the video is built in temp.mp4 under the paint root
     * directory and then copied into outputStream. The stream is closed here on every exit. If an
     * older temp file cannot be deleted, the export fails at once.
     */
    public boolean encodeFrames(OutputStream outputStream, int width, int height, long duration, boolean waterMark) {
        InputStream inputStream = null;
        MediaMuxer muxer = null;
        MediaCodec encoder = null;
        try {
            long presentationTimeUs = 0;
            long presentationTimeMs = 0;
            long elementIndex = 0;
            int trackIndexInMuxer = 0;
            int frameCount = 0;

            File target = new File(PaintFileStore.getPaintRootDir(), "temp.mp4");
            if (target.exists() && !target.delete()) {
                return false;
            }

            muxer = new MediaMuxer(target.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            // The encoder is set to 2 Mbit/s, 30 fps and a key frame every 5 s; the semi-planar
            // colour format must match the layout that convertToYuv writes.
            MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
            format.setInteger(MediaFormat.KEY_BIT_RATE, 2000000);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 5);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);

            encoder = MediaCodec.createEncoderByType("video/avc");
            encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            encoder.start();

            float imageWidth;
            // imageHeight first holds the viewBox aspect ratio. A wide drawing gets the full width
            // and any other the full height, and the area is centred; for example, a 2:1 viewBox
            // in 1080×1080 gives 1080×540 at top 270.
            float imageHeight = drawing.getViewBox().width() / drawing.getViewBox().height();
            if (imageHeight > 1.0f) {
                imageWidth = width;
                imageHeight = imageWidth / imageHeight;
            } else {
                imageWidth = imageHeight * height;
                imageHeight = height;
            }

            float left = ((float)width - imageWidth) / 2;
            float top = ((float)height - imageHeight) / 2;
            RectF bounds = new RectF(left, top, left + imageWidth, top + imageHeight);

            Watermark watermark = null;
            if (waterMark) {
                watermark = loadWatermark();
            }

            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            int color = ContextCompat.getColor(GVApplication.getAppContext(), R.color.editor_bg_color);

            Matrix matrix = new Matrix();
            // One bitmap serves the whole video. It starts with white, the editor-coloured picture
            // area and the rendered drawing, and each frame only adds the newly reached paths to
            // it.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            paint.setColor(color);
            canvas.drawRect(bounds, paint);
            canvas.drawPicture(this.drawing.renderToPicture(width, height, matrix));

            ByteBuffer[] inputBuffers = encoder.getInputBuffers();
            ByteBuffer[] outputBuffers = encoder.getOutputBuffers();

            while (true) {
                int inputBufferIndex = encoder.dequeueInputBuffer(100);
                if (inputBufferIndex >= 0) {
                    // Timestamps step by about 33,333 µs, giving 30 fps.
                    presentationTimeUs = (long)(frameCount * 33333.332f);
                    presentationTimeMs = presentationTimeUs / 1000;

                    // The number of drawn elements grows linearly over duration − 1000 ms and is
                    // clamped to the last index. For 600 elements and 5,000 ms, frame 31 is at
                    // 1,033 ms, and 600×1,033/4,000 − 1 = 153. With duration exactly 1,000 ms the
                    // divisor is zero, and the long division throws into the catch, which returns
                    // false.
                    long endIndex = (elementIds.size() * presentationTimeMs / (duration - 1000)) - 1;
                    if (endIndex >= elementIds.size()) {
                        endIndex = elementIds.size() - 1;
                    }

                    Canvas c2 = new Canvas(bitmap);
                    c2.save();
                    c2.setMatrix(matrix);

                    for (; elementIndex <= endIndex; ++elementIndex) {
                        DrawingElement element = drawing.getElementById(elementIds.get((int)elementIndex));
                        if (element instanceof SvgPath) {
                            SvgPath drawingPathNode = (SvgPath)element;
                            paint.setColor(drawingPathNode.getFillColor());
                            c2.drawPath(drawingPathNode.getPath(), paint);
                        }
                    }

                    c2.restore();

                    // Keeps elementIndex on the first undrawn path. At frame 0, endIndex is −1, so
                    // nothing is drawn yet and the index stays 0.
                    elementIndex = endIndex + 1;
                    byte[] data;
                    // Frame 0 skips the cumulative bitmap. Every listed path gets its fill colour
                    // as its display colour, and a fresh bitmap of the whole drawing is encoded,
                    // so the clip opens on the finished picture. These colour changes remain on
                    // the shared drawing.
                    if (frameCount > 0) {
                        data = convertToYuv(bitmap, watermark);
                    } else {
                        Iterator<String> iterator = elementIds.iterator();
                        while (true) {
                            if (!iterator.hasNext()) {
                                Bitmap b1 = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                                Canvas c3 = new Canvas(b1);
                                c3.drawColor(Color.WHITE);
                                paint.setColor(color);
                                c3.drawRect(bounds, paint);
                                c3.drawPicture(this.drawing.renderToPicture(width, height, new Matrix()));
                                data = convertToYuv(b1, watermark);
                                break;
                            }

                            DrawingElement drawingNode = drawing.getElementById(iterator.next());
                            if (drawingNode instanceof SvgPath) {
                                SvgPath drawingPathNode = (SvgPath)drawingNode;
                                drawingPathNode.setDisplayColor(drawingPathNode.getFillColor());
                            }
                        }
                    }

                    ByteBuffer inputBuffer = inputBuffers[inputBufferIndex];
                    inputBuffer.clear();
                    // The whole frame goes in with one put, so the codec input buffer must hold
                    // width×height×3/2 bytes.
                    inputBuffer.put(data);

                    encoder.queueInputBuffer(inputBufferIndex, 0, data.length, presentationTimeUs, 0);
                    frameCount += 1;
                }

                int outputBufferIndex = encoder.dequeueOutputBuffer(info, 100);
                // The muxer track can be added only once the encoder reports its output format,
                // and writeSampleData needs a started muxer. Buffers of size zero are released
                // without being written.
                if (outputBufferIndex != MediaCodec.INFO_TRY_AGAIN_LATER) {
                    if (outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        trackIndexInMuxer = muxer.addTrack(encoder.getOutputFormat());
                        muxer.start();
                    } else if (outputBufferIndex >= 0) {
                        ByteBuffer outputBuffer = outputBuffers[outputBufferIndex];

                        if (info.size != 0) {
                            outputBuffer.position(info.offset);
                            outputBuffer.limit(info.offset + info.size);

                            muxer.writeSampleData(trackIndexInMuxer, outputBuffer, info);
                        }

                        encoder.releaseOutputBuffer(outputBufferIndex, false);
                    }
                }

                // The loop stops once a queued frame's time reaches the duration, so a 5,000 ms
                // clip gets about 151 frames. Time advances only when an input buffer was
                // obtained.
                if (presentationTimeMs >= duration) {
                    break;
                }
            }

            // An empty buffer flagged end-of-stream is queued once. Output is then written until a
            // buffer returns with that flag, so frames still held by the encoder reach the muxer.
            boolean eosQueued = false;
            while (true) {
                if (!eosQueued) {
                    int eosIndex = encoder.dequeueInputBuffer(100);
                    if (eosIndex >= 0) {
                        encoder.queueInputBuffer(eosIndex, 0, 0, presentationTimeUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        eosQueued = true;
                    }
                }

                int outputBufferIndex = encoder.dequeueOutputBuffer(info, 100);
                if (outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    trackIndexInMuxer = muxer.addTrack(encoder.getOutputFormat());
                    muxer.start();
                } else if (outputBufferIndex >= 0) {
                    ByteBuffer outputBuffer = outputBuffers[outputBufferIndex];
                    if (info.size != 0) {
                        outputBuffer.position(info.offset);
                        outputBuffer.limit(info.offset + info.size);
                        muxer.writeSampleData(trackIndexInMuxer, outputBuffer, info);
                    }
                    encoder.releaseOutputBuffer(outputBufferIndex, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        break;
                    }
                }
            }

            encoder.stop();
            encoder.release();
            // Set to null after release so that the finally block does not release the encoder or
            // muxer a second time.
            encoder = null;
            muxer.stop();
            muxer.release();
            muxer = null;

            inputStream = new FileInputStream(target);
            byte[] bytes = new byte[8192];
            int length;
            while ((length = inputStream.read(bytes)) > 0) {
                outputStream.write(bytes, 0, length);
                outputStream.flush();
            }

            // the video is already written, so a leftover temp file does not fail the export
            if (target.exists()) {
                target.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (encoder != null) {
                try {
                    encoder.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (muxer != null) {
                try {
                    muxer.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return true;
    }

    /**
     * Holds the logo's pixels and its integer box in frame coordinates. The box must lie inside
     * the frame given to blend, because blend indexes frame pixels by row times the frame width.
     */
    private static class Watermark {
        private Rect bounds = new Rect();
        private int[] pixels;

        /**
         * Source-over blend using the logo's alpha, with a fully opaque result. Alpha 128 gives a
         * weight of about 0.502, so a frame red of 200 under a logo red of 0 becomes 99.
         */
        private void blend(int[] target, int width, int height) {
            int imageWidth = bounds.width();
            int imageHeight = bounds.height();

            for (int y = 0; y < imageHeight; y++) {
                int topOffset = (bounds.top + y) * width;
                int bitmapOffset = bounds.width() * y;

                for (int x = 0; x < imageWidth; x++) {
                    int index = topOffset + bounds.left + x;
                    int color = target[index];

                    int r1 = Color.red(color);
                    int g1 = Color.green(color);
                    int b1 = Color.blue(color);

                    int color2 = pixels[bitmapOffset + x];
                    int r2 = Color.red(color2);
                    int g2 = Color.green(color2);
                    int b2 = Color.blue(color2);
                    float factor2 = Color.alpha(color2) / 255f;
                    float factor1 = 1.0f - factor2;

                    target[index] = Color.argb(255, (int) (r1 * factor1 + r2 * factor2), (int) (g1 * factor1 + g2 * factor2), (int) (b1 * factor1 + b2 * factor2));
                }
            }
        }

        private Watermark(Bitmap bitmap, RectF bounds) {
            bounds.round(this.bounds);

            int width = this.bounds.width();
            int height = this.bounds.height();

            pixels = new int[width * height];
            // Copies width×height pixels from the top-left of the bitmap, which is the whole logo
            // because the box was built from the bitmap's own size.
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        }
    }
}
