package com.zk.gamebox.welfare;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zk.gamebox.welfare.databinding.ItemTaskCompleteCardBindingImpl;
import com.zk.gamebox.welfare.databinding.ItemTaskEndCardBindingImpl;
import com.zk.gamebox.welfare.databinding.ItemTaskTopCardBindingImpl;

/**
 * Layout id to binding for welfare's data-binding layouts (the newbie task cards); a root must carry the tag
 * "layout/NAME_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    Object tag = view.getTag();
    if (tag == null) throw new RuntimeException("view must have a tag");
    switch (layoutId) {
      case R.layout.item_task_top_card:
        if ("layout/item_task_top_card_0".equals(tag)) return new ItemTaskTopCardBindingImpl(component, view);
        break;
      case R.layout.item_task_end_card:
        if ("layout/item_task_end_card_0".equals(tag)) return new ItemTaskEndCardBindingImpl(component, view);
        break;
      case R.layout.item_task_complete_card:
        if ("layout/item_task_complete_card_0".equals(tag)) return new ItemTaskCompleteCardBindingImpl(component, view);
        break;
      default:
        return null;
    }
    throw new IllegalArgumentException("The tag for " + view.getResources().getResourceEntryName(layoutId) + " is invalid. Received: " + tag);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) return 0;
    switch (tag) {
      case "layout/item_task_top_card_0": return R.layout.item_task_top_card;
      case "layout/item_task_end_card_0": return R.layout.item_task_end_card;
      case "layout/item_task_complete_card_0": return R.layout.item_task_complete_card;
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
