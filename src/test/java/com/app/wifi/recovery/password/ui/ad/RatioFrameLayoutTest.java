/*
 * Measures RatioFrameLayout under fixed specs and checks the result. When exactly one side is
 * exact, the other side comes from the ratio applied to the size inside the padding, and the
 * padding is then added back. With a ratio of 0, or with both sides exact, it must measure like a
 * plain FrameLayout.
 */
package com.app.wifi.recovery.password.ui.ad;

import static org.junit.Assert.assertEquals;

import android.view.View.MeasureSpec;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RatioFrameLayoutTest {

    private static FrameLayout measure(FrameLayout layout, int widthSpec, int heightSpec) {
        // Padding of 10 left and right and 4 top and 6 bottom gives 20 across and 10 down, the
        // amounts the expected sizes add back.
        layout.setPadding(10, 4, 10, 6);
        layout.measure(widthSpec, heightSpec);
        return layout;
    }

    private static RatioFrameLayout ratio(float ratio) {
        RatioFrameLayout layout = new RatioFrameLayout(RuntimeEnvironment.getApplication());
        layout.setRatio(ratio);
        return layout;
    }

    private static int exactly(int size) {
        return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
    }

    /**
     * A limit of 1000 is above every derived size here, so it never clips the result.
     */
    private static int atMost(int size) {
        return MeasureSpec.makeMeasureSpec(size, MeasureSpec.AT_MOST);
    }

    @Test
    public void exactWidthGivesTheHeight() {
        // 300 / 1.6 = 187.5 rounds to 188, plus the top and bottom padding.
        FrameLayout layout = measure(ratio(1.6f), exactly(320), atMost(1000));
        assertEquals(320, layout.getMeasuredWidth());
        assertEquals(198, layout.getMeasuredHeight());
    }

    @Test
    public void exactHeightGivesTheWidth() {
        // 100 * 1.6 = 160, plus the left and right padding.
        FrameLayout layout = measure(ratio(1.6f), atMost(1000), exactly(110));
        assertEquals(180, layout.getMeasuredWidth());
        assertEquals(110, layout.getMeasuredHeight());
    }

    @Test
    public void specsPassThroughWithoutRatioOrWithBothSidesExact() {
        FrameLayout plain = measure(new FrameLayout(RuntimeEnvironment.getApplication()), exactly(320), atMost(1000));
        // A ratio of 0 is compared against a plain FrameLayout under the same specs rather than
        // against fixed numbers.
        FrameLayout noRatio = measure(ratio(0), exactly(320), atMost(1000));
        assertEquals(plain.getMeasuredWidth(), noRatio.getMeasuredWidth());
        assertEquals(plain.getMeasuredHeight(), noRatio.getMeasuredHeight());

        // The ratio alone would give 200 inside plus 10 padding, 210 high, but both exact sizes
        // are kept as given.
        FrameLayout bothExact = measure(ratio(1.6f), exactly(320), exactly(500));
        assertEquals(320, bothExact.getMeasuredWidth());
        assertEquals(500, bothExact.getMeasuredHeight());
    }
}
