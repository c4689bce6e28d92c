/*
 * Immutable text for one scoreboard row, made of content with an optional prefix and suffix at a
 * score position. Two lines are equal when all four values match.
 */
package net.tellabex.goliathscoreboard.object;

public class ScoreboardLine {
    public final String prefix;
    public final String content;
    public final String suffix;
    public final int scoreboardPosition;

    /**
     * prefix, content and suffix must not be null, since hasTeam and equals call methods on them.
     */
    public ScoreboardLine(String prefix, String content, String suffix, int scoreboardPosition) {
        this.prefix = prefix;
        this.content = content;
        this.suffix = suffix;
        this.scoreboardPosition = scoreboardPosition;
    }

    /** A team is built only for a line with a prefix or a suffix to show around its content. */
    public boolean hasTeam() {
        return !(prefix.isEmpty() && suffix.isEmpty());
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ScoreboardLine)) return false;

        ScoreboardLine that = (ScoreboardLine)obj;

        return prefix.equals(that.prefix) &&
                content.equals(that.content) &&
                suffix.equals(that.suffix) &&
                scoreboardPosition == that.scoreboardPosition;
    }

    @Override
    public String toString() {
        // The quotes around each part show where it starts and ends, including empty parts.
        return "{prefix:'" + prefix + "', content:'" + content + "', suffix:'" + suffix + "', scoreboardPosition:" + scoreboardPosition + "}";
    }
}
