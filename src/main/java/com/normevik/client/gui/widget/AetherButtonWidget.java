/*
 * Draws a flat button with a filled background, a one-pixel border, a faint top highlight and a
 * centred unshadowed label. Its colours come from its selected, accent, hover and active state. A
 * nested builder collects the constructor arguments plus an optional position, size and tooltip,
 * and then creates the widget in one call. A label too wide for the button is shortened with an
 * ellipsis before it is drawn.
 */
package com.normevik.client.gui.widget;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_7919;

/**
 * Botón personalizado con fondo y borde dibujados y etiqueta de texto centrada.
 */
public class AetherButtonWidget extends class_4185 {

    private static final class_2960 TEX_IDLE = class_2960.method_60655("normevik", "textures/gui/button_idle.png");
    private static final class_2960 TEX_HOVER = class_2960.method_60655("normevik", "textures/gui/button_hover.png");
    private static final class_2960 TEX_SELECT = class_2960.method_60655("normevik", "textures/gui/button_selected.png");

    /**
     * Fixed at construction; a selected button keeps the same colours whether or not it is
     * hovered.
     */
    private final boolean isSelected;
    private final boolean isAccent;

    public AetherButtonWidget(int x, int y, int width, int height, class_2561 message, class_4185.class_4241 onPress, boolean isSelected, boolean isAccent) {
        super(x, y, width, height, message, onPress, field_40754);
        this.isSelected = isSelected;
        this.isAccent = isAccent;
    }

    public static class Builder {
        private final class_2561 message;
        private final class_4185.class_4241 onPress;
        private final boolean isSelected;
        private final boolean isAccent;
        /**
         * These stay 0 unless dimensions is called, which yields a zero-size button at the origin.
         */
        private int x, y, w, h;
        private class_7919 tooltip;

        public Builder(class_2561 message, class_4185.class_4241 onPress, boolean isSelected, boolean isAccent) {
            this.message = message;
            this.onPress = onPress;
            this.isSelected = isSelected;
            this.isAccent = isAccent;
        }

        public Builder dimensions(int x, int y, int w, int h) {
            this.x = x; this.y = y; this.w = w; this.h = h;
            return this;
        }

        public Builder tooltip(class_7919 t) {
            this.tooltip = t;
            return this;
        }

        public AetherButtonWidget build() {
            AetherButtonWidget b = new AetherButtonWidget(x, y, w, h, message, onPress, isSelected, isAccent);
            // The tooltip is set only when one was supplied to the builder.
            if (tooltip != null) b.method_47400(tooltip);
            return b;
        }
    }

    public static Builder builder(class_2561 message, class_4185.class_4241 onPress, boolean isSelected, boolean isAccent) {
        return new Builder(message, onPress, isSelected, isAccent);
    }

    @Override
    public void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        boolean hovered = method_49606();

        // Colores de fondo, borde y texto según el estado del botón
        int bg;
        int border;
        int textColor;

        // State priority: selected beats accent, accent beats plain, and only the selected state
        // ignores hover.
        if (isSelected) {
            bg = 0xFF1E3A4A;
            border = 0xFF3ED1F3;
            textColor = 0xFF7ED8F3;
        } else if (isAccent) {
            if (hovered) {
                bg = 0xFF3A2E14;
                border = 0xFFE8C96A;
                textColor = 0xFFFFE8A0;
            } else {
                bg = 0xFF2A2414;
                border = 0xFF9C8A4A;
                textColor = 0xFFE8D68A;
            }
        } else {
            if (hovered) {
                bg = 0xFF253041;
                border = 0xFF334155;
                textColor = 0xFFFFFFFF;
            } else {
                bg = 0xFF1E252E;
                border = 0xFF283040;
                textColor = 0xFFC8CDD3;
            }
        }

        // Inactivo?
        if (!field_22763) {
            // Inactive colours replace whatever was chosen above, even for a selected or accent
            // button.
            bg = 0xFF181E26;
            border = 0xFF1F2833;
            textColor = 0xFF6B7280;
        }

        context.method_25294(method_46426(), method_46427(), method_46426() + field_22758, method_46427() + field_22759, bg);
        context.method_49601(method_46426(), method_46427(), field_22758, field_22759, border);
        
        // Línea superior brillante, más intensa con hover
        context.method_25294(method_46426() + 1, method_46427() + 1, method_46426() + field_22758 - 1, method_46427() + 2, hovered ? 0x18FFFFFF : 0x0AFFFFFF);

        // Dibujar texto sin sombra
        class_327 tr = class_310.method_1551().field_1772;
        if (tr != null) {
            int tw = tr.method_27525(method_25369());
            int tx = method_46426() + (field_22758 - tw) / 2;
            // Vertical centring assumes an 8-pixel glyph height, so in a 20-high button the text
            // sits 6 pixels below the top.
            int ty = method_46427() + (field_22759 - 8) / 2;
            String msg = method_25369().getString();
            // Shortening starts only above width - 8 but runs until width - 12, so in a 100-wide
            // button a 90-pixel label is drawn as is while a 93-pixel one is cut to 88 or less.
            if (tw > field_22758 - 8) {
                // Acorta el texto con "…" hasta que quepa en el botón
                while (tw > field_22758 - 12 && msg.length() > 3) {
                    // The first pass drops two characters and adds the ellipsis; each later pass
                    // removes that ellipsis plus one character and re-adds it. The string
                    // therefore shrinks by one per pass and never goes below three characters,
                    // even if it is still too wide.
                    msg = msg.substring(0, msg.length() - 2) + "…";
                    tw = tr.method_1727(msg);
                }
                tx = method_46426() + (field_22758 - tw) / 2;
                // The shortened label is drawn as a plain literal with none of the original
                // message's styling; the other branch draws the message itself.
                context.method_51439(tr, class_2561.method_43470(msg), tx, ty, textColor, false);
            } else {
                context.method_51439(tr, method_25369(), tx, ty, textColor, false);
            }
        }
    }
}
