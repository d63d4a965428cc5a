/*
 * Resolves the home module's four binding layouts in both directions. A layout id plus an inflated
 * root view gives the matching binding instance, and a root tag gives back the layout id. Checking
 * the tag stops a view inflated from some other layout from being bound with the wrong class. The
 * module has no variable names and no multi-root layouts, so those lookups give null.
 */
package com.zk.gamebox.home;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zk.gamebox.home.databinding.ActivityRatingReviewBindingImpl;
import com.zk.gamebox.home.databinding.FragmentGameDetailBindingImpl;
import com.zk.gamebox.home.databinding.FragmentGameReviewBindingImpl;
import com.zk.gamebox.home.databinding.ItemGameReviewReplyBindingImpl;

/**
 * Layout id to binding for home's data-binding layouts; a root must carry the tag "layout/NAME_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    Object tag = view.getTag();
    if (tag == null) throw new RuntimeException("view must have a tag");
    switch (layoutId) {
      case R.layout.activity_rating_review:
        if ("layout/activity_rating_review_0".equals(tag)) return new ActivityRatingReviewBindingImpl(component, view);
        // A known layout with the wrong tag breaks out of the switch to the exception below
        // instead of returning null. Only unknown ids reach default.
        break;
      case R.layout.fragment_game_detail:
        if ("layout/fragment_game_detail_0".equals(tag)) return new FragmentGameDetailBindingImpl(component, view);
        break;
      case R.layout.fragment_game_review:
        if ("layout/fragment_game_review_0".equals(tag)) return new FragmentGameReviewBindingImpl(component, view);
        break;
      case R.layout.item_game_review_reply:
        if ("layout/item_game_review_reply_0".equals(tag)) return new ItemGameReviewReplyBindingImpl(component, view);
        break;
      default:
        return null;
    }
    // The message names the layout by its resource entry name, such as fragment_game_detail, and
    // shows the tag that was actually found.
    throw new IllegalArgumentException("The tag for " + view.getResources().getResourceEntryName(layoutId) + " is invalid. Received: " + tag);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null or unknown tag gives 0, which no resource id uses.
    if (tag == null) return 0;
    switch (tag) {
      case "layout/activity_rating_review_0": return R.layout.activity_rating_review;
      case "layout/fragment_game_detail_0": return R.layout.fragment_game_detail;
      case "layout/fragment_game_review_0": return R.layout.fragment_game_review;
      case "layout/item_game_review_reply_0": return R.layout.item_game_review_reply;
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
