package com.s.core.util;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the SDK core's request parameters: null values are left out. */
public final class ParamMap<K, V> {
	private final Map<K, V> map = new HashMap<K, V>();

	public ParamMap() {}

	public ParamMap(Map<K, V> data) {
		if (data != null) {
			map.putAll(data);
		}
	}

	public void add(K key, V value) {
		if (value != null) {
			map.put(key, value);
		}
	}

	public Map<K, V> toMap() {
		return new HashMap<K, V>(map);
	}
}
