package com.dtf.face.config;

/**
 * The wish (spoken confirmation) flow's config; its presence selects that flow.
 */
public class WishConfig {

    /** The wish flow's texts by key (TextHelper.getWishString). */
    public java.util.HashMap<String, String> texts;
}
