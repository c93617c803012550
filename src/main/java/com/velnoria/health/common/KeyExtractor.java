/*
 * Maps an item to the key that KeyedGroupList groups it under.
 */
package com.velnoria.health.common;

public interface KeyExtractor<K, V> {
	K extractKey(V item);
}
