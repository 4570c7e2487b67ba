package com.normevik.config;

import static org.junit.jupiter.api.Assertions.assertAll;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.normevik.StandInGame;
import com.normevik.hardware.HardwareInfo;

import java.nio.file.Files;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Aplicar y AUTO en la pantalla de NormeVik: las opciones del juego, las de Sodium y la config. */
class ApplyTest extends StandInGame {

    /**
     * Detected once for the whole class, so every test compares against the same CPU and RAM
     * figures.
     */
    static HardwareInfo hardware;

    @BeforeAll
    static void detect() {
        hardware = HardwareInfo.detect();
    }

    @BeforeEach
    void open() throws Exception {
        run(client, "modmenu");
    }

    @Test
    void aplicarSetsTheProfileAdjustedForTheCpuSavesItAndTellsThePlayer() throws Exception {
        // The 16 GB profile, then changed by logical core count and CPU model, gives the distances
        // Aplicar is expected to write.
        OptimizationSettings expected = OptimizationSettings.forProfile(RamProfile.GB_16)
                .adjustForHardware(hardware.cpuLogicalCores, hardware.cpuModel);
        String said = run(client, "click 16 GB", "click Aplicar");
        assertFalse(said.contains("[CHAT]"), "sin mundo no hay chat");

        // options.txt parsed from key to value.
        Map<String, String> options = options(dir);
        assertAll(
                () -> assertEquals(String.valueOf(expected.renderDistance), options.get("renderDistance")),
                () -> assertEquals(String.valueOf(expected.simulationDistance), options.get("simulationDistance")),
                () -> assertEquals("240", options.get("maxFps")),
                () -> assertEquals("3", options.get("biomeBlendRadius")),
                () -> assertEquals("false", options.get("enableVsync")));
        // Aplicar also saves the chosen profile as lastAppliedProfile.
        assertEquals("GB_16", config(dir, "normevik.json").get("lastAppliedProfile").getAsString());

        // After a join, the same apply must report success in chat, using the profile's display
        // name.
        said = run(client, "join", "click Aplicar");
        assertTrue(said.contains("[CHAT] [NormeVik] Perfil 16 GB aplicado correctamente."), said);
    }

    @Test
    void aplicarSetsParticlesCloudsAndGraphicsMode() throws Exception {
        run(client, "click 4 GB", "click Aplicar");
        Map<String, String> low = options(dir);
        // The three values are joined with spaces, so one assertion covers them all: 4 GB at the
        // low end, 32 GB at the high end.
        assertEquals("MINIMAL OFF FAST", low.get("particles") + " " + low.get("renderClouds") + " " + low.get("graphicsMode"));

        run(client, "click 32 GB", "click Aplicar");
        Map<String, String> high = options(dir);
        assertEquals("ALL FANCY FABULOUS", high.get("particles") + " " + high.get("renderClouds") + " " + high.get("graphicsMode"));
    }

    @Test
    void aplicarWritesTheProfileSodiumOptions() throws Exception {
        run(client, "click 4 GB", "click Aplicar");
        // Order is chunkBuilderThreads, chunkBuildDeferMode, quadSplittingMode, weatherQuality,
        // leavesQuality, as sodiumValues builds it; 4 GB gives one builder thread, and 16 GB gives
        // 6.
        assertEquals("1 ALWAYS OFF FAST FAST", sodiumValues());

        run(client, "click 16 GB", "click Aplicar");
        assertEquals("6 ZERO_FRAMES UNLIMITED FANCY FANCY", sodiumValues());
    }

    @Test
    void autoAppliesTheProfileClosestToTheDetectedRam() throws Exception {
        RamProfile closest = RamProfile.closestForSystemRam(hardware.totalRamGb);
        OptimizationSettings expected = OptimizationSettings.forProfile(closest)
                .adjustForHardware(hardware.cpuLogicalCores, hardware.cpuModel);
        // Deleted first, so the renderDistance read below can only come from this AUTO click and
        // not from an earlier test's apply.
        Files.deleteIfExists(dir.resolve("options.txt"));

        run(client, "click AUTO");
        assertEquals(String.valueOf(expected.renderDistance), options(dir).get("renderDistance"));
        // AUTO also selects the chosen profile in the list, shown by the › marker.
        assertEquals(1, buttons("›  " + closest.getDisplayName()).size());
        JsonObject saved = config(dir, "normevik.json");
        assertEquals(closest.name(), saved.get("lastAppliedProfile").getAsString());
        // The save also records the detected RAM and CPU model next to the profile.
        assertEquals(hardware.totalRamGb, saved.get("lastHardwareRamGb").getAsLong());
        assertEquals(hardware.cpuModel, saved.get("lastCpuModel").getAsString());
    }

    /**
     * Reads the written sodium-options.json and joins five values in a fixed order into one
     * string, so a single comparison checks them all.
     */
    private static String sodiumValues() throws Exception {
        JsonObject sodium = config(dir, "sodium-options.json");
        JsonObject performance = sodium.getAsJsonObject("performance");
        JsonObject quality = sodium.getAsJsonObject("quality");
        return performance.get("chunkBuilderThreads").getAsString() + " " + performance.get("chunkBuildDeferMode").getAsString()
                + " " + performance.get("quadSplittingMode").getAsString() + " " + quality.get("weatherQuality").getAsString()
                + " " + quality.get("leavesQuality").getAsString();
    }
}
