// Stand-in for the CameraView library (com.otaliastudios.cameraview.PictureResult): a taken picture. With no camera,
// its bitmap is a generated 1080x1440 solid colour (orange from the back camera, blue from the front one).
package com.otaliastudios.cameraview;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.otaliastudios.cameraview.controls.Facing;

public class PictureResult {
    private static final int WIDTH = 1080;
    private static final int HEIGHT = 1440;
    private final Facing facing;

    PictureResult(Facing facing) {
        this.facing = facing;
    }

    public Facing getFacing() {
        return facing;
    }

    public void toBitmap(BitmapCallback callback) {
        toBitmap(WIDTH, HEIGHT, callback);
    }

    /** The picture scaled down to fit maxWidth x maxHeight, handed to the callback on the main looper. */
    public void toBitmap(int maxWidth, int maxHeight, BitmapCallback callback) {
        float scale = Math.min(1f, Math.min(maxWidth / (float) WIDTH, maxHeight / (float) HEIGHT));
        int w = Math.max(1, Math.round(WIDTH * scale));
        int h = Math.max(1, Math.round(HEIGHT * scale));
        new Handler(Looper.getMainLooper()).post(() -> {
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(facing == Facing.FRONT ? 0xFF3F51B5 : 0xFFFF9800);
            callback.onBitmapReady(bitmap);
        });
    }
}
