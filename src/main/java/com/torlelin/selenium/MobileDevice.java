/*
 * Keeps the Client and device name passed to its constructor, in that argument order.
 */
package com.torlelin.selenium;

import com.torlelin.client.Client;

/**
 * A device of the client, by the name it goes by.
 */
public class MobileDevice {

	private Client client;
	private String deviceName;

	public MobileDevice(Client client, String deviceName) {
		this.client = client;
		this.deviceName = deviceName;
	}
}
