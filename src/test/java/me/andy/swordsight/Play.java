package me.andy.swordsight;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import standin.Host;

/** Test helper: starts the launcher on a fresh config directory and feeds it input lines. */
final class Play {
    static final Path CONFIG = Path.of("config");
    /** A --remote client's server keeps its files here. */
    static final Path SERVER_CONFIG = Path.of("server", "config");
    private final Host host;

    private Play(Host host) {
        this.host = host;
    }

    static void clearConfig() throws IOException {
        for (Path dir : List.of(CONFIG, SERVER_CONFIG)) {
            if (!Files.exists(dir)) continue;
            try (Stream<Path> files = Files.walk(dir)) {
                for (Path file : files.sorted(Comparator.reverseOrder()).toList()) Files.delete(file);
            }
        }
    }

    /** Starts the launcher in that mode on a fresh config/ holding only the given file name and content pairs. */
    static Play start(Host.Mode mode, String... files) throws Exception {
        clearConfig();
        Files.createDirectories(CONFIG);
        for (int i = 0; i + 1 < files.length; i += 2) Files.writeString(CONFIG.resolve(files[i]), files[i + 1]);
        Host host = new Host(mode, System.out);
        host.start();
        return new Play(host);
    }

    /** Every line printed while these lines ran. */
    List<String> run(String... lines) throws IOException {
        List<String> printed = new ArrayList<>();
        for (String line : lines) printed.addAll(host.input(line));
        return printed;
    }

    static String read(String file) throws IOException {
        return Files.readString(CONFIG.resolve(file));
    }
}
