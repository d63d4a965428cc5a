/*
 * Abstract data binding for the fragment_my_reply layout, exposing one list view, rvList, and no
 * binding variables. Each static inflate or bind overload ends in ViewDataBinding.inflateInternal
 * or bind with this layout's id. The overloads that omit the component take DataBindingUtil's
 * default one.
 */
package com.zk.gamebox.my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dranerio.common.widget.rlv.CommonRecyclerView;
import com.zk.gamebox.my.R;

public abstract class FragmentMyReplyBinding extends ViewDataBinding {
  @NonNull
  public final CommonRecyclerView rvList;

  /**
   * The list view comes from the concrete subclass, which finds it in the inflated layout.
   */
  protected FragmentMyReplyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonRecyclerView rvList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvList = rvList;
  }

  @NonNull
  public static FragmentMyReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Whether the inflated view is attached to root is left to the attachToRoot argument.
    return ViewDataBinding.<FragmentMyReplyBinding>inflateInternal(inflater, R.layout.fragment_my_reply, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMyReplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root is not attached anywhere.
    return ViewDataBinding.<FragmentMyReplyBinding>inflateInternal(inflater, R.layout.fragment_my_reply, null, false, component);
  }

  public static FragmentMyReplyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMyReplyBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that was already inflated from this layout and casts it to this type.
    return (FragmentMyReplyBinding)bind(component, view, R.layout.fragment_my_reply);
  }
}
