// Stand-in for the Android Image Cropper library (com.theartofdev.edmodo.cropper.CropImageActivity): asks for an
// image when none was given, crops its centre to the aspect ratio (upright per EXIF, longest side at most 2048 px),
// writes a JPEG to the cache dir and returns its Uri; RESULT_CANCELED when nothing was picked, 204 on failure.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {
    private static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) return;
        Uri source = getIntent().getParcelableExtra(CropImage.EXTRA_SOURCE);
        if (source != null) {
            crop(source);
        } else {
            // Opens only a content picker, whereas the library's chooser also offers camera apps
            // alongside galleries.
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(pick, PICK_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGE) return;
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            crop(data.getData());
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * Crops the centred rectangle at once and shows no screen, whereas the library's activity
     * shows the image so the user can move and resize the crop window before it saves.
     */
    private void crop(Uri source) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = open(source)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 2048) options.inSampleSize *= 2;
            Bitmap image;
            try (InputStream in = open(source)) {
                image = BitmapFactory.decodeStream(in, null, options);
            }
            if (image == null) throw new IOException("Not an image: " + source);
            int rotation;
            try (InputStream in = open(source)) {
                rotation = new ExifInterface(in).getRotationDegrees();
            }
            int ax = getIntent().getIntExtra(CropImage.EXTRA_ASPECT_X, 1);
            int ay = getIntent().getIntExtra(CropImage.EXTRA_ASPECT_Y, 1);
            int w = image.getWidth();
            int h = image.getHeight();
            if (rotation % 180 != 0) {
                int t = ax;
                ax = ay;
                ay = t;
            }
            int cw = w;
            int ch = h;
            if ((long) w * ay > (long) h * ax) cw = (int) ((long) h * ax / ay);
            else ch = (int) ((long) w * ay / ax);
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            Bitmap cropped = Bitmap.createBitmap(image, (w - cw) / 2, (h - ch) / 2, cw, ch, matrix, true);
            File out = new File(getCacheDir(), "cropped_" + System.nanoTime() + ".jpg");
            try (OutputStream os = new FileOutputStream(out)) {
                if (!cropped.compress(Bitmap.CompressFormat.JPEG, 90, os)) throw new IOException("JPEG encoding failed");
            }
            setResult(RESULT_OK, new Intent().putExtra(CropImage.EXTRA_RESULT, Uri.fromFile(out)));
        } catch (IOException | RuntimeException e) {
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE);
        }
        finish();
    }

    private InputStream open(Uri uri) throws IOException {
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) throw new IOException("Cannot open " + uri);
        return in;
    }
}
