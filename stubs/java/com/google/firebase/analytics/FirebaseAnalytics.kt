// Stand-in for Firebase Analytics (firebase-analytics): there is no Firebase project config in the
// tree and no analytics service here. It records nothing.
package com.google.firebase.analytics

import android.app.Activity

class FirebaseAnalytics internal constructor() {
    fun setCurrentScreen(activity: Activity, screenName: String?, screenClassOverride: String?) {
    }
}
