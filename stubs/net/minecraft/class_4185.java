// SUSTITUTO (stand-in) de Minecraft 1.21.1: class_4185, un botón (ButtonWidget), con su acción y su builder.
package net.minecraft;

/**
 * Calls its press action on method_25306 and draws only its centred label, while the builder
 * records its bounds.
 */
public class class_4185 extends class_339 {
    // Narración por defecto: el sustituto no narra
    protected static final class_7841 field_40754 = new class_7841() {};

    private final class_4241 onPress;

    protected class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress, class_7841 narration) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    // builder
    public static class_7840 method_46430(class_2561 message, class_4241 onPress) {
        return new class_7840(message, onPress);
    }

    // onPress: pulsar el botón
    public void method_25306() {
        onPress.onPress(this);
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_27534(class_310.method_1551().field_1772, method_25369(),
                method_46426() + field_22758 / 2, method_46427() + (field_22759 - 8) / 2, 0xFFFFFF);
    }

    public interface class_4241 {
        void onPress(class_4185 button);
    }

    public interface class_7841 {
    }

    public static class class_7840 {
        private final class_2561 message;
        private final class_4241 onPress;
        /**
         * If method_46434 is never called, the size stays 0 by 0, whereas the game's builder
         * defaults to 150 by 20.
         */
        private int x, y, width, height;

        public class_7840(class_2561 message, class_4241 onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        // dimensions
        public class_7840 method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        // build
        public class_4185 method_46431() {
            return new class_4185(x, y, width, height, message, onPress, field_40754);
        }
    }
}
