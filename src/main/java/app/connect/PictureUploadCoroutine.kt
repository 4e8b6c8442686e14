/*
 * Saves the bitmap on the IO dispatcher, then opens the post screen with the resulting Uri, if
 * any.
 */
package app.connect

import android.graphics.Bitmap
import android.net.Uri
import app.analytics.CaptureBitmapSaver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PictureUploadCoroutine(
    private val owner: BitmapCallback,
    private val bitmap: Bitmap
) {

    suspend fun invokeSuspend() {
        val captureUri: Uri? = withContext(Dispatchers.IO) {
            CaptureBitmapSaver(bitmap)
        }

        captureUri?.let {
            owner.fragment.openPostActivity(it)
        }

        // Runs even when no Uri came back, so a failed save still re-enables capture.
        owner.fragment.buttonCapture.isEnabled = true
    }
}
