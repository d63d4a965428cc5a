/*
 * Concrete binding for the reply row, where the layout root itself is the `reply1` `TextView`. Two
 * dirty bits record pending work: `0x1` is set by `setGameReview` and `0x2` by `invalidateAll`. A
 * setter or invalidation only sets bits and requests a rebind. `executeBindings` later takes and
 * clears the bits under the object lock. It then reads the nickname and content from the review,
 * if there is one, and passes them with the `color_333333` resource to `showReplyContent`.
 */
package com.zk.gamebox.home.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zk.gamebox.home.BR;
import com.zk.gamebox.home.R;

public class ItemGameReviewReplyBindingImpl extends ItemGameReviewReplyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ItemGameReviewReplyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A count of 1 with null include and id tables makes `mapBindings` collect just the root
        // view into `bindings[0]`.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ItemGameReviewReplyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observables are registered, which is why `onFieldChange`
        // always reports no change.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[0]
        );
        this.reply1.setTag(null);
        setRootTag(root);
        // Forces a first binding pass even if no review is ever set, so `showReplyContent` still
        // runs with null strings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, but `executeBindings` masks with `0x3`, so a pending `0x1`
            // is still covered by the `0x2` pass.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other variable id returns `false`, telling the caller the variable does not belong
        // to this layout.
        if (BR.gameReview == variableId) {
            setGameReview((com.zk.gamebox.home.bean.ZKGameReview) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setGameReview(@Nullable com.zk.gamebox.home.bean.ZKGameReview GameReview) {
        this.mGameReview = GameReview;
        synchronized (this) {
            // The OR keeps any bit already pending, so back-to-back sets collapse into one binding
            // pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.gameReview);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock means a setter that runs during binding sets
            // fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String gameReviewContent = null;
        java.lang.String gameReviewNickname = null;
        com.zk.gamebox.home.bean.ZKGameReview gameReview = mGameReview;

        // The `0x3` mask accepts either bit: `0x1` after `setGameReview`, `0x2` after
        // `invalidateAll`.
        if ((dirtyFlags & 0x3L) != 0) {


            // With a null review both strings stay null and are still passed on below.
            if (gameReview != null) {
                // read gameReview.nickname
                gameReviewNickname = gameReview.getNickname();
                // read gameReview.content
                gameReviewContent = gameReview.getContent();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The color is looked up from the resource on every pass, not cached.
            com.zk.gamebox.home.ui.adapter.ZKGameReviewListBindingAdaptersKt.showReplyContent(this.reply1, gameReviewNickname, getColorFromResource(reply1, R.color.color_333333), gameReviewContent);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): gameReview
        flag 1 (0x2L): null
        flag mapping end*/
}
