/*
 * Holds two names, sub-modes and two flags that start false and change only through the setters.
 */
package com.st.microxplorer.mcu;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for STM32CubeMX's Mode: a mode of an IP with its sub-modes, enabled and available flags.
 */
public class Mode {

	public List<Mode> listOfSubmodes = new ArrayList<>();
	private final String internalName;
	private final String userName;
	private boolean enabled;
	private boolean available;

	public Mode(String internalName, String userName) {

		this.internalName = internalName;
		this.userName = userName;
	}

	public String getInternalName() {

		return this.internalName;
	}

	public String getUserName() {

		return this.userName;
	}

	public boolean isEnabled() {

		return this.enabled;
	}

	public void setEnable(boolean enabled) {

		this.enabled = enabled;
	}

	public void disable() {

		this.enabled = false;
	}

	public boolean isAvailable() {

		return this.available;
	}

	public void setAvailability(boolean available) {

		this.available = available;
	}
}
