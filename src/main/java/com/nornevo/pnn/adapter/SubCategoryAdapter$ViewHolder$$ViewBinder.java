/*
 * Binds the holder's title field to its id, failing with the quoted field name if the id is
 * missing, and nulls the field on unbind.
 */
package com.nornevo.pnn.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nornevo.pnn.R;

public class SubCategoryAdapter$ViewHolder$$ViewBinder<T extends SubCategoryAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sub_category_title, "field 'mSubCategory_Title'");
    target.mSubCategory_Title = finder.castView(view, R.id.sub_category_title, "field 'mSubCategory_Title'");
  }

  @Override public void unbind(T target) {
    target.mSubCategory_Title = null;
  }
}
