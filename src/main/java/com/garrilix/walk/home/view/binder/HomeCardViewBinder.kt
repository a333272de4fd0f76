/*
 * Gives several ItemViewBinder subclasses one holder: onCreateViewHolder inflates item_home_card,
 * and subclasses bind their items through Holder.show.
 */
package com.garrilix.walk.home.view.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.garrilix.walk.R
import me.drakeet.multitype.ItemViewBinder

/**
 * The home's row card (item_home_card): an icon, a title and a note on the right.
 */
abstract class HomeCardViewBinder<T> : ItemViewBinder<T, HomeCardViewBinder.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.home_card_icon)
        val title: TextView = view.findViewById(R.id.home_card_title)
        val info: TextView = view.findViewById(R.id.home_card_info)

        /** An empty icon URL hides the icon. */
        fun show(iconUrl: String?, titleText: CharSequence?, infoText: CharSequence?) {
            // Null and empty both hide the icon. Otherwise it is made visible again, since a
            // recycled holder may still be hidden, and Glide loads the URL.
            if (iconUrl.isNullOrEmpty()) {
                icon.visibility = View.GONE
            } else {
                icon.visibility = View.VISIBLE
                Glide.with(icon).load(iconUrl).into(icon)
            }
            title.text = titleText
            // Null texts clear the title or the note, so a card bound without a note shows none.
            info.text = infoText
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): Holder =
        Holder(inflater.inflate(R.layout.item_home_card, parent, false))
}
