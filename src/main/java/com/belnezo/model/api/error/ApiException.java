/*
 * Carries a numeric error code, fixed at construction, together with the original cause. An
 * optional user message, payload and debug text can be set afterwards, as ExceptionMapper does.
 */
package com.belnezo.model.api.error;

public class ApiException extends Exception {

	private final int code;
	
	private String errorMessage;
	private String debugInfo;
	private Object data;

	public ApiException(Throwable throwable, int code) {
		super(throwable);
		this.code = code;
	}


	public int getCode() {
		return code;
	}

	
	public void setData(Object metaData){
		this.data = metaData;
	}
	
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
	
	public void setDebugInfo(String debugInfo) {
		this.debugInfo = debugInfo==null? "": debugInfo;
	}
	
	public Object getData() {
		return data;
	}
	
	/**
	 * Returns true only for codes 10007, 10008 and 10009. ExpiredTokenHandler branches on the same
	 * three codes.
	 */
	public boolean isLoginExpired() {
		switch (code) {
			case 10007:
			case 10008:
			case 10009:
				return true;
			default:
				return false;
		}
	}
}
