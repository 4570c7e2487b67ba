package com.normevik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.google.gson.JsonObject;
import com.normevik.config.NormeVikConfig;
import com.normevik.config.RamProfile;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_310;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** El arranque del mod desde fabric.mod.json: su configuración y el auto-aplicado. */
class NormeVikModTest {

    @Test
    void startCreatesTheConfigWithDefaultsAndLoadsAnExistingOne(@TempDir Path dir) throws Exception {
        Path fresh = dir.resolve("fresh");
        Main.start(fresh);
        JsonObject created = StandInGame.config(fresh, "normevik.json");
        // With no config file present, start writes one whose defaults are profile GB_8 and
        // auto-apply off.
        assertEquals("GB_8", created.get("lastAppliedProfile").getAsString());
        assertFalse(created.get("autoApplyOnStartup").getAsBoolean());

        Path saved = dir.resolve("saved");
        StandInGame.writeConfig(saved, "GB_32", false);
        Main.start(saved);
        // The saved GB_32 must be what getInstance reports after start, so an existing file is
        // read rather than replaced with defaults.
        assertEquals(RamProfile.GB_32, NormeVikConfig.getInstance().getLastAppliedProfile());
    }

    @Test
    void aMalformedConfigStartsTheGameWithTheDefaults(@TempDir Path dir) throws Exception {
        Files.createDirectories(dir.resolve("config"));
        // The JSON breaks off after "tru", so parsing fails; the checks below expect GB_8 and
        // false, not the GB_4 written before the break.
        Files.writeString(dir.resolve("config/normevik.json"), "{\"lastAppliedProfile\": \"GB_4\", \"autoApplyOnStartup\": tru");
        Main.start(dir);
        assertEquals(RamProfile.GB_8, NormeVikConfig.getInstance().getLastAppliedProfile());
        assertFalse(NormeVikConfig.getInstance().isAutoApplyOnStartup());
    }

    @Test
    void savedProfileIsAutoAppliedOnceAWorldIsJoinedOnlyWhenAsked(@TempDir Path dir) throws Exception {
        Path notAsked = dir.resolve("not-asked");
        StandInGame.writeConfig(notAsked, "GB_4", false);
        // With autoApplyOnStartup false, even a join and a tick must leave no options.txt.
        StandInGame.run(Main.start(notAsked), "join", "tick");
        assertFalse(Files.exists(notAsked.resolve("options.txt")), "no se pidió");

        Path asked = dir.resolve("asked");
        StandInGame.writeConfig(asked, "GB_4", true);
        class_310 client = Main.start(asked);
        // A tick before any join must not apply anything yet.
        StandInGame.run(client, "tick");
        assertFalse(Files.exists(asked.resolve("options.txt")), "aún sin mundo");

        StandInGame.run(client, "join", "tick");
        // These are the GB_4 values the test expects once the saved profile is applied after the
        // join.
        assertEquals("6", StandInGame.options(asked).get("renderDistance"));
        assertEquals("MINIMAL", StandInGame.options(asked).get("particles"));

        // Deleting the file and ticking again shows that the apply runs once per start, not on
        // every tick while in a world.
        Files.delete(asked.resolve("options.txt"));
        StandInGame.run(client, "tick");
        assertFalse(Files.exists(asked.resolve("options.txt")), "solo una vez");
    }
}
