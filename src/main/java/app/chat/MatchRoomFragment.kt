/*
 * Loads chat rooms through MatchViewModel into a LocatComplexAdapter that reports row taps back
 * here as ListActions. A full reload (refresh = true) runs on each resume and each pull, and
 * another page is requested as scrolling nears the end. Every emission of the rooms LiveData
 * replaces the whole list and stops the spinner, while a separate LiveData flag drives the empty
 * view. ApiService.pendingRoomId is shared state that the rooms observer reads and clears.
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
import app.ui.list.ListActions
import app.ui.list.LocatComplexAdapter
import app.ui2.LocatFragment
import com.zenrenia.locat.LocatApp
import com.zenrenia.locat.R
import com.zenrenia.locat.core.ApiService
import com.zenrenia.locat.data.MatchItem
import com.zenrenia.locat.data.MatchViewModel
import com.zenrenia.locat.data.OpenChat
import com.zenrenia.locat.data.Post
import com.zenrenia.locat.data.ProductStar
import com.zenrenia.locat.data.User
import com.zenrenia.locat.view.match.ChatActivity

/**
 * Lists chat rooms (the message tab of MatchFragment). A room tap opens ChatActivity; a room left
 * pending by a tapped push opens by itself once it is listed.
 */
class MatchRoomFragment : LocatFragment(), ListActions {

    /**
     * Created lazily on first access, which is the observe call in onCreateView; the fragment is
     * the saved-state owner and no default arguments are passed.
     */
    private val viewModel by viewModels<MatchViewModel> {
        SavedStateViewModelFactory(LocatApp.context, this, null)
    }

    /**
     * Set in onCreateView; refreshRooms and onReady use these fields, so calling either before the
     * view exists throws.
     */
    private lateinit var refreshView: SwipeRefreshLayout
    private lateinit var emptyView: View

    private lateinit var adapter: LocatComplexAdapter
    private lateinit var recyclerView: RecyclerView

    companion object {

        fun newInstance() = MatchRoomFragment()

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Same list, refresh and empty views as the match page.
        return inflater.inflate(R.layout.fragment_match_handle, container, false).also {
            emptyView = it.findViewById(R.id.match_empty_view)
            emptyView.visibility = View.GONE

            val layoutManager = LinearLayoutManager(activity)
            adapter = LocatComplexAdapter(this)

            recyclerView = it.findViewById(R.id.match_handle_rv)
            recyclerView.layoutManager = layoutManager
            recyclerView.adapter = adapter
            recyclerView.addOnScrollListener(object: RecyclerView.OnScrollListener() {
                // With 20 rows and row 18 the last one visible, 20 <= 20 asks for more; an empty
                // list gives -1 + 2 = 1, so it asks too. The check runs on every scroll event near
                // the end, so fetchRooms may be called many times in a row.
                override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
                    // load the next page when the end of the list comes near
                    if (layoutManager.itemCount <= layoutManager.findLastVisibleItemPosition() + 2) {
                        viewModel.fetchRooms()
                    }
                }
            })

            refreshView = it.findViewById(R.id.swipe_refresh)
            refreshView.setOnRefreshListener {
                refreshRooms()
            }

            // Bound to viewLifecycleOwner, so the observer goes away with the view and a recreated
            // view adds a fresh one.
            viewModel.matchesLiveData().observe(viewLifecycleOwner, Observer { rooms ->
                adapter.items = rooms
                refreshView.isRefreshing = false
                // The pending room is cleared once it has been opened.
                val pending = rooms.firstOrNull { room -> room.id == ApiService.pendingRoomId }
                // A pending id that is not in this emission stays set and is tried again on the
                // next one, such as after another page loads.
                if (pending != null) {
                    // Cleared before opening, so a later emission holding the same room does not
                    // open the chat a second time.
                    ApiService.pendingRoomId = null
                    onMatchClick(pending)
                }
            })
            viewModel.emptyLiveData().observe(viewLifecycleOwner, Observer {
                emptyView.visibility = if (it) View.VISIBLE else View.GONE
            })
        }
    }

    /**
     * Reloads on each resume, including the return from ChatActivity.
     */
    override fun onResume() {
        super.onResume()
        refreshRooms()
    }

    override fun onReady() {
        recyclerView.smoothScrollToPosition(0)
    }

    fun refreshRooms() {
        refreshView.isRefreshing = true
        viewModel.fetchRooms(refresh = true)
    }

    override fun onMatchClick(match: MatchItem) {
        val intent = Intent(activity, ChatActivity::class.java)
        intent.putExtra("keyMatch", match)
        startActivity(intent)
    }

    // A room row reports its tap here (MatchItemClickListener).
    override fun onMatchDismiss(match: MatchItem) = onMatchClick(match)

    /**
     * The ListActions callbacks this list does not use are left empty.
     */
    override fun onMatchLike(match: MatchItem) {}

    override fun onUserClick(user: User) {}

    override fun onPostClick(post: Post) {}

    override fun onChatClick(chat: OpenChat) {}

    override fun onProductStarClick(productStar: ProductStar) {}

    override fun onLoadMore() {}

    override fun onRefresh() {}

    override fun onRetry() {}
}
