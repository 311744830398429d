// Stand-in for Firebase Instance ID's InstanceIdResult: there is no Firebase project config in the
// tree and no push service here, so no result is ever produced; only the member the app reads.
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
