/*
 * Declares the typed view fields and two bindable variables for the fragment_new_user layout, plus
 * the factories that inflate it or attach to an existing view. The fields hold views that the
 * concrete subclass finds once. That subclass also implements setViewModel and setClickProxy,
 * which store into viewModel and clickProxy and trigger the rebind that copies view-model values
 * into the views. A caller normally inflates, sets both variables and adds getRoot() to the
 * screen; until setClickProxy is called, taps on the title and close views are dropped.
 */
package com.garrilix.walk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.shape.layout.ShapeFrameLayout;
import com.garrilix.walk.R;
import com.garrilix.walk.home.fragment.NewUserFragment;
import com.garrilix.walk.home.viewmodel.NewUserViewModel;
import com.garrilix.walk.widget.NumberTextView;

public abstract class FragmentNewUserBinding extends ViewDataBinding {

  @NonNull
  public final AppCompatImageView ivHead;

  @NonNull
  public final AppCompatImageView ivTitle;

  @NonNull
  public final ShapeFrameLayout flAd;

  @NonNull
  public final FrameLayout flTranslucent;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final RecyclerView rvMore;

  @NonNull
  public final RecyclerView rvUser;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final NumberTextView tvNumber;

  @NonNull
  public final TextView tvTextNine;

  /**
   * Read once at the start of each binding pass; while it is null, every bound text becomes null
   * and the title image receives no title string.
   */
  @Bindable
  protected NewUserViewModel viewModel;

  /**
   * Read at click time rather than during binding, so a new proxy takes effect on the next tap
   * without a rebind.
   */
  @Bindable
  protected NewUserFragment.NewUserClickProxy clickProxy;

  /**
   * Views arrive in the exact order the subclass casts its bindings array; only the ones assigned
   * below become fields.
   */
  protected FragmentNewUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView appCompatImageView, AppCompatImageView ivTitle,
      ShapeFrameLayout flAd, ShapeFrameLayout flHead,
      FrameLayout flTranslucent, TextView tvUserName, AppCompatImageView ivHead,
      AppCompatImageView ivClose, RecyclerView rvMore, RecyclerView rvUser, TextView tvMoney,
      TextView textView11, TextView textView6, NumberTextView tvNumber, TextView textView9,
      AppCompatImageView topBg, TextView tvTextNine) {
    // The subclass passes 6 here, one slot for each LiveData it observes.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivTitle = ivTitle;
    this.flAd = flAd;
    this.flTranslucent = flTranslucent;
    this.tvUserName = tvUserName;
    this.ivHead = ivHead;
    this.ivClose = ivClose;
    this.rvMore = rvMore;
    this.rvUser = rvUser;
    this.tvMoney = tvMoney;
    this.tvNumber = tvNumber;
    this.tvTextNine = tvTextNine;
  }

  @NonNull
  public static FragmentNewUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentNewUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false returns a detached tree; the caller attaches getRoot().
    return (FragmentNewUserBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_new_user, null, false, component);
  }

  @NonNull
  public static FragmentNewUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentNewUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is given it supplies layout params, and attachToRoot decides whether the tree is
    // also added to it.
    return (FragmentNewUserBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_new_user, root, attachToRoot, component);
  }

  public static FragmentNewUserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNewUserBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result of ViewDataBinding.bind, which looks up the binding class registered for
    // the layout id; the view must come from fragment_new_user.
    return (FragmentNewUserBinding)bind(component, view, R.layout.fragment_new_user);
  }

  /**
   * The implementation marks the view-model bit dirty and schedules a rebind, so all LiveData
   * texts and the title image are read again.
   */
  public abstract void setViewModel(@Nullable NewUserViewModel viewModel);

  public abstract void setClickProxy(@Nullable NewUserFragment.NewUserClickProxy clickProxy);
}
