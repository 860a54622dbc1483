package com.s.core.proxy;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the SDK core's plug-in registry. */
public final class PluginManager {
	private static final PluginManager instance = new PluginManager();
	private final Map<Class<?>, Object> plugins = new HashMap<Class<?>, Object>();

	public static PluginManager getInstance() {
		return instance;
	}

	public <T> T getPlugin(Class<T> type) {
		return type.cast(plugins.get(type));
	}

	/** host: what the core does when it loads a plug-in. */
	public <T> void register(Class<T> type, T plugin) {
		plugins.put(type, plugin);
	}
}
