/*
 * Concrete binding for fragment_answer_idiom_thousand: finds the 28 views once (slot 0 is the root,
 * slots 1 to 28 the views by id, in the order the base constructor takes them) and keeps the view
 * model and the page. No view shows a variable, so a binding pass has nothing to set; the page's
 * setter wires the layout's click expressions to the page's methods.
 */
package com.garrilix.answer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.garrilix.answer.R;
import com.garrilix.answer.mvvm.ui.fragment.AnswerIdiomThousandFragment;
import com.garrilix.answer.mvvm.viewmodel.AnswerIdiomThousandViewModel;

public class FragmentAnswerIdiomThousandBindingImpl extends FragmentAnswerIdiomThousandBinding {

    /**
     * Maps each view id to its slot in the array that mapBindings fills, and the private
     * constructor reads those same slot indexes. Adding a view therefore means a new id here, a
     * larger array size in the public constructor and a new argument in the super call, all kept
     * in step.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.flContainer, 1);
        sViewsWithIds.put(R.id.imgBack, 2);
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.imageView, 4);
        sViewsWithIds.put(R.id.answerRecyclerView, 5);
        sViewsWithIds.put(R.id.optionRecyclerView, 6);
        sViewsWithIds.put(R.id.tvCoin, 7);
        sViewsWithIds.put(R.id.tvHint, 8);
        sViewsWithIds.put(R.id.imgHint, 9);
        sViewsWithIds.put(R.id.imgCoin, 10);
        sViewsWithIds.put(R.id.btnSubmit, 11);
        sViewsWithIds.put(R.id.flBottom, 12);
        sViewsWithIds.put(R.id.guideline, 13);
        sViewsWithIds.put(R.id.imgGuide, 14);
        sViewsWithIds.put(R.id.recyclerView, 15);
        sViewsWithIds.put(R.id.lottieView, 16);
        sViewsWithIds.put(R.id.maskView, 17);
        sViewsWithIds.put(R.id.imgRedpacket, 18);
        sViewsWithIds.put(R.id.progressBar, 19);
        sViewsWithIds.put(R.id.imgProgress, 20);
        sViewsWithIds.put(R.id.tvProgress, 21);
        sViewsWithIds.put(R.id.stageProgress, 22);
        sViewsWithIds.put(R.id.tvPercent, 23);
        sViewsWithIds.put(R.id.rlContent, 24);
        sViewsWithIds.put(R.id.refreshLayout, 25);
        sViewsWithIds.put(R.id.levelProgressBar, 26);
        sViewsWithIds.put(R.id.imageView2, 27);
        sViewsWithIds.put(R.id.imageView3, 28);
    }

    public FragmentAnswerIdiomThousandBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size must stay one more than the largest slot in sViewsWithIds, or the highest view
        // would index past the array. The null argument means no included layouts are mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, null, sViewsWithIds));
    }

    /**
     * Each slot is cast to its view class as it is handed to the base class. A layout view of
     * another class fails here with a ClassCastException while the binding is built.
     */
    private FragmentAnswerIdiomThousandBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (com.hjq.shape.view.ShapeTextView) bindings[11]
            , (android.widget.FrameLayout) bindings[12]
            , (androidx.constraintlayout.widget.Guideline) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (com.airbnb.lottie.LottieAnimationView) bindings[16]
            , (android.view.View) bindings[17]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ProgressBar) bindings[19]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (com.garrilix.answer.widget.AnswerPartProgressView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[25]
            , (android.widget.ProgressBar) bindings[26]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[28]
            );
        // Tags the root with this binding so that DataBindingUtil.getBinding on the root finds it
        // again.
        setRootTag(root);
    }

    @Override
    public void setVM(@Nullable AnswerIdiomThousandViewModel VM) {
        // Only stores the reference: nothing is marked for rebinding, and no listener is set up
        // from it.
        this.mVM = VM;
    }

    @Override
    public void setView(@Nullable AnswerIdiomThousandFragment view) {
        this.mView = view;
        // A null page stores null but leaves the listeners already set, so the views keep calling
        // the earlier page.
        if (view == null) {
            return;
        }
        // Each listener captures the page passed here, so calling setView with another page
        // replaces all six listeners.
        imgBack.setOnClickListener(v -> view.onBack());
        btnSubmit.setOnClickListener(v -> view.submit());
        // The hint icon and the hint text both call showHint.
        imgHint.setOnClickListener(v -> view.showHint());
        tvHint.setOnClickListener(v -> view.showHint());
        imgRedpacket.setOnClickListener(v -> view.openRedPacket());
        maskView.setOnClickListener(v -> view.closeGuide());
    }
}
