/*
 * Holds impression thresholds, a visible percent and a visible duration, whose chained setters
 * keep the current value on invalid input.
 */
package app.impression;

public final class ImpressionConfig {
    public int visiblePercent = 50;
    public long visibleDurationMillis = 1000L;

    public final ImpressionConfig setVisibleDurationMillis(Long durationMillis) {
        // Null, zero or negative durations are ignored, so passing 0L keeps 1000.
        if (durationMillis != null && durationMillis > 0L) {
            this.visibleDurationMillis = durationMillis;
        }
        return this;
    }

    // values outside 1..100 are ignored
    public final ImpressionConfig setVisiblePercent(Integer percent) {
        if (percent != null && 1 <= percent && 100 >= percent) {
            this.visiblePercent = percent;
        }
        return this;
    }
}
