/*
 * Tests the profile rules with no game running. OptimizationSettings.adjustForHardware changes a
 * profile's distances, Sodium chunk threads and animations from the logical core count and CPU
 * model. RamProfile offers two ways to pick a profile from a RAM size: an exact match or the
 * nearest one.
 */
package com.normevik.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.normevik.config.OptimizationSettings.SodiumChunkUpdateThreads;

import org.junit.jupiter.api.Test;

/** Las reglas de los perfiles: el ajuste por CPU y la elección por RAM. */
class ProfileRulesTest {

    @Test
    void fewCoresOrALowEndCpuShortenTheDistancesAndLowerTheChunkThreads() {
        OptimizationSettings base = OptimizationSettings.forProfile(RamProfile.GB_16);

        // With 4 logical cores the 16 GB profile drops to render 18 and simulation 10, chunk
        // threads go to LOW, and the redstone and portal animations turn off.
        OptimizationSettings fewCores = base.adjustForHardware(4, "AMD Ryzen 3 3200G");
        assertEquals(18, fewCores.renderDistance);
        assertEquals(10, fewCores.simulationDistance);
        assertEquals(SodiumChunkUpdateThreads.LOW, fewCores.chunkUpdateThreads);
        assertFalse(fewCores.animationRedstone || fewCores.animationPortal);

        // Eight cores are not few, yet the Celeron model still gets LOW and render 18, so the
        // model name alone is enough to trigger the reduction.
        OptimizationSettings celeron = base.adjustForHardware(8, "Intel(R) Celeron(R) N4020");
        assertEquals(SodiumChunkUpdateThreads.LOW, celeron.chunkUpdateThreads);
        assertEquals(18, celeron.renderDistance);
    }

    @Test
    void manyCoresRaiseTheChunkThreadsAndMiddleCpusKeepTheProfile() {
        OptimizationSettings base = OptimizationSettings.forProfile(RamProfile.GB_8);

        // Sixteen cores raise the threads to HIGH but leave the 8 GB render distance at 10.
        OptimizationSettings many = base.adjustForHardware(16, "AMD Ryzen 9 7950X");
        assertEquals(SodiumChunkUpdateThreads.HIGH, many.chunkUpdateThreads);
        assertEquals(10, many.renderDistance);

        // A mid-range i5 with 8 cores gets DEFAULT threads, and simulation distance stays at 8.
        OptimizationSettings middle = base.adjustForHardware(8, "Intel(R) Core(TM) i5-10400");
        assertEquals(SodiumChunkUpdateThreads.DEFAULT, middle.chunkUpdateThreads);
        assertEquals(8, middle.simulationDistance);
    }

    @Test
    void distancesNeverDropBelowTheirFloors() {
        // Two cores and a null model on the lowest profile: the distances stop at 6 for render and
        // 5 for simulation, and a null model must not fail.
        OptimizationSettings low = OptimizationSettings.forProfile(RamProfile.GB_4).adjustForHardware(2, null);
        assertEquals(6, low.renderDistance);
        assertEquals(5, low.simulationDistance);
    }

    @Test
    void fromRamTakesTheExactSizeAndElse8Gb() {
        assertEquals(RamProfile.GB_12, RamProfile.fromRam(12));
        // No profile is exactly 6 GB, so fromRam falls back to GB_8 rather than taking the nearest
        // size.
        assertEquals(RamProfile.GB_8, RamProfile.fromRam(6));
    }

    @Test
    void closestForSystemRamTakesTheNearestProfile() {
        assertEquals(RamProfile.GB_32, RamProfile.closestForSystemRam(32));
        // 19 is nearer 16 than 32, so the result is GB_16; 6 is 2 away from both 4 and 8, and the
        // tie goes to GB_4.
        assertEquals(RamProfile.GB_16, RamProfile.closestForSystemRam(19));
        assertEquals(RamProfile.GB_4, RamProfile.closestForSystemRam(6));
        // Beyond the largest profile, 128 still maps to GB_32.
        assertEquals(RamProfile.GB_32, RamProfile.closestForSystemRam(128));
    }
}
