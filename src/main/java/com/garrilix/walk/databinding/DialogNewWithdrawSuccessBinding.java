/*
 * Binding of dialog_new_withdraw_success: its views, and the handler variable, whose setter wires
 * the close view to onCloseClicked and the button image to onConfirmClicked.
 */
package com.garrilix.walk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.walk.R;
import com.garrilix.walk.dialog.NewWithdrawSuccessDialog;

/**
 * View references are looked up by id once, in the constructor, and kept in public final fields;
 * the handler variable exists only in mHandler and the two listeners its setter installs.
 */
public class DialogNewWithdrawSuccessBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout adContainer;
    @NonNull
    public final View llRoot;
    @NonNull
    public final View ivClose;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final TextView tvWithdrawType;
    @NonNull
    public final TextView tvDesc;
    @NonNull
    public final TextView tvAmount;
    @NonNull
    public final ImageView ivButton;

    /**
     * Null until setHandler is called; getHandler returns whatever was last set.
     */
    @Nullable
    private NewWithdrawSuccessDialog.ActionHandler mHandler;

    public DialogNewWithdrawSuccessBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // No observable fields are tracked (0).
        super(component, root, 0);
        adContainer = root.findViewById(R.id.adContainer);
        llRoot = root.findViewById(R.id.llRoot);
        ivClose = root.findViewById(R.id.ivClose);
        ivIcon = root.findViewById(R.id.ivIcon);
        tvWithdrawType = root.findViewById(R.id.tvWithdrawType);
        tvDesc = root.findViewById(R.id.tvDesc);
        tvAmount = root.findViewById(R.id.tvAmount);
        ivButton = root.findViewById(R.id.ivButton);
        // Tags root with this binding, so DataBindingUtil.getBinding(root) later returns this
        // object.
        setRootTag(root);
    }

    @Nullable
    public NewWithdrawSuccessDialog.ActionHandler getHandler() {
        return mHandler;
    }

    public void setHandler(@Nullable NewWithdrawSuccessDialog.ActionHandler handler) {
        mHandler = handler;
        // A null handler removes both listeners; a non-null one is captured in each lambda, and
        // setOnClickListener replaces rather than adds, so a later call swaps the handler.
        ivClose.setOnClickListener(handler == null ? null : v -> handler.onCloseClicked());
        ivButton.setOnClickListener(handler == null ? null : v -> handler.onConfirmClicked());
    }

    @NonNull
    public static DialogNewWithdrawSuccessBinding bind(@NonNull View view) {
        // Reuses the binding already tagged on the view, so binding the same view twice yields one
        // object that keeps its handler.
        DialogNewWithdrawSuccessBinding existing = DataBindingUtil.getBinding(view);
        return existing != null ? existing
                : new DialogNewWithdrawSuccessBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    @NonNull
    public static DialogNewWithdrawSuccessBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil creates the binding for the inflated root and tags it.
        return DataBindingUtil.inflate(inflater, R.layout.dialog_new_withdraw_success, root, attachToRoot);
    }
}
