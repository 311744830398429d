/*
 * Shows a fixed list of four color choices: orange, purple, blue and brown. Each row has a swatch,
 * a name and a hook mark. The position passed as FLAG at construction counts as chosen, and only
 * that row's DrawHookView is visible. Rows reuse a ViewHolder kept in the view tag. getView
 * rewrites every view on each call, so a recycled row carries nothing over.
 */
package com.nornevo.pnn.adapter;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nornevo.pnn.R;
import com.nornevo.pnn.PnnApplication;
import com.nornevo.pnn.view.DrawHookView;

public class ColorModeAdapter extends BaseAdapter {

    private Context mContext;

    private LayoutInflater myInflater;
    /**
     * Index of the chosen color, compared with positions 0 to 3. A value outside that range leaves
     * every hook hidden.
     */
    private int FLAG_appColor;

    public ColorModeAdapter(Context c, int FLAG) {
        myInflater = LayoutInflater.from(c);
        mContext = c;
        FLAG_appColor = FLAG;
    }

    public int getCount() {
        // Fixed at four to match the cases in getView's switch, so adding a color means changing
        // both.
        return 4;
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
            convertView = myInflater.inflate(R.layout.adapter_colormode, parent, false);
            holder=new ViewHolder(convertView);
            convertView.setTag (holder);
        }

        // Visibility is set on every bind, so a recycled row never keeps the check state it
        // had before.
        if(position==FLAG_appColor){
            holder.mCheckDHV.setVisibility(View.VISIBLE);
        }else{
            holder.mCheckDHV.setVisibility(View.GONE);
        }

        // Typeface and padding are the same for every row, but they are still applied on each
        // bind.
        holder.mColor_name.setTypeface(PnnApplication.NotoText_Regular);
        holder.mColor_name.setIncludeFontPadding(false);

        // Position chooses the swatch drawable, name string and hook color together. For example,
        // position 2 gets rectangle_blue, the ohgirl_blue text and the ohgirl_blue hook color.
        switch (position) {
            case 0:
                // setBackground exists only from API 16, so older devices fall back to
                // setBackgroundDrawable. Each case repeats this check.
                if (android.os.Build.VERSION.SDK_INT >= 16) {
                    holder.mRectangleView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.rectangle_orange));
                } else {
                    holder.mRectangleView.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.rectangle_orange));
                }

                holder.mColor_name.setText(R.string.ohgirl_orange);

                // The hook gets this row's color resource id even when it is hidden, so it is
                // ready if shown.
                holder.mCheckDHV.setDHVColor(R.color.ohgirl_orange);
                break;

            case 1:
                if (android.os.Build.VERSION.SDK_INT >= 16) {
                    holder.mRectangleView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.rectangle_purple));
                } else {
                    holder.mRectangleView.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.rectangle_purple));
                }

                holder.mColor_name.setText(R.string.ohgirl_purple);

                holder.mCheckDHV.setDHVColor(R.color.ohgirl_purple);
                break;

            case 2:
                if (android.os.Build.VERSION.SDK_INT >= 16) {
                    holder.mRectangleView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.rectangle_blue));
                } else {
                    holder.mRectangleView.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.rectangle_blue));
                }

                holder.mColor_name.setText(R.string.ohgirl_blue);

                holder.mCheckDHV.setDHVColor(R.color.ohgirl_blue);
                break;

            case 3:
                if (android.os.Build.VERSION.SDK_INT >= 16) {
                    holder.mRectangleView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.rectangle_brown));
                } else {
                    holder.mRectangleView.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.rectangle_brown));
                }

                holder.mColor_name.setText(R.string.ohgirl_brown);

                holder.mCheckDHV.setDHVColor(R.color.ohgirl_brown);
                break;
        }

        return convertView;
    }

    class ViewHolder {

        @Bind(R.id.rectangleView) View mRectangleView;
        @Bind(R.id.color_name) TextView mColor_name;
        @Bind(R.id.colo_radiobutton) DrawHookView mCheckDHV;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
