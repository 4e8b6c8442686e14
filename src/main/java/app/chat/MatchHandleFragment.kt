/*
 * Shows a paged list of match requests in a swipe-to-refresh RecyclerView fed by MatchViewModel's
 * LiveData. The view model owns the list state. The fragment asks for the next page while
 * scrolling, reloads from the start on every resume and on pull-to-refresh, and renders whatever
 * the observers deliver. Tapping a match opens an unmatch sheet. Accepting a match calls the API
 * before telling the view model. Tapping a user logs analytics and calls
 * ApiService.purchaseProfile before opening the profile.
 */
package app.chat

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.analytics.SnackbarHelper
import app.analytics.AnalyticsEvents
import app.ui.list.ListActions
import app.ui.list.LocatComplexAdapter
import app.ui.sheet.UnmatchSheet
import app.ui2.LocatFragment
import com.zenrenia.locat.LocatApp
import com.zenrenia.locat.R
import com.zenrenia.locat.core.ApiCode
import com.zenrenia.locat.core.ApiService
import com.zenrenia.locat.data.MatchItem
import com.zenrenia.locat.data.MatchViewModel
import com.zenrenia.locat.data.OpenChat
import com.zenrenia.locat.data.Post
import com.zenrenia.locat.data.ProductStar
import com.zenrenia.locat.data.User
import com.zenrenia.locat.view.profile.ProfileActivity
import kotlinx.coroutines.launch

class MatchHandleFragment : LocatFragment(), ListActions {

    // view models
    private val viewModel by viewModels<MatchViewModel> {
        // The factory gets LocatApp.context as the application, this fragment as the saved-state
        // owner, and no default arguments.
        SavedStateViewModelFactory(LocatApp.context, this, null)
    }

    // views
    private lateinit var refreshView: SwipeRefreshLayout
    private lateinit var emptyView: View

    /**
     * Assigned in onCreateView, so refreshMatches and onReady must not run before the view exists.
     */
    private lateinit var adapter: LocatComplexAdapter
    private lateinit var recyclerView: RecyclerView

    companion object Factory {

        fun createInstance() = MatchHandleFragment()

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_match_handle, container, false).also {
            emptyView = it.findViewById(R.id.match_empty_view)
            // Stays hidden until emptyLiveData emits true.
            emptyView.visibility = View.GONE

            val layoutManager = LinearLayoutManager(activity)
            adapter = LocatComplexAdapter(this)

            recyclerView = it.findViewById(R.id.match_handle_rv)
            recyclerView.layoutManager = layoutManager
            recyclerView.adapter = adapter
            recyclerView.addOnScrollListener(object: RecyclerView.OnScrollListener() {
                // With 20 items, a last visible position of 18 gives 20 <= 20 and fetches the next
                // page; at position 17, 20 <= 19 is false.
                override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
                    // load the next page when the end of the list comes near
                    if (layoutManager.itemCount <= layoutManager.findLastVisibleItemPosition() + 2) {
                        viewModel.fetchMatches()
                    }
                }
            })

            refreshView = it.findViewById(R.id.swipe_refresh)
            refreshView.setOnRefreshListener {
                refreshMatches()
            }

            // Bound to viewLifecycleOwner, so both observers detach when the view is destroyed.
            // Every list emission also stops the refresh spinner, including pages that came from
            // scrolling.
            viewModel.matchesLiveData().observe(viewLifecycleOwner, Observer {
                adapter.items = it
                refreshView.isRefreshing = false
            })
            viewModel.emptyLiveData().observe(viewLifecycleOwner, Observer {
                emptyView.visibility = if (it) View.VISIBLE else View.GONE
            })
        }
    }

    override fun onResume() {
        super.onResume()
        // Each return to this screen reloads the list from the first page and shows the spinner.
        refreshMatches()
    }

    override fun onReady() {
        // Brings the list back to the top when LocatFragment signals it is ready.
        recyclerView.smoothScrollToPosition(0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun refreshMatches() {
        refreshView.isRefreshing = true
        // refresh = true starts over, unlike the scroll listener's plain paging call.
        viewModel.fetchMatches(refresh = true)
        // The scroll to the top is posted with a 100 ms delay instead of running at once.
        recyclerView.postDelayed({
            recyclerView.smoothScrollToPosition(0)
        }, 100)
    }

    override fun onRefresh() {
        // no-op
    }

    override fun onLoadMore() {
        // no-op
    }

    override fun onRetry() {
        // no-op
    }

    override fun onUserClick(user: User) {
        analytics?.let {
            AnalyticsEvents.logTapMatchVisitor(it)
        }
        analytics?.let {
            AnalyticsEvents.logConsumeStarProfile(it, user.id, user.face, user.gender, user.age)
        }
        // The profile opens once purchaseProfile returns; its result is not checked.
        launch {
            ApiService.purchaseProfile(user.id)
            val intent = Intent(activity, ProfileActivity::class.java)
            // The whole User is passed to ProfileActivity under the "keyUser" extra.
            intent.putExtra("keyUser", user)
            startActivity(intent)
        }
    }

    override fun onPostClick(post: Post) {
        // no-op
    }

    override fun onChatClick(chat: OpenChat) {
        // no-op
    }

    override fun onMatchClick(match: MatchItem) {
        parentFragmentManager.also {
            // The tag lookup stops a second sheet from stacking up on repeated taps.
            if (it.findFragmentByTag("LocatUnmatchSheet") == null) {
                UnmatchSheet.create(match).apply {
                    onUnmatch = {
                        if (it) {
                            analytics?.let {
                                AnalyticsEvents.logTapMatchUnmatch(it)
                            }
                            viewModel.unmatch(match)
                        }
                    }
                    show(it, "LocatUnmatchSheet")
                }
            }
        }
    }

    override fun onProductStarClick(star: ProductStar) {
        // no-op
    }

    override fun onMatchLike(item: MatchItem) {
        launch {
            showProgressDialog()
            // The progress dialog is hidden in both branches. On success the view model learns of
            // the acceptance only inside the completion dialog's callback, not at once.
            when(val code = ApiService.handleMatch(item.id)) {
                ApiCode.SUCCESS -> {
                    hideProgressDialog()
                    analytics?.let {
                        AnalyticsEvents.logTapMatchAccept(it)
                    }
                    showCompleteDialog {
                        viewModel.onAcceptMatch(item)
                    }
                }
                else -> {
                    hideProgressDialog()
                    // On failure the code's description goes to a snackbar, and the list is left
                    // as it was.
                    SnackbarHelper.showSnackbar(view, code.description)
                }
            }
        }
    }

    override fun onMatchDismiss(item: MatchItem) {
        // no-op
    }

}
