/*
 * Argument type that resolves a typed voucher key to its VoucherWrapper through the current
 * VoucherConf, and takes its completion list from VoucherConf too.
 */
package net.tellabex.goliathvouchers.command.type;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.type.TypeAbstract;

import java.util.Collection;

import net.tellabex.goliathvouchers.entity.Conf;
import net.tellabex.goliathvouchers.entity.VoucherConf;
import net.tellabex.goliathvouchers.entity.wrapper.VoucherWrapper;

import org.bukkit.command.CommandSender;

public class TypeVoucherWrapper extends TypeAbstract<VoucherWrapper> {

    // -------------------------------------------- //
    // Instance
    // -------------------------------------------- //

    private static final TypeVoucherWrapper instance = new TypeVoucherWrapper();
    public static TypeVoucherWrapper get() { return instance; }

    private TypeVoucherWrapper() {
        super(VoucherWrapper.class);
    }

    // -------------------------------------------- //
    // Read
    // -------------------------------------------- //

    @Override
    public VoucherWrapper read(String s, CommandSender commandSender) throws MassiveException {
        final VoucherWrapper voucher = VoucherConf.get().getVoucher(s);

        // An unknown key fails the command with the configured invalid-voucher message, so
        // perform() never receives a null wrapper from this type.
        if (voucher == null) {
            throw new MassiveException()
                    .addMsg(Conf.get().msgVoucherTypeInvalid);
        }

        return voucher;
    }

    @Override
    public Collection<String> getTabList(CommandSender commandSender, String s) {
        // The list is returned as VoucherConf supplies it; the typed text s is not used in this
        // method.
        return VoucherConf.get().getTabList();
    }
}
