/*
 * A single shared instance that the reader and the flip code consult: setAd makes an ad due when
 * it has a bitmap, showAd turns a due ad into a showing one and posts a showAd event, and the
 * next-page and flipped flags are set from outside.
 */
package ads;

import android.graphics.Bitmap;

import core.ReaderHost;

/**
 * The ad page: its bitmap and slot, handed in by the reader, whether it is due, showing or next, and
 * whether the last flip completed.
 */
public class AdPageManager {

    private static final AdPageManager sInstance = new AdPageManager();

    private Bitmap mAdBitmap;
    private Object mAdSlot;
    private boolean mAdDue;
    private boolean mShowingAd;
    private boolean mAdPageNext;
    private boolean mPageFlipped;

    public static AdPageManager getInstance() {
        return sInstance;
    }

    /** Hands in an ad page, which is then due; a null bitmap takes the ad away. */
    public void setAd(Bitmap bitmap, Object slot) {
        mAdBitmap = bitmap;
        mAdSlot = slot;
        // An ad is due only with a non-null bitmap; setAd(null, slot) keeps the slot but leaves
        // nothing due.
        mAdDue = bitmap != null;
        // A new ad is never showing yet, even if the previous one was.
        mShowingAd = false;
    }

    public void setAdPageNext(boolean next) {
        mAdPageNext = next;
    }

    public boolean shouldShowAd() {
        return mAdDue;
    }

    public boolean isShowingAd() {
        return mShowingAd;
    }

    public boolean hasAdPageNext() {
        return mAdPageNext;
    }

    /** The due ad is shown from now on. */
    public void showAd(int reason) {
        // One-shot: after showAd, shouldShowAd is false until setAd hands in another bitmap.
        mAdDue = false;
        mShowingAd = true;
        ReaderHost.postEvent("showAd", reason);
    }

    public Bitmap getAdBitmap() {
        return mAdBitmap;
    }

    public Object getAdSlot() {
        return mAdSlot;
    }

    public void setPageFlipped(boolean flipped) {
        mPageFlipped = flipped;
    }
}
