// SUSTITUTO (stand-in) de Minecraft 1.21.1: class_327, el renderizador de texto (TextRenderer).
// Mide como la fuente por defecto: 6 píxeles por carácter; los códigos § no se ven ni ocupan.
package net.minecraft;

public class class_327 {
    // Lo que lee el jugador: sin los códigos de formato §
    static String visible(String text) {
        return text.replaceAll("§.", "");
    }

    // getWidth(String)
    public int method_1727(String text) {
        return visible(text).length() * 6;
    }

    // getWidth(Text)
    public int method_27525(class_2561 text) {
        return method_1727(text.getString());
    }
}
