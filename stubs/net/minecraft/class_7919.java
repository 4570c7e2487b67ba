// SUSTITUTO (stand-in) de Minecraft 1.21.1: class_7919, un tooltip (Tooltip).
// Sin ratón no se muestra ninguno, así que el sustituto no guarda su texto.
package net.minecraft;

public final class class_7919 {
    private class_7919() {
    }

    // of
    public static class_7919 method_47407(class_2561 content) {
        return new class_7919();
    }
}
