package com.garrilix.common.app

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.livedata.event.EventLiveData

/**
 * App-wide events that pages observe. answerRefreshEvent: true when the "win a thousand" round
 * may have ended, so that page reloads and asks for the round's outcome.
 */
class EventViewModel : BaseViewModel() {
    val answerRefreshEvent = EventLiveData<Boolean>()
}

/** The app's one EventViewModel. */
val eventViewModel: EventViewModel by lazy { EventViewModel() }
