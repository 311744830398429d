/*
 * Shows a single header row that holds a ViewPager2 of banners, and feeds that pager from search
 * data. Building the header holder creates a MixedSearchAdapter, stores it in this adapter's
 * bannerAdapter field and attaches it to the pager, so updateBanners can only submit a list once a
 * holder exists. Binding the header launches one coroutine on the main dispatcher, shared app-wide
 * through the static PrefsChannelHolder.job, and gives it the inner adapter and the pager. The
 * BannerClickListener given to the constructor is handed on to the inner adapter.
 */
package app.ui.search.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.nornevo.pnn.R;
import com.nornevo.pnn.dto.search.response.SearchSuccess;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;


import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import app.ads.BannerCountDownCoroutine;
import app.ads.PrefsChannelHolder;
import app.ui.search.BannerClickListener;
import app.search.diff.SearchItemDiffCallback;
import app.ui.pager.ScalePageTransformer;

public final class BannerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Inner pager adapter; null until the first HeaderViewHolder is built, and replaced each time
     * a new one is built.
     */
    public MixedSearchAdapter bannerAdapter;
    public BannerClickListener bannerListener;

    public BannerAdapter(BannerClickListener bannerListener) {
        this.bannerListener = bannerListener;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a HeaderViewHolder.
        HeaderViewHolder holder = (HeaderViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        PrefsChannelHolder prefsChannelHolder = PrefsChannelHolder.INSTANCE;
        MixedSearchAdapter adapter = this.bannerAdapter;
        ViewPager2 pager2 = holder.bannerPager;
        Intrinsics.checkNotNullParameter(pager2, "bannerViewPager");
        // The auto-scroll job is started only once.
        if (PrefsChannelHolder.job == null) {
            // The job keeps the adapter and pager from the first bind; later binds, even from
            // another BannerAdapter, launch nothing while the static field is set.
            PrefsChannelHolder.job = BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new BannerCountDownCoroutine(
                    adapter,
                    pager2,
                    null
            ));
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        return new HeaderViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.view_banner_header, parent, false)
        );
    }
    @Override
    public int getItemCount() {
        // Always one row: every banner lives inside the single pager, not in this list.
        return 1;
    }


    public final void updateBanners(List<SearchSuccess> data) {
        MixedSearchAdapter adapter = this.bannerAdapter;
        if (adapter != null) {
            adapter.submitList(data);
        }
        // Rebinding the header re-runs onBindViewHolder; while no holder exists, the list is not
        // submitted and only this notification goes out.
        notifyItemRangeChanged(0, 1, null);
    }

    public final class HeaderViewHolder extends RecyclerView.ViewHolder {

        public final ViewPager2 bannerPager;
        public HeaderViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");

            View viewById = itemView.findViewById(R.id.bannerViewPager);
            Intrinsics.checkNotNullExpressionValue(viewById, "itemView.findViewById(R.id.bannerViewPager)");
            this.bannerPager = (ViewPager2) viewById;
            BannerAdapter bannerAdapter = BannerAdapter.this;
            bannerAdapter.bannerAdapter = new MixedSearchAdapter(new SearchItemDiffCallback(), BannerAdapter.this.bannerListener);
            // Keeps one page built on each side of the current one.
            this.bannerPager.setOffscreenPageLimit(1);
            this.bannerPager.setPageTransformer(new ScalePageTransformer());
            this.bannerPager.setAdapter(BannerAdapter.this.bannerAdapter);
            this.bannerPager.setCurrentItem(0);
        }
    }

}
