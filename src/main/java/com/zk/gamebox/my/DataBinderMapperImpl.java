/*
 * Maps layout ids of the my package to their binding classes, and tags back to ids. getDataBinder
 * checks that the root's tag names the same layout before building the binding; getLayoutId is the
 * reverse lookup from tag to id. Both cover the same five layouts.
 */
package com.zk.gamebox.my;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Layout id to binding for my's data-binding layouts. A layout's root carries the tag "layout/NAME_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    Object tag = view.getTag();
    // A root without a tag fails here for any layout id, even one not listed below.
    if (tag == null) throw new RuntimeException("view must have a tag");
    if (layoutId == R.layout.my_dialog_business) {
      if ("layout/my_dialog_business_0".equals(tag)) return new com.zk.gamebox.my.databinding.MyDialogBusinessBindingImpl(component, view);
      // A listed layout whose tag names something else is an error, not a miss.
      throw new IllegalArgumentException("The tag for my_dialog_business is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.activity_msg_cente) {
      if ("layout/activity_msg_cente_0".equals(tag)) return new com.zk.gamebox.my.databinding.ActivityMsgCenteBindingImpl(component, view);
      throw new IllegalArgumentException("The tag for activity_msg_cente is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.fragment_my_notice) {
      if ("layout/fragment_my_notice_0".equals(tag)) return new com.zk.gamebox.my.databinding.FragmentMyNoticeBindingImpl(component, view);
      throw new IllegalArgumentException("The tag for fragment_my_notice is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.fragment_my_reply) {
      if ("layout/fragment_my_reply_0".equals(tag)) return new com.zk.gamebox.my.databinding.FragmentMyReplyBindingImpl(component, view);
      throw new IllegalArgumentException("The tag for fragment_my_reply is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.item_my_replay_list_layout) {
      if ("layout/item_my_replay_list_layout_0".equals(tag)) return new com.zk.gamebox.my.databinding.ItemMyReplayListLayoutBindingImpl(component, view);
      throw new IllegalArgumentException("The tag for item_my_replay_list_layout is invalid. Received: " + tag);
    }
    // Layouts not listed give null.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout here is handled as several root views; this overload gives null for every id.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // 0 stands for no layout, both for a null tag and for any tag not listed.
    if (tag == null) return 0;
    switch (tag) {
      case "layout/my_dialog_business_0": return R.layout.my_dialog_business;
      case "layout/activity_msg_cente_0": return R.layout.activity_msg_cente;
      case "layout/fragment_my_notice_0": return R.layout.fragment_my_notice;
      case "layout/fragment_my_reply_0": return R.layout.fragment_my_reply;
      case "layout/item_my_replay_list_layout_0": return R.layout.item_my_replay_list_layout;
      default: return 0;
    }
  }

  @Override
  public String convertBrIdToString(int localId) {
    // No binding variable names are kept here; every id gives null.
    return null;
  }
}
