/*
 * Maps the app module's own binding layout, the title bar, between its layout id, its root tag and
 * its binding class. It also lists the other modules' mappers so their layouts can be reached as
 * well. BR_NAMES turns a variable's numeric id back into its name by index.
 */
package com.ralnonor.phonelive;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Layout id to binding for the app's data-binding layouts. A layout's root carries the tag "layout/NAME_0";
 * a view of another layout with the same id is refused.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final String[] BR_NAMES = {"_all", "gameReview", "item", "nameError", "phoneError", "submitAble", "viewModel"};

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    Object tag = view.getTag();
    // Without a tag the layout cannot be confirmed, so the call fails at once rather than
    // returning null.
    if (tag == null) throw new RuntimeException("view must have a tag");
    switch (layoutId) {
      case R.layout.include_titlebar:
        if ("layout/include_titlebar_0".equals(tag)) return new com.dranerio.common.databinding.IncludeTitlebarBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for include_titlebar is invalid. Received: " + tag);
    }
    // Layout ids not listed here give null rather than an exception.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) return 0;
    switch (tag) {
      case "layout/include_titlebar_0": return R.layout.include_titlebar;
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids index BR_NAMES directly: 0 gives "_all" and 3 gives "nameError". A negative id, or any
    // id above 6, gives null.
    return localId >= 0 && localId < BR_NAMES.length ? BR_NAMES[localId] : null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    List<DataBinderMapper> result = new ArrayList<>();
    // The base-adapters mapper is listed ahead of the module mappers.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // the modules' mappers
    result.add(new com.zk.gamebox.my.DataBinderMapperImpl());
    result.add(new com.zk.gamebox.welfare.DataBinderMapperImpl());
    result.add(new com.zk.gamebox.home.DataBinderMapperImpl());

    return result;
  }
}
