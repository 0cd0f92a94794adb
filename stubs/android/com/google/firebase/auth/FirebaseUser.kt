// Stand-in for com.google.firebase:firebase-auth's signed-in user, which no registry here serves;
// the app only holds it as a type.
package com.google.firebase.auth

abstract class FirebaseUser {
    abstract fun getUid(): String
}
