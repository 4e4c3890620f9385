// Stand-in for the Facebook SDK's deferred app links: the link an ad left for this install is the URI
// in the system property "facebook.deferredAppLink", none when it is unset.
package com.facebook.applinks

import android.content.Context
import android.net.Uri

class AppLinkData(val targetUri: Uri?) {
    interface CompletionHandler {
        fun onDeferredAppLinkDataFetched(appLinkData: AppLinkData?)
    }

    companion object {
        /**
         * Calls back at once on this thread, where the real SDK calls back later from a background
         * thread.
         */
        fun fetchDeferredAppLinkData(context: Context, handler: CompletionHandler) =
            handler.onDeferredAppLinkDataFetched(System.getProperty("facebook.deferredAppLink")?.let { AppLinkData(Uri.parse(it)) })
    }
}
