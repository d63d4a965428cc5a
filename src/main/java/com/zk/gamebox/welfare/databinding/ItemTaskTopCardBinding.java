/*
 * Gives typed access to the item_task_top_card layout and its title text view, tvTaskTitle. The
 * inflate overloads create a new view tree and the bind overloads wrap an existing one. Overloads
 * that take no component fetch the default from DataBindingUtil and pass it to the deprecated
 * overloads, which call ViewDataBinding and return the concrete subclass.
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

public abstract class ItemTaskTopCardBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor from the views the subclass mapped, and never reassigned.
   */
  @NonNull
  public final ZKFakeBoldTextView tvTaskTitle;

  protected ItemTaskTopCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ZKFakeBoldTextView tvTaskTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTaskTitle = tvTaskTitle;
  }

  @NonNull
  public static ItemTaskTopCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemTaskTopCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates item_task_top_card, and attaches the result to root only when attachToRoot is true;
    // otherwise root only provides layout parameters.
    return ViewDataBinding.<ItemTaskTopCardBinding>inflateInternal(inflater, R.layout.item_task_top_card, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTaskTopCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemTaskTopCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the caller must add the returned root to a container.
    return ViewDataBinding.<ItemTaskTopCardBinding>inflateInternal(inflater, R.layout.item_task_top_card, null, false, component);
  }

  public static ItemTaskTopCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTaskTopCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks the binding class, and the cast fails if the view came from a different
    // layout.
    return (ItemTaskTopCardBinding)bind(component, view, R.layout.item_task_top_card);
  }
}
