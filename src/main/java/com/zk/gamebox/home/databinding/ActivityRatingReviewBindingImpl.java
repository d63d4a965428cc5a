/*
 * Binds activity_rating_review to a ZKRatingAndReviewViewModel: it shows the model's remainCount
 * LiveData in a TextView, applies the model's max length to the input field and forwards each edit
 * of that field to the model's afterInput. Three dirty bits drive executeBindings: 0x1 when the
 * observed LiveData changes, 0x2 when setViewModel replaces the model, and 0x4 for a full
 * invalidate. executeBindings re-registers the LiveData in observer slot 0, so later value changes
 * come back through onFieldChange and set 0x1.
 */
package com.zk.gamebox.home.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zk.gamebox.home.BR;
import com.zk.gamebox.home.R;

public class ActivityRatingReviewBindingImpl extends ActivityRatingReviewBinding implements com.zk.gamebox.home.generated.callback.AfterTextChanged.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 3 to 8 are found by id; slots 0 to 2, the root, input and remainCount, are found
        // through binding tags, nine in total.
        sViewsWithIds.put(R.id.glTitle, 3);
        sViewsWithIds.put(R.id.back, 4);
        sViewsWithIds.put(R.id.submit, 5);
        sViewsWithIds.put(R.id.glRating, 6);
        sViewsWithIds.put(R.id.labelRating, 7);
        sViewsWithIds.put(R.id.ratingBar, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final TextViewBindingAdapter.AfterTextChanged mCallback1;

    public ActivityRatingReviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityRatingReviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the remainCount LiveData observed in slot 0.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (android.widget.EditText) bindings[1]
            , (com.dranerio.common.widget.ZKFakeBoldTextView) bindings[7]
            , (com.dranerio.common.widget.ratingbar.BaseRatingBar) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            );
        this.input.setTag(null);
        // Slot 0 is the root ConstraintLayout, kept privately because the parent has no field for
        // it.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.remainCount.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.zk.gamebox.home.generated.callback.AfterTextChanged(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the full-invalidate bit is set, but every mask in executeBindings includes
                // 0x4, so the first pass runs all four steps.
                mDirtyFlags = 0x4L;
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
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other id returns false and changes nothing.
        if (BR.viewModel == variableId) {
            setViewModel((com.zk.gamebox.home.ui.viewmodel.ZKRatingAndReviewViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zk.gamebox.home.ui.viewmodel.ZKRatingAndReviewViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 marks the model as replaced; requestRebind schedules executeBindings rather than
            // running it here.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the one executeBindings registers for remainCount, so this cast
                // matches what is observed.
                return onChangeViewModelRemainCount((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelRemainCount(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelRemainCount, int fieldId) {
        // Only a whole-value change (BR._all) sets bit 0x1; returning true tells the base class a
        // rebind is needed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelRemainCount = null;
        com.zk.gamebox.home.ui.viewmodel.ZKRatingAndReviewViewModel viewModel = mViewModel;
        java.lang.String viewModelRemainCountGetValue = null;
        int viewModelMaxLength = 0;

        // Example: a LiveData change alone gives 0x1, so this block and the text update run, while
        // the 0x6 and 0x4 blocks are skipped and the max length stays as it was.
        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.remainCount
                    viewModelRemainCount = viewModel.getRemainCount();
                }
            // Runs even when the model or LiveData is null, so a replaced model's old LiveData
            // stops being observed and the current one takes slot 0.
            updateLiveDataRegistration(0, viewModelRemainCount);


                if (viewModelRemainCount != null) {
                    // read viewModel.remainCount.getValue()
                    viewModelRemainCountGetValue = viewModelRemainCount.getValue();
                }
        }
        // Runs after setViewModel (0x2) or a full invalidate; a null model applies a max length of
        // 0.
        if ((dirtyFlags & 0x6L) != 0) {

            if (viewModel != null) {
                // read viewModel.getMaxLength()
                viewModelMaxLength = viewModel.getMaxLength();
            }


            TextViewBindingAdapter.setMaxLength(this.input, viewModelMaxLength);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The watcher is installed only on a full invalidate; replacing the model does not
            // reinstall it, because the callback reads mViewModel at call time.
            TextViewBindingAdapter.setTextWatcher(this.input, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, mCallback1, (androidx.databinding.InverseBindingListener)null);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // A null model, LiveData or value puts null text into remainCount.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.remainCount, viewModelRemainCountGetValue);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackAfterTextChanged(int callbackArg_0, android.text.Editable callbackArg_1) {
        // localize variables for thread safety
        com.zk.gamebox.home.ui.viewmodel.ZKRatingAndReviewViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Checking the local copy means a concurrent setViewModel cannot swap the target between
        // this check and the call.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            // Passes on the Editable as received; callbackArg_0 is the callback id and goes
            // unused, since this is the only callback.
            viewModel.afterInput(callbackArg_1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
