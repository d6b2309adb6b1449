/*
 * Immutable EventBus event carrying one boolean flag, fixed at construction.
 */
package com.jacob.aminoacids;

public class BMessageEvent {

    private final boolean message;

    public BMessageEvent(boolean message) {
        this.message = message;
    }

    public boolean getMessage() {
        return message;
    }
}
