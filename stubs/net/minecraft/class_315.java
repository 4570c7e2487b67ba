// SUSTITUTO (stand-in) de Minecraft 1.21.1: class_315, las opciones del juego (GameOptions).
// Solo las opciones que toca NormeVik; method_1640 las escribe de verdad en options.txt.
package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds eleven options at fixed defaults and writes them as key:value lines to options.txt in the
 * game folder.
 */
public class class_315 {
    private final Path optionsFile;
    private final List<class_7172<?>> all = new ArrayList<>();

    private final class_7172<Integer> viewDistance = add("renderDistance", 12);
    private final class_7172<Integer> simulationDistance = add("simulationDistance", 12);
    private final class_7172<Integer> maxFps = add("maxFps", 120);
    private final class_7172<Integer> biomeBlendRadius = add("biomeBlendRadius", 2);
    private final class_7172<Boolean> entityShadows = add("entityShadows", true);
    private final class_7172<Boolean> bobView = add("bobView", true);
    private final class_7172<Boolean> enableVsync = add("enableVsync", true);
    private final class_7172<Double> entityDistanceScaling = add("entityDistanceScaling", 1.0);
    private final class_7172<class_4066> particles = add("particles", class_4066.ALL);
    private final class_7172<class_4063> cloudRenderMode = add("renderClouds", class_4063.FANCY);
    private final class_7172<class_5365> graphicsMode = add("graphicsMode", class_5365.FANCY);

    /**
     * Unlike the game, which reads options.txt when it builds its options, this stub never loads
     * the file, so every start begins from these defaults.
     */
    public class_315(Path gameDir) {
        this.optionsFile = gameDir.resolve("options.txt");
    }

    private <T> class_7172<T> add(String key, T defaultValue) {
        class_7172<T> option = new class_7172<>(key, defaultValue);
        all.add(option);
        return option;
    }

    public class_7172<Integer> method_42503() { return viewDistance; }
    public class_7172<Integer> method_42510() { return simulationDistance; }
    public class_7172<Integer> method_42524() { return maxFps; }
    public class_7172<Integer> method_41805() { return biomeBlendRadius; }
    public class_7172<Boolean> method_42435() { return entityShadows; }
    public class_7172<Boolean> method_42448() { return bobView; }
    public class_7172<Boolean> method_42433() { return enableVsync; }
    public class_7172<Double> method_42517() { return entityDistanceScaling; }
    public class_7172<class_4066> method_42475() { return particles; }
    public class_7172<class_4063> method_42528() { return cloudRenderMode; }
    public class_7172<class_5365> method_42534() { return graphicsMode; }

    // write: options.txt con una línea clave:valor por opción
    public void method_1640() {
        List<String> lines = new ArrayList<>();
        for (class_7172<?> option : all) lines.add(option.key + ":" + option.value);
        try {
            Files.createDirectories(optionsFile.getParent());
            Files.write(optionsFile, lines);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
