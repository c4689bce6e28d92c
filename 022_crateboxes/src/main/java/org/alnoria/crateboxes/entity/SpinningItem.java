/*
 * Bundles everything needed for one item in a spin animation: its hologram, its item and text
 * lines, a starting radius, the prize it shows, and whether it is the final prize. All fields are
 * public and mutable.
 */
package org.alnoria.crateboxes.entity;

import com.gmail.filoghost.holographicdisplays.api.Hologram;
import com.gmail.filoghost.holographicdisplays.api.line.ItemLine;
import com.gmail.filoghost.holographicdisplays.api.line.TextLine;

public class SpinningItem {

    public Hologram hologram;
    public ItemLine itemLine;
    public TextLine textLine;
    public int initialRadius;
    public Prize prize;
    public boolean finalPrize;

    public SpinningItem(Hologram hologram, ItemLine itemLine, TextLine textLine, int initialRadius, Prize prize, boolean finalPrize) {
        this.hologram = hologram;
        this.itemLine = itemLine;
        this.textLine = textLine;
        this.initialRadius = initialRadius;
        this.prize = prize;
        this.finalPrize = finalPrize;
    }

}
