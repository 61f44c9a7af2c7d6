/*
 * Drives page-flip scrolling as a state machine over ScrollState; subclasses supply hit testing,
 * flip start and drawing. A touch flip runs startManualScroll, then updateManualPosition while
 * dragging, then startAutoScroll, which decides whether the flip completes; beginScroll starts a
 * flip without a drag. Both set mAnimationStartTime to 0. The next updateAnimation call then
 * stamps the start time and duration, and getAnimationProgress turns elapsed time into pixels.
 * Page bitmaps come from mPageProvider through inline ad, decoration and ad renderers, or are
 * replaced by AdPageManager's ad bitmap. setLayout must precede beginScroll.
 */
package app.ui.pager.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;

import ads.AdBitmapRenderer;
import ads.AdPageManager;
import ads.FlipNotifier;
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

public abstract class PageScrollAnimator {

    public PageScrollAnimator(PageBitmapProvider pageProvider) {
        super();
        mPageProvider = pageProvider;
    }

    /**
     * A null layout is treated as horizontal in every axis check.
     */
    public FlipMode mLayout;

    public int mViewWidth;
    public int mViewHeight;
    public int mPageSpacing;

    public int mStartX;
    public int mStartY;
    public ScrollState mScrollState = ScrollState.NoScrolling;
    /**
     * -1 or 1 while a flip is set up and 0 after reset; its sign depends on flip mode and
     * direction.
     */
    public int mScrollDirection;

    /**
     * -1 after setLayout or reset means idle, 0 means armed and waiting for updateAnimation, and a
     * positive value is the time the animation began.
     */
    public long mAnimationStartTime;
    /**
     * Time for a full view width or height of travel; the progress speed is fixed by this value,
     * not by the computed duration.
     */
    public long mAnimationDurationLimit = 250;
    public long mAnimationDuration;
    /**
     * Last flip outcome recorded by updateAdState for reasons other than 4.
     */
    public boolean bPageShown = true;
    /**
     * Drag position at the moment the animation timing began.
     */
    public int mSavedStartX;
    public int mSavedStartY;

    public boolean isScrolling() {
        return mScrollState != ScrollState.NoScrolling;
    }

    /**
     * Updates the current position while scrolling manually.
     *
     * @param x x coordinate of the current position
     * @param y y coordinate of the current position
     */
    public void updateManualPosition(int x, int y) {
        // Positions arriving after startAutoScroll has switched to an animated state are ignored.
        if (mScrollState == ScrollState.ManualScrolling) {
            mCurrentX = x;
            mCurrentY = y;
        }
    }

    public void startManualScroll(int x, int y) {
        mScrollState = ScrollState.ManualScrolling;
        mStartX = x;
        // Current equals start, so the scroll offset begins at 0.
        mCurrentX = x;
        mStartY = y;
        mCurrentY = y;
        ReaderHost.requestRedraw();
    }

    public int mCurrentX;
    public int mCurrentY;

    public int getAnimationProgress(long now) {
        // Returns 0 while idle (-1) or while armed but not yet stamped (0).
        if (mAnimationStartTime <= 0)
            return 0;

        int progress;
        if (null == this.mLayout || mLayout.horizontal) {
            // Past the computed duration, the result is one pixel beyond the view size to signal
            // completion. Before that it grows at a fixed rate: with limit 250, width 1080 and 125
            // elapsed, progress is 540.
            if ((now - mAnimationStartTime) > mAnimationDuration)
                progress = mViewWidth + 1;
            else
                progress = (int) ((now - mAnimationStartTime) / (double) mAnimationDurationLimit * mViewWidth);
        }
        else {
            if ((now - mAnimationStartTime) > mAnimationDuration)
                progress = mViewHeight + 1;
            else
                progress = (int) ((now - mAnimationStartTime) / (double) mAnimationDurationLimit * mViewHeight);
        }
        return progress;
    }

    public void updateAnimation(long now) {
        // Only the first call after arming does any work; with a start time of -1 or one already
        // set, the call does nothing.
        if (mAnimationStartTime == 0) {
            mAnimationStartTime = now;
            mSavedStartX = mCurrentX;
            mSavedStartY = mCurrentY;
            int dis;
            if (null == this.mLayout || mLayout.horizontal) {
                dis = Math.abs(mCurrentX - mStartX);
                // A completing flip travels the rest of the view, while a cancelled one travels
                // back the dragged distance. With width 1000 and a 400 drag, a forward flip
                // travels 600 over a duration of 150, a backward one 400 over 100, so progress
                // reaches the travel distance just as the duration ends.
                if (mScrollState == ScrollState.AnimatedScrollingForward)
                    dis = mViewWidth - dis;
                mAnimationDuration = (long) ((double) dis / mViewWidth * mAnimationDurationLimit);
            }
            else {
                dis = Math.abs(mCurrentY - mStartY);
                if (mScrollState == ScrollState.AnimatedScrollingForward)
                    dis = mViewHeight - dis;
                mAnimationDuration = (long) ((double) dis / mViewHeight * mAnimationDurationLimit);
            }
        }
    }

    public int getScrollOffset(int x, int y, int start) {
        // Signed drag distance along the flip axis.
        if (mLayout == null || mLayout.horizontal)
            return x - mStartX;
        else
            return y - mStartY;
    }

    public void startAutoScroll(int x, int y, int start) {
        // if it is not manual scrolling currently, there is nothing to finish
        if (mScrollState != ScrollState.ManualScrolling) {
            return;
        }

        // if land on original page, no need to animate
        if (resolvePage(x, y) == FrameLogger.current) {
            return;
        }

        // Reached only from a manual drag that lands off the current page; arming at 0 lets
        // updateAnimation time the completion or the return.
        mAnimationStartTime = 0;

        int offset = getScrollOffset(x, y, start);

        DeviceService srv = DeviceService.getInstance();
        // Without a device service, the default density of 160 is used, which caps the threshold
        // at 80 pixels.
        int dpi = srv == null ? DisplayMetrics.DENSITY_DEFAULT : srv.getDisplayDPI();
        // The threshold is a third of the height in landscape or a quarter of the width otherwise,
        // capped at half the DPI. For 1080 by 1920 at 440 dpi it is min(270, 220) = 220, so a drag
        // longer than 220 completes the flip.
        int flipLimit = mViewWidth > mViewHeight ? mViewHeight / 3 : mViewWidth / 4;
        flipLimit = Math.min(flipLimit, dpi / 2);
        boolean forward = Math.abs(offset) > flipLimit;
        this.mScrollState = (forward ? ScrollState.AnimatedScrollingForward : ScrollState.AnimatedScrollingBackward);
        // For a previous-page drag the sign is inverted, so mScrollDirection is -1 for a
        // completing next-page flip or a cancelled previous-page one, and 1 for the other two
        // cases.
        forward = getPageDirection() == FrameLogger.previous ? !forward : forward;
        this.mScrollDirection = forward ? -1 : 1;
        this.updateAdState(getPageDirection(), forward, 4);
        ReaderHost.requestRedraw();
    }

    public abstract FrameLogger resolvePage(int x, int y);
    
    public void onScrollComplete() {}
    
    public final FrameLogger getPageDirection() {
        // Uses the latest manual position, so the answer follows the last updateManualPosition.
        return resolvePage(mCurrentX, mCurrentY);
    }

    public void setLayout(FlipMode layout, int viewWidth, int viewHeight, int pageSpacing) {
        mLayout = layout;
        mViewWidth = viewWidth;
        mViewHeight = viewHeight;
        mPageSpacing = pageSpacing;
        // A layout change cancels any animation timing by returning the start time to idle.
        mAnimationStartTime = -1;
    }

    public void beginScroll(FrameLogger dir, Integer startX, Integer startY, int start) {
        // Arms the animation and assumes the flip completes. mLayout must already be set, since
        // its ordinal is read unconditionally.
        mAnimationStartTime = 0;

        mScrollState = ScrollState.AnimatedScrollingForward;
        // the flip mode's ordinal decides which way the next page moves
        switch (mLayout.ordinal()) {
            // For ordinals 1 and 2 a next-page flip gets direction -1, for 0 and 3 it gets 1;
            // other ordinals keep the previous direction.
            case 1:
            case 2:
                if (dir == FrameLogger.next) {
                    mScrollDirection = -1;
                }
                else {
                    mScrollDirection = 1;
                }

                startPageScroll(startX, startY);
                break;
            case 0:
            case 3:
                if (dir == FrameLogger.next) {
                    mScrollDirection = 1;
                }
                else {
                    mScrollDirection = -1;
                }

                startPageScroll(startX, startY);
                break;
            default:
                startPageScroll(startX, startY);
        }
    }

    /**
     * Receives the possibly null start coordinates from beginScroll unchanged.
     */
    public abstract void startPageScroll(Integer fromX, Integer fromY);

    public PageBitmapProvider mPageProvider;

    public Bitmap getCurrentBitmap() {
        // The normal page path is taken only when no ad is pending or showing; a null provider
        // falls through to the ad bitmap.
        if (null != mPageProvider && !AdPageManager.getInstance().shouldShowAd() && !AdPageManager.getInstance().isShowingAd()) {
            // The bitmap passes through the inline ad, decoration and ad bitmap stages in that
            // order, each stage receiving the previous result.
            Bitmap fromBitmap = mPageProvider.getPageBitmap(FrameLogger.current);

            fromBitmap = InlineAdRenderer.getInstance().render(fromBitmap, FrameLogger.current);
            fromBitmap = PageDecorator.getInstance().decorate(fromBitmap, FrameLogger.current);
            fromBitmap = AdBitmapRenderer.getInstance().render(fromBitmap, FrameLogger.current);
            // Pending inline ads and decorator events are fired only after all three stages have
            // run.
            if (InlineAdRenderer.getInstance().hasPendingAd()) {
                InlineAdRenderer.getInstance().showPendingAd(2);
            }
            if (PageDecorator.getInstance().hasPendingEvent()) {
                PageDecorator.getInstance().firePendingEvent();
            }
            return fromBitmap;
        }
        // Otherwise an ad page is shown with reason 2 unless the host suppresses ads; the ad
        // bitmap is returned in either case.
        if (AdPageManager.getInstance().shouldShowAd() && !ReaderHost.isAdSuppressed()) {
            Log.d("adInside", "s4 : getBitmapFrom，show ad -> fromBitmap ");
            AdPageManager.getInstance().showAd(2);
        }
        return AdPageManager.getInstance().getAdBitmap();
    }

    public void updateAdState(FrameLogger page, boolean flipSuc, int alertReason) {
        AdScreen adScreen = ReaderHost.getAdScreen();
        if (null == adScreen) {
            return;
        }
        // A successful flip looks at the next ad page, a cancelled one at the previous ad page.
        AdPage adPage = adScreen.getAdPage(FrameLogger.next);
        if (!flipSuc) {
            adPage = adScreen.getAdPage(FrameLogger.previous);
        }
        // with reason 4 the shown state is kept and only a change is reported
        if (alertReason != 4) {
            this.bPageShown = flipSuc;
            AdPageManager.getInstance().setPageFlipped(flipSuc);
            FlipNotifier.notifyFlip(flipSuc);
        }
        else if (bPageShown ^ flipSuc) {
            AdPageManager.getInstance().setPageFlipped(flipSuc);
            FlipNotifier.notifyFlip(flipSuc);
        }
        // A report follows only when an ad page exists and the outcome agrees with bPageShown.
        // With reason 4 and bPageShown true, a cancelled flip notifies listeners but returns here
        // before reporting.
        if (null == adPage) {
            return;
        }
        if (bPageShown ^ flipSuc) {
            return;
        }
        // Settings can turn off the shown report, but the checkAd event is posted either way.
        if (!ReaderSettings.isAdReportDisabled()) {
            ReaderHost.reportAdShown(adPage.adData, AdPageManager.getInstance().getAdSlot(),true);
        }
        ReaderHost.postEvent("checkAd", ReaderHost.buildAdEvent(adPage.adData));
    }

    public Bitmap getNextBitmap() {
        // An upcoming ad page takes over the next frame, as does a missing provider.
        if (null == mPageProvider || AdPageManager.getInstance().hasAdPageNext()) {
            return AdPageManager.getInstance().getAdBitmap();
        }

        FrameLogger dir;
        // Flipping back while an ad is on screen reuses the current page instead of the previous
        // one.
        if (getPageDirection() == FrameLogger.previous && AdPageManager.getInstance().isShowingAd()) {
            dir = FrameLogger.current;
        } else {
            dir = getPageDirection();
        }
        // Same three-stage pipeline as getCurrentBitmap, but without firing pending events.
        Bitmap bmp = mPageProvider.getPageBitmap(dir);
        bmp = InlineAdRenderer.getInstance().render(bmp, dir);
        bmp = PageDecorator.getInstance().decorate(bmp, dir);
        bmp = AdBitmapRenderer.getInstance().render(bmp, dir);

        return bmp;
    }

    /**
     * Fills the background colour of the current page, then draws the page content.
     */
    public final synchronized void drawBackground(Canvas canvas) {
        // A null canvas skips the fill but is still passed to drawPageContent, so subclasses must
        // accept null.
        if (canvas != null) {
            PageEntry pageEntry = ReaderHost.getCurrentPageEntry();
            if (pageEntry != null) {
                ArgbColor bkColor = pageEntry.getStyle().theme.getBackgroundColor();
                if (bkColor != null)
                    canvas.drawColor(Color.argb(bkColor.alpha, bkColor.red, bkColor.green, bkColor.blue));
            }
        }
        drawPageContent(canvas);
    }

    public synchronized void reset() {
        // Back to idle: a start time of -1 makes getAnimationProgress return 0 and updateAnimation
        // do nothing until the animation is armed again.
        mScrollState = ScrollState.NoScrolling;
        mScrollDirection = 0;
        mAnimationStartTime = -1;
    }

    public abstract void drawPageContent(Canvas canvas);

}
