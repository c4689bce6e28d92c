/*
 * Entry point of the koth plugin: the constructor publishes the instance for the static get(), and
 * enabling hands activation of every part to MassiveCore's activateAuto.
 */
package org.alnoria.koth;

import com.massivecraft.massivecore.MassivePlugin;

/**
 * Activates the colls, tasks and integrations of this package.
 */
public final class KothPlugin extends MassivePlugin {

    private static KothPlugin i;

    public KothPlugin() {
        KothPlugin.i = this;
    }

    public static KothPlugin get() {
        return i;
    }

    // -------------------------------------------- //
    // OVERRIDE
    // -------------------------------------------- //

    @Override
    public void onEnableInner() {
        this.activateAuto();
    }

}
