// SUSTITUTO (stand-in) de Minecraft 1.21.1: class_446, la pantalla de ajustes de vídeo (VideoOptionsScreen).
package net.minecraft;

public class class_446 extends class_437 {
    private final class_437 parent;

    public class_446(class_437 parent, class_310 client, class_315 options) {
        super(class_2561.method_43470("Ajustes de vídeo"));
        this.parent = parent;
    }

    @Override
    public void method_25419() {
        this.field_22787.method_1507(parent);
    }
}
