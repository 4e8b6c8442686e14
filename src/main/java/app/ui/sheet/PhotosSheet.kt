/*
 * Presents a three-column grid of photos in a tall bottom sheet and hands the chosen photos to
 * onPhotosSelected. Photos come from PhotosViewModel's LiveData and are pushed into PhotosAdapter.
 * Scrolling near the end asks the view model for more. Each onResume runs a permission check
 * through LocatHelper, which reports back through onToggle: on grant it fetches with true as the
 * second argument, and on denial it opens PermissionActivity. A tap selects a single photo and
 * enables confirm; with hideConfirm the tap confirms at once.
 */
package app.ui.sheet

import android.content.DialogInterface
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.PermissionRequestCode
import app.analytics.ToggleListener
import app.ui.list.PhotoItemListener
import app.ui.list.PhotosAdapter
import com.zenrenia.locat.LocatApp
import com.zenrenia.locat.R
import com.zenrenia.locat.data.Photo
import com.zenrenia.locat.data.PhotosViewModel
import com.zenrenia.locat.view.main.PermissionActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import app.analytics.LocatHelper

class PhotosSheet(
    private val hideConfirm: Boolean = true,
    private val onPhotosSelected: ((List<Photo>) -> Unit)? = null
) : ScopedBottomSheet(), ToggleListener {

    private val viewModel: PhotosViewModel by viewModels {
        // The ViewModel is scoped to this fragment and backed by its saved state, with
        // LocatApp.context as the Application and no default arguments.
        SavedStateViewModelFactory(LocatApp.context, this, null)
    }
    private lateinit var adapter: PhotosAdapter
    private lateinit var buttonConfirm: MaterialButton
    /**
     * The click handler replaces this with a one-item list on each tap.
     */
    var selectedPhotos: List<Photo> = ArrayList()

    companion object Factory {
        fun create(
            hideConfirm: Boolean,
            onPhotosSelected: ((List<Photo>) -> Unit)?
        ) = PhotosSheet(hideConfirm, onPhotosSelected)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setStyle(STYLE_NORMAL, R.style.DimmedPhotosSheetDialog)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        dialog?.apply {
            setCanceledOnTouchOutside(true)
            setOnShowListener(FullHeightOnShowListener)
        }
        val view: View = inflater.inflate(R.layout.sheet_photos, container, false)
        // The listener reads buttonConfirm, which is assigned further down; this works because
        // taps arrive only after onCreateView returns.
        adapter = PhotosAdapter(object : PhotoItemListener {
            override fun onPhotoClick(photo: Photo, position: Int) {
                // A tap picks that photo; with the confirm button hidden it is handed over at once.
                selectedPhotos = listOf(photo)
                buttonConfirm.isEnabled = true
                if (hideConfirm) buttonConfirm.performClick()
            }
        })
        val manager = GridLayoutManager(context, 3)
        view.findViewById<RecyclerView>(R.id.sheet_photos_rv).apply {
            setHasFixedSize(true)
            layoutManager = manager
            adapter = this@PhotosSheet.adapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Fetches when within six items of the end, e.g. 30 items with position 24
                    // last visible gives 30 <= 30. onScrolled fires repeatedly, so this can call
                    // fetchPhotos many times.
                    if (manager.itemCount <= manager.findLastVisibleItemPosition() + 6) {
                        viewModel.fetchPhotos(this@PhotosSheet.context)
                    }
                }
            })
        }
        buttonConfirm = view.findViewById(R.id.sheet_confirm_button)
        // Disabled until a tap fills selectedPhotos, so a visible button cannot confirm the
        // initial empty list.
        buttonConfirm.isEnabled = false
        buttonConfirm.visibility = if (hideConfirm) View.GONE else View.VISIBLE
        buttonConfirm.setOnClickListener {
            // performClick from the tap handler reaches this listener even while the button is
            // GONE.
            onPhotosSelected?.invoke(selectedPhotos)
            dialog?.dismiss()
        }
        // Observing with viewLifecycleOwner stops updates when the view is destroyed.
        viewModel.photosLiveData().observe(viewLifecycleOwner, Observer {
            adapter.updateItems(it)
        })
        return view
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from PermissionActivity repeats the check.
        LocatHelper.requestPermissionHelper(this, this)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        LocatHelper.requestPermissionResultHelper(this, requestCode, grantResults, this)
    }

    override fun onToggle(granted: Boolean) {
        if (granted) {
            viewModel.fetchPhotos(context, true)
        } else {
            val intent = Intent(context, PermissionActivity::class.java)
            // PermissionActivity receives the storage request code under this key.
            intent.putExtra("keyPermission", PermissionRequestCode.Storage)
            startActivity(intent)
        }
    }

    object FullHeightOnShowListener: DialogInterface.OnShowListener {
        override fun onShow(dialog: DialogInterface) {
            (dialog as BottomSheetDialog).apply {
                val sheet = findViewById<View>(R.id.design_bottom_sheet)
                sheet?.let {
                    with(it.layoutParams as CoordinatorLayout.LayoutParams) {
                        val displayMetrics = Resources.getSystem().displayMetrics
                        // Leave 80dp free above the sheet
                        val offset = displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT * 80f
                        height = displayMetrics.heightPixels - offset.toInt()
                    }
                    // Assigning the params back makes the view apply the changed height.
                    it.layoutParams = it.layoutParams
                }
                BottomSheetBehavior.from(sheet!!).apply {
                    isFitToContents = true
                    // Opens fully expanded; skipCollapsed stops the behavior from resting at the
                    // collapsed height when the sheet is dragged down.
                    state = BottomSheetBehavior.STATE_EXPANDED
                    skipCollapsed = true
                    addBottomSheetCallback(EmptySheetCallback())
                }
            }
        }

        /**
         * Its two methods are empty, so state and slide changes are left to the behavior's
         * defaults.
         */
        class EmptySheetCallback: BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {}
            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        }
    }
}
