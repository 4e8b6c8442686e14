/*
 * Uploads a user's photo, given as a content Uri, to an S3 bucket and returns a link to it, or ""
 * when any step fails. The transferUtility getter builds the S3 transfer client when its field is
 * null: it blocks until the AWS mobile client has initialized, then reads the region from a raw
 * JSON config. uploadUserPhoto runs on the IO dispatcher, where it decodes the Uri with Glide and
 * writes a JPEG to the app's external files directory. It then starts a public-read upload and
 * suspends until the transfer listener reports a final state, at which point buildLink maps the
 * object key to its link.
 */
package com.zenrenia.locat.core

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.Uri

import com.amazonaws.mobile.client.AWSMobileClient
import com.amazonaws.mobile.client.Callback
import com.amazonaws.mobile.client.UserStateDetails
import com.amazonaws.mobile.config.AWSConfiguration
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.amazonaws.regions.RegionUtils
import com.amazonaws.services.s3.AmazonS3Client
import com.amazonaws.services.s3.model.CannedAccessControlList
import com.amazonaws.services.s3.model.ObjectMetadata
import com.zenrenia.locat.LocatApp
import com.bumptech.glide.Glide

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale
import java.util.Scanner
import java.util.UUID
import java.util.concurrent.CountDownLatch

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import org.json.JSONException
import org.json.JSONObject

@SuppressLint("NewApi")
object AwsService {
    /**
     * value becomes the suffix of the local file name and so of the object key, e.g. Face gives
     * "<UUID>_face.jpg".
     */
    enum class PhotoType(val value: String) {
        Image("image"),
        Face("face"),
    }

    var transferUtility: TransferUtility? = null
        get() {
            if(field == null) {
                val ctx = LocatApp.context
                // The latch turns the asynchronous initialize into a blocking step. onResult and
                // onError both count down, so the wait ends whether or not initialization
                // succeeded, and the calling thread is held until then.
                val latch = CountDownLatch(1)
                AWSMobileClient.getInstance().initialize(ctx,
                        object : Callback<UserStateDetails> {
                            override fun onResult(result: UserStateDetails) {
                                latch.countDown()
                            }

                            override fun onError(e: Exception) {
                                latch.countDown()
                            }
                        })
                try {
                    latch.await()
                    val mobileClient = AWSMobileClient.getInstance()


                    val configResId: Int
                    try {
                        // Resolves the raw resource named awsconfiguration by name at runtime. A
                        // missing resource gives id 0, so openRawResource below fails, and that
                        // failure is rethrown as a RuntimeException.
                        configResId = ctx.resources.getIdentifier("awsconfiguration", "raw",
                                ctx.packageName)
                    } catch (e: Exception) {
                        throw RuntimeException("Failed to read awsconfiguration.json please check that it is correctly formed.",
                                e)
                    }

                    val root: JSONObject
                    try {
                        // Convert hardcoded json data into JsonObject to parse
                        val input = ctx.resources.openRawResource(configResId)
                        // Lines are joined with no separator, which JSON parsing tolerates because
                        // whitespace between tokens is optional.
                        val scanner = Scanner(input)
                        val builder = StringBuilder()
                        while (scanner.hasNextLine()) {
                            builder.append(scanner.nextLine())
                        }
                        scanner.close()
                        root = JSONObject(builder.toString())
                    } catch (e: Exception) {
                        throw RuntimeException("Failed to read awsconfiguration.json please check that it is correctly formed.",
                                e)
                    }

                    // pick the config of the intended key
                    var defaultConfig: JSONObject? = null
                    try {
                        val transferService = root.getJSONObject("S3TransferUtility")
                        // Accepts both config layouts: a "Default" entry under S3TransferUtility,
                        // or the settings placed directly under it. A missing S3TransferUtility
                        // key is swallowed here, leaving defaultConfig null.
                        val joDefault = if (transferService.has("Default"))
                            transferService.getJSONObject("Default")
                        else
                            transferService
                        defaultConfig = JSONObject(joDefault.toString())
                    } catch (ignore: JSONException) {

                    }

                    // region
                    val region = defaultConfig!!.getString("Region")
                    // The client authenticates through the mobile client's credentials and targets
                    // the region named by the config's "Region" value.
                    val s3Client = AmazonS3Client(mobileClient,
                            RegionUtils.getRegion(region))

                    return TransferUtility.builder()
                            .context(ctx.applicationContext)
                            .s3Client(s3Client)
                            .awsConfiguration(AWSConfiguration(ctx))
                            .build()
                } catch (e: InterruptedException) {
                    // Interruption or a JSON error is only logged; the getter then falls through
                    // and returns the backing field.
                    e.printStackTrace()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            return field
        }
        private set

    const val AWS_BUCKET_NAME = "locat"
    /**
     * Object keys take the form date/user/<uuid>/<UUID>_<type>.jpg.
     */
    const val AWS_BUCKET_KEY_USER = "date/user"

    // The "locat.files.url" setting points uploads' links at another host; the S3 bucket is the default.
    fun buildLink(key : String) : String {
        // The property value is used as a plain prefix, so it must end with a slash. With no
        // property set, the key is appended to the bucket's default address.
        return System.getProperty("locat.files.url", "https://s3.ap-northeast-2.amazonaws.com/$AWS_BUCKET_NAME/") + key
    }

    /**
     * Every failure path returns "" rather than throwing, so callers must treat an empty result as
     * "not uploaded".
     */
    suspend fun uploadUserPhoto(uuid : String, uri: Uri?, type: PhotoType) : String
        = withContext(Dispatchers.IO) {

            // Reading transferUtility may run the blocking AWS initialization; it happens here on
            // the IO dispatcher.
            val tu = transferUtility ?: return@withContext ""
            if(uri == null) return@withContext ""

            // get() blocks until Glide decodes the image, which this IO-dispatcher block
            // tolerates. An image that cannot be loaded gives "".
            val bitmap = try {
                Glide.with(LocatApp.context)
                    .asBitmap()
                    .load(uri)
                    .submit()
                    .get()
            } catch (e: Exception) {
                e.printStackTrace()
                return@withContext ""
            }

            var file : File? = null
            try {
                // A random UUID gives each upload its own file name, so repeated uploads for the
                // same user never collide.
                val uniqueName = UUID.randomUUID().toString().uppercase(Locale.getDefault())
                val dir = LocatApp.context.getExternalFilesDir(null)!!
                if(!dir.exists())
                    dir.mkdir()

                // A .nomedia file keeps the media scanner from indexing these JPEGs. Failing to
                // create it is only logged and does not stop the upload.
                val nomedia = File(dir, ".nomedia")
                if(!nomedia.exists()) {
                    try {
                        nomedia.createNewFile()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }

                file = File(dir, "${uniqueName}_${type.value}.jpg")

                val out = FileOutputStream(file)
                // Quality 100 keeps the re-encoded JPEG as close to the decoded bitmap as the
                // format allows.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                out.close()
            } catch (e: Exception) {
                // A file that could not be written in full is not uploaded.
                e.printStackTrace()
                return@withContext ""
            }

            if(file == null) return@withContext ""

            val metadata = ObjectMetadata()
            metadata.contentType = "image/jpeg"
            val keyPath = "$AWS_BUCKET_KEY_USER/$uuid/${file.name}"

            // PublicRead lets the link from buildLink be fetched without credentials.
            val observer = tu.upload(AWS_BUCKET_NAME, keyPath, file, metadata, CannedAccessControlList.PublicRead)


            // The coroutine stays suspended until the listener below resumes it with a link or "".
            return@withContext suspendCoroutine<String> { cont ->
                observer.setTransferListener(object : TransferListener {
                    var hasResumed = false

                    override fun onStateChanged(id: Int, state: TransferState) {
                        // Non-final states such as progress or waiting return early without
                        // resuming the coroutine.
                        val result = when(state) {
                            TransferState.COMPLETED -> buildLink(keyPath)
                            TransferState.FAILED, TransferState.CANCELED -> {
                                // A failed or cancelled transfer is also cancelled in the utility
                                // and yields "".
                                tu.cancel(id)
                                ""
                            }
                            else -> return
                        }

                        resume(result)
                    }

                    override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {}

                    override fun onError(id: Int, ex: Exception) {
                        // An error cancels the transfer as well and ends the wait with "".
                        tu.cancel(id)
                        resume("")
                    }

                    // resumes the continuation only once
                    fun resume(link : String) {
                        // Either callback can end the wait, and a continuation resumed twice
                        // throws. This flag turns any later call into a no-op.
                        if(hasResumed) return
                        cont.resume(link)
                        hasResumed = true
                    }
                })
            }
    }
}
