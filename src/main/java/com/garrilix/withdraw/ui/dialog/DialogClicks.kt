/*
 * What the click listeners of this folder (the `…Click` classes) share: the static part of their
 * onClick join point, and the hand-over of a click closure to the click aspect, which runs the
 * closure unless the tap comes too soon after the last one.
 */
package com.garrilix.withdraw.ui.dialog

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure
import org.aspectj.runtime.reflect.Factory
import unnamed.ClickAspect

internal object DialogClicks {

    /** The execution of `method(View)` in [type], as the click aspect sees it. */
    fun staticPart(file: String, type: Class<*>, method: String = "onClick"): JoinPoint.StaticPart {
        val factory = Factory(file, type)
        return factory.makeSJP(
            JoinPoint.METHOD_EXECUTION,
            factory.makeMethodSig("1", method, type.name, "android.view.View", "v", "", "void"), 0
        )
    }

    fun proceed(closure: AroundClosure) {
        ClickAspect.aspectOf().aroundClick(closure.linkClosureAndJoinPoint(69648))
    }
}
