package com.garrilix.answer.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.answer.R

/**
 * Binding of layout dialog_withdraw_extra: the progress list, the close and withdraw buttons and
 * the ad container (the dialogs wire them).
 */
class DialogWithdrawExtraBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {
    @JvmField val recycler: RecyclerView = root.findViewById<RecyclerView>(R.id.recycler)!!
    @JvmField val ivClose: ImageView = root.findViewById<ImageView>(R.id.ivClose)!!
    @JvmField val btnWithdraw: ImageView = root.findViewById<ImageView>(R.id.btnWithdraw)!!
    @JvmField val adContainer: FrameLayout = root.findViewById<FrameLayout>(R.id.adContainer)!!
}
