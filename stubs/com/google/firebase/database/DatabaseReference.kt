// Stand-in for the Firebase Realtime Database client: one node, read as GET <url>/<path>.json.
package com.google.firebase.database

import android.os.Handler
import android.os.Looper
import org.json.JSONTokener
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

class DatabaseReference internal constructor(private val url: String) {

    /**
     * Reads the node once off the main thread and answers on the main thread: onDataChange with
     * the node (a missing node gives a snapshot that does not exist), or onCancelled when the read
     * fails.
     */
    fun addValueEventListener(listener: ValueEventListener): ValueEventListener {
        val mainHandler = Handler(Looper.getMainLooper())
        // Fetched once, so later changes never arrive; Firebase calls onDataChange again on every
        // change until the listener is removed.
        Thread {
            try {
                val connection = URL("$url.json").openConnection() as HttpURLConnection
                val value = when (connection.responseCode) {
                    HttpURLConnection.HTTP_OK ->
                        JSONTokener(connection.inputStream.bufferedReader().use { it.readText() }).nextValue()
                    HttpURLConnection.HTTP_NOT_FOUND -> null
                    else -> throw IOException("HTTP ${connection.responseCode} for $url.json")
                }
                mainHandler.post { listener.onDataChange(DataSnapshot(value)) }
            } catch (e: Exception) {
                mainHandler.post { listener.onCancelled(DatabaseError("Failed to read $url.json: $e")) }
            }
        }.start()
        return listener
    }
}
