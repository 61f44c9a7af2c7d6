/*
 * Lets the running flow report its own name and hand control to a named next flow, passing an
 * error message and a map of values.
 */
package com.dtf.face.verify;

import android.content.Context;

import java.util.Map;

/**
 * Chains one flow into the next in a multi-protocol run.
 */
public interface IFlowCheck {
    String getCurrentFlow();

    boolean gotoNextFlow(Context context, String nextFlow, String errorMsg, Map<String, Object> bundle);
}
