/*
 * Command argument type that turns a typed name into a configured ToolWrapper by looking it up in
 * Conf.toolWrappers. It offers the configured tool keys for tab completion.
 */
package net.tellabex.goliathtools.command.type;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.type.TypeAbstract;

import java.util.Collection;

import net.tellabex.goliathtools.entity.Conf;
import net.tellabex.goliathtools.entity.wrapper.ToolWrapper;

import org.bukkit.command.CommandSender;

public class TypeTool extends TypeAbstract<ToolWrapper>
{

   private static final TypeTool instance = new TypeTool();

   public static TypeTool get()
   {
      return TypeTool.instance;
   }

   public TypeTool()
   {
      super(ToolWrapper.class);
   }


   @Override
   public ToolWrapper read(String s, CommandSender commandSender) throws MassiveException
   {
      // The input is lowercased before the lookup, so a name matches only a lowercase map key. An
      // unknown name yields null.
      ToolWrapper toolWrapper = Conf.get().toolWrappers.getOrDefault(s.toLowerCase(), null);
      if (toolWrapper == null)
      {
         // Throwing here aborts the command and shows msgToolInvalidType to the sender.
         throw new MassiveException().addMsg(Conf.get().msgToolInvalidType);
      }

      return toolWrapper;
   }

   @Override
   public Collection<String> getTabList(CommandSender commandSender, String s)
   {
      // Completion lists every configured key and does not filter by the text typed so far.
      return Conf.get().getToolKeys();
   }
}
