/*
 * Robolectric tests that run the splash, privacy and game activities against the stubs. Each case
 * sets its system properties before building an activity: firebase.database names the JSON file
 * the stub database reads, and facebook.deferredAppLink gives the ad link. The stub database and
 * tasks answer inside the call, so an assertion can follow the build directly. The helpers build
 * an activity, read what it started and press back, and @After clears both properties so no case
 * sees another's.
 */
package com.zendazo.orangeslots

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.KeyEvent
import android.webkit.WebView
import com.google.firebase.database.DatabaseReference
import com.zendazo.orangeslots.activities.PrivacyActivity
import com.zendazo.orangeslots.activities.SplashActivity
import com.zendazo.orangeslots.utils.keyWord
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AppTest {
    /**
     * Writes the JSON to a temp file, deleted when the JVM exits, and points the stub database at
     * it.
     */
    private fun database(json: String) = System.setProperty("firebase.database",
        File.createTempFile("database", ".json").apply { deleteOnExit(); writeText(json) }.path)

    private fun <T : Activity> start(type: Class<T>) = Robolectric.buildActivity(type).setup().get()

    /**
     * Takes the next started intent off the shadow's queue, so a second call gives null unless
     * something new was started.
     */
    private fun started(activity: Activity) = shadowOf(activity).nextStartedActivity?.component?.className

    private fun back(activity: Activity) =
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))

    @After
    fun clear() {
        System.clearProperty("firebase.database")
        System.clearProperty("facebook.deferredAppLink")
    }

    @Test
    fun splashOpensThePageOnTheKeyWordElseTheGameAfterADelay() {
        database("""{"KeyWord": {"KeyWord": "$keyWord"}}""")
        val opened = start(SplashActivity::class.java)
        assertEquals(PrivacyActivity::class.java.name, started(opened))
        // Sends the value again to every listener still added; null then shows the splash did not
        // open a second page.
        DatabaseReference.changed()
        assertNull(started(opened))

        database("""{"KeyWord": {"KeyWord": "other"}}""")
        val splash = start(SplashActivity::class.java)
        assertNull(started(splash))
        // A real two-second wait; nothing was started before it, so the game opens only after the
        // delay.
        Thread.sleep(2000)
        assertEquals(MainActivity::class.java.name, started(splash))

        // An unreadable file cancels the listener, so the splash starts nothing and logs one
        // error.
        System.setProperty("firebase.database", "missing.json")
        assertNull(started(start(SplashActivity::class.java)))
        assertEquals(1, ShadowLog.getLogsForTag("!!!---ERROR---!!!").size)
    }

    @Test
    fun splashHandsTheDeferredAppLinkToItsKeeper() {
        start(SplashActivity::class.java)
        assertTrue(ShadowLog.getLogsForTag("!---FB PARAMS---!").isEmpty())

        System.setProperty("facebook.deferredAppLink", "myapp://open?campaign=spring")
        start(SplashActivity::class.java)
        // single() also requires exactly one entry, so the first launch, with no link set, logged
        // none.
        assertEquals("myapp://open?campaign=spring", ShadowLog.getLogsForTag("!---FB PARAMS---!").single().msg)
    }

    @Test
    fun splashLogsTheDynamicLinkThatOpenedIt() {
        start(SplashActivity::class.java)
        assertTrue(ShadowLog.getLogsForTag("TAG").isEmpty())

        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://orange.example/go?code=42&ref=ad"))
        Robolectric.buildActivity(SplashActivity::class.java, link).setup()
        // The whole URL is logged first, then its query parameter names in order.
        assertEquals(listOf("dynamic link = https://orange.example/go?code=42&ref=ad", "dynamic link params= [code, ref]"),
            ShadowLog.getLogsForTag("TAG").map { it.msg })
    }

    @Test
    fun privacyLoadsTheUrlAndBackGoesBackThenFinishes() {
        database("""{"WebURL": {"URL": "https://page.example/"}}""")
        val privacy = start(PrivacyActivity::class.java)
        val webView = privacy.findViewById<WebView>(R.id.webViewPrivacy)
        assertEquals("https://page.example/", shadowOf(webView).lastLoadedUrl)
        // Two history entries make the first back a step back inside the WebView rather than a
        // finish.
        shadowOf(webView).run { pushEntryToHistory("https://page.example/"); pushEntryToHistory("https://page.example/next") }
        assertTrue(back(privacy))
        assertEquals(1, shadowOf(webView).goBackInvocations)
        assertFalse(privacy.isFinishing)
        // Back now finds no earlier page, so the activity finishes.
        back(privacy)
        assertTrue(privacy.isFinishing)

        // With no database the page never loads, and back finishes at once.
        System.setProperty("firebase.database", "missing.json")
        val waiting = start(PrivacyActivity::class.java)
        back(waiting)
        assertTrue(waiting.isFinishing)
    }

    @Test
    fun gameLoadsInAWebViewThatKeepsFollowedLinks() {
        val webView = start(MainActivity::class.java).findViewById<WebView>(R.id.webViewMain)
        assertEquals("http://slots-demo.example/code/2019/slotmachine/game/", shadowOf(webView).lastLoadedUrl)
        assertTrue(webView.settings.javaScriptEnabled)
        // Returning true and loading the link itself keeps followed links inside this WebView.
        assertTrue(webView.webViewClient.shouldOverrideUrlLoading(webView, "http://slots-demo.example/next"))
        assertEquals("http://slots-demo.example/next", shadowOf(webView).lastLoadedUrl)
    }
}
