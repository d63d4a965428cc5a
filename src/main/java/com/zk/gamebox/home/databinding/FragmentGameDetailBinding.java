/*
 * Exposes the views of the fragment_game_detail layout as public final fields. Its static methods
 * produce an instance either by inflating that layout or by attaching to a view already inflated
 * from it. Every inflate and bind overload ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.fragment_game_detail, which returns the concrete subclass
 * that fills the fields through the protected constructor. The class declares no bindable
 * variables, so it carries view references only and has no setters.
 */
package com.zk.gamebox.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zk.gamebox.home.R;
import com.zk.gamebox.home.ui.widget.FolderTextView;

public abstract class FragmentGameDetailBinding extends ViewDataBinding {
  @NonNull
  public final FolderTextView ftvGameIntroduce;

  @NonNull
  public final RecyclerView rvGameGiftBagDisplay;

  @NonNull
  public final RecyclerView rvGameIntroduce;

  @NonNull
  public final RecyclerView rvGamePlayerLook;

  @NonNull
  public final RecyclerView rvOtherGameList;

  @NonNull
  public final TextView tvFolder;

  @NonNull
  public final TextView tvGameIntroduce;

  @NonNull
  public final TextView tvGiftBagTitle;

  @NonNull
  public final TextView tvOtherGameList;

  @NonNull
  public final TextView tvPlayer;

  @NonNull
  public final TextView tvUnFolder;

  @NonNull
  public final View viGameIntroduce;

  @NonNull
  public final View viGamePlayerLook;

  @NonNull
  public final View viGiftBag;

  /**
   * Each view argument is stored unchanged in its matching field. A subclass must pass them in
   * exactly this parameter order, because neighbouring parameters share a type (six TextViews,
   * four RecyclerViews, three Views) and a swapped argument would still compile. _localFieldCount
   * is the number of observable fields the base class tracks.
   */
  protected FragmentGameDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FolderTextView ftvGameIntroduce, RecyclerView rvGameGiftBagDisplay,
      RecyclerView rvGameIntroduce, RecyclerView rvGamePlayerLook, RecyclerView rvOtherGameList,
      TextView tvFolder, TextView tvGameIntroduce, TextView tvGiftBagTitle,
      TextView tvOtherGameList, TextView tvPlayer, TextView tvUnFolder, View viGameIntroduce,
      View viGamePlayerLook, View viGiftBag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ftvGameIntroduce = ftvGameIntroduce;
    this.rvGameGiftBagDisplay = rvGameGiftBagDisplay;
    this.rvGameIntroduce = rvGameIntroduce;
    this.rvGamePlayerLook = rvGamePlayerLook;
    this.rvOtherGameList = rvOtherGameList;
    this.tvFolder = tvFolder;
    this.tvGameIntroduce = tvGameIntroduce;
    this.tvGiftBagTitle = tvGiftBagTitle;
    this.tvOtherGameList = tvOtherGameList;
    this.tvPlayer = tvPlayer;
    this.tvUnFolder = tvUnFolder;
    this.viGameIntroduce = viGameIntroduce;
    this.viGamePlayerLook = viGamePlayerLook;
    this.viGiftBag = viGiftBag;
  }

  @NonNull
  public static FragmentGameDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil. When attachToRoot is true the inflated tree
    // is added to root; otherwise root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGameDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_game_detail and returns the binding created for
    // it, typed here as this class.
    return ViewDataBinding.<FragmentGameDetailBinding>inflateInternal(inflater, R.layout.fragment_game_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentGameDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the new tree comes back detached from any
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGameDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentGameDetailBinding>inflateInternal(inflater, R.layout.fragment_game_detail, null, false, component);
  }

  public static FragmentGameDetailBinding bind(@NonNull View view) {
    // Unlike inflate, bind creates no views: it wraps a view that was already inflated from
    // fragment_game_detail.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGameDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentGameDetailBinding)bind(component, view, R.layout.fragment_game_detail);
  }
}
