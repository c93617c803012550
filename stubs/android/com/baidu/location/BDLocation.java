// Stand-in for the Baidu location SDK's BDLocation: a network fix with its address parts.
package com.baidu.location;

public class BDLocation {
	public static final int TypeNetWorkLocation = 161;
	private final String province, city, address;

	BDLocation(String province, String city, String address) {
		this.province = province;
		this.city = city;
		this.address = address;
	}

	/**
	 * Always 161 here, while the Baidu SDK reports each fix's actual type.
	 */
	public int getLocType() {
		return TypeNetWorkLocation;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getAddrStr() {
		return address;
	}
}
