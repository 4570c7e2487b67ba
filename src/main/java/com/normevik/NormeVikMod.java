package com.normevik;

import com.normevik.client.gui.NormeVikScreen;
import com.normevik.client.gui.widget.AetherButtonWidget;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.class_2561;
import net.minecraft.class_339;
import net.minecraft.class_429;
import net.minecraft.class_446;
import net.minecraft.class_7919;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Clase principal del mod NormeVik.
 * 
 * NormeVik es un optimizador elegante de rendimiento para Minecraft Java con Fabric y Sodium.
 * Permite al jugador elegir entre perfiles de optimizacion segun su cantidad de RAM.
 */
public class NormeVikMod implements ClientModInitializer {
    
    public static final String MOD_ID = "normevik";
    public static final String MOD_NAME = "NormeVik";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_NAME);

    @Override
    public void onInitializeClient() {
        LOGGER.info("[NormeVik] Inicializando NormeVik - Optimizador elegante para Sodium");
        
        // Cargar configuracion guardada
        com.normevik.config.NormeVikConfig.load();
        
        // Auto-aplicar perfil guardado al mundo mediante un tick único diferido,
        // una sola vez, cuando ya existen options y world.
        if (com.normevik.config.NormeVikConfig.getInstance().isAutoApplyOnStartup()) {
            LOGGER.info("[NormeVik] Auto-aplicando perfil guardado al iniciar (diferido)...");
            // Lambdas can only capture effectively final locals, so a one-element array serves as
            // the mutable "already applied" flag.
            final boolean[] applied = {false};
            net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents.END_CLIENT_TICK.register(client -> {
                // The listener stays registered for the whole session; after the first run this
                // early return is all it does.
                if (applied[0]) return;
                // Ticks before these fields are set are skipped without touching the flag, so the
                // apply waits for the first tick where both are non-null.
                if (client == null || client.field_1690 == null || client.field_1687 == null) return;
                try {
                    // The flag is set before applying, so a throw inside apply cannot make it
                    // retry on every later tick.
                    applied[0] = true;
                    com.normevik.config.RamProfile last = com.normevik.config.NormeVikConfig.getInstance().getLastAppliedProfile();
                    com.normevik.hardware.HardwareInfo info = com.normevik.hardware.HardwareInfo.detect();
                    com.normevik.config.OptimizationApplier.apply(last, info);
                    LOGGER.info("[NormeVik] Auto-aplicado perfil {} al entrar al mundo", last.getDisplayName());
                } catch (Throwable t) {
                    LOGGER.error("[NormeVik] Error en auto-apply", t);
                    applied[0] = true;
                }
            });
        }
        
        // Inyectar botón en la pantalla de OPCIONES DE VIDEO (VideoOptionsScreen)
        // mediante eventos de pantalla.
        net.fabricmc.fabric.api.client.screen.v1.ScreenEvents.AFTER_INIT.register((client, screen, scaledWidth, scaledHeight) -> {
            // Detectar si es la pantalla de video, sea vanilla o Sodium
            // check reflective por nombre para cubrir implementaciones/renombrados de Sodium
            boolean isVanillaVideo = screen instanceof class_446;
            boolean isSodiumVideo = false;
            String screenClassName = screen.getClass().getName();
            if (screenClassName != null && screenClassName.toLowerCase().contains("sodium")) {
                // nombres típicos: VideoSettingsScreen o SodiumOptions,
                // o clases con simple name similar dentro de un paquete gui
                if (screenClassName.contains("VideoSettingsScreen") || screenClassName.contains("SodiumOptions")) {
                    isSodiumVideo = true;
                } else if (screenClassName.contains("gui") && screen.getClass().getSimpleName().toLowerCase().contains("video")) {
                    isSodiumVideo = true;
                }
            }

            // Fallback adicional intentando Class.forName para clases conocidas de Sodium
            if (!isSodiumVideo) {
                try {
                    // This runs on every screen init that the name checks did not match. Catching
                    // Throwable covers the class being absent as well as linkage errors.
                    Class<?> sodiumCls = Class.forName("net.caffeinemc.mods.sodium.client.gui.VideoSettingsScreen");
                    if (sodiumCls.isInstance(screen)) isSodiumVideo = true;
                } catch (Throwable ignored) {}
            }

            // Si ya existe un botón etiquetado, no reinyectar
            if (isVanillaVideo || isSodiumVideo) {
                try {
                    // The button is matched by its label text, so renaming "NormeVik" in the label
                    // breaks this guard. The return leaves the whole callback, so the class_429
                    // branch below is skipped too.
                    for (class_339 btn : net.fabricmc.fabric.api.client.screen.v1.Screens.getButtons(screen)) {
                        if (btn.method_25369().getString().contains("NormeVik")) {
                            return; // Ya existe, no agregar de nuevo
                        }
                    }

                    int btnW = 110;
                    int btnH = 20;
                    int x, y;

                    if (isSodiumVideo) {
                        // Colocar en la fila inferior izquierda
                        x = 12;
                        // 26 is the 20 px button height plus a 6 px bottom margin, so a scaled
                        // height of 240 gives y = 214.
                        y = scaledHeight - 26;
                    } else {
                        // Esquina superior derecha para pantallas de video genéricas
                        x = Math.max(6, scaledWidth - btnW - 8);
                        y = 6;
                    }

                    AetherButtonWidget btn = new AetherButtonWidget(x, y, btnW, btnH, class_2561.method_43470("✦ NormeVik"),
                        action -> {
                            // Errors while opening are logged instead of propagating out of the
                            // click handler.
                            try {
                                client.method_1507(new NormeVikScreen(screen));
                            } catch (Throwable t) {
                                LOGGER.error("[NormeVik] Error abriendo NormeVikScreen", t);
                            }
                        }, false, false);

                    // Tooltip ligero
                    btn.method_47400(class_7919.method_47407(class_2561.method_43470("Abrir NormeVik — optimización por RAM")));

                    // Adding to this list is what makes the button appear on the screen.
                    net.fabricmc.fabric.api.client.screen.v1.Screens.getButtons(screen).add(btn);
                    LOGGER.info("[NormeVik] Botón inyectado en {} via ScreenEvents ({}x{} -> {},{})",
                        isSodiumVideo ? "Sodium VideoSettingsScreen" : "VideoOptionsScreen", scaledWidth, scaledHeight, x, y);
                } catch (Throwable t) {
                    // Any failure is logged and swallowed, so the video screen still opens without
                    // the button.
                    LOGGER.error("[NormeVik] Fallo inyectando botón via ScreenEvents - no crítico", t);
                }
            }

            // Fallback: en la pantalla de Opciones generales (OptionsScreen)
            if (screen instanceof class_429) {
                try {
                    for (class_339 btn : net.fabricmc.fabric.api.client.screen.v1.Screens.getButtons(screen)) {
                        if (btn.method_25369().getString().contains("NormeVik")) {
                            return;
                        }
                    }

                    int btnW = 110;
                    int btnH = 20;
                    // 112 is the 110 px width plus 2 px. There is no clamp here, so a width of 854
                    // gives x = 742, and very narrow screens can push x below zero.
                    int x = scaledWidth - 112;
                    int y = 6;

                    AetherButtonWidget btn2 = new AetherButtonWidget(x, y, btnW, btnH, class_2561.method_43470("✦ NormeVik"),
                        action -> {
                            try {
                                client.method_1507(new NormeVikScreen(screen));
                            } catch (Throwable t) {
                                LOGGER.error("[NormeVik] Error abriendo desde OptionsScreen", t);
                            }
                        }, false, false);

                    btn2.method_47400(class_7919.method_47407(class_2561.method_43470("Abrir NormeVik - optimizador por RAM")));

                    net.fabricmc.fabric.api.client.screen.v1.Screens.getButtons(screen).add(btn2);
                    LOGGER.info("[NormeVik] Botón fallback inyectado en OptionsScreen");
                } catch (Throwable t) {
                    LOGGER.warn("[NormeVik] No se pudo inyectar en OptionsScreen - no crítico", t);
                }
            }
        });
        
        LOGGER.info("[NormeVik] ¡NormeVik cargado correctamente! Usa el botón en Opciones > Gráficos o ModMenu");
    }
}
