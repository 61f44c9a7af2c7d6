/*
 * Adds prompt and step codes to the base state. d_2 copies both codes into the bundle of message
 * 904.
 */
package com.dtf.toyger.base.face;

import faceverify.s_2;

/**
 * The face state of one frame: messageCode is the prompt code (24 a quality error),
 * staticMessage the step the algorithm is in (6 photinus).
 */
public class ToygerFaceState extends s_2 {
    public int messageCode;
    public int staticMessage;
}
