/*
 * Shows a full-screen dialog where the user picks one of two withdrawal options, then passes the
 * chosen type (0 or 1) to a listener. A caller sets the listener and then calls showWithMoneyInfo,
 * which stores the money info before showing. initView uses that info to build the selection
 * state, and clicks go through ClickAspect before reaching the static handleClick. The ready flag
 * is true from initView until onDismiss. If a normal show throws, show falls back to a transaction
 * that tolerates state loss.
 */
package com.garrilix.walk.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.hjq.shape.view.ShapeTextView;
import com.garrilix.common.bean.walk.HomeWithdrawMoneyInfo;
import com.garrilix.common.bean.walk.MainGuideEvent;
import com.garrilix.walk.R;
import com.garrilix.common.helper.ToastHelper;

import java.lang.reflect.Field;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

import unnamed.ClickAspect;

public class WithdrawSelectDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * The class's full name. showWithMoneyInfo uses it as the fragment tag, so every instance is
     * shown under the same tag.
     */
    private final String tag = getClass().getName();

    private View closeView;
    private ShapeTextView confirmButton;
    private ViewGroup layoutSelect1;
    private ViewGroup layoutSelect2;

    private OnSelectListener listener;
    /**
     * Exposed through isReady; set when the view is built and cleared on dismiss.
     */
    private boolean ready;
    /**
     * Set only by showWithMoneyInfo and read by initView and by clicks on the first option, so it
     * must be non-null before the view is created.
     */
    private HomeWithdrawMoneyInfo moneyInfo;
    /**
     * 0 means the first layout is selected and 1 the second; this is the value handed to the
     * listener on confirm.
     */
    private int selectedType = 1;

    public static WithdrawSelectDialogFragment newInstance() {
        WithdrawSelectDialogFragment fragment = new WithdrawSelectDialogFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied in onCreate so the style is in place before the dialog is created.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFullScreen);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // After dismissal isReady reports false until initView runs again.
        ready = false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_select_withdraw;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Detaches this instance before showing it. If that commit or the show throws, for
            // example an IllegalStateException after the host's state is saved, the catch adds the
            // fragment while allowing state loss.
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            showAllowingStateLoss(manager, tag);
        }
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    protected void initView(View view) {
        // Stretches the dialog window to the full screen with a 0.7 dim behind it.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                window.setDimAmount(0.7f);
                window.setAttributes(layoutParams);
            }
        }

        ready = true;
        closeView = view.findViewById(R.id.closeIv1);
        layoutSelect1 = view.findViewById(R.id.select_lay1);
        layoutSelect2 = view.findViewById(R.id.select_lay2);
        confirmButton = view.findViewById(R.id.select_over_button);
        closeView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        layoutSelect1.setOnClickListener(this);
        layoutSelect2.setOnClickListener(this);

        // Dereferences moneyInfo, so showing without showWithMoneyInfo fails here.
        initSelection(moneyInfo);
    }

    private void initSelection(HomeWithdrawMoneyInfo info) {
        selectedType = 1;
        // Amounts below 0.3 grey out the first option's icon and text. Both branches leave
        // selectedType at 1, so the dialog always opens on the second layout: for example, 0.2
        // greys out the first option and selects type 1, while 1.0 also selects type 1.
        if (info.getMoney() < 0.3) {
            ((ImageView) layoutSelect1.findViewById(R.id.select1_iv1)).setImageResource(R.mipmap.icon_weixin_grey);
            ((TextView) layoutSelect1.findViewById(R.id.select1_tv1)).setTextColor(Color.parseColor("#ff999999"));

            selectedType = 1;
        }

        selectOption(selectedType);
    }

    /**
     * Option 0 marks layoutSelect1 as selected and shows its select1_iv2 marker, and option 1 does
     * the same for layoutSelect2. Any other value changes selectedType but leaves the views alone.
     */
    private void selectOption(int option) {
        selectedType = option;
        if (option == 0) {
            layoutSelect1.setSelected(true);
            layoutSelect1.findViewById(R.id.select1_iv2).setVisibility(View.VISIBLE);

            layoutSelect2.setSelected(false);
            layoutSelect2.findViewById(R.id.select2_iv2).setVisibility(View.INVISIBLE);
        } else if (option == 1) {
            layoutSelect1.setSelected(false);
            layoutSelect1.findViewById(R.id.select1_iv2).setVisibility(View.INVISIBLE);

            layoutSelect2.setSelected(true);
            layoutSelect2.findViewById(R.id.select2_iv2).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Built once in the static initializer; describes onClick and is passed with every click join
     * point.
     */
    private static JoinPoint.StaticPart clickJoinPoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory =
                new Factory("WithdrawSelectDialogFragment.java", WithdrawSelectDialogFragment.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.garrilix.walk.dialog.WithdrawSelectDialogFragment", "android.view.View", "v", "", "void"),
                128);
    }

    @Override
    public void onClick(View v) {
        // Routes the click through the click aspect, which then calls handleClick
        ClickAspect.aspectOf().aroundClick(new WithdrawSelectClickClosure(new Object[]{this, v, Factory.makeJP(clickJoinPoint, this, this, v)}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Receives every click after ClickAspect has handled it.
     */
    static final void handleClick(WithdrawSelectDialogFragment fragment, View v, JoinPoint joinPoint) {
        switch (v.getId()) {
            case R.id.select_lay1:
                // The first option can be chosen only at 0.3 or more; 0.3 selects it, while 0.29
                // shows a toast and keeps the current selection.
                if (fragment.moneyInfo.getMoney() >= 0.3) {
                    fragment.selectOption(0);
                } else {
                    ToastHelper.show("当前金额仅支持\n支付宝提现");
                }
                break;
            case R.id.select_lay2:
                fragment.selectOption(1);
                break;
            case R.id.select_over_button:
                // Dismisses first, then reports the selectedType that is current when confirm is
                // pressed; without a listener the choice is dropped.
                fragment.dismiss();
                OnSelectListener listener = fragment.listener;
                if (listener != null) {
                    listener.onSelect(fragment.selectedType);
                }
                break;
            case R.id.closeIv1:
                fragment.dismiss();
                // Closing reports nothing to the listener and only posts a MainGuideEvent with
                // code 0 and a text label.
                EventBus.getDefault().post(new MainGuideEvent(0, "零门槛提现选择弹窗关闭"));
                break;
        }
    }

    /**
     * Reproduces the flags show() would set, but writes them by reflection into DialogFragment's
     * private fields. If a field is missing, the stack trace is printed and the add still runs.
     */
    @Override
    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        // 反射设置DialogFragment为非dismiss
        try {
            Field dismissed = DialogFragment.class.getDeclaredField("mDismissed");
            dismissed.setAccessible(true);
            dismissed.set(this, false);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
        // 反射设置DialogFragment为shown
        try {
            Field shown = DialogFragment.class.getDeclaredField("mShownByMe");
            shown.setAccessible(true);
            shown.set(this, true);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
        // 直接使用了FragmentTransaction的add方法
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        // Unlike commit, this does not throw when the host's state is already saved.
        ft.commitAllowingStateLoss();
    }

    /**
     * info must be non-null, because initSelection reads its money as soon as the view is built.
     */
    public void showWithMoneyInfo(FragmentManager manager, HomeWithdrawMoneyInfo info) {
        this.moneyInfo = info;
        this.show(manager, tag);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    /**
     * type is 0 for the first option or 1 for the second.
     */
    public interface OnSelectListener {
        void onSelect(int type);
    }
}
