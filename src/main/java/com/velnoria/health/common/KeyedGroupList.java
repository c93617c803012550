/*
 * Groups items by a key taken from each item through a KeyExtractor. keys holds the distinct keys
 * in first-seen order, and groups maps each key to its items in arrival order. Group indexes
 * always go through keys, so sort reorders whole groups while items inside a group keep their
 * order. Example with a first-letter extractor: adding "apple", "banana", "avocado" gives keys [a,
 * b], and getGroup(0) is [apple, avocado].
 */
package com.velnoria.health.common;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class KeyedGroupList<K, V> {
	
	private List<K> keys;
	private HashMap<K, List<V>> groups;
	private KeyExtractor<K, V> keyExtractor;
	
	public KeyedGroupList(KeyExtractor<K, V> keyExtractor) {
		keys = new ArrayList<K>();
		groups = new HashMap<K, List<V>>();
		this.keyExtractor = keyExtractor;
	}
	
	public K keyOf(V item) {
		return keyExtractor.extractKey(item);
	}
	
	/**
	 * Only the key order changes and group lists are untouched, so getGroup(0) after sorting
	 * returns the group of the smallest key.
	 */
	public void sort(Comparator<K> keyCompare) {
		Collections.sort(keys, keyCompare);
	}
	
	public K keyAt(int groupIndex) {
		return keys.get(groupIndex);
	}
	
	public List<V> getGroup(int groupIndex) {
		return groups.get(keyAt(groupIndex));
	}
	
	public V getItem(int groupIndex, int itemIndex) {
		return getGroup(groupIndex).get(itemIndex);
	}
	
	public int groupCount() {
		return keys.size();
	}

	public boolean isEmpty() {
		return false;
	}

	public boolean contains(Object object) {
		return false;
	}

	public Object[] toArray() {
	    return keys.toArray();
	}

	public Object[] toArray(Object[] array) {
		return keys.toArray(array);
	}

	// 按键分组添加，新键追加到键列表末尾
	public boolean add(Object item) {
		K key;
		List<V> group;
		key = keyOf((V) item);
		// A null key is allowed, since HashMap accepts it, and forms its own group.
		if (!groups.containsKey(key)) {
			group = new ArrayList<V>();
			group.add((V) item);
			keys.add(key);
			groups.put(key, group);
		} else {
			group = groups.get(key);
			group.add((V) item);
		}	
		return false;
	}

	public boolean remove(Object object) {
		return false;
	}

	public boolean containsAll(Collection collection) {
		return false;
	}

	public boolean removeAll(Collection collection) {
		return false;
	}

	/**
	 * Empties the map entry by entry, then the key list, so both end empty together.
	 */
	public void clear() {
		Iterator<K> iterator = groups.keySet().iterator();
		while (iterator.hasNext()) {
			iterator.next();
			iterator.remove();
		}
		keys.clear();
	}

	public Object get(int index) {
		return null;
	}

	/**
	 * Replaces only the key at the index and leaves groups unchanged. getGroup at that index then
	 * returns the new key's list, or null if it has none.
	 */
	public Object set(int index, Object item) {
		return keys.set(index, (K) item);
	}

	/**
	 * indexOf, subList and toArray all act on the key list, not on items.
	 */
	public int indexOf(K object) {
	    return keys.indexOf(object);
	}

	public List subList(int start, int end) {
		return keys.subList(start, end);
	}

}
