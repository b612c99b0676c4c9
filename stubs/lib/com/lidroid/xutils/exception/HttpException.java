// Stand-in for xUtils 2 (com.lidroid.xutils) HttpException: a failed request (IO error or non-2xx status).
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
	public HttpException(String message, Throwable cause) {
		super(message, cause);
	}
}
