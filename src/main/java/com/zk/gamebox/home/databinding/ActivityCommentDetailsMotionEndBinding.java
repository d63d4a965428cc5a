/*
 * Declares the typed view holder for the activity_comment_details_motion_end layout: seven final
 * view references that a subclass constructor sets once, plus static factories. The inflate
 * overloads pass the layout id to ViewDataBinding.inflateInternal and the bind overloads pass it
 * to ViewDataBinding.bind, so the library builds the concrete implementation. Overloads without a
 * component fall back to DataBindingUtil.getDefaultComponent().
 */
package com.zk.gamebox.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dranerio.common.widget.ZKFakeBoldTextView;
import com.dranerio.common.widget.rlv.CommonRecyclerView;
import com.zk.gamebox.home.R;
import com.zk.gamebox.home.ui.widget.ZKBottomInputEmojiView;

/**
 * Unlike the non-end variant, it has no headerTop field;
 * ActivityCommentDetailsMotionEndBindingImpl supplies the view lookup.
 */
public abstract class ActivityCommentDetailsMotionEndBinding extends ViewDataBinding {
  @NonNull
  public final ZKBottomInputEmojiView bottomInputView;

  @NonNull
  public final MotionLayout commentMotion;

  /**
   * includeComment and includeHead are plain View references, so their contents are not exposed
   * through this binding.
   */
  @NonNull
  public final View includeComment;

  @NonNull
  public final View includeHead;

  @NonNull
  public final CommonRecyclerView rvComment;

  @NonNull
  public final ZKFakeBoldTextView tvReply;

  @NonNull
  public final View viewHead;

  /**
   * Receives views already located by the subclass; the Impl passes zero observed fields.
   */
  protected ActivityCommentDetailsMotionEndBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ZKBottomInputEmojiView bottomInputView, MotionLayout commentMotion,
      View includeComment, View includeHead, CommonRecyclerView rvComment,
      ZKFakeBoldTextView tvReply, View viewHead) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomInputView = bottomInputView;
    this.commentMotion = commentMotion;
    this.includeComment = includeComment;
    this.includeHead = includeHead;
    this.rvComment = rvComment;
    this.tvReply = tvReply;
    this.viewHead = viewHead;
  }

  /**
   * Uses the default component; attachToRoot decides whether the inflated layout is added to root.
   */
  @NonNull
  public static ActivityCommentDetailsMotionEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes the explicit component and layout id straight to inflateInternal.
   */
  @NonNull
  @Deprecated
  public static ActivityCommentDetailsMotionEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCommentDetailsMotionEndBinding>inflateInternal(inflater, R.layout.activity_comment_details_motion_end, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCommentDetailsMotionEndBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so no parent layout params are applied.
   */
  @NonNull
  @Deprecated
  public static ActivityCommentDetailsMotionEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCommentDetailsMotionEndBinding>inflateInternal(inflater, R.layout.activity_comment_details_motion_end, null, false, component);
  }

  /**
   * Binds an existing view, expected to be the root of activity_comment_details_motion_end.
   */
  public static ActivityCommentDetailsMotionEndBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCommentDetailsMotionEndBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityCommentDetailsMotionEndBinding)bind(component, view, R.layout.activity_comment_details_motion_end);
  }
}
