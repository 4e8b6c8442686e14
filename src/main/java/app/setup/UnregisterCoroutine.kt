package app.setup

import app.ui2.BaseActivity
import com.zenrenia.locat.core.ApiService
import com.zenrenia.locat.view.landing.LandingActivity

/**
 * Handle unregister account action
 */
suspend fun unregister(activity: BaseActivity) {

    // unregister the account
    ApiService.unregister()

    // navigate to landing activity
    BaseActivity.navigate(activity, LandingActivity::class.java)
}
