/*
 * Binds the six view fields of a MainCategoryListAdapter row holder to the views with matching ids
 * in a row layout, and clears them again. bind looks up each id under source and casts the view to
 * the field's declared type. unbind nulls the same six fields. ButterKnife.bind in the holder's
 * constructor reaches this class, so bind runs once for each newly inflated row.
 */
package com.nornevo.pnn.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nornevo.pnn.R;

public class MainCategoryListAdapter$ViewHolder$$ViewBinder<T extends MainCategoryListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws with the quoted field name if an id is missing under source, and
   * castView fails if the view is not of the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.category_title, "field 'category_title'");
    target.category_title = finder.castView(view, R.id.category_title, "field 'category_title'");
    view = finder.findRequiredView(source, R.id.main_image_line, "field 'main_image_line'");
    target.main_image_line = finder.castView(view, R.id.main_image_line, "field 'main_image_line'");
    view = finder.findRequiredView(source, R.id.main_convenientBanner, "field 'main_convenientBanner'");
    target.main_convenientBanner = finder.castView(view, R.id.main_convenientBanner, "field 'main_convenientBanner'");
    view = finder.findRequiredView(source, R.id.main_listpost, "field 'main_listpost'");
    target.main_listpost = finder.castView(view, R.id.main_listpost, "field 'main_listpost'");
    view = finder.findRequiredView(source, R.id.main_title_icon, "field 'main_title_icon'");
    target.main_title_icon = finder.castView(view, R.id.main_title_icon, "field 'main_title_icon'");
    view = finder.findRequiredView(source, R.id.more_toggle, "field 'more_toggle'");
    target.more_toggle = finder.castView(view, R.id.more_toggle, "field 'more_toggle'");
  }

  @Override public void unbind(T target) {
    target.category_title = null;
    target.main_image_line = null;
    target.main_convenientBanner = null;
    target.main_listpost = null;
    target.main_title_icon = null;
    target.more_toggle = null;
  }
}
