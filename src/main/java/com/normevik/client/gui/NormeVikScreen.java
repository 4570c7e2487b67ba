/*
 * Builds and draws a two-panel profile picker: method_25426 lays out one button per RamProfile
 * plus AUTO, Aplicar, Cerrar, Hardware… and Sodium… buttons, and method_25394 paints panels and a
 * live description of the selected profile. The selected field is shared state: the profile
 * buttons change it and call method_41843, and the next method_25394 redraws the right panel from
 * OptimizationSettings.forProfile(selected). Hardware detection runs lazily and is cached in
 * hardwareInfo, which both the layout and the hardware pill depend on. Every action catches
 * Throwable, so a failure is logged or ignored rather than propagated.
 */
package com.normevik.client.gui;

import com.normevik.NormeVikMod;
import com.normevik.client.gui.widget.AetherButtonWidget;
import com.normevik.config.NormeVikConfig;
import com.normevik.config.OptimizationApplier;
import com.normevik.config.OptimizationSettings;
import com.normevik.config.RamProfile;
import com.normevik.hardware.HardwareInfo;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_446;
import net.minecraft.class_7919;

/**
 * The right-panel geometry (rightX, rightW) is computed separately in method_25426 and
 * method_25394 with the same formulas, so a change to one must be copied to the other.
 */
public class NormeVikScreen extends class_437 {

    /**
     * TEX_PANEL is drawn behind both panels, stretched from a 320x240 source region; TEX_HEADER is
     * drawn from a 320x28 region.
     */
    private static final class_2960 TEX_PANEL  = class_2960.method_60655("normevik", "textures/gui/panel_bg.png");
    private static final class_2960 TEX_BG     = class_2960.method_60655("normevik", "textures/gui/bg_overlay.png");
    private static final class_2960 TEX_HEADER = class_2960.method_60655("normevik", "textures/gui/header_bar.png");

    /**
     * Restored by method_25419 when this screen is closed.
     */
    private final class_437 parent;
    /**
     * Stays null until a detection succeeds; while null, method_25426 retries detection each time
     * it runs and the render skips the RAM/CPU pill.
     */
    private HardwareInfo hardwareInfo;
    /**
     * Set non-null by the constructor; changed by the profile buttons and AUTO, and read by both
     * layout and render.
     */
    private RamProfile selected = null;

    /**
     * Row pitch is ROW_H + ROW_GAP = 23, and rows start at TOP_Y + 30, so row i sits at y = 54 +
     * 23·i (row 2 at y = 100).
     */
    private static final int LEFT_W  = 110;
    private static final int LEFT_X  = 18;
    private static final int TOP_Y   = 24;
    private static final int ROW_H   = 20;
    private static final int ROW_GAP = 3;

    /**
     * The initial selection is the config's last applied profile, falling back to GB_8 both when
     * reading the config throws and when it returns null.
     */
    public NormeVikScreen(class_437 parent) {
        super(class_2561.method_43470("NormeVik"));
        this.parent = parent;
        try {
            selected = NormeVikConfig.getInstance().getLastAppliedProfile();
        } catch (Throwable ignored) {
            selected = RamProfile.GB_8;
        }
        if (selected == null) selected = RamProfile.GB_8;
    }

    /**
     * Runs the one-time hardware detection, then rebuilds all buttons; on success the RAM size and
     * CPU model are written to the config and saved immediately.
     */
    @Override
    protected void method_25426() {
        if (hardwareInfo == null) {
            try {
                hardwareInfo = HardwareInfo.detect();
                NormeVikConfig.getInstance().setLastHardwareRamGb(hardwareInfo.totalRamGb);
                NormeVikConfig.getInstance().setLastCpuModel(hardwareInfo.cpuModel);
                NormeVikConfig.save();
            } catch (Throwable t) {
                NormeVikMod.LOGGER.warn("[NormeVik] detect fallo", t);
            }
        }

        // Display order of the profile rows; the selected one gets a "›" prefix, a different
        // colour and the isSel flag passed to the builder.
        RamProfile[] list = {RamProfile.GB_4, RamProfile.GB_8, RamProfile.GB_12,
                             RamProfile.GB_16, RamProfile.GB_32};
        for (int i = 0; i < list.length; i++) {
            RamProfile p = list[i];
            int y        = TOP_Y + 30 + i * (ROW_H + ROW_GAP);
            boolean isSel = p == selected;

            // Each lambda captures its own p; clicking stores it as selected and calls
            // method_41843 so the labels and highlight are rebuilt.
            AetherButtonWidget btn = AetherButtonWidget.builder(
                    class_2561.method_43470((isSel ? "›  " : "   ") + p.getDisplayName())
                         .method_27692(isSel ? class_124.field_1075 : class_124.field_1068),
                    b -> { selected = p; this.method_41843(); }, isSel, false)
                    .dimensions(LEFT_X, y, LEFT_W, ROW_H)
                    .tooltip(class_7919.method_47407(class_2561.method_43470(p.getDescription() + " — " + p.getBadge())))
                    .build();
            this.method_37063(btn);
        }

        // AUTO sits 8 px below the last profile row: 24 + 30 + 5·23 + 8 = 177.
        int autoY = TOP_Y + 30 + list.length * (ROW_H + ROW_GAP) + 8;
        AetherButtonWidget autoBtn = AetherButtonWidget.builder(
                class_2561.method_43470("★  AUTO").method_27692(class_124.field_1065),
                b -> {
                    // Without detected hardware the selection is based on 8 GB; applyAuto then
                    // goes through OptimizationApplier.applyAutoDetected, which is not passed the
                    // selected profile.
                    selected = RamProfile.closestForSystemRam(
                            hardwareInfo != null ? hardwareInfo.totalRamGb : 8L);
                    applyAuto();
                    this.method_41843();
                }, false, true)
                .dimensions(LEFT_X, autoY, LEFT_W, ROW_H)
                .tooltip(class_7919.method_47407(class_2561.method_43470("Detecta hardware y elige óptimo")))
                .build();
        this.method_37063(autoBtn);

        int rightX = LEFT_X + LEFT_W + 18;
        // Right panel spans from 18 px after the left column to 20 px before the right edge; at a
        // width of 427 this gives rightX = 146 and rightW = 261.
        int rightW = this.field_22789 - rightX - 20;

        int applyW = 84;
        // Right-aligns Aplicar inside the right panel, so at a width of 427 it starts at 146 + 261
        // − 84 = 323.
        int applyX = rightX + rightW - applyW;
        int applyY = TOP_Y - 2;
        if (selected != null) {
            AetherButtonWidget apply = AetherButtonWidget.builder(
                    class_2561.method_43470("Aplicar").method_27692(class_124.field_1068),
                    b -> applySelected(), false, false)
                    .dimensions(applyX, applyY, applyW, ROW_H)
                    .build();
            this.method_37063(apply);
        }

        // Close and the two bottom-left buttons are anchored 26 px above the bottom edge, so they
        // follow the current size.
        AetherButtonWidget close = AetherButtonWidget.builder(
                class_2561.method_43470("Cerrar"),
                b -> this.method_25419(), false, false)
                .dimensions(this.field_22789 - 68, this.field_22790 - 26, 56, 20)
                .build();
        this.method_37063(close);

        AetherButtonWidget hw = AetherButtonWidget.builder(
                class_2561.method_43470("Hardware…").method_27692(class_124.field_1080),
                b -> showHardware(), false, false)
                .dimensions(LEFT_X, this.field_22790 - 26, 82, 18)
                .build();
        this.method_37063(hw);

        AetherButtonWidget sod = AetherButtonWidget.builder(
                class_2561.method_43470("Sodium…").method_27692(class_124.field_1080),
                b -> openSodium(), false, false)
                .dimensions(LEFT_X + 86, this.field_22790 - 26, 70, 18)
                .build();
        this.method_37063(sod);
    }

    /**
     * Applies the chosen profile with the cached hardware info, or with a fresh detection that is
     * not stored in hardwareInfo; the chat confirmation is sent only when both field_22787 and its
     * field_1724 are non-null.
     */
    private void applySelected() {
        if (selected == null) { applyAuto(); return; }
        try {
            HardwareInfo info = hardwareInfo != null ? hardwareInfo : HardwareInfo.detect();
            OptimizationApplier.apply(selected, info);
            if (this.field_22787 != null && this.field_22787.field_1724 != null) {
                this.field_22787.field_1724.method_7353(class_2561.method_43470(
                        "§a[NormeVik] §f" + selected.getDisplayName() + " §7aplicado"), false);
            }
        } catch (Throwable t) {
            NormeVikMod.LOGGER.error("[NormeVik] applySelected fallo", t);
        }
    }

    /**
     * Any failure of the auto apply is logged, never rethrown into the button handler.
     */
    private void applyAuto() {
        try { OptimizationApplier.applyAutoDetected(); }
        catch (Throwable t) { NormeVikMod.LOGGER.error("[NormeVik] auto fallo", t); }
    }

    /**
     * Reuses or caches the detected hardware before opening HardwareInfoScreen with this screen as
     * its parent; every error is silently dropped.
     */
    private void showHardware() {
        try {
            if (hardwareInfo == null) hardwareInfo = HardwareInfo.detect();
            if (this.field_22787 != null) this.field_22787.method_1507(new HardwareInfoScreen(this, hardwareInfo));
        } catch (Throwable e) {}
    }

    /**
     * Tries the two class names in order. For each, the first public method whose name contains
     * "create" is invoked statically with this screen as its only argument; if none matches, a
     * public constructor taking a class_437 is used. Any exception, including a missing class, a
     * wrong signature or a failed cast, moves on to the next name, and if all fail the class_446
     * screen is opened instead.
     */
    private void openSodium() {
        String[] candidates = {
                "net.caffeinemc.mods.sodium.client.gui.VideoSettingsScreen",
                "net.caffeinemc.mods.sodium.client.gui.SodiumOptionsScreen"
        };
        for (String name : candidates) {
            try {
                Class<?> c = Class.forName(name);
                for (Method m : c.getMethods()) {
                    if (m.getName().contains("create")) {
                        class_437 s = (class_437) m.invoke(null, this);
                        if (this.field_22787 != null) this.field_22787.method_1507(s);
                        return;
                    }
                }
                Constructor<?> ctor = c.getConstructor(class_437.class);
                class_437 s = (class_437) ctor.newInstance(this);
                if (this.field_22787 != null) this.field_22787.method_1507(s);
                return;
            } catch (Throwable ignored) {}
        }
        // Fall back to the vanilla video settings screen
        try {
            if (this.field_22787 != null)
                this.field_22787.method_1507(new class_446(this, this.field_22787, this.field_22787.field_1690));
        } catch (Throwable ignored) {}
    }

    /**
     * Draw order matters: background first, then the translucent dark overlay, header and panels,
     * then the widgets through super.method_25394, and the text last so it stays on top of the
     * panels.
     */
    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        try {
            // Calls the parent's implementation directly, because this class overrides
            // method_25420 with an empty body.
            super.method_25420(ctx, mouseX, mouseY, delta);
            ctx.method_25294(0, 0, this.field_22789, this.field_22790, 0xCC0A0F14);

            // When drawing a texture throws, a flat rectangle of similar colour is drawn in its
            // place.
            try {
                ctx.method_25290(TEX_HEADER, 0, 0, 0.0F, 0.0F, this.field_22789, 28, 320, 28);
            } catch (Throwable ignored) {
                ctx.method_25294(0, 0, this.field_22789, 28, 0xFF131A24);
            }

            int rightX = LEFT_X + LEFT_W + 18;
            int rightW = this.field_22789 - rightX - 20;
            int panelTop = TOP_Y - 4;
            int panelBottom = this.field_22790 - 34;

            try {
                ctx.method_25290(TEX_PANEL, LEFT_X - 4, panelTop, 0.0F, 0.0F,
                        LEFT_W + 8, panelBottom - panelTop, 320, 240);
            } catch (Throwable ignored) {
                ctx.method_25294(LEFT_X - 4, panelTop, LEFT_X + LEFT_W + 4, panelBottom, 0xFF141A22);
            }
            ctx.method_49601(LEFT_X - 4, panelTop, LEFT_W + 8, panelBottom - panelTop, 0xFF1F2833);

            try {
                ctx.method_25290(TEX_PANEL, rightX - 6, panelTop, 0.0F, 0.0F,
                        rightW + 12, panelBottom - panelTop, 320, 240);
            } catch (Throwable ignored) {
                ctx.method_25294(rightX - 6, panelTop, rightX + rightW + 6, panelBottom, 0xFF131A24);
            }
            ctx.method_49601(rightX - 6, panelTop, rightW + 12, panelBottom - panelTop, 0xFF1E2834);

            super.method_25394(ctx, mouseX, mouseY, delta);

            class_327 tr = this.field_22793;
            // The text part needs field_22793; without it only panels and widgets are shown.
            if (tr == null) return;

            int cx = this.field_22789 / 2;

            try {
                class_2960 logo = class_2960.method_60655("normevik", "textures/gui/aether_logo.png");
                int logoSize = 16;
                int titleW = tr.method_1727("AETHER TUNE");
                // Logo and title are centred as one group, with 6 px between them: totalW = 16 + 6
                // + titleW, and startX = cx − totalW / 2.
                int totalW = logoSize + 6 + titleW;
                int startX = cx - totalW / 2;
                ctx.method_25290(logo, startX, 7, 0.0F, 0.0F, logoSize, logoSize, logoSize, logoSize);
                ctx.method_51439(tr,
                        class_2561.method_43470("AETHER TUNE").method_27695(class_124.field_1075, class_124.field_1067),
                        startX + logoSize + 6, 9, 0xFF7ED8F3, false);
            } catch (Throwable ignored) {
                ctx.method_51439(tr,
                        class_2561.method_43470("AETHER TUNE").method_27695(class_124.field_1075, class_124.field_1067),
                        cx - tr.method_1727("AETHER TUNE") / 2, 9, 0xFF7ED8F3, false);
            }

            String sub = "Sodium  ·  Optimización por RAM";
            ctx.method_51439(tr, class_2561.method_43470(sub).method_27692(class_124.field_1080),
                    cx - tr.method_1727(sub) / 2, 18, 0xFF8A9099, false);

            if (hardwareInfo != null) {
                String cpu = hardwareInfo.cpuModel != null ? hardwareInfo.cpuModel : "CPU";
                // CPU names longer than 20 characters are cut to their first 20 plus an ellipsis,
                // so the pill stays narrow.
                if (cpu.length() > 20) cpu = cpu.substring(0, 20) + "…";
                String pill = hardwareInfo.totalRamGb + " GB  ·  " + cpu;
                // The pill is the text width plus 7 px of padding on each side, centred on the
                // screen at y 30–39.
                int pw = tr.method_1727(pill) + 14;
                int px = cx - pw / 2;
                ctx.method_25294(px, 30, px + pw, 39, 0xFF1A2330);
                ctx.method_49601(px, 30, pw, 9, 0xFF243041);
                ctx.method_51439(tr, class_2561.method_43470(pill).method_27692(class_124.field_1080),
                        px + 7, 31, 0xFF9AA3B2, false);
            }

            if (selected != null) {
                OptimizationSettings s = OptimizationSettings.forProfile(selected);
                int cxRight = rightX + rightW / 2;

                String ttl = selected.getDisplayName() + "  ·  " + selected.getDescription();
                ctx.method_51439(tr, class_2561.method_43470(ttl).method_27692(class_124.field_1068),
                        cxRight - tr.method_1727(ttl) / 2, TOP_Y + 18, 0xFFE6E8EB, false);

                // Removes § formatting codes (the § plus the following character) so the badge is
                // drawn in a single grey colour.
                String badgeClean = selected.getBadge().replaceAll("§.", "").trim();
                if (badgeClean.length() > 0) {
                    ctx.method_51439(tr, class_2561.method_43470(badgeClean).method_27692(class_124.field_1063),
                            cxRight - tr.method_1727(badgeClean) / 2, TOP_Y + 28, 0xFF6B7280, false);
                }

                int y = TOP_Y + 44;

                drawSection(ctx, rightX, y, "Recomendado para");
                y += 14;
                // Exhaustive switch over the five profiles, giving the hardware description for
                // each.
                String rec = switch (selected) {
                    case GB_4 -> "Netbooks y laptops básicas (4 GB RAM, Intel N100/N200, UHD Graphics, Celeron).";
                    case GB_8 -> "Laptops y PCs de uso diario (8 GB RAM, i3/Ryzen 3, integrada o GTX 1050).";
                    case GB_12 -> "Equipos medios para jugar fluido (12 GB RAM, i5/Ryzen 5, GTX 1660/RTX 2060).";
                    case GB_16 -> "PCs potentes y laptops gaming (16 GB RAM, i7/Ryzen 7, RTX 3060+).";
                    case GB_32 -> "Estaciones entusiastas (32 GB RAM, i9/Ryzen 9, RTX 4070+).";
                };
                // Too wide for the panel: split at the last space before the middle
                if (tr.method_1727(rec) > rightW - 16) {
                    // lastIndexOf searches backwards from the middle, so the first line holds at
                    // most half of the characters; when no space exists there, it returns −1 and
                    // the else branch draws the text unsplit.
                    int mid = rec.length() / 2;
                    int sp = rec.lastIndexOf(' ', mid);
                    if (sp > 0) {
                        ctx.method_51439(tr, class_2561.method_43470(rec.substring(0, sp)).method_27692(class_124.field_1080), rightX + 8, y, 0xFF9AA3B2, false);
                        y += 10;
                        ctx.method_51439(tr, class_2561.method_43470(rec.substring(sp + 1)).method_27692(class_124.field_1080), rightX + 8, y, 0xFF9AA3B2, false);
                        y += 10;
                    } else {
                        ctx.method_51439(tr, class_2561.method_43470(rec).method_27692(class_124.field_1080), rightX + 8, y, 0xFF9AA3B2, false);
                        y += 10;
                    }
                } else {
                    ctx.method_51439(tr, class_2561.method_43470(rec).method_27692(class_124.field_1080), rightX + 8, y, 0xFF9AA3B2, false);
                    y += 10;
                }

                y += 6;
                drawSection(ctx, rightX, y, "Qué modifica");
                y += 14;
                // drawBullet returns y unchanged, so each bullet is followed by an explicit y +=
                // 10. Distance labels: up to 8 is "cerca", up to 16 "medio", above that "muy
                // lejos" (12 chunks → "medio").
                y = drawBullet(ctx, rightX + 8, y, "Distancia: " + s.renderDistance + " chunks (ves "
                        + (s.renderDistance <= 8 ? "cerca" : s.renderDistance <= 16 ? "medio" : "muy lejos")
                        + ")  ·  " + s.maxFps + " FPS máx.");
                y += 10;
                // Only 0 and 2 have their own label; every other value reads as "pocas".
                String part = s.particles == 0 ? "todas (humo, agua, magia)" : s.particles == 2 ? "casi ninguna" : "pocas";
                y = drawBullet(ctx, rightX + 8, y, "Partículas: " + part);
                y += 10;
                String nubes = s.cloudRendering == 0 ? "sin nubes" : s.cloudRendering == 1 ? "nubes simples" : "nubes detalladas";
                y = drawBullet(ctx, rightX + 8, y, nubes + "  ·  Gráficos "
                        + (s.graphicsMode == 0 ? "rápidos" : "detallados"));
                y += 10;
                // Zero chunk builder threads is shown as "auto".
                String hilos = s.chunkBuilderThreads == 0 ? "auto" : s.chunkBuilderThreads + " hilos";
                String defer;
                // A switch on a null String throws NullPointerException, which the outer catch
                // logs for that frame.
                switch (s.chunkDeferMode) {
                    case "ALWAYS":
                        defer = "construcción lenta (ahorra CPU)";
                        break;
                    case "ZERO_FRAMES":
                        defer = "instantánea (más fluida)";
                        break;
                    default:
                        defer = "equilibrada";
                        break;
                }
                y = drawBullet(ctx, rightX + 8, y, "Sodium: " + hilos + "  ·  " + defer);
                y += 10;
                String hojas;
                // Any value other than FAST or FANCY, for both leaves and weather, falls to the
                // "normal" label.
                switch (s.leavesQuality) {
                    case "FAST":  hojas = "hojas simples";    break;
                    case "FANCY": hojas = "hojas detalladas"; break;
                    default:      hojas = "hojas normales";   break;
                }
                String clima;
                switch (s.weatherQuality) {
                    case "FAST":  clima = "lluvia/nieve simple"; break;
                    case "FANCY": clima = "clima detallado";     break;
                    default:      clima = "clima normal";        break;
                }
                y = drawBullet(ctx, rightX + 8, y, hojas + "  ·  " + clima);
                y += 10;

                y += 6;
                drawSection(ctx, rightX, y, "Cómo funciona");
                y += 14;
                String how = switch (selected) {
                    case GB_4 -> "Prioriza FPS: baja distancia, desactiva sombras y animaciones, usa culling total.";
                    case GB_8 -> "Equilibrio: mantiene calidad, reduce partículas y nubes para no cargar la CPU.";
                    case GB_12 -> "Fluido: activa todo lo visible, hilos medios, sin recortes agresivos.";
                    case GB_16 -> "Potencia: carga más chunks y sin retardos, calidad alta.";
                    case GB_32 -> "Máximo: todo al detalle, sin límites, para hardware entusiasta.";
                };
                ctx.method_51439(tr, class_2561.method_43470(how).method_27692(class_124.field_1080), rightX + 8, y, 0xFF9AA3B2, false);
            } else {
                int cxRight = rightX + rightW / 2;
                ctx.method_51439(tr, class_2561.method_43470("Selecciona un perfil a la izquierda").method_27692(class_124.field_1080),
                        cxRight - tr.method_1727("Selecciona un perfil") / 2, TOP_Y + 48, 0xFF8A9099, false);
            }

            // Drawn last as the label above the profile column.
            ctx.method_51439(tr, class_2561.method_43470("PERFILES").method_27692(class_124.field_1080),
                    LEFT_X, TOP_Y + 14, 0xFF6B7280, false);
        } catch (Throwable t) {
            NormeVikMod.LOGGER.error("[NormeVik] render fallo", t);
            try { super.method_25394(ctx, mouseX, mouseY, delta); } catch (Throwable e) {}
        }
    }

    // El fondo ya se dibuja al principio de method_25394, antes de los paneles: el render de class_437 no lo repite encima
    @Override
    public void method_25420(class_332 ctx, int mouseX, int mouseY, float delta) {
    }

    /**
     * Takes the font from class_310.method_1551() rather than field_22793, and underlines the
     * title with a 1 px rule whose width matches the title, at y + 9.
     */
    private void drawSection(class_332 ctx, int x, int y, String title) {
        class_327 tr = class_310.method_1551().field_1772;
        if (tr == null) return;
        ctx.method_51439(tr, class_2561.method_43470(title).method_27695(class_124.field_1080, class_124.field_1067), x, y, 0xFF8A9099, false);
        ctx.method_25294(x, y + 9, x + tr.method_1727(title), y + 10, 0xFF1F2833);
    }

    /**
     * Draws the bullet at x and the text 8 px to its right; returning y unchanged leaves the line
     * advance to the caller.
     */
    private int drawBullet(class_332 ctx, int x, int y, String line) {
        class_327 tr = class_310.method_1551().field_1772;
        if (tr == null) return y;
        ctx.method_51439(tr, class_2561.method_43470("•  ").method_27692(class_124.field_1063), x, y, 0xFF4A5568, false);
        ctx.method_51439(tr, class_2561.method_43470(line).method_27692(class_124.field_1080), x + 8, y, 0xFF9AA3B2, false);
        return y;
    }

    /**
     * Replaces this screen with parent instead of leaving it empty; does nothing when field_22787
     * is null.
     */
    @Override
    public void method_25419() {
        if (this.field_22787 != null) this.field_22787.method_1507(parent);
    }
}
