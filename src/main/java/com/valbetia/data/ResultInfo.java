package com.valbetia.data;

/**
 * The result of a request: success flag, the parsed object and an error message id.
 */
public class ResultInfo {
	private boolean success;
	private Object object;
	private int errorMessage;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
	}

	public void setErrorMessage(int errorMessage) {
		this.errorMessage = errorMessage;
	}
}
