package com.normevik.client.gui;

import static org.junit.jupiter.api.Assertions.assertAll;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.normevik.StandInGame;
import com.normevik.hardware.HardwareInfo;

import net.minecraft.class_437;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** La pantalla de NormeVik y la de hardware, sin aplicar nada. */
class NormeVikScreenTest extends StandInGame {

    /**
     * Runs before each test, so every test begins on NormeVikScreen whatever screen the previous
     * test left open.
     */
    @BeforeEach
    void open() throws Exception {
        run(client, "modmenu");
    }

    @Test
    void choosingAProfileSelectsItAndShowsWhatItChanges() throws Exception {
        class_437 screen = client.field_1755;
        run(client, "click 16 GB");
        // Choosing a profile keeps the same screen object; the selection shows as exactly one
        // button carrying the › marker.
        assertSame(screen, client.field_1755);
        assertEquals(1, buttons("›  16 GB").size());

        String shown = run(client, "render");
        // assertAll reports every missing line at once; each expected line ends in \n, so a text
        // with extra words after it would not match.
        assertAll(
                () -> assertTrue(backgroundOnceFirst(shown), shown),
                () -> assertTrue(shown.contains("texto: 16 GB  ·  Alto Rendimiento\n"), shown),
                () -> assertTrue(shown.contains("texto: Entusiasta\n"), shown),
                () -> assertTrue(shown.contains("texto: Distancia: 20 chunks (ves muy lejos)  ·  240 FPS máx.\n"), shown),
                () -> assertTrue(shown.contains("texto: Sodium: 6 hilos  ·  instantánea (más fluida)\n"), shown),
                () -> assertTrue(shown.contains("texto: hojas detalladas  ·  clima detallado\n"), shown),
                () -> assertFalse(shown.contains("Missing texture"), shown));
    }

    @Test
    void hardwareShowsWhatWasDetectedRescansAndGoesBack() throws Exception {
        class_437 normeVik = client.field_1755;
        // Detected here as well, so the expected RAM and core counts can be compared with what the
        // screen prints.
        HardwareInfo detected = HardwareInfo.detect();
        run(client, "click Hardware");
        class_437 hardware = client.field_1755;
        assertInstanceOf(HardwareInfoScreen.class, hardware);
        String shown = run(client, "render");
        assertTrue(backgroundOnceFirst(shown), shown);
        // The label and its value are printed as two consecutive texto lines.
        assertTrue(shown.contains("texto: RAM Total:\ntexto: " + detected.totalRamGb + " GB\n"), shown);
        assertTrue(shown.contains("texto: " + detected.cpuPhysicalCores + " / " + detected.cpuLogicalCores + "\n"), shown);

        run(client, "click Re-escanear");
        assertInstanceOf(HardwareInfoScreen.class, client.field_1755);
        // Re-escanear replaces the screen with a new HardwareInfoScreen rather than updating the
        // one shown.
        assertNotSame(hardware, client.field_1755);
        run(client, "click Volver");
        // Volver returns to the same NormeVikScreen object.
        assertSame(normeVik, client.field_1755);
    }

    /** El fondo (panorama, desenfoque y oscurecimiento) se dibuja una sola vez, antes que todo lo demás. */
    private static boolean backgroundOnceFirst(String shown) {
        // substring(1) skips the leading match, so any later "fondo: " means the background was
        // drawn twice; "fondo: x\ntexto: y" passes, while a second "fondo: " line fails.
        return shown.startsWith("fondo: ") && !shown.substring(1).contains("fondo: ");
    }
}
