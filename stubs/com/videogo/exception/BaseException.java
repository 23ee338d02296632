// Stand-in for the EZVIZ SDK's BaseException: a failed camera call, its ErrorInfo in getObject().
package com.videogo.exception;

import com.videogo.errorlayer.ErrorInfo;

public class BaseException extends Exception {

	private final Object object;

	public BaseException(ErrorInfo errorInfo) {
		super(errorInfo.description);
		this.object = errorInfo;
	}

	public Object getObject() {
		return object;
	}
}
