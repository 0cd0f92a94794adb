// Stand-in for com.google.firebase:firebase-auth, which no registry here serves: the one entry
// point the app calls. No Firebase account stands behind it, so nobody is ever signed in.
package com.google.firebase.auth

class FirebaseAuth private constructor() {
    val currentUser: FirebaseUser? = null

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}
