/*
 * Makes temporary JPEG files and downscaled JPEG copies of images on disk. createImageThumbnail
 * first reads only the bounds, then decodes with a power-of-two sample size that keeps the longest
 * side at least maxSize. It scales exactly to maxSize only if the result is still larger, then
 * compresses to destPath.
 */
package com.client.mycommunity.activity.core.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    /**
     * A new empty file in the system temp directory.
     */
    public static File createTempFile() {
        try {
            return File.createTempFile("image", ".jpg");
        } catch (IOException e) {
            // Turns the checked exception into an unchecked one, so callers need no try block.
            throw new IllegalStateException("Cannot create temp file", e);
        }
    }

    /**
     * Writes a JPEG copy of srcPath to destPath, scaled so that its longest side is at most maxSize.
     */
    public static void createImageThumbnail(Context context, String srcPath, String destPath, int maxSize, int quality) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only pass: no pixels are allocated, only outWidth and outHeight are filled.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int longest = Math.max(options.outWidth, options.outHeight);
        // A file that cannot be decoded leaves no positive size, so it is rejected before any
        // pixels are loaded.
        if (longest <= 0) {
            throw new IOException("Cannot decode image: " + srcPath);
        }
        // Largest power of two that still leaves the longest side at least maxSize.
        int sampleSize = 1;
        // Example: longest 4000, maxSize 1000: 4000/2 = 2000 gives sample 2, 4000/4 = 1000 gives
        // 4, and 4000/8 = 500 stops, so the decoded longest side is 1000.
        while (longest / (sampleSize * 2) >= maxSize) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            throw new IOException("Cannot decode image: " + srcPath);
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Sampling often overshoots: longest 3000 with maxSize 1000 stops at sample 2, giving
        // 1500, which is scaled here by 1000/1500 down to 1000.
        if (Math.max(width, height) > maxSize) {
            float scale = (float) maxSize / Math.max(width, height);
            // Math.max(1, ...) keeps a very thin image from rounding a side down to 0.
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)),
                    Math.max(1, Math.round(height * scale)), true);
            // createScaledBitmap may return the same object when the size is unchanged, and
            // recycling it then would destroy the image still to be written.
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(destPath);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
                throw new IOException("Cannot write image: " + destPath);
            }
            out.flush();
        } finally {
            // Closing the stream and recycling the bitmap also happen when compress fails or
            // throws.
            IOUtil.close(out);
            bitmap.recycle();
        }
    }
}
