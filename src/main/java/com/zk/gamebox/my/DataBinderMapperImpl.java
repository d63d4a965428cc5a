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
    if (tag == null) throw new RuntimeException("view must have a tag");
    if (layoutId == R.layout.my_dialog_business) {
      if ("layout/my_dialog_business_0".equals(tag)) return new com.zk.gamebox.my.databinding.MyDialogBusinessBindingImpl(component, view);
      throw new IllegalArgumentException("The tag for my_dialog_business is invalid. Received: " + tag);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return "layout/my_dialog_business_0".equals(tag) ? R.layout.my_dialog_business : 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
