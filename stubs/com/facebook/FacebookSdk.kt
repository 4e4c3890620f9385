// Stand-in for the Facebook SDK, an ad-attribution service: does nothing.
package com.facebook

object FacebookSdk {
    fun setAutoInitEnabled(enabled: Boolean) {}

    /**
     * The real SDK reads its app ID from the manifest; this one reads none.
     */
    fun fullyInitialize() {}
}
