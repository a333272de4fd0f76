/*
 * Binding of dialog_random_gold_result: the views of the gold popup, with the finger guide's own
 * binding.
 */
package com.garrilix.walk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.walk.R;
import com.garrilix.walk.dialog.GoldProgressBar;

/**
 * Adds no variables of its own: every field is a view reference found once by id in the
 * constructor.
 */
public class DialogRandomGoldResultBinding extends ViewDataBinding {

    @NonNull
    public final View closeIv;
    @NonNull
    public final TextView goldTv;
    @NonNull
    public final TextView goldToRmbTv;
    @NonNull
    public final GoldProgressBar progress;
    @NonNull
    public final View progressLay;
    @NonNull
    public final View doubleBtnLay;
    @NonNull
    public final ImageView ivDouble;
    @NonNull
    public final TextView doubleBtnText;
    @NonNull
    public final View tagLay;
    @NonNull
    public final TextView jiaobiaoTv;
    /**
     * A nested binding rather than a view; the included layout's own views are reached through it.
     */
    @NonNull
    public final LayoutGuideFingerBinding guideFingerLay;

    public DialogRandomGoldResultBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // No observable fields are tracked (0).
        super(component, root, 0);
        closeIv = root.findViewById(R.id.closeIv);
        goldTv = root.findViewById(R.id.goldTv);
        goldToRmbTv = root.findViewById(R.id.goldToRmbTv);
        progress = root.findViewById(R.id.progress);
        progressLay = root.findViewById(R.id.progressLay);
        doubleBtnLay = root.findViewById(R.id.doubleBtnLay);
        ivDouble = root.findViewById(R.id.ivDouble);
        doubleBtnText = root.findViewById(R.id.doubleBtnText);
        tagLay = root.findViewById(R.id.tagLay);
        jiaobiaoTv = root.findViewById(R.id.jiaobiaoTv);
        // Binds the included layout's root, found by id, so the finger guide's views live in their
        // own binding object.
        guideFingerLay = LayoutGuideFingerBinding.bind(root.findViewById(R.id.guideFingerLay));
        // Tags root with this binding so bind(root) later returns the same object.
        setRootTag(root);
    }

    @NonNull
    public static DialogRandomGoldResultBinding bind(@NonNull View view) {
        // Returns the binding already on the view if there is one, so the lookups run once per
        // view.
        DialogRandomGoldResultBinding existing = DataBindingUtil.getBinding(view);
        return existing != null ? existing
                : new DialogRandomGoldResultBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    @NonNull
    public static DialogRandomGoldResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil inflates the layout and builds and tags its binding.
        return DataBindingUtil.inflate(inflater, R.layout.dialog_random_gold_result, root, attachToRoot);
    }
}
