package com.zendazo.orangeslots.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.telephony.TelephonyManager
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.facebook.FacebookSdk
import com.facebook.applinks.AppLinkData
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.zendazo.orangeslots.MainActivity
import com.zendazo.orangeslots.R
import com.zendazo.orangeslots.utils.keyWord
import com.zendazo.orangeslots.utils.yandexAppId
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig

class SplashActivity : AppCompatActivity() {

    private var fbKeeper: FBKeeper? = null
    private var keyWordRef: DatabaseReference? = null
    private var keyWordListener: ValueEventListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.splash_layout)

        val config = YandexMetricaConfig.newConfigBuilder(yandexAppId).build()
        YandexMetrica.activate(applicationContext, config)
        YandexMetrica.enableActivityAutoTracking(application)

        FacebookSdk.setAutoInitEnabled(true)
        FacebookSdk.fullyInitialize()
        fbKeeper = FBKeeper(object : FBKeeper.CallBack {
            override fun onDone(param: String) {
                Log.d("!---FB PARAMS---!", param)
            }
        })
        initFacebook()

        getKeyWord()
        getCountry()
        handleDeepLink()
    }

    override fun onDestroy() {
        keyWordListener?.let { keyWordRef?.removeEventListener(it) }
        super.onDestroy()
    }

    private fun getCountry() {
        val telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        Log.d("!---COUNTRY---!", telephonyManager.simCountryIso)
    }

    private fun handleDeepLink() {
        FirebaseDynamicLinks.getInstance()
            .getDynamicLink(intent)
            .addOnSuccessListener(
                this,
                object : OnSuccessListener<PendingDynamicLinkData> {
                    override fun onSuccess(pendingDynamicLinkData: PendingDynamicLinkData?) {
                        if (pendingDynamicLinkData != null) {
                            val deepLink = pendingDynamicLinkData.link
                            Log.d("TAG", "dynamic link = $deepLink")
                            Log.d(
                                "TAG",
                                "dynamic link params= ${pendingDynamicLinkData.link?.queryParameterNames}"
                            )
                            pendingDynamicLinkData.link?.getQueryParameter("code")
                        }
                    }
                })
            .addOnFailureListener(
                this,
                object : OnFailureListener {
                    override fun onFailure(e: Exception) {
                        Log.d("TAG", "getDynamicLink:onFailure = ${e.message}")
                    }
                }
            )
    }

    private fun getKeyWord() {
        val telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        Log.d("!---COUNTRY---!", telephonyManager.simCountryIso)
        val firebaseDatabase = FirebaseDatabase.getInstance()
        val myRef = firebaseDatabase.getReference("KeyWord").child("KeyWord")
        keyWordRef = myRef
        keyWordListener = myRef.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                // Only the first value decides where the splash goes
                myRef.removeEventListener(this)
                val key = dataSnapshot.getValue(String::class.java)
                // A matching remote key word opens the web page, otherwise the game starts after a delay
                if (keyWord == key) {
                    Log.d("!---KEY WORD---!", "SUCCESS")
                    val intent =
                        Intent(this@SplashActivity.baseContext, PrivacyActivity::class.java)
                    startActivity(intent)
                } else {
                    val splashTread: Thread = object : Thread() {
                        override fun run() {
                            try {
                                sleep(1500)
                                val i =
                                    Intent(this@SplashActivity.baseContext, MainActivity::class.java)
                                startActivity(i)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                    splashTread.start()
                }
            }

            override fun onCancelled(error: DatabaseError) {
                Log.d("!!!---ERROR---!!!", "Failed to read value.", error.toException())
            }
        })
    }

    private fun initFacebook() {
        AppLinkData.fetchDeferredAppLinkData(applicationContext, object :
            AppLinkData.CompletionHandler {
            override fun onDeferredAppLinkDataFetched(appLinkData: AppLinkData?) {
                if (appLinkData != null) {
                    fbKeeper?.params = appLinkData.targetUri.toString()
                }
            }
        })
    }
}
