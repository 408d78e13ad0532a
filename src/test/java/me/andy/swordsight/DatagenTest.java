/*
 * Runs the Host's data generation in singleplayer mode and expects one line: a single pack with
 * zero providers.
 */
package me.andy.swordsight;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import standin.Host;

class DatagenTest {
    @Test
    void dataGenerationCreatesOnePackWithNoProviders() throws Exception {
        assertEquals(List.of("pack 1: 0 providers"), new Host(Host.Mode.SINGLEPLAYER, System.out).datagen());
    }
}
