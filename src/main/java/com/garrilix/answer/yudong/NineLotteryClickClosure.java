/*
 * Runs NineLotteryGoldDialogFragment.handleClick with the fragment, view and join point that
 * onClick placed in state, ignores run's own args, and returns null.
 */
package com.garrilix.answer.yudong;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

public class NineLotteryClickClosure extends AroundClosure {
    public NineLotteryClickClosure (Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        NineLotteryGoldDialogFragment.handleClick((NineLotteryGoldDialogFragment)this.state[0],
                                  (View)this.state[1],
                                  ( org.aspectj.lang.JoinPoint)this.state[2]);
        return null;
    }
}
