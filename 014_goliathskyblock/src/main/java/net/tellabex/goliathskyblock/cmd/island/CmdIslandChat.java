/*
 * Switches the sender's chat mode to the next one given by ChatMode and tells them which mode is
 * now active.
 */
package net.tellabex.goliathskyblock.cmd.island;

import net.tellabex.goliathskyblock.cmd.IslandCommand;
import net.tellabex.goliathskyblock.cmd.req.ReqHasIsland;
import net.tellabex.goliathskyblock.entity.LangConf;
import net.tellabex.goliathskyblock.objects.ChatMode;

public class CmdIslandChat extends IslandCommand {

    // -------------------------------------------- //
    // CONSTRUCT
    // -------------------------------------------- //

    public CmdIslandChat() {
        // Description
        this.setDesc("Toggle chat mode between island/public chat.");

        // Requirements
        this.addRequirements(ReqHasIsland.get());
    }

    // -------------------------------------------- //
    // OVERRIDE
    // -------------------------------------------- //

    @Override
    public void perform() {
        ChatMode currentChatMode = senderAPlayer.getChatMode();
        // This command keeps no list of modes: the order comes only from getNext, and the new
        // mode's toString is the text the player sees in the message.
        ChatMode newChatMode = currentChatMode.getNext();

        senderAPlayer.setChatMode(newChatMode);

        senderAPlayer.msg(LangConf.get().msgIslandChatToggled, newChatMode.toString());
    }

}
