/*
 * Binds the recycleview_item layout and exposes its MyGridView and title TextView alongside the
 * LinearLayout root. Both inflate overloads funnel into bind, which resolves the two children by
 * ID and throws before constructing if either one is absent.
 */
package com.obrerix.machflight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obrerix.machflight.R;
import com.obrerix.machflight.myGrid.MyGridView;

public final class RecycleviewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyGridView itemGrid;

  @NonNull
  public final TextView itemTitle;

  private RecycleviewItemBinding(@NonNull LinearLayout rootView, @NonNull MyGridView itemGrid,
      @NonNull TextView itemTitle) {
    this.rootView = rootView;
    this.itemGrid = itemGrid;
    this.itemTitle = itemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecycleviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecycleviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view afterwards lets the parent supply
    // layout params, while bind still gets the layout root rather than the parent.
    View root = inflater.inflate(R.layout.recycleview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecycleviewItemBinding bind(@NonNull View rootView) {
    // Remembers the field name of the first view that is missing
    String missingId;
    // Children are checked in field order and the first null ends the block, so if both views are
    // absent the message names "itemGrid".
    missingView: {
      missingId = "itemGrid";
      MyGridView itemGrid = rootView.findViewById(R.id.item_grid);
      if (itemGrid == null) {
        break missingView;
      }

      missingId = "itemTitle";
      TextView itemTitle = rootView.findViewById(R.id.item_title);
      if (itemTitle == null) {
        break missingView;
      }

      // The root is cast to LinearLayout, so this binding only fits a layout whose top view has
      // that type.
      return new RecycleviewItemBinding((LinearLayout) rootView, itemGrid, itemTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
