package app.setup

import app.ui2.BaseActivity
import com.zenrenia.locat.core.ApiService
import com.zenrenia.locat.view.landing.LandingActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Handle unregister account action
 */
suspend fun unregister(activity: BaseActivity) {

    // unregister the account
    ApiService.unregister()

    // navigate to landing activity
    activity.switchTo(LandingActivity::class.java)
}

/** The unregister as a coroutine block, for launching from Java. */
class UnregisterCoroutine(private val activity: BaseActivity) {
    val block: suspend CoroutineScope.() -> Unit = { unregister(activity) }
}
