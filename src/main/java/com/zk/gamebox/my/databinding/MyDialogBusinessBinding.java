/*
 * Binds the my_dialog_business layout to a ZKBusinessCooViewModel. It holds a final reference to
 * each view of that layout and to the current view model. Its static inflate and bind methods
 * create instances through ViewDataBinding. How view-model values reach the views, including
 * setViewModel, is left to a subclass. Callers get an instance from inflate or bind, then call
 * setViewModel so the views start following the view model.
 */
package com.zk.gamebox.my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dranerio.common.widget.ZKRequiredTextView;
import com.dranerio.common.widget.roundview.RConstraintLayout;
import com.dranerio.common.widget.roundview.RTextView;
import com.zk.gamebox.my.R;
import com.zk.gamebox.my.viewmodel.ZKBusinessCooViewModel;

public abstract class MyDialogBusinessBinding extends ViewDataBinding {
  @NonNull
  public final RTextView btSubmit;

  @NonNull
  public final EditText etMark;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final RConstraintLayout myConstraintlayout;

  @NonNull
  public final ZKRequiredTextView myTextview;

  @NonNull
  public final TextView tvBusinessHint;

  @NonNull
  public final ImageView tvClose;

  @NonNull
  public final TextView tvMark;

  @NonNull
  public final TextView tvNameError;

  /**
   * This label is a ZKRequiredTextView, not an input; the phone number is typed into etPhone, and
   * its error text is tvPhoneError.
   */
  @NonNull
  public final ZKRequiredTextView tvPhone;

  @NonNull
  public final TextView tvPhoneError;

  /**
   * Written by the subclass's setViewModel and read back by getViewModel; it stays null until
   * setViewModel is called, so a fresh binding reports no view model.
   */
  @Bindable
  protected ZKBusinessCooViewModel mViewModel;

  /**
   * The views arrive already located and are stored as given. _localFieldCount tells the base
   * class how many observable objects the subclass may register, for example 4 in
   * MyDialogBusinessBindingImpl.
   */
  protected MyDialogBusinessBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RTextView btSubmit, EditText etMark, EditText etName, EditText etPhone,
      RConstraintLayout myConstraintlayout, ZKRequiredTextView myTextview, TextView tvBusinessHint,
      ImageView tvClose, TextView tvMark, TextView tvNameError, ZKRequiredTextView tvPhone,
      TextView tvPhoneError) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btSubmit = btSubmit;
    this.etMark = etMark;
    this.etName = etName;
    this.etPhone = etPhone;
    this.myConstraintlayout = myConstraintlayout;
    this.myTextview = myTextview;
    this.tvBusinessHint = tvBusinessHint;
    this.tvClose = tvClose;
    this.tvMark = tvMark;
    this.tvNameError = tvNameError;
    this.tvPhone = tvPhone;
    this.tvPhoneError = tvPhoneError;
  }

  public abstract void setViewModel(@Nullable ZKBusinessCooViewModel viewModel);

  @Nullable
  public ZKBusinessCooViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Passes DataBindingUtil's default binding component to the four-argument overload; with
   * attachToRoot true the inflated layout is also added to root.
   */
  @NonNull
  public static MyDialogBusinessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MyDialogBusinessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.my_dialog_business and returns the binding for that
    // layout, typed by the explicit type argument.
    return ViewDataBinding.<MyDialogBusinessBinding>inflateInternal(inflater, R.layout.my_dialog_business, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the root view's layout parameters are not
   * resolved against any container.
   */
  @NonNull
  public static MyDialogBusinessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MyDialogBusinessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MyDialogBusinessBinding>inflateInternal(inflater, R.layout.my_dialog_business, null, false, component);
  }

  /**
   * Wraps a view of this layout that is already inflated instead of inflating a new one, again
   * using the default component.
   */
  public static MyDialogBusinessBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MyDialogBusinessBinding bind(@NonNull View view, @Nullable Object component) {
    return (MyDialogBusinessBinding)bind(component, view, R.layout.my_dialog_business);
  }
}
