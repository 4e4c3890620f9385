// Stand-in for Google Play services' tasks (not served): a task that is already done and never fails.
package com.google.android.gms.tasks

import android.app.Activity

class Task<T>(private val result: T?) {
    fun addOnSuccessListener(activity: Activity, listener: OnSuccessListener<T>): Task<T> {
        // Runs the listener inside this call; the real task posts it to the main thread.
        listener.onSuccess(result)
        return this
    }

    fun addOnFailureListener(activity: Activity, listener: OnFailureListener) = this
}

interface OnSuccessListener<T> {
    fun onSuccess(result: T?)
}

interface OnFailureListener {
    fun onFailure(e: Exception)
}
