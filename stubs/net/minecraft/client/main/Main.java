// SUSTITUTO (stand-in) del arranque de Minecraft 1.21.1 con Fabric Loader. No es el juego:
// crea el cliente y sus opciones, carga los mods como Fabric (los puntos de entrada de cada
// fabric.mod.json del class path) y deja que el jugador actúe en sus pantallas con órdenes escritas.
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import net.caffeinemc.mods.sodium.client.gui.VideoSettingsScreen;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_4185;
import net.minecraft.class_429;
import net.minecraft.class_437;
import net.minecraft.class_446;
import net.minecraft.class_638;
import net.minecraft.class_746;

public class Main {
    private static final String HELP = "Órdenes: options | video | sodium | modmenu | click TEXTO | render | join | tick | esc | quit";

    public static void main(String[] args) throws Exception {
        class_310 client = start(Path.of(args.length > 0 ? args[0] : "run"));
        System.out.println(HELP);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) {
            if (line.isBlank()) continue;
            command(client, line.trim());
            class_437 screen = client.field_1755;
            System.out.println("Pantalla: " + (screen == null ? "ninguna" : screen.getClass().getName()));
        }
    }

    // Crea el cliente en la carpeta del juego y llama a cada punto de entrada "client"
    public static class_310 start(Path gameDir) throws Exception {
        class_310 client = new class_310(gameDir);
        for (Object entrypoint : entrypoints("client")) ((ClientModInitializer) entrypoint).onInitializeClient();
        return client;
    }

    public static void command(class_310 client, String line) throws Exception {
        String[] parts = line.split(" ", 2);
        class_437 screen = client.field_1755;
        switch (parts[0]) {
            case "options" -> client.method_1507(new class_429(screen, client.field_1690));
            case "video" -> client.method_1507(new class_446(screen, client, client.field_1690));
            case "sodium" -> client.method_1507(new VideoSettingsScreen(screen));
            // Como el botón de configuración de Mod Menu: la pantalla que da la fábrica del mod
            case "modmenu" -> {
                for (Object entrypoint : entrypoints("modmenu")) {
                    client.method_1507(((ModMenuApi) entrypoint).getModConfigScreenFactory().create(screen));
                }
            }
            case "click" -> click(screen, parts.length > 1 ? parts[1] : "");
            case "render" -> {
                if (screen != null) screen.method_25394(new class_332(), -1, -1, 0.0F);
            }
            case "join" -> {
                client.field_1687 = new class_638();
                client.field_1724 = new class_746();
                System.out.println("En el mundo");
            }
            case "tick" -> ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
            case "esc" -> {
                if (screen != null) screen.method_25419();
            }
            default -> System.out.println(HELP);
        }
    }

    // Pulsa el primer botón activo de la pantalla cuyo texto contiene el dado
    private static void click(class_437 screen, String text) {
        if (screen != null) {
            for (class_339 widget : screen.field_33816) {
                if (widget instanceof class_4185 button && button.field_22763
                        && button.method_25369().getString().contains(text)) {
                    button.method_25306();
                    return;
                }
            }
        }
        System.out.println("No hay ningún botón con \"" + text + "\"");
    }

    // Instancias de los puntos de entrada de un tipo, de cada fabric.mod.json del class path
    private static List<Object> entrypoints(String type) throws Exception {
        List<Object> result = new ArrayList<>();
        Enumeration<URL> mods = Main.class.getClassLoader().getResources("fabric.mod.json");
        while (mods.hasMoreElements()) {
            try (Reader reader = new InputStreamReader(mods.nextElement().openStream(), StandardCharsets.UTF_8)) {
                JsonObject entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
                if (entrypoints == null || !entrypoints.has(type)) continue;
                for (JsonElement name : entrypoints.getAsJsonArray(type)) {
                    result.add(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance());
                }
            }
        }
        return result;
    }
}
