package org.bukkit;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Bukkit's FireworkEffect: the colours, fade colours, shape, trail and flicker of a firework's burst.
 */
public final class FireworkEffect {
    public enum Type { BALL, BALL_LARGE, STAR, BURST, CREEPER }

    private final Type type;
    private final List<Color> colors, fadeColors;
    private final boolean trail, flicker;

    private FireworkEffect(Type type, List<Color> colors, List<Color> fadeColors, boolean trail, boolean flicker) {
        this.type = type;
        this.colors = colors;
        this.fadeColors = fadeColors;
        this.trail = trail;
        this.flicker = flicker;
    }

    public static Builder builder() { return new Builder(); }

    public Type getType() { return type; }

    public static final class Builder {
        private Type type = Type.BALL;
        private final List<Color> colors = new ArrayList<>(), fadeColors = new ArrayList<>();
        private boolean trail, flicker;

        public Builder with(Type type) { this.type = type; return this; }
        public Builder withColor(Color color) { colors.add(color); return this; }
        public Builder withFade(Color color) { fadeColors.add(color); return this; }
        public Builder trail(boolean trail) { this.trail = trail; return this; }
        public Builder flicker(boolean flicker) { this.flicker = flicker; return this; }

        /**
         * No colour is required here, unlike Bukkit, where building an effect without any colour
         * throws IllegalStateException.
         */
        public FireworkEffect build() {
            return new FireworkEffect(type, new ArrayList<>(colors), new ArrayList<>(fadeColors), trail, flicker);
        }
    }
}
