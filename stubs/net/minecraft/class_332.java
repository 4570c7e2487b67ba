// SUSTITUTO (stand-in) de Minecraft 1.21.1: class_332, el contexto de dibujo (DrawContext).
// No hay renderizador: no dibuja nada e imprime lo que leería el jugador, cada texto y cada
// textura, con una línea "Missing texture" si el class path no la tiene (el juego pondría su patrón).
package net.minecraft;

public class class_332 {
    // fill
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
    }

    // drawBorder
    public void method_49601(int x, int y, int width, int height, int color) {
    }

    // drawTexture
    public void method_25290(class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        boolean present = class_332.class.getClassLoader().getResource(texture.resourcePath()) != null;
        System.out.println(present ? "textura: " + texture : "Missing texture: " + texture);
    }

    // drawText
    public void method_51439(class_327 renderer, class_2561 text, int x, int y, int color, boolean shadow) {
        print(text);
    }

    // drawCenteredTextWithShadow
    public void method_27534(class_327 renderer, class_2561 text, int centerX, int y, int color) {
        print(text);
    }

    // drawTextWithShadow
    public void method_27535(class_327 renderer, class_2561 text, int x, int y, int color) {
        print(text);
    }

    private static void print(class_2561 text) {
        System.out.println("texto: " + class_327.visible(text.getString()));
    }
}
