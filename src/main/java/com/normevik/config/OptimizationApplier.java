/*
 * Turns a RAM profile, optionally tuned to the detected CPU, into concrete client video options,
 * and optionally into Sodium settings. apply derives the settings, and applySettings queues one
 * task on the client's executor that sets each option, writes the options file, calls
 * SodiumCompat, persists the profile in NormeVikConfig and notifies the player. applyAutoDetected
 * runs hardware detection first and records what it found. Enum-typed options go through
 * setEnumOption, which finds the getter, the enum class and the constant by name at runtime.
 */
package com.normevik.config;

import com.normevik.NormeVikMod;
import com.normevik.compat.SodiumCompat;
import com.normevik.hardware.HardwareInfo;

import java.lang.reflect.Method;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_315;

public class OptimizationApplier {

    /**
     * Entry point when the caller already has a profile; hardwareInfo may be null, in which case
     * the untuned profile defaults are applied.
     */
    public static void apply(RamProfile profile, HardwareInfo hardwareInfo) {
        // 1) Obtener base por perfil
        OptimizationSettings base = OptimizationSettings.forProfile(profile);

        // 2) Ajustes finos por núcleos/CPU
        OptimizationSettings settings = base;
        // Only when hardware is known are the profile values adjusted by logical core count and
        // CPU model; otherwise base is used as-is.
        if (hardwareInfo != null) {
            settings = base.adjustForHardware(hardwareInfo.cpuLogicalCores, hardwareInfo.cpuModel);
            NormeVikMod.LOGGER.info("[NormeVik] Perfil {} ajustado para CPU {} ({} cores)",
                    profile.getDisplayName(), hardwareInfo.cpuModel, hardwareInfo.cpuLogicalCores);
        }

        // Returns before the options are actually changed, because applySettings only schedules
        // the work on the client thread.
        applySettings(settings, profile);
    }

    /**
     * The profile is chosen from total system RAM, so the result depends only on
     * RamProfile.closestForSystemRam and the detected value.
     */
    public static void applyAutoDetected() {
        HardwareInfo info = HardwareInfo.detect();
        RamProfile closest = RamProfile.closestForSystemRam(info.totalRamGb);
        NormeVikMod.LOGGER.info("[NormeVik] Auto-detectado {} GB RAM -> perfil recomendado {}", info.totalRamGb, closest.getDisplayName());
        apply(closest, info);
        // These config updates and the save run right away on the calling thread, while the queued
        // task in applySettings also sets the profile, increments the counter and saves again
        // later.
        NormeVikConfig.getInstance().setLastAppliedProfile(closest);
        NormeVikConfig.getInstance().setLastHardwareRamGb(info.totalRamGb);
        NormeVikConfig.getInstance().setLastCpuModel(info.cpuModel);
        NormeVikConfig.getInstance().incrementTimesApplied();
        NormeVikConfig.save();
    }

    /**
     * With no client instance it logs and returns, so nothing is queued or persisted for that
     * call.
     */
    private static void applySettings(OptimizationSettings s, RamProfile profile) {
        final class_310 client = class_310.method_1551();

        if (client == null) {
            NormeVikMod.LOGGER.warn("[NormeVik] MinecraftClient nulo, no se puede aplicar perfil");
            return;
        }

        // Option changes run inside client.execute, and everything in the task is wrapped in
        // try/catch so a failure is logged instead of reaching the client thread.
        client.execute(() -> {
            // Proteger con try/catch para evitar que un fallo cierre el juego
            try {
                // Each option below has its own try, so one failing setter does not stop the later
                // options, the file write or the Sodium step.
                class_315 options = client.field_1690;

                // viewDistance
                try { options.method_42503().method_41748(s.renderDistance); } catch (Throwable t) {
                    NormeVikMod.LOGGER.warn("[NormeVik] fallo viewDistance", t);
                }

                // simulationDistance
                try {
                    options.method_42510().method_41748(s.simulationDistance);
                } catch (Throwable t) {
                    NormeVikMod.LOGGER.warn("[NormeVik] simulationDistance no disponible", t);
                }

                // particles (enum ParticlesMode)
                String pmName;
                // Only 1 and 2 have their own modes; 0, 3 or a negative value all fall to "ALL".
                // pmName is also reused in the log line below.
                switch (s.particles) {
                    case 1 -> pmName = "DECREASED";
                    case 2 -> pmName = "MINIMAL";
                    default -> pmName = "ALL";
                }
                try {
                    setEnumOption(options, "method_42475", "net.minecraft.class_4066", pmName);
                } catch (Throwable t) {
                    NormeVikMod.LOGGER.warn("[NormeVik] fallo particles", t);
                }

                // maxFps
                try { options.method_42524().method_41748(s.maxFps); } catch (Throwable t) {
                    NormeVikMod.LOGGER.warn("[NormeVik] fallo maxFps", t);
                }

                // clouds (enum CloudRenderMode)
                try {
                    // Mapeo: 0->OFF, 1->FAST, 2->FANCY
                    String modeName;
                    // Values above 2 are clamped to 2, so 5 becomes "FANCY"; a negative value also
                    // reaches default and gives "FANCY", not "OFF".
                    switch (Math.min(s.cloudRendering, 2)) {
                        case 0 -> modeName = "OFF";
                        case 1 -> modeName = "FAST";
                        default -> modeName = "FANCY";
                    }
                    // usar reflexión para evitar problemas de compile-time de enums genéricos
                    setEnumOption(options, "method_42528", "net.minecraft.class_4063", modeName);
                } catch (Throwable t) {
                    NormeVikMod.LOGGER.warn("[NormeVik] fallo clouds", t);
                }

                // graphicsMode (enum GraphicsMode)
                try {
                    String gfxName;
                    // Same clamping as clouds: 0 gives "FAST", 1 gives "FANCY", and 2 or more, or
                    // any negative value, gives "FABULOUS".
                    switch (Math.min(s.graphicsMode, 2)) {
                        case 0 -> gfxName = "FAST";
                        case 1 -> gfxName = "FANCY";
                        default -> gfxName = "FABULOUS";
                    }
                    setEnumOption(options, "method_42534", "net.minecraft.class_5365", gfxName);
                } catch (Throwable t) {
                    NormeVikMod.LOGGER.warn("[NormeVik] fallo graphicsMode", t);
                }

                // biome blend radius (int option)
                try { options.method_41805().method_41748(Math.min(s.biomeBlendRadius, 7)); } catch (Throwable t) {
                    NormeVikMod.LOGGER.warn("[NormeVik] fallo biomeBlend", t);
                }

                // entity shadows (boolean)
                try { options.method_42435().method_41748(s.entityShadows); } catch (Throwable t) {
                    NormeVikMod.LOGGER.warn("[NormeVik] fallo entityShadows", t);
                }

                // view bobbing
                try { options.method_42448().method_41748(s.viewBobbing); } catch (Throwable t) {
                    NormeVikMod.LOGGER.warn("[NormeVik] fallo bobView", t);
                }

                // vsync
                try {
                    options.method_42433().method_41748(s.vsync);
                } catch (Throwable t) {
                    NormeVikMod.LOGGER.warn("[NormeVik] fallo vsync", t);
                }

                // entityDistanceScaling (double)
                try { options.method_42517().method_41748(s.entityDistanceScaling); } catch (Throwable ignored) {}

                // escribir opciones al archivo
                try { options.method_1640(); } catch (Throwable t) {
                    // The options are written before Sodium is configured, so a Sodium failure
                    // does not lose the vanilla changes already saved.
                    NormeVikMod.LOGGER.warn("[NormeVik] fallo write options", t);
                }

                // Ajustes de Sodium vía SodiumCompat
                try {
                    SodiumCompat.applySodiumSettings(s);
                } catch (Throwable t) {
                    NormeVikMod.LOGGER.warn("[NormeVik] Error aplicando Sodium", t);
                }

                // Persistir que se aplicó
                NormeVikConfig.getInstance().setLastAppliedProfile(profile);
                // Reached even if some individual options failed, since their errors were caught
                // above; the counter therefore counts attempts rather than fully successful
                // applies.
                NormeVikConfig.getInstance().incrementTimesApplied();
                NormeVikConfig.save();

                NormeVikMod.LOGGER.info("[NormeVik] Perfil '{}' aplicado: render={} chunks, sim={} chunks, fps={} max, partículas={}, Sodium optimizado",
                        profile.getDisplayName(),
                        s.renderDistance,
                        s.simulationDistance,
                        s.maxFps,
                        pmName);

                try {
                    // The chat message needs the field_1724 object, so when it is null, for
                    // example before a world is joined, only the log line is produced.
                    if (client.field_1724 != null) {
                        client.field_1724.method_7353(
                                class_2561.method_43470("§b[NormeVik] §aPerfil §e" + profile.getDisplayName() +
                                        " §aaplicado correctamente. §7(Render: " + s.renderDistance +
                                        " | Sim: " + s.simulationDistance + " | FPS: " + s.maxFps + ")"),
                                false
                        );
                    }
                } catch (Throwable ignored) {}

            } catch (Throwable t) {
                // No dejar propagar excepciones al renderer / main thread crítico
                NormeVikMod.LOGGER.error("[NormeVik] Error critico aplicando perfil - no se cerrara el juego", t);
            }
        });
    }

    // Helper: setear enums por reflexión sin compile-time genérico problemático
    private static void setEnumOption(Object options, String getter, String enumClassName, String constant) {
        // Every error here is swallowed, so the catch blocks around the calls to setEnumOption
        // never see failures that happen inside it.
        try {
            Method m = options.getClass().getMethod(getter);
            Object simpleOption = m.invoke(options);
            // SimpleOption has method setValue(T)
            Method setValue = simpleOption.getClass().getMethod("method_41748", Object.class);
            // obtain enum class and constant
            Class<?> enumClass = Class.forName(enumClassName);
            // Stays null when no constant matches, and then the option is left unchanged without
            // any log.
            Object enumVal = null;
            for (Object c : enumClass.getEnumConstants()) {
                // The match ignores case, so "fast" would still select FAST; the first matching
                // constant wins.
                if (((Enum<?>) c).name().equalsIgnoreCase(constant)) { enumVal = c; break; }
            }
            if (enumVal != null) setValue.invoke(simpleOption, enumVal);
        } catch (Throwable e) {
            // silencioso - fallback no crítico
        }
    }
}
