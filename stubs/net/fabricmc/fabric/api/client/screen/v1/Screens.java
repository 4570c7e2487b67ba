// SUSTITUTO (stand-in) de Fabric API: los botones de una pantalla, en una lista viva
// (lo que se añade queda en la pantalla, dibujado y clicable).
package net.fabricmc.fabric.api.client.screen.v1;

import java.util.List;

import net.minecraft.class_339;
import net.minecraft.class_437;

public final class Screens {
    private Screens() {
    }

    public static List<class_339> getButtons(class_437 screen) {
        return screen.field_33816;
    }
}
