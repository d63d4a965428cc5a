/*
 * Concrete binding for fragment_game_detail. The public constructor collects the layout's views
 * into an array with mapBindings, and the private constructor hands them by index to the
 * superclass fields. With no variables or observed fields, the dirty flag only records that a pass
 * is pending, and executeBindings does nothing beyond clearing it. The root NestedScrollView is
 * kept privately in mboundView0.
 */
package com.zk.gamebox.home.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zk.gamebox.home.R;

public class FragmentGameDetailBindingImpl extends FragmentGameDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is the root and these views
        // take slots 1 to 14.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvGameIntroduce, 1);
        sViewsWithIds.put(R.id.rvGameIntroduce, 2);
        sViewsWithIds.put(R.id.ftvGameIntroduce, 3);
        sViewsWithIds.put(R.id.tvUnFolder, 4);
        sViewsWithIds.put(R.id.tvFolder, 5);
        sViewsWithIds.put(R.id.viGameIntroduce, 6);
        sViewsWithIds.put(R.id.tvPlayer, 7);
        sViewsWithIds.put(R.id.rvGamePlayerLook, 8);
        sViewsWithIds.put(R.id.viGamePlayerLook, 9);
        sViewsWithIds.put(R.id.tvGiftBagTitle, 10);
        sViewsWithIds.put(R.id.rvGameGiftBagDisplay, 11);
        sViewsWithIds.put(R.id.viGiftBag, 12);
        sViewsWithIds.put(R.id.tvOtherGameList, 13);
        sViewsWithIds.put(R.id.rvOtherGameList, 14);
    }
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public FragmentGameDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 15 must stay one more than the highest slot in sViewsWithIds, or mapBindings would
        // have no room for the last view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentGameDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. For example
        // ftvGameIntroduce comes first but reads slot 3, and tvFolder reads slot 5. The 0 means no
        // observable fields are tracked.
        super(bindingComponent, root, 0
            , (com.zk.gamebox.home.ui.widget.FolderTextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[12]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // Associates this binding with the root view so later lookups on that view can find it.
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this binding sets; any nonzero value means a pass is
                // pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock that invalidateAll and executeBindings use when writing the
        // flag.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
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
            // Nothing is bound. Clearing the flag is enough for hasPendingBindings to report false
            // until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
