// Stand-in for FML's mod loading: finds each mod by its neoforge.mods.toml, constructs it, fires registration, loads its data.
package net.neoforged.fml;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.MapCodec;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.stats.Stats;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.presets.WorldPreset;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

public final class ModLoader {
    private static final Map<String, ModContainer> MODS = new LinkedHashMap<>();
    private static final String MOD = "Lnet/neoforged/fml/common/Mod;";
    private static final String SUBSCRIBER = "Lnet/neoforged/fml/common/EventBusSubscriber;";

    private ModLoader() {
    }

    /** Loads every mod once per JVM (a second call is harmless) and returns the loaded mods by id. */
    public static synchronized Map<String, ModContainer> load() {
        if (!MODS.isEmpty()) {
            return MODS;
        }
        List<Map<String, byte[]>> modFiles = new ArrayList<>();
        for (URL toml : resources("META-INF/neoforge.mods.toml")) {
            modFiles.add(readRoot(toml));
        }
        // The game's own content exists before any mod is constructed.
        Stream.of(Items.AIR, SoundEvents.STONE_PLACE, Stats.TIME_SINCE_REST).count();
        // One mod bus is shared by every mod here, whereas FML gives each mod container its own
        // bus.
        IEventBus modBus = BusBuilder.builder().build();
        for (Map<String, byte[]> files : modFiles) {
            constructMods(files, modBus);
        }
        BuiltInRegistries.REGISTRIES.values().forEach(registry -> modBus.post(new RegisterEvent(registry)));
        // Vanilla enchantments come from the data pack in the game; here only these two are
        // registered by hand.
        Registry<Enchantment> enchantments = BuiltInRegistries.lookupOrThrow(Registries.ENCHANTMENT);
        enchantments.register(Enchantments.LURE.location(), new Enchantment(Component.translatable("enchantment.minecraft.lure"), 3));
        enchantments.register(Enchantments.MENDING.location(), new Enchantment(Component.translatable("enchantment.minecraft.mending"), 1));
        modFiles.forEach(ModLoader::loadData);
        // Configs are filled with their defaults; FML reads them from config files.
        MODS.values().forEach(mod -> mod.getConfigs().forEach(config -> config.spec().load()));
        return MODS;
    }

    private static void constructMods(Map<String, byte[]> files, IEventBus modBus) {
        Matcher modId = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(new String(files.get("META-INF/neoforge.mods.toml"), StandardCharsets.UTF_8));
        Set<String> ids = new HashSet<>();
        while (modId.find()) {
            ids.add(modId.group(1));
        }
        List<String> subscribers = new ArrayList<>();
        files.forEach((name, bytes) -> {
            if (!name.endsWith(".class")) {
                return;
            }
            String className = name.substring(0, name.length() - 6).replace('/', '.');
            new ClassReader(bytes).accept(new ClassVisitor(Opcodes.ASM9) {
                @Override
                public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                    if (MOD.equals(descriptor)) {
                        return new AnnotationVisitor(Opcodes.ASM9) {
                            @Override
                            public void visit(String key, Object value) {
                                if (ids.contains(value)) {
                                    ModContainer container = new ModContainer((String) value, modBus);
                                    MODS.put(container.getModId(), container);
                                    construct(className, container);
                                }
                            }
                        };
                    }
                    return SUBSCRIBER.equals(descriptor) ? subscriberVisitor(className, subscribers) : null;
                }
            }, ClassReader.SKIP_CODE);
        });
        for (String subscriber : subscribers) {
            try {
                NeoForge.EVENT_BUS.register(Class.forName(subscriber));
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** A subscriber is registered when its sides include the client, as this is a client with its integrated server. */
    private static AnnotationVisitor subscriberVisitor(String className, List<String> subscribers) {
        subscribers.add(className);
        return new AnnotationVisitor(Opcodes.ASM9) {
            @Override
            public AnnotationVisitor visitArray(String name) {
                if ("value".equals(name)) {
                    subscribers.remove(className);
                }
                return new AnnotationVisitor(Opcodes.ASM9) {
                    @Override
                    public void visitEnum(String ignored, String descriptor, String value) {
                        if ("CLIENT".equals(value)) {
                            subscribers.add(className);
                        }
                    }
                };
            }
        };
    }

    private static void construct(String className, ModContainer container) {
        try {
            // Only a public (IEventBus, ModContainer) constructor is accepted; FML also takes
            // constructors with any subset of IEventBus, ModContainer and Dist in any order.
            Class.forName(className).getConstructor(IEventBus.class, ModContainer.class).newInstance(container.getEventBus(), container);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to construct mod " + container.getModId(), e);
        }
    }

    /** Tags, enchantments and world presets under data/, and the English language file under assets/. */
    private static void loadData(Map<String, byte[]> files) {
        Map<String, JsonObject> json = new LinkedHashMap<>();
        files.forEach((name, bytes) -> {
            if (name.endsWith(".json") && (name.startsWith("data/") || name.startsWith("assets/"))) {
                json.put(name, JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject());
            }
        });
        json.forEach((name, object) -> {
            String[] parts = name.split("/", 4);
            String rest = parts.length > 3 ? parts[3].substring(0, parts[3].length() - 5) : "";
            if (parts[0].equals("assets") && name.endsWith("/lang/en_us.json")) {
                // Only English is loaded; the game loads the selected language over English.
                object.entrySet().forEach(entry -> Component.LANGUAGE.put(entry.getKey(), entry.getValue().getAsString()));
            } else if (parts[0].equals("data") && parts[2].equals("tags")) {
                bindTag(parts[1], rest, object);
            } else if (parts[0].equals("data") && parts[2].equals("enchantment")) {
                // Only the description's translate key and max_level are read; the game's
                // enchantment format holds far more, such as costs and effects.
                BuiltInRegistries.lookupOrThrow(Registries.ENCHANTMENT).register(Identifier.fromNamespaceAndPath(parts[1], rest),
                        new Enchantment(Component.translatable(object.getAsJsonObject("description").get("translate").getAsString()),
                                object.get("max_level").getAsInt()));
            } else if (parts[0].equals("data") && parts[2].equals("worldgen") && rest.startsWith("world_preset/")) {
                // Only the overworld generator is read; the game reads every dimension of the
                // preset.
                JsonObject generator = object.getAsJsonObject("dimensions").getAsJsonObject("minecraft:overworld").getAsJsonObject("generator");
                MapCodec<? extends ChunkGenerator> codec = BuiltInRegistries.CHUNK_GENERATOR.getValue(Identifier.parse(generator.get("type").getAsString()));
                if (codec == null) {
                    throw new IllegalStateException("Unknown chunk generator type in " + name);
                }
                BuiltInRegistries.lookupOrThrow(Registries.WORLD_PRESET).register(
                        Identifier.fromNamespaceAndPath(parts[1], rest.substring("world_preset/".length())), new WorldPreset(codec.decode(generator)));
            }
        });
    }

    /** data/NS/tags/REGISTRY/NAME.json binds the tag NS:NAME of the registry whose path REGISTRY is. */
    private static void bindTag(String namespace, String rest, JsonObject object) {
        for (Map.Entry<Identifier, Registry<?>> registry : BuiltInRegistries.REGISTRIES.entrySet()) {
            String registryPath = registry.getKey().path() + "/";
            if (rest.startsWith(registryPath)) {
                Set<Identifier> members = new HashSet<>();
                // Each value is read as a plain id string; the game's tag loader also accepts #tag
                // references and objects with id and required.
                for (JsonElement value : object.getAsJsonArray("values")) {
                    members.add(Identifier.parse(value.getAsString()));
                }
                registry.getValue().bindTag(Identifier.fromNamespaceAndPath(namespace, rest.substring(registryPath.length())), members);
            }
        }
    }

    private static List<URL> resources(String name) {
        try {
            return Collections.list(ClassLoader.getSystemClassLoader().getResources(name));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Every file of the directory or jar that holds this neoforge.mods.toml. */
    private static Map<String, byte[]> readRoot(URL toml) {
        Map<String, byte[]> files = new LinkedHashMap<>();
        String location = toml.toString();
        try {
            if (location.startsWith("jar:")) {
                try (JarFile jar = new JarFile(Paths.get(new URL(location.substring(4, location.indexOf("!/"))).toURI()).toFile())) {
                    for (var entry : Collections.list(jar.entries())) {
                        try (InputStream in = jar.getInputStream(entry)) {
                            files.put(entry.getName(), in.readAllBytes());
                        }
                    }
                }
            } else {
                Path root = Paths.get(toml.toURI()).getParent().getParent();
                try (Stream<Path> paths = Files.walk(root)) {
                    for (Path path : paths.filter(Files::isRegularFile).sorted().toList()) {
                        files.put(root.relativize(path).toString().replace('\\', '/'), Files.readAllBytes(path));
                    }
                }
            }
        } catch (IOException | java.net.URISyntaxException e) {
            throw new IllegalStateException("Cannot read mod file " + location, e);
        }
        return files;
    }
}
