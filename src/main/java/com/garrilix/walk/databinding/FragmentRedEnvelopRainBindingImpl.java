/*
 * Concrete binding for fragment_red_envelop_rain: finds the 23 views once (slot 0 is the root,
 * slots 1 to 23 the views by id, in the order the base constructor takes them) and keeps the
 * click proxy. No view shows a variable, so a binding pass has nothing to set.
 */
package com.garrilix.walk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.garrilix.jxjb.redenveloprain.fragment.RedEnvelopRainFragment;
import com.garrilix.walk.BR;
import com.garrilix.walk.R;

public class FragmentRedEnvelopRainBindingImpl extends FragmentRedEnvelopRainBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rivIcon, 1);
        sViewsWithIds.put(R.id.tvConfirm, 2);
        sViewsWithIds.put(R.id.tvCancel, 3);
        sViewsWithIds.put(R.id.lavRain, 4);
        sViewsWithIds.put(R.id.flRain, 5);
        sViewsWithIds.put(R.id.ivClose, 6);
        sViewsWithIds.put(R.id.flOpen, 7);
        sViewsWithIds.put(R.id.tvTime, 8);
        sViewsWithIds.put(R.id.textView2, 9);
        sViewsWithIds.put(R.id.tvAmount, 10);
        sViewsWithIds.put(R.id.tvCount, 11);
        sViewsWithIds.put(R.id.rvList, 12);
        sViewsWithIds.put(R.id.rvMore, 13);
        sViewsWithIds.put(R.id.tvOpen, 14);
        sViewsWithIds.put(R.id.ivTopBg, 15);
        sViewsWithIds.put(R.id.lavOpen, 16);
        sViewsWithIds.put(R.id.ivOpen, 17);
        sViewsWithIds.put(R.id.tvTip, 18);
        sViewsWithIds.put(R.id.tvTipTwo, 19);
        sViewsWithIds.put(R.id.tvHint, 20);
        sViewsWithIds.put(R.id.ivOpenTwo, 21);
        sViewsWithIds.put(R.id.tvAction, 22);
        sViewsWithIds.put(R.id.tvBottom, 23);
    }

    public FragmentRedEnvelopRainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, null, sViewsWithIds));
    }

    private FragmentRedEnvelopRainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.garrilix.common.widget.RoundedImageView) bindings[1]
            , (com.hjq.shape.view.ShapeTextView) bindings[2]
            , (com.hjq.shape.view.ShapeTextView) bindings[3]
            , (com.airbnb.lottie.LottieAnimationView) bindings[4]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (com.hjq.shape.layout.ShapeRecyclerView) bindings[12]
            , (android.view.View) bindings[13]
            , (com.hjq.shape.view.ShapeTextView) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (com.airbnb.lottie.LottieAnimationView) bindings[16]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.ImageView) bindings[21]
            , (com.hjq.shape.view.ShapeTextView) bindings[22]
            , (com.hjq.shape.view.ShapeTextView) bindings[23]
            );
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.clickProxy == variableId) {
            setClickProxy((RedEnvelopRainFragment.ProxyClick) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setClickProxy(@Nullable RedEnvelopRainFragment.ProxyClick clickProxy) {
        this.clickProxy = clickProxy;
        notifyPropertyChanged(BR.clickProxy);
    }
}
