/*
 * Public start and end offsets with an optional label, built from bounds, from a length, or from a
 * position plus label.
 */
package com.norvador.sjhw.model;

public class TextRange {
    public int start;
    public int end;
    public String label;

    public TextRange(int start, int position, int end) {
        this.start = start;
        this.end = end;
    }

    /**
     * For example, TextRange(5) gives start 0 and end 5.
     */
    public TextRange(int length) {
        this.start = 0;
        this.end = length;
    }

    /**
     * end stays 0 here, and only start and label are set.
     */
    public TextRange(int position, String text){
        this.start = position;
        this.label = text;
    }
}
