// Stand-in for the Baidu location SDK's LocationClientOption: only the scan span is used by the
// stand-in LocationClient; the other settings are accepted and have no effect here.
package com.baidu.location;

public class LocationClientOption {
	public enum LocationMode { Battery_Saving }

	int scanSpan;

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	/**
	 * Ignored in this stub, unlike the Baidu SDK, where the mode picks which sources, such as GPS
	 * or network, are used.
	 */
	public void setLocationMode(LocationMode mode) {
	}

	public void setCoorType(String coorType) {
	}

	public void setIsNeedAddress(boolean need) {
	}

	public void setOpenGps(boolean open) {
	}

	public void setLocationNotify(boolean notify) {
	}

	public void setIsNeedLocationDescribe(boolean need) {
	}

	public void setIsNeedLocationPoiList(boolean need) {
	}

	public void setIgnoreKillProcess(boolean ignore) {
	}

	public void SetIgnoreCacheException(boolean ignore) {
	}

	public void setEnableSimulateGps(boolean enable) {
	}
}
