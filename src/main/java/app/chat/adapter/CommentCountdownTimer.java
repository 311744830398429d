/*
 * Redraws every row of a CommentAdapter when its countdown ends, so relative ages and floors are
 * recomputed. It then starts the adapter's timer again, which makes a loop when that timer is this
 * instance; ticks are ignored.
 */
package app.chat.adapter;

import android.os.CountDownTimer;

public final class CommentCountdownTimer extends CountDownTimer {
    public final CommentAdapter adapter;

    public CommentCountdownTimer(CommentAdapter commentAdapter, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.adapter = commentAdapter;
    }

    @Override // android.os.CountDownTimer
    public void onFinish() {
        this.adapter.notifyDataSetChanged();
        CountDownTimer countDownTimer = this.adapter.timer;
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    @Override // android.os.CountDownTimer
    public void onTick(long millisUntilFinished) {
    }
}
