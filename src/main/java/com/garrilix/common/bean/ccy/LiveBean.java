package com.garrilix.common.bean.ccy;

/**
 * The user's lives (体力) in the quiz, and the seconds until the next one comes (0 = due now,
 * below 0 = full).
 */
public class LiveBean {
    private int lives;
    private int next_live_time;

    public LiveBean(int lives, int next_live_time) {
        this.lives = lives;
        this.next_live_time = next_live_time;
    }

    public int getLives() {
        return lives;
    }

    public int getNext_live_time() {
        return next_live_time;
    }
}
