// Stand-in for ksoap2-android's HeaderProperty: one HTTP header (name and value).
package org.ksoap2;

public class HeaderProperty {
	public final String key, value;

	public HeaderProperty(String key, String value) {
		this.key = key;
		this.value = value;
	}
}
