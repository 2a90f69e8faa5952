// Stand-in for the Minecraft server's API, not the real one: YAML settings read by dotted paths, falling back to
// defaults, read and written with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration
{
	private final Map<String, Object> values;
	private final FileConfiguration defaults;
	private boolean copyDefaults;

	/** Reads the YAML from in, or starts empty when in is null. */
	public FileConfiguration(InputStream in, FileConfiguration defaults)
	{
		Map<String, Object> read = in != null ? new Yaml().<Map<String, Object>>load(new InputStreamReader(in, StandardCharsets.UTF_8)) : null;
		this.values = read != null ? read : new LinkedHashMap<String, Object>();
		this.defaults = defaults;
	}

	public FileConfiguration options()
	{
		return this;
	}

	/** With true, saving writes the defaults that this file does not set. */
	public FileConfiguration copyDefaults(boolean copyDefaults)
	{
		this.copyDefaults = copyDefaults;
		return this;
	}

	public Object get(String path)
	{
		Object value = values;
		for(String key : path.split("\\."))
		{
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		}
		return value == null && defaults != null ? defaults.get(path) : value;
	}

	public String getString(String path)
	{
		Object value = get(path);
		return value != null ? value.toString() : null;
	}

	public int getInt(String path)
	{
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	/** A missing value reads false. */
	public boolean getBoolean(String path)
	{
		return Boolean.TRUE.equals(get(path));
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value)
	{
		Map<String, Object> section = values;
		String[] keys = path.split("\\.");
		for(int i = 0; i < keys.length - 1; i++)
		{
			if(!(section.get(keys[i]) instanceof Map))
			{
				section.put(keys[i], new LinkedHashMap<String, Object>());
			}
			section = (Map<String, Object>) section.get(keys[i]);
		}
		section.put(keys[keys.length - 1], value);
	}

	public void save(File file) throws IOException
	{
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		try(Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8))
		{
			new Yaml(options).dump(copyDefaults && defaults != null ? merge(defaults.values, values) : values, out);
		}
	}

	/** The defaults, with each value that values sets in place of theirs. */
	@SuppressWarnings("unchecked")
	private static Map<String, Object> merge(Map<String, Object> defaults, Map<String, Object> values)
	{
		Map<String, Object> merged = new LinkedHashMap<String, Object>(defaults);
		for(Map.Entry<String, Object> value : values.entrySet())
		{
			Object fallback = defaults.get(value.getKey());
			merged.put(value.getKey(), value.getValue() instanceof Map && fallback instanceof Map
					? merge((Map<String, Object>) fallback, (Map<String, Object>) value.getValue()) : value.getValue());
		}
		return merged;
	}
}
