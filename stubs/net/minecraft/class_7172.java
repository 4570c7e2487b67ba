// SUSTITUTO (stand-in) de Minecraft 1.21.1: class_7172, una opción del juego (SimpleOption).
package net.minecraft;

public class class_7172<T> {
    final String key;
    T value;

    class_7172(String key, T value) {
        this.key = key;
        this.value = value;
    }

    // setValue
    public void method_41748(T value) {
        this.value = value;
    }
}
