// Stand-in for the Spigot 1.12 API (stubs/): not the real server. A YAML file read with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

	private final Object root;

	public FileConfiguration(File file) throws IOException {
		try (InputStream in = new FileInputStream(file)) {
			root = new Yaml().load(in);
		}
	}

	// A path such as "MySQL.host" goes down through the sections
	public Object get(String path) {
		Object value = root;
		for (String key : path.split("\\."))
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		return value;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<String>();
		Object value = get(path);
		if (value instanceof List)
			for (Object o : (List<?>) value)
				list.add(String.valueOf(o));
		return list;
	}
}
