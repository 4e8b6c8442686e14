/*
 * Runnable that gives focus to one of LoginActivity's two inputs and asks the input method service
 * to show the soft keyboard for it; showCodeEntry posts it to a view, so it runs later on the UI
 * thread.
 */
package com.zenrenia.locat.view.landing

import android.content.Context
import android.view.inputmethod.InputMethodManager

class FocusInputTask(private val mode: Int, private val target: Any) : Runnable {

    companion object {
        const val FOCUS_MOBILE_MODE = 1
        const val FOCUS_CODE_MODE = 0
    }

    override fun run() {
        // Any mode other than the two constants does nothing, and either branch throws
        // ClassCastException if target is not a LoginActivity.
        when (mode) {
            FOCUS_MOBILE_MODE -> {
                val inputMobile = (target as LoginActivity).inputMobile
                inputMobile.requestFocus()
                val inputMethodManager = inputMobile.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.showSoftInput(inputMobile, 0)
            }

            FOCUS_CODE_MODE -> {
                val inputCode = (target as LoginActivity).inputCode
                inputCode.requestFocus()
                val inputMethodManager = inputCode.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.showSoftInput(inputCode, 0)
            }
        }

    }
}
