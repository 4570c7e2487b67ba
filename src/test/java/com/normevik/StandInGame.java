package com.normevik;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.io.TempDir;

/**
 * Ayuda de los tests: el juego sustituto de stubs/, arrancado con el mod en una carpeta
 * temporal por clase de test; actúa con sus órdenes y lee lo que deja en la carpeta.
 */
public abstract class StandInGame {

    @TempDir
    protected static Path dir;
    protected static class_310 client;

    @BeforeAll
    static void startGame() throws Exception {
        client = Main.start(dir);
    }

    /** Ejecuta las órdenes del arranque y devuelve lo que imprimieron. */
    public static String run(class_310 client, String... commands) throws Exception {
        PrintStream original = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The game reports renders and chat by printing, so that output is captured here.
        // Autoflush leaves nothing buffered when the output is read.
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            for (String command : commands) Main.command(client, command);
        } finally {
            // System.out is restored in finally so that a failing command does not leave it
            // redirected for later tests.
            System.setOut(original);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    /** Los botones de la pantalla actual cuyo texto contiene el dado. */
    public static List<class_339> buttons(String text) {
        // Buttons are matched by substring, so "NormeVik" also finds any longer label that
        // contains it.
        return client.field_1755.field_33816.stream()
                .filter(b -> b.method_25369().getString().contains(text)).toList();
    }

    /** options.txt de la carpeta del juego, clave a valor. */
    public static Map<String, String> options(Path gameDir) throws IOException {
        Map<String, String> options = new HashMap<>();
        for (String line : Files.readAllLines(gameDir.resolve("options.txt"))) {
            // The limit of 2 keeps values that contain ':' whole. A line without ':' throws here.
            String[] kv = line.split(":", 2);
            options.put(kv[0], kv[1]);
        }
        return options;
    }

    /** Un JSON de config/ en la carpeta del juego. */
    public static JsonObject config(Path gameDir, String file) throws IOException {
        return JsonParser.parseString(Files.readString(gameDir.resolve("config").resolve(file))).getAsJsonObject();
    }

    /** Escribe config/normevik.json antes de arrancar. */
    public static void writeConfig(Path gameDir, String profile, boolean autoApply) throws IOException {
        Files.createDirectories(gameDir.resolve("config"));
        // The profile is written quoted, and the flag as a bare JSON true or false.
        Files.writeString(gameDir.resolve("config/normevik.json"),
                "{\"lastAppliedProfile\": \"" + profile + "\", \"autoApplyOnStartup\": " + autoApply + "}");
    }
}
