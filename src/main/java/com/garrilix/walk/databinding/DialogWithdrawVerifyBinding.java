/*
 * Gives typed access to the views of the dialog_withdraw_verify layout, with static factories that
 * create or attach such a binding. inflate builds a new view tree from the layout, and bind wraps
 * a view that already exists. Both go through ViewDataBinding, which picks the concrete class
 * registered for the layout id, and the result is cast back to this type. The constructor keeps
 * closeIv, verifyBtn and rootLayout as final fields so callers can reach them without
 * findViewById.
 */
package com.garrilix.walk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.walk.R;

public abstract class DialogWithdrawVerifyBinding extends ViewDataBinding {

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final Button verifyBtn;

  @NonNull
  public final FrameLayout rootLayout;

  /**
   * Receives views already located by the subclass; _localFieldCount tells ViewDataBinding how
   * many observed fields to track.
   */
  protected DialogWithdrawVerifyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView closeIv, ImageView iv, TextView title, TextView tvMsg, Button verifyBtn,
      FrameLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeIv = closeIv;
    this.verifyBtn = verifyBtn;
    this.rootLayout = rootLayout;
  }

  /**
   * Wraps a view that was inflated from dialog_withdraw_verify elsewhere, using the default
   * binding component.
   */
  public static DialogWithdrawVerifyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogWithdrawVerifyBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (DialogWithdrawVerifyBinding)bind(component, view, R.layout.dialog_withdraw_verify);
  }

  @NonNull
  public static DialogWithdrawVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogWithdrawVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false returns a detached tree, so the caller must add getRoot() to a
    // container itself.
    return (DialogWithdrawVerifyBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_withdraw_verify, null, false, component);
  }

  @NonNull
  public static DialogWithdrawVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogWithdrawVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is given it supplies layout params, and attachToRoot decides whether the tree is
    // also added to it.
    return (DialogWithdrawVerifyBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_withdraw_verify, root, attachToRoot, component);
  }
}
