/*
 * Shows sub-category titles in a RecyclerView and colours one selected position with the app
 * colour. The selection is fixed in the constructor, and nothing here changes mPosition later. A
 * row click is forwarded with its adapter position to the listener set through
 * SetOnItemClickListener.
 */
package com.nornevo.pnn.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nornevo.pnn.R;
import com.nornevo.pnn.PnnApplication;
import com.nornevo.pnn.global.PNNPreference;

import java.util.ArrayList;

public class SubCategoryAdapter extends RecyclerView.Adapter<SubCategoryAdapter.ViewHolder> {

    private ArrayList<String> subCategory_title = new ArrayList<>();
    OnItemClickListener mItemClickListener;
    /**
     * Index of the highlighted row; a value outside the list highlights no row.
     */
    private int mPosition = 0;

    public SubCategoryAdapter(ArrayList<String> subCategory_title, int mPosition ) {
        this.subCategory_title = subCategory_title;
        this.mPosition = mPosition;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_subcategory, null);

        ViewHolder viewHolder = new ViewHolder(itemLayoutView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.mSubCategory_Title.setText(subCategory_title.get(position));

        // Only the selected position gets the app colour; other rows get back the layout's
        // own colours, so a recycled holder does not keep the highlight.
        if ( position == mPosition ) holder.mSubCategory_Title.setTextColor(PNNPreference.getInstance().getAppColor());
        else holder.mSubCategory_Title.setTextColor(holder.mDefaultColors);

        holder.mSubCategory_Title.setTypeface(PnnApplication.NotoText_Regular);
        holder.mSubCategory_Title.setIncludeFontPadding(false);
    }

    @Override
    public int getItemCount() {
        return subCategory_title.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.sub_category_title) TextView mSubCategory_Title;
        final ColorStateList mDefaultColors;

        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            ButterKnife.bind(this, itemLayoutView);
            // The layout's own text colours are saved before any bind changes them, so
            // onBindViewHolder can restore them on rows that are not selected.
            mDefaultColors = mSubCategory_Title.getTextColors();

            // The whole row is the click target, not just the title.
            itemLayoutView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Clicks before a listener is set are dropped. getAdapterPosition can return
            // RecyclerView.NO_POSITION (-1) while an item is being removed, and that value is
            // passed on unchanged.
            if ( mItemClickListener != null ) {
                mItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    public void SetOnItemClickListener(OnItemClickListener mItemClickListener){
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * Receives the clicked row view and its adapter position.
     */
    public interface OnItemClickListener{
        void onItemClick( View v, int position);
    }

}
