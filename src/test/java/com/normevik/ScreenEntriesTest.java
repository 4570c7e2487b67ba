package com.normevik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.normevik.client.gui.NormeVikScreen;

import java.util.List;

import net.caffeinemc.mods.sodium.client.gui.VideoSettingsScreen;
import net.minecraft.class_339;
import net.minecraft.class_437;

import org.junit.jupiter.api.Test;

/** Las entradas a la pantalla de NormeVik: el botón en los ajustes de vídeo y de opciones, y Mod Menu. */
class ScreenEntriesTest extends StandInGame {

    @Test
    void videoSettingsGetOneButtonTopRightAndTheOptionsScreenOneToo() throws Exception {
        run(client, "video");
        class_437 video = client.field_1755;
        // init clears the widget list before AFTER_INIT runs again, so exactly one button must
        // remain after this second init.
        video.init(client, video.field_22789, video.field_22790);
        List<class_339> buttons = buttons("NormeVik");
        assertEquals(1, buttons.size());
        // Top-right placement: x is the screen width minus 110 minus an 8 margin, so on the stub's
        // 427-wide screen x = 427 - 118 = 309, and y is 6.
        assertEquals(video.field_22789 - 110 - 8, buttons.get(0).method_46426());
        assertEquals(6, buttons.get(0).method_46427());
        run(client, "click NormeVik");
        assertInstanceOf(NormeVikScreen.class, client.field_1755);

        run(client, "options");
        assertEquals(1, buttons("NormeVik").size());
        run(client, "click NormeVik");
        assertInstanceOf(NormeVikScreen.class, client.field_1755);
    }

    @Test
    void sodiumVideoSettingsGetTheButtonBottomLeftAndSodiumLeadsBack() throws Exception {
        run(client, "sodium");
        class_339 button = buttons("NormeVik").get(0);
        assertEquals(12, button.method_46426());
        // Bottom-left placement: x is 12 and y is 26 above the bottom, so 240 - 26 = 214 at the
        // stub's scaled height.
        assertEquals(client.field_1755.field_22790 - 26, button.method_46427());
        run(client, "click NormeVik");
        assertInstanceOf(NormeVikScreen.class, client.field_1755);
        // The Sodium button on NormeVikScreen must lead back to a VideoSettingsScreen.
        run(client, "click Sodium");
        assertInstanceOf(VideoSettingsScreen.class, client.field_1755);
    }

    @Test
    void modMenuOpensNormeVikAndCerrarReturnsWhereItCameFrom() throws Exception {
        run(client, "options");
        class_437 options = client.field_1755;
        run(client, "modmenu");
        assertInstanceOf(NormeVikScreen.class, client.field_1755);
        run(client, "click Cerrar");
        // Cerrar must restore the very screen object that was current when Mod Menu opened
        // NormeVik, not a new one.
        assertSame(options, client.field_1755);
    }
}
