/*
 * Holds every flow's config plus an ordered list of flow names, and walks that list with a private
 * cursor that starts at 0. getCurrentProtocol maps the name at the cursor to its config.
 * getNextProtocol advances the cursor once per call, so it must be called in flow order. The
 * cursor never moves back.
 */
package com.dtf.face.config;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * The protocol's content. protocolNames, when it names more than one flow, makes a multi-protocol
 * run: each name is "androidClientConfig" (face flow) or "docConfig" (document flow), in the order
 * the flows run.
 */
public class ProtocolContent {
    public AndroidClientConfig androidClientConfig;
    public AndroidDocConfig docConfig;
    public SolutionConfig solutionConfig;
    public OSSConfig dtOSSConfig;
    public String token;
    public List<String> protocolNames;
    private int current;

    public boolean hasMultiProtocol() {
        return protocolNames != null && protocolNames.size() > 1;
    }

    public boolean hasNextProtocol() {
        // With names [androidClientConfig, docConfig], cursor 0 gives 1 < 2, which is true. After
        // one advance, 2 < 2 is false.
        return protocolNames != null && current + 1 < protocolNames.size();
    }

    /**
     * Excluded from serialization so fastjson does not write this derived value back as a
     * property.
     */
    @JSONField(serialize = false)
    public String getCurrentProtocolName() {
        return protocolNames != null && current < protocolNames.size() ? protocolNames.get(current) : null;
    }

    /**
     * The config of the current flow; null for an unknown name.
     */
    @JSONField(serialize = false)
    public Object getCurrentProtocol() {
        String name = getCurrentProtocolName();
        if ("androidClientConfig".equals(name)) {
            return androidClientConfig;
        }
        return "docConfig".equals(name) ? docConfig : null;
    }

    /**
     * Moves on to the next flow and returns its config; null, without moving, when there is none.
     */
    @JSONField(serialize = false)
    public Object getNextProtocol() {
        if (!hasNextProtocol()) {
            return null;
        }
        // The cursor moves before the lookup, so the returned config is the new current one.
        current++;
        return getCurrentProtocol();
    }
}
