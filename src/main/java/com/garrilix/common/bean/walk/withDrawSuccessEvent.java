package com.garrilix.common.bean.walk;

/**
 * EventBus: the server accepted a withdrawal of the wallet.
 */
public class withDrawSuccessEvent {
}
