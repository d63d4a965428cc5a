/*
 * Exposes the views of item_game_review as public fields and holds the ZKGameReview that the row
 * displays. Callers get an instance through an inflate or bind entry point, then hand it a review
 * through the abstract setGameReview. The concrete binding stores that review in mGameReview and
 * schedules a pass that writes its values into the views. getGameReview returns whatever was last
 * stored, which is null until a review is set. Every factory resolves to R.layout.item_game_review
 * through ViewDataBinding.
 */
package com.zk.gamebox.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.dranerio.common.widget.ZKFakeBoldTextView;
import com.dranerio.common.widget.expandabletextview.ExpandableTextView;
import com.dranerio.common.widget.ratingbar.BaseRatingBar;
import com.zk.gamebox.home.R;
import com.zk.gamebox.home.bean.ZKGameReview;

public abstract class ItemGameReviewBinding extends ViewDataBinding {
  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView iconLike;

  @NonNull
  public final ImageView iconReply;

  @NonNull
  public final View likeClickArea;

  @NonNull
  public final TextView likeCount;

  @NonNull
  public final ZKFakeBoldTextView name;

  @NonNull
  public final BaseRatingBar ratingBar;

  @NonNull
  public final View replyClickArea;

  @NonNull
  public final TextView replyCount;

  @NonNull
  public final RecyclerView replyList;

  @NonNull
  public final ExpandableTextView review;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView totalReplayCount;

  /**
   * Bindable field read by getGameReview and written by the concrete setGameReview.
   */
  @Bindable
  protected ZKGameReview mGameReview;

  /**
   * Stores each view exactly as passed. Neighbouring parameters share types, such as likeClickArea
   * and replyClickArea (View) or likeCount and replyCount (TextView), so a swapped argument would
   * compile and bind the wrong view.
   */
  protected ItemGameReviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeableImageView avatar, View divider, ImageView iconLike, ImageView iconReply,
      View likeClickArea, TextView likeCount, ZKFakeBoldTextView name, BaseRatingBar ratingBar,
      View replyClickArea, TextView replyCount, RecyclerView replyList, ExpandableTextView review,
      TextView time, TextView totalReplayCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.divider = divider;
    this.iconLike = iconLike;
    this.iconReply = iconReply;
    this.likeClickArea = likeClickArea;
    this.likeCount = likeCount;
    this.name = name;
    this.ratingBar = ratingBar;
    this.replyClickArea = replyClickArea;
    this.replyCount = replyCount;
    this.replyList = replyList;
    this.review = review;
    this.time = time;
    this.totalReplayCount = totalReplayCount;
  }

  /**
   * Abstract so the concrete binding can also raise its dirty flag and notify listeners when the
   * review changes. Null is accepted.
   */
  public abstract void setGameReview(@Nullable ZKGameReview gameReview);

  @Nullable
  public ZKGameReview getGameReview() {
    return mGameReview;
  }

  @NonNull
  public static ItemGameReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. When attachToRoot is false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGameReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemGameReviewBinding>inflateInternal(inflater, R.layout.item_game_review, root, attachToRoot, component);
  }

  @NonNull
  public static ItemGameReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGameReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with no attaching returns the row detached, as an adapter needs before adding
    // it itself.
    return ViewDataBinding.<ItemGameReviewBinding>inflateInternal(inflater, R.layout.item_game_review, null, false, component);
  }

  public static ItemGameReviewBinding bind(@NonNull View view) {
    // Wraps a view already inflated from item_game_review instead of creating one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemGameReviewBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemGameReviewBinding)bind(component, view, R.layout.item_game_review);
  }
}
