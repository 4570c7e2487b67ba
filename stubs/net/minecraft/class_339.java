// SUSTITUTO (stand-in) de Minecraft 1.21.1: class_339, un widget clicable (ClickableWidget).
package net.minecraft;

/**
 * Keeps a widget's position, size, active flag and message, and on render sets the hover flag
 * before passing drawing to the subclass.
 */
public abstract class class_339 {
    private final int x;
    private final int y;
    protected int field_22758;                      // ancho
    protected int field_22759;                      // alto
    public boolean field_22763 = true;              // activo
    protected boolean field_22762;                  // ratón encima
    private final class_2561 message;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.field_22758 = width;
        this.field_22759 = height;
        this.message = message;
    }

    public int method_46426() { return x; }
    public int method_46427() { return y; }
    public class_2561 method_25369() { return message; }
    public void method_47400(class_7919 tooltip) { }       // setTooltip: sin ratón no se muestra
    public boolean method_49606() { return field_22762; }

    // render
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        field_22762 = mouseX >= x && mouseY >= y && mouseX < x + field_22758 && mouseY < y + field_22759;
        method_48579(context, mouseX, mouseY, delta);
    }

    // renderWidget
    protected abstract void method_48579(class_332 context, int mouseX, int mouseY, float delta);
}
