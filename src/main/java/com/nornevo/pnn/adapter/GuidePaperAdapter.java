/*
 * Supplies the tutorial ViewPager's pages, inflating each page's layout on demand and loading its
 * background picture. The constructor reads the screen width once and captures it in a Picasso
 * transformation that scales pictures to 90% of that width. Pages 0 to 5 load through Picasso with
 * that transformation and without memory caching. Page 6 loads a separate drawable through Glide
 * without disk caching. The views list passed in only sets the page count, and each returned page
 * view is also its own key.
 */
package com.nornevo.pnn.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Parcelable;
import androidx.viewpager.widget.PagerAdapter;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nornevo.pnn.R;
import com.nornevo.pnn.util.Utility;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Transformation;

import java.util.List;

public class GuidePaperAdapter extends PagerAdapter {
    private Activity mActivity;
    private Context mContext;
    private Transformation cropPosterTransformation;

    private List<View> views;
    /**
     * Share of the screen width the scaled picture takes. For example, a 1080 px wide screen gives
     * 972 px.
     */
    private static final double imageRatioInScreen = 0.9;

    public GuidePaperAdapter(List<View> views,Activity activity) {
        this.views=views;
        mActivity=activity;
        mContext = mActivity.getApplicationContext();

        Display display = mActivity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        final int screenWidth = size.x;

        // Scales the poster to a share of the screen width, keeping its aspect ratio
        cropPosterTransformation =
                new Transformation() {
                    @Override
                    public Bitmap transform(Bitmap source) {
                        // For example, screenWidth 1080 gives a target of 972. A 500x1000 source
                        // has aspectRatio 2.0 and scales to 972x1944.
                        int target = (int) (screenWidth * imageRatioInScreen);
                        double aspectRatio = (double) source.getHeight() / (double) source.getWidth();
                        int height = (int) (target * aspectRatio);
                        Bitmap result = Bitmap.createScaledBitmap(source, target, height, false);
                        // createScaledBitmap may return the source itself when the size already
                        // matches, so the source is recycled only when a new bitmap replaces it,
                        // as Picasso expects.
                        if (result != source) {
                            source.recycle();
                        }
                        return result;
                    }

                    @Override
                    public String key() {
                        // Picasso adds this key to the cache key of transformed requests. It does
                        // not include screenWidth.
                        return "cropPosterTransformation";
                    }
                };
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View introLayout = null;
        LayoutInflater inflater=(LayoutInflater)mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ImageView imageview_intro;

        switch(position){
            case 0:
                introLayout = inflater.inflate(R.layout.teach_01, container, false);
                imageview_intro = (ImageView)introLayout.findViewById(R.id.teach_bg_image);

                // fit waits until the view has a size and resizes to it. NO_CACHE and NO_STORE
                // skip the memory cache on read and write, so each visit decodes the picture
                // again.
                Utility.picasso(mActivity).load(R.drawable.teach_01).
                        transform(cropPosterTransformation).fit().centerCrop().
                        memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).
                        into(imageview_intro);
            break;

            case 1:
                introLayout = inflater.inflate(R.layout.teach_02, container, false);
                imageview_intro = (ImageView)introLayout.findViewById(R.id.teach_bg_image);

                Utility.picasso(mActivity).load(R.drawable.teach_02).
                        transform(cropPosterTransformation).fit().centerCrop().
                        memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).
                        into(imageview_intro);
            break;

            case 2:
                introLayout = inflater.inflate(R.layout.teach_03, container, false);
                imageview_intro = (ImageView)introLayout.findViewById(R.id.teach_bg_image);

                Utility.picasso(mActivity).load(R.drawable.teach_03).
                        transform(cropPosterTransformation).fit().centerCrop().
                        memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).
                        into(imageview_intro);
            break;

            case 3:
                introLayout = inflater.inflate(R.layout.teach_04, container, false);
                imageview_intro = (ImageView)introLayout.findViewById(R.id.teach_bg_image);

                Utility.picasso(mActivity).load(R.drawable.teach_04).
                        transform(cropPosterTransformation).fit().centerCrop().
                        memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).
                        into(imageview_intro);
            break;

            case 4:
                introLayout = inflater.inflate(R.layout.teach_05, container, false);
                imageview_intro = (ImageView)introLayout.findViewById(R.id.teach_bg_image);

                Utility.picasso(mActivity).load(R.drawable.teach_05).
                        transform(cropPosterTransformation).fit().centerCrop().
                        memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).
                        into(imageview_intro);
            break;

            case 5:
                introLayout = inflater.inflate(R.layout.teach_06, container, false);
                imageview_intro = (ImageView)introLayout.findViewById(R.id.teach_bg_image);

                Utility.picasso(mActivity).load(R.drawable.teach_06).
                        transform(cropPosterTransformation).fit().centerCrop().
                        memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).
                        into(imageview_intro);
            break;

            case 6:
                introLayout = inflater.inflate(R.layout.teach_07, container, false);
                imageview_intro = (ImageView)introLayout.findViewById(R.id.teach_bg_image);

                // The last page uses a different drawable through Glide, with no crop
                // transformation and no disk cache.
                Glide.with(mContext).load(R.drawable.teach_07_image).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageview_intro);
            break;
        }

        // The returned view is the key that isViewFromObject and destroyItem compare against.
        container.addView(introLayout,0);

        return introLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the view is enough because instantiateItem builds a new one each time the page
        // returns.
        container.removeView((View) object);
    }


    /**
     * Nothing is saved and restoreState ignores its input, so page views are always rebuilt rather
     * than restored.
     */
    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {

    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key.
        return (arg0==arg1);
    }

}
