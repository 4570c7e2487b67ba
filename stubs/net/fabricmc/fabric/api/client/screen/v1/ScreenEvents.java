// SUSTITUTO (stand-in) de Fabric API: el evento tras inicializar una pantalla (lo dispara class_437.init).
package net.fabricmc.fabric.api.client.screen.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;
import net.minecraft.class_437;

public final class ScreenEvents {
    public static final Event<AfterInit> AFTER_INIT = new Event<>(listeners -> (client, screen, scaledWidth, scaledHeight) -> {
        for (AfterInit listener : listeners) listener.afterInit(client, screen, scaledWidth, scaledHeight);
    });

    private ScreenEvents() {
    }

    public interface AfterInit {
        void afterInit(class_310 client, class_437 screen, int scaledWidth, int scaledHeight);
    }
}
