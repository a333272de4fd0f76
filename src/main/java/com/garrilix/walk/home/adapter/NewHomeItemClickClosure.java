/*
 * Runs NewHomeImageViewListAdapter.ViewHolder.handleClick with the holder, the tapped view and the
 * join point held in state at indexes 0 to 2, ignores run's own args, and returns null.
 */
package com.garrilix.walk.home.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NewHomeItemClickClosure extends AroundClosure {
    public NewHomeItemClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        NewHomeImageViewListAdapter.ViewHolder.handleClick((NewHomeImageViewListAdapter.ViewHolder) this.state[0],
                (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
