// Part of the step counter stand-in (com.today.step.lib): today's step count, kept in
// SharedPreferences so that it outlives the service, and starting from 0 each new day.
package com.today.step.lib;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class TodaySteps {

    private static final String DAY = "day";
    private static final String STEPS = "steps";
    private static final String COUNTER = "counter";
    private static SharedPreferences prefs;

    private TodaySteps() {
    }

    static synchronized void init(Context context) {
        if (prefs == null) {
            prefs = context.getApplicationContext().getSharedPreferences("today_step", Context.MODE_PRIVATE);
        }
    }

    static synchronized int today() {
        return prefs == null || !today(prefs.getString(DAY, "")) ? 0 : prefs.getInt(STEPS, 0);
    }

    static synchronized void add(int steps) {
        if (prefs == null || steps <= 0) {
            return;
        }
        prefs.edit().putString(DAY, day()).putInt(STEPS, today() + steps).apply();
    }

    /**
     * A step counter sensor gives the steps since the device started: the steps given are the
     * rise since its last value (none for its first value, or after the device restarted).
     */
    static synchronized void counterValue(long value) {
        if (prefs == null) {
            return;
        }
        long last = prefs.getLong(COUNTER, -1);
        prefs.edit().putLong(COUNTER, value).apply();
        if (last >= 0 && value > last) {
            add((int) (value - last));
        }
    }

    private static boolean today(String day) {
        return day.equals(day());
    }

    private static String day() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }
}
