/*
 * Orders OpenChat values by the Calendar held as the second item of periods.
 */
package com.zenrenia.locat.core

import com.zenrenia.locat.data.OpenChat
import java.util.Calendar

class OpenChatComparator1: Comparator<OpenChat> {
	override fun compare(o1: OpenChat, o2: OpenChat): Int {
		// Compares epoch milliseconds in ascending order; a non-Calendar second item throws
		// ClassCastException.
		return compareValues((o1.periods.second as Calendar).timeInMillis, (o2.periods.second as Calendar).timeInMillis)
	}
}
