/*
 * Keeps the application path and the Client passed to its constructor, nothing more.
 */
package com.torlelin.selenium;

import com.torlelin.client.Client;

/**
 * An application on the client's device, by its path.
 */
public class MobileApplication {

	private String appPath;
	private Client client;

	public MobileApplication(String appPath, Client client) {
		this.appPath = appPath;
		this.client = client;
	}
}
