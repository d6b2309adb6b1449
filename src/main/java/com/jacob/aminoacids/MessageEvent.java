/*
 * Immutable EventBus event holding the chosen category names, storing the caller's list itself.
 */
package com.jacob.aminoacids;

import java.util.ArrayList;

public class MessageEvent {

    private final ArrayList<String> message;

    public MessageEvent(ArrayList<String> message) {
        this.message = message;
    }

    public ArrayList<String> getMessage() {
        return message;
    }
}
