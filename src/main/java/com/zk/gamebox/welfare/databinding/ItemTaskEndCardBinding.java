/*
 * Gives a typed binding for the item_task_end_card layout, which exposes no named views. The
 * inflate overloads build a new tree and the bind overloads wrap one that exists. Overloads
 * without a component fetch the default from DataBindingUtil and pass it to the deprecated
 * overloads, which call ViewDataBinding.
 */
package com.zk.gamebox.welfare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zk.gamebox.welfare.R;

public abstract class ItemTaskEndCardBinding extends ViewDataBinding {
  protected ItemTaskEndCardBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemTaskEndCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemTaskEndCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates item_task_end_card into root, and attaches the result only when attachToRoot is
    // true.
    return ViewDataBinding.<ItemTaskEndCardBinding>inflateInternal(inflater, R.layout.item_task_end_card, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTaskEndCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemTaskEndCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false leave the new root detached and without parent layout parameters.
    return ViewDataBinding.<ItemTaskEndCardBinding>inflateInternal(inflater, R.layout.item_task_end_card, null, false, component);
  }

  public static ItemTaskEndCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTaskEndCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_task_end_card, since the layout id decides
    // which binding is built.
    return (ItemTaskEndCardBinding)bind(component, view, R.layout.item_task_end_card);
  }
}
