// Replaces ConvenientBanner 2.0's CBViewHolderCreator (not served): makes a Holder per page.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
