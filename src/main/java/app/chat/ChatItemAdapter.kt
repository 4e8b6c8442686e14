/*
 * Shows a chat's messages in a RecyclerView, with one of four row layouts chosen by each message's
 * viewType. setItems diffs the old and new lists on a background dispatcher, then swaps messages
 * and dispatches the changes together on the main thread. It scrolls the attached RecyclerView to
 * the last row. The generation counter, read and written only on Main, makes sure only the newest
 * list is applied.
 */
package app.chat

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.chat.holder.MessageClickListener
import app.chat.holder.MessageContentHolder
import app.chat.holder.MessageTextHolder
import app.chat.holder.MessageTimeHolder
import app.chat.holder.MessageUserHolder
import app.ui.list.ListDiffCallback
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.zenrenia.locat.R
import com.zenrenia.locat.data.LocatData
import com.zenrenia.locat.data.MatchMessage
import com.zenrenia.locat.data.MatchMessageType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.max

class ChatItemAdapter(val clickListener: UserSelectListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var messages: List<MatchMessage> = ArrayList()
    /**
     * Held only while the adapter is attached, so the scroll in setItems is skipped when it is
     * null.
     */
    var recyclerView: RecyclerView? = null
    // Counts setItems calls on the main thread; only the latest call's diff is applied.
    private var generation = 0

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    // Any view type other than the three message rows gets a system-message row.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when(viewType) {
            LocatData.VIEW_TYPE_MATCH_MESSAGE_ME -> MessageTextHolder(inflater.inflate(R.layout.item_chat_me, parent, false))
            LocatData.VIEW_TYPE_MATCH_MESSAGE_OTHER -> MessageTimeHolder(inflater.inflate(R.layout.item_chat_other, parent, false))
            LocatData.VIEW_TYPE_MATCH_MESSAGE_OTHER_OPEN -> MessageUserHolder(inflater.inflate(R.layout.item_chat_other_open, parent, false))
            else -> MessageContentHolder(inflater.inflate(R.layout.item_chat_system, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = messages[position]

        // Each branch casts with as?, so if the holder is not the expected class, the row is left
        // unbound instead of throwing.
        when(item.viewType) {
            LocatData.VIEW_TYPE_MATCH_MESSAGE_ME -> {
                (holder as? MessageTextHolder)?.also {
                    it.contentView.text = item.text
                    it.timeView.text = item.time
                }
            }
            LocatData.VIEW_TYPE_MATCH_MESSAGE_OTHER -> {
                (holder as? MessageTimeHolder)?.also {
                    it.contentView.text = item.text
                    it.timeView.text = item.time
                }
            }
            LocatData.VIEW_TYPE_MATCH_MESSAGE_OTHER_OPEN -> {
                (holder as? MessageUserHolder)?.also {
                    // DiskCacheStrategy.ALL keeps both the source image and the center-cropped
                    // result on disk, so rebinding the same face avoids a reload.
                    Glide.with(it.imageView).load(item.user.face).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(it.imageView)
                    it.nameView.text = item.user.name
                    it.contentView.text = item.text
                    it.timeView.text = item.time
                    // The listener is set again on every bind, so a recycled holder reports its
                    // current message, not the one it showed before.
                    it.imageView.setOnClickListener(MessageClickListener(clickListener, item))
                }
            }
            else -> {
                (holder as? MessageContentHolder)?.also {
                    // Enter puts the user's name into a format string, Leave uses a fixed string,
                    // and any other type shows the message text as is.
                    when(item.getType()) {
                        MatchMessageType.Enter -> {
                            it.contentView.text = it.itemView.context.getString(R.string.chat_system_enter, item.user.name)
                        }
                        MatchMessageType.Leave -> {
                            it.contentView.text = it.itemView.context.getString(R.string.chat_system_leave)
                        }
                        else -> {
                            it.contentView.text = item.text
                        }
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return messages.size
    }

    override fun getItemViewType(position: Int): Int {
        // This value reaches onCreateViewHolder as viewType, which is why the same constants pick
        // the layout there and the binding here.
        return messages[position].viewType
    }

    fun setItems(list: List<MatchMessage>) {
        // The diff runs off the main thread. messages is swapped on Main together with
        // dispatchUpdatesTo, so item counts match the dispatched changes. A diff overtaken by a
        // later call is dropped: it starts from a list that the later diff also starts from.
        val current = ++generation
        // For example, calls A and B get generations 1 and 2; if A's diff reaches Main after B has
        // run, 1 != 2 and A returns without touching messages.
        GlobalScope.launch(Dispatchers.Default) {
            val diff = ListDiffCallback(messages, list)
            val diffResult = DiffUtil.calculateDiff(diff)

            withContext(Dispatchers.Main) {
                if (current != generation) return@withContext
                messages = list
                diffResult.dispatchUpdatesTo(this@ChatItemAdapter)
                // For an empty list, size − 1 is −1, so max clamps the target to 0.
                recyclerView?.scrollToPosition(max(list.size - 1, 0))
            }
        }
    }
}
