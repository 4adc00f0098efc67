// Stand-in for Minecraft's Language (net.minecraft.locale.Language): the en_us translations read
// from every assets/<namespace>/lang/en_us.json on the classpath.
package net.minecraft.locale;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public final class Language {
    private static Language instance;
    private final Map<String, String> translations = new HashMap<>();

    private Language() {}

    public static synchronized Language getInstance() {
        if (instance == null) {
            instance = new Language();
            instance.load();
        }
        return instance;
    }

    public String getOrDefault(String key) { return translations.getOrDefault(key, key); }

    public boolean has(String key) { return translations.containsKey(key); }

    private void load() {
        try {
            ClassLoader loader = Language.class.getClassLoader();
            TreeSet<String> namespaces = new TreeSet<>();
            Enumeration<URL> roots = loader.getResources("assets");
            while (roots.hasMoreElements()) {
                URL root = roots.nextElement();
                if (root.getProtocol().equals("file")) {
                    try (Stream<Path> dirs = Files.list(Path.of(root.toURI()))) {
                        dirs.filter(Files::isDirectory).forEach(d -> namespaces.add(d.getFileName().toString()));
                    }
                } else if (root.openConnection() instanceof JarURLConnection jar) {
                    for (Enumeration<JarEntry> e = jar.getJarFile().entries(); e.hasMoreElements(); ) {
                        String[] parts = e.nextElement().getName().split("/");
                        if (parts.length > 1 && parts[0].equals("assets")) namespaces.add(parts[1]);
                    }
                }
            }
            for (String ns : namespaces) {
                Enumeration<URL> files = loader.getResources("assets/" + ns + "/lang/en_us.json");
                while (files.hasMoreElements()) {
                    try (Reader r = new InputStreamReader(files.nextElement().openStream(), StandardCharsets.UTF_8)) {
                        // Values are stored as read, while Minecraft's Language rewrites
                        // placeholders such as %d to %s while loading.
                        for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(r).getAsJsonObject().entrySet())
                            translations.put(e.getKey(), e.getValue().getAsString());
                    }
                }
            }
        } catch (Exception e) {
            // A failure here ends all loading, while Minecraft logs a file it cannot read and goes
            // on.
            throw new IllegalStateException("Could not read the language files", e);
        }
    }
}
