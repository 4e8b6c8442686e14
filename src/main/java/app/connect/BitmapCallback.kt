package app.connect

import android.graphics.Bitmap
import kotlinx.coroutines.launch

/**
 * Receives the captured picture and hands it to PictureUploadCoroutine in the fragment's scope.
 * A null bitmap only re-enables the capture button.
 */
class BitmapCallback(val fragment: ConnectFragment) : com.otaliastudios.cameraview.BitmapCallback {
    override fun onBitmapReady(bitmap: Bitmap?) {
        if (bitmap == null) {
            fragment.buttonCapture.isEnabled = true
            return
        }
        fragment.launch { PictureUploadCoroutine(this@BitmapCallback, bitmap).invokeSuspend() }
    }
}
