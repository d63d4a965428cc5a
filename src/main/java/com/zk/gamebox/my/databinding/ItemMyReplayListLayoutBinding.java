/*
 * Abstract data binding for one row of the reply list, exposing an avatar image, three text views
 * and a red marker view, plus a ZKReplyMsgBean item variable. The concrete subclass implements
 * setItem and fills the views from the item. Each static factory inflates or binds the
 * item_my_replay_list_layout layout through ViewDataBinding, using DataBindingUtil's default
 * component when none is given.
 */
package com.zk.gamebox.my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dranerio.common.widget.RoundImageView;
import com.zk.gamebox.my.R;
import com.zk.gamebox.my.bean.ZKReplyMsgBean;

public abstract class ItemMyReplayListLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RoundImageView ivHead;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vRed;

  /**
   * Holds the row's message; the subclass sets it in setItem and reads it in executeBindings, and
   * it may be null.
   */
  @Bindable
  protected ZKReplyMsgBean mItem;

  /**
   * All five views come from the subclass, which finds them in the inflated row layout.
   */
  protected ItemMyReplayListLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RoundImageView ivHead, TextView tvContent, TextView tvTime,
      TextView tvTitle, View vRed) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivHead = ivHead;
    this.tvContent = tvContent;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.vRed = vRed;
  }

  public abstract void setItem(@Nullable ZKReplyMsgBean item);

  @Nullable
  public ZKReplyMsgBean getItem() {
    return mItem;
  }

  @NonNull
  public static ItemMyReplayListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMyReplayListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A row is normally inflated with its list as root and attachToRoot false, letting the list
    // attach it; this overload leaves that choice to the caller.
    return ViewDataBinding.<ItemMyReplayListLayoutBinding>inflateInternal(inflater, R.layout.item_my_replay_list_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMyReplayListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMyReplayListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates the row with no parent and without attaching it.
    return ViewDataBinding.<ItemMyReplayListLayoutBinding>inflateInternal(inflater, R.layout.item_my_replay_list_layout, null, false, component);
  }

  public static ItemMyReplayListLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMyReplayListLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an already inflated row view and casts the generic result to this binding.
    return (ItemMyReplayListLayoutBinding)bind(component, view, R.layout.item_my_replay_list_layout);
  }
}
