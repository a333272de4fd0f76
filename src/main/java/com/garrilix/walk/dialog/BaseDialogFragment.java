/*
 * The base of the walk popups. It inflates getLayoutId() (a see-through window with no title) and
 * calls initView, then bindView, on the new view. It keeps the host (mContext, mActivity and
 * activity, from onAttach) and the popup's labels (module_type, did, pageName, dialogTag,
 * dialogTitle, title), closes the popup (dismissDialog → dismissInternal, which also works after
 * the host's state is saved), shows it while state loss is allowed, and plays reward videos
 * through the ad service.
 */
package com.garrilix.walk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter;
import com.garrilix.ad.msdk.presenter.RewardVideoAdListener;
import com.garrilix.common.bean.RewardVideoParam;
import com.garrilix.common.event.SleepRecordResultUnLockEvent;
import com.garrilix.common.event.SleepRecordUnLockEvent;
import com.garrilix.common.event.WatchVideoEvent;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseDialogFragment extends DialogFragment {

    /** The close views that subclasses find and listen to. */
    protected View closeIv;
    protected View closeView;

    protected Context mContext;
    protected Activity mActivity;
    protected Activity activity;

    /** Labels of the popup for analytics and for the events it posts. */
    protected String module_type;
    protected String did;
    protected String pageName;
    protected String dialogTag;
    protected String dialogTitle;
    protected String title;

    protected abstract int getLayoutId();

    /** Sets up the view made from getLayoutId(). */
    protected void initView(View view) {
    }

    /** Fills the view after initView. */
    protected void bindView(View view) {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = getActivity();
        activity = mActivity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, getTheme());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        return layoutId == 0 ? null : inflater.inflate(layoutId, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        initView(view);
        bindView(view);
    }

    /** Closes the popup; fromUser tells whether the user closed it. */
    public void dismissDialog(boolean fromUser) {
        dismissInternal(fromUser);
    }

    /** Closes the popup if it is still shown, even after the host's state was saved. */
    protected void dismissInternal(boolean fromUser) {
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }

    /** Whether the popup is on screen. */
    public boolean isReady() {
        Dialog dialog = getDialog();
        return isAdded() && dialog != null && dialog.isShowing();
    }

    /** Shows the popup even after the host's state was saved. */
    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    /** Plays the reward video of param through the ad service. */
    protected void showRewardVideo(RewardVideoParam param) {
        Activity host = getActivity();
        if (host == null) {
            return;
        }
        BestInterFullRewardAdPresenter.getInstance(host).showAd(host, param, new RewardVideoAdListener() {
            /**
             * The sleep unlocks (types 24100 and 24101) wait for their event; the zero-threshold
             * popups' videos (23000 and 23001) are told to the home by their position.
             */
            @Override
            public void onRewardVerify() {
                if (param.getType() == 24100) {
                    EventBus.getDefault().post(new SleepRecordUnLockEvent());
                } else if (param.getType() == 24101) {
                    EventBus.getDefault().post(new SleepRecordResultUnLockEvent());
                } else if (param.getType() == 23000 || param.getType() == 23001) {
                    EventBus.getDefault().post(new WatchVideoEvent(param.getPosition(), param.getDid()));
                }
            }
        });
    }
}
