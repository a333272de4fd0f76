package com.garrilix.walk.home.view.binder

import com.garrilix.common.bean.walk.VideoTaskInfo
import unnamed.DateUtils

/** The short-video task card: the time left until the next video, or that one can be watched. */
class VideoTaskViewBinder : HomeCardViewBinder<VideoTaskInfo>() {
    override fun onBindViewHolder(holder: Holder, item: VideoTaskInfo) {
        val remain = item.data?.remain_time ?: 0
        holder.show(null, item.data?.title, if (remain > 0) DateUtils.formatCountdown(remain) else "去观看")
    }
}
