package com.garrilix.common.widget

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * The app's vertical list layout manager.
 */
open class XLinearLayoutManager(context: Context) : LinearLayoutManager(context)
