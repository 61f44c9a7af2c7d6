package com.zj.zjsdk.ad;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.zj.zjsdk.ZjSdk;

/**
 * Stand-in for the ZJ ad SDK's task wall: loads on creation, then gives a plain Fragment for each
 * page, its page name in the argument "page".
 */
public class ZjTaskAd {
    public ZjTaskAd(Activity activity, String posId, String userId, ZjTaskAdListener listener) {
        ZjSdk.load(posId, (code, message) -> listener.onZjAdError(new ZjAdError(code, message)), listener::onZjAdLoaded);
    }

    public Fragment loadCPAFragmentAd() {
        return page("cpa");
    }

    public Fragment loadCPLFragmentAd() {
        return page("cpl");
    }

    public Fragment loadHistoryFragmentAd() {
        return page("history");
    }

    private static Fragment page(String page) {
        Bundle args = new Bundle();
        args.putString("page", page);
        Fragment fragment = new Fragment();
        fragment.setArguments(args);
        return fragment;
    }
}
