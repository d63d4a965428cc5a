/*
 * Holds the two views of fragment_game_review, a CommonRecyclerView and a ZKStatusView2, and
 * offers static inflate and bind entry points for that layout. Every overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.fragment_game_review.
 * Those calls return the concrete subclass, which passes the views to the protected constructor.
 * No bindable variables exist, so the instance is a pair of view references.
 */
package com.zk.gamebox.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dranerio.common.widget.rlv.CommonRecyclerView;
import com.dranerio.common.widget.statusview.ZKStatusView2;
import com.zk.gamebox.home.R;

public abstract class FragmentGameReviewBinding extends ViewDataBinding {
  @NonNull
  public final CommonRecyclerView list;

  @NonNull
  public final ZKStatusView2 statusView;

  /**
   * Stores both views as given. The subclass supplies them from its bindings array in this order:
   * list first, then statusView.
   */
  protected FragmentGameReviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonRecyclerView list, ZKStatusView2 statusView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
    this.statusView = statusView;
  }

  @NonNull
  public static FragmentGameReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. Here root and attachToRoot behave as in
    // LayoutInflater.inflate: the tree is added to root only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGameReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentGameReviewBinding>inflateInternal(inflater, R.layout.fragment_game_review, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentGameReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGameReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the new tree is returned detached from any
    // container.
    return ViewDataBinding.<FragmentGameReviewBinding>inflateInternal(inflater, R.layout.fragment_game_review, null, false, component);
  }

  public static FragmentGameReviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGameReviewBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from fragment_game_review instead of creating one.
    return (FragmentGameReviewBinding)bind(component, view, R.layout.fragment_game_review);
  }
}
