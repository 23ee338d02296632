// Stand-in for the EZVIZ SDK's ErrorInfo: the code and text of a failed camera call.
package com.videogo.errorlayer;

public class ErrorInfo {

	public int errorCode;
	public String description;

	public ErrorInfo(int errorCode, String description) {
		this.errorCode = errorCode;
		this.description = description;
	}

	@Override
	public String toString() {
		return "ErrorInfo [errorCode=" + errorCode + ", description=" + description + "]";
	}
}
