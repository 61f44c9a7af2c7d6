/*
 * The base type of algorithm samples; its extras map starts empty and is inherited by the face
 * samples.
 */
package com.dtf.toyger.base;

import java.util.HashMap;
import java.util.Map;

/**
 * A biometric sample the algorithm hands out; extras carries its named values (verifyMetaInfo).
 */
public class ToygerBiometricInfo {
    public Map<String, String> extras = new HashMap<>();
}
