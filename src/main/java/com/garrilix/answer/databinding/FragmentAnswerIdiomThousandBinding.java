/*
 * Wraps the fragment_answer_idiom_thousand layout in typed view references and connects it to the
 * AndroidX data binding runtime. Callers get an instance from one of the inflate overloads, which
 * build the view tree from the layout id, or from bind, which wraps a root that is already
 * inflated. Both routes go through ViewDataBinding, which finds the views and passes them to the
 * constructor. Afterwards setVM and setView supply the view model and fragment that layout
 * expressions read.
 */
package com.garrilix.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.hjq.shape.view.ShapeTextView;
import com.garrilix.answer.R;
import com.garrilix.answer.mvvm.ui.fragment.AnswerIdiomThousandFragment;
import com.garrilix.answer.mvvm.viewmodel.AnswerIdiomThousandViewModel;
import com.garrilix.answer.widget.AnswerPartProgressView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Abstract because a layout-specific subclass implements the setters and expression updates, while
 * this type only holds the view references, which stay fixed for the binding's lifetime.
 */
public abstract class FragmentAnswerIdiomThousandBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RecyclerView answerRecyclerView;

  @NonNull
  public final RecyclerView optionRecyclerView;

  @NonNull
  public final TextView tvCoin;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final ImageView imgHint;

  @NonNull
  public final ImageView imgCoin;

  @NonNull
  public final ShapeTextView btnSubmit;

  @NonNull
  public final FrameLayout flBottom;

  @NonNull
  public final ImageView imgGuide;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final View maskView;

  @NonNull
  public final ImageView imgRedpacket;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView imgProgress;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final AnswerPartProgressView stageProgress;

  @NonNull
  public final TextView tvPercent;

  @NonNull
  public final ConstraintLayout rlContent;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ProgressBar levelProgressBar;

  @Bindable
  protected AnswerIdiomThousandViewModel mVM;

  @Bindable
  protected AnswerIdiomThousandFragment mView;

  /**
   * The data binding runtime calls this with views located in the inflated layout.
   * _localFieldCount tells the base class how many observable fields its expressions track.
   */
  protected FragmentAnswerIdiomThousandBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout flContainer, ImageView imgBack, TextView tvTitle,
      ImageView imageView, RecyclerView answerRecyclerView, RecyclerView optionRecyclerView,
      TextView tvCoin, TextView tvHint, ImageView imgHint, ImageView imgCoin,
      ShapeTextView btnSubmit, FrameLayout flBottom, Guideline guideline, ImageView imgGuide,
      RecyclerView recyclerView, LottieAnimationView lottieView, View maskView,
      ImageView imgRedpacket, ProgressBar progressBar, ImageView imgProgress,
      TextView tvProgress, AnswerPartProgressView stageProgress, TextView tvPercent,
      ConstraintLayout rlContent, SmartRefreshLayout refreshLayout, ProgressBar levelProgressBar,
      ImageView imageView2, ImageView imageView3) {
    // The base class keeps the root and component and sizes its observer bookkeeping from
    // _localFieldCount.
    super(_bindingComponent, _root, _localFieldCount);
    this.flContainer = flContainer;
    this.imgBack = imgBack;
    this.tvTitle = tvTitle;
    this.answerRecyclerView = answerRecyclerView;
    this.optionRecyclerView = optionRecyclerView;
    this.tvCoin = tvCoin;
    this.tvHint = tvHint;
    this.imgHint = imgHint;
    this.imgCoin = imgCoin;
    this.btnSubmit = btnSubmit;
    this.flBottom = flBottom;
    this.imgGuide = imgGuide;
    this.recyclerView = recyclerView;
    this.lottieView = lottieView;
    this.maskView = maskView;
    this.imgRedpacket = imgRedpacket;
    this.progressBar = progressBar;
    this.imgProgress = imgProgress;
    this.tvProgress = tvProgress;
    this.stageProgress = stageProgress;
    this.tvPercent = tvPercent;
    this.rlContent = rlContent;
    this.refreshLayout = refreshLayout;
    this.levelProgressBar = levelProgressBar;
  }

  /**
   * The subclass implements this and stores the value for expressions to read. The annotation
   * allows null.
   */
  public abstract void setVM(@Nullable AnswerIdiomThousandViewModel mVM);

  public abstract void setView(@Nullable AnswerIdiomThousandFragment view);

  /**
   * Uses DataBindingUtil's default component, which is null unless the app installed one.
   * attachToRoot behaves as in LayoutInflater: when true, the tree is added to root.
   */
  @NonNull
  public static FragmentAnswerIdiomThousandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAnswerIdiomThousandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates by layout id and binds the result in one step, so the returned object's fields
    // already point into the new tree.
    return ViewDataBinding.<FragmentAnswerIdiomThousandBinding>inflateInternal(inflater, R.layout.fragment_answer_idiom_thousand, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAnswerIdiomThousandBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view is returned unattached, and the root's XML layout params have no
    // container to be resolved against.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAnswerIdiomThousandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAnswerIdiomThousandBinding>inflateInternal(inflater, R.layout.fragment_answer_idiom_thousand, null, false, component);
  }

  /**
   * The view must be the root of this same layout, since the runtime binds it by the layout id.
   */
  public static FragmentAnswerIdiomThousandBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAnswerIdiomThousandBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is needed because the base bind returns a plain ViewDataBinding.
    return (FragmentAnswerIdiomThousandBinding)bind(component, view, R.layout.fragment_answer_idiom_thousand);
  }
}
