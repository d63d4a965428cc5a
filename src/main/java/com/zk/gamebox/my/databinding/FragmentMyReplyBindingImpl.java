/*
 * Binding for fragment_my_reply holding just a view reference: construction maps the tree into two
 * slots, gives the list to the base binding and flags one pending rebind. It has no variables or
 * expressions, so executing bindings only clears that flag.
 */
package com.zk.gamebox.my.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zk.gamebox.my.R;

/**
 * fragment_my_reply binds no expressions: the root in slot 0 and rvList (by id) in slot 1.
 */
public class FragmentMyReplyBindingImpl extends FragmentMyReplyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 1 of the mapBindings array receives rvList; the root takes slot 0.
        sViewsWithIds.put(R.id.rvList, 1);
    }

    public FragmentMyReplyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private FragmentMyReplyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (com.dranerio.common.widget.rlv.CommonRecyclerView) bindings[1]);
        ((View) bindings[0]).setTag(null);
        // The root's layout tag was cleared on the line above; setRootTag then attaches this
        // binding to the root.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only bit 0 is ever used; it keeps hasPendingBindings true until executeBindings
            // clears it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is refused, since this layout declares none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Initialised to all ones before the constructor body, whose invalidateAll then sets it to 1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
