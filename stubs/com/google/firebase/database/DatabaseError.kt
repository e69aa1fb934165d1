// Stand-in for the Firebase Realtime Database client: why a read failed.
package com.google.firebase.database

class DatabaseError(val message: String)
