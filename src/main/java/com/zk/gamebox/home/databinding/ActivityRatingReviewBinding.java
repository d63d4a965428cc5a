/*
 * Declares the view holder for activity_rating_review: eight view references plus a mViewModel
 * slot of type ZKRatingAndReviewViewModel that layout expressions read. setViewModel is left
 * abstract so ActivityRatingReviewBindingImpl can store the model, mark it dirty and schedule a
 * rebind; getViewModel returns the stored field, which is null until set. The inflate and bind
 * factories delegate to ViewDataBinding with the layout id and substitute the default component
 * when none is given.
 */
package com.zk.gamebox.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dranerio.common.widget.ZKFakeBoldTextView;
import com.dranerio.common.widget.ratingbar.BaseRatingBar;
import com.zk.gamebox.home.R;
import com.zk.gamebox.home.ui.viewmodel.ZKRatingAndReviewViewModel;

public abstract class ActivityRatingReviewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final Guideline glRating;

  @NonNull
  public final Guideline glTitle;

  /**
   * The EditText whose max length and after-text listener the Impl wires to the view model.
   */
  @NonNull
  public final EditText input;

  @NonNull
  public final ZKFakeBoldTextView labelRating;

  @NonNull
  public final BaseRatingBar ratingBar;

  /**
   * Shows the string held in the view model's remainCount LiveData.
   */
  @NonNull
  public final TextView remainCount;

  @NonNull
  public final TextView submit;

  @Bindable
  protected ZKRatingAndReviewViewModel mViewModel;

  /**
   * _localFieldCount sizes the table of observed LiveData slots; the Impl passes 1, for
   * remainCount.
   */
  protected ActivityRatingReviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView back, Guideline glRating, Guideline glTitle, EditText input,
      ZKFakeBoldTextView labelRating, BaseRatingBar ratingBar, TextView remainCount,
      TextView submit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.glRating = glRating;
    this.glTitle = glTitle;
    this.input = input;
    this.labelRating = labelRating;
    this.ratingBar = ratingBar;
    this.remainCount = remainCount;
    this.submit = submit;
  }

  /**
   * Implementations store the model and request a rebind; null is accepted.
   */
  public abstract void setViewModel(@Nullable ZKRatingAndReviewViewModel viewModel);

  @Nullable
  public ZKRatingAndReviewViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityRatingReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes the explicit component and the layout id to inflateInternal.
   */
  @NonNull
  @Deprecated
  public static ActivityRatingReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRatingReviewBinding>inflateInternal(inflater, R.layout.activity_rating_review, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRatingReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching.
   */
  @NonNull
  @Deprecated
  public static ActivityRatingReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityRatingReviewBinding>inflateInternal(inflater, R.layout.activity_rating_review, null, false, component);
  }

  public static ActivityRatingReviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRatingReviewBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityRatingReviewBinding)bind(component, view, R.layout.activity_rating_review);
  }
}
