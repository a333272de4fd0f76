package com.garrilix.common.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of a vertical list: spacing pixels between rows, edgeSpacing at the sides, and, when
 * includeEdge is true, spacing above the first and below the last row too.
 */
class LinearSpacingItemDecoration(
    private val spacing: Int,
    private val edgeSpacing: Int,
    private val includeEdge: Boolean
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val count = state.itemCount
        outRect.left = edgeSpacing
        outRect.right = edgeSpacing
        outRect.top = if (position == 0 && !includeEdge) 0 else if (position == 0) spacing else 0
        outRect.bottom = if (position == count - 1 && !includeEdge) 0 else spacing
    }
}
