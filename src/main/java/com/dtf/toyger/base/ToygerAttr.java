package com.dtf.toyger.base;

/**
 * Attributes the engine reports for one frame.
 */
public class ToygerAttr {
}
