/*
 * Defines the root enchanter command, reached as ce, customenchant or enchanter, which opens an
 * EnchanterGui for players and carries the book, item and randombook subcommands for giving items.
 */
package net.tellabex.goliathenchants.command;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.MassiveCommand;

import net.tellabex.goliathenchants.command.customenchant.CmdCustomEnchantBook;
import net.tellabex.goliathenchants.command.customenchant.CmdCustomEnchantItem;
import net.tellabex.goliathenchants.command.customenchant.CmdCustomEnchantRandomBook;
import net.tellabex.goliathenchants.gui.EnchanterGui;

public class CustomEnchantCommand extends MassiveCommand
{

    public static CustomEnchantCommand get()
    {
        return instance;
    }

    private static final CustomEnchantCommand instance = new CustomEnchantCommand();

    // /ce
    private CustomEnchantCommand()
    {
        this.setAliases("ce", "customenchant", "enchanter");
        this.setDesc("Open the Enchanter GUI");

        // Children are matched by their own aliases, so /ce book runs CmdCustomEnchantBook and
        // never reaches perform below.
        this.addChild(new CmdCustomEnchantBook());
        this.addChild(new CmdCustomEnchantItem());
        this.addChild(new CmdCustomEnchantRandomBook());
    }

    @Override
    public void perform() throws MassiveException
    {
        // We can't run the GUI from the console
        if (this.senderIsConsole)
        {
            // Console has no player to show a GUI to, so it gets the base command behaviour
            // instead.
            super.perform();
        }
        else
        {
            new EnchanterGui(me).open();
        }
    }

}
