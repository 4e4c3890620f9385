package com.zendazo.orangeslots.activities

class FBKeeper(private val callBack: CallBack) {
    var params: String? = null
        set(value) {
            field = value
            check()
        }

    private fun check() {
        params?.apply {
            callBack.onDone(this)
        }
    }

    interface CallBack {
        fun onDone(param: String)
    }
}
