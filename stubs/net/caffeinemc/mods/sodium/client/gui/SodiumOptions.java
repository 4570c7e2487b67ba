// SUSTITUTO (stand-in) de Sodium: sus opciones (rendimiento, calidad, avanzadas), escritas con gson
// en sodium-options.json de la carpeta de configuración de Fabric.
package net.caffeinemc.mods.sodium.client.gui;

import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.file.Files;

import net.fabricmc.loader.api.FabricLoader;

public class SodiumOptions {
    public final PerformanceSettings performance = new PerformanceSettings();
    public final QualitySettings quality = new QualitySettings();
    public final AdvancedSettings advanced = new AdvancedSettings();

    /**
     * Writes the JSON straight over sodium-options.json; Sodium's own writer writes a temporary
     * file and moves it into place, and throws when its options are read-only.
     */
    public static void writeToDisk(SodiumOptions options) throws IOException {
        String json = new GsonBuilder().setPrettyPrinting().create().toJson(options);
        Files.writeString(FabricLoader.getInstance().getConfigDir().resolve("sodium-options.json"), json);
    }

    public static class PerformanceSettings {
        public boolean useBlockFaceCulling = true;
        public boolean useFogOcclusion = true;
        public boolean useEntityCulling = true;
        public boolean useNoErrorGLContext = true;
        public boolean usePersistentMapping = true;
        public boolean animateOnlyVisibleTextures = true;
        public boolean useCompactVertexFormat = true;
        public int chunkBuilderThreads = 0;
        public DeferMode chunkBuildDeferMode = DeferMode.ALWAYS;
        public QuadSplittingMode quadSplittingMode = QuadSplittingMode.SAFE;
    }

    public static class QualitySettings {
        public GraphicsQuality weatherQuality = GraphicsQuality.DEFAULT;
        public GraphicsQuality leavesQuality = GraphicsQuality.DEFAULT;
        public boolean enableVignette = true;
        public boolean useClosestPointEntitySort = true;
    }

    public static class AdvancedSettings {
        public boolean enableMemoryTracing = false;
        public boolean useAdvancedStagingBuffers = true;
        public int cpuRenderAheadLimit = 3;
    }

    public enum DeferMode { ALWAYS, ONE_FRAME, ZERO_FRAMES }

    public enum QuadSplittingMode { OFF, SAFE, UNLIMITED }

    public enum GraphicsQuality { FAST, DEFAULT, FANCY }
}
