// Stand-in for the Firebase Realtime Database client (firebase-database is not served by the
// registry): the tree is read over HTTP from the database URL in the default FirebaseApp's options.
package com.google.firebase.database

import com.google.firebase.FirebaseApp

class FirebaseDatabase private constructor(private val url: String) {

    fun getReference(path: String): DatabaseReference = DatabaseReference(url.trimEnd('/') + "/" + path)

    companion object {
        @JvmStatic
        fun getInstance(): FirebaseDatabase =
            FirebaseDatabase(FirebaseApp.getInstance().options.databaseUrl!!)
    }
}
