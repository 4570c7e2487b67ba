// SUSTITUTO (stand-in) de Minecraft 1.21.1: class_2561, un texto (Text / MutableText).
// El formato (color, negrita) no cambia lo que se lee, así que el sustituto no lo guarda.
package net.minecraft;

public class class_2561 {
    private final String text;

    private class_2561(String text) {
        this.text = text;
    }

    // literal
    public static class_2561 method_43470(String text) {
        return new class_2561(text);
    }

    // formatted
    public class_2561 method_27692(class_124 formatting) {
        return this;
    }

    // formatted(...)
    public class_2561 method_27695(class_124... formattings) {
        return this;
    }

    public String getString() {
        return text;
    }
}
