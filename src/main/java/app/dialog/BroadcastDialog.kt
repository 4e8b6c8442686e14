/*
 * Shows a full-width dialog pinned to the top of the screen that announces one chat message with
 * the sender's face image, a label and a description. The message travels as a serializable
 * argument from newInstance to onCreate, which restores it into the message field before
 * onCreateView reads it to fill the views. The click listener is read only in onCreateView, so it
 * must be assigned before the view is created.
 */
package app.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.zenrenia.locat.R
import com.zenrenia.locat.data.MatchMessage
import com.zenrenia.locat.data.MatchMessageType
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

class BroadcastDialog : DialogFragment() {

    companion object {
        /**
         * Keeping the message in arguments rather than only in a field lets it survive the
         * fragment being recreated, because onCreate reads it back under the same key.
         */
        fun newInstance(message: MatchMessage): BroadcastDialog {
            return BroadcastDialog().apply {
                arguments = Bundle().apply {
                    putSerializable("KeyMessage", message)
                }
            }
        }
    }

    var message: MatchMessage? = null

    @JvmField var clickListener: View.OnClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style must be set before super.onCreate, since the dialog and its theme are built
        // from it later in the lifecycle.
        setStyle(STYLE_NORMAL, R.style.LocatBroadcastDialog)
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The non-null cast throws if arguments exist but lack the key; newInstance always
            // puts it there.
            message = it.getSerializable("KeyMessage") as MatchMessage
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // ShowListener starts the dismiss timer only once the window is actually on screen.
        dialog?.setOnShowListener(ShowListener)
        dialog?.window?.let {
            it.setLayout(MATCH_PARENT, WRAP_CONTENT)
            it.setGravity(Gravity.CENTER_HORIZONTAL or Gravity.TOP)
            // A y offset of 0 keeps the top-gravity window flush with the top edge.
            it.attributes = it.attributes.apply {
                y = 0
            }
        }

        val dialogView = inflater.inflate(R.layout.dialog_broadcast, container, false)

        val imageView = dialogView.findViewById<ImageView>(R.id.broadcast_image_view)
        val labelView = dialogView.findViewById<TextView>(R.id.broadcast_label)
        val descriptionView = dialogView.findViewById<TextView>(R.id.broadcast_description)

        // With no message, the inflated layout is shown unfilled.
        message?.let {
            Glide.with(imageView)
                .load(it.user.face)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .into(imageView)
            labelView.text = getString(if (it.open) R.string.open_chat else R.string.message)
            // Enter puts the user's name into the formatted string, Leave uses fixed text, and
            // every other type shows the message text as is.
            val description = when (it.getType()) {
                MatchMessageType.Enter -> getString(R.string.chat_system_enter, it.user.name)
                MatchMessageType.Leave -> getString(R.string.chat_system_leave)
                else -> it.text
            }
            descriptionView.text = description
        }

        dialogView.setOnClickListener(clickListener)

        return dialogView
    }


    // Dismisses the dialog automatically four seconds after it is shown
    object ShowListener : DialogInterface.OnShowListener {

        override fun onShow(dialog: DialogInterface) {
            Handler(Looper.getMainLooper())
                .postDelayed(DismissRunnable(dialog), 4000L)
        }

        internal class DismissRunnable(private val dialog: DialogInterface) : Runnable {

            override fun run() {
                dialog.dismiss()
            }
        }
    }
}
