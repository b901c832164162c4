/* Stand-in for the mgmobiyt ad SDK (com.mgmobiyt), which no registry serves: plain placeholder ads, no network. */
package com.mgmobiyt.event;

public enum AdnTypeEnum {
    SELF, OTHER_ADN
}
