/*
 * Holds the target name and the silent flag, and after parse() the player record found for that
 * target.
 */
package welsara;

// What BanCommand2 takes from its arguments before the ban task runs: the target's record and the overrides.
final class BanOptions {
    private final BanCommand2 command;
    private final String target;
    private final boolean silent;
    private Row template;
    private boolean failed;

    BanOptions(BanCommand2 command, CommandSender2 sender, String target, boolean silent) {
        this.command = command;
        this.target = target;
        this.silent = silent;
    }

    // Resolves the target to its player record; without one the command fails.
    public final BanOptions parse() {
        // parse must run before getTemplate and isFailed; until then the template is null and
        // failed is false.
        this.template = this.command.findRow(this.target);
        this.failed = this.template == null;
        return this;
    }

    public final boolean isFailed() {
        return this.failed;
    }

    public final Row getTemplate() {
        return this.template;
    }

    public final boolean isSilent() {
        return this.silent;
    }

    // No override: the ban keeps its own reason and duration.
    public final String getOverrideReason() {
        // The -1 from getOverrideDuration is not positive, so BanTask records an until of 0, a ban
        // with no end; a null reason becomes an empty one.
        return null;
    }

    public final int getOverrideDuration() {
        return -1;
    }

    public final String getExtraInfo() {
        return null;
    }
}
