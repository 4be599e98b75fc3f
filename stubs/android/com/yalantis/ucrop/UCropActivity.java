// Stand-in for the uCrop library's com.yalantis.ucrop.UCropActivity: crops without user interaction, then finishes.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Centre-crops the source image to the requested aspect ratio, scales it down to the maximum size,
 * writes it to the destination and returns RESULT_OK with the output Uri. On failure it returns
 * RESULT_CANCELED with no output.
 */
public class UCropActivity extends Activity {
    private static final String TAG = "UCropActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        String title = in.getStringExtra(UCrop.EXTRA_TITLE);
        if (title != null) {
            setTitle(title);
        }
        Uri source = in.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri destination = in.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            crop(in, source, destination);
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, destination));
        } catch (Exception e) {
            Log.e(TAG, "crop failed", e);
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private void crop(Intent in, Uri source, Uri destination) throws IOException {
        if (source == null || destination == null) {
            throw new IOException("missing source or destination");
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        InputStream is = open(source);
        try {
            BitmapFactory.decodeStream(is, null, bounds);
        } finally {
            is.close();
        }
        int w = bounds.outWidth;
        int h = bounds.outHeight;
        if (w <= 0 || h <= 0) {
            throw new IOException("not an image: " + source);
        }

        // Crop rectangle in source pixels, centred.
        float ax = in.getFloatExtra(UCrop.EXTRA_ASPECT_X, 0);
        float ay = in.getFloatExtra(UCrop.EXTRA_ASPECT_Y, 0);
        float cropW = w;
        float cropH = h;
        if (ax > 0 && ay > 0) {
            if ((float) w / h > ax / ay) {
                cropW = h * ax / ay;
            } else {
                cropH = w * ay / ax;
            }
        }

        // Final size: the crop scaled down (never up) to fit the maximum size.
        int maxW = in.getIntExtra(UCrop.EXTRA_MAX_WIDTH, 0);
        int maxH = in.getIntExtra(UCrop.EXTRA_MAX_HEIGHT, 0);
        float scale = 1f;
        if (maxW > 0) {
            scale = Math.min(scale, maxW / cropW);
        }
        if (maxH > 0) {
            scale = Math.min(scale, maxH / cropH);
        }
        int outW = Math.max(1, Math.round(cropW * scale));
        int outH = Math.max(1, Math.round(cropH * scale));

        // Decode subsampled as far as the final size allows, to save memory.
        int sample = 1;
        while (cropW / (sample * 2) >= outW && cropH / (sample * 2) >= outH) {
            sample *= 2;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        Bitmap decoded;
        is = open(source);
        try {
            decoded = BitmapFactory.decodeStream(is, null, opts);
        } finally {
            is.close();
        }
        if (decoded == null) {
            throw new IOException("cannot decode " + source);
        }
        float fx = (float) decoded.getWidth() / w;
        float fy = (float) decoded.getHeight() / h;
        int cw = Math.max(1, Math.min(decoded.getWidth(), Math.round(cropW * fx)));
        int ch = Math.max(1, Math.min(decoded.getHeight(), Math.round(cropH * fy)));
        int x = (decoded.getWidth() - cw) / 2;
        int y = (decoded.getHeight() - ch) / 2;
        Bitmap cropped = Bitmap.createBitmap(decoded, x, y, cw, ch);
        Bitmap result = Bitmap.createScaledBitmap(cropped, outW, outH, true);

        String formatName = in.getStringExtra(UCrop.EXTRA_FORMAT);
        Bitmap.CompressFormat format = formatName == null
                ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.valueOf(formatName);
        int quality = in.getIntExtra(UCrop.EXTRA_QUALITY, 90);
        ByteArrayOutputStream encoded = new ByteArrayOutputStream();
        if (!result.compress(format, quality, encoded)) {
            throw new IOException("cannot encode " + destination);
        }
        OutputStream os = openOut(destination);
        try {
            encoded.writeTo(os);
        } finally {
            os.close();
        }
    }

    private InputStream open(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return new FileInputStream(new File(uri.getPath()));
        }
        InputStream is = getContentResolver().openInputStream(uri);
        if (is == null) {
            throw new IOException("cannot open " + uri);
        }
        return is;
    }

    private OutputStream openOut(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            File file = new File(uri.getPath());
            File dir = file.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            return new FileOutputStream(file);
        }
        OutputStream os = getContentResolver().openOutputStream(uri);
        if (os == null) {
            throw new IOException("cannot open " + uri);
        }
        return os;
    }
}
