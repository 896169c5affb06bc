// Stand-in for ImagePicker of the android-image-picker library (com.mvc.imagepicker), which
// cannot be obtained here. A small stand-in: asks the system for an image and reads the picked
// content Uri back as a Bitmap or as a file copied into the cache directory.
package com.mvc.imagepicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class ImagePicker {

    private static int minWidth = 0, minHeight = 0;

    private ImagePicker() {
    }

    /** The decoded Bitmap is downsampled, by powers of two, only while it stays at least this large. */
    public static void setMinQuality(int width, int height) {
        minWidth = width;
        minHeight = height;
    }

    /** Starts the system picker for any image; the result comes to the activity's onActivityResult. */
    public static void pickImage(Activity activity, int requestCode) {
        // Only content pickers are offered here; the library's pickImage also lists camera apps in
        // its chooser.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(intent, requestCode);
    }

    /** The picked image, or null when the pick was cancelled or the image cannot be read. */
    public static Bitmap getImageFromResult(Context context, int requestCode, int resultCode, Intent data) {
        Uri uri = pickedUri(resultCode, data);
        if (uri == null) return null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            int sample = 1;
            while ((minWidth > 0 || minHeight > 0) && options.outWidth / (sample * 2) >= minWidth
                    && options.outHeight / (sample * 2) >= minHeight) {
                sample *= 2;
            }
            BitmapFactory.Options decode = new BitmapFactory.Options();
            decode.inSampleSize = sample;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, decode);
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** Path of a cache-directory copy of the picked image, or null when cancelled or unreadable. */
    public static String getImagePathFromResult(Context context, int requestCode, int resultCode, Intent data) {
        Uri uri = pickedUri(resultCode, data);
        if (uri == null) return null;
        File file = new File(context.getCacheDir(), "picked_image_" + requestCode + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) return null;
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
            return file.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private static Uri pickedUri(int resultCode, Intent data) {
        return resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
    }
}
