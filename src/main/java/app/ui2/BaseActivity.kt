/*
 * Gives each screen that extends it a main-thread coroutine scope tied to the activity's life,
 * registration as an ApiService state listener, and handling of push intents and socket messages
 * while the screen is in front. onCreate creates the Job and registers under the class name, and
 * onDestroy cancels the Job and unregisters, so coroutines started here end with the screen.
 * onResume installs the local push receiver and a socket observer that routes to onNewMessage, and
 * onPause removes both. Push types become top snackbars, and tapping a message notice loads rooms
 * and opens the chat whose id matches. Helpers show each tagged dialog at most once and restart
 * the app at a given screen.
 */
package app.ui2

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.dialog.BroadcastDialog
import app.dialog.CompleteDialog
import app.dialog.ProgressDialog
import app.dialog.PromoteDialog
import app.analytics.PushAction
import app.analytics.SnackbarHelper
import com.zenrenia.locat.R
import com.zenrenia.locat.core.ApiService
import com.zenrenia.locat.core.ApiSocketObserver
import com.zenrenia.locat.core.ApiStateListener
import com.zenrenia.locat.data.MatchMessage
import com.zenrenia.locat.view.landing.LandingActivity
import com.zenrenia.locat.view.match.ChatActivity
import com.androidadvance.topsnackbar.TSnackbar
import com.google.firebase.analytics.FirebaseAnalytics
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@SuppressLint("Registered")
open class BaseActivity : AppCompatActivity(), CoroutineScope, ApiStateListener {

    /**
     * Set in onCreate and read by coroutineContext, so calling launch before onCreate throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var job: Job
    lateinit var analytics: FirebaseAnalytics

    /**
     * Lazy, so the content frame is looked up on first use (after the layout is set) rather than
     * at construction; snackbars attach to it.
     */
    val rootView: ViewGroup by lazy {
        window.decorView.findViewById<ViewGroup>(android.R.id.content)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.d("nightly", "onCreate ${javaClass.name}")
        super.onCreate(savedInstanceState)
        analytics = FirebaseAnalytics.getInstance(this)
        job = Job()
        // The key is the runtime class name, and onDestroy unregisters with the same key.
        ApiService.registerListener(javaClass.name, this)
    }

    override fun onDestroy() {
        Log.d("nightly", "onDestroy ${javaClass.name}")
        super.onDestroy()
        // Cancelling the Job cancels every coroutine launched from this activity, such as a
        // pending getRooms call in onClickPushMessage.
        job.cancel()
        ApiService.unregisterListener(javaClass.name)
    }

    /**
     * Blocks started with launch run on the UI thread as children of job.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    private val pushReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Push notices are only shown while this screen is in the foreground
            if (lifecycle.currentState != Lifecycle.State.RESUMED) return
            try {
                // A missing extra or one of another type makes this cast throw, and the catch
                // below prints the error and ignores the intent.
                val action = intent.getSerializableExtra("push.type") as PushAction

                when (action) {
                    PushAction.OpenChat -> showOpenChatPush()
                    // Message pushes carry a room id and go through onRoomRefresh, which
                    // subclasses may override.
                    PushAction.Message -> onRoomRefresh(intent.getStringExtra("push.room") ?: "")
                    PushAction.Match -> showMatchPush()
                    PushAction.Like -> showLikePush()
                    PushAction.Profile -> showProfilePush()
                    else -> {}
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onPause() {
        Log.d("nightly", "onPause ${javaClass.name}")
        super.onPause()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(pushReceiver)
        // With the observer cleared, a paused screen gets no socket messages until onResume
        // installs a new one.
        ApiService.socketObserver = null
    }

    override fun onResume() {
        Log.d("nightly", "onResume ${javaClass.name}")
        super.onResume()
        // Only local broadcasts with exactly this action reach pushReceiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(pushReceiver, IntentFilter("com.zenrenia.locat.onReceivePush"))
        // Each resume installs an observer bound to this instance, so the screen in front handles
        // broadcast messages.
        ApiService.socketObserver = object : ApiSocketObserver {
            override fun onBroadcastMessage(message: MatchMessage) = onNewMessage(message)
        }
    }

    /**
     * When the API reports a bad token, the user lands on the landing screen in a cleared task.
     */
    override fun onReceiveIncorrectToken() = switchTo(LandingActivity::class.java)

    // ChatActivity takes the messages of its own room; other screens show the broadcast dialog.
    override fun onNewMessage(message: MatchMessage) = showBroadcastMessage(message)

    override fun onRoomRefresh(room: String) = showPushMessage(room)

    /**
     * Through the as? cast, the call does nothing when no progress dialog is present;
     * dismissAllowingStateLoss still works after state is saved.
     */
    fun dismissProgressDialog() {
        (supportFragmentManager.findFragmentByTag("LocatProgressDialog") as? ProgressDialog)?.dismissAllowingStateLoss()
    }

    fun showProgressDialog() {
        // Checking the tag first keeps a second progress dialog from stacking on the first; the
        // dialog is shown at once, not in a pending transaction, so the check and a dismiss find it.
        if (supportFragmentManager.findFragmentByTag("LocatProgressDialog") != null) return
        val dialog = ProgressDialog.create()
        runOnUiThread {
            dialog.showNow(supportFragmentManager, "LocatProgressDialog")
        }
    }

    /**
     * The tag check allows only one complete dialog at a time; the callback is stored on the
     * dialog, and a failure while creating it is printed and nothing is shown.
     */
    fun showCompleteDialog(callback: () -> Unit) {
        if (supportFragmentManager.findFragmentByTag("LocatCompleteDialog") != null) return
        try {
            val dialog = CompleteDialog.create()
            dialog.dismissCallback = callback
            runOnUiThread {
                dialog.show(supportFragmentManager, "LocatCompleteDialog")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showPromoteDialog(callback: () -> Unit) {
        if (supportFragmentManager.findFragmentByTag("LocatPromoteDialog") != null) return
        try {
            val dialog = PromoteDialog.create()
            dialog.dismissCallback = callback
            runOnUiThread {
                dialog.show(supportFragmentManager, "LocatPromoteDialog")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Extras are copied only when args is given; finish closes this screen, so Back does not
     * return to it.
     */
    fun switchTo(cls: Class<*>, args: Bundle? = null) {
        val intent = Intent(this, cls)
        if (args != null) intent.putExtras(args)
        // Start the target as the only activity of a fresh task
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        finish()
    }

    /**
     * A tap on the snackbar passes the same room id to onClickPushMessage.
     */
    open fun showPushMessage(id: String?) {
        val message = getString(R.string.push_message)
        SnackbarHelper.INSTANCE.showTopSnackbar(rootView, message, TSnackbar.LENGTH_SHORT, null, null) { onClickPushMessage(id) }
    }

    open fun showLikePush() {
        val message = getString(R.string.push_like)
        SnackbarHelper.INSTANCE.showTopSnackbar(rootView, message, TSnackbar.LENGTH_SHORT, null, null, null)
    }

    open fun showMatchPush() {
        val message = getString(R.string.push_match)
        SnackbarHelper.INSTANCE.showTopSnackbar(rootView, message, TSnackbar.LENGTH_SHORT, null, null, null)
    }

    open fun showProfilePush() {
        val message = getString(R.string.push_profile)
        SnackbarHelper.INSTANCE.showTopSnackbar(rootView, message, TSnackbar.LENGTH_SHORT, null, null, null)
    }

    open fun onClickPushMessage(id: String?) {
        // Runs on the main thread: the progress dialog covers the getRooms call, then the room in
        // result.first whose id equals id opens in ChatActivity under "keyMatch"; if no room
        // matches, nothing opens.
        launch {
            showProgressDialog()
            val result = ApiService.getRooms(0)
            dismissProgressDialog()
            val match = result.first.firstOrNull { it.id == id }
            if (match != null) {
                val intent = Intent(this@BaseActivity, ChatActivity::class.java)
                intent.putExtra("keyMatch", match)
                startActivity(intent)
            }
        }
    }

    open fun showOpenChatPush() {
        val message = getString(R.string.push_openchat)
        SnackbarHelper.INSTANCE.showTopSnackbar(rootView, message, TSnackbar.LENGTH_SHORT, null, null) { onOpenChatClicked() }
    }

    /**
     * The tag check means a second message arriving while a broadcast dialog is open is dropped,
     * and errors from building the dialog are printed.
     */
    open fun showBroadcastMessage(message: MatchMessage) {
        if (supportFragmentManager.findFragmentByTag("LocatBroadcastDialog") != null) return
        try {
            val dialog = BroadcastDialog.newInstance(message)
            // The task shows the dialog and makes a tap on it open the message's room.
            runOnUiThread(BroadcastDialogTask(this, dialog, message))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Subclasses react here when the open-chat notice is tapped
    open fun onOpenChatClicked() {
    }
}
