package app.ui.search.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.nornevo.pnn.R;
import com.nornevo.pnn.dto.search.response.SearchSuccess;

import java.util.List;

import t.y.c.j;

import w.u.b.w_2;

import z.a.d2.m;

import app.ads.BannerCountDownCoroutine;
import app.ads.PrefsChannelHolder;
import app.ui.search.BannerClickListener;
import app.search.diff.SearchItemDiffCallback;
import app.ui.pager.ScalePageTransformer;
import app.shared.view.helper.ViewHelper;

/**
 * Single-row header adapter that hosts a horizontal pager of banners.
 */
public final class BannerAdapter extends RecyclerView.e {
    public MixedSearchAdapter bannerAdapter;
    public BannerClickListener bannerListener;

    public BannerAdapter(BannerClickListener bannerListener) {
        this.bannerListener = bannerListener;
    }
    /**
     * Only starts auto-scrolling; the banner content itself is supplied through updateBanners.
     */
    @Override
    public void o(RecyclerView.a0_2 viewHolder, int position) {
        HeaderViewHolder holder = (HeaderViewHolder) viewHolder;
        j.e(holder, "holder");
        PrefsChannelHolder prefsChannelHolder = PrefsChannelHolder.INSTANCE;
        MixedSearchAdapter adapter = this.bannerAdapter;
        ViewPager2 pager2 = holder.bannerPager;
        j.e(pager2, "bannerViewPager");
        // The auto-scroll job is started only once.
        if (PrefsChannelHolder.job == null) {
            PrefsChannelHolder.job = t.a.a.a.y0.m.o1.c.g0(t.a.a.a.y0.m.o1.c.d(m.c_3), null, null, new BannerCountDownCoroutine(
                    adapter,
                    pager2,
                    null
            ), 3, null);
        }
    }
    @Override
    public RecyclerView.a0_2 p(ViewGroup parent, int viewType) {
        j.e(parent, "parent");
        return new HeaderViewHolder(
                ViewHelper.inflateView(parent, R.layout.view_banner_header, parent, false, "LayoutInflater.from(pare…      false\n            )")
        );
    }
    @Override
    public int f() {
        return 1;
    }


    /**
     * Before the header view exists the inner adapter is null, so data passed here is dropped
     * rather than queued.
     */
    public final void updateBanners(List<SearchSuccess> data) {
        w_2 adapter = this.bannerAdapter;
        if (adapter != null) {
            adapter.e_3.b(data);
        }
        // Rebinds the single header row at position 0 so the pager picks up the new data.
        b_4.d(0, 1, null);
    }

    public final class HeaderViewHolder extends RecyclerView.a0_2 {

        public final ViewPager2 bannerPager;
        public HeaderViewHolder(View itemView) {
            super(itemView);
            j.e(itemView, "itemView");

            View viewById = itemView.findViewById(R.id.bannerViewPager);
            j.d(viewById, "itemView.findViewById(R.id.bannerViewPager)");
            this.bannerPager = (ViewPager2) viewById;
            BannerAdapter bannerAdapter = BannerAdapter.this;
            // A new inner adapter is created per header holder and replaces any earlier one on the
            // outer adapter.
            bannerAdapter.bannerAdapter = new MixedSearchAdapter(new SearchItemDiffCallback(), BannerAdapter.this.bannerListener);
            // Keeps one neighbouring page loaded so the scale transformer can show the adjacent
            // banner.
            this.bannerPager.setOffscreenPageLimit(1);
            this.bannerPager.setPageTransformer(new ScalePageTransformer());
            this.bannerPager.setAdapter(BannerAdapter.this.bannerAdapter);
            this.bannerPager.setCurrentItem(0);
        }
    }

}
