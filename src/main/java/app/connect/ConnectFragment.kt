/*
 * Runs a screen with a live camera header above a three-column grid of posts. onCreateView wires
 * everything: camera and capture buttons, fading of the camera controls as the app bar collapses,
 * a photo-album picker, the grid with a full-width first row, a near-end scroll trigger for
 * paging, and a LiveData observer that feeds PostViewModel results into the adapter. Captured
 * pictures go through PictureCallback to a BitmapCallback, and album picks go to openPostActivity.
 * onResume checks permissions and starts a promotion countdown, which onPause cancels. Story
 * results return through onActivityResult under REQ_IMAGE.
 */
package app.connect

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.telephony.TelephonyManager
import android.text.format.DateUtils
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.analytics.AnalyticsEvents
import app.analytics.PermissionRequestCode
import app.analytics.SnackbarHelper
import app.analytics.ToggleListener
import app.ui.list.ListActions
import app.ui.list.LocatComplexAdapter
import app.ui.list.ThreeColumnSpacingDecoration
import app.ui.sheet.PhotosSheet
import app.ui2.LocatFragment
import com.zenrenia.locat.LocatApp
import com.zenrenia.locat.R
import com.zenrenia.locat.core.ApiCode
import com.zenrenia.locat.core.ApiService
import com.zenrenia.locat.data.MatchItem
import com.zenrenia.locat.data.OpenChat
import com.zenrenia.locat.data.Post
import com.zenrenia.locat.data.PostViewModel
import com.zenrenia.locat.data.ProductStar
import com.zenrenia.locat.data.User
import com.zenrenia.locat.view.connect.PostActivity
import com.zenrenia.locat.view.iap.IAPShopActivity
import com.zenrenia.locat.view.main.PermissionActivity
import com.zenrenia.locat.view.match.ChatActivity
import com.zenrenia.locat.view.post.PostStoryActivity
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.controls.Facing
import kotlinx.coroutines.launch
import java.util.Date
import java.util.Locale
import kotlin.math.abs
import kotlin.math.min
import app.analytics.LocatHelper

class ConnectFragment : LocatFragment(),
    ListActions,
    ToggleListener {

    companion object {
        /**
         * Request code shared by onPostClick and onActivityResult; a returned post is applied only
         * when the result carries this code and RESULT_OK.
         */
        private const val REQ_IMAGE = 211

        fun newInstance(): ConnectFragment {
            return ConnectFragment()
        }
    }

    /**
     * Does nothing here; refreshing and paging go through refreshPosts and the scroll listener set
     * up in onCreateView.
     */
    override fun onRefresh() {

    }

    override fun onLoadMore() {

    }

    override fun onUserClick(user: User) {

    }

    override fun onMatchClick(item: MatchItem) {

    }

    override fun onMatchLike(item: MatchItem) {

    }

    override fun onMatchDismiss(item: MatchItem) {

    }

    /**
     * Logs every click, but only open chats go further; a closed chat produces just the analytics
     * event.
     */
    override fun onChatClick(chat: OpenChat) {
        analytics?.let { AnalyticsEvents.logOpenChatClick(it) }
        if (chat.isOpen) {
            launch {
                showProgressDialog()
                // Runs inside launch so the join call can suspend between showing and hiding the
                // progress dialog; the dialog is hidden before either outcome is handled.
                val pair = ApiService.joinOpenChat()
                hideProgressDialog()
                val match = pair.first
                val code = pair.second

                when(code) {
                    ApiCode.SUCCESS -> {
                        // A SUCCESS code with a null match does nothing at all: no chat opens and
                        // no snackbar is shown.
                        if (match != null) {
                            val intent = Intent(context, ChatActivity::class.java)
                            intent.putExtra("keyMatch", match)
                            startActivity(intent)

                            analytics?.let {
                                AnalyticsEvents.logOpenChatEnter(it, match.id)
                            }
                        }
                    }
                    else -> {
                        // Any code other than SUCCESS shows its description to the user.
                        SnackbarHelper.showSnackbar(view, code.description)
                    }
                }
            }
        }
    }

    override fun onProductStarClick(star: ProductStar) {

    }

    override fun onPostClick(post: Post) {
        val intent = Intent(context, PostStoryActivity::class.java)
        intent.putExtra("keyPost", post)
        intent.putExtra("keyFrom", "connect")
        // Started for a result so that an edited post returned by the story screen can replace the
        // grid's copy in onActivityResult.
        startActivityForResult(intent, REQ_IMAGE)
    }

    override fun onRetry() {

    }

    private lateinit var refreshView: SwipeRefreshLayout
    lateinit var recyclerView: RecyclerView

    private lateinit var postAdapter: LocatComplexAdapter

    private lateinit var camera: CameraView
    private lateinit var cameraOverlay: View
    lateinit var appBarLayout: AppBarLayout
    private lateinit var cameraController: View
    private lateinit var headerStar: ImageButton
    private lateinit var buttonSwitch: ImageButton
    private lateinit var buttonPhotos: ImageButton
    lateinit var buttonCapture: FloatingActionButton
    lateinit var promotionLabel: TextView
    /**
     * Holds at most one countdown; cancelPromotionTimer is called before a new one is assigned so
     * a second resume never leaves two timers running.
     */
    private var promotionTimer: CountDownTimer? = null

    /**
     * Lazy so the resources lookup happens on first use, after the fragment has a context.
     */
    private val itemSpacing by lazy {
        resources.getDimensionPixelSize(R.dimen.post_grid_spacing)
    }

    /**
     * Built with the application context and this fragment as the saved-state owner, with no
     * default arguments.
     */
    private val viewModel: PostViewModel by viewModels {
        SavedStateViewModelFactory(LocatApp.context, this, null)
    }

    /**
     * Converts each captured picture to a bitmap sized to the fragment's root view, passing the
     * result to BitmapCallback.
     */
    private inner class PictureCallback(private val v: View) : CameraListener() {
        override fun onPictureTaken(result: PictureResult) {
            val callback = BitmapCallback(this@ConnectFragment)
            result.toBitmap(v.width, v.height, callback)
        }
    }

    /**
     * Gives position 0 all three columns and every other item one column. Example: items 1–3 share
     * the second row and item 4 starts the third. It must agree with the span count of 3 used in
     * onCreateView.
     */
    private class HeaderSpanLookup : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            return if (position == 0) 3 else 1
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val v = inflater.inflate(R.layout.fragment_connect, container, false)

        camera = v.findViewById(R.id.camera)
        // Binds the camera to the view lifecycle so it opens and closes with the view, not with
        // the fragment.
        camera.setLifecycleOwner(this.viewLifecycleOwner)

        camera.addCameraListener(PictureCallback(v))

        cameraOverlay = v.findViewById(R.id.camera_overlay)
        // Tapping the dimming overlay expands the app bar again, which brings the camera back into
        // view.
        cameraOverlay.setOnClickListener {
            appBarLayout.setExpanded(true, true)
        }

        cameraController = v.findViewById(R.id.post_controller_space)

        appBarLayout = v.findViewById(R.id.connect_appbar)
        // Fades the overlay in and the controls out over the first half of the collapse. maxScroll
        // is an Int, and dividing the Float offset by it gives a Float. Example: a scroll range of
        // 400 gives maxScroll 200; an offset of -100 gives alpha 0.5, and the controls show at
        // 0.5. Any offset of -200 or more clamps alpha to 1.
        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val targetOffset = abs(verticalOffset).toFloat()
            val maxScroll = (appBarLayout.totalScrollRange / 2)
            val alpha = min(targetOffset / maxScroll, 1f)
            cameraOverlay.alpha = alpha
            cameraController.alpha = 1f - alpha
            // The three buttons stay enabled while the controls are at all visible and turn off
            // only at exactly zero alpha.
            val enabled = cameraController.alpha != 0f
            buttonSwitch.isEnabled = enabled
            buttonPhotos.isEnabled = enabled
            buttonCapture.isEnabled = enabled
        })

        headerStar = v.findViewById(R.id.header_star)
        headerStar.setOnClickListener {
            it.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
            openIapShop()
        }

        buttonSwitch = v.findViewById(R.id.button_switch)
        buttonSwitch.setOnClickListener {
            camera.toggleFacing()
        }

        buttonPhotos = v.findViewById(R.id.button_photos)
        buttonPhotos.setOnClickListener {
            // The tag check keeps repeated taps from stacking a second sheet.
            if (parentFragmentManager.findFragmentByTag("LocatPhotosSheet") == null) {
                val sheet = PhotosSheet.create(true) {
                    // Only the first selected photo is used, and an empty selection does nothing.
                    // Analytics is logged only when both context and analytics exist, but the post
                    // screen opens either way.
                    it.firstOrNull()?.let { photo ->
                        context?.let { ctx ->
                            analytics?.let { analytics ->
                                val me = ApiService.me
                                val gender = me.gender
                                val age = me.age
                                val lang = Locale.getDefault().language.lowercase(Locale.US)
                                val tm = ctx.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                                // The country comes from the SIM's ISO code, lowercased, and the
                                // language is lowercased with Locale.US.
                                val country = tm.simCountryIso.lowercase(Locale.getDefault())
                                AnalyticsEvents.logPostAlbum(analytics, gender, age, lang, country)
                            }
                        }
                        val contentUri = Uri.parse(photo.uri)
                        openPostActivity(contentUri)
                    }
                }
                sheet.show(parentFragmentManager, "LocatPhotosSheet")
            }
        }

        buttonCapture = v.findViewById(R.id.button_capture)
        buttonCapture.setOnClickListener {
            // Disabled at once so repeated taps cannot start overlapping captures; nothing in this
            // listener turns it back on.
            buttonCapture.isEnabled = false
            analytics?.let { analytics ->
                context?.let { context ->
                    val front = camera.facing == Facing.FRONT
                    val me = ApiService.me
                    val gender = me.gender
                    val age = me.age
                    val lang = Locale.getDefault().language.lowercase(Locale.US)
                    val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                    val country = tm.simCountryIso.lowercase(Locale.getDefault())
                    AnalyticsEvents.logPostCamera(analytics, front, gender, age, lang, country)
                }
            }
            // The result arrives asynchronously in PictureCallback.onPictureTaken.
            camera.takePicture()
        }

        promotionLabel = v.findViewById(R.id.post_promote_label)
        // Left blank until onResume fills it or starts the countdown.
        promotionLabel.text = ""

        val gridLayoutManager = GridLayoutManager(context, 3)
        gridLayoutManager.spanSizeLookup = HeaderSpanLookup()

        postAdapter = LocatComplexAdapter(this)

        recyclerView = v.findViewById(R.id.connect_rv)
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.adapter = postAdapter
        recyclerView.setHasFixedSize(true)
        recyclerView.addItemDecoration(ThreeColumnSpacingDecoration(itemSpacing))

        recyclerView.addOnScrollListener(object: RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Requests more posts when the last visible position is within three of the end.
                // Example: with 30 items and position 27 visible, 30 <= 30 triggers a fetch. The
                // check runs on every scroll callback while the condition holds.
                if (gridLayoutManager.itemCount <= gridLayoutManager.findLastVisibleItemPosition() + 3) {
                    viewModel.fetchPosts()
                }
            }
        })

        refreshView = v.findViewById(R.id.swipe_refresh)
        refreshView.setOnRefreshListener {
            refreshPosts()
        }

        // Observed with the view lifecycle, so updates stop when the view is destroyed. Each
        // emission replaces the adapter's items and ends the refresh spinner, for both full
        // refreshes and paging.
        viewModel.postsLiveData().observe(viewLifecycleOwner, Observer {
            postAdapter.updateItems(it)
            refreshView.isRefreshing = false
        })

        // Loads the first page each time the view is created.
        refreshPosts()

        return v
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Passes this fragment as the listener, so the outcome reaches onToggle.
        LocatHelper.requestPermissionResultHelper(this, requestCode, grantResults, this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Checks permissions again on every resume; the outcome also reaches onToggle.
        LocatHelper.requestPermissionHelper(this, this)
        // promotionDelay is given in hours
        val delayMs = ApiService.promotionDelay * DateUtils.HOUR_IN_MILLIS
        val elapsed = Date().time - ApiService.me.promotedAt.time
        val remaining = delayMs - elapsed
        if (elapsed >= delayMs) {
            promotionLabel.text = getString(R.string.post_promote)
        } else {
            cancelPromotionTimer()
            promotionTimer = PromoteTimer(this, remaining, remaining, 1000)
            promotionTimer?.start()
        }
    }

    override fun onPause() {
        super.onPause()
        // Stopping here loses nothing, because onResume recomputes the remaining time from
        // promotedAt.
        cancelPromotionTimer()
    }

    override fun onReady() {
        // Scrolls the grid back to the header.
        recyclerView.smoothScrollToPosition(0)
    }

    fun cancelPromotionTimer() {
        promotionTimer?.cancel()
        promotionTimer = null
    }

    private fun refreshPosts() {
        // Shows the spinner before fetching; the posts observer turns it off when data arrives.
        refreshView.isRefreshing = true
        viewModel.fetchPosts(true)
    }

    private fun openIapShop() {
        val intent = Intent(context, IAPShopActivity::class.java)
        startActivity(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQ_IMAGE && resultCode == Activity.RESULT_OK) {
            // A missing extra, or one that is not a Post, becomes null and is ignored.
            val post = data?.getSerializableExtra("keyPost") as? Post
            post?.let {
                viewModel.onUpdatePost(post)
            }
        }
    }

    fun openPostActivity(filePath: Uri) {
        val intent = Intent(activity, PostActivity::class.java)
        // The chosen image's URI is passed under keyImage for the posting screen.
        intent.putExtra("keyImage", filePath)
        startActivity(intent)
    }

    /**
     * Acts only on denial, sending the user to the permission screen with the Storage request
     * code.
     */
    override fun onToggle(granted: Boolean) {
        if (!granted) {
            val intent = Intent(context, PermissionActivity::class.java)
            intent.putExtra("keyPermission", PermissionRequestCode.Storage)
            startActivity(intent)
        }
    }
}
