/*
 * Switches push on for the current user and saves it through ApiService. Then, if the host reports
 * that notification permission is off, it opens this app's system details settings page. Being
 * suspend, it must be called from a coroutine.
 */
package app.main

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.zenrenia.locat.core.ApiService

class CheckNotificationCoroutine(
    private val host: NotificationCheckHost,
) {
    suspend operator fun invoke() {
        // 开启推送并更新用户设置
        ApiService.me.push = true
        ApiService.updateUser()

        // 如果没有系统通知权限，跳转到系统设置界面
        val status = host.status
        // With a null status, no settings page is opened.
        if (status != null && !status.permissionStatus.enabled) {
            val intent = Intent()
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            intent.data = Uri.fromParts("package", host.activity.packageName, null)
            host.activity.startActivity(intent)
        }
    }
}
