/*
 * Holds only a guide-page section, in the same shape as AndroidClientConfig's navi field.
 */
package com.dtf.face.config;

public class SolutionConfig {
    public NavigatePage navi;
}
