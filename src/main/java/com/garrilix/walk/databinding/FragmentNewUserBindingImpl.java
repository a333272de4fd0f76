/*
 * Binds fragment_new_user to a NewUserViewModel whose six LiveData fields feed four text views and
 * the title image, and routes taps on the title and close views to the click proxy. A bitmask in
 * mDirtyFlags records what changed. The setters and the onChange handlers set bits under the
 * instance lock, and requestRebind schedules executeBindings, which takes and clears the mask in
 * one step and re-applies only the groups whose bits are set. Each LiveData is registered under a
 * local field id from 0 to 5 that must match the cases in onFieldChange, so a later value change
 * comes back as a dirty bit. Clicks bypass the mask: two ClickCallback objects built with ids 1
 * and 2 lead to onClick, which reads clickProxy at that moment.
 */
package com.garrilix.walk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.garrilix.walk.BR;
import com.garrilix.walk.R;

import unnamed.ClickCallback;
import unnamed.ImageBindingAdapters;

public class FragmentNewUserBindingImpl extends FragmentNewUserBinding implements ClickCallback.ClickListener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views without binding expressions take slots 7 to 17. Slots 1 to 6 belong to the views
        // that carry expressions, and slot 0 is the root.
        sViewsWithIds.put(R.id.flTranslucent, 7);
        sViewsWithIds.put(R.id.top_bg, 8);
        sViewsWithIds.put(R.id.flHead, 9);
        sViewsWithIds.put(R.id.ivHead, 10);
        sViewsWithIds.put(R.id.appCompatImageView, 11);
        sViewsWithIds.put(R.id.textView6, 12);
        sViewsWithIds.put(R.id.textView9, 13);
        sViewsWithIds.put(R.id.textView11, 14);
        sViewsWithIds.put(R.id.rvMore, 15);
        sViewsWithIds.put(R.id.flAd, 16);
        sViewsWithIds.put(R.id.rvUser, 17);
    }


    /**
     * -1L has every bit set, so a pending rebind is reported from construction onwards;
     * invalidateAll then replaces it with 0x100.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final ConstraintLayout mboundView0;

    /**
     * Built once in the constructor and installed on ivTitle and ivClose during the first binding
     * pass.
     */
    @Nullable
    private final View.OnClickListener callback1;
    @Nullable
    private final View.OnClickListener callback2;

    public FragmentNewUserBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the slot count: the root, six views with expressions and the eleven ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentNewUserBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of LiveData slots this class registers, ids 0 to 5.
        super(bindingComponent, root, 6
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (com.hjq.shape.layout.ShapeFrameLayout) bindings[16]
            , (com.hjq.shape.layout.ShapeFrameLayout) bindings[9]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (com.garrilix.walk.widget.NumberTextView) bindings[4]
            , (android.widget.TextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the binding tags that mapBindings used to locate these views.
        this.ivTitle.setTag(null);
        this.tvUserName.setTag(null);
        this.ivClose.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvMoney.setTag(null);
        this.tvNumber.setTag(null);
        this.tvTextNine.setTag(null);
        setRootTag(root);
        
        // Created before invalidateAll so both listeners already exist when the 0x100 block of
        // executeBindings installs them.
        callback1 = new ClickCallback(this, 1);
        callback2 = new ClickCallback(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x100 alone makes every group run, because each mask tested in
                // executeBindings includes it. It is also the only bit that installs the click
                // listeners.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than viewModel and clickProxy, so generic callers can
        // tell the variable was ignored.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.garrilix.walk.home.viewmodel.NewUserViewModel) variable);
        }
        else if (BR.clickProxy == variableId) {
            setClickProxy((com.garrilix.walk.home.fragment.NewUserFragment.NewUserClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.garrilix.walk.home.viewmodel.NewUserViewModel ViewModel) {
        // Sets bit 0x40, which every group mask includes, so the next pass reads all six LiveData
        // from the new model and moves the registrations onto them.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    public void setClickProxy(@Nullable com.garrilix.walk.home.fragment.NewUserFragment.NewUserClickProxy ClickProxy) {
        // Sets bit 0x80, which no mask in executeBindings tests, so the rebind requested here
        // applies nothing; onClick reads the new proxy directly.
        this.clickProxy = ClickProxy;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.clickProxy);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration; for example, a new value
        // in viewModel.amount, registered in slot 2, arrives as case 2 and sets bit 0x4.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelDesc((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelAmount((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelHint((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelLabel((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelFlag((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTitle, int fieldId) {
        // Only BR._all counts, which is what a LiveData change reports; any other fieldId returns
        // false and leaves the mask untouched.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDesc(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDesc, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAmount(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelAmount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHint(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelHint, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLabel(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelLabel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFlag(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelFlag, int fieldId) {
        // flag chooses the drawable for the title image, so its bit 0x20 shares the 0x161 group
        // with title.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and zeroed under the lock, so a change that arrives during this pass
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so the whole pass uses a single view model even if the setter
        // runs meanwhile.
        com.garrilix.walk.home.viewmodel.NewUserViewModel viewModel = this.viewModel;
        java.lang.String viewModelDescGet = null;
        java.lang.String viewModelAmountGet = null;
        java.lang.String viewModelTitleGet = null;
        java.lang.String viewModelLabelGet = null;
        java.lang.String viewModelHintGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTitle = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDesc = null;
        boolean viewModelFlagGet = false;
        java.lang.Boolean viewModelFlagValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelFlag = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelAmount = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelHint = null;
        android.graphics.drawable.Drawable viewModelFlagTitleDrawable = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelLabel = null;

        // 0x17f covers every view-model bit plus 0x100 but leaves out 0x80, so a pass triggered
        // only by setClickProxy reads nothing.
        if ((dirtyFlags & 0x17fL) != 0) {


            // 0x161 = 0x100 | 0x40 | 0x20 | 0x1: a full rebind, a new view model, or a change in
            // flag or in title.
            if ((dirtyFlags & 0x161L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                        // read viewModel.flag
                        viewModelFlag = viewModel.getFlag();
                    }
                    // Registration runs even for a null value, which drops the observer of a
                    // previous model; with a null viewModel both slots end up unobserved.
                    updateLiveDataRegistration(0, viewModelTitle);
                    updateLiveDataRegistration(5, viewModelFlag);


                    if (viewModelTitle != null) {
                        // read viewModel.title.getValue()
                        viewModelTitleGet = viewModelTitle.getValue();
                    }
                    if (viewModelFlag != null) {
                        // read viewModel.flag.getValue()
                        viewModelFlagValue = viewModelFlag.getValue();
                    }
                    // safeUnbox turns a null Boolean into false, so an unset flag selects
                    // pic_user_bg7.
                    viewModelFlagGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFlagValue);
                if((dirtyFlags & 0x161L) != 0) {
                    if(viewModelFlagGet) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                    // read AppCompatResources.getDrawable(ivTitle.getContext(), viewModel.flag ? R.drawable.pic_user_bg2 : R.drawable.pic_user_bg7)
                    viewModelFlagTitleDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(ivTitle.getContext(), viewModelFlagGet ? R.drawable.pic_user_bg2 : R.drawable.pic_user_bg7);
            }

            // 0x142 = 0x100 | 0x40 | 0x2: desc changed, the view model was replaced, or a full
            // rebind runs.
            if ((dirtyFlags & 0x142L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.desc
                        viewModelDesc = viewModel.getDesc();
                    }
                    updateLiveDataRegistration(1, viewModelDesc);


                    if (viewModelDesc != null) {
                        // read viewModel.desc.getValue()
                        viewModelDescGet = viewModelDesc.getValue();
                    }
            }
            // The amount, hint and label groups follow the same pattern, with bits 0x4, 0x8 and
            // 0x10 added to 0x140.
            if ((dirtyFlags & 0x144L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.amount
                        viewModelAmount = viewModel.getAmount();
                    }
                    updateLiveDataRegistration(2, viewModelAmount);


                    if (viewModelAmount != null) {
                        // read viewModel.amount.getValue()
                        viewModelAmountGet = viewModelAmount.getValue();
                    }
            }
            if ((dirtyFlags & 0x148L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hint
                        viewModelHint = viewModel.getHint();
                    }
                    updateLiveDataRegistration(3, viewModelHint);


                    if (viewModelHint != null) {
                        // read viewModel.hint.getValue()
                        viewModelHintGet = viewModelHint.getValue();
                    }
            }
            if ((dirtyFlags & 0x150L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.label
                        viewModelLabel = viewModel.getLabel();
                    }
                    updateLiveDataRegistration(4, viewModelLabel);


                    if (viewModelLabel != null) {
                        // read viewModel.label.getValue()
                        viewModelLabelGet = viewModelLabel.getValue();
                    }
            }
        }
        // Only a full rebind installs the listeners; they never need changing because the proxy is
        // looked up on every click.
        if ((dirtyFlags & 0x100L) != 0) {

            this.ivTitle.setOnClickListener(callback1);
            this.ivClose.setOnClickListener(callback2);
        }
        if ((dirtyFlags & 0x161L) != 0) {

            // Passes the title string together with the drawable chosen from flag; for example,
            // flag true with a null title passes null and pic_user_bg2.
            ImageBindingAdapters.loadImage(this.ivTitle, viewModelTitleGet, viewModelFlagTitleDrawable);
        }
        // desc goes to tvUserName, hint to tvMoney, amount to tvNumber and label to tvTextNine,
        // each only when its own bit or 0x140 is set.
        if ((dirtyFlags & 0x142L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserName, viewModelDescGet);
        }
        if ((dirtyFlags & 0x148L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMoney, viewModelHintGet);
        }
        if ((dirtyFlags & 0x144L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNumber, viewModelAmountGet);
        }
        if ((dirtyFlags & 0x150L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTextNine, viewModelLabelGet);
        }
    }
    // callback impls
    @Override
    public final void onClick(int callbackId, android.view.View callbackArg) {
        // clickProxy != null
        boolean clickProxyJavaLangObjectNull = false;
        // clickProxy
        com.garrilix.walk.home.fragment.NewUserFragment.NewUserClickProxy clickProxy = this.clickProxy;



        // With a null proxy the tap is dropped; callback ids other than 1 and 2 also do nothing.
        clickProxyJavaLangObjectNull = (clickProxy) != (null);
        if (clickProxyJavaLangObjectNull) {
            switch(callbackId) {
                case 1: {
                    // method - clickProxy.clickTitle
                    clickProxy.clickTitle();
                    break;
                }
                case 2: {
                    // method - clickProxy.clickClose
                    clickProxy.clickClose();
                    break;
                }
            }
        }
    }

    /* flag mapping
        flag 0 (0x1L): viewModel.title
        flag 1 (0x2L): viewModel.desc
        flag 2 (0x4L): viewModel.amount
        flag 3 (0x8L): viewModel.hint
        flag 4 (0x10L): viewModel.label
        flag 5 (0x20L): viewModel.flag
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): clickProxy
        flag 8 (0x100L): null
        flag 9 (0x200L): viewModel.flag is false (R.drawable.pic_user_bg7)
        flag 10 (0x400L): viewModel.flag is true (R.drawable.pic_user_bg2)
    flag mapping end*/
}
