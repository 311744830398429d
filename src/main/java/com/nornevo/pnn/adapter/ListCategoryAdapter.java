/*
 * Feeds a list of category keys into the rows of a category list, showing for each key the name
 * mapped to it in PnnApplication.mMapCategories. In edit mode, every row shows the move icon
 * through Utility.drawColor. Otherwise, the row whose position equals the page index given at
 * construction gets the app colour for its text plus the drawColor icon, and the other rows get
 * the icon from Utility.generateIcon in the list_category_text colour. remove and insert change
 * the list and redraw at once.
 */
package com.nornevo.pnn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nornevo.pnn.R;
import com.nornevo.pnn.PnnApplication;
import com.nornevo.pnn.global.PNNPreference;
import com.nornevo.pnn.util.Utility;

import java.util.ArrayList;

public class ListCategoryAdapter extends BaseAdapter {

    private LayoutInflater myInflater;
    private Context mContext;
    /**
     * The constructor replaces this with the caller's list, which remove and insert then modify in
     * place.
     */
    private ArrayList<String> ALL_CATEGORY_NAME = new ArrayList<String>();
    private int FLAG_intoPage;
    private boolean TAG_Edit_ON;

    public ListCategoryAdapter(Context context, ArrayList<String> mALL_CATEGORY_NAME, int FLAG_from_page_index, boolean Tag_IsEdit) {
        myInflater = LayoutInflater.from(context);
        mContext = context;
        ALL_CATEGORY_NAME = mALL_CATEGORY_NAME;
        FLAG_intoPage = FLAG_from_page_index;
        TAG_Edit_ON = Tag_IsEdit;
    }

    @Override
    public int getCount() {
        return ALL_CATEGORY_NAME.size();
    }

    @Override
    public Object getItem(int position) {
        return ALL_CATEGORY_NAME.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Later rows shift up by one. The position must be within 0..size-1, or ArrayList throws
     * IndexOutOfBoundsException.
     */
    public void remove(int position) {
        ALL_CATEGORY_NAME.remove(position);
        notifyDataSetChanged();
    }

    /**
     * The position may range from 0 to size, and inserting at size appends the item.
     */
    public void insert(int position, String item) {
        ALL_CATEGORY_NAME.add(position, item);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view != null) {
            holder = (ViewHolder) view.getTag();
        } else {
            view = myInflater.inflate(R.layout.adapter_tab_category, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }

        if (TAG_Edit_ON) {
            holder.mCategory_edit_tag.setVisibility(View.VISIBLE);
            holder.mCategory_edit_tag.setImageDrawable(Utility.drawColor(mContext, R.drawable.icon_move_36dp));
        } else {
            // For example, with page index 2 only the third row is highlighted, and an index
            // outside the list highlights no row.
            if (position == FLAG_intoPage) {
                holder.category_name.setTextColor(PNNPreference.getInstance().getAppColor());
                holder.mCategory_edit_tag.setImageDrawable(Utility.drawColor(mContext, R.drawable.icon_move_36dp));
            } else {
                holder.mCategory_edit_tag.setImageDrawable(Utility.generateIcon(mContext, R.drawable.icon_move_36dp, R.color.list_category_text));
            }
        }

        // Rows store category keys; the shown text is the name mapped to that key in
        // PnnApplication.mMapCategories.
        holder.category_name.setText(PnnApplication.mMapCategories.get(ALL_CATEGORY_NAME.get(position)));
        holder.category_name.setTypeface(PnnApplication.NotoText_Regular);
        // Font padding is turned off so the Noto typeface carries no extra top and bottom space in
        // the row.
        holder.category_name.setIncludeFontPadding(false);

        return view;
    }


    class ViewHolder {
        @Bind(R.id.category_name)
        TextView category_name;
        @Bind(R.id.category_edit_tag)
        ImageView mCategory_edit_tag;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
