/*
 * Exposes typed references to the views of the include_titlebar layout, plus static factories that
 * produce them. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.include_titlebar, and every bind overload ends in ViewDataBinding.bind with the same
 * layout id. Overloads without a component argument pass DataBindingUtil's default component. A
 * subclass hands the located views to the constructor, which stores each one once in a final
 * field.
 */
package com.dranerio.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dranerio.common.R;
import com.dranerio.common.widget.ZKFakeBoldTextView;

public abstract class IncludeTitlebarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final FrameLayout flTitle;

  @NonNull
  public final ImageView ivHelp;

  @NonNull
  public final ImageView ivRightImg;

  @NonNull
  public final View line1;

  @NonNull
  public final LinearLayout llRight;

  @NonNull
  public final FrameLayout mFLStatus;

  @NonNull
  public final TextView textRight;

  @NonNull
  public final TextView tvRightText;

  /**
   * Declared as ZKFakeBoldTextView rather than TextView, so callers reach that subclass's methods
   * without a cast.
   */
  @NonNull
  public final ZKFakeBoldTextView tvTitle;

  protected IncludeTitlebarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnBack, FrameLayout flTitle, ImageView ivHelp, ImageView ivRightImg, View line1,
      LinearLayout llRight, FrameLayout mFLStatus, TextView textRight, TextView tvRightText,
      ZKFakeBoldTextView tvTitle) {
    // The view arguments are stored as given, so their order must match the order a subclass
    // passes them in. _localFieldCount tells ViewDataBinding how many observed local fields to
    // track.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.flTitle = flTitle;
    this.ivHelp = ivHelp;
    this.ivRightImg = ivRightImg;
    this.line1 = line1;
    this.llRight = llRight;
    this.mFLStatus = mFLStatus;
    this.textRight = textRight;
    this.tvRightText = tvRightText;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static IncludeTitlebarBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses whatever default component DataBindingUtil holds at call time, then inflates without a
    // parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate
   */
  @NonNull
  @Deprecated
  public static IncludeTitlebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns the title bar detached, so the caller must add
    // getRoot() to a view hierarchy itself.
    return ViewDataBinding.<IncludeTitlebarBinding>inflateInternal(inflater, R.layout.include_titlebar, null, false, component);
  }

  @NonNull
  public static IncludeTitlebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate
   */
  @NonNull
  @Deprecated
  public static IncludeTitlebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot true, the inflated title bar is added to root during
    // inflation.
    return ViewDataBinding.<IncludeTitlebarBinding>inflateInternal(inflater, R.layout.include_titlebar, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeTitlebarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind
   */
  @Deprecated
  @NonNull
  public static IncludeTitlebarBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks which binding the mapper creates for view; the cast assumes it yields an
    // IncludeTitlebarBinding.
    return (IncludeTitlebarBinding)bind(component, view, R.layout.include_titlebar);
  }
}
