/*
 * Robolectric tests with native graphics drive PageScrollAnimator through the Reader subclass,
 * which maps drag direction to a page and reports its hooks as events. ReaderHost's listener turns
 * each host call into a "name[values]" string in events, so tests can assert the order of redraws,
 * ad reports and scroll starts. The pages map supplies page bitmaps by FrameLogger. A scroll runs
 * through startManualScroll and updateManualPosition, then startAutoScroll or beginScroll, with
 * updateAnimation driving timed progress until reset(). setUp resets the static host, ad and
 * device state, because it outlives each test.
 */
package app.ui.pager.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import ads.AdBitmapRenderer;
import ads.AdPageManager;
import ads.InlineAdRenderer;
import app.ui.book.model.PageEntry;
import app.ui.reader.ad.page.AdPage;
import app.ui.reader.ad.page.AdScreen;
import app.ui.reader.layout.mode.FlipMode;
import app.ui.reader.layout.mode.FrameLogger;
import content.PageBitmapProvider;
import content.ReaderSettings;
import core.ReaderHost;
import decor.PageDecorator;
import platform.DeviceService;
import style.ArgbColor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PageScrollAnimatorTest {

    private final List<String> events = new ArrayList<>();
    /**
     * pages::get serves as the PageBitmapProvider, so a page never put is served as null.
     */
    private final Map<FrameLogger, Bitmap> pages = new EnumMap<>(FrameLogger.class);
    private final Reader reader = new Reader(pages::get);

    /**
     * The reader's part (PageFlipExample uses it too): a drag to the left lands on the next page, to
     * the right on the previous. Its own calls go to the reader's listener as events.
     */
    public static class Reader extends PageScrollAnimator {
        public Reader(PageBitmapProvider pages) {
            super(pages);
        }

        @Override
        public FrameLogger resolvePage(int x, int y) {
            int offset = getScrollOffset(x, y, 0);
            // A zero offset means no drag, which stays on the current page.
            return offset < 0 ? FrameLogger.next : offset > 0 ? FrameLogger.previous : FrameLogger.current;
        }

        @Override
        public void startPageScroll(Integer fromX, Integer fromY) {
            // beginScrollDirectionFollowsFlipMode counts these events to check that each
            // beginScroll starts a page scroll with its coordinates.
            ReaderHost.postEvent("startPageScroll", fromX, fromY);
        }

        @Override
        public void drawPageContent(Canvas canvas) {
            ReaderHost.postEvent("drawPageContent");
            // The red pixel at (0,0) is what the background test looks for on top of the theme
            // fill.
            if (canvas != null) {
                Paint paint = new Paint();
                paint.setColor(Color.RED);
                canvas.drawRect(0, 0, 1, 1, paint);
            }
        }
    }

    @Before
    public void setUp() {
        ReaderHost.setListener((name, values) -> events.add(name + Arrays.toString(values)));
        ReaderHost.setAdScreen(null);
        ReaderHost.setAdSuppressed(false);
        ReaderSettings.setAdReportDisabled(false);
        AdPageManager.getInstance().setAd(null, null);
        AdPageManager.getInstance().setAdPageNext(false);
        // Without a context DeviceService gives flipLimit its first limit of 80, which does not
        // follow screen density.
        DeviceService.setUp(null);
    }

    private static Bitmap solid(int color, int size) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    @Test
    public void dragThenAutoFinish() {
        // A 250 px leftward drag (800 to 550) resolves to the next page, so the auto scroll runs
        // forward with direction -1.
        reader.setLayout(null, 1080, 1920, 0);
        reader.startManualScroll(800, 500);
        reader.updateManualPosition(550, 510);
        reader.startAutoScroll(550, 510, 0);
        assertEquals(ScrollState.AnimatedScrollingForward, reader.mScrollState);
        assertEquals(-1, reader.mScrollDirection);
        // This later manual update leaves the saved start at 550, as asserted below.
        reader.updateManualPosition(0, 0);
        assertEquals(0, reader.getAnimationProgress(1000));
        // Progress counts from the first updateAnimation time: at 1100, 100 of the 192 ms have
        // passed, and 432 matches that share of the 830 px still to cover (1080 − 250).
        reader.updateAnimation(1000);
        reader.updateAnimation(1100);
        assertEquals(550, reader.mSavedStartX);
        assertEquals(192, reader.mAnimationDuration);
        assertEquals(432, reader.getAnimationProgress(1100));
        assertEquals(1081, reader.getAnimationProgress(1193));
        assertEquals(List.of("requestRedraw[]", "requestRedraw[]"), events);

        // reset() stops the scroll, sets the direction to 0 and the start time back to -1.
        reader.reset();
        assertFalse(reader.isScrolling());
        assertEquals(0, reader.mScrollDirection);
        assertEquals(-1, reader.mAnimationStartTime);

        // Back where the drag began: nothing changes and nothing is redrawn.
        reader.startManualScroll(800, 500);
        // Releasing at the drag's own start point leaves the scroll manual and unstarted, and the
        // event count stays at 3.
        reader.startAutoScroll(800, 500, 0);
        assertEquals(ScrollState.ManualScrolling, reader.mScrollState);
        assertEquals(-1, reader.mAnimationStartTime);
        assertEquals(3, events.size());

        // A drag short of the limit goes back over the distance dragged.
        reader.updateManualPosition(746, 500);
        reader.startAutoScroll(746, 500, 0);
        reader.updateAnimation(2000);
        assertEquals(ScrollState.AnimatedScrollingBackward, reader.mScrollState);
        assertEquals(1, reader.mScrollDirection);
        assertEquals(12, reader.mAnimationDuration);
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void flipLimit() {
        // With no device context the limit is 80 px; under xxhdpi with one it is 240 (80 times
        // density 3), and the smaller layouts give the lower values shown.
        assertLimit(null, 1080, 1920, 80);
        DeviceService.setUp(RuntimeEnvironment.getApplication());
        assertLimit(null, 1080, 1920, 240);
        assertLimit(null, 400, 800, 100);
        assertLimit(null, 800, 400, 133);
        assertLimit(FlipMode.Vertical, 400, 800, 100);
    }

    private void assertLimit(FlipMode mode, int width, int height, int limit) {
        // Each limit is tried on both sides: a drag of exactly the limit still springs back, and
        // one pixel more flips forward.
        for (int drag = limit; drag <= limit + 1; drag++) {
            reader.setLayout(mode, width, height, 0);
            reader.startManualScroll(1000, 1000);
            // Null and horizontal modes drag along x; other modes keep x at 1000, so the next line
            // drags along y instead.
            int x = mode == null || mode.horizontal ? 1000 - drag : 1000;
            int y = x == 1000 ? 1000 - drag : 1000;
            reader.updateManualPosition(x, y);
            reader.startAutoScroll(x, y, 0);
            assertEquals(drag > limit ? ScrollState.AnimatedScrollingForward
                    : ScrollState.AnimatedScrollingBackward, reader.mScrollState);
        }
    }

    @Test
    public void beginScrollDirectionFollowsFlipMode() {
        // The expected next-page direction is indexed by FlipMode ordinal, and the previous page
        // always gets the opposite sign; the table assumes four modes in declaration order.
        int[] next = {1, -1, -1, 1};
        for (FlipMode mode : FlipMode.values()) {
            reader.setLayout(mode, 1080, 1920, 0);
            reader.beginScroll(FrameLogger.next, 5, 6, 0);
            assertEquals(next[mode.ordinal()], reader.mScrollDirection);
            reader.beginScroll(FrameLogger.previous, 5, 6, 0);
            assertEquals(-next[mode.ordinal()], reader.mScrollDirection);
            assertEquals(ScrollState.AnimatedScrollingForward, reader.mScrollState);
            // beginScroll goes straight to forward animation with start time 0 and skips the
            // manual phase.
            assertEquals(0, reader.mAnimationStartTime);
        }
        // Two beginScroll calls in each of the four modes give eight startPageScroll events.
        assertEquals(8, events.stream().filter("startPageScroll[5, 6]"::equals).count());
    }

    @Test
    public void bitmapsPassThroughTheRenderersInOrder() {
        pages.put(FrameLogger.current, solid(Color.WHITE, 4));
        // Overlays of 3, 2 and 1 px are drawn from the top-left over the 4 px page, so each
        // diagonal pixel shows the topmost overlay that covers it, proving the order inline ad,
        // decorator, ad bitmap.
        InlineAdRenderer.getInstance().setOverlay(FrameLogger.current, solid(Color.RED, 3));
        PageDecorator.getInstance().setOverlay(FrameLogger.current, solid(Color.GREEN, 2));
        AdBitmapRenderer.getInstance().setOverlay(FrameLogger.current, solid(Color.BLUE, 1));
        Bitmap page = reader.getCurrentBitmap();
        assertEquals(Color.BLUE, page.getPixel(0, 0));
        assertEquals(Color.GREEN, page.getPixel(1, 1));
        assertEquals(Color.RED, page.getPixel(2, 2));
        assertEquals(Color.WHITE, page.getPixel(3, 3));
        assertEquals(List.of("showPendingAd[current, 2]", "firePendingEvent[current]"), events);

        Bitmap ad = solid(Color.BLACK, 1);
        // Across three calls, one with ads suppressed and two without, the ad bitmap is returned
        // each time and exactly one showAd[2] event is posted.
        AdPageManager.getInstance().setAd(ad, "slot");
        ReaderHost.setAdSuppressed(true);
        assertSame(ad, reader.getCurrentBitmap());
        ReaderHost.setAdSuppressed(false);
        assertSame(ad, reader.getCurrentBitmap());
        assertSame(ad, reader.getCurrentBitmap());
        assertEquals(List.of("showAd[2]"), events.subList(2, events.size()));

        // Moving back while the ad shows draws the current page, not the previous one.
        reader.setLayout(null, 1080, 1920, 0);
        reader.startManualScroll(0, 0);
        reader.updateManualPosition(10, 0);
        // A 10 px rightward drag targets the previous page, yet with an ad set the current
        // composite with its blue corner comes back; without an ad the missing previous page gives
        // null, and with the ad marked as the next page the ad itself comes back.
        assertEquals(Color.BLUE, reader.getNextBitmap().getPixel(0, 0));
        AdPageManager.getInstance().setAd(null, null);
        assertNull(reader.getNextBitmap());
        AdPageManager.getInstance().setAd(ad, null);
        AdPageManager.getInstance().setAdPageNext(true);
        assertSame(ad, reader.getNextBitmap());
    }

    @Test
    public void updateAdStateReportsFlipsAndTheAdShown() {
        AdScreen screen = new AdScreen();
        screen.setAdPage(FrameLogger.next, new AdPage("adNext"));
        ReaderHost.setAdScreen(screen);
        AdPageManager.getInstance().setAd(null, "slot");
        // Four calls give six events: reportAdShown appears once, ahead of the flip notices, and
        // each checkAd carries the AdPage set for next.
        reader.updateAdState(FrameLogger.next, true, 4);
        reader.updateAdState(FrameLogger.next, false, 4);
        ReaderSettings.setAdReportDisabled(true);
        reader.updateAdState(FrameLogger.next, true, 4);
        reader.updateAdState(FrameLogger.next, true, 1);
        assertEquals(List.of("reportAdShown[adNext, slot, true]", "checkAd[{adData=adNext}]",
                "notifyFlip[false]", "checkAd[{adData=adNext}]",
                "notifyFlip[true]", "checkAd[{adData=adNext}]"), events);
    }

    @Test
    public void drawBackgroundFillsThemeColourThenDrawsContent() {
        // The theme colour must come out as opaque blue across the bitmap, with drawPageContent
        // then painting the red top-left pixel.
        ReaderHost.setCurrentPageEntry(new PageEntry(new PageEntry.Style(
                new PageEntry.Theme(new ArgbColor(255, 0, 0, 255)))));
        Bitmap bitmap = solid(Color.WHITE, 2);
        reader.drawBackground(new Canvas(bitmap));
        assertEquals(Color.BLUE, bitmap.getPixel(1, 1));
        assertEquals(Color.RED, bitmap.getPixel(0, 0));
        // With a null canvas drawPageContent still runs, which gives the second event.
        reader.drawBackground(null);
        assertEquals(List.of("drawPageContent[]", "drawPageContent[]"), events);
    }
}
