package com.garrilix.answer.yudong;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.garrilix.common.bean.GoldBean;
import com.garrilix.common.event.LoadingEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the sport (运动) gold dialogs: a full-width, see-through dialog that inflates
 * getLayoutId() into rootView and hands it to initView. isShowing is true from the first resume
 * until the dialog is dismissed; isReleased() once its view is gone. pageName names the page
 * that opened the dialog (for the statistics); title, logTag and message are the subclass's.
 */
public abstract class BaseYDDialogFragment extends DialogFragment {

    protected View rootView;
    protected String title;
    protected String logTag = "BaseYDDialogFragment";
    protected ImageView closeImg;
    public String pageName;
    protected String message;
    protected boolean isShowing;
    private boolean released;

    protected abstract void initView(View view);

    protected abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        released = false;
        rootView = inflater.inflate(getLayoutId(), container, false);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isShowing = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        released = true;
        isShowing = false;
    }

    /** True once the dialog's view has been destroyed. */
    public boolean isReleased() {
        return released;
    }

    /** Shows (true) or hides the loading state of the page behind. */
    public void setLoading(boolean loading) {
        EventBus.getDefault().post(new LoadingEvent(loading));
    }

    /** Closes the dialog; allowStateLoss closes it even after the host saved its state. */
    public void dismissDialog(boolean allowStateLoss) {
        isShowing = false;
        if (getFragmentManager() == null) {
            return;
        }
        if (allowStateLoss) {
            dismissAllowingStateLoss();
        } else {
            dismiss();
        }
    }

    /** A gold reward arrived; the subclass shows it. */
    public void onFetchGoldSuccess(GoldBean goldBean, String msg) {
    }

    /** A gold reward could not be had. */
    public void onFetchGoldFail(String errMsg) {
        Log.w(logTag, "fetch gold failed: " + errMsg);
    }
}
