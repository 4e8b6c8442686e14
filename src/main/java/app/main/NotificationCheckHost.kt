package app.main

import android.app.Activity
import com.onesignal.OSPermissionSubscriptionState

/**
 * What CheckNotificationCoroutine works with: the screen that asked and the push state it read.
 */
class NotificationCheckHost(val activity: Activity, val status: OSPermissionSubscriptionState?)
