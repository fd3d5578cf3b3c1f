// Stand-in for old xUtils' HttpException (com.lidroid.xutils.exception): why a download failed.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
	private int exceptionCode;

	public HttpException(int exceptionCode, String detailMessage) {
		super(detailMessage);
		this.exceptionCode = exceptionCode;
	}

	public HttpException(Throwable cause) {
		super(cause);
	}

	/** The HTTP status, or 0 when the connection itself failed. */
	public int getExceptionCode() {
		return exceptionCode;
	}
}
