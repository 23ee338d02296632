// Stand-in for the EZVIZ SDK's EZStorageStatus: one storage of a camera (status 0 normal, 1 medium error, 2 unformatted, 3 formatting).
package com.videogo.openapi.bean;

public class EZStorageStatus {

	private String name;
	private int status;
	private int formatRate;

	public EZStorageStatus(String name, int status, int formatRate) {
		this.name = name;
		this.status = status;
		this.formatRate = formatRate;
	}

	public String getName() {
		return name;
	}

	public int getStatus() {
		return status;
	}

	/** Percent done while formatting (status 3). */
	public int getFormatRate() {
		return formatRate;
	}
}
