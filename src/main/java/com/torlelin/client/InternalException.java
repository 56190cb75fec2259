/*
 * Unchecked exception that carries a message, an optional underlying throwable and a cause
 * identifier string; the identifier starts as UNKNOWN and each constructor call replaces it.
 */
package com.torlelin.client;

public class InternalException extends RuntimeException {
	
	private String cause = "UNKNOWN";

	public InternalException(Throwable cause, String message, String causeId) {
		super(message, cause);
		this.cause = causeId;
	}

	public String getCauseType() {
		return cause;
	}
	
	public void setCauseType(String causeId) {
		this.cause = causeId;
	}
}
