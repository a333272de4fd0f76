package com.garrilix.common.bean.walk;

/**
 * EventBus: WeChat authorised a login; code is WeChat's auth code and position the state the
 * requesting screen gave the request (an AuthEventKeys value as text).
 */
public class BindWXEvent {
    private final String code;
    private final String position;

    public BindWXEvent(String code, String position) {
        this.code = code;
        this.position = position;
    }

    public String getCode() {
        return code;
    }

    public String getPosition() {
        return position;
    }
}
