/*
 * Binding of dialog_target_withdraw: its views, and the click variable, whose setter wires the
 * close view to onCloseClick and the withdraw button to onWithdrawClick.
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
import com.garrilix.walk.dialog.TargetWithdrawDialog;

/**
 * Three views are fetched once by id; the click variable exists only in mClick and the two
 * listeners its setter installs.
 */
public class DialogTargetWithdrawBinding extends ViewDataBinding {

    @NonNull
    public final View ivClose;
    @NonNull
    public final TextView moneyTv;
    @NonNull
    public final View withdrawBtn;

    /**
     * Null until setClick is called; getClick returns whatever was last set.
     */
    @Nullable
    private TargetWithdrawDialog.ClickHandler mClick;

    public DialogTargetWithdrawBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root, 0);
        ivClose = root.findViewById(R.id.ivClose);
        moneyTv = root.findViewById(R.id.moneyTv);
        withdrawBtn = root.findViewById(R.id.withdrawBtn);
        setRootTag(root);
    }

    @Nullable
    public TargetWithdrawDialog.ClickHandler getClick() {
        return mClick;
    }

    public void setClick(@Nullable TargetWithdrawDialog.ClickHandler click) {
        mClick = click;
        // Passing null removes both listeners; a non-null handler is captured in each lambda, and
        // setOnClickListener replaces the previous listener, so a later call swaps handlers
        // instead of stacking them.
        ivClose.setOnClickListener(click == null ? null : v -> click.onCloseClick());
        withdrawBtn.setOnClickListener(click == null ? null : v -> click.onWithdrawClick());
    }

    @NonNull
    public static DialogTargetWithdrawBinding bind(@NonNull View view) {
        // Returns the binding already tagged on the view if there is one, so the lookups run once
        // per view.
        DialogTargetWithdrawBinding existing = DataBindingUtil.getBinding(view);
        return existing != null ? existing
                : new DialogTargetWithdrawBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    @NonNull
    public static DialogTargetWithdrawBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil inflates the layout and creates and tags its binding.
        return DataBindingUtil.inflate(inflater, R.layout.dialog_target_withdraw, root, attachToRoot);
    }
}
