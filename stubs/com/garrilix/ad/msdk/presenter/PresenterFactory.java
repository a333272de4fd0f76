// Part of the ad service stand-in (com.garrilix.ad.msdk.presenter): hands out one presenter per
// activity, as the presenters' static factory.get(activity).
package com.garrilix.ad.msdk.presenter;

import android.app.Activity;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Function;

public final class PresenterFactory<T> {

    private final Map<Activity, T> presenters = new WeakHashMap<>();
    private final Function<Activity, T> maker;

    PresenterFactory(Function<Activity, T> maker) {
        this.maker = maker;
    }

    public synchronized T get(Activity activity) {
        return presenters.computeIfAbsent(activity, maker);
    }
}
