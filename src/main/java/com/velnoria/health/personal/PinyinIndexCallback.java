/*
 * Adapts PinyinIndexHelper to KeyExtractor, so a KeyedGroupList keys each name by getIndexLetter.
 */
package com.velnoria.health.personal;

import com.velnoria.health.common.KeyExtractor;

class PinyinIndexCallback implements KeyExtractor<String, String> {
	final PinyinIndexHelper helper;

	PinyinIndexCallback(PinyinIndexHelper helper) {
		this.helper = helper;
	}

	@Override
	public String extractKey(String name) {
		return helper.getIndexLetter(name);
	}
}
