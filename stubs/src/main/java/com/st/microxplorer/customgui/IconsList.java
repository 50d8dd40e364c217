package com.st.microxplorer.customgui;

import java.net.URL;

/**
 * Stand-in for STM32CubeMX's IconsList: each icon is a PNG of its name beside this class.
 */
public enum IconsList {

	PeriphWarning20;

	public URL getUrl() {

		return IconsList.class.getResource(this.name() + ".png");
	}
}
