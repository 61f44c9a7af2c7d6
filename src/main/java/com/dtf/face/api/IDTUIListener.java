package com.dtf.face.api;

/**
 * Listens to the verify UI; the app may set its own.
 */
public interface IDTUIListener {
}
