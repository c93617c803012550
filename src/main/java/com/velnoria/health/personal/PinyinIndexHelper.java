/*
 * Maps a name to one uppercase index letter taken from its first character, using pinyin4j for Han
 * characters. It also owns a KeyedGroupList keyed by that letter.
 */
package com.velnoria.health.personal;

import net.sourceforge.pinyin4j.PinyinHelper;

import com.velnoria.health.common.KeyedGroupList;

public class PinyinIndexHelper {
	private KeyedGroupList<String, String> indexCache = new KeyedGroupList<String, String>(
			new PinyinIndexCallback(this));

	public String getIndexLetter(String name) {
		// name must be non-null and non-empty, or charAt throws.
		char char0 = name.charAt(0);

		String[] str_pinyin = PinyinHelper.toHanyuPinyinStringArray(char0);

		char indexChar;
		if (str_pinyin == null) {
			// ASCII a to z minus 32 gives A to Z, so "apple" yields "A". Digits and symbols fall
			// through to "#".
			if (char0 >= 97 && char0 <= 122) {
				char0 = (char) (char0 - 32);
			}
			if (char0 >= 65 && char0 <= 90) {
				indexChar = char0;
			} else {
				indexChar = '#';
			}
		} else {
			indexChar = str_pinyin[0].charAt(0);
			// pinyin4j readings are lowercase, so the same shift of 32 uppercases their first
			// letter.
			indexChar = (char) (indexChar - 32);
		}

		String indexLetter = String.valueOf(indexChar);
		if (indexLetter == null) {
			indexLetter = "#";
		}
		return indexLetter;
	}

	public KeyedGroupList<String, String> getIndexCache() {
		return indexCache;
	}

}
