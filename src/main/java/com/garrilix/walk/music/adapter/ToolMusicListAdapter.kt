/*
 * Binds each music item to a row of the music list layout by filling its title and content text
 * views and loading its image through ImageLoader, with 16 passed as the last argument.
 */
package com.garrilix.walk.music.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.walk.R
import unnamed.ImageLoader
import unnamed.ToolMusicBean

class ToolMusicListAdapter : BaseQuickAdapter<ToolMusicBean.MusicItem, BaseViewHolder>
    (R.layout.tool_item_music_list) {
    override fun convert(holder: BaseViewHolder, item: ToolMusicBean.MusicItem) {
        holder.setText(R.id.tvTopTitle,item.title)
        holder.setText(R.id.tvTopContent,item.content)
        ImageLoader.load(context, item.imageUrl, holder.getView<ImageView>(R.id.ivTopMusic), 16)
    }
}
