// Stand-in for the step counter library's manager (com.today.step.lib.TodayStepManager): set up
// once with the app's context before TodayStepService is started.
package com.today.step.lib;

import android.content.Context;

public final class TodayStepManager {

    private TodayStepManager() {
    }

    /** Gives the step counter the app's context, where today's steps are kept. */
    public static void init(Context context) {
        TodaySteps.init(context);
    }
}
