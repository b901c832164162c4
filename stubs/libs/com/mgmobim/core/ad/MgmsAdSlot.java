/* Stand-in for the mgmobim ad SDK (com.mgmobim), which no registry serves: plain placeholder ads, no network. */
package com.mgmobim.core.ad;

public class MgmsAdSlot {
    public final String pid;

    MgmsAdSlot(String pid) {
        this.pid = pid;
    }

    public static class Builder {
        private String pid;

        public Builder setPid(String pid) {
            this.pid = pid;
            return this;
        }

        public Builder setFetchCount(int count) {
            return this;
        }

        public Builder setIsHideSkipBtn(boolean hide) {
            return this;
        }

        public Builder setAutoRender(boolean autoRender) {
            return this;
        }

        public MgmsAdSlot build() {
            return new MgmsAdSlot(pid);
        }
    }
}
