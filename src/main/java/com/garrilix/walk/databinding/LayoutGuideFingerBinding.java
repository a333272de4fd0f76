/*
 * Binding of layout_guide_finger, the finger guide included in dialog_random_gold_result.
 */
package com.garrilix.walk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.walk.R;

/**
 * Typed access to the finger guide's root and its tip text.
 */
public class LayoutGuideFingerBinding extends ViewDataBinding {

    /** The root of the included layout. */
    @NonNull
    public final View guideFingerContainer;
    @NonNull
    public final TextView cashRedTipsTv;

    public LayoutGuideFingerBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root, 0);
        // The container field is the root view itself, not a child found by id.
        guideFingerContainer = root;
        cashRedTipsTv = root.findViewById(R.id.cashRedTipsTv);
        // Records this binding on root; DataBindingUtil.getBinding reads that tag, which lets bind
        // return this same instance later.
        setRootTag(root);
    }

    @NonNull
    public static LayoutGuideFingerBinding bind(@NonNull View view) {
        // Reusing the tagged binding means binding the same view twice yields one object, not two
        // bindings on one root.
        LayoutGuideFingerBinding existing = DataBindingUtil.getBinding(view);
        return existing != null ? existing
                : new LayoutGuideFingerBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    @NonNull
    public static LayoutGuideFingerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The binding for the new root comes from DataBindingUtil's mapper for this layout id, not
        // from calling this class's constructor here.
        return DataBindingUtil.inflate(inflater, R.layout.layout_guide_finger, root, attachToRoot);
    }
}
