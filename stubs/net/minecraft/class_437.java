// SUSTITUTO (stand-in) de Minecraft 1.21.1: class_437, una pantalla (Screen).
// init(client, ancho, alto) dispara además ScreenEvents.AFTER_INIT, como hace Fabric API.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;

public class class_437 {
    protected final class_2561 field_22785;         // título
    public int field_22789;                         // ancho
    public int field_22790;                         // alto
    protected class_310 field_22787;                // cliente
    protected class_327 field_22793;                // renderizador de texto
    // Widgets dibujados y clicables; Screens.getButtons de Fabric da esta misma lista
    public final List<class_339> field_33816 = new ArrayList<>();

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    public final void init(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        this.field_33816.clear();
        this.method_25426();
        ScreenEvents.AFTER_INIT.invoker().afterInit(client, this, width, height);
    }

    // init()
    protected void method_25426() {
    }

    // render: como el de 1.21.1, primero el fondo (method_25420) y luego sus widgets
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        this.method_25420(context, mouseX, mouseY, delta);
        for (class_339 widget : new ArrayList<>(field_33816)) widget.method_25394(context, mouseX, mouseY, delta);
    }

    // renderBackground: el sustituto no dibuja; dice el fondo que pondría el juego
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        System.out.println("fondo: " + (field_22787.field_1687 == null ? "panorama, " : "") + "desenfoque y oscurecimiento");
    }

    // close
    public void method_25419() {
        this.field_22787.method_1507(null);
    }

    // addDrawableChild
    protected <T extends class_339> T method_37063(T widget) {
        field_33816.add(widget);
        return widget;
    }

    // clearAndInit
    protected void method_41843() {
        field_33816.clear();
        method_25426();
    }
}
