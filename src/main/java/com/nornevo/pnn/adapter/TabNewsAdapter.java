/*
 * Fills a list of news rows from a list of Posts. getView reuses the ViewHolder kept in a row's
 * tag and loads the cover image with Glide. It then queries PostRead records in the LitePal
 * database to colour the title as read or unread, and sets the title, summary, source and date.
 * Summary visibility follows a global preference read on every bind.
 */
package com.nornevo.pnn.adapter;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nornevo.pnn.R;
import com.nornevo.pnn.database.PostRead;
import com.nornevo.pnn.global.PNNPreference;
import com.nornevo.pnn.model.Posts;
import com.nornevo.pnn.view.MyTextView;
import com.nornevo.pnn.view.SquareImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.litepal.crud.DataSupport;
import org.litepal.tablemanager.Connector;

public class TabNewsAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater myInflater = null;
	private ArrayList<Posts> mPosts;

	public TabNewsAdapter(Context _context, ArrayList<Posts> mPosts) {
		this.myInflater = LayoutInflater.from(_context);
		this.mContext = _context;
		this.mPosts = mPosts;

		// Make sure the LitePal database is created before it is queried in getView
		Connector.getDatabase();
	}

	@Override
	public int getCount() {
		return mPosts.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		TabNewsAdapter.ViewHolder viewHolder;
		// A recycled row already carries its holder in the tag, so view lookups only run for newly
		// inflated rows.
		if (convertView != null) {
			viewHolder = (TabNewsAdapter.ViewHolder) convertView.getTag();
		} else {
			convertView = myInflater.inflate(R.layout.adapter_tabnews_post, parent, false);
			viewHolder = new TabNewsAdapter.ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}

		// Memory and disk caching are both off and the image is resized to 250 by 250, so every
		// bind fetches and decodes it again.
		Glide.with(mContext).load(mPosts.get(position).getPostImg()).skipMemoryCache(true).override(250, 250).diskCacheStrategy(DiskCacheStrategy.NONE).into(viewHolder.mTab_news_coverimage);
		// 是否有閱讀過
		List<PostRead> checkList = DataSupport.where("post_id = ?", mPosts.get(position).getPostId()).find(PostRead.class);
		// Both branches set a colour because a recycled row keeps the colour of the post it showed
		// before. Any PostRead row with a matching post_id counts as read.
		if (checkList.size() != 0)
			viewHolder.mTab_news_title.setTextColor(ContextCompat.getColor(mContext, R.color.newpnn_h0));
		else
			viewHolder.mTab_news_title.setTextColor(ContextCompat.getColor(mContext, R.color.post_title));

		viewHolder.mTab_news_title.setText(mPosts.get(position).getPostTitle());
		viewHolder.mTab_news_summary.setText(mPosts.get(position).getPostSummary());
		viewHolder.mTab_news_refer.setText(mPosts.get(position).getReference());
		// Zero means no date, and the view is hidden with GONE. Any other value is read as epoch
		// milliseconds and formatted in the device time zone; 86400000 gives 1970-01-02 in UTC.
		if (mPosts.get(position).getPublishedDate() != 0) {
			viewHolder.mTab_news_date.setVisibility(View.VISIBLE);
			viewHolder.mTab_news_date.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(mPosts.get(position).getPublishedDate())));
		} else
			viewHolder.mTab_news_date.setVisibility(View.GONE);
		// INVISIBLE rather than GONE keeps the summary's space in the layout.
		if (PNNPreference.getInstance().isSummaryOn())
			viewHolder.mTab_news_summary.setVisibility(View.VISIBLE);
		else
			viewHolder.mTab_news_summary.setVisibility(View.INVISIBLE);

		return convertView;
	}

	class ViewHolder {

		@Bind(R.id.tab_news_coverimage)
		SquareImageView mTab_news_coverimage;
		@Bind(R.id.tab_news_title)
		MyTextView mTab_news_title;
		@Bind(R.id.tab_news_summary)
		MyTextView mTab_news_summary;
		@Bind(R.id.tab_news_refer)
		MyTextView mTab_news_refer;
		@Bind(R.id.tab_news_date)
		MyTextView mTab_news_date;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

}
