package com.st.microxplorer.mcu;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for STM32CubeMX's IP: plain state that the host sets. A new IP has HAL support and all its
 * parameters configured and valid.
 */
public class IP {

	public final Parser parser = new Parser();
	private final List<Mode> modes = new ArrayList<>();
	private final List<String> modesSet = new ArrayList<>();
	private boolean halSupported = true;
	private boolean allParamsConfigured = true;
	private boolean onlyValidValues = true;

	/**
	 * Pinout conditions: exactly those set hold
	 */
	public static class Parser {

		private final Set<String> conditions = new HashSet<>();

		public void setCondition(String condition) {

			this.conditions.add(condition);
		}

		public boolean checkCondition(String condition) {

			return this.conditions.contains(condition);
		}
	}

	public List<Mode> getModes() {

		return this.modes;
	}

	public List<String> getModesSet() {

		return this.modesSet;
	}

	public boolean isHalSupported() {

		return this.halSupported;
	}

	public void setHalSupported(boolean halSupported) {

		this.halSupported = halSupported;
	}

	public boolean isAllParamsConfigured() {

		return this.allParamsConfigured;
	}

	public void setAllParamsConfigured(boolean allParamsConfigured) {

		this.allParamsConfigured = allParamsConfigured;
	}

	public boolean hasOnlyValidValues() {

		return this.onlyValidValues;
	}

	public void setOnlyValidValues(boolean onlyValidValues) {

		this.onlyValidValues = onlyValidValues;
	}
}
