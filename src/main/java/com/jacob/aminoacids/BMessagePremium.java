/*
 * Immutable EventBus event carrying one boolean; posting true removes the ad banner.
 */
package com.jacob.aminoacids;

public class BMessagePremium {

    private final boolean message;

    public BMessagePremium(boolean message) {
        this.message = message;
    }

    public boolean getMessage() {
        return message;
    }
}
