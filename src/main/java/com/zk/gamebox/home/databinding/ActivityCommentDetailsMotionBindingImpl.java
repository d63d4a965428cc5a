/*
 * Concrete binding for activity_comment_details_motion that locates eight views and has no
 * variables or observed fields, so a rebind only clears its dirty flag. The public constructor
 * runs mapBindings over the root, and the private one casts each array slot into the parent's
 * fields, clears binding tags and calls invalidateAll to schedule one pass of executeBindings.
 */
package com.zk.gamebox.home.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zk.gamebox.home.R;

public class ActivityCommentDetailsMotionBindingImpl extends ActivityCommentDetailsMotionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array; slots 0 and 1, the root MotionLayout and
        // headerTop, are found through their binding tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.includeHead, 2);
        sViewsWithIds.put(R.id.includeComment, 3);
        sViewsWithIds.put(R.id.viewHead, 4);
        sViewsWithIds.put(R.id.tvReply, 5);
        sViewsWithIds.put(R.id.rvComment, 6);
        sViewsWithIds.put(R.id.bottomInputView, 7);
    }

    public ActivityCommentDetailsMotionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the array size: two tagged views plus six views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityCommentDetailsMotionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.zk.gamebox.home.ui.widget.ZKBottomInputEmojiView) bindings[7]
            , (androidx.constraintlayout.motion.widget.MotionLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[1]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[2]
            , (com.dranerio.common.widget.rlv.CommonRecyclerView) bindings[6]
            , (com.dranerio.common.widget.ZKFakeBoldTextView) bindings[5]
            , (android.view.View) bindings[4]
            );
        // Clearing these tags after mapping leaves the views' tags free for other code.
        this.commentMotion.setTag(null);
        this.headerTop.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones initial value, so only the single invalidate bit is
                // pending.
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
        // With no variable field, any id is reported as set and nothing is stored.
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
            // With no expressions to evaluate, executing only clears the flag, after which
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
