// Stand-in for the picker library's TextPickerView (me.simple.picker.widget): a vertical list of
// texts of which one is selected; a tap selects an item and tells the listeners its position.
// Own code.
package me.simple.picker.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class TextPickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private val items = ArrayList<String>()
    private val listeners = ArrayList<(Int) -> Unit>()
    private var selected = 0

    init {
        layoutManager = LinearLayoutManager(context)
        adapter = ItemAdapter()
    }

    /** Shows these texts, the first one selected. */
    fun setData(data: List<String>) {
        items.clear()
        items.addAll(data)
        selected = 0
        adapter?.notifyDataSetChanged()
    }

    /** Selects the item with this text, if there is one. */
    fun setSelectedItem(item: String) {
        val position = items.indexOf(item)
        if (position >= 0) select(position)
    }

    /** Adds a listener told the position of each newly selected item. */
    fun addOnSelectedListener(listener: (Int) -> Unit) {
        listeners.add(listener)
    }

    private fun select(position: Int) {
        if (position == selected) return
        selected = position
        adapter?.notifyDataSetChanged()
        scrollToPosition(position)
        listeners.forEach { it(position) }
    }

    private inner class ItemAdapter : Adapter<ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val text = TextView(parent.context)
            text.gravity = Gravity.CENTER
            val padding = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 8f, parent.resources.displayMetrics
            ).toInt()
            text.setPadding(0, padding, 0, padding)
            text.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            return object : ViewHolder(text) {}
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val text = holder.itemView as TextView
            val isSelected = position == selected
            text.text = items[position]
            text.setTextColor(if (isSelected) Color.BLACK else Color.GRAY)
            text.setTypeface(null, if (isSelected) Typeface.BOLD else Typeface.NORMAL)
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (isSelected) 20f else 16f)
            text.setOnClickListener { select(holder.bindingAdapterPosition) }
        }

        override fun getItemCount() = items.size
    }
}
