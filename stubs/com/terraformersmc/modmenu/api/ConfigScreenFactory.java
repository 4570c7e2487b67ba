// SUSTITUTO (stand-in) de Mod Menu: crea la pantalla de configuración de un mod.
package com.terraformersmc.modmenu.api;

import net.minecraft.class_437;

@FunctionalInterface
public interface ConfigScreenFactory<S extends class_437> {
    S create(class_437 parent);
}
