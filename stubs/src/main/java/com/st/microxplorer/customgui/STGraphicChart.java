package com.st.microxplorer.customgui;

import java.awt.Color;

/**
 * Stand-in for STM32CubeMX's STGraphicChart: the colours of the host's UI.
 */
public enum STGraphicChart {

	BlackFG(Color.BLACK);

	private final Color color;

	STGraphicChart(Color color) {

		this.color = color;
	}

	public String getHexaColor() {

		return String.format("#%06X", this.color.getRGB() & 0xFFFFFF);
	}
}
