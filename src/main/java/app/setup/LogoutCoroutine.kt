package app.setup

import app.ui2.BaseActivity
import com.zenrenia.locat.core.ApiService
import com.zenrenia.locat.view.landing.LandingActivity

/** Handle logout action */
suspend fun logout(activity: BaseActivity) {

    // do logout
    ApiService.logout()

    // navigate to landing activity
    BaseActivity.navigate(activity, LandingActivity::class.java)
}
