/*
 * Holds a piece of text and whether it is enabled, as public fields set by the constructor.
 */
package com.norvador.sjhw.model;

public class TextFlag {

    //文本
    public String text;
    //是否可用
    public boolean enabled;

    public TextFlag(String text, boolean enabled, int unavailableColorId) {
        this.text = text;
        this.enabled = enabled;
    }

}
