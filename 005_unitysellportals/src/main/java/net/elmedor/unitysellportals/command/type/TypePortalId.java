/*
 * Command argument type that maps a typed id to a PortalItemWrapper from the config's
 * portalItemWrappers map, fails with the configured invalid-id message when the id is unknown, and
 * offers the map's keys for tab completion.
 */
package net.elmedor.unitysellportals.command.type;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.type.TypeAbstract;

import java.util.ArrayList;
import java.util.Collection;

import net.elmedor.unitysellportals.entity.Conf;
import net.elmedor.unitysellportals.entity.wrapper.PortalItemWrapper;

import org.bukkit.command.CommandSender;

public class TypePortalId extends TypeAbstract<PortalItemWrapper> {

    // -------------------------------------------- //
    // INSTANCE & CONSTRUCT
    // -------------------------------------------- //

    private static final TypePortalId instance = new TypePortalId();

    public static TypePortalId get() {
        return instance;
    }

    private TypePortalId() {
        super(PortalItemWrapper.class);
    }

    @Override
    public PortalItemWrapper read(String s, CommandSender commandSender) throws MassiveException {
        // The lookup is an exact key match; any miss gives null and so the error below.
        PortalItemWrapper portalItemWrapper = Conf.get().portalItemWrappers.getOrDefault(s, null);

        if(portalItemWrapper == null) throw new MassiveException().addMsg(Conf.get().msgInvalidPortalId);

        return portalItemWrapper;
    }

    @Override
    public Collection<String> getTabList(CommandSender commandSender, String s) {
        // The keys are copied into a new list, so the returned collection is separate from the
        // map's key view.
        return new ArrayList<>(Conf.get().portalItemWrappers.keySet());
    }
}
