/*
 * Concrete binding for activity_comment_details_motion_end that finds seven views and has no
 * variables or observed fields, so executeBindings only clears the dirty flag. The public
 * constructor maps the view tree into an array, and the private one casts slots into the parent's
 * fields, clears the root's binding tag and calls invalidateAll to schedule one pass.
 */
package com.zk.gamebox.home.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zk.gamebox.home.R;

public class ActivityCommentDetailsMotionEndBindingImpl extends ActivityCommentDetailsMotionEndBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to array slots 1 to 6; slot 0, the root MotionLayout, is found through its
        // binding tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.includeHead, 1);
        sViewsWithIds.put(R.id.includeComment, 2);
        sViewsWithIds.put(R.id.viewHead, 3);
        sViewsWithIds.put(R.id.tvReply, 4);
        sViewsWithIds.put(R.id.rvComment, 5);
        sViewsWithIds.put(R.id.bottomInputView, 6);
    }

    public ActivityCommentDetailsMotionEndBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the array size: the tagged root plus six views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityCommentDetailsMotionEndBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.zk.gamebox.home.ui.widget.ZKBottomInputEmojiView) bindings[6]
            , (androidx.constraintlayout.motion.widget.MotionLayout) bindings[0]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[1]
            , (com.dranerio.common.widget.rlv.CommonRecyclerView) bindings[5]
            , (com.dranerio.common.widget.ZKFakeBoldTextView) bindings[4]
            , (android.view.View) bindings[3]
            );
        // Clears the binding tag once mapping is done, so the view's tag is free for other uses.
        this.commentMotion.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones initial value with the single invalidate bit.
                mDirtyFlags = 0x1L;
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
        // Without a variable field, every id is reported as set and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is evaluated; clearing the flag makes hasPendingBindings return false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
