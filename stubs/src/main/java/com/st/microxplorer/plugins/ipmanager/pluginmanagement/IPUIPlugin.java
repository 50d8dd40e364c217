package com.st.microxplorer.plugins.ipmanager.pluginmanagement;

import com.st.microxplorer.mcu.IP;

import java.awt.Component;
import java.awt.Window;

/**
 * Stand-in for STM32CubeMX's IPUIPlugin: the base of an IP's UI plug-in, as the host loads it.
 */
public abstract class IPUIPlugin {

	protected IP ip;
	protected String mState;
	private Window parent;

	/**
	 * What the host does: hands the plug-in its IP and the window that holds its UI, then enables it
	 */
	public void load(IP ip, Window parent) {

		this.ip = ip;
		this.parent = parent;
		this.onEnable();
	}

	public String getState() {

		this.setConfigurationState();
		return this.mState;
	}

	public Window getParent() {

		return this.parent;
	}

	public abstract Component getUI();

	public abstract void onEnable();

	public void onDisable() {
	}

	public abstract void setConfigurationState();
}
