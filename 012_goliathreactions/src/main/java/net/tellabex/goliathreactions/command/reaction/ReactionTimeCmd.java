/*
 * Subcommand that tells the sender how long remains until TaskReactionDelay's next scheduled
 * reaction, using the format string from Conf.
 */
package net.tellabex.goliathreactions.command.reaction;

import com.massivecraft.massivecore.command.MassiveCommand;
import com.massivecraft.massivecore.util.time.TimeUnit;
import com.massivecraft.massivecore.util.time.TimeUtil;

import net.tellabex.goliathreactions.entity.Conf;
import net.tellabex.goliathreactions.task.TaskReactionDelay;

public class ReactionTimeCmd extends MassiveCommand {
    public ReactionTimeCmd() {
        this.setAliases("time");
        this.setDesc("View the time till the next Reaction");
    }

    @Override
    public void perform() {
        long nextMs = TaskReactionDelay.get().getNextMs();
        long currentMs = System.currentTimeMillis();

        // Remaining time is nextMs minus now: with nextMs 1,060,000 and now 1,000,000 it formats
        // 60,000 ms and fills the %s in msgReactionTime.
        msg(Conf.get().msgReactionTime,
                TimeUtil.getFormattedTime(TimeUnit.MILLISECONDS, (nextMs - currentMs)));
    }
}
