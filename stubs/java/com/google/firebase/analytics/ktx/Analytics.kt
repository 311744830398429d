// Stand-in for Firebase Analytics' Kotlin extension (firebase-analytics-ktx): there is no Firebase
// project config in the tree. `Firebase.analytics` gives the one FirebaseAnalytics, which records
// nothing.
package com.google.firebase.analytics.ktx

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase

private val instance = FirebaseAnalytics()

val Firebase.analytics: FirebaseAnalytics
    get() = instance
