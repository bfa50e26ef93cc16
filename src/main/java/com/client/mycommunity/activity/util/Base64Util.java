/*
 * Turns a Bitmap, or an image file decoded at reduced size, into a Base64 string of its JPEG
 * bytes. The path overload decodes the file, hands the bitmap to the Bitmap overload and then
 * recycles it.
 */
package com.client.mycommunity.activity.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Base64编码工具类
 */
public class Base64Util {

    /**

     * 将bitmap转换成base64字符串

     * @return base64 字符串

     */

    public static String bitmapToBase64(Bitmap bitmap) {

        // Stays null when the bitmap is null or compression throws, and that null is what callers
        // receive.
        String result = null;

        ByteArrayOutputStream baos = null;

        try {

            if (bitmap != null) {

                baos = new ByteArrayOutputStream();

                // Quality 100 is the highest JPEG quality setting, and Base64.DEFAULT wraps the
                // encoded text with line breaks.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);


                baos.flush();

                baos.close();


                byte[] bitmapBytes = baos.toByteArray();

                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);

            }

        } catch (IOException e) {

            e.printStackTrace();

        } finally {

            try {

                if (baos != null) {

                    baos.flush();

                    baos.close();

                }

            } catch (IOException e) {

                e.printStackTrace();

            }

        }

        return result;

    }

    public static String bitmapToBase64(String path, int maxHeight, int maxWidth) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first decode only fills in the image's width and height, without allocating pixels.
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(path, options);

        int photoW = options.outWidth;

        int photoH = options.outHeight;

        // Integer division picks the larger shrink ratio: a 4000x3000 photo with limits of
        // 1000x1000 gives max(4, 3) = 4 and decodes to about 1000x750.
        int scaleFactor = Math.max(photoW/maxWidth, photoH/maxHeight);

        options.inJustDecodeBounds = false;

        options.inSampleSize = scaleFactor;

        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        String base64 = bitmapToBase64(bitmap);
        if (bitmap != null) {
            bitmap.recycle();
        }

        return base64;
    }

}
