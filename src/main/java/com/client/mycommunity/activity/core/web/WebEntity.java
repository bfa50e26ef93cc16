/*
 * Declares a serializable class whose method s writes a blank line to standard output.
 */
package com.client.mycommunity.activity.core.web;

import java.io.Serializable;

public class WebEntity implements Serializable {
    public void s(){
        System.out.println();
    }
}
