// SUSTITUTO (stand-in) de Minecraft 1.21.1: class_429, la pantalla de opciones (OptionsScreen).
package net.minecraft;

public class class_429 extends class_437 {
    private final class_437 parent;

    public class_429(class_437 parent, class_315 options) {
        super(class_2561.method_43470("Opciones"));
        this.parent = parent;
    }

    @Override
    public void method_25419() {
        this.field_22787.method_1507(parent);
    }
}
