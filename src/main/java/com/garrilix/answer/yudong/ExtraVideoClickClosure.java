/*
 * Runs ExtraVideoGoldDialogFragment.handleClick with the fragment, clicked view and join point
 * held in state at indexes 0 to 2, ignores run's own args, and returns null.
 */
package com.garrilix.answer.yudong;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

public class ExtraVideoClickClosure extends AroundClosure {
    public ExtraVideoClickClosure (Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        ExtraVideoGoldDialogFragment.handleClick((ExtraVideoGoldDialogFragment)this.state[0],
                                  (View)this.state[1],
                                  ( org.aspectj.lang.JoinPoint)this.state[2]);
        return null;
    }
}
