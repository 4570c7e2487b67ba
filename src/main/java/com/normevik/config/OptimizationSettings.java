/*
 * Holds one immutable set of rendering, chunk-building, animation and mipmap values, and produces
 * it from a RAM profile and then from the CPU. Instances are created only through Builder.build,
 * which calls the private constructor to copy every builder field into a final field. forProfile
 * picks a complete preset for each listed RamProfile. adjustForHardware then copies an existing
 * instance back into a Builder through toBuilder, overrides a few values from the core count and
 * model name, and builds a new instance. The original is left untouched. The object has no mutable
 * state, so one instance can be read from any thread once it is built.
 */
package com.normevik.config;

/**
 * Todas las configuraciones de optimización que se aplican
 * dependiendo del perfil de RAM seleccionado.
 */
public class OptimizationSettings {

    // ===== VANILLA RENDERING =====
    public final int renderDistance;
    public final int simulationDistance;
    public final int maxFps;
    public final int particles;
    public final int viewDistance;
    public final boolean smoothLighting;
    public final boolean vsync;
    public final boolean viewBobbing;
    public final boolean entityShadows;
    public final int biomeBlendRadius;
    public final int graphicsMode; // 0=Fast, 1=Fancy, 2=Fabulous
    public final int cloudRendering; // 0=Off, 1=Fast, 2=Fancy
    /**
     * Presets scale this from 0.5 (GB_4) through 0.75 (GB_8) to 1.0 for GB_12 and above. Nothing
     * limits the range.
     */
    public final double entityDistanceScaling;

    // ===== MICRO-FLAGS DE RENDERIZADO =====
    public final boolean useVertexArrayObjects;
    public final boolean useBlockFaceCulling;
    public final boolean useFogOcclusion;
    public final boolean useEntityCulling;
    public final boolean useNoErrorGL;
    public final boolean usePersistentMapping;
    public final boolean animateOnlyVisibleTextures;

    // ===== VANILLA RENDERSYSTEM =====
    public final SodiumChunkBuilderType chunkBuilderType; // ASYNC, SYNC
    public final SodiumChunkUpdateThreads chunkUpdateThreads; // DEFAULT, LOW, HIGH
    public final boolean useCompactVertexFormat;
    /**
     * Presets use 1, 2, 4 and 6 as RAM grows, then 0 for GB_32, which is also the Builder default.
     * The value is stored as given and never interpreted here.
     */
    public final int chunkBuilderThreads;
    /**
     * This is a free-form string with no validation. The presets use "ALWAYS", "ONE_FRAME" and
     * "ZERO_FRAMES", so a typo in a preset reaches consumers unchanged.
     */
    public final String chunkDeferMode;
    /**
     * This is also an unchecked string. The presets use "OFF", "SAFE" and "UNLIMITED".
     */
    public final String quadSplittingMode;
    public final String weatherQuality; // FAST, DEFAULT, FANCY
    public final String leavesQuality; // FAST, DEFAULT, FANCY
    public final boolean useClosestPointEntitySort;
    /**
     * Every preset and the Builder default set this to false.
     */
    public final boolean enableMemoryTracing;
    public final boolean useAdvancedStagingBuffers;
    /**
     * The range in the trailing comment is not enforced anywhere. Presets use 0, 2, 3, 6 and 9, so
     * GB_32 sits at the top of the stated range.
     */
    public final int cpuRenderAheadLimit; // 0-9

    // ===== ANIMACIONES =====
    public final boolean animationWater;
    public final boolean animationLava;
    public final boolean animationFire;
    public final boolean animationPortal;
    public final boolean animationRedstone;
    public final boolean animationTerrain;

    // ===== MISC =====
    public final int mipmapLevels;
    public final boolean enableVignette;
    public final boolean enableMipmaps;

    /**
     * Listed constants are ASYNC and SYNC. Only ASYNC is ever chosen by code shown here.
     */
    public enum SodiumChunkBuilderType {
        ASYNC, SYNC
    }

    /**
     * forProfile uses LOW for GB_4, DEFAULT for GB_8 and GB_12, and HIGH for GB_16 and GB_32.
     * adjustForHardware can push a profile to LOW or HIGH regardless of its preset.
     */
    public enum SodiumChunkUpdateThreads {
        DEFAULT, LOW, HIGH
    }

    /**
     * Private, so Builder.build is the only way to get an instance. It copies each builder field
     * once. Enum and String values are immutable, so sharing their references with the builder
     * cannot leak later changes into this object.
     */
    private OptimizationSettings(Builder builder) {
        this.renderDistance = builder.renderDistance;
        this.simulationDistance = builder.simulationDistance;
        this.maxFps = builder.maxFps;
        this.particles = builder.particles;
        this.viewDistance = builder.viewDistance;
        this.smoothLighting = builder.smoothLighting;
        this.vsync = builder.vsync;
        this.viewBobbing = builder.viewBobbing;
        this.entityShadows = builder.entityShadows;
        this.biomeBlendRadius = builder.biomeBlendRadius;
        this.graphicsMode = builder.graphicsMode;
        this.cloudRendering = builder.cloudRendering;
        this.entityDistanceScaling = builder.entityDistanceScaling;

        this.useVertexArrayObjects = builder.useVertexArrayObjects;
        this.useBlockFaceCulling = builder.useBlockFaceCulling;
        this.useFogOcclusion = builder.useFogOcclusion;
        this.useEntityCulling = builder.useEntityCulling;
        this.useNoErrorGL = builder.useNoErrorGL;
        this.usePersistentMapping = builder.usePersistentMapping;
        this.animateOnlyVisibleTextures = builder.animateOnlyVisibleTextures;

        this.chunkBuilderType = builder.chunkBuilderType;
        this.chunkUpdateThreads = builder.chunkUpdateThreads;
        this.useCompactVertexFormat = builder.useCompactVertexFormat;
        this.chunkBuilderThreads = builder.chunkBuilderThreads;
        this.chunkDeferMode = builder.chunkDeferMode;
        this.quadSplittingMode = builder.quadSplittingMode;
        this.weatherQuality = builder.weatherQuality;
        this.leavesQuality = builder.leavesQuality;
        this.useClosestPointEntitySort = builder.useClosestPointEntitySort;
        this.enableMemoryTracing = builder.enableMemoryTracing;
        this.useAdvancedStagingBuffers = builder.useAdvancedStagingBuffers;
        this.cpuRenderAheadLimit = builder.cpuRenderAheadLimit;

        this.animationWater = builder.animationWater;
        this.animationLava = builder.animationLava;
        this.animationFire = builder.animationFire;
        this.animationPortal = builder.animationPortal;
        this.animationRedstone = builder.animationRedstone;
        this.animationTerrain = builder.animationTerrain;

        this.mipmapLevels = builder.mipmapLevels;
        this.enableVignette = builder.enableVignette;
        this.enableMipmaps = builder.enableMipmaps;
    }

    /**
     * The fields are package-private rather than private so that toBuilder can write them directly
     * without calling the setters. Each field starts at a default. A value no setter touches keeps
     * that default, and the default branch of forProfile returns exactly these defaults.
     */
    public static class Builder {
        /**
         * These defaults sit between the GB_4 and GB_8 presets for distances: render 8, simulation
         * 5, view 8. They are not identical to any single preset.
         */
        int renderDistance = 8;
        int simulationDistance = 5;
        int maxFps = 60;
        int particles = 1;
        int viewDistance = 8;
        boolean smoothLighting = true;
        boolean vsync = false;
        boolean viewBobbing = false;
        boolean entityShadows = false;
        int biomeBlendRadius = 2;
        int graphicsMode = 0;
        int cloudRendering = 0;
        double entityDistanceScaling = 1.0;

        boolean useVertexArrayObjects = true;
        boolean useBlockFaceCulling = true;
        boolean useFogOcclusion = true;
        boolean useEntityCulling = true;
        boolean useNoErrorGL = true;
        boolean usePersistentMapping = true;
        boolean animateOnlyVisibleTextures = false;

        SodiumChunkBuilderType chunkBuilderType = SodiumChunkBuilderType.ASYNC;
        SodiumChunkUpdateThreads chunkUpdateThreads = SodiumChunkUpdateThreads.DEFAULT;
        boolean useCompactVertexFormat = false;
        int chunkBuilderThreads = 0;
        String chunkDeferMode = "ONE_FRAME";
        String quadSplittingMode = "SAFE";
        String weatherQuality = "DEFAULT";
        String leavesQuality = "DEFAULT";
        boolean useClosestPointEntitySort = false;
        boolean enableMemoryTracing = false;
        boolean useAdvancedStagingBuffers = true;
        int cpuRenderAheadLimit = 3;

        boolean animationWater = true;
        boolean animationLava = true;
        boolean animationFire = true;
        boolean animationPortal = true;
        boolean animationRedstone = true;
        boolean animationTerrain = true;

        int mipmapLevels = 2;
        boolean enableVignette = false;
        boolean enableMipmaps = false;

        /**
         * Each setter stores the value without range or null checks and returns the same builder
         * so calls can chain. The last call for a field wins.
         */
        public Builder renderDistance(int v) { renderDistance = v; return this; }
        public Builder simulationDistance(int v) { simulationDistance = v; return this; }
        public Builder maxFps(int v) { maxFps = v; return this; }
        public Builder particles(int v) { particles = v; return this; }
        public Builder viewDistance(int v) { viewDistance = v; return this; }
        public Builder smoothLighting(boolean v) { smoothLighting = v; return this; }
        public Builder vsync(boolean v) { vsync = v; return this; }
        public Builder viewBobbing(boolean v) { viewBobbing = v; return this; }
        public Builder entityShadows(boolean v) { entityShadows = v; return this; }
        public Builder biomeBlendRadius(int v) { biomeBlendRadius = v; return this; }
        public Builder graphicsMode(int v) { graphicsMode = v; return this; }
        public Builder cloudRendering(int v) { cloudRendering = v; return this; }
        public Builder entityDistanceScaling(double v) { entityDistanceScaling = v; return this; }

        public Builder useVertexArrayObjects(boolean v) { useVertexArrayObjects = v; return this; }
        public Builder useBlockFaceCulling(boolean v) { useBlockFaceCulling = v; return this; }
        public Builder useFogOcclusion(boolean v) { useFogOcclusion = v; return this; }
        public Builder useEntityCulling(boolean v) { useEntityCulling = v; return this; }
        public Builder useNoErrorGL(boolean v) { useNoErrorGL = v; return this; }
        public Builder usePersistentMapping(boolean v) { usePersistentMapping = v; return this; }
        public Builder animateOnlyVisibleTextures(boolean v) { animateOnlyVisibleTextures = v; return this; }

        /**
         * A null enum or String passed here is stored as is and copied into the built settings.
         */
        public Builder chunkBuilderType(SodiumChunkBuilderType v) { chunkBuilderType = v; return this; }
        public Builder chunkUpdateThreads(SodiumChunkUpdateThreads v) { chunkUpdateThreads = v; return this; }
        public Builder useCompactVertexFormat(boolean v) { useCompactVertexFormat = v; return this; }
        public Builder chunkBuilderThreads(int v) { chunkBuilderThreads = v; return this; }
        public Builder chunkDeferMode(String v) { chunkDeferMode = v; return this; }
        public Builder quadSplittingMode(String v) { quadSplittingMode = v; return this; }
        public Builder weatherQuality(String v) { weatherQuality = v; return this; }
        public Builder leavesQuality(String v) { leavesQuality = v; return this; }
        public Builder useClosestPointEntitySort(boolean v) { useClosestPointEntitySort = v; return this; }
        public Builder enableMemoryTracing(boolean v) { enableMemoryTracing = v; return this; }
        public Builder useAdvancedStagingBuffers(boolean v) { useAdvancedStagingBuffers = v; return this; }
        public Builder cpuRenderAheadLimit(int v) { cpuRenderAheadLimit = v; return this; }

        public Builder animationWater(boolean v) { animationWater = v; return this; }
        public Builder animationLava(boolean v) { animationLava = v; return this; }
        public Builder animationFire(boolean v) { animationFire = v; return this; }
        public Builder animationPortal(boolean v) { animationPortal = v; return this; }
        public Builder animationRedstone(boolean v) { animationRedstone = v; return this; }
        public Builder animationTerrain(boolean v) { animationTerrain = v; return this; }

        public Builder mipmapLevels(int v) { mipmapLevels = v; return this; }
        public Builder enableVignette(boolean v) { enableVignette = v; return this; }
        public Builder enableMipmaps(boolean v) { enableMipmaps = v; return this; }

        /**
         * The builder can be built more than once. Each call returns a separate snapshot, so later
         * setter calls never change an instance already built.
         */
        public OptimizationSettings build() {
            return new OptimizationSettings(this);
        }
    }

    /**
     * Switching on a null profile throws NullPointerException before any case runs. Each listed
     * case sets almost every field explicitly, so the Builder defaults matter mainly for
     * useVertexArrayObjects, chunkBuilderType, and any profile that falls into the default branch.
     * Across the listed cases, render and view distance are always equal and grow 6, 10, 16, 20,
     * 32. The particles value moves the other way, 2, 1, 0, 0, 0.
     */
    public static OptimizationSettings forProfile(RamProfile profile) {
        switch (profile) {
            // This is the most restricted preset. Smooth lighting and biome blending are off,
            // entity distance scaling is halved, and the compact vertex format is on with a single
            // chunk builder thread. All animations except terrain are disabled and mipmaps are
            // off. cpuRenderAheadLimit is 0, the lowest value any preset uses.
            case GB_4:
                return new Builder()
                    .renderDistance(6)
                    .simulationDistance(5)
                    .viewDistance(6)
                    .maxFps(60)
                    .particles(2)
                    .graphicsMode(0)
                    .cloudRendering(0)
                    .smoothLighting(false)
                    .vsync(false)
                    .viewBobbing(false)
                    .entityShadows(false)
                    .biomeBlendRadius(0)
                    .entityDistanceScaling(0.5)
                    .useBlockFaceCulling(true)
                    .useFogOcclusion(true)
                    .useEntityCulling(true)
                    .useNoErrorGL(true)
                    .usePersistentMapping(false)
                    .animateOnlyVisibleTextures(true)
                    .chunkUpdateThreads(SodiumChunkUpdateThreads.LOW)
                    .useCompactVertexFormat(true)
                    .chunkBuilderThreads(1)
                    .chunkDeferMode("ALWAYS")
                    .quadSplittingMode("OFF")
                    .weatherQuality("FAST")
                    .leavesQuality("FAST")
                    .useClosestPointEntitySort(false)
                    .enableMemoryTracing(false)
                    .useAdvancedStagingBuffers(false)
                    .cpuRenderAheadLimit(0)
                    .animationWater(false)
                    .animationLava(false)
                    .animationFire(false)
                    .animationPortal(false)
                    .animationRedstone(false)
                    .animationTerrain(true)
                    .mipmapLevels(0)
                    .enableMipmaps(false)
                    .enableVignette(false)
                    .build();

            // This is the first preset to enable smooth lighting, shadows, fast clouds and mipmaps
            // at 2 levels. Redstone animation stays off while the other animations are on.
            case GB_8:
                return new Builder()
                    .renderDistance(10)
                    .simulationDistance(8)
                    .viewDistance(10)
                    .maxFps(120)
                    .particles(1)
                    .graphicsMode(0)
                    .cloudRendering(1)
                    .smoothLighting(true)
                    .vsync(false)
                    .viewBobbing(true)
                    .entityShadows(true)
                    .biomeBlendRadius(1)
                    .entityDistanceScaling(0.75)
                    .useBlockFaceCulling(true)
                    .useFogOcclusion(true)
                    .useEntityCulling(true)
                    .useNoErrorGL(true)
                    .usePersistentMapping(true)
                    .animateOnlyVisibleTextures(true)
                    .chunkUpdateThreads(SodiumChunkUpdateThreads.DEFAULT)
                    .useCompactVertexFormat(false)
                    .chunkBuilderThreads(2)
                    .chunkDeferMode("ONE_FRAME")
                    .quadSplittingMode("SAFE")
                    .weatherQuality("FAST")
                    .leavesQuality("FAST")
                    .useClosestPointEntitySort(false)
                    .enableMemoryTracing(false)
                    .useAdvancedStagingBuffers(true)
                    .cpuRenderAheadLimit(2)
                    .animationWater(true)
                    .animationLava(true)
                    .animationFire(true)
                    .animationPortal(true)
                    .animationRedstone(false)
                    .animationTerrain(true)
                    .mipmapLevels(2)
                    .enableMipmaps(true)
                    .enableVignette(true)
                    .build();

            // This switches graphicsMode to 1 and biome blending to 2. It enables closest-point
            // entity sorting and stops limiting animation to visible textures. Every animation is
            // on, including redstone.
            case GB_12:
                return new Builder()
                    .renderDistance(16)
                    .simulationDistance(10)
                    .viewDistance(16)
                    .maxFps(144)
                    .particles(0)
                    .graphicsMode(1)
                    .cloudRendering(1)
                    .smoothLighting(true)
                    .vsync(false)
                    .viewBobbing(true)
                    .entityShadows(true)
                    .biomeBlendRadius(2)
                    .entityDistanceScaling(1.0)
                    .useBlockFaceCulling(true)
                    .useFogOcclusion(true)
                    .useEntityCulling(true)
                    .useNoErrorGL(true)
                    .usePersistentMapping(true)
                    .animateOnlyVisibleTextures(false)
                    .chunkUpdateThreads(SodiumChunkUpdateThreads.DEFAULT)
                    .useCompactVertexFormat(false)
                    .chunkBuilderThreads(4)
                    .chunkDeferMode("ONE_FRAME")
                    .quadSplittingMode("SAFE")
                    .weatherQuality("DEFAULT")
                    .leavesQuality("DEFAULT")
                    .useClosestPointEntitySort(true)
                    .enableMemoryTracing(false)
                    .useAdvancedStagingBuffers(true)
                    .cpuRenderAheadLimit(3)
                    .animationWater(true)
                    .animationLava(true)
                    .animationFire(true)
                    .animationPortal(true)
                    .animationRedstone(true)
                    .animationTerrain(true)
                    .mipmapLevels(3)
                    .enableMipmaps(true)
                    .enableVignette(true)
                    .build();

            // Beyond higher numbers, this preset turns off both useEntityCulling and useNoErrorGL,
            // which the smaller presets keep on. It also moves to the HIGH update-thread setting,
            // "ZERO_FRAMES" deferral, "UNLIMITED" quad splitting and FANCY weather and leaves.
            case GB_16:
                return new Builder()
                    .renderDistance(20)
                    .simulationDistance(12)
                    .viewDistance(20)
                    .maxFps(240)
                    .particles(0)
                    .graphicsMode(1)
                    .cloudRendering(2)
                    .smoothLighting(true)
                    .vsync(false)
                    .viewBobbing(true)
                    .entityShadows(true)
                    .biomeBlendRadius(3)
                    .entityDistanceScaling(1.0)
                    .useBlockFaceCulling(true)
                    .useFogOcclusion(true)
                    .useEntityCulling(false)
                    .useNoErrorGL(false)
                    .usePersistentMapping(true)
                    .animateOnlyVisibleTextures(false)
                    .chunkUpdateThreads(SodiumChunkUpdateThreads.HIGH)
                    .useCompactVertexFormat(false)
                    .chunkBuilderThreads(6)
                    .chunkDeferMode("ZERO_FRAMES")
                    .quadSplittingMode("UNLIMITED")
                    .weatherQuality("FANCY")
                    .leavesQuality("FANCY")
                    .useClosestPointEntitySort(true)
                    .enableMemoryTracing(false)
                    .useAdvancedStagingBuffers(true)
                    .cpuRenderAheadLimit(6)
                    .animationWater(true)
                    .animationLava(true)
                    .animationFire(true)
                    .animationPortal(true)
                    .animationRedstone(true)
                    .animationTerrain(true)
                    .mipmapLevels(4)
                    .enableMipmaps(true)
                    .enableVignette(true)
                    .build();

            // This is the only preset with graphicsMode 2 and vsync true, and the only one that
            // disables fog occlusion. chunkBuilderThreads drops back to 0 while
            // cpuRenderAheadLimit reaches 9.
            case GB_32:
                return new Builder()
                    .renderDistance(32)
                    .simulationDistance(16)
                    .viewDistance(32)
                    .maxFps(260)
                    .particles(0)
                    .graphicsMode(2)
                    .cloudRendering(2)
                    .smoothLighting(true)
                    .vsync(true)
                    .viewBobbing(true)
                    .entityShadows(true)
                    .biomeBlendRadius(5)
                    .entityDistanceScaling(1.0)
                    .useBlockFaceCulling(true)
                    .useFogOcclusion(false)
                    .useEntityCulling(false)
                    .useNoErrorGL(false)
                    .usePersistentMapping(true)
                    .animateOnlyVisibleTextures(false)
                    .chunkUpdateThreads(SodiumChunkUpdateThreads.HIGH)
                    .useCompactVertexFormat(false)
                    .chunkBuilderThreads(0)
                    .chunkDeferMode("ZERO_FRAMES")
                    .quadSplittingMode("UNLIMITED")
                    .weatherQuality("FANCY")
                    .leavesQuality("FANCY")
                    .useClosestPointEntitySort(true)
                    .enableMemoryTracing(false)
                    .useAdvancedStagingBuffers(true)
                    .cpuRenderAheadLimit(9)
                    .animationWater(true)
                    .animationLava(true)
                    .animationFire(true)
                    .animationPortal(true)
                    .animationRedstone(true)
                    .animationTerrain(true)
                    .mipmapLevels(4)
                    .enableMipmaps(true)
                    .enableVignette(true)
                    .build();

            // This branch is reached by any RamProfile constant without its own case. It returns
            // the untouched Builder defaults.
            default:
                return new Builder().build();
        }
    }

    /**
     * Starts from a full copy of this instance, so every value not overridden below carries over
     * from the profile preset. It returns a new instance and never modifies this one.
     */
    public OptimizationSettings adjustForHardware(int cpuCores, String cpuModel) {
        Builder builder = this.toBuilder();

        // The core count falls into three bands: up to 4 is low, 12 or more is high, and 5 to 11
        // changes nothing unless the model name matches.
        boolean lowCpu = cpuCores <= 4;
        boolean highCpu = cpuCores >= 12;
        // Matching is a case-insensitive substring search, so "Intel(R) Celeron(R) N4020" counts
        // as low-end. A null model skips the check and leaves the decision to the core count
        // alone.
        boolean isLowEndCpu = cpuModel != null && (
            cpuModel.toLowerCase().contains("celeron") ||
            cpuModel.toLowerCase().contains("pentium") ||
            cpuModel.toLowerCase().contains("atom") ||
            cpuModel.toLowerCase().contains("amd a4") ||
            cpuModel.toLowerCase().contains("amd a6")
        );

        // The low branch is checked first and wins. A 16-core machine whose model string contains
        // "pentium" is treated as low-end and never reaches the HIGH setting.
        if (lowCpu || isLowEndCpu) {
            // This subtracts 2 but never goes below 5. Tracing through the presets: GB_12 goes
            // from 10 to 8, while GB_4 computes max(5, 3) and stays at 5.
            builder.simulationDistance(Math.max(5, this.simulationDistance - 2));
            // This subtracts 2 with a floor of 6. viewDistance is not reduced, so the two diverge.
            // GB_8 ends with render 8 and view 10, and GB_4 stays at 6 for both.
            builder.renderDistance(Math.max(6, this.renderDistance - 2));
            // This applies even to profiles whose preset chose HIGH, such as GB_32 on a 4-core
            // machine.
            builder.chunkUpdateThreads(SodiumChunkUpdateThreads.LOW);
            // Redstone and portal animations are forced off. Water, lava, fire and terrain keep
            // their preset values.
            builder.animationRedstone(false);
            builder.animationPortal(false);
        } else if (highCpu) {
            // Only the update-thread setting changes here. GB_16 and GB_32 already use HIGH, so
            // this has a visible effect only on GB_4, GB_8, GB_12 and the default-branch settings.
            builder.chunkUpdateThreads(SodiumChunkUpdateThreads.HIGH);
        }

        return builder.build();
    }

    /**
     * Writes every field of this instance into a fresh Builder, bypassing the setters. A field
     * added to the class but not copied here would silently revert to its Builder default whenever
     * adjustForHardware runs.
     */
    private Builder toBuilder() {
        Builder b = new Builder();
        b.renderDistance = this.renderDistance;
        b.simulationDistance = this.simulationDistance;
        b.maxFps = this.maxFps;
        b.particles = this.particles;
        b.viewDistance = this.viewDistance;
        b.smoothLighting = this.smoothLighting;
        b.vsync = this.vsync;
        b.viewBobbing = this.viewBobbing;
        b.entityShadows = this.entityShadows;
        b.biomeBlendRadius = this.biomeBlendRadius;
        b.graphicsMode = this.graphicsMode;
        b.cloudRendering = this.cloudRendering;
        b.entityDistanceScaling = this.entityDistanceScaling;

        b.useVertexArrayObjects = this.useVertexArrayObjects;
        b.useBlockFaceCulling = this.useBlockFaceCulling;
        b.useFogOcclusion = this.useFogOcclusion;
        b.useEntityCulling = this.useEntityCulling;
        b.useNoErrorGL = this.useNoErrorGL;
        b.usePersistentMapping = this.usePersistentMapping;
        b.animateOnlyVisibleTextures = this.animateOnlyVisibleTextures;

        b.chunkBuilderType = this.chunkBuilderType;
        b.chunkUpdateThreads = this.chunkUpdateThreads;
        b.useCompactVertexFormat = this.useCompactVertexFormat;
        b.chunkBuilderThreads = this.chunkBuilderThreads;
        b.chunkDeferMode = this.chunkDeferMode;
        b.quadSplittingMode = this.quadSplittingMode;
        b.weatherQuality = this.weatherQuality;
        b.leavesQuality = this.leavesQuality;
        b.useClosestPointEntitySort = this.useClosestPointEntitySort;
        b.enableMemoryTracing = this.enableMemoryTracing;
        b.useAdvancedStagingBuffers = this.useAdvancedStagingBuffers;
        b.cpuRenderAheadLimit = this.cpuRenderAheadLimit;

        b.animationWater = this.animationWater;
        b.animationLava = this.animationLava;
        b.animationFire = this.animationFire;
        b.animationPortal = this.animationPortal;
        b.animationRedstone = this.animationRedstone;
        b.animationTerrain = this.animationTerrain;

        b.mipmapLevels = this.mipmapLevels;
        b.enableVignette = this.enableVignette;
        b.enableMipmaps = this.enableMipmaps;
        // The returned builder is private to the caller. Changing it cannot affect this instance,
        // because all copied values are primitives or immutable references.
        return b;
    }
}
