/*
 * Binds the game-review reply row layout to one `ZKGameReview` and exposes its single `TextView`,
 * `reply1`. Concrete subclasses implement `setGameReview` and do the actual view updates. The
 * static `inflate` and `bind` overloads all resolve to `ViewDataBinding.inflateInternal` or
 * `bind`, using `R.layout.item_game_review_reply`. The overloads without a component argument
 * supply `DataBindingUtil.getDefaultComponent()`.
 */
package com.zk.gamebox.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zk.gamebox.home.R;
import com.zk.gamebox.home.bean.ZKGameReview;

public abstract class ItemGameReviewReplyBinding extends ViewDataBinding {
  @NonNull
  public final TextView reply1;

  @Bindable
  protected ZKGameReview mGameReview;

  protected ItemGameReviewReplyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView reply1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.reply1 = reply1;
  }

  /**
   * Implementations store the review, mark it dirty and schedule a rebind rather than updating
   * views immediately.
   */
  public abstract void setGameReview(@Nullable ZKGameReview gameReview);

  @Nullable
  public ZKGameReview getGameReview() {
    return mGameReview;
  }

  @NonNull
  public static ItemGameReviewReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGameReviewReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemGameReviewReplyBinding>inflateInternal(inflater, R.layout.item_game_review_reply, root, attachToRoot, component);
  }

  @NonNull
  public static ItemGameReviewReplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGameReviewReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with `false` means the inflated view is returned unattached, and no parent
    // supplies its layout params.
    return ViewDataBinding.<ItemGameReviewReplyBinding>inflateInternal(inflater, R.layout.item_game_review_reply, null, false, component);
  }

  public static ItemGameReviewReplyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemGameReviewReplyBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when `view` is the root of an `item_game_review_reply` layout.
    return (ItemGameReviewReplyBinding)bind(component, view, R.layout.item_game_review_reply);
  }
}
