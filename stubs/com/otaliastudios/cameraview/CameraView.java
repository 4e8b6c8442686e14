// Stand-in for the CameraView library (com.otaliastudios.cameraview.CameraView): a device stand-in with no camera.
// It is open while its lifecycle owner is resumed (or between open() and close()); takePicture() then hands every
// listener a PictureResult, on the main looper, whose bitmap is generated (a solid colour per facing).
package com.otaliastudios.cameraview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.otaliastudios.cameraview.controls.Facing;

import java.util.ArrayList;
import java.util.List;

public class CameraView extends FrameLayout implements DefaultLifecycleObserver {
    private final List<CameraListener> listeners = new ArrayList<>();
    private Lifecycle lifecycle;
    private Facing facing = Facing.BACK;
    private boolean opened;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF000000);
    }

    public void setLifecycleOwner(LifecycleOwner owner) {
        if (lifecycle != null) lifecycle.removeObserver(this);
        lifecycle = owner == null ? null : owner.getLifecycle();
        if (lifecycle != null) lifecycle.addObserver(this);
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        open();
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        close();
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        close();
        listeners.clear();
        owner.getLifecycle().removeObserver(this);
        lifecycle = null;
    }

    public void open() {
        opened = true;
    }

    public void close() {
        opened = false;
    }

    public void addCameraListener(CameraListener listener) {
        if (listener != null) listeners.add(listener);
    }

    public Facing getFacing() {
        return facing;
    }

    public void setFacing(Facing facing) {
        this.facing = facing;
        setBackgroundColor(facing == Facing.FRONT ? 0xFF303F9F : 0xFF000000);
    }

    public Facing toggleFacing() {
        setFacing(facing == Facing.BACK ? Facing.FRONT : Facing.BACK);
        return facing;
    }

    /** Does nothing while the camera is closed, like a real camera. */
    public void takePicture() {
        if (!opened) return;
        PictureResult result = new PictureResult(facing);
        new Handler(Looper.getMainLooper()).post(() -> {
            for (CameraListener l : new ArrayList<>(listeners)) l.onPictureTaken(result);
        });
    }
}
