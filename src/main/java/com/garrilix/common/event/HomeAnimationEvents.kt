package com.garrilix.common.event

/*
 * Events around the home's gold display and its sign-in.
 */

/** A dialog tells whether the home may play its gold animation now. */
class DialogNoShowHomeAnimationEvent(val canShow: Boolean?)

/** The home's gold (type 1) or cash (type 2) rose from oldValue to newValue. */
class GoldChangeEvent(val type: Int, val newValue: Double, val oldValue: Double)

/** Asks the home to open the daily sign-in. */
class SignShowClickEvent

/** The daily sign-in was done (or not). */
class SignInEvent(val isSignedIn: Boolean)
