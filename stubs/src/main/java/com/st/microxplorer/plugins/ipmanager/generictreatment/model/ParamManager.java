package com.st.microxplorer.plugins.ipmanager.generictreatment.model;

import com.st.microxplorer.mcu.IP;

/**
 * Stand-in for STM32CubeMX's ParamManager: the parameters of an IP.
 */
public class ParamManager {

	private final IP ip;

	public ParamManager(IP ip) {

		this.ip = ip;
	}

	public boolean hasOnlyValidValues() {

		return this.ip.hasOnlyValidValues();
	}
}
