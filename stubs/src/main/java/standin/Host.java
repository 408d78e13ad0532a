// Stand-in launcher, not the game or Fabric Loader: it does their part for SwordSight and no more.
// It creates the entrypoints named in fabric.mod.json, runs a client in singleplayer (default), a
// client on a server without the mod (--modless), a client on a dedicated server with the mod in a
// second JVM (--remote) or a dedicated server (--server), applies the mixins aimed at
// RaycastContext, and takes one action a line from standard input.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import it.unimi.dsi.fastutil.objects.Object2IntLinkedOpenHashMap;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.function.BiConsumer;

import javax.imageio.ImageIO;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1799;
import net.minecraft.class_1887;
import net.minecraft.class_1922;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2769;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_332;
import net.minecraft.class_3959;
import net.minecraft.class_437;
import net.minecraft.class_5321;
import net.minecraft.class_634;
import net.minecraft.class_6880;
import net.minecraft.class_7157;
import net.minecraft.class_746;
import net.minecraft.class_7923;
import net.minecraft.class_9304;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodNode;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public final class Host {
    public enum Mode { SINGLEPLAYER, MODLESS, REMOTE, SERVER }

    private static final PacketSender SENDER = new PacketSender() {};
    private static final String RAYCAST_CONTEXT = "net/minecraft/class_3959";

    private final Mode mode;
    /** A server driven by a --remote client through its standard input and output. */
    private boolean linked;
    private final PrintStream out;
    private final List<String> printed = new ArrayList<>();
    private final List<JsonObject> mods = new ArrayList<>();
    private MinecraftServer server;
    /** The player of a client: on its integrated server, or on a linked server. */
    private class_3222 localPlayer;
    private Process remote;
    private BufferedWriter toRemote;
    private BufferedReader fromRemote;
    private class_310 client;
    private CommandDispatcher<FabricClientCommandSource> clientCommands;
    private class_437 shownScreen;
    private List<Object[]> raycastHandlers;

    public Host(Mode mode, PrintStream out) throws IOException {
        this.mode = mode;
        this.out = out;
        for (URL url : Collections.list(Host.class.getClassLoader().getResources("fabric.mod.json"))) {
            try (InputStream in = url.openStream()) {
                mods.add(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
            }
        }
    }

    public static void main(String[] args) throws Exception {
        List<String> flags = Arrays.asList(args);
        Mode mode = flags.contains("--server") ? Mode.SERVER : flags.contains("--modless") ? Mode.MODLESS
                : flags.contains("--remote") ? Mode.REMOTE : Mode.SINGLEPLAYER;
        Host host = new Host(mode, System.out);
        host.linked = flags.contains("--linked");
        if (flags.contains("--datagen")) {
            host.datagen();
            return;
        }
        host.start();
        // A linked server ends each action with a line saying so.
        if (host.linked) host.print("@end");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            host.input(line);
            if (host.linked) host.print("@end");
        }
        host.leave();
    }

    private void print(String line) {
        printed.add(line);
        out.println(line);
    }

    /** Creates and runs the entrypoints the loader would: main always, client on a client. */
    private void initialize() throws ReflectiveOperationException {
        for (ModInitializer main : entrypoints("main", ModInitializer.class)) main.onInitialize();
        if (mode == Mode.SERVER) return;
        client = new class_310();
        for (ClientModInitializer init : entrypoints("client", ClientModInitializer.class)) init.onInitializeClient();
    }

    private <T> List<T> entrypoints(String name, Class<T> type) throws ReflectiveOperationException {
        List<T> created = new ArrayList<>();
        for (JsonObject mod : mods) {
            JsonArray names = mod.getAsJsonObject("entrypoints").getAsJsonArray(name);
            if (names == null) continue;
            for (JsonElement className : names) {
                // Each entry is read only as a class name and made with its no-argument
                // constructor, whereas Fabric Loader also accepts field and method references in
                // entrypoint lists.
                created.add(type.cast(Class.forName(className.getAsString()).getDeclaredConstructor().newInstance()));
            }
        }
        return created;
    }

    /** Data generation: runs the fabric-datagen entrypoints and reports each pack. */
    public List<String> datagen() throws ReflectiveOperationException {
        int from = printed.size();
        initialize();
        FabricDataGenerator generator = new FabricDataGenerator();
        for (DataGeneratorEntrypoint entry : entrypoints("fabric-datagen", DataGeneratorEntrypoint.class)) {
            entry.onInitializeDataGenerator(generator);
        }
        for (int i = 0; i < generator.packs().size(); i++) {
            print("pack " + (i + 1) + ": " + generator.packs().get(i).providers().size() + " providers");
        }
        return since(from);
    }

    /** Starts the side: a dedicated server, or a client that joins its world (singleplayer), a server without the mod or a remote one. */
    public List<String> start() throws ReflectiveOperationException, IOException, URISyntaxException {
        int from = printed.size();
        initialize();
        if (mode == Mode.REMOTE) {
            File dir = new File("server");
            dir.mkdirs();
            remote = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", classPath(),
                    Host.class.getName(), "--server", "--linked").directory(dir).redirectErrorStream(true).start();
            toRemote = new BufferedWriter(new OutputStreamWriter(remote.getOutputStream(), StandardCharsets.UTF_8));
            fromRemote = new BufferedReader(new InputStreamReader(remote.getInputStream(), StandardCharsets.UTF_8));
            remote(null);
        } else if (mode != Mode.MODLESS) {
            server = new MinecraftServer();
            CommandRegistrationCallback.EVENT.invoker().register(server.commands, new class_7157(),
                    mode == Mode.SERVER ? class_2170.class_5364.DEDICATED : class_2170.class_5364.INTEGRATED);
            ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(server);
            print(mode == Mode.SERVER ? "server started" : "singleplayer world opened");
        }
        if (client != null) {
            client.integratedServerRunning = server != null;
            GameProfile profile = new GameProfile("Player");
            client.field_1724 = new class_746(profile);
            ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_634(), SENDER, client);
            clientCommands = new CommandDispatcher<>();
            ClientCommandRegistrationCallback.EVENT.invoker().register(clientCommands, new class_7157());
            if (server != null) {
                // Cheats are on in singleplayer: the local player is an op.
                server.method_3760().ops.add(profile);
                localPlayer = join("Player", ClientPlayNetworking::receive);
                ClientPlayNetworking.server = (id, bytes) -> ServerPlayNetworking.receive(localPlayer, id, bytes);
            } else if (remote != null) {
                ClientPlayNetworking.server = (id, bytes) -> remote(payloadLine(id, bytes));
                remote("@connect Player");
            } else {
                print("joined a server without SwordSight");
            }
        }
        return since(from);
    }

    /** The class path this class came from, for a second JVM. */
    private static String classPath() throws URISyntaxException {
        if (!(Host.class.getClassLoader() instanceof URLClassLoader loader)) return System.getProperty("java.class.path");
        List<String> paths = new ArrayList<>();
        for (URL url : loader.getURLs()) paths.add(new File(url.toURI()).getPath());
        return String.join(File.pathSeparator, paths);
    }

    /** Sends a line to the linked server (none: only waits), and acts on its answer up to its end. */
    private void remote(String line) {
        try {
            if (line != null) {
                toRemote.write(line + "\n");
                toRemote.flush();
            }
            for (String answer = fromRemote.readLine(); answer != null && !answer.equals("@end"); answer = fromRemote.readLine()) {
                String[] words = answer.split(" ");
                if (words[0].equals("@payload")) ClientPlayNetworking.receive(id(words[1]), Base64.getDecoder().decode(words[2]));
                else print(answer);
            }
        } catch (IOException e) {
            throw new IllegalStateException("The server's link failed", e);
        }
    }

    /** How payload bytes cross the link to and from a linked server, one line each. */
    private static String payloadLine(class_2960 id, byte[] bytes) {
        return "@payload " + id + " " + Base64.getEncoder().encodeToString(bytes);
    }

    /** A player joins; one with a client (a connection for its payloads) sees its chat as the client's. */
    private class_3222 join(String name, BiConsumer<class_2960, byte[]> connection) {
        class_3222 player = new class_3222(server.overworld, new GameProfile(name), connection,
                connection != null ? this::print : line -> print("[" + name + "] " + line));
        server.method_3760().method_14571().add(player);
        print(name + " joined the game");
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_3244(player), SENDER, server);
        return player;
    }

    private class_3222 player(String name) {
        for (class_3222 player : server.method_3760().method_14571()) {
            if (player.method_7334().name().equals(name)) return player;
        }
        return join(name, null);
    }

    /** One action, as a line of input; the client ticks after it. Returns what was printed. */
    public List<String> input(String line) throws IOException {
        int from = printed.size();
        String[] words = line.trim().split(" +");
        String rest = line.trim().substring(words[0].length()).trim();
        if (line.isBlank() || line.startsWith("#")) return since(from);
        if (words[0].startsWith("/")) command(line.trim().substring(1));
        else if (remote != null && List.of("as", "join", "op", "deop").contains(words[0])) remote(line.trim());
        else if (linked && words[0].equals("@connect")) {
            localPlayer = join(words[1], (id, bytes) -> print(payloadLine(id, bytes)));
        } else if (linked && words[0].equals("@payload")) {
            ServerPlayNetworking.receive(localPlayer, id(words[1]), Base64.getDecoder().decode(words[2]));
        } else if (server == null && List.of("as", "join", "op", "deop").contains(words[0])) print("there is no server here");
        else if (words[0].equals("as") && words.length > 2 && words[2].startsWith("/")) {
            class_3222 player = player(words[1]);
            serverCommand(new class_2168(server, player, player.chat), rest.substring(words[1].length()).trim().substring(1));
        } else if (words[0].equals("join") && words.length == 2) join(words[1], null);
        else if (words[0].equals("op") && words.length == 2) {
            server.method_3760().ops.add(new GameProfile(words[1]));
            print("Made " + words[1] + " a server operator");
        } else if (words[0].equals("deop") && words.length == 2) {
            server.method_3760().ops.remove(new GameProfile(words[1]));
            print("Made " + words[1] + " no longer a server operator");
        } else if (client == null || client.field_1724 == null) print("there is no player here");
        else if (words[0].equals("key") && words.length == 2 && words[1].length() == 1) {
            // GLFW's codes for letter keys are their upper-case characters.
            KeyBindingHelper.press(Character.toUpperCase(words[1].charAt(0)));
        } else if (words[0].equals("hold") && words.length % 2 == 0) hold(words);
        else if (words[0].equals("look") && words.length >= 2) look(words);
        else if (words[0].equals("leave")) leave();
        else if (List.of("click", "scroll", "type", "render").contains(words[0])) screen(words, rest);
        else print("unknown action: " + line);
        tick();
        return since(from);
    }

    private List<String> since(int from) {
        return new ArrayList<>(printed.subList(from, printed.size()));
    }

    /** A command typed in chat (the client's commands first, then the server) or at the server console. */
    private void command(String command) {
        if (client == null) {
            serverCommand(new class_2168(server, null, this::print), command);
            return;
        }
        if (clientCommands == null) {
            print("there is no player here");
            return;
        }
        try {
            clientCommands.execute(command, new FabricClientCommandSource(this::print));
        } catch (CommandSyntaxException e) {
            if (!e.parseError) print("error: " + e.getMessage());
            else if (remote != null) remote("as Player /" + command);
            else if (server == null) print("error: Unknown or incomplete command: " + command);
            else serverCommand(new class_2168(server, localPlayer, this::print), command);
        }
    }

    private void serverCommand(class_2168 source, String command) {
        try {
            server.commands.execute(command, source);
        } catch (CommandSyntaxException e) {
            source.method_9213(net.minecraft.class_2561.method_43470(e.getMessage()));
        }
    }

    private void tick() {
        if (client == null) return;
        // Fires one end-of-tick event per action, with no start-of-tick event and no ticks between
        // actions, unlike the game, which ticks twenty times a second.
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
        if (client.field_1755 != shownScreen) {
            shownScreen = client.field_1755;
            print(shownScreen == null ? "screen closed" : "screen: " + shownScreen.field_22785.getString());
        }
    }

    /** hold ITEM [ENCHANTMENT LEVEL]...: the local player's main hand. */
    private void hold(String[] words) {
        class_1799 stack = new class_1799(class_7923.field_41178.method_63535(id(words[1])));
        Object2IntLinkedOpenHashMap<class_6880<class_1887>> enchantments = new Object2IntLinkedOpenHashMap<>();
        for (int i = 2; i + 1 < words.length; i += 2) {
            enchantments.put(new class_6880<>(class_5321.of("enchantment", words[i])), Integer.parseInt(words[i + 1]));
        }
        if (!enchantments.isEmpty()) stack.set(class_9334.field_49633, new class_9304(enchantments));
        client.field_1724.setMainHand(stack);
        print(String.join(" ", "holding", class_7923.field_41178.method_10221(stack.method_7909()).toString(),
                String.join(" ", Arrays.asList(words).subList(2, words.length))).trim());
    }

    private static class_2960 id(String text) {
        class_2960 id = class_2960.method_12829(text);
        return id != null ? id : class_2960.method_60655("minecraft", "air");
    }

    /** look BLOCK [property=value]...: a raycast at that block state. */
    private void look(String[] words) {
        class_2248 block = class_7923.field_41175.method_63535(id(words[1]));
        class_2680 state = block.method_9564();
        for (int i = 2; i < words.length; i++) {
            String[] pair = words[i].split("=", 2);
            class_2769<?> property = block.method_9595().method_11663(pair[0]);
            if (property == null || pair.length < 2) {
                print("error: " + words[1] + " has no property " + words[i]);
                return;
            }
            state = with(state, property, pair[1]);
        }
        print(state + ": " + (raycast(state).empty() ? "passes through" : "hits"));
    }

    private static <T extends Comparable<T>> class_2680 with(class_2680 state, class_2769<T> property, String name) {
        for (T value : property.method_11898()) {
            if (property.method_11901(value).equals(name)) return state.method_11657(property, value);
        }
        return state;
    }

    /** The shape RaycastContext gives this state, after the mod's mixins have had their say, as Mixin would apply them. */
    private class_265 raycast(class_2680 state) {
        class_1922 view = new class_1922() {};
        class_2338 pos = new class_2338(0, 64, 0);
        try {
            // Nothing is woven into the target's bytecode: each matching @Inject handler is called
            // in turn on an instance of a bare subclass, ignoring its @At point and any other kind
            // of injector, and the first one that cancels decides the shape.
            for (Object[] handler : raycastHandlers()) {
                CallbackInfoReturnable<class_265> cir = new CallbackInfoReturnable<>("method_17748", true);
                ((Method) handler[1]).invoke(handler[0], state, view, pos, cir);
                if (cir.isCancelled()) return cir.getReturnValue();
            }
        } catch (ReflectiveOperationException | IOException e) {
            throw new IllegalStateException("Mixin apply failed", e);
        }
        return new class_3959().method_17748(state, view, pos);
    }

    /**
     * Reads the mixin configs named in fabric.mod.json, and for every listed class whose @Mixin
     * targets class_3959, pairs an instance of a bare subclass (made with ASM) with its @Inject
     * handler aimed at method_17748.
     */
    private List<Object[]> raycastHandlers() throws IOException, ReflectiveOperationException {
        if (raycastHandlers != null) return raycastHandlers;
        raycastHandlers = new ArrayList<>();
        ClassLoader loader = Host.class.getClassLoader();
        for (JsonObject mod : mods) {
            for (JsonElement configName : mod.getAsJsonArray("mixins")) {
                JsonObject config;
                try (InputStream in = loader.getResourceAsStream(configName.getAsString())) {
                    config = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                }
                List<JsonElement> names = new ArrayList<>();
                for (String side : List.of("mixins", mode == Mode.SERVER ? "server" : "client")) {
                    if (config.has(side)) config.getAsJsonArray(side).forEach(names::add);
                }
                for (JsonElement name : names) {
                    String className = config.get("package").getAsString() + "." + name.getAsString();
                    ClassNode node = new ClassNode();
                    try (InputStream in = loader.getResourceAsStream(className.replace('.', '/') + ".class")) {
                        new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
                    }
                    if (!targets(annotation(node.invisibleAnnotations, node.visibleAnnotations, "Mixin"))) continue;
                    Class<?> mixin = Class.forName(className);
                    Object instance = null;
                    for (MethodNode method : node.methods) {
                        List<?> aims = (List<?>) value(annotation(method.invisibleAnnotations, method.visibleAnnotations, "injection/Inject"), "method");
                        if (aims == null || aims.stream().noneMatch(aim -> aim.toString().startsWith("method_17748"))) continue;
                        if (instance == null) instance = bareSubclass(node.name, mixin.getClassLoader()).getDeclaredConstructor().newInstance();
                        Class<?>[] parameters = Arrays.stream(Type.getArgumentTypes(method.desc))
                                .map(t -> load(t.getClassName(), loader)).toArray(Class<?>[]::new);
                        Method handler = mixin.getDeclaredMethod(method.name, parameters);
                        handler.setAccessible(true);
                        raycastHandlers.add(new Object[] {instance, handler});
                    }
                }
            }
        }
        return raycastHandlers;
    }

    private static Class<?> load(String name, ClassLoader loader) {
        try {
            return Class.forName(name, false, loader);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static AnnotationNode annotation(List<AnnotationNode> invisible, List<AnnotationNode> visible, String name) {
        List<AnnotationNode> all = new ArrayList<>();
        if (invisible != null) all.addAll(invisible);
        if (visible != null) all.addAll(visible);
        for (AnnotationNode annotation : all) {
            if (annotation.desc.equals("Lorg/spongepowered/asm/mixin/" + name + ";")) return annotation;
        }
        return null;
    }

    private static Object value(AnnotationNode annotation, String key) {
        if (annotation == null || annotation.values == null) return null;
        for (int i = 0; i + 1 < annotation.values.size(); i += 2) {
            if (annotation.values.get(i).equals(key)) return annotation.values.get(i + 1);
        }
        return null;
    }

    private static boolean targets(AnnotationNode mixin) {
        Object targets = value(mixin, "value");
        return targets instanceof List<?> list && list.stream().anyMatch(t -> t instanceof Type type && type.getInternalName().equals(RAYCAST_CONTEXT));
    }

    /** A mixin class is abstract; a bare subclass with a plain constructor stands for the target. */
    private static Class<?> bareSubclass(String superName, ClassLoader parent) {
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        String name = "standin/applied/" + superName.substring(superName.lastIndexOf('/') + 1);
        writer.visit(Opcodes.V17, Opcodes.ACC_PUBLIC, name, null, superName, null);
        MethodVisitor init = writer.visitMethod(Opcodes.ACC_PUBLIC, "<init>", "()V", null, null);
        init.visitCode();
        init.visitVarInsn(Opcodes.ALOAD, 0);
        init.visitMethodInsn(Opcodes.INVOKESPECIAL, superName, "<init>", "()V", false);
        init.visitInsn(Opcodes.RETURN);
        init.visitMaxs(0, 0);
        init.visitEnd();
        writer.visitEnd();
        byte[] bytes = writer.toByteArray();
        return new ClassLoader(parent) {
            Class<?> define() {
                return defineClass(null, bytes, 0, bytes.length);
            }
        }.define();
    }

    /** click X Y, scroll X Y AMOUNT, type TEXT, render FILE.png [X Y]: on the open screen. */
    private void screen(String[] words, String rest) throws IOException {
        class_437 screen = client.field_1755;
        if (screen == null) {
            print("no screen is open");
        } else if (words[0].equals("click") && words.length == 3) {
            screen.method_25402(Double.parseDouble(words[1]), Double.parseDouble(words[2]), 0);
        } else if (words[0].equals("scroll") && words.length == 4) {
            screen.method_25401(Double.parseDouble(words[1]), Double.parseDouble(words[2]), 0, Double.parseDouble(words[3]));
        } else if (words[0].equals("type")) {
            for (char c : rest.toCharArray()) screen.charTyped(c);
        } else if (words[0].equals("render") && (words.length == 2 || words.length == 4)) {
            int scale = 2;
            BufferedImage image = new BufferedImage(class_310.WIDTH * scale, class_310.HEIGHT * scale, BufferedImage.TYPE_INT_ARGB);
            int mouseX = words.length == 4 ? Integer.parseInt(words[2]) : -1;
            int mouseY = words.length == 4 ? Integer.parseInt(words[3]) : -1;
            screen.method_25394(new class_332(image, scale), mouseX, mouseY, 0f);
            ImageIO.write(image, "png", new File(words[1]));
            print("rendered " + words[1]);
        } else {
            print("unknown action: " + String.join(" ", words));
        }
    }

    /** Disconnects the local player; a singleplayer world's server stops with it, a linked one with its input. */
    public List<String> leave() throws IOException {
        int from = printed.size();
        if (client != null && client.field_1724 != null) {
            ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(new class_634(), client);
            client.field_1724 = null;
            client.method_1507(null);
            clientCommands = null;
            ClientPlayNetworking.server = null;
            localPlayer = null;
            if (mode == Mode.SINGLEPLAYER) {
                // The integrated server is dropped without firing the server stopping or stopped
                // events that Fabric raises when the game's server shuts down.
                server = null;
                client.integratedServerRunning = false;
            }
            if (remote != null) {
                toRemote.close();
                remote(null);
                remote = null;
            }
            print("left the world");
        }
        return since(from);
    }
}
