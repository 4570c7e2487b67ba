/*
 * Shows a report of a HardwareInfo snapshot (OS, RAM figures, CPU, GPU), plus the RamProfile
 * picked for the total RAM and the snapshot's advice, inside a translucent bordered panel. Init
 * adds two buttons. The back button reopens the parent screen. The re-scan button runs detection
 * again and swaps in a new instance that keeps the same parent. Rendering is wrapped so that a
 * failure in any part is logged and does not escape the frame.
 */
package com.normevik.client.gui;

import com.normevik.NormeVikMod;
import com.normevik.config.RamProfile;
import com.normevik.hardware.HardwareInfo;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * Pantalla de información de hardware detectado por NormeVik.
 */
public class HardwareInfoScreen extends class_437 {

    /**
     * Screen restored on close; it is handed unchanged to re-scanned instances so that back still
     * leads to the original caller.
     */
    private final class_437 parent;
    /**
     * Rendered every frame but never refreshed in place; re-scanning builds a whole new screen
     * instead.
     */
    private final HardwareInfo info;

    public HardwareInfoScreen(class_437 parent, HardwareInfo info) {
        super(class_2561.method_43470("NormeVik - Información del Sistema"));
        this.parent = parent;
        this.info = info;
    }

    @Override
    protected void method_25426() {
        int centerX = this.field_22789 / 2;

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Volver"), (b) -> method_25419())
                .method_46434(centerX - 50, this.field_22790 - 28, 100, 20)
                .method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Re-escanear"), (b) -> {
                    // Detection runs synchronously inside the click handler, and the fresh screen
                    // replaces this one.
                    HardwareInfo fresh = HardwareInfo.detect();
                    this.field_22787.method_1507(new HardwareInfoScreen(this.parent, fresh));
                })
                .method_46434(centerX - 50, this.field_22790 - 52, 100, 20)
                .method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        try {
            super.method_25394(context, mouseX, mouseY, delta);

            // Without a text renderer or a snapshot, only the base screen is drawn, which also
            // keeps the later info field reads from failing.
            if (this.field_22793 == null || this.info == null) return;

            int cx = this.field_22789 / 2;

            context.method_27534(this.field_22793,
                    class_2561.method_43470("◆ DIAGNOSTICO DE HARDWARE ◆").method_27695(class_124.field_1075, class_124.field_1067),
                    cx, 20, 0xFFFFFF);

            // For an 854-pixel-wide window cx is 427, so the 340-wide panel spans x 257 to 597 and
            // y 39 to 199, with detail rows starting at 45 and spaced 12 apart.
            int y = 45;
            int lineH = 12;
            int panelWidth = 340;
            int panelX = cx - panelWidth / 2;
            int panelY = y - 6;
            int panelH = 160;

            context.method_25294(panelX, panelY, panelX + panelWidth, panelY + panelH, 0x88000000);
            context.method_49601(panelX, panelY, panelWidth, panelH, 0x55FFFFFF);

            drawLine(context, "Sistema Operativo:", info.osName != null ? info.osName : "Desconocido", y);
            y += lineH;
            drawLine(context, "RAM Total:", info.totalRamGb + " GB", y);
            y += lineH;
            drawLine(context, "RAM Disponible:", info.availableRamGb + " GB", y);
            y += lineH;
            drawLine(context, "RAM Max. JVM (-Xmx):", info.maxJvmRamGb + " GB", y);
            y += lineH;
            drawLine(context, "CPU Modelo:", info.cpuModel != null ? info.cpuModel : "Desconocido", y);
            y += lineH;
            drawLine(context, "Nucleos Fisicos / Logicos:", info.cpuPhysicalCores + " / " + info.cpuLogicalCores, y);
            y += lineH;
            drawLine(context, "GPU:", info.gpuModel != null ? info.gpuModel : "Desconocida", y);
            // The extra 6 pixels set the recommendation block apart: the GPU row sits at 117, so
            // the block starts at 135 and uses rows 135, 147 and 159, above the panel bottom at
            // 199.
            y += lineH + 6;

            // A separate try means a failure in profile lookup or advice still leaves the hardware
            // rows and the footer drawn.
            try {
                RamProfile recommended = RamProfile.closestForSystemRam(info.totalRamGb);
                context.method_27535(this.field_22793,
                        class_2561.method_43470("Recomendacion NormeVik:").method_27692(class_124.field_1065),
                        panelX + 10, y, 0xFFFFFF);
                y += lineH;
                context.method_27535(this.field_22793,
                        class_2561.method_43470("-> Perfil " + recommended.getDisplayName() + " (" + recommended.getDescription() + ") " + recommended.getBadge())
                                .method_27692(class_124.field_1054),
                        panelX + 10, y, 0xFFFFFF);
                y += lineH;
                String advice = info.getRecommendedAdvice();
                // The advice line is optional; when it is null, the block ends after the profile
                // line.
                if (advice != null) {
                    context.method_27535(this.field_22793,
                            class_2561.method_43470(advice).method_27692(class_124.field_1080),
                            panelX + 10, y, 0xAAAAAA);
                }
            } catch (Throwable t) {
                NormeVikMod.LOGGER.warn("[NormeVik] fallo recomendacion", t);
            }

            // The footer is placed from the panel bottom, not from the running y, so it stays at
            // 213 and 225 however many recommendation rows were drawn.
            y = panelY + panelH + 14;
            context.method_27534(this.field_22793,
                    class_2561.method_43470("NormeVik ajusta tambien iluminacion, niebla, culling, animaciones y mipmap segun esta info.")
                            .method_27692(class_124.field_1063),
                    cx, y, 0xFFFFFF);
            y += 12;
            context.method_27534(this.field_22793,
                    class_2561.method_43470("Los perfiles 4GB/8GB priorizan FPS; 16GB/32GB priorizan calidad visual y distancia.")
                            .method_27692(class_124.field_1080),
                    cx, y, 0xFFFFFF);

        } catch (Throwable t) {
            NormeVikMod.LOGGER.error("[NormeVik] Error render HardwareInfoScreen", t);
            // Draws the base screen again so its widgets still appear after a failure; a second
            // failure here is swallowed.
            try { super.method_25394(context, mouseX, mouseY, delta); } catch (Throwable ignored) {}
        }
    }

    /**
     * The x origin width/2 - 170 + 10 repeats the panel's left edge (half of 340) plus a 10-pixel
     * inset, so it must change whenever panelWidth in render changes.
     */
    private void drawLine(class_332 ctx, String label, String value, int y) {
        try {
            if (this.field_22793 == null) return;
            int panelX = this.field_22789 / 2 - 170 + 10;
            ctx.method_27535(this.field_22793,
                    class_2561.method_43470(label).method_27692(class_124.field_1080),
                    panelX, y, 0xAAAAAA);
            // The value starts 6 pixels after the label's measured width, so values do not line up
            // in one column across rows.
            int labelW = this.field_22793.method_1727(label) + 6;
            String safeVal = value != null ? value : "N/A";
            // A value longer than 32 characters is cut to 32 and given "...", so a 40-character
            // CPU name shows as 35 characters.
            if (safeVal.length() > 32) safeVal = safeVal.substring(0, 32) + "...";
            ctx.method_27535(this.field_22793, class_2561.method_43470(safeVal).method_27692(class_124.field_1068),
                    panelX + labelW, y, 0xFFFFFF);
        } catch (Throwable t) {
            NormeVikMod.LOGGER.warn("[NormeVik] drawLine fallo", t);
        }
    }

    @Override
    public void method_25419() {
        // Goes back to the parent instead of just closing, and does nothing if no client is set.
        if (this.field_22787 != null) this.field_22787.method_1507(parent);
    }
}
