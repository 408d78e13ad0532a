/*
 * Joins a dedicated server that runs SwordSight. The server's list arrives on join and restricts
 * what the client may pick. The tests then switch operator rights between steps and follow both
 * kinds of edit to their results. Admin commands and op server-editing reach swordsight.json under
 * Play.SERVER_CONFIG, and a non-op edit is refused. Each test relies on the screen and rights left
 * by the one before; the last test closes the screen by leaving.
 */
package me.andy.swordsight;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import me.andy.swordsight.client.config.SwordsightServerUniverse;
import me.andy.swordsight.config.SwordsightConfig;
import standin.Host;

/** A client on a dedicated server with SwordSight (--remote): the join sync, edit rights and the remote command layout. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class RemoteTest {
    private static Play play;

    @BeforeAll
    static void start() throws Exception {
        play = Play.start(Host.Mode.REMOTE);
    }

    private static String serverFile() throws Exception {
        // The server writes its files under server/config, apart from the client's config/.
        return Files.readString(Play.SERVER_CONFIG.resolve("swordsight.json"));
    }

    @Test
    @Order(1)
    void theJoinSyncRestrictsToTheServersList() throws Exception {
        // The synced list includes short_grass, so the sword passes through it.
        assertEquals("minecraft:short_grass: passes through", play.run("hold minecraft:diamond_sword", "look minecraft:short_grass").get(1));
        // All Blocks offers only what the server lists, so a search for dandelion finds nothing to pick.
        play.run("key m", "click 300 54", "type dandelion", "click 228 75");
        // Dandelion could not be picked, so it is still hit, and this player has no rights to edit
        // the server.
        assertEquals(List.of("minecraft:dandelion: hits"), play.run("look minecraft:dandelion"));
        assertFalse(SwordsightServerUniverse.canEditServer);
    }

    @Test
    @Order(2)
    void anAdminsListEditReachesTheClient() throws Exception {
        // An op's list command on the server is synced to the client, so the new entry takes
        // effect here without a rejoin.
        play.run("op Admin", "as Admin /swordsight list minecraft:dandelion");
        assertEquals(List.of("minecraft:dandelion: passes through"), play.run("look minecraft:dandelion"));
    }

    @Test
    @Order(3)
    void withoutOpRightsTheScreenEditsMySettingsAndTheServerRefusesCommands() throws Exception {
        // "Editing" stays on My Settings: the click takes short_grass off the personal list.
        play.run("click 330 33", "click 60 75");
        // The screen edit switched on the personal override, and the server's file keeps
        // short_grass. The axe command is not registered for a non-op.
        assertTrue(Play.read("swordsight_client.json").contains("\"overrideEnabled\": true"));
        assertTrue(serverFile().contains("minecraft:short_grass"));
        assertEquals(List.of("error: Unknown or incomplete command: swordsight axe"), play.run("/swordsight axe"));
    }

    @Test
    @Order(4)
    void anOpsServerEditReachesTheServersFile() throws Exception {
        // Once Player is opped, an admin's reload carries the new edit rights to this client.
        play.run("op Player", "as Admin /swordsight reload");
        assertTrue(SwordsightServerUniverse.canEditServer);
        // Now the Editing button switches to Server, and the same click removes short_grass from
        // the server's file.
        play.run("click 330 33", "click 60 75");
        assertFalse(serverFile().contains("minecraft:short_grass"));
    }

    @Test
    @Order(5)
    void aNonOpsEditIsRejectedAndAnsweredWithTheStoredConfig() throws Exception {
        // The client is deopped but still in Server editing, so its edit is sent and logged as
        // rejected. The server answers with its stored config, which keeps tall_grass, and the
        // client loses its edit rights.
        List<String> printed = play.run("deop Player", "click 60 75");
        assertTrue(printed.stream().anyMatch(line -> line.contains("Rejected SwordSight server config edit from non-operator: Player")), printed.toString());
        assertTrue(serverFile().contains("minecraft:tall_grass"));
        assertTrue(SwordsightConfig.CONFIG.ignoredBlocks.contains("minecraft:tall_grass"));
        assertFalse(SwordsightServerUniverse.canEditServer);
        // The screen was still open, so leaving prints its closing line as well.
        assertEquals(List.of("left the world", "screen closed"), play.run("leave"));
    }
}
