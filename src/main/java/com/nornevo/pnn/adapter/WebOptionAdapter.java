/*
 * Shows a fixed menu of six article options, each an icon tinted with one colour beside a text
 * label. getView reuses holders kept in row tags and takes the icon and label at the same position
 * from two parallel arrays.
 */
package com.nornevo.pnn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nornevo.pnn.R;
import com.nornevo.pnn.util.Utility;
import com.nornevo.pnn.view.MyTextView;

public class WebOptionAdapter extends BaseAdapter {

	private LayoutInflater myInflater = null;
	private Context mContext;
	/**
	 * Must keep the same length and order as webOption_text, because getCount uses this array's
	 * length and getView indexes both arrays with the same position.
	 */
	private int[] webOption_img = {
		R.drawable.icon_ctn_share,
		R.drawable.icon_ctn_copylink,
		R.drawable.icon_ctn_browser,
		R.drawable.icon_ctn_fontsize,
		R.drawable.icon_ctn_report,
		R.drawable.icon_ctn_like,
	};

	private String[] webOption_text = {
		"分享本文",
		"複製連結",
		"在瀏覽器開啟",
		"文字大小",
		"檢舉本文",
		"給PNN好評"
	};
	private boolean isPopupTextSize;

	public WebOptionAdapter(Context _context, boolean isPopupTextSize) {
		this.myInflater = LayoutInflater.from(_context);
		this.mContext = _context;
		this.isPopupTextSize = isPopupTextSize;
	}

	@Override
	public int getCount() {
		return webOption_img.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so options can be told apart by index 0 to 5.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		WebOptionAdapter.ViewHolder viewHolder;
		if (convertView != null) {
			viewHolder = (WebOptionAdapter.ViewHolder) convertView.getTag();
		} else {
			convertView = myInflater.inflate(R.layout.adapter_weboption_item, parent, false);
			viewHolder = new WebOptionAdapter.ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}

		// Utility.generateIcon builds the drawable from the icon resource and the newpnn_h10
		// colour on every bind, including for recycled rows.
		viewHolder.weboption_img.setImageDrawable(Utility.generateIcon(mContext, webOption_img[position], R.color.newpnn_h10));
		viewHolder.weboption_text.setText(webOption_text[position]);

		return convertView;
	}

	class ViewHolder {

		@Bind(R.id.weboption_img)
		ImageView weboption_img;
		@Bind(R.id.weboption_text)
		MyTextView weboption_text;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

}
