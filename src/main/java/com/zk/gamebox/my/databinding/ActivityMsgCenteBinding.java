/*
 * Abstract data binding for the activity_msg_cente layout, exposing its header view, tab layout
 * and view pager as final fields, plus a ZKMsgCenterViewModel variable. Every static inflate and
 * bind overload ends in ViewDataBinding.inflateInternal or bind with this layout id and returns
 * the result as this type. Overloads without a component use DataBindingUtil's default component.
 * A concrete subclass supplies setViewModel.
 */
package com.zk.gamebox.my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.flyco.tablayout.SlidingTabLayout;
import com.zk.gamebox.my.R;
import com.zk.gamebox.my.viewmodel.ZKMsgCenterViewModel;
import com.zk.gamebox.my.widget.MyViewPager;

public abstract class ActivityMsgCenteBinding extends ViewDataBinding {
  @NonNull
  public final View header;

  @NonNull
  public final SlidingTabLayout tabLayout;

  @NonNull
  public final MyViewPager viewPager;

  /**
   * Written by the subclass's setViewModel and read back by getViewModel; it is null until a view
   * model is set.
   */
  @Bindable
  protected ZKMsgCenterViewModel mViewModel;

  /**
   * The subclass passes the views it found in the inflated layout, along with the count of
   * observed local fields.
   */
  protected ActivityMsgCenteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View header, SlidingTabLayout tabLayout, MyViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  public abstract void setViewModel(@Nullable ZKMsgCenterViewModel viewModel);

  @Nullable
  public ZKMsgCenterViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityMsgCenteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMsgCenteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The root and attachToRoot arguments are passed through unchanged, so the caller decides
    // whether the inflated view joins the parent.
    return ViewDataBinding.<ActivityMsgCenteBinding>inflateInternal(inflater, R.layout.activity_msg_cente, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMsgCenteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMsgCenteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, leaving the caller to add the root view
    // itself.
    return ViewDataBinding.<ActivityMsgCenteBinding>inflateInternal(inflater, R.layout.activity_msg_cente, null, false, component);
  }

  public static ActivityMsgCenteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMsgCenteBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view of this layout and casts the result to this binding type.
    return (ActivityMsgCenteBinding)bind(component, view, R.layout.activity_msg_cente);
  }
}
