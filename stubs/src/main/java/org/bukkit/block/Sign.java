package org.bukkit.block;

/**
 * Stand-in for Bukkit's Sign: a sign block and its four lines (kept with the block).
 */
public class Sign extends BlockState {
    private final String[] lines;

    public Sign(Block block) {
        super(block);
        this.lines = block.tileState(() -> new String[] {"", "", "", ""}).clone();
    }

    public String[] getLines() { return lines.clone(); }
    public void setLine(int index, String line) { lines[index] = line; }

    @Override
    public boolean update(boolean force, boolean applyPhysics) {
        if (!super.update(force, applyPhysics)) return false;
        String[] stored = block.tileState(() -> new String[4]);
        System.arraycopy(lines, 0, stored, 0, 4);
        return true;
    }
}
