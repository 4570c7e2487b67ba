// SUSTITUTO (stand-in) de Sodium: el mod cliente, que da su único objeto de opciones.
package net.caffeinemc.mods.sodium.client;

import net.caffeinemc.mods.sodium.client.gui.SodiumOptions;

public class SodiumClientMod {
    private static SodiumOptions options;

    public static SodiumOptions options() {
        if (options == null) options = new SodiumOptions();
        return options;
    }
}
