package app.setup

import app.ui2.BaseActivity
import com.zenrenia.locat.core.ApiService
import com.zenrenia.locat.view.landing.LandingActivity
import kotlinx.coroutines.CoroutineScope

/** Handle logout action */
suspend fun logout(activity: BaseActivity) {

    // do logout
    ApiService.logout()

    // navigate to landing activity
    activity.switchTo(LandingActivity::class.java)
}

/** The logout as a coroutine block, for launching from Java. */
class LogoutCoroutine(private val activity: BaseActivity) {
    val block: suspend CoroutineScope.() -> Unit = { logout(activity) }
}
