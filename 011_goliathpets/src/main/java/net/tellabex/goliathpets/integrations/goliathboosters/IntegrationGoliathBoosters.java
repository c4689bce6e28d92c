/*
 * Singleton MassiveCore integration bound to the plugin named GoliathBoosters. It supplies the
 * money and token pet engines, which react to that plugin's booster events.
 */
package net.tellabex.goliathpets.integrations.goliathboosters;

import com.massivecraft.massivecore.Engine;
import com.massivecraft.massivecore.Integration;
import com.massivecraft.massivecore.util.MUtil;

import java.util.List;

public class IntegrationGoliathBoosters extends Integration {

    private static final IntegrationGoliathBoosters instance = new IntegrationGoliathBoosters();

    public static IntegrationGoliathBoosters get() {
        return instance;
    }
    
    private IntegrationGoliathBoosters() { this.setPluginName("GoliathBoosters"); }

    public List<Engine> getEngines() {
        return MUtil.list(MoneyPetEngine.get(), TokenPetEngine.get());
    }
}
