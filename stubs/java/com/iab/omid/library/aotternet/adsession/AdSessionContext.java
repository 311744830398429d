// Stands in for the IAB Open Measurement SDK (com.iab.omid.library.<partner>), which is not served
// here: only the members the Trek ad SDK calls, with no measurement behind them.
package com.iab.omid.library.aotternet.adsession;

import java.util.List;

public final class AdSessionContext {
    private AdSessionContext() {
    }

    public static AdSessionContext createNativeAdSessionContext(Partner partner, String omidJsScriptContent,
            List<VerificationScriptResource> verificationScriptResources, String contentUrl,
            String customReferenceData) {
        return new AdSessionContext();
    }
}
