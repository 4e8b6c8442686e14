/*
 * Shows the chat screen for one match, which arrives as a serializable MatchItem under "keyMatch";
 * without it the activity finishes at once. onCreate sets the header in one of three modes, wires
 * the input field, send button and message list, and subscribes to the view model. Cached messages
 * load from the local store first, and a full fetch runs each time the view model reports it is
 * attached. Socket callbacks for this room trigger polling, and onResume joins the room. An open
 * chat also runs a countdown to the end of the current open-chat period, which stopCountdown
 * cancels on pause.
 */
package com.zenrenia.locat.view.match

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenrenia.locat.R
import com.zenrenia.locat.core.ApiCode
import com.zenrenia.locat.core.ApiService
import com.zenrenia.locat.data.MatchItem
import com.zenrenia.locat.data.MatchMessage
import com.zenrenia.locat.data.MatchMessageObject
import com.zenrenia.locat.data.MatchViewModel
import com.zenrenia.locat.data.User
import com.zenrenia.locat.view.profile.ProfileActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.button.MaterialButton
import app.analytics.AnalyticsEvents
import app.analytics.SnackbarHelper
import app.chat.ChatCountdownTimer
import app.chat.ChatItemAdapter
import app.chat.ChatOpenListener
import app.chat.FinishDialogAction
import app.chat.FocusListener
import app.chat.ImageClickListener
import app.chat.InputWatcher
import app.chat.OptionClickListener
import app.chat.SendClickListener
import app.chat.UserSelectListener
import app.ui.list.EdgeSpacingDecoration
import app.ui.list.SlideInAnimator
import app.ui2.BaseActivity
import io.realm.Realm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Date

/**
 * Acts as the UserSelectListener for its own chat, so choosing a user leads to a profile purchase
 * and the profile screen.
 */
class ChatActivity : BaseActivity(), UserSelectListener {

    /**
     * The saved-state factory gives the view model a SavedStateHandle tied to this activity and
     * the application, with no default arguments.
     */
    val viewModel: MatchViewModel by viewModels {
        SavedStateViewModelFactory(application, this, null)
    }
    /**
     * Set only for open chats in onResume and cleared by stopCountdown, so at most one timer is
     * held at a time.
     */
    private var countdownTimer: CountDownTimer? = null

    /**
     * Read lazily, so resources are first touched when the item decoration is built in onCreate.
     */
    private val unitSpacing by lazy {
        this.resources.getDimensionPixelSize(R.dimen.chat_unit_spacing)
    }

    /**
     * Assigned in onCreate only when the intent carries a match.
     */
    lateinit var match: MatchItem

    private lateinit var headerDeleteButton: MaterialButton

    private lateinit var headerUserContainer: View
    private lateinit var headerUserImageView: ImageView
    private lateinit var headerUserNameView: TextView

    lateinit var headerChatTimerView: TextView

    private lateinit var headerMore: ImageButton

    lateinit var sendButton: MaterialButton
    lateinit var inputMessage: EditText

    lateinit var adapter: ChatItemAdapter
    lateinit var recyclerView: RecyclerView

    /**
     * A message for the shown room refreshes this chat by polling instead of the base handling;
     * messages for other rooms go to the base class.
     */
    override fun onNewMessage(message: MatchMessage) {
        if (message.room == match.id) {
            viewModel.pollingMessages(match)
        } else {
            super.onNewMessage(message)
        }
    }

    override fun onUserSelected(user: User) {
        // The event is logged before the purchase starts.
        AnalyticsEvents.logConsumeStarProfile(
            analytics,
            user.id,
            user.face,
            user.gender,
            user.age
        )
        // The profile screen starts only after purchaseProfile returns, whatever it returns, and
        // receives the user under "keyUser".
        launch {
            ApiService.purchaseProfile(user.id)
            val intent = Intent(this@ChatActivity, ProfileActivity::class.java)
            intent.putExtra("keyUser", user)
            startActivity(intent)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_chat)

        // The safe cast yields null both when the extra is missing and when it is not a MatchItem,
        // and both cases end in finish().
        val match = intent.extras?.getSerializable("keyMatch") as? MatchItem

        if (match != null) {
            this.match = match

            headerDeleteButton = findViewById(R.id.header_chat_delete_button)
            headerUserContainer = findViewById(R.id.header_chat_user_container)
            headerUserImageView = findViewById(R.id.header_chat_user_image_view)
            headerUserNameView = findViewById(R.id.header_chat_user_name_view)
            headerChatTimerView = findViewById(R.id.header_chat_timer_view)
            headerMore = findViewById(R.id.header_chat_more)

            // Open chats show a fixed title and the timer; the avatar is INVISIBLE rather than
            // GONE, so it keeps its space in the header.
            if (match.open) {
                headerDeleteButton.visibility = View.GONE
                headerUserContainer.visibility = View.VISIBLE
                headerUserImageView.visibility = View.INVISIBLE

                headerChatTimerView.visibility = View.VISIBLE

                headerMore.visibility = View.GONE

                headerUserNameView.text = getString(R.string.open_chat)
            } else {
                val requester = match.requester

                // A known requester gets an avatar that opens via ImageClickListener, their name,
                // and the options button.
                if (requester != null) {
                    headerDeleteButton.visibility = View.GONE
                    headerUserContainer.visibility = View.VISIBLE
                    headerUserImageView.visibility = View.VISIBLE

                    headerChatTimerView.visibility = View.GONE

                    headerMore.visibility = View.VISIBLE

                    headerUserImageView.setOnClickListener(
                        ImageClickListener(
                            this,
                            requester
                        )
                    )

                    val face = requester.face

                    Glide.with(headerUserImageView)
                        .asDrawable()
                        .load(face)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()
                        .into(headerUserImageView)

                    headerUserNameView.text = requester.name

                    headerMore.setOnClickListener(
                        OptionClickListener(
                            this,
                            requester
                        )
                    )
                } else {
                    // With no requester, the user area is hidden and only the delete button stays,
                    // handled by ChatOpenListener.
                    headerUserContainer.visibility = View.GONE
                    headerDeleteButton.visibility = View.VISIBLE
                    headerDeleteButton.setOnClickListener(ChatOpenListener(this))
                }
            }

            inputMessage = findViewById(R.id.input_message)
            inputMessage.onFocusChangeListener = FocusListener(this)
            inputMessage.addTextChangedListener(InputWatcher(this))

            sendButton = findViewById(R.id.message_send_button)
            // Sending starts disabled; nothing in this class turns it back on.
            sendButton.isEnabled = false
            sendButton.setOnClickListener(SendClickListener(this))

            adapter = ChatItemAdapter(this)

            recyclerView = findViewById(R.id.match_rv)
            recyclerView.itemAnimator = SlideInAnimator()
            recyclerView.layoutManager =
                LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            recyclerView.adapter = adapter
            recyclerView.addItemDecoration(EdgeSpacingDecoration(unitSpacing))
            // Tapping the message list drops focus and hides the keyboard
            recyclerView.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                    inputMessage.run {
                        clearFocus()
                        val imm =
                            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(windowToken, 0)
                    }
                    // Returning false leaves the event unconsumed, so the list still scrolls after
                    // the keyboard is hidden.
                    return false
                }
            })

            viewModel.messagesLiveData().observe(this, Observer {
                // Each emission replaces the adapter's whole item list.
                adapter.setItems(it)
            })

            viewModel.attachedLiveData().observe(this) { isAttached ->
                if (isAttached) {
                    // This runs on every true emission, so a repeated attach triggers another full
                    // fetch.
                    viewModel.fetchAllMessages(match)
                }
            }

            viewModel.apiCodeLiveData().observe(this) {
                when (it) {
                    // Any code other than INITIAL or REQUEST, including success, dismisses the
                    // progress dialog.
                    ApiCode.INITIAL, ApiCode.REQUEST -> showProgressDialog()
                    else -> {
                        dismissProgressDialog()
                    }
                }
            }

            // Loads the locally stored messages for this match; the network fetch waits for the
            // attached signal above.
            viewModel.loadMessagesFromDB(match)
        } else {
            finish()
        }
    }

    override fun onPause() {
        super.onPause()

        // The timer is not left running while paused; onResume builds a new one from the current
        // time.
        stopCountdown()

        inputMessage.run {
            clearFocus()
            val imm =
                context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(windowToken, 0)
        }
    }

    override fun onResume() {
        super.onResume()

        // Only open chats are timed; closed chats skip straight to joining the socket room.
        if (this.match.open) {
            val finishDialogAction = FinishDialogAction(this)
            // Read on each resume, so a changed next open chat is used on return.
            val nextOpenChat = ApiService.nextOpenChat

            if (nextOpenChat != null && nextOpenChat.isOpen) {
                val periods = nextOpenChat.periods
                val endPeriod = periods.second
                // Milliseconds until the period ends; an end time 90 seconds from now gives
                // 90,000.
                val timeLeftNextOpen = endPeriod.timeInMillis - Date().time

                if (timeLeftNextOpen > 0L) {
                    // Any earlier timer is cancelled before it is replaced, so two countdowns
                    // never run together.
                    stopCountdown()
                    countdownTimer = ChatCountdownTimer(
                        this,
                        finishDialogAction,
                        timeLeftNextOpen,
                        timeLeftNextOpen,
                        1000
                    )
                    countdownTimer?.start()
                } else {
                    // The period has already ended, so the finish action runs at once without a
                    // timer.
                    finishDialogAction.invoke()
                }
            } else {
                // With no active open-chat period, the finish action also runs at once.
                finishDialogAction.invoke()
            }
        }

        // The room is joined again on every resume, for open and closed chats alike.
        ApiService.joinSocketRoom(this.match.id)
    }

    /**
     * Deletes this room's local messages, then asks the server to leave; success closes the screen
     * and any other code shows a snackbar with the screen kept.
     */
    fun leaveRoom() {
        launch {
            showProgressDialog()
            // Drop the locally stored messages of this room
            withContext(Dispatchers.Default) {
                // The Realm instance is opened and closed inside the same block, on the dispatcher
                // thread that uses it, because Realm instances are tied to their thread.
                val realm = Realm.getDefaultInstance()
                realm.executeTransaction {
                    val results = realm.where(MatchMessageObject::class.java)
                        .equalTo("room", match.id)
                        .findAll()
                    results.deleteAllFromRealm()
                }
                realm.close()
            }
            val apiCode = ApiService.leaveRoom(match.id)
            when (apiCode) {
                ApiCode.SUCCESS -> {
                    dismissProgressDialog()
                    finish()
                }
                else -> {
                    dismissProgressDialog()
                    SnackbarHelper.showSnackbar(
                        rootView,
                        getString(R.string.error_default)
                    )
                }
            }
        }
    }

    /**
     * A refresh for this room polls for new messages; refreshes for other rooms go to the base
     * class.
     */
    override fun onRoomRefresh(room: String) {
        if (match.id == room) {
            viewModel.pollingMessages(match)
        } else {
            super.onRoomRefresh(room)
        }
    }

    fun stopCountdown() {
        // Non-open chats never create a timer, so for them this returns without doing anything.
        if (!match.open) return
        countdownTimer?.cancel()
        countdownTimer = null
    }
}
