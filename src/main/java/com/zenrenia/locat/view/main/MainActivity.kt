/*
 * Hosts a three-page pager (profile, connect, matches) whose navigation bar follows page changes
 * as a listener. The pages are built in the initializer and handed to the adapter in onCreate,
 * which has to run before onStart restores the saved page from PrefService. Search and refresh
 * reach into the matches page's nested pager and act only when its current cached child is of the
 * expected type. Two seconds after creation it may ask the user to turn notifications on.
 */
package com.zenrenia.locat.view.main

import android.os.Bundle
import app.ui2.BaseActivity
import app.ui2.LocatFragment
import app.chat.MatchFragment
import app.chat.MatchHandleFragment
import app.chat.MatchRoomFragment
import app.connect.ConnectFragment
import app.main.ActionListener
import app.main.CheckNotificationCoroutine
import app.main.MainFragmentPagerAdapter
import app.main.NotificationCheckHost
import app.profile.purchase.ProfileFragment
import app.ui.common.ItemMarker
import app.ui.sheet.AlertSheet
import com.zenrenia.locat.R
import com.zenrenia.locat.core.ApiService
import com.zenrenia.locat.core.PrefService
import com.zenrenia.locat.widget.navigation.LocatNavigation
import com.onesignal.OneSignal
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// Pages: 0 = profile, 1 = connect, 2 = matches
class MainActivity: BaseActivity(), ActionListener {

    private lateinit var mainNavigation: LocatNavigation
    lateinit var mainViewPager: MainViewPager

    private val fragments = mutableListOf<LocatFragment>()

    private val nestedPagerFragment = MatchFragment.Companion.newInstance()

    lateinit var mainFragmentAdapter: MainFragmentPagerAdapter

    /**
     * Built at construction so the list is full before onCreate adds it to the adapter; the add
     * order fixes each page's index.
     */
    init {
        fragments.add(0, ProfileFragment.newInstance(null))
        fragments.add(1, ConnectFragment.newInstance())
        fragments.add(2, nestedPagerFragment)
    }

    fun onSearch(text: String?) {
        // Does nothing unless the matches page is showing.
        if (mainViewPager.currentItem == 2) {
            val matchFrag = mainFragmentAdapter.getFragment(2) as MatchFragment?
            if (matchFrag != null) {
                // Only a room fragment is refreshed; any other child, or none cached, is ignored.
                when (val currentFrag = matchFrag.fragmentAdapter.getCachedFragment(matchFrag.viewPager.currentItem)) {
                    is MatchRoomFragment -> {
                        currentFrag.refreshRooms()
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so a pending room id set in onCreate takes effect here.
        mainViewPager.currentItem = PrefService.screen
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        mainFragmentAdapter = MainFragmentPagerAdapter(supportFragmentManager)
        fragments.forEach { mainFragmentAdapter.addFragment(it) }

        mainNavigation = findViewById(R.id.locat_navigation)
        mainNavigation.navChangeListener = NavListener(this)

        mainViewPager = findViewById(R.id.main_viewpager)
        // With three pages the limit is 3, so no page is released while another is shown.
        mainViewPager.offscreenPageLimit = fragments.size
        mainViewPager.adapter = mainFragmentAdapter
        mainViewPager.addOnPageChangeListener(mainNavigation)

        // A pending room makes the next onStart open the matches page at index 2.
        if (ApiService.pendingRoomId != null) {
            PrefService.screen = 2
        }

        launch {
            delay(2000)
            promptNotificationsOn()
        }
    }

    /**
     * Switches to connect, scrolls its list to the top and expands its app bar.
     */
    override fun onComplete() {
        mainViewPager.currentItem = 1
        val connectFrag = mainFragmentAdapter.getFragment(1) as ConnectFragment?
        if (connectFrag != null) {
            connectFrag.recyclerView.smoothScrollToPosition(0)
            connectFrag.appBarLayout.setExpanded(true)
        }
    }

    fun onRefresh() {
        if (mainViewPager.currentItem == 2) {
            val matchFrag = mainFragmentAdapter.getFragment(2) as MatchFragment?
            if (matchFrag != null) {
                when (val currentFrag = matchFrag.fragmentAdapter.getCachedFragment(matchFrag.viewPager.currentItem)) {
                    is MatchHandleFragment -> {
                        currentFrag.refreshMatches()
                    }
                }
            }
        }
    }

    private fun promptNotificationsOn() {
        val status = OneSignal.getPermissionSubscriptionState()
        // A null status alone never triggers the sheet: with status null and push true, showAlert
        // is false.
        val showAlert = (status != null && !status.permissionStatus.enabled) || !ApiService.me.push
        if (showAlert) {
            val fragmentManager = supportFragmentManager
            val message = getString(R.string.alert_notification_on)
            val button = getString(R.string.turn_on)
            val tag = "LocatAlertSheet"
            // Skips creating a second sheet if one with this tag is already attached.
            if (fragmentManager.findFragmentByTag(tag) == null) {
                val locatAlertSheet = AlertSheet.create(message, R.drawable.ob_notification, button)
                locatAlertSheet.resultCallback = { resolved ->
                    if (resolved) {
                        launch {
                            OneSignal.setSubscription(true)
                            CheckNotificationCoroutine(NotificationCheckHost(this@MainActivity, status))()
                        }
                    }
                }
                locatAlertSheet.show(fragmentManager, tag)
            }
        }
    }

    // LocatNavigation reaches the pager and the adapter through this.
    class NavListener(@JvmField val activity: MainActivity) : ItemMarker
}
