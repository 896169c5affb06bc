package com.ixterio.amlaak.Classes;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Turns the logo, stamp and signature bitmaps into Base64 text for shared preferences and back.
 * PNG keeps the transparency of stamps and signatures.
 */
public class ConvertingDecodeImage {

    public static String bitmapToencodeTobase64(Bitmap image) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality 100 is ignored; the output size depends only on the
        // bitmap.
        image.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
    }

    /**
     * Returns null for null, empty or undecodable text, so a missing image just leaves the view
     * empty.
     */
    public static Bitmap decodeBase64ToBitmap(String input) {
        if (input == null || input.isEmpty())
            return null;
        try {
            byte[] bytes = Base64.decode(input, Base64.DEFAULT);
            // decodeByteArray returns null for bytes that are not an image rather than throwing.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            // Base64.decode throws this for malformed input.
            return null;
        }
    }
}
