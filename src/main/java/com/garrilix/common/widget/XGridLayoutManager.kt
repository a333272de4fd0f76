package com.garrilix.common.widget

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/**
 * The app's grid layout manager: [spanCount] items a row.
 */
open class XGridLayoutManager(context: Context, spanCount: Int) : GridLayoutManager(context, spanCount)
