/*
 * Runs WithdrawSelectDialogFragment.handleClick with the fragment, view and join point that
 * onClick placed in state; returns null.
 */
package com.garrilix.walk.dialog;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WithdrawSelectClickClosure extends AroundClosure {
    public WithdrawSelectClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        WithdrawSelectDialogFragment.handleClick((WithdrawSelectDialogFragment) this.state[0],
                (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
