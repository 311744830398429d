// Stand-in for Firebase's Kotlin entry point (firebase-common-ktx): there is no Firebase project
// config in the tree. Only the receiver that the `Firebase.analytics` extension needs.
package com.google.firebase.ktx

object Firebase
