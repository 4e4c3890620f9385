// Stand-in for the Firebase Realtime Database client (not served): the database is the JSON file
// named by the system property "firebase.database"; a listener is told the value at its path when it is
// added and again on each changed() until it is removed (or cancelled).
package com.google.firebase.database

import org.json.JSONObject
import java.io.File

class FirebaseDatabase {
    fun getReference(path: String) = DatabaseReference(path.split('/'))

    companion object {
        fun getInstance() = FirebaseDatabase()
    }
}

class DatabaseReference(private val path: List<String>) {
    fun child(name: String) = DatabaseReference(path + name)

    fun addValueEventListener(listener: ValueEventListener): ValueEventListener {
        listeners[listener] = this
        // Answers inside this call, where the real client calls back later on the main thread.
        tell(listener)
        return listener
    }

    fun removeEventListener(listener: ValueEventListener) {
        listeners.remove(listener)
    }

    private fun tell(listener: ValueEventListener) {
        val value = try {
            path.fold<String, Any?>(JSONObject(File(System.getProperty("firebase.database")).readText())) { node, key -> (node as? JSONObject)?.opt(key) }
        } catch (e: Exception) {
            listeners.remove(listener)
            return listener.onCancelled(DatabaseError(e))
        }
        listener.onDataChange(DataSnapshot(value))
    }

    companion object {
        private val listeners = LinkedHashMap<ValueEventListener, DatabaseReference>()

        // The database file has changed: every listener still added is told its value again
        fun changed() = listeners.toList().forEach { (listener, reference) -> reference.tell(listener) }
    }
}

interface ValueEventListener {
    fun onDataChange(dataSnapshot: DataSnapshot)
    fun onCancelled(error: DatabaseError)
}

class DataSnapshot(private val value: Any?) {
    /**
     * A plain cast: a value of another type throws ClassCastException, where the real client
     * converts what it can.
     */
    fun <T> getValue(type: Class<T>): T? = type.cast(value)
}

class DatabaseError(private val reason: Exception) {
    fun toException() = reason
}
