/*
 * Binds each Triple to one result row: the Int is passed to the ShapeTextView's drawable builder,
 * and the two strings are parsed as HTML into the title and content views.
 */
package com.garrilix.walk.sleep.ui.adapter

import android.text.Html
import android.text.TextUtils
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.shape.view.ShapeTextView
import com.garrilix.walk.R

class SleepResultTopAdapter :
    BaseQuickAdapter<Triple<Int, String, String>, BaseViewHolder>(R.layout.item_sleep_record_result_index) {

    override fun convert(holder: BaseViewHolder, item: Triple<Int, String, String>) {
        val sTv = holder.getView<ShapeTextView>(R.id.sTv)
        val titleTv = holder.getView<TextView>(R.id.titleTv)
        val contentTv = holder.getView<TextView>(R.id.contentTv)

        val builder = sTv.shapeDrawableBuilder
        builder.setSolidColor(item.first)
        builder.intoBackground()
        // TextUtils.isEmpty is true for null and for "", so either leaves the view's current text
        // as it was instead of clearing it.
        if (!TextUtils.isEmpty(item.second)) {
            titleTv.text = Html.fromHtml(item.second)
        }
        if (!TextUtils.isEmpty(item.third)) {
            contentTv.text = Html.fromHtml(item.third)
        }
    }
}
