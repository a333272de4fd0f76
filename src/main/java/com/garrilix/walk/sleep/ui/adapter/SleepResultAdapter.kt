package com.garrilix.walk.sleep.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.walk.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * One row per recorded clip: (start of the clip in epoch ms, file path). The row shows when the
 * clip began; its itemProgressBar is driven by the result screen while the clip plays.
 */
class SleepResultAdapter :
    BaseQuickAdapter<Pair<Long, String>, BaseViewHolder>(R.layout.item_sleep_record_result) {

    private val format = SimpleDateFormat("HH:mm", Locale.getDefault())

    override fun convert(holder: BaseViewHolder, item: Pair<Long, String>) {
        holder.setText(R.id.itemTimeTv, format.format(Date(item.first)))
    }
}
