/*
 * Shows a profile for a User taken from the launching intent's "keyUser" extra. The user is saved
 * to and restored from the instance state bundle under the same key, and each resume swaps a fresh
 * ProfileFragment for that user into the fragment container.
 */
package com.zenrenia.locat.view.profile

import android.os.Bundle
import app.ui2.BaseActivity
import app.profile.purchase.ProfileFragment
import com.zenrenia.locat.R
import com.zenrenia.locat.data.User

class ProfileActivity: BaseActivity() {

    private var user: User? = null


    /**
     * Called after onCreate, so a restored user overrides the value read from the intent.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        user = savedInstanceState.getSerializable("keyUser") as User
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("keyUser", user)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_profile)

        user = intent.extras?.getSerializable("keyUser") as? User
    }


    override fun onResume() {
        super.onResume()

        if (user == null) {
            finish()
        }

        supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, ProfileFragment.newInstance(user))
                .commit()
    }
}
