/*
 * Builds a plugin's SubCommand handlers and indexes them by name so that dispatch can route a name
 * plus its arguments to one handler. The handler collection is filled by a field initializer after
 * the superclass constructor returns, and the constructor then copies it into the name map. One
 * static int array is shared by all instances. While that array is non-null, dispatch does nothing
 * and registration stops after the first handler.
 */
package welsara;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

abstract class HandlerRegistry
extends ToggleableTask {
    /**
     * Field initializers run before the constructor body, so this is already filled when
     * registerHandlers runs.
     */
    private final transient Collection handlers = this.createHandlers();
    /**
     * HashMap.put replaces an existing entry, so if two handlers share a name, the one registered
     * later wins.
     */
    private final transient Map byName = new HashMap();
    private static transient int[] flags;

    static {
        while (HandlerRegistry.class.getName().length() != 23);
        if (HandlerRegistry.getFlags() != null) {
            HandlerRegistry.setFlags(new int[3]);
        }
        Object object = null;
        while (HandlerRegistry.class.getSimpleName().length() + 154 != 169);
    }

    public HandlerRegistry(PluginContext pluginContext) {
        super(pluginContext);
        this.registerHandlers();
    }

    public Collection createHandlers() {
        HandlerRegistry.getFlags();
        try {
            // Each SubCommand type is created through a constructor that takes a PluginContext,
            // with this.owner passed as the argument.
            List list = this.owner.getClassFinder().createInstances(SubCommand.class, new Class[]{PluginContext.class}, this.owner);
            if (ToggleableTask.isMarked()) {
                HandlerRegistry.setFlags(new int[4]);
            }
            return list;
        }
        catch (IllegalStateException illegalStateException) {
            throw illegalStateException;
        }
    }

    public void invoke(SubCommand subCommand, CommandSender2 commandSender2, String ... arrstring) {
        subCommand.dispatch(commandSender2, arrstring);
    }

    /**
     * The first string picks the handler and the rest are passed on. For example, dispatch(sender,
     * "reload", "a") calls the "reload" handler with ["a"]. An unknown name returns quietly.
     */
    public void dispatch(CommandSender2 commandSender2, String string, String ... arrstring) {
        int[] arrn = HandlerRegistry.getFlags();
        SubCommand subCommand = this.getHandler(string);
        try {
            if (arrn != null) return;
            if (subCommand == null) return;
            this.invoke(subCommand, commandSender2, arrstring);
            return;
        }
        catch (IllegalStateException illegalStateException) {
            throw illegalStateException;
        }
    }

    /**
     * Returns null for a name that was never registered.
     */
    public final SubCommand getHandler(String string) {
        return (SubCommand)this.byName.get(string);
    }

    public final Collection getHandlers() {
        return this.handlers;
    }

    final void registerHandlers() {
        Collection collection = this.handlers;
        int[] arrn = HandlerRegistry.getFlags();
        Map map = this.byName;
        // With no flags set, a null handler collection is an error rather than an empty registry.
        if (arrn == null) {
            if (collection == null) {
                Diagnostics.mark();
                throw new IllegalStateException();
            }
        }
        for (SubCommand subCommand : (Collection<SubCommand>)collection) {
            map.put(subCommand.getName(), subCommand);
            // When flags are set, only the first handler is registered. The marked state is then
            // set to the opposite of the checked state.
            if (arrn == null) continue;
            boolean bl;
            try {
                bl = !ToggleableTask.isChecked();
            }
            catch (IllegalStateException illegalStateException) {
                Diagnostics.mark();
                throw illegalStateException;
            }
            ToggleableTask.setMarked(bl);
            break;
        }
    }

    public static final void setFlags(int ... arrn) {
        flags = arrn;
    }

    public static final int[] getFlags() {
        return flags;
    }
}
