/*
 * Keeps the dialog's views in step with ZKBusinessCooViewModel in both directions. setViewModel,
 * and changes reported by the observed uiState and its three ObservableField<String> values, set
 * bits in mDirtyFlags and request a rebind. executeBindings then takes and clears those bits and
 * updates only the views whose mask overlaps them. In the other direction, text watchers on
 * etName, etPhone and etMark call the inverse listeners, which copy the typed text into the
 * matching ObservableField. Every read or write of the dirty flags happens while holding this
 * binding's lock.
 */
package com.zk.gamebox.my.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zk.gamebox.my.BR;
import com.zk.gamebox.my.R;

public class MyDialogBusinessBindingImpl extends MyDialogBusinessBinding {

    /**
     * There are no included layouts. sViewsWithIds maps view ids to slots 7 to 12 of the bindings
     * array, so mapBindings can place views that carry only an id; slots 0 to 6 hold the tagged
     * views that expressions bind to.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.my_constraintlayout, 7);
        sViewsWithIds.put(R.id.my_textview, 8);
        sViewsWithIds.put(R.id.tvPhone, 9);
        sViewsWithIds.put(R.id.tvMark, 10);
        sViewsWithIds.put(R.id.tvBusinessHint, 11);
        sViewsWithIds.put(R.id.tvClose, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private Function0Impl mViewModelSubmitClickKotlinJvmFunctionsFunction0;
    /**
     * Runs when etMark's text changes, through the watcher installed in executeBindings under flag
     * 0x100. It walks viewModel, uiState and etMarkLiveEvent and stops silently at the first null,
     * so typing before setViewModel changes nothing.
     */
    private InverseBindingListener etMarkandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the etMark text back into viewModel.uiState.etMarkLiveEvent
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etMark);
            // localize variables for thread safety
            // viewModel.uiState.etMarkLiveEvent != null
            boolean viewModelUiStateEtMarkLiveEventJavaLangObjectNull = false;
            // viewModel.uiState.etMarkLiveEvent
            androidx.databinding.ObservableField<java.lang.String> viewModelUiStateEtMarkLiveEvent = null;
            // viewModel.uiState
            com.zk.gamebox.my.viewmodel.BusinessUIState viewModelUiState = null;
            // viewModel
            com.zk.gamebox.my.viewmodel.ZKBusinessCooViewModel viewModel = mViewModel;

            if (viewModel != null) {
                viewModelUiState = viewModel.getUiState();
                if (viewModelUiState != null) {
                    viewModelUiStateEtMarkLiveEvent = viewModelUiState.getEtMarkLiveEvent();

                    viewModelUiStateEtMarkLiveEventJavaLangObjectNull = (viewModelUiStateEtMarkLiveEvent) != (null);
                    if (viewModelUiStateEtMarkLiveEventJavaLangObjectNull) {

                        // Setting the field notifies its observers, including this binding through
                        // registration 3. That sets flag 0x8 and leads executeBindings to call
                        // setText on etMark with the same text; the adapter's setText leaves the
                        // view alone when the text is unchanged, so no loop arises.
                        viewModelUiStateEtMarkLiveEvent.set(((java.lang.String) (callbackArg_0)));
                    }
                }
            }
        }
    };
    /**
     * Follows the same path as the etMark listener but writes etName's text into etNameLiveEvent.
     * Its watcher is installed together with viewModel.textChange under mask 0x110.
     */
    private InverseBindingListener etNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the etName text back into viewModel.uiState.etNameLiveEvent
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etName);
            // localize variables for thread safety
            // viewModel.uiState.etNameLiveEvent != null
            boolean viewModelUiStateEtNameLiveEventJavaLangObjectNull = false;
            // viewModel.uiState
            com.zk.gamebox.my.viewmodel.BusinessUIState viewModelUiState = null;
            // viewModel
            com.zk.gamebox.my.viewmodel.ZKBusinessCooViewModel viewModel = mViewModel;
            // viewModel.uiState.etNameLiveEvent
            androidx.databinding.ObservableField<java.lang.String> viewModelUiStateEtNameLiveEvent = null;

            if (viewModel != null) {
                viewModelUiState = viewModel.getUiState();
                if (viewModelUiState != null) {
                    viewModelUiStateEtNameLiveEvent = viewModelUiState.getEtNameLiveEvent();

                    viewModelUiStateEtNameLiveEventJavaLangObjectNull = (viewModelUiStateEtNameLiveEvent) != (null);
                    if (viewModelUiStateEtNameLiveEventJavaLangObjectNull) {

                        viewModelUiStateEtNameLiveEvent.set(((java.lang.String) (callbackArg_0)));
                    }
                }
            }
        }
    };
    /**
     * Follows the same path for etPhone, writing into etPhoneLiveEvent, which reports back through
     * registration 2 and flag 0x4.
     */
    private InverseBindingListener etPhoneandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the etPhone text back into viewModel.uiState.etPhoneLiveEvent
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etPhone);
            // localize variables for thread safety
            // viewModel.uiState.etPhoneLiveEvent != null
            boolean viewModelUiStateEtPhoneLiveEventJavaLangObjectNull = false;
            // viewModel.uiState.etPhoneLiveEvent
            androidx.databinding.ObservableField<java.lang.String> viewModelUiStateEtPhoneLiveEvent = null;
            // viewModel
            com.zk.gamebox.my.viewmodel.ZKBusinessCooViewModel viewModel = mViewModel;
            // viewModel.uiState
            com.zk.gamebox.my.viewmodel.BusinessUIState viewModelUiState = null;

            if (viewModel != null) {
                viewModelUiState = viewModel.getUiState();
                if (viewModelUiState != null) {
                    viewModelUiStateEtPhoneLiveEvent = viewModelUiState.getEtPhoneLiveEvent();

                    viewModelUiStateEtPhoneLiveEventJavaLangObjectNull = (viewModelUiStateEtPhoneLiveEvent) != (null);
                    if (viewModelUiStateEtPhoneLiveEventJavaLangObjectNull) {

                        viewModelUiStateEtPhoneLiveEvent.set(((java.lang.String) (callbackArg_0)));
                    }
                }
            }
        }
    };

    /**
     * mapBindings walks the root view's tree into a 13-slot array, indices 0 to 12, placing each
     * view by its tag or through sViewsWithIds.
     */
    public MyDialogBusinessBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private MyDialogBusinessBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable registrations, ids 0 to 3, used by updateRegistration
        // and sorted out by onFieldChange. The bindings indices here must match the slots
        // mapBindings filled; for example slot 1 holds etName and slot 6 holds btSubmit.
        super(bindingComponent, root, 4
            , (com.dranerio.common.widget.roundview.RTextView) bindings[6]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[3]
            , (com.dranerio.common.widget.roundview.RConstraintLayout) bindings[7]
            , (com.dranerio.common.widget.ZKRequiredTextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (com.dranerio.common.widget.ZKRequiredTextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the tags that mapBindings used to locate these bound views.
        this.btSubmit.setTag(null);
        this.etMark.setTag(null);
        this.etName.setTag(null);
        this.etPhone.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvNameError.setTag(null);
        this.tvPhoneError.setTag(null);
        // setRootTag ties the root view to this binding, so a later bind on the same view can find
        // the existing binding.
        setRootTag(root);
        // Runs after the field initializers, including the inverse listeners and mDirtyFlags's
        // all-ones value, have been applied. The 0x100 written here therefore replaces that value.
        // Because 0x100 is in every mask tested by executeBindings, the first pass binds every
        // view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 8 alone is enough because every mask in executeBindings includes 0x100. It
                // is also the only flag that installs etMark's text watcher.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means some view still has to be refreshed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than BR.viewModel, so a caller setting variables by id
        // learns that this layout has no such variable.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.zk.gamebox.my.viewmodel.ZKBusinessCooViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.zk.gamebox.my.viewmodel.ZKBusinessCooViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 4 (0x10) appears in every mask except the lone 0x100 check. A new view model
            // therefore refreshes everything except etMark's watcher, whose listener does not
            // depend on the view model.
            mDirtyFlags |= 0x10L;
        }
        // Tells observers of the binding itself that its viewModel property changed, before the
        // rebind is queued.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * localFieldId is the registration id given to updateRegistration: 0 is uiState, and 1 to 3
     * are the name, phone and mark fields. Returning true makes the base class schedule a rebind;
     * false ignores the event.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUiState((com.zk.gamebox.my.viewmodel.BusinessUIState) object, fieldId);
            case 1 :
                return onChangeViewModelUiStateEtNameLiveEvent((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelUiStateEtPhoneLiveEvent((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelUiStateEtMarkLiveEvent((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelUiState(com.zk.gamebox.my.viewmodel.BusinessUIState ViewModelUiState, int fieldId) {
        // BR._all means the whole uiState changed, so flag 0x1 is set, and that flag appears in
        // every uiState-dependent mask. A single property sets only its own flag. For example,
        // BR.submitAble gives 0x80, which only masks 0x1ff and 0x191 match, so only btSubmit's
        // enabled state is refreshed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.nameError) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.phoneError) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.submitAble) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // Other uiState property ids affect no view in this layout.
        return false;
    }
    private boolean onChangeViewModelUiStateEtNameLiveEvent(androidx.databinding.ObservableField<java.lang.String> ViewModelUiStateEtNameLiveEvent, int fieldId) {
        // An ObservableField reports its changes with BR._all, so only that id marks the field
        // dirty.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUiStateEtPhoneLiveEvent(androidx.databinding.ObservableField<java.lang.String> ViewModelUiStateEtPhoneLiveEvent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUiStateEtMarkLiveEvent(androidx.databinding.ObservableField<java.lang.String> ViewModelUiStateEtMarkLiveEvent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A change that arrives while views are
        // being updated then sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String javaLangStringEtNameLiveEventViewModelUiStateEtNameLiveEvent = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelUiStateEtNameLiveEvent = null;
        boolean viewModelUiStateNameError = false;
        androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged viewModelTextChange = null;
        boolean viewModelUiStateSubmitAble = false;
        java.lang.String javaLangStringEtPhoneLiveEventViewModelUiStateEtPhoneLiveEvent = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelUiStateEtPhoneLiveEvent = null;
        java.lang.String javaLangStringEtMarkLiveEventViewModelUiStateEtMarkLiveEvent = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelUiStateEtMarkLiveEvent = null;
        com.zk.gamebox.my.viewmodel.BusinessUIState viewModelUiState = null;
        boolean viewModelUiStatePhoneError = false;
        com.zk.gamebox.my.viewmodel.ZKBusinessCooViewModel viewModel = mViewModel;
        kotlin.jvm.functions.Function0 viewModelSubmitClickKotlinJvmFunctionsFunction0 = null;

        // 0x1ff covers all nine flags, so uiState is re-read and re-registered whenever anything
        // is dirty. Registering a null uiState drops the previous registration.
        if ((dirtyFlags & 0x1ffL) != 0) {

                if (viewModel != null) {
                    // read viewModel.uiState
                    viewModelUiState = viewModel.getUiState();
                }
                updateRegistration(0, viewModelUiState);

            // 0x131 = 0x100 | 0x20 | 0x10 | 0x1, so nameError is re-read after invalidateAll, a
            // nameError change, a new view model or a whole-uiState change. Each later mask
            // follows this pattern with the property's own flag.
            if ((dirtyFlags & 0x131L) != 0) {
                    if (viewModelUiState != null) {
                        // read viewModel.uiState.nameError
                        viewModelUiStateNameError = viewModelUiState.getNameError();
                    }
            }
            // 0x113 adds flag 1, so a change inside etNameLiveEvent alone (0x2) re-reads its value
            // without touching unrelated views. The field is re-registered so that changes are
            // followed on whichever ObservableField uiState now returns.
            if ((dirtyFlags & 0x113L) != 0) {

                    if (viewModelUiState != null) {
                        // read viewModel.uiState.etNameLiveEvent
                        viewModelUiStateEtNameLiveEvent = viewModelUiState.getEtNameLiveEvent();
                    }
                    updateRegistration(1, viewModelUiStateEtNameLiveEvent);


                    // With a null field or null uiState the string stays null, and setText
                    // receives null for etName.
                    if (viewModelUiStateEtNameLiveEvent != null) {
                        // read viewModel.uiState.etNameLiveEvent.get()
                        javaLangStringEtNameLiveEventViewModelUiStateEtNameLiveEvent = viewModelUiStateEtNameLiveEvent.get();
                    }

            }
            // 0x191 = 0x100 | 0x80 | 0x10 | 0x1. When uiState is null, submitAble stays false and
            // btSubmit is disabled.
            if ((dirtyFlags & 0x191L) != 0) {

                    if (viewModelUiState != null) {
                        // read viewModel.uiState.submitAble
                        viewModelUiStateSubmitAble = viewModelUiState.getSubmitAble();
                    }
            }
            if ((dirtyFlags & 0x115L) != 0) {

                    if (viewModelUiState != null) {
                        // read viewModel.uiState.etPhoneLiveEvent
                        viewModelUiStateEtPhoneLiveEvent = viewModelUiState.getEtPhoneLiveEvent();
                    }
                    updateRegistration(2, viewModelUiStateEtPhoneLiveEvent);


                    if (viewModelUiStateEtPhoneLiveEvent != null) {
                        // read viewModel.uiState.etPhoneLiveEvent.get()
                        javaLangStringEtPhoneLiveEventViewModelUiStateEtPhoneLiveEvent = viewModelUiStateEtPhoneLiveEvent.get();
                    }

            }
            if ((dirtyFlags & 0x119L) != 0) {

                    if (viewModelUiState != null) {
                        // read viewModel.uiState.etMarkLiveEvent
                        viewModelUiStateEtMarkLiveEvent = viewModelUiState.getEtMarkLiveEvent();
                    }
                    updateRegistration(3, viewModelUiStateEtMarkLiveEvent);


                    if (viewModelUiStateEtMarkLiveEvent != null) {
                        // read viewModel.uiState.etMarkLiveEvent.get()
                        javaLangStringEtMarkLiveEventViewModelUiStateEtMarkLiveEvent = viewModelUiStateEtMarkLiveEvent.get();
                    }

            }
            // 0x151 = 0x100 | 0x40 | 0x10 | 0x1. When uiState is null, phoneError stays false when
            // it is passed to isVisible.
            if ((dirtyFlags & 0x151L) != 0) {

                    if (viewModelUiState != null) {
                        // read viewModel.uiState.phoneError
                        viewModelUiStatePhoneError = viewModelUiState.getPhoneError();
                    }
            }
            // 0x110 leaves out every uiState flag, because the text-change callback and the submit
            // handler depend only on which view model is set.
            if ((dirtyFlags & 0x110L) != 0) {

                    // The Function0Impl is created once and reused, and setValue points it at the
                    // current view model. When the view model is null, this block is skipped and
                    // the handler passed to btSubmit stays null.
                    if (viewModel != null) {
                        // read viewModel.textChange
                        viewModelTextChange = viewModel.getTextChange();


                        // read (viewModel)::submitClick
                        viewModelSubmitClickKotlinJvmFunctionsFunction0 = (((mViewModelSubmitClickKotlinJvmFunctionsFunction0 == null) ? (mViewModelSubmitClickKotlinJvmFunctionsFunction0 = new Function0Impl()) : mViewModelSubmitClickKotlinJvmFunctionsFunction0).setValue(viewModel));
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x191L) != 0) {

            this.btSubmit.setEnabled(viewModelUiStateSubmitAble);
        }
        if ((dirtyFlags & 0x110L) != 0) {

            com.dranerio.common.utils.binding.TextViewBinding.onClickMethod(this.btSubmit, viewModelSubmitClickKotlinJvmFunctionsFunction0);
            // The before- and on-change callbacks are null. After each edit the watcher calls
            // viewModel.textChange and then the inverse listener, so typed text reaches both.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, viewModelTextChange, etNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPhone, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, viewModelTextChange, etPhoneandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x119L) != 0) {

            // etMark's text is pushed whenever flag 8, 4, 3 or 0 is set.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etMark, javaLangStringEtMarkLiveEventViewModelUiStateEtMarkLiveEvent);
        }
        if ((dirtyFlags & 0x100L) != 0) {

            // etMark's watcher carries only the inverse listener, never viewModel.textChange. It
            // is installed only on full invalidation because neither argument depends on the view
            // model.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etMark, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etMarkandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x113L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etName, javaLangStringEtNameLiveEventViewModelUiStateEtNameLiveEvent);
        }
        if ((dirtyFlags & 0x115L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPhone, javaLangStringEtPhoneLiveEventViewModelUiStateEtPhoneLiveEvent);
        }
        if ((dirtyFlags & 0x131L) != 0) {

            // nameError, false when uiState is null, drives tvNameError through isVisible.
            com.dranerio.common.utils.binding.TextViewBinding.isVisible(this.tvNameError, viewModelUiStateNameError);
        }
        if ((dirtyFlags & 0x151L) != 0) {

            com.dranerio.common.utils.binding.TextViewBinding.isVisible(this.tvPhoneError, viewModelUiStatePhoneError);
        }
    }
    // Listener Stub Implementations
    public static class Function0Impl implements kotlin.jvm.functions.Function0<kotlin.Unit> {
        /**
         * Holds the view model whose submitClick runs on invoke. setValue must have been given a
         * non-null value first, because invoke calls through it.
         */
        private com.zk.gamebox.my.viewmodel.ZKBusinessCooViewModel value;
        @Override
        public kotlin.Unit invoke() {
            this.value.submitClick();
        return null;
        }

        public Function0Impl setValue(com.zk.gamebox.my.viewmodel.ZKBusinessCooViewModel value) {
            this.value = value;
            // Returning null for a null view model lets executeBindings hand btSubmit no handler,
            // instead of one holding no view model.
            return value == null ? null : this;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.uiState
        flag 1 (0x2L): viewModel.uiState.etNameLiveEvent
        flag 2 (0x4L): viewModel.uiState.etPhoneLiveEvent
        flag 3 (0x8L): viewModel.uiState.etMarkLiveEvent
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): viewModel.uiState.nameError
        flag 6 (0x40L): viewModel.uiState.phoneError
        flag 7 (0x80L): viewModel.uiState.submitAble
        flag 8 (0x100L): null
    flag mapping end*/

}
