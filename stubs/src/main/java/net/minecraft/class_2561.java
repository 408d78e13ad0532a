// Stand-in for Minecraft's Text (class_2561), not the game: only what SwordSight calls.
package net.minecraft;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public interface class_2561 {
    /** The English names of every assets/<namespace>/lang/en_us.json on the class path, read once. */
    Map<String, String> EN_US = readLanguageFiles();

    /** literal */
    static class_5250 method_43470(String string) {
        return new class_5250(string);
    }

    /** translatable: its English name, or the key where no language file has one */
    static class_5250 method_43471(String key) {
        return new class_5250(EN_US.getOrDefault(key, key));
    }

    /** The text with its appended siblings. */
    String getString();

    private static Map<String, String> readLanguageFiles() {
        Map<String, String> names = new HashMap<>();
        try {
            for (URL assets : Collections.list(class_2561.class.getClassLoader().getResources("assets"))) {
                URI uri = assets.toURI();
                try (FileSystem jar = uri.getScheme().equals("jar") ? FileSystems.newFileSystem(uri, Map.of()) : null;
                        Stream<Path> namespaces = Files.list(jar == null ? Path.of(uri) : jar.getPath("assets"))) {
                    for (Path file : namespaces.map(ns -> ns.resolve("lang/en_us.json")).filter(Files::isRegularFile).toList()) {
                        for (Map.Entry<String, JsonElement> name : JsonParser.parseString(Files.readString(file)).getAsJsonObject().entrySet()) {
                            names.put(name.getKey(), name.getValue().getAsString());
                        }
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("language files unreadable", e);
        }
        return names;
    }
}
