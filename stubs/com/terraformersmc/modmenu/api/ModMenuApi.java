// SUSTITUTO (stand-in) de Mod Menu: el punto de entrada "modmenu" de un mod.
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
    default ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> null;
    }
}
