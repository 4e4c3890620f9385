// Stand-in for Firebase Dynamic Links (not served): the dynamic link is the data Uri of the intent that opened the activity.
package com.google.firebase.dynamiclinks

import android.content.Intent
import android.net.Uri
import com.google.android.gms.tasks.Task

class FirebaseDynamicLinks {
    /**
     * Returns the intent's Uri as it is, with no check or unwrapping of a deep link.
     */
    fun getDynamicLink(intent: Intent) = Task(intent.data?.let { PendingDynamicLinkData(it) })

    companion object {
        fun getInstance() = FirebaseDynamicLinks()
    }
}

class PendingDynamicLinkData(val link: Uri?)
