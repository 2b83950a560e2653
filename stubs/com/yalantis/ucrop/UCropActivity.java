// Stand-in for uCrop's crop screen (com.yalantis.ucrop.UCropActivity, not served here): crops the
// input image to the largest centred area of the asked aspect ratio, scales it down to fit the
// largest size, writes it as JPEG to the output URI and returns RESULT_OK with that URI (extra
// UCrop.EXTRA_OUTPUT_URI) to the caller's onActivityResult; RESULT_CANCELED when the image cannot be
// read or written. It crops at once, with no screen of its own.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri output = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            crop(intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI), output,
                    intent.getFloatExtra("com.yalantis.ucrop.AspectRatioX", 0f), intent.getFloatExtra("com.yalantis.ucrop.AspectRatioY", 0f),
                    intent.getIntExtra("com.yalantis.ucrop.MaxSizeX", 0), intent.getIntExtra("com.yalantis.ucrop.MaxSizeY", 0));
            // uCrop also returns the crop's width, height, offsets and aspect ratio as extras,
            // while this stub returns only the URI.
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (IOException e) {
            // The library reports a failure as UCrop.RESULT_ERROR with the throwable in its error
            // extra, while this stub returns RESULT_CANCELED with no extra.
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private void crop(Uri input, Uri output, float ratioX, float ratioY, int maxWidth, int maxHeight) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        decode(input, bounds);
        // Halves the decoded size while it stays at least the largest size, to spare memory.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (maxWidth > 0 && maxHeight > 0
                && bounds.outWidth / (options.inSampleSize * 2) >= maxWidth
                && bounds.outHeight / (options.inSampleSize * 2) >= maxHeight) {
            options.inSampleSize *= 2;
        }
        Bitmap image = decode(input, options);
        if (image == null) {
            throw new IOException("cannot decode " + input);
        }
        float width = image.getWidth();
        float height = image.getHeight();
        if (ratioX > 0f && ratioY > 0f) {
            if (width * ratioY > height * ratioX) {
                width = height * ratioX / ratioY;
            } else {
                height = width * ratioY / ratioX;
            }
        }
        float scale = 1f;
        if (maxWidth > 0 && maxHeight > 0) {
            scale = Math.min(1f, Math.min(maxWidth / width, maxHeight / height));
        }
        Bitmap cropped = Bitmap.createBitmap(Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), Bitmap.Config.ARGB_8888);
        float left = (image.getWidth() - width) / 2f;
        float top = (image.getHeight() - height) / 2f;
        new Canvas(cropped).drawBitmap(image, new Rect(Math.round(left), Math.round(top), Math.round(left + width), Math.round(top + height)),
                new Rect(0, 0, cropped.getWidth(), cropped.getHeight()), new Paint(Paint.FILTER_BITMAP_FLAG));
        try (OutputStream out = "file".equals(output.getScheme())
                ? new FileOutputStream(output.getPath()) : getContentResolver().openOutputStream(output)) {
            if (out == null || !cropped.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("cannot write " + output);
            }
        }
    }

    private Bitmap decode(Uri uri, BitmapFactory.Options options) throws IOException {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }
}
