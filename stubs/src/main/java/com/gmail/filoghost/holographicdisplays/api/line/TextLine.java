package com.gmail.filoghost.holographicdisplays.api.line;

import com.gmail.filoghost.holographicdisplays.api.Hologram;

/**
 * Stand-in for HolographicDisplays' TextLine: a line of text.
 */
public class TextLine extends HologramLine {
    private String text;

    public TextLine(Hologram parent, String text) {
        super(parent);
        this.text = text;
    }

    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
}
