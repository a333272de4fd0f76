/*
 * Declares the typed view fields of the fragment_red_envelop_rain layout, one bindable click-proxy
 * variable, and the factories that inflate the layout or attach to a view built from it. The
 * constructor receives every view the concrete subclass finds, in a fixed order, and stores the
 * ones callers use as final fields, among them two LottieAnimationView and several ShapeTextView
 * controls. Callers inflate, call setClickProxy and add getRoot() to the fragment, then reach the
 * views through the fields instead of findViewById. inflate and bind both go through
 * ViewDataBinding, which picks the concrete class registered for the layout id; the result is cast
 * back to this type.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.hjq.shape.layout.ShapeRecyclerView;
import com.hjq.shape.view.ShapeTextView;
import com.garrilix.common.widget.RoundedImageView;
import com.garrilix.jxjb.redenveloprain.fragment.RedEnvelopRainFragment;
import com.garrilix.walk.R;

public abstract class FragmentRedEnvelopRainBinding extends ViewDataBinding {

  @NonNull
  public final RoundedImageView rivIcon;

  @NonNull
  public final ShapeTextView tvConfirm;

  @NonNull
  public final ShapeTextView tvCancel;

  @NonNull
  public final LottieAnimationView lavRain;

  @NonNull
  public final FrameLayout flRain;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final ShapeRecyclerView rvList;

  @NonNull
  public final ShapeTextView tvOpen;

  @NonNull
  public final LottieAnimationView lavOpen;

  @NonNull
  public final ImageView ivOpen;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final ShapeTextView tvAction;

  @NonNull
  public final ShapeTextView tvBottom;

  @Bindable
  protected RedEnvelopRainFragment.ProxyClick clickProxy;

  /**
   * All views are passed by position, so this order must match the subclass's call exactly. Moving
   * a parameter would assign the wrong view to a field wherever two neighbouring slots share a
   * type, such as the several TextView and ShapeTextView slots.
   */
  protected FragmentRedEnvelopRainBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RoundedImageView rivIcon, ShapeTextView tvConfirm,
      ShapeTextView tvCancel, LottieAnimationView lavRain, FrameLayout flRain, ImageView ivClose,
      View flOpen, TextView tvTime, TextView textView2, TextView tvAmount, TextView tvCount,
      ShapeRecyclerView rvList, View rvMore, ShapeTextView tvOpen, ImageView ivTopBg,
      LottieAnimationView lavOpen, ImageView ivOpen, TextView tvTip, TextView tvTipTwo,
      TextView tvHint, ImageView ivOpenTwo, ShapeTextView tvAction, ShapeTextView tvBottom) {
    // Stores the component and the root, plus the number of observed local fields reported by the
    // subclass.
    super(_bindingComponent, _root, _localFieldCount);
    this.rivIcon = rivIcon;
    this.tvConfirm = tvConfirm;
    this.tvCancel = tvCancel;
    this.lavRain = lavRain;
    this.flRain = flRain;
    this.ivClose = ivClose;
    this.tvTime = tvTime;
    this.tvAmount = tvAmount;
    this.tvCount = tvCount;
    this.rvList = rvList;
    this.tvOpen = tvOpen;
    this.lavOpen = lavOpen;
    this.ivOpen = ivOpen;
    this.tvTip = tvTip;
    this.tvHint = tvHint;
    this.tvAction = tvAction;
    this.tvBottom = tvBottom;
  }

  @NonNull
  public static FragmentRedEnvelopRainBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component from DataBindingUtil, which stays null unless the app installs
    // one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRedEnvelopRainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false returns a detached tree; the caller must attach getRoot() itself.
    return (FragmentRedEnvelopRainBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_red_envelop_rain, null, false, component);
  }

  @NonNull
  public static FragmentRedEnvelopRainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRedEnvelopRainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is given it supplies layout params, and attachToRoot decides whether the tree is
    // also added to it.
    return (FragmentRedEnvelopRainBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_red_envelop_rain, root, attachToRoot, component);
  }

  public static FragmentRedEnvelopRainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRedEnvelopRainBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from fragment_red_envelop_rain, because the lookup is keyed
    // by that layout id.
    return (FragmentRedEnvelopRainBinding)bind(component, view, R.layout.fragment_red_envelop_rain);
  }

  /**
   * Accepts null; the concrete binding supplies the body.
   */
  public abstract void setClickProxy(@Nullable RedEnvelopRainFragment.ProxyClick clickProxy);
}
