package com.normevik.config;

import com.normevik.NormeVikMod;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public class NormeVikConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static NormeVikConfig INSTANCE;
    private static Path CONFIG_PATH;

    // --- Campos persistentes ---
    private RamProfile lastAppliedProfile = RamProfile.GB_8;
    private boolean autoApplyOnStartup = false;
    private boolean showWelcomeScreen = true;
    private long lastHardwareRamGb = 8;
    private String lastCpuModel = "Unknown";
    private int timesApplied = 0;

    // --- Instance ---

    public static NormeVikConfig getInstance() {
        if (INSTANCE == null) {
            load();
        }
        return INSTANCE;
    }

    /**
     * Replaces INSTANCE, so objects taken earlier from getInstance() are no longer the ones save()
     * writes.
     */
    public static void load() {
        CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("normevik.json");

        if (Files.exists(CONFIG_PATH)) {
            try {
                String json = Files.readString(CONFIG_PATH);
                // Gson builds the object through the no-arg constructor, so keys missing from the
                // file keep the field defaults. A profile name matching no RamProfile constant
                // reads back as null.
                INSTANCE = GSON.fromJson(json, NormeVikConfig.class);
                // Gson returns null for an empty file.
                if (INSTANCE == null) INSTANCE = new NormeVikConfig();
                NormeVikMod.LOGGER.info("[NormeVik] Config cargada: perfil={}, autoStartup={}",
                        INSTANCE.lastAppliedProfile, INSTANCE.autoApplyOnStartup);
            } catch (IOException | JsonParseException e) {
                NormeVikMod.LOGGER.error("[NormeVik] Error cargando config", e);
                // The unreadable file stays on disk untouched until the next save() overwrites it.
                INSTANCE = new NormeVikConfig();
            }
        } else {
            INSTANCE = new NormeVikConfig();
            // Must run after INSTANCE is set, because save() does nothing while INSTANCE is null.
            save(); // crea el archivo por primera vez
        }
    }

    public static void save() {
        if (INSTANCE == null) return;
        try {
            if (CONFIG_PATH == null) {
                CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("normevik.json");
            }
            String json = GSON.toJson(INSTANCE);
            Files.writeString(CONFIG_PATH, json);
        } catch (IOException e) {
            NormeVikMod.LOGGER.error("[NormeVik] Error guardando config", e);
        }
    }

    // --- Getters & Setters ---

    public RamProfile getLastAppliedProfile() { return lastAppliedProfile; }
    /**
     * Setters change memory only; call save() to persist.
     */
    public void setLastAppliedProfile(RamProfile p) { this.lastAppliedProfile = p; }

    public boolean isAutoApplyOnStartup() { return autoApplyOnStartup; }
    public void setAutoApplyOnStartup(boolean v) { this.autoApplyOnStartup = v; }

    public boolean isShowWelcomeScreen() { return showWelcomeScreen; }
    public void setShowWelcomeScreen(boolean v) { this.showWelcomeScreen = v; }

    public long getLastHardwareRamGb() { return lastHardwareRamGb; }
    public void setLastHardwareRamGb(long gb) { this.lastHardwareRamGb = gb; }

    public String getLastCpuModel() { return lastCpuModel; }
    public void setLastCpuModel(String m) { this.lastCpuModel = m; }

    public int getTimesApplied() { return timesApplied; }
    public void incrementTimesApplied() { this.timesApplied++; }
}
