package com.zendazo.orangeslots.activities

import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.zendazo.orangeslots.R

class PrivacyActivity : AppCompatActivity() {

    private lateinit var webView: WebView
    private var urlRef: DatabaseReference? = null
    private var urlListener: ValueEventListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.privacy_layout)

        getWebUrl()
    }

    override fun onDestroy() {
        urlListener?.let { urlRef?.removeEventListener(it) }
        super.onDestroy()
    }

    private fun getWebUrl() {
        val firebaseDatabase = FirebaseDatabase.getInstance()
        val myRef = firebaseDatabase.getReference("WebURL").child("URL")
        urlRef = myRef
        urlListener = myRef.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                // The page is loaded once, from the first address
                myRef.removeEventListener(this)
                val url = dataSnapshot.getValue(String::class.java)

                webView = findViewById(R.id.webViewPrivacy)

                webView.settings.javaScriptEnabled = true
                webView.settings.domStorageEnabled = true
                webView.settings.javaScriptCanOpenWindowsAutomatically = true
                webView.overScrollMode = WebView.OVER_SCROLL_NEVER
                webView.settings.userAgentString = "Mozilla/5.0 (Linux; Android 4.4.4; One Build/KTU84L.H4) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/36.0.1985.135 Mobile Safari/537.36"
                webView.webViewClient = object : WebViewClient() {
                    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                        view?.loadUrl(url!!)
                        return true
                    }
                }
                webView.loadUrl(url!!)
            }

            override fun onCancelled(error: DatabaseError) {
                Log.d("!!!---ERROR---!!!", "Failed to read value.", error.toException())
            }
        })
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    // The web view is only set up once the URL has arrived
                    if (::webView.isInitialized && webView.canGoBack()) {
                        webView.goBack()
                    } else {
                        finish()
                    }
                    return true
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }
}
