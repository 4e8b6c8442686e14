/*
 * A RecyclerView adapter that shows one mixed list of LocatData rows: a profile header, post grid
 * cells, products, open chats, a visitors strip, match requests and match rooms. Each row's
 * viewType picks both the layout inflated in onCreateViewHolder and the branch in
 * onBindViewHolder, and any unlisted type falls back to an empty-post cell. New lists arrive
 * through the items setter or updateItems. The setter diffs off the main thread, then swaps the
 * backing list and dispatches changes on the main thread, so getItemCount, getItemViewType and
 * onBindViewHolder all read the list RecyclerView was last told about. Clicks reach the
 * ListActions passed in through small listener objects built on each bind.
 */
package app.ui.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.holder.EmptyButtonClickListener
import app.chat.holder.EmptyPostViewHolder
import app.chat.holder.MatchActionHolder
import com.zenrenia.locat.chat.holder.MatchActionListener
import app.chat.holder.MatchItemClickListener
import app.chat.holder.MatchItemHolder
import app.chat.holder.OpenChatClickListener
import app.chat.holder.OpenChatHolder
import app.chat.holder.PostClickListener
import app.chat.holder.PostViewHolder
import app.chat.holder.ProductClickListener
import app.chat.holder.ProductViewHolder
import com.zenrenia.locat.chat.holder.ProfileActionListener
import app.chat.holder.ProfileViewHolder
import app.chat.holder.VisitorsHolder
import com.zenrenia.locat.R
import com.zenrenia.locat.core.ApiService
import com.zenrenia.locat.data.LocatData
import com.zenrenia.locat.data.MatchItem
import com.zenrenia.locat.data.OpenChat
import com.zenrenia.locat.data.Post
import com.zenrenia.locat.data.ProductStar
import com.zenrenia.locat.data.User
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The single listener is shared by every click listener built during binding and by each nested
 * visitors adapter.
 */
class LocatComplexAdapter(private val listener: ListActions) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // Counts assignments on the main thread; only the latest assignment's diff is applied.
    private var generation = 0
    /**
     * Starts empty, so the item count stays 0 until the first diff lands. The getter returns the
     * last applied list, not the most recently assigned one.
     */
    var items: List<LocatData> = mutableListOf()
        set(value) {
            // The generation is bumped before the coroutine starts, so the order of assignments
            // fixes which one wins, whatever order the diffs finish in.
            val current = ++generation
            // Diff off the main thread, then swap the list and dispatch the updates on the main thread
            GlobalScope.launch(Dispatchers.Default) {
                // `field` is still the old list here, and reading `items` keeps returning it until
                // the main-thread block below runs. The diff runs from the current list to the new
                // one; a diff overtaken by a later assignment is dropped, as that one starts from
                // the same list.
                val diff = DiffUtil.calculateDiff(ListDiffCallback(field, value))
                // Assigning the list and dispatching the updates must happen on the main thread,
                // where RecyclerView reads the adapter.
                withContext(Dispatchers.Main) {
                    // Example: assignments A then B set generation to 1 and then 2. If A's diff
                    // returns after B was assigned, A sees 1 != 2 and drops out, leaving B to
                    // apply its own diff.
                    if (current != generation) return@withContext
                    // The list must change before dispatching, because the notifications make
                    // RecyclerView call getItemCount and onBindViewHolder against the new list.
                    field = value
                    diff.dispatchUpdatesTo(this@LocatComplexAdapter)
                }
            }
        }

    /**
     * Goes through the same setter, so it is asynchronous as well: reading items right after this
     * call still gives the old list.
     */
    fun updateItems(list: List<LocatData>) {
        items = list
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Indexes the applied list, so the viewType read below matches what getItemViewType
        // reported for this position.
        val item = items[position]

        // Each branch uses a safe cast on the holder, so a mismatched holder skips binding. The
        // hard cast on the item throws if a row's viewType and its class disagree.
        when (item.viewType) {
            VIEW_TYPE_PROFILE -> {
                (holder as? ProfileViewHolder)?.also {
                    item as User
                    // The guide text replaces an empty description only on the signed-in user's
                    // own profile.
                    val isMe = item.id == ApiService.me.id
                    val face = item.face

                    Glide.with(it.imageView)
                        .asBitmap()
                        .load(face)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .clone()
                        .into(it.imageView)

                    // Action code 0 marks the image tap; the description guide below uses code 1.
                    it.imageView.setOnClickListener(ProfileActionListener(0, listener))

                    it.nameView.text = item.nameAndAge

                    val descriptionView = it.descriptionView
                    // Both branches set the click listener, so a recycled view never keeps the
                    // guide's click while showing someone else's description.
                    if (isMe && item.description.isEmpty()) {
                        descriptionView.setText(R.string.profile_guide)
                        descriptionView.setOnClickListener(ProfileActionListener(1, listener))
                    } else {
                        descriptionView.text = item.description
                        descriptionView.setOnClickListener(null)
                    }
                }
            }

            VIEW_TYPE_POST -> {
                (holder as? PostViewHolder)?.also {
                    item as Post
                    // An empty id marks the upload placeholder cell, which shows only uploadView
                    // and hides the image and like count.
                    if (item.id.isEmpty()) {
                        it.uploadView.visibility = View.VISIBLE
                        it.imageView.visibility = View.GONE
                        it.likeIcon.visibility = View.GONE
                        it.likeCountView.visibility = View.GONE
                    } else {
                        it.uploadView.visibility = View.GONE
                        it.imageView.visibility = View.VISIBLE
                        it.likeIcon.visibility = View.VISIBLE
                        it.likeCountView.visibility = View.VISIBLE

                        val image = item.image

                        Glide.with(it.imageView)
                            .asBitmap()
                            .load(image)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(it.imageView)

                        it.likeCountView.text = item.likesText
                    }
                    // Set in both cases, so the placeholder also hands its Post to
                    // PostClickListener.
                    it.itemView.setOnClickListener(PostClickListener(listener, item))
                }
            }

            VIEW_TYPE_PRODUCT -> {
                (holder as? ProductViewHolder)?.also {
                    item as ProductStar
                    val context = it.itemView.context
                    // Both branches reset the stroke and the banner, so a recycled cell does not
                    // keep the best-product look.
                    if (item.isBestProduct) {
                        it.container.strokeColor = context.getColor(R.color.primary)
                        it.bestBanner.visibility = View.VISIBLE
                    } else {
                        it.container.strokeColor = context.getColor(R.color.baseLight)
                        it.bestBanner.visibility = View.GONE
                    }
                    it.nameView.text = item.title
                    it.priceView.text = item.price
                    it.itemView.setOnClickListener(ProductClickListener(listener, item))
                }
            }

            VIEW_TYPE_OPEN_CHAT -> {
                (holder as? OpenChatHolder)?.also {
                    item as OpenChat

                    val context = it.itemView.context

                    // Ids above 12 have 12 subtracted; for example, id 15 gives 3 and id 7 stays
                    // 7.
                    val days = if (item.id > 12) item.id - 12 else item.id

                    // Open chats show the start label; closed ones show the schedule string
                    // formatted with days.
                    it.openChatButton.text = if (item.isOpen) {
                        context.getString(R.string.start)
                    } else {
                        context.getString(R.string.open_chat_schedule, days)
                    }

                    it.openChatButton.setOnClickListener(OpenChatClickListener(listener, item))
                }
            }

            VIEW_TYPE_VISITORS -> {
                (holder as? VisitorsHolder)?.also {
                    val matchItem = item as MatchItem
                    val context = it.itemView.context

                    // A fresh nested adapter and layout manager are made on every bind, with
                    // visitors set before the adapter is attached.
                    val adapter = VisitorsHolder.VisitorsAdapter(listener)
                    val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

                    adapter.apply {
                        visitors = matchItem.visitors
                    }

                    it.visitorsRecycler.apply {
                        setLayoutManager(layoutManager)
                        setAdapter(adapter)
                    }

                    // The holder's inner RecyclerView is reused across binds, and each
                    // addItemDecoration call would stack more spacing, so the decoration is added
                    // only once.
                    if (it.visitorsRecycler.itemDecorationCount == 0) {
                        val spacing = context.resources.getDimensionPixelSize(R.dimen.match_visitors_unit_spacing)
                        it.visitorsRecycler.addItemDecoration(HorizontalSpacingDecoration(spacing, spacing))
                    }
                }
            }

            VIEW_TYPE_MATCH_ACTION -> {
                (holder as? MatchActionHolder)?.also {
                    val matchItem = item as MatchItem
                    val context = it.itemView.context

                    val requester = matchItem.requester
                    // With no requester, the row shows the leave message and the action button is
                    // hidden but keeps its space (INVISIBLE) and is disabled. Unmatch stays wired.
                    if (requester != null) {
                        val matchFace = requester.face

                        Glide.with(it.imageView)
                            .asBitmap()
                            .load(matchFace)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(it.imageView)

                        it.nameView.text = requester.nameAndAge

                        // A null last message falls back to empty text, so a recycled row does not
                        // keep the previous text.
                        val matchText = matchItem.lastMessage?.text ?: ""
                        it.textView.text = matchText

                        it.actionButton.visibility = View.VISIBLE
                        it.actionButton.isEnabled = true
                    } else {
                        it.imageView.setImageDrawable(null)
                        it.nameView.text = ""
                        it.textView.text = context.getString(R.string.chat_system_leave)

                        it.actionButton.visibility = View.INVISIBLE
                        it.actionButton.isEnabled = false
                    }

                    // Both buttons pass the same matchItem; codes 0 and 1 tell unmatch from the
                    // main action.
                    it.unmatchButton.setOnClickListener(MatchActionListener(0, listener, matchItem))
                    it.actionButton.setOnClickListener(MatchActionListener(1, listener, matchItem))
                }
            }

            VIEW_TYPE_MATCH -> {
                (holder as? MatchItemHolder)?.also {
                    val matchItem = item as MatchItem
                    val context = it.itemView.context

                    val requester = matchItem.requester
                    // The default is always overwritten by one of the two branches below.
                    var lastText = ""
                    if (requester != null) {
                        val matchFace = requester.face

                        Glide.with(it.imageView)
                            .asBitmap()
                            .load(matchFace)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .clone()
                            .into(it.imageView)

                        it.imageView.visibility = View.VISIBLE

                        it.nameView.text = requester.nameAndAge
                        it.nameView.visibility = View.VISIBLE

                        lastText = matchItem.lastMessage?.text ?: ""
                    } else {
                        it.imageView.setImageDrawable(null)
                        // Unlike the request row, the room row collapses the image and name with
                        // GONE when the requester is missing.
                        it.imageView.visibility = View.GONE

                        it.nameView.text = ""
                        it.nameView.visibility = View.GONE

                        lastText = context.getString(R.string.chat_system_leave)
                    }

                    it.lastMessageView.text = lastText
                    it.lastMessageView.visibility = View.VISIBLE

                    // INVISIBLE keeps the badge's space, so the layout does not shift between read
                    // and unread rows.
                    it.badgeButton.visibility = if (matchItem.isUnread) View.VISIBLE else View.INVISIBLE

                    it.itemView.setOnClickListener(MatchItemClickListener(listener, matchItem))
                }
            }

            else -> {
                (holder as? EmptyPostViewHolder)?.also {
                    // Reached for any viewType not listed above, matching the fallback holder
                    // created in onCreateViewHolder.
                    it.emptyButton.setOnClickListener(EmptyButtonClickListener(listener))
                }
            }
        }
    }

    /**
     * This mapping must agree with the branches in onBindViewHolder; an unknown type gets the
     * empty-post layout and EmptyPostViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            VIEW_TYPE_PROFILE -> ProfileViewHolder(inflater.inflate(R.layout.item_profile, parent, false))
            VIEW_TYPE_POST -> PostViewHolder(inflater.inflate(R.layout.item_post_grid, parent, false))
            VIEW_TYPE_PRODUCT -> ProductViewHolder(inflater.inflate(R.layout.item_product_star, parent, false))
            VIEW_TYPE_OPEN_CHAT -> OpenChatHolder(inflater.inflate(R.layout.item_open_chat, parent, false))
            VIEW_TYPE_VISITORS -> VisitorsHolder(inflater.inflate(R.layout.item_match_visitor_list, parent, false))
            VIEW_TYPE_MATCH_ACTION -> MatchActionHolder(inflater.inflate(R.layout.item_match_request, parent, false))
            VIEW_TYPE_MATCH -> MatchItemHolder(inflater.inflate(R.layout.item_match_room, parent, false))
            else -> EmptyPostViewHolder(inflater.inflate(R.layout.item_post_emtpy, parent, false))
        }
    }

    /**
     * Counts the applied list, which lags the assigned list until its diff is dispatched.
     */
    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    /**
     * These constants are private, so rows only get their layout if their viewType carries these
     * same numbers. Only equality matters; the values need not be ordered or contiguous.
     */
    companion object {
        private const val VIEW_TYPE_PROFILE = 10
        private const val VIEW_TYPE_POST = 20
        private const val VIEW_TYPE_PRODUCT = 50
        private const val VIEW_TYPE_OPEN_CHAT = 60
        private const val VIEW_TYPE_VISITORS = 30
        private const val VIEW_TYPE_MATCH_ACTION = 31
        private const val VIEW_TYPE_MATCH = 32
    }
}
