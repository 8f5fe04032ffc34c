/*
 * Robolectric tests that a template inflates its named layout into a FrameLayout root and that
 * RandomExpandStats draws each stat inside its TemplateExpand range, giving "0" for a range it
 * cannot use.
 */
package com.elravo.sdk.business.render.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import com.elravo.api.bean.TemplateExpand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TemplatesTest {

    /**
     * Builds the bean with ranges in setter order: star rate, download, reader, click.
     */
    private static TemplateExpand expand(String starRate, String downloadCount, String readerCount, String clickCount) {
        TemplateExpand expand = new TemplateExpand();
        expand.setStarRateRange(starRate);
        expand.setDownloadCountRange(downloadCount);
        expand.setReaderCountRange(readerCount);
        expand.setClickCountRange(clickCount);
        return expand;
    }

    @Test
    public void bottomBannerInflatesItsLayoutByName() {
        BottomBannerTemplate template = new BottomBannerTemplate(RuntimeEnvironment.getApplication());
        assertTrue(template.rootView instanceof FrameLayout);
    }

    @Test
    public void randomStatsStayInTheirRanges() {
        // Values are random, so 200 draws make a stray out-of-range value likely to show.
        for (int i = 0; i < 200; i++) {
            RandomExpandStats stats = new RandomExpandStats(expand("4,5", "1.5,3", "100,1000", "900,1000"));
            // The float stats may carry a comma as decimal separator, so it becomes a dot before
            // parsing.
            float starRate = Float.parseFloat(stats.starRate.replace(',', '.'));
            float downloadCount = Float.parseFloat(stats.downloadCount.replace(',', '.'));
            // Reader and click counts must be whole numbers; a decimal here throws and fails the
            // test.
            int readerCount = Integer.parseInt(stats.readerCount);
            int clickCount = Integer.parseInt(stats.clickCount);
            assertTrue(stats.starRate, starRate >= 4 && starRate <= 5);
            assertTrue(stats.downloadCount, downloadCount >= 1.5 && downloadCount <= 3);
            assertTrue(stats.readerCount, readerCount >= 100 && readerCount <= 1000);
            assertTrue(stats.clickCount, clickCount >= 900 && clickCount <= 1000);
        }
    }

    @Test
    public void emptyShortOrUnparsableRangesGiveZero() {
        // One unusable case per field: null, empty, a single number, and two non-numbers.
        RandomExpandStats stats = new RandomExpandStats(expand(null, "", "5", "a,b"));
        assertEquals("0", stats.starRate);
        assertEquals("0", stats.downloadCount);
        assertEquals("0", stats.readerCount);
        assertEquals("0", stats.clickCount);
    }
}
