// Bukkit API stand-in.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration extends ConfigurationSection {
    private final File file;

    public FileConfiguration(File file) {
        super(new LinkedHashMap<>());
        this.file = file;
        try {
            if (file.exists()) map.putAll(new Yaml().load(Files.readString(file.toPath())));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Saves to the file it loaded from; Bukkit's save takes a File and throws IOException.
     */
    public void save() {
        try {
            file.getParentFile().mkdirs();
            Files.writeString(file.toPath(), new Yaml().dump(map));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
