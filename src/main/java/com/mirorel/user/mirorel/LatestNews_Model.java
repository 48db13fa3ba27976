/*
 * One news item; toString returns the bare text that Rows_Adapter displays.
 */
package com.mirorel.user.mirorel;

public class LatestNews_Model {
    String text;

    @Override
    public String toString() {
        return text;
    }
}
