package app.analytics

import android.graphics.Bitmap
import android.net.Uri
import com.zenrenia.locat.LocatApp
import java.io.File
import java.io.FileOutputStream

/**
 * Saves a captured picture as a JPEG in the app's cache and gives its Uri, or null when the file
 * cannot be written. Blocks, so it runs on Dispatchers.IO.
 */
fun CaptureBitmapSaver(bitmap: Bitmap): Uri? = try {
    val file = File(LocatApp.context.cacheDir, "capture_${System.currentTimeMillis()}.jpg")
    FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
    Uri.fromFile(file)
} catch (e: Exception) {
    e.printStackTrace()
    null
}
