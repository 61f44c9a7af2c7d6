package com.dtf.face.config;

/**
 * The wish (spoken confirmation) flow's config; its presence selects that flow.
 */
public class WishConfig {
}
