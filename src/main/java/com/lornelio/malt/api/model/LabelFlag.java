/*
 * A label paired with an on or off flag, both public fields.
 */
package com.lornelio.malt.api.model;

public class LabelFlag {
    public String label;
    public boolean enabled;
}
