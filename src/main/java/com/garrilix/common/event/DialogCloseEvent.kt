package com.garrilix.common.event

/** A reward popup was closed by its close icon. */
class DialogCloseEvent
