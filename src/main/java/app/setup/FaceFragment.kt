/*
 * Setup step for choosing a profile face photo. It shares the activity-scoped UserViewModel and
 * observes both the stored user and a picked photo Uri. Either source, when it has a face, loads
 * that face into the image with Glide and enables the action button. Clicks on the card and the
 * button go through FaceClickListener to onNext and uploadFace. The isLast argument from
 * newInstance swaps the button icon to a check.
 */
package app.setup

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.analytics.SnackbarHelper
import app.ui2.BaseFragment
import com.zenrenia.locat.R
import com.zenrenia.locat.core.ApiService
import com.zenrenia.locat.core.AwsService
import com.zenrenia.locat.data.User
import com.zenrenia.locat.data.UserViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.card.MaterialCardView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import kotlinx.coroutines.launch
import app.analytics.LocatHelper

class FaceFragment : BaseFragment() {

    /**
     * Holds the latest non-null Uri from userFaceUriLiveData; while null, uploadFace reports the
     * saved face instead of uploading.
     */
    private var faceUri: Uri? = null
    /**
     * Public so FaceClickListener can call onNext on it; it is set only when the host implements
     * SetupListener.
     */
    var listener: SetupListener? = null

    private lateinit var viewModel: UserViewModel
    private lateinit var cardImage: MaterialCardView
    private lateinit var imageView: ImageView
    private lateinit var actionButton: FloatingActionButton

    companion object {
        fun newInstance(isLast: Boolean): FaceFragment {
            val fragment = FaceFragment()
            val args = Bundle()
            args.putBoolean(
                "keyIsLast",
                isLast
            )
            fragment.arguments = args
            return fragment
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is SetupListener) {
            listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = activity
            ?: throw Exception("Invalid Activity")
        // Scoped to the activity, so the instance outlives this fragment's re-creation and is
        // shared with other code using the activity's provider.
        viewModel = ViewModelProvider(activity).get(
            UserViewModel::class.java
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(
            R.layout.fragment_face, container, false
        )
        cardImage = view.findViewById(R.id.card_image)
        cardImage.setOnClickListener(FaceClickListener(0, this))
        imageView = view.findViewById(R.id.image_view)
        imageView.background = null
        actionButton = view.findViewById(R.id.action_button)
        // Stays disabled until one of the observers below sees a saved face or a picked Uri.
        actionButton.isEnabled = false
        LocatHelper.attachTouchAnimation(actionButton)

        actionButton.setOnClickListener(FaceClickListener(1, this))
        arguments?.let { arguments ->
            if (arguments.getBoolean("keyIsLast")) {
                actionButton.setImageResource(R.drawable.ic_check)
            }
        }

        // Both observers are bound to viewLifecycleOwner, so they stop when this view is
        // destroyed.
        viewModel.userLiveData().observe(
            viewLifecycleOwner,
            Observer<User> { user ->
                if (user.face.isNotEmpty()) {
                    // An empty face string is skipped, leaving the button and image as they were.
                    actionButton.isEnabled = true
                    val faceImage = user.face
                    Glide.with(imageView)
                        .load(faceImage)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(imageView)
                }
            })

        viewModel.userFaceUriLiveData().observe(
            viewLifecycleOwner,
            Observer<Uri?> { face ->
                if (face != null) {
                    // Null emissions are ignored, so an earlier pick stays in faceUri.
                    faceUri = face
                    actionButton.isEnabled = true
                    Glide.with(imageView)
                        .load(face)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(imageView)
                }
            })

        return view
    }

    /**
     * With no picked face, the saved face is reported unchanged, and nothing is reported if the
     * user is null. Otherwise the photo is uploaded first, and the result is passed to
     * onFaceChanged.
     */
    fun uploadFace() {
        launch {

            // No new photo picked: keep the face the user already has
            if (faceUri == null) {
                // This is the LiveData's current value; if no user has been posted yet, it is null
                // and no face is reported.
                val user = viewModel.userLiveData().value
                if (user != null) {
                    val savedFace = user.face
                    listener?.onFaceChanged(savedFace)
                }
                return@launch
            }

            showProgressDialog()
            // The upload is made under the signed-in user's uuid.
            val myUuid = ApiService.me.uuid

            val face = AwsService.uploadUserPhoto(
                myUuid, faceUri,
                AwsService.PhotoType.Face
            )
            // The dialog is hidden before the result is checked, so both branches leave it closed.
            hideProgressDialog()

            // An empty result counts as a failed upload. An error snackbar is shown, the listener
            // is not called, and faceUri is kept, so pressing the button again retries the upload.
            if (face.isEmpty()) {
                SnackbarHelper.showTopSnackbar(
                    view,
                    getString(R.string.error_image)
                )
            } else {
                listener?.onFaceChanged(face)
            }
        }
    }
}
