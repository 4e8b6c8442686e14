// Stand-in for the CameraView library (com.otaliastudios.cameraview.CameraListener): camera events.
package com.otaliastudios.cameraview;

public abstract class CameraListener {
    public void onPictureTaken(PictureResult result) {
    }
}
