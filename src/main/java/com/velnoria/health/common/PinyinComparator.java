/*
 * Orders strings character by character. Chinese characters compare by the first Hanyu Pinyin
 * reading pinyin4j gives, other characters by code. '#' compares in reverse code order, so it
 * sorts after letters and Chinese. When one string is a prefix of the other, the shorter comes
 * first.
 */
package com.velnoria.health.common;

import java.util.Comparator;

import net.sourceforge.pinyin4j.PinyinHelper;

public class PinyinComparator implements Comparator<String> {
	@Override
	public int compare(String lhs, String rhs) {
		return compareChinese(lhs, rhs);
	}
	
	public int compareChinese(String s1, String s2) {
		for (int i = 0; i < s1.length() && i < s2.length(); ++i) {
			char ch1 = s1.charAt(i);
			char ch2 = s2.charAt(i);
			if (Character.isSupplementaryCodePoint(ch1) || Character.isSupplementaryCodePoint(ch2)) {
				++i;
			}
			if (ch1 != ch2) {
				// 仅仅忽略了字符0x10000到0x1FFFF之间的处理，应该不会有影响
				if (ch1 == '#' || ch2 == '#')
					return ch2 - ch1;
				if (Character.isSupplementaryCodePoint(ch1) || Character.isSupplementaryCodePoint(ch2))
					return ch1 - ch2;
				// Example: 李 vs 王 gives "li3" vs "wang2", so 李 sorts first. Characters with the
				// same reading count as equal here, so equal-length strings differing only by such
				// characters compare as 0.
				String py1 = toPinyin(ch1);
				String py2 = toPinyin(ch2);
				if (py1 == null || py2 == null)
					return ch1 - ch2;
				if (!py1.equals(py2))
					return py1.compareTo(py2);
			}
		}
		return s1.length() - s2.length();
	}
	private String toPinyin(char ch) {
		String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(ch);
		return pinyins == null ? null : pinyins[0];
	}
	
}
