/*
 * Lists AboutList entries as rows, each showing its getAboutMessage text in the app's regular Noto
 * typeface. Row views are recycled through a ViewHolder kept in the view's tag, so the id lookup
 * runs only once for each inflated row.
 */
package com.nornevo.pnn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nornevo.pnn.R;
import com.nornevo.pnn.PnnApplication;
import com.nornevo.pnn.model.AboutList;

public class AboutUSAdapter extends BaseAdapter {
    private Context mContext;

    private LayoutInflater myInflater;
    private AboutList[] mAboutList;

    public AboutUSAdapter(Context c, AboutList[] aboutList) {
        myInflater = LayoutInflater.from(c);
        mContext = c;
        mAboutList = aboutList;
    }

    /**
     * Throws NullPointerException if the adapter was built with a null array.
     */
    public int getCount() {
        return mAboutList.length;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView!=null){
            holder =(ViewHolder)convertView.getTag();
        }else{
            convertView = myInflater.inflate(R.layout.adapter_aboutus, parent, false);
            holder=new ViewHolder(convertView);
            convertView.setTag (holder);
        }

        // Text, typeface and padding are set on every call, because a recycled row still shows the
        // previous position's values.
        holder.mAbout_title.setText(mAboutList[position].getAboutMessage());
        holder.mAbout_title.setTypeface(PnnApplication.NotoText_Regular);
        holder.mAbout_title.setIncludeFontPadding(false);

        return convertView;
    }

    class ViewHolder {

        @Bind(R.id.about_title) TextView mAbout_title;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
