/*
 * Sets ReaderHost to print every event the animator posts, sets up DeviceService at xxhdpi and
 * places an ad page after the current page. The reader is laid out at 1080 by 1920, dragged 300 px
 * to the left and released; the animation is then stepped every 16 ms, roughly 60 frames a second,
 * printing progress until it passes the view width, and finally reset.
 */
package examples;

import java.util.Arrays;

import ads.AdPageManager;
import app.ui.pager.animation.PageScrollAnimatorTest.Reader;
import app.ui.reader.ad.page.AdPage;
import app.ui.reader.ad.page.AdScreen;
import app.ui.reader.layout.mode.FrameLogger;
import core.ReaderHost;
import platform.DeviceService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The reader's part for the page-flip animator: a drag to the left past the flip limit, released,
 * and the animation that completes the flip, frame by frame at 60 frames a second. The reader is
 * the tests' PageScrollAnimatorTest.Reader: a drag to the left lands on the next page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class PageFlipExample {

    @Test
    public void run() {
        ReaderHost.setListener((name, values) -> System.out.println("reader received " + name + Arrays.toString(values)));
        DeviceService.setUp(RuntimeEnvironment.getApplication());
        AdScreen screen = new AdScreen();
        screen.setAdPage(FrameLogger.next, new AdPage("ad on the next page"));
        ReaderHost.setAdScreen(screen);
        // With a null bitmap setAd leaves the ad not due, so shouldShowAd is false during this
        // flip.
        AdPageManager.getInstance().setAd(null, "slot 1");

        Reader reader = new Reader(null);
        // The view is 1080 px wide; the loop below ends once progress exceeds this width.
        reader.setLayout(null, 1080, 1920, 0);
        // The drag runs from x 900 to x 600, 300 px to the left, with a 10 px vertical drift.
        reader.startManualScroll(900, 800);
        reader.updateManualPosition(600, 810);
        reader.startAutoScroll(600, 810, 0);
        // At the xxhdpi qualifier the display density is 480 dpi.
        System.out.println("released after 300 px at " + DeviceService.getInstance().getDisplayDPI()
                + " dpi: " + reader.mScrollState + ", direction " + reader.mScrollDirection);
        // Frame times start at 1000 ms, and the printed time is relative to that start; the break
        // below is the loop's only exit.
        for (long now = 1000; ; now += 16) {
            reader.updateAnimation(now);
            int progress = reader.getAnimationProgress(now);
            System.out.println("frame at " + (now - 1000) + " ms: progress " + progress + " of " + reader.mViewWidth);
            if (progress > reader.mViewWidth) {
                break;
            }
        }
        reader.reset();
        System.out.println("after reset: scrolling " + reader.isScrolling());
    }
}
