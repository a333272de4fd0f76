package com.garrilix.common.bean.walk;

/**
 * EventBus: the user's phone was verified by SMS for the screen at position (the "position" that
 * screen handed to MessageAuthActivity).
 */
public class UserVerityEvent {
    private final String position;

    public UserVerityEvent(String position) {
        this.position = position;
    }

    public String getPosition() {
        return position;
    }
}
