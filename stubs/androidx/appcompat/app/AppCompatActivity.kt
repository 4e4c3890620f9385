// Stand-in for androidx.appcompat (served only as an AAR, which Maven cannot use here): a plain Activity.
package androidx.appcompat.app

import android.app.Activity

/**
 * Unlike the real class, this one needs no AppCompat theme.
 */
open class AppCompatActivity : Activity()
