/*
 * Gives typed access to the item_task_complete_card layout, whose one named view is the title text
 * view held in tvTaskTitle. The inflate overloads build a new view tree and the bind overloads
 * wrap a tree that already exists. The shorter overloads fetch the default binding component from
 * DataBindingUtil and pass it to the deprecated overloads, which call ViewDataBinding to do the
 * work and return the concrete subclass instance.
 */
package com.zk.gamebox.welfare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dranerio.common.widget.ZKFakeBoldTextView;
import com.zk.gamebox.welfare.R;

public abstract class ItemTaskCompleteCardBinding extends ViewDataBinding {
  /**
   * Set once by the subclass constructor from the mapped views, so it always points at the title
   * view of this binding's own tree.
   */
  @NonNull
  public final ZKFakeBoldTextView tvTaskTitle;

  protected ItemTaskCompleteCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ZKFakeBoldTextView tvTaskTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTaskTitle = tvTaskTitle;
  }

  @NonNull
  public static ItemTaskCompleteCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemTaskCompleteCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters, and the caller must add the
    // returned binding's root view to a container itself.
    return ViewDataBinding.<ItemTaskCompleteCardBinding>inflateInternal(inflater, R.layout.item_task_complete_card, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTaskCompleteCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemTaskCompleteCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the inflated root gets no parent layout parameters until it is added to
    // a container.
    return ViewDataBinding.<ItemTaskCompleteCardBinding>inflateInternal(inflater, R.layout.item_task_complete_card, null, false, component);
  }

  public static ItemTaskCompleteCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTaskCompleteCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding class to build for the view; the cast
    // fails if the view came from a different layout.
    return (ItemTaskCompleteCardBinding)bind(component, view, R.layout.item_task_complete_card);
  }
}
