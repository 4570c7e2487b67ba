package com.normevik.client;

import com.normevik.client.gui.NormeVikScreen;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

/**
 * Integracion con ModMenu para mostrar NormeVik en la lista de mods.
 * Al hacer clic en el boton de configuracion (engranaje) de ModMenu,
 * se abre directamente la pantalla de NormeVik.
 */
public class ModMenuIntegration implements ModMenuApi {
    
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> new NormeVikScreen(parent);
    }
}
