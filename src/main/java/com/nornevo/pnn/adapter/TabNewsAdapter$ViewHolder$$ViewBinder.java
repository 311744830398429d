/*
 * Copies five views of a news row into a TabNewsAdapter.ViewHolder and clears them again. bind,
 * reached through ButterKnife.bind in the holder's constructor, looks up each id in the inflated
 * row, casts it to the field's declared type and assigns it. unbind sets the same five fields back
 * to null.
 */
package com.nornevo.pnn.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.nornevo.pnn.R;

public class TabNewsAdapter$ViewHolder$$ViewBinder<T extends TabNewsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the layout lacks this id, so
    // every id bound here must exist in the row layout.
    view = finder.findRequiredView(source, R.id.tab_news_coverimage, "field 'mTab_news_coverimage'");
    target.mTab_news_coverimage = finder.castView(view, R.id.tab_news_coverimage, "field 'mTab_news_coverimage'");
    view = finder.findRequiredView(source, R.id.tab_news_title, "field 'mTab_news_title'");
    target.mTab_news_title = finder.castView(view, R.id.tab_news_title, "field 'mTab_news_title'");
    view = finder.findRequiredView(source, R.id.tab_news_summary, "field 'mTab_news_summary'");
    target.mTab_news_summary = finder.castView(view, R.id.tab_news_summary, "field 'mTab_news_summary'");
    view = finder.findRequiredView(source, R.id.tab_news_refer, "field 'mTab_news_refer'");
    target.mTab_news_refer = finder.castView(view, R.id.tab_news_refer, "field 'mTab_news_refer'");
    view = finder.findRequiredView(source, R.id.tab_news_date, "field 'mTab_news_date'");
    target.mTab_news_date = finder.castView(view, R.id.tab_news_date, "field 'mTab_news_date'");
  }

  @Override public void unbind(T target) {
    target.mTab_news_coverimage = null;
    target.mTab_news_title = null;
    target.mTab_news_summary = null;
    target.mTab_news_refer = null;
    target.mTab_news_date = null;
  }
}
