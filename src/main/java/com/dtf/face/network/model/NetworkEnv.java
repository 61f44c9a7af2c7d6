package com.dtf.face.network.model;

/**
 * The network environment the app sets for the verify service.
 */
public class NetworkEnv {

    /** The verify service's address (where ApiClient posts the init request). */
    public String url;
}
