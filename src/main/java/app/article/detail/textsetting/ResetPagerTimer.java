/*
 * Countdown that returns the chat dialog's view pager to its first page once the full duration
 * runs out. The per-tick callback does nothing, so only the end has an effect.
 */
package app.article.detail.textsetting;

import android.os.CountDownTimer;

import androidx.viewpager2.widget.ViewPager2;

import com.nornevo.pnn.R;

import kotlin.jvm.internal.Intrinsics;

public final class ResetPagerTimer extends CountDownTimer {
    public final ChatDialogFragment fragment;

    public ResetPagerTimer(ChatDialogFragment chatDialogFragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = chatDialogFragment;
    }

    @Override // android.os.CountDownTimer
    public void onFinish() {
        ViewPager2 viewPager2 = (ViewPager2) this.fragment.findCachedView(R.id.chatViewPager);
        // Throws at once if the fragment's cached lookup returns no pager, instead of failing
        // later inside setCurrentItem.
        Intrinsics.checkNotNullExpressionValue(viewPager2, "chatViewPager");
        viewPager2.setCurrentItem(0);
    }

    @Override // android.os.CountDownTimer
    public void onTick(long millisUntilFinished) {
    }
}
