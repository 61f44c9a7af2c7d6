package com.dtf.face.network.model;

/**
 * The network environment the app sets for the verify service.
 */
public class NetworkEnv {
}
