package com.dtf.face.config;

import java.util.HashMap;

/**
 * The wish (spoken confirmation) flow's config; its presence selects that flow.
 */
public class WishConfig {

    /** The wish flow's texts by key (TextHelper.getWishString). */
    public HashMap<String, String> texts;
}
