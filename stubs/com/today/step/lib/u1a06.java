// Stand-in for the step counter library's manager (com.today.step.lib; the app names it u1a06):
// set up once with the app's context before TodayStepService is started.
package com.today.step.lib;

import android.content.Context;

public final class u1a06 {

    private u1a06() {
    }

    /** Gives the step counter the app's context, where today's steps are kept. */
    public static void Ᏹ(Context context) {
        TodaySteps.init(context);
    }
}
