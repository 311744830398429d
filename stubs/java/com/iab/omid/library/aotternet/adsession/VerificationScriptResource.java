// Stands in for the IAB Open Measurement SDK (com.iab.omid.library.<partner>), which is not served
// here: only the members the Trek ad SDK calls, with no measurement behind them.
package com.iab.omid.library.aotternet.adsession;

import java.net.URL;

public final class VerificationScriptResource {
    private VerificationScriptResource() {
    }

    public static VerificationScriptResource createVerificationScriptResourceWithParameters(
            String vendorKey, URL resourceUrl, String verificationParameters) {
        return new VerificationScriptResource();
    }
}
