/*
 * Concrete binding for a reply-list row. mapBindings fills six slots: slot 0 is the root
 * ConstraintLayout, slots 1 to 4 are the title, content, time and red-marker views, and slot 5 is
 * the avatar, found by id. Two dirty bits drive rebinding: 0x1 is set by setItem and 0x2 by
 * invalidateAll. executeBindings tests the mask 0x3, so either bit copies the item's fields into
 * the views. The avatar is never filled here.
 */
package com.zk.gamebox.my.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zk.gamebox.my.BR;
import com.zk.gamebox.my.R;

public class ItemMyReplayListLayoutBindingImpl extends ItemMyReplayListLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the avatar is located by id; the other views fill slots 1 to 4 without an entry in
        // this map.
        sViewsWithIds.put(R.id.ivHead, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemMyReplayListLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // 6 is the slot count: the root, four expression views and the avatar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemMyReplayListLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.dranerio.common.widget.RoundImageView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the binding tags on the views that hold expressions, once they have been mapped.
        this.tvContent.setTag(null);
        this.tvTime.setTag(null);
        this.tvTitle.setTag(null);
        this.vRed.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the invalidate-all bit so the first executeBindings fills every view.
                mDirtyFlags = 0x2L;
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
        // Only the item id is accepted; any other id returns false.
        if (BR.item == variableId) {
            setItem((com.zk.gamebox.my.bean.ZKReplyMsgBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.zk.gamebox.my.bean.ZKReplyMsgBean Item) {
        this.mItem = Item;
        synchronized(this) {
            // Marks the item bit under the lock before notifying and scheduling a rebind, so the
            // next pass sees the change.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemNickname = null;
        com.zk.gamebox.my.bean.ZKReplyMsgBean item = mItem;
        java.lang.String javaLangStringMyReplyItemTitleItemNickname = null;
        java.lang.String itemSendTime = null;
        java.lang.String itemContent = null;
        java.lang.String titleText = null;
        boolean itemUnRead = false;

        // 0x3 covers both the item bit and the invalidate-all bit, so a new item and a full
        // invalidate both refresh all four views.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves all strings null and the unread flag false, so the row shows
                // empty text and false reaches the marker.
                if (item != null) {
                    // read item.send_time
                    itemSendTime = item.getSendTime();
                    // read item.content
                    itemContent = item.getContent();
                    // read item.nickname
                    itemNickname = item.getNickname();
                    // read item.un_read
                    itemUnRead = item.isUnRead();
                }


                // read @string/my_reply_item_title(item.nickname)
                javaLangStringMyReplyItemTitleItemNickname = tvTitle.getResources().getString(R.string.my_reply_item_title, itemNickname);
                // The title is the my_reply_item_title string resource formatted with the
                // nickname, which is null when there is no item.
                titleText = javaLangStringMyReplyItemTitleItemNickname;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvContent, itemContent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime, itemSendTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, titleText);
            // Passes the unread flag and the marker view to TextViewBinding.isVisible.
            com.dranerio.common.utils.binding.TextViewBinding.isVisible(this.vRed, itemUnRead);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
