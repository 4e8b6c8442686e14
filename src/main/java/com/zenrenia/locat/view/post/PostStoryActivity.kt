/*
 * Shows one post passed in through the intent: its author, image, description, like button and a
 * horizontal list of users who liked it. onCreate reads the post, wires every view and listener,
 * then calls bindPost to fill the views. A successful like replaces the post field, rebinds it and
 * sets it as the activity result. The likes list is filled from the view model's LiveData, and
 * more likes are requested near the list's end and on each resume of the author's own post. The
 * post field must be set before bindPost or any listener runs.
 */
package com.zenrenia.locat.view.post

import android.content.Intent
import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui2.BaseActivity
import app.post.story.PostDeleteCoroutine
import app.post.story.PostLikesItemsCoroutine
import app.post.story.PostStoryConfirmHandler
import app.post.story.UserLikeAdapter
import app.post.story.UserLikeCallback
import app.ui.list.HorizontalSpacingDecoration
import app.ui.sheet.AlertSheet
import app.ui.sheet.MessageSheet
import app.analytics.AnalyticsEvents
import app.analytics.SnackbarHelper
import com.zenrenia.locat.LocatApp
import com.zenrenia.locat.R
import com.zenrenia.locat.core.ApiCode
import com.zenrenia.locat.core.ApiService
import com.zenrenia.locat.data.Post
import com.zenrenia.locat.data.PostViewModel
import com.zenrenia.locat.data.User
import com.zenrenia.locat.view.profile.ProfileActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Registered as the UserLikeAdapter's callback, so a tap on a liker in the list arrives in
 * onUserLiked.
 */
class PostStoryActivity : BaseActivity(), UserLikeCallback {

    /**
     * Opens a confirmation sheet and, only on a positive answer, starts PostDeleteCoroutine with
     * this activity.
     */
    class DeleteClickListener(val activity: PostStoryActivity) :
        View.OnClickListener {

        inner class DeleteAlertCallback(val view: View) : (Boolean) -> Unit {
            override fun invoke(confirmed: Boolean) {
                // A negative result does nothing, so the post stays as it is.
                if (confirmed) {
                    activity.launch(block = PostDeleteCoroutine(activity))
                }
            }
        }

        override fun onClick(view: View) {
            val fragmentManager = activity.supportFragmentManager
            val title = activity.getString(R.string.alert_delete)
            val positiveText = activity.getString(R.string.delete)
            val resultCallback = DeleteAlertCallback(view)
            // The tag lookup keeps a quick double tap from stacking a second confirmation sheet.
            if (fragmentManager.findFragmentByTag("LocatAlertSheet") == null) {
                val alertSheet = AlertSheet.create(title, 2131165608, positiveText)
                alertSheet.resultCallback = resultCallback
                alertSheet.show(fragmentManager, "LocatAlertSheet")
            }
        }
    }

    private val viewModel: PostViewModel by viewModels {
        SavedStateViewModelFactory(LocatApp.context, this, null)
    }

    /**
     * Resolved lazily on its first use in onCreate, once the activity has its resources.
     */
    private val spacing by lazy { resources.getDimensionPixelSize(R.dimen.post_like_spacing) }

    private lateinit var storyUserImage: ImageView
    private lateinit var storyUserName: TextView
    private lateinit var storyDate: TextView
    private lateinit var storyImage: ImageView
    private lateinit var storyDescription: TextView
    private lateinit var storyLikesRV: RecyclerView
    private lateinit var storyLikesAdapter: UserLikeAdapter
    private lateinit var storyLikeButton: MaterialButton
    private lateinit var storyMessageButton: MaterialButton
    private lateinit var storyDeleteButton: ImageButton

    /**
     * Replaced by the server's copy after a successful like, so it can differ from the post the
     * activity was started with.
     */
    lateinit var post: Post
    /**
     * Where the screen was opened from; it decides what a tap on the author header does.
     */
    private lateinit var from: String

    /**
     * Copies the current post into the views; called at the end of onCreate and again after each
     * successful like.
     */
    private fun bindPost() {
        Glide.with(storyUserImage)
            .load(post.user.face)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .clone()
            .into(storyUserImage)
        storyUserName.text = post.user.name
        storyDate.text = post.meta
        // An empty meta hides the date row instead of leaving a blank line, so "" gives GONE.
        storyDate.visibility =
            if (storyDate.text.isEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
        Glide.with(storyImage)
            .load(post.image)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(storyImage)
        storyDescription.text = post.description
        storyLikeButton.text = post.likesText
        // Selected state marks whether the current user already liked this post.
        storyLikeButton.isSelected = post.didLike
    }

    /**
     * Logs the event, waits for purchaseProfile to return, then opens ProfileActivity with the
     * liker under "keyUser".
     */
    override fun onUserLiked(user: User) {
        AnalyticsEvents.logConsumeStarProfile(analytics, user.id, user.face, user.gender, user.age)
        launch {
            ApiService.purchaseProfile(user.id)
            val intent = Intent(this@PostStoryActivity, ProfileActivity::class.java)
            intent.putExtra("keyUser", user)
            startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_post_story)
        // A missing or non-Post extra finishes the activity and returns before any view is wired,
        // so no listener can touch the unset post.
        post = intent.extras?.getSerializable("keyPost") as? Post ?: run {
            finish()
            return
        }
        // Without an origin extra the screen behaves as if opened from "connect".
        from = intent.extras?.getString("keyFrom") ?: "connect"
        findViewById<ImageButton>(R.id.story_close_button).setOnClickListener {
            finish()
        }
        storyDeleteButton = findViewById(R.id.story_delete_button)
        // Delete is offered only on the current user's own posts; the message button below uses
        // the opposite test.
        storyDeleteButton.visibility =
            if (post.user.id == ApiService.me.id) {
                View.VISIBLE
            } else {
                View.GONE
            }
        storyDeleteButton.setOnClickListener(DeleteClickListener(this))
        findViewById<View>(R.id.story_user_container).setOnClickListener {
            // Only the "connect" origin opens the author's profile, after the same log and
            // purchase steps as onUserLiked; any other origin just closes this screen.
            if (from == "connect") {
                AnalyticsEvents.logConsumeStarProfile(analytics, post.user.id, post.user.face, post.user.gender, post.user.age)
                launch {
                    ApiService.purchaseProfile(post.user.id)
                    val intent = Intent(this@PostStoryActivity, ProfileActivity::class.java)
                    intent.putExtra("keyUser", post.user)
                    startActivity(intent)
                }
            } else {
                finish()
            }
        }
        storyUserImage = findViewById(R.id.story_user_image)
        storyUserName = findViewById(R.id.story_user_name)
        storyDate = findViewById(R.id.story_date)
        storyImage = findViewById(R.id.story_image)
        storyDescription = findViewById(R.id.story_description)
        val layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        storyLikesAdapter = UserLikeAdapter(this)
        storyLikesRV = findViewById(R.id.story_likes_rv)
        storyLikesRV.layoutManager = layoutManager
        storyLikesRV.adapter = storyLikesAdapter
        storyLikesRV.setHasFixedSize(true)
        storyLikesRV.addItemDecoration(HorizontalSpacingDecoration(0, spacing))
        storyLikesRV.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Fetch more likes when the list is scrolled close to its end
                if (layoutManager.itemCount <=
                    layoutManager.findLastVisibleItemPosition() + 4) {
                    viewModel.fetchPostLikes(post)
                }
            }
        })
        storyLikeButton = findViewById(R.id.story_like_button)
        storyLikeButton.setOnClickListener { view ->
            view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
            launch {
                // likePost returns the updated post together with a result code; any code other
                // than SUCCESS is shown to the user as a snackbar.
                val (likedPost, code) = ApiService.likePost(post.id)
                when (code) {
                    ApiCode.SUCCESS -> {
                        if (likedPost != null) {
                            // The updated post is rebound and handed back under "keyPost" with
                            // RESULT_OK, so the opener can refresh its copy.
                            post = likedPost
                            bindPost()
                            val data = Intent().putExtra("keyPost", likedPost)
                            setResult(RESULT_OK, data)
                        }
                    }
                    else -> SnackbarHelper.showTopSnackbar(view, code.description)
                }
            }
        }
        storyMessageButton = findViewById(R.id.story_message_button)
        storyMessageButton.visibility =
            if (post.user.id != ApiService.me.id) {
                View.VISIBLE
            } else {
                View.GONE
            }
        storyMessageButton.setOnClickListener { view ->
            view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
            launch {
                // The progress dialog covers only the check for an existing chat and is dismissed
                // before any result is handled.
                showProgressDialog()
                val (exists, code) = ApiService.checkPurchaseMessage(post.user.id)
                dismissProgressDialog()
                when (code) {
                    ApiCode.SUCCESS -> {
                        // An existing chat only produces a snackbar naming the user; otherwise the
                        // purchase sheet opens with PostStoryConfirmHandler as its result handler.
                        if (exists) {
                            SnackbarHelper.showTopSnackbar(
                                view,
                                getString(R.string.chat_already_exists, post.user.name)
                            )
                        } else {
                            val user = post.user
                            val fm = supportFragmentManager
                            val confirmHandler = PostStoryConfirmHandler(this@PostStoryActivity, user)
                            // Same tag guard as the delete sheet, so at most one purchase sheet is
                            // shown.
                            if (fm.findFragmentByTag("LocatPurchaseMessageSheet") == null) {
                                val messageSheet = MessageSheet.create(user)
                                messageSheet.onResult = confirmHandler
                                messageSheet.show(fm, "LocatPurchaseMessageSheet")
                            }
                        }
                    }
                    ApiCode.BLOCKED_USER -> SnackbarHelper.showTopSnackbar(view, code.description)
                    else -> SnackbarHelper.showTopSnackbar(view, code.description)
                }
            }
        }
        // Each list the view model emits is handed to PostLikesItemsCoroutine on the main thread
        // together with the adapter.
        viewModel.usersLiveData().observe(this, Observer { list ->
            GlobalScope.launch(Dispatchers.Main, block = PostLikesItemsCoroutine(storyLikesAdapter, list))
        })
        // Runs last, after every view it writes to has been looked up.
        bindPost()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Uses the same keys as the intent extras and finishes if the saved post is missing.
        post = savedInstanceState.getSerializable("keyPost") as? Post ?: run {
            finish()
            return
        }
        from = savedInstanceState.getString("keyFrom") ?: "connect"
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stored under the keys onRestoreInstanceState reads back.
        outState.putSerializable("keyPost", post)
        outState.putSerializable("keyFrom", from)
    }

    override fun onResume() {
        super.onResume()
        // Reloads the likes on every resume, but only for the current user's own post.
        if (post.user.id == ApiService.me.id) {
            viewModel.fetchPostLikes(post, true)
        }
    }
}
