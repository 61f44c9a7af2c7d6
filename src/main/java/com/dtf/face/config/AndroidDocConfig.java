/*
 * Holds only the collection section; getColl returns the public field as is.
 */
package com.dtf.face.config;

/**
 * The document (OCR or NFC) flow's config.
 */
public class AndroidDocConfig {
    public Coll coll;

    public Coll getColl() {
        return coll;
    }
}
