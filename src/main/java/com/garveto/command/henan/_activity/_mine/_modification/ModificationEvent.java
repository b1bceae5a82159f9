/*
 * Carries an edited profile value and its mode, 1 for user name or 2 for email, from
 * ModificationActivity to EventBus subscribers.
 */
package com.garveto.command.henan._activity._mine._modification;

public class ModificationEvent {
    private int mode;
    private String text;

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
