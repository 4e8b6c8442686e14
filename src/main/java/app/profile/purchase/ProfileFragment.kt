/*
 * Shows one user's profile as a three-column grid of posts under a full-width first row, with
 * header buttons whose actions depend on whether the user is the signed-in account. The user
 * travels as a serialized argument under "keyUser". onCreate reads it back from saved state, and
 * onCreateView assigns it from the arguments. Posts come from PostViewModel: its LiveData feeds
 * the adapter, and fetchUserPosts runs on resume, on swipe-to-refresh and when scrolling near the
 * end. The adapter's ListActions callbacks come back here, where onRefresh opens the description
 * editor and onLoadMore shows the face image.
 */
package app.profile.purchase

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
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
import com.zenrenia.locat.view.iap.IAPShopActivity
import com.zenrenia.locat.view.post.PostStoryActivity
import com.zenrenia.locat.view.setup.SettingsActivity
import com.zenrenia.locat.view.setup.SetupActivity
import com.google.android.material.button.MaterialButton
import app.analytics.AnalyticsEvents
import app.analytics.SnackbarHelper
import app.dialog.ImageDialog
import app.main.ActionListener
import app.ui.list.ListActions
import app.ui.list.LocatComplexAdapter
import app.ui.list.ThreeColumnSpacingDecoration
import app.ui.sheet.MessageSheet
import app.ui.sheet.ProfileOptionSheet
import app.ui.sheet.ReportSheet
import app.ui2.LocatFragment
import kotlinx.coroutines.launch

class ProfileFragment : LocatFragment(), ListActions {
    companion object Factory {
        /**
         * A null user falls back to a clone of ApiService.me, so the argument is always filled and
         * the own profile is shown.
         */
        fun newInstance(user: User?) = ProfileFragment().apply {
            val bundle = Bundle()
            bundle.putSerializable("keyUser", user ?: ApiService.me.clone())
            arguments = bundle
        }
    }

    /**
     * Set only when the host context implements ActionListener, and cleared in onDetach so the
     * fragment keeps no reference to an activity it has left.
     */
    private var listener: ActionListener? = null
    /**
     * Must be assigned before onResume, onSaveInstanceState or any click handler reads it; reading
     * it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var user: User
    private lateinit var recyclerView: RecyclerView
    private lateinit var refreshView: SwipeRefreshLayout
    private lateinit var profileAdapter: LocatComplexAdapter
    private lateinit var headerStar: ImageButton
    private lateinit var headerMore: ImageButton
    private lateinit var headerSettings: ImageButton
    private lateinit var engageButton: MaterialButton
    /**
     * Scoped to this fragment, built with the application context and this fragment as the
     * saved-state owner, with no default arguments.
     */
    private val viewModel: PostViewModel by viewModels { SavedStateViewModelFactory(LocatApp.context, this, null) }

    /**
     * Lazy because resources need an attached context; it is first read when the item decoration
     * is built in onCreateView.
     */
    private val itemSpacing by lazy { resources.getDimensionPixelSize(R.dimen.post_grid_spacing) }

    override fun onDetach() {
        super.onDetach()
        this.listener = null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ActionListener) {
            this.listener = context
        }
    }

    /**
     * Writes the current user under the same key the arguments use, so onCreate can read it back
     * with one lookup.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.apply {
            putSerializable("keyUser", user)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_profile, container, false)
        // The non-null cast throws if the arguments or the key are missing, so the fragment has to
        // be created through newInstance.
        user = arguments?.getSerializable("keyUser") as User

        // Data
        val isMe = user.id == ApiService.me.id

        // Header
        headerStar =
            view.findViewById(R.id.header_star)
        headerStar.setOnClickListener {
            it.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
            val intent = Intent(requireContext(), IAPShopActivity::class.java)
            startActivity(intent)
        }
        headerMore =
            view.findViewById(R.id.header_profile_more)
        // The choice between the option sheet and the report sheet is re-checked against
        // ApiService.me on every tap rather than taken from isMe.
        headerMore.setOnClickListener {
            it.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
            // The own profile gets the option sheet, whose Face and Description choices open the
            // matching editor; any other option does nothing.
            if (user.id == ApiService.me.id) {
                val fragmentManager = parentFragmentManager
                val optionCallback: (ProfileOptionSheet.ProfileOption) -> Unit = {
                    when (it) {
                        ProfileOptionSheet.ProfileOption.Face -> {
                            openFaceEditor()
                        }
                        ProfileOptionSheet.ProfileOption.Description -> {
                            openDescriptionEditor()
                        }
                        else -> {
                        }
                    }
                }
                (fragmentManager.findFragmentByTag("LocatProfileOptionSheet") ?: run {
                    // The tag lookup stops repeated taps from stacking a second sheet; the result
                    // of the elvis expression is discarded.
                    ProfileOptionSheet.newInstance().apply {
                        onOptionSelected = optionCallback
                    }.show(fragmentManager, "LocatProfileOptionSheet")
                })
            } else {
                val fragmentManager = parentFragmentManager
                val reportCallback: (ReportSheet.ReportType) -> Unit = {
                    analytics?.let { firebaseAnalytics ->
                        AnalyticsEvents.logReport(firebaseAnalytics, it)
                    }
                }
                (fragmentManager.findFragmentByTag("LocatReportSheet") ?: run {
                    // For other users the report sheet opens, and the chosen report type is logged
                    // only when analytics is available.
                    ReportSheet.create(user).apply {
                        resultCallback = reportCallback
                    }.show(fragmentManager, "LocatReportSheet")
                })
            }
        }
        headerSettings = view.findViewById(R.id.header_profile_settings)
        headerSettings.setOnClickListener {
            it.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
            analytics?.let { firebaseAnalytics ->
                AnalyticsEvents.logTapMenuSettings(firebaseAnalytics)
            }
            val intent = Intent(requireContext(), SettingsActivity::class.java)
            startActivity(intent)
        }
        engageButton = view.findViewById(R.id.engage_button)
        engageButton.setOnClickListener {
            it.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
            // The progress dialog is hidden before branching on the code, so every outcome clears
            // it. The result pair holds whether a chat already exists and the ApiCode.
            launch {
                showProgressDialog()
                val result = ApiService.checkPurchaseMessage(user.id)
                val code = result.second
                hideProgressDialog()
                when (code) {
                    ApiCode.SUCCESS -> {
                        val chatted = result.first
                        // An existing chat only shows a snackbar; otherwise a message sheet opens,
                        // guarded by its tag, with SendMessageAction as the result handler.
                        if (chatted) {
                            val actionMessage = getString(R.string.chat_already_exists, user.name)
                            SnackbarHelper.showTopSnackbar(view, actionMessage)
                        } else {
                            val callback = SendMessageAction(this@ProfileFragment, user)
                            val fragmentManager = parentFragmentManager
                            fragmentManager.findFragmentByTag("LocatPurchaseMessageSheet") ?: run {
                                MessageSheet.create(user).apply {
                                    onResult = callback
                                }.show(
                                    fragmentManager,
                                    "LocatPurchaseMessageSheet"
                                )
                            }
                        }
                    }
                    // A blocked user and every other failure show the code's own description the
                    // same way.
                    ApiCode.BLOCKED_USER -> {
                        SnackbarHelper.showTopSnackbar(view, code.description)
                    }
                    else -> {
                        SnackbarHelper.showTopSnackbar(view, code.description)
                    }
                }
            }
            // Ends the listener lambda with Unit so its last expression is not the Job returned by
            // launch.
            Unit
        }
        // Own profile: "more" icon, settings visible and no engage button. Other users: report
        // icon, no settings, engage button visible.
        if (isMe) {
            headerMore.setImageResource(R.drawable.ic_icon_more)
            headerSettings.visibility = View.VISIBLE
            engageButton.visibility = View.GONE
        } else {
            headerMore.setImageResource(R.drawable.ic_report)
            headerSettings.visibility = View.GONE
            engageButton.visibility = View.VISIBLE
        }

        // Profile recycler view
        val context = requireContext()
        // Position 0 takes all three spans and every later item takes one. For example, seven
        // items give one full-width row and then two rows of three posts.
        val layoutManager = GridLayoutManager(context, 3)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // The first item spans the whole row
                return if (position == 0) 3 else 1
            }
        }
        profileAdapter = LocatComplexAdapter(this)
        recyclerView = view.findViewById(R.id.profile_rv)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = profileAdapter
        recyclerView.setHasFixedSize(true)
        recyclerView.addItemDecoration(ThreeColumnSpacingDecoration(itemSpacing))
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                // Loads more when the last visible item is within three of the end; for example,
                // 20 items with position 17 visible gives 20 <= 20. It fires on every scroll event
                // while that holds.
                if (layoutManager.itemCount <= layoutManager.findLastVisibleItemPosition() + 3) {
                    viewModel.fetchUserPosts(user)
                }
            }
        })
        refreshView = view.findViewById(R.id.swipe_refresh)
        refreshView.setOnRefreshListener {
            // Passes true for a refresh, while the scroll listener's call omits the flag; the
            // observer below stops the spinner.
            viewModel.fetchUserPosts(user, true)
        }
        // Bound to viewLifecycleOwner so the observer goes away with the view. Each emission
        // replaces the adapter's items and ends the refresh indicator.
        viewModel.postsLiveData().observe(viewLifecycleOwner, Observer { postGroups ->
            profileAdapter.items = postGroups
            refreshView.setRefreshing(false)
        })
        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before onCreateView, so a saved user is available even before the view exists.
        super.onCreate(savedInstanceState)
        (savedInstanceState?.getSerializable("keyUser") as User?)?.let {
            user = it
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads with true on every resume, so posts are fetched again after returning from the
        // editors, the shop or a story.
        viewModel.fetchUserPosts(user, true)
    }

    override fun onReady() {
        // Scrolls the grid back to the top.
        recyclerView.smoothScrollToPosition(0)
    }

    override fun onPostClick(post: Post) {
        // A post with an empty id does not open a story; it calls the host's onComplete if a
        // listener is attached.
        if (post.id.isEmpty()) {
            listener?.onComplete()
        } else {
            val context = requireContext()
            val intent = Intent(context, PostStoryActivity::class.java)
            intent.putExtra("keyPost", post)
            intent.putExtra("keyFrom", "profile")
            startActivity(intent)
        }
    }

    /**
     * Reached from the adapter's refresh action, which here opens the description editor.
     */
    override fun onRefresh() {
        openDescriptionEditor()
    }

    /**
     * Logs the photo view, then shows the user's face in an ImageDialog, guarded by its tag
     * against duplicates.
     */
    override fun onLoadMore() {
        analytics?.let { firebaseAnalytics ->
            AnalyticsEvents.logViewPhoto(firebaseAnalytics)
        }
        val fragmentManager = parentFragmentManager
        val face = user.face
        fragmentManager.findFragmentByTag("LocatImageDialog") ?: run {
            ImageDialog.FACTORY.create(face).show(
                fragmentManager,
                "LocatImageDialog"
            )
        }
    }

    override fun onChatClick(chat: OpenChat) {

    }

    override fun onUserClick(user: User) {

    }

    override fun onMatchLike(pick: MatchItem) {}

    override fun onMatchDismiss(pick: MatchItem) {}

    override fun onMatchClick(pick: MatchItem) {}

    override fun onProductStarClick(productStar: ProductStar) {

    }

    override fun onRetry() {}

    /**
     * Sends a one-element ArrayList of ProfileType under "keyProfileTypes"; being a Serializable
     * list, it fits the Serializable putExtra overload.
     */
    private fun openDescriptionEditor() {
        val intent = Intent(requireContext(), SetupActivity::class.java)
        SetupActivity.ProfileType.Description.let {
            intent.putExtra(
                "keyProfileTypes",
                arrayListOf(it)
            )
        }
        startActivity(intent)
    }

    /**
     * Same as the description editor, but asks SetupActivity for the Face step only.
     */
    private fun openFaceEditor() {
        val intent = Intent(requireContext(), SetupActivity::class.java)
        intent.putExtra(
            "keyProfileTypes",
            arrayListOf(SetupActivity.ProfileType.Face)
        )
        startActivity(intent)
    }
}
