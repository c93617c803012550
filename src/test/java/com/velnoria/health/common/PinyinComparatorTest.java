/*
 * Checks PinyinComparator against one fixed list.
 */
package com.velnoria.health.common;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The order the friends list shows its names in. */
public class PinyinComparatorTest {
	@Test
	public void ordersByPinyinWithHashLastAndPrefixFirst() {
		List<String> names = Arrays.asList("#朋友", "张三", "王五五", "李四", "王五");
		names.sort(new PinyinComparator());
		// The pinyin li, wang, zhang set the order, 王五 precedes 王五五 as its prefix, and the # name
		// comes last.
		assertEquals(Arrays.asList("李四", "王五", "王五五", "张三", "#朋友"), names);
	}
}
