/*
 * Holds one frame's face attributes: whether a face was seen, its quality and the current action.
 * toString serialises the public fields through fastjson.
 */
package com.dtf.toyger.base.face;

import com.alibaba.fastjson.JSON;
import com.dtf.toyger.base.ToygerAttr;

/**
 * A frame's face attributes; toString gives them as JSON.
 */
public class ToygerFaceAttr extends ToygerAttr {
    public boolean hasFace;
    public float quality;
    public String currentAction;

    public void setCurrentAction(String action) {
        this.currentAction = action;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
