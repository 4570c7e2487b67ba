// SUSTITUTO (stand-in) de Sodium: su pantalla de ajustes de vídeo, que vuelve a la anterior al cerrarse.
package net.caffeinemc.mods.sodium.client.gui;

import net.minecraft.class_2561;
import net.minecraft.class_437;

public class VideoSettingsScreen extends class_437 {
    private final class_437 parent;

    public VideoSettingsScreen(class_437 parent) {
        super(class_2561.method_43470("Sodium"));
        this.parent = parent;
    }

    @Override
    public void method_25419() {
        this.field_22787.method_1507(parent);
    }
}
