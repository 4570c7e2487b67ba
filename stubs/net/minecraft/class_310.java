// SUSTITUTO (stand-in) de Minecraft 1.21.1: class_310, el cliente (MinecraftClient).
// No es el juego: solo los miembros que usa NormeVik y lo que necesita el arranque de stubs/.
package net.minecraft;

import java.nio.file.Path;

public class class_310 {
    // Ventana de 854x480 a escala 2 de la interfaz
    private static final int SCALED_WIDTH = 427;
    private static final int SCALED_HEIGHT = 240;

    private static class_310 instance;

    public final Path field_1697;                   // carpeta del juego
    public final class_315 field_1690;              // opciones
    public final class_327 field_1772 = new class_327();
    public class_638 field_1687;                    // mundo
    public class_746 field_1724;                    // jugador
    public class_437 field_1755;                    // pantalla actual

    public class_310(Path gameDir) {
        this.field_1697 = gameDir;
        this.field_1690 = new class_315(gameDir);
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    // setScreen: la nueva pantalla se inicializa al tamaño escalado de la ventana
    public void method_1507(class_437 screen) {
        this.field_1755 = screen;
        if (screen != null) screen.init(this, SCALED_WIDTH, SCALED_HEIGHT);
    }

    // Ya estamos en el hilo del cliente: se ejecuta en el acto
    public void execute(Runnable task) {
        task.run();
    }
}
