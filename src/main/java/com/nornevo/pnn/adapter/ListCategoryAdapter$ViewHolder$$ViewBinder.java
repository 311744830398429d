/*
 * Binds and releases the name text and edit icon of a ListCategoryAdapter.ViewHolder. bind finds
 * category_name and category_edit_tag in the source and casts them onto the holder, and unbind
 * nulls both fields.
 */
package com.nornevo.pnn.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nornevo.pnn.R;

public class ListCategoryAdapter$ViewHolder$$ViewBinder<T extends ListCategoryAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.category_name, "field 'category_name'");
    target.category_name = finder.<TextView>castView(view, R.id.category_name, "field 'category_name'");
    // The category_edit_tag view goes into the field mCategory_edit_tag, and a missing id is
    // reported under that field name.
    view = finder.findRequiredView(source, R.id.category_edit_tag, "field 'mCategory_edit_tag'");
    target.mCategory_edit_tag = finder.<ImageView>castView(view, R.id.category_edit_tag, "field 'mCategory_edit_tag'");
  }

  @Override
  public void unbind(T target) {
    target.category_name = null;
    target.mCategory_edit_tag = null;
  }
}
