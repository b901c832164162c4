// Stand-in for MD360Player4Android (com.asha.vrlib, not served here): supplies custom projections by mode number.
package com.asha.vrlib.strategy.projection;

public interface IMDProjectionFactory {
    AbsProjectionStrategy createStrategy(int mode);
}
