// Stands in for the IAB Open Measurement SDK (com.iab.omid.library.<partner>), which is not served
// here: only the members the Trek ad SDK calls, with no measurement behind them.
package com.iab.omid.library.aotternet.adsession;

public enum Owner {
    NATIVE, NONE
}
