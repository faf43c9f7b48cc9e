/*
 * Time constants in seconds, plus conversions between seconds and pixels built from two dimension
 * resources. Resource 2131165653 is counted once per quarter hour left over within an hour, and
 * 2131165648 once per full hour.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

@KeepAnnotation
public final class TimeConstants {
    private static final int ONE_HOUR = 3600;
    private static final int QUARTER_HOUR = 900;
    private static final int ONE_DAY = 86400;

    public static final Companion COMPANION = new Companion(null);

    public static final int getOneHour() {
        return ONE_HOUR;
    }

    public static final int getQuarterHour() {
        return QUARTER_HOUR;
    }

    @KeepAnnotation
    public static final class Companion {
        /**
         * Counts whole quarter hours: 4500 seconds is 5 quarters, giving 1 of the quarter dimen (5
         * % 4) plus 1 of the hour dimen (5 / 4).
         */
        public final float getPixelsForTime(int n) {
            return
                    (float)(n / QUARTER_HOUR % 4 * ResourceUtils
                            .getDimen(2131165653)
                                            + n / QUARTER_HOUR / 4
                                            * ResourceUtils.getDimen(2131165648));
        }

        public final float floorToQuarterHour(int n) {
            // Integer division truncates toward zero: 1000 becomes 900, and -100 becomes 0.
            return n / QUARTER_HOUR * QUARTER_HOUR;
        }

        /**
         * Converts a pixel length back to seconds. With dimens of 60 and 240, n = 300 gives n2 =
         * 240 and n3 = 1, so the result is 3600 + (60 / 60) * 900 = 4500.
         */
        public final int durationToPixels(int n) {
            if (n <= ResourceUtils.getDimen(2131165648)) {
                return
                        n / ResourceUtils.getDimen(2131165653)
                                * QUARTER_HOUR;
            } else {
                int n2 = n / ResourceUtils.getDimen(2131165648)
                        * ResourceUtils.getDimen(2131165648);
                int n3 = n2 / ResourceUtils.getDimen(2131165648);
                return
                        n3 * ONE_HOUR + (n - n2)
                                / ResourceUtils.getDimen(2131165653)
                                * QUARTER_HOUR;
            }
        }

        public final int getOneHour() {
            return TimeConstants.getOneHour();
        }

        public final int getQuarterHour() {
            return TimeConstants.getQuarterHour();
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
