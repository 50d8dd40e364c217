/*
 * Drives the plug-in through the stub host. Each test sets pinout conditions and modes on the IP
 * stub, calls load, then reads getUI or getState or fires MxSystem events and checks the result.
 * JUnit 4 builds a new instance per test, so the ip, window and plug-in fields start fresh.
 * MxSystem, though, is one static instance shared by every test, so the @After call to onDisable
 * keeps one test's plug-in from reacting to a later test's events. Conditions only accumulate in
 * the parser's set, and no test removes one.
 */
package com.st.microxplorer.plugins.ip.ts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mode;
import com.st.microxplorer.mxsystem.MxSystem;
import com.st.microxplorer.plugins.ipmanager.generictreatment.gui.MainPanel;

import java.awt.Component;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JTextPane;

import org.junit.After;
import org.junit.Test;

public class TSTest {

	/**
	 * Group 1 used, with a sampling IO and a channel IO set; with the TOUCHSENSING mode added, the
	 * tests expect these to give CONFIGURED and a MainPanel.
	 */
	private static final String[] GOOD = { "GROUP1_isUsed", "Sampling_IO_G1_isSet", "OneChannel_IO_G1_isSet" };
	private final IP ip = new IP();
	private final JFrame window = new JFrame("TS");
	private final TS ts = new TS();

	/**
	 * Loads TS as the host does, with these pinout conditions holding and a touch-sensing mode set
	 */
	private TS load(String... conditions) {

		// Conditions must be set before load, because load hands over the IP and calls onEnable at
		// once.
		pinout(conditions);
		ip.getModesSet().add("TOUCHSENSING");
		ts.load(ip, window);
		return ts;
	}

	private void pinout(String... conditions) {

		for (String condition : conditions) {
			ip.parser.setCondition(condition);
		}
	}

	private static Mode mode(String name, Mode... subModes) {

		Mode mode = new Mode(name, name);
		mode.listOfSubmodes.addAll(Arrays.asList(subModes));
		return mode;
	}

	/**
	 * Fails unless the UI is an HTML JTextPane, then returns the document text without markup, so
	 * the contains checks match plain words.
	 */
	private static String warning(Component ui) throws Exception {

		JTextPane pane = (JTextPane) ui;
		assertEquals("text/html", pane.getContentType());
		return pane.getDocument().getText(0, pane.getDocument().getLength());
	}

	@After
	public void disable() {

		ts.onDisable();
	}

	@Test
	public void warningPaneNamesEachFaultOfTheUsedGroups() throws Exception {

		// Group 1 has sampling and shield IOs but no channel IO.
		load("GROUP1_isUsed", "Shield_IO_G1_isSet", "Sampling_IO_G1_isSet");
		assertTrue(warning(ts.getUI()).contains("at least one channel IO in a other group"));

		// These conditions are added after load without reloading, so each getUI call must read
		// the current parser. Group 4 is never marked used, so its shield must not be named.
		pinout("GROUP2_isUsed", "Sampling_IO_G2_isSet", "GROUP3_isUsed", "Shield_IO_G3_isSet", "GROUP11_isUsed",
		    "OneChannel_IO_G11_isSet", "Shield_IO_G4_isSet");
		String text = warning(ts.getUI());
		assertTrue(text.contains("Sampling IO in group 2. Please select at least one channel IO"));
		assertTrue(text.contains("Shield IO in group 3. Please select a Sampling IO"));
		assertTrue(text.contains("Channels IO in group 11. Please select a Sampling IO"));
		assertFalse(text.contains("group 1."));
		assertFalse(text.contains("group 4"));
		assertFalse(text.contains("other group"));
	}

	@Test
	public void goodPinoutShowsTheParameterPanelWhereHalIsSupported() {

		Component ui = load(GOOD).getUI();
		assertTrue(ui instanceof MainPanel);
		assertSame(ui, ts.getUI());
		// After a panel was returned, turning HAL support off must make getUI give null.
		ip.setHalSupported(false);
		assertNull(ts.getUI());
	}

	@Test
	public void stateFollowsModesPinoutAndParameters() {

		load();
		assertEquals("Error", ts.getState());
		ip.getModesSet().clear();
		assertEquals("NOT_USED", ts.getState());
		pinout(GOOD);
		ip.getModesSet().add("TOUCHSENSING");
		assertEquals("CONFIGURED", ts.getState());
		// With both flags false the state is Error, so invalid values win over unconfigured ones.
		ip.setAllParamsConfigured(false);
		assertEquals("NOT_CONFIGURED", ts.getState());
		ip.setOnlyValidValues(false);
		assertEquals("Error", ts.getState());
	}

	@Test
	public void listensToMxSystemOnlyWhileEnabled() {

		// Mode's enabled flag starts false, so only the event can turn G2_IO4 on.
		Mode io = mode("G2_IO4");
		ip.getModes().add(mode("G2", io));
		load(GOOD);
		MxSystem.getMxSystem().firePropertyChange("EventMcuChangeMode", "TOUCHSENSING,TS", "TS");
		assertTrue(io.isEnabled());
		ts.onDisable();
		// The flag is cleared after disabling, so it can only come back on if a listener is still
		// registered.
		io.setEnable(false);
		MxSystem.getMxSystem().firePropertyChange("EventMcuChangeMode", "TOUCHSENSING,TS", "TS");
		assertFalse(io.isEnabled());
	}

	@Test
	public void touchSensingModeChangeReenablesTheG2AndG7IOs() {

		// G2_IO1, and a G2_IO4 filed under G1, are expected to stay off.
		List<Mode> reset = Arrays.asList(mode("G2_IO4"), mode("G2_IO5"), mode("G7_IO5"), mode("G7_IO6"), mode("G7_IO7"));
		Mode g2Io1 = mode("G2_IO1");
		Mode g2Io4InG1 = mode("G2_IO4");
		ip.getModes().add(mode("G2", reset.get(0), reset.get(1), g2Io1));
		ip.getModes().add(mode("G7", reset.get(2), reset.get(3), reset.get(4)));
		ip.getModes().add(mode("G1", g2Io4InG1));
		List<Object> events = new ArrayList<>();
		// Registered before load, so the recorded list starts with the test's own TS event. It is
		// removed before asserting, so it records nothing from later tests.
		PropertyChangeListener listener = evt -> events.add(evt.getNewValue());
		MxSystem.getMxSystem().addPropertyChangeListener(listener);
		load(GOOD);
		MxSystem.getMxSystem().firePropertyChange("EventMcuChangeMode", "TOUCHSENSING,TS", "TS");
		MxSystem.getMxSystem().removePropertyChangeListener(listener);
		reset.forEach(io -> assertTrue(io.getUserName(), io.isEnabled()));
		assertFalse(g2Io1.isEnabled());
		assertFalse(g2Io4InG1.isEnabled());
		assertEquals(Arrays.asList("TS", "GxIOy reset", "GxIOy reset"), events);
	}

	@Test
	public void touchSensingIOsBecomeSamplingAndShieldIOs() {

		// Four modes share the internal name G1_IO2. Only the ones under G1's Sampling and Shield
		// sub-modes should end up available and enabled, while the enabled channel of that name
		// must be switched off.
		Mode sampling = mode("G1_IO2");
		Mode otherSampling = mode("G1_IO1");
		Mode shield = mode("G1_IO2");
		Mode channel = mode("G1_IO2");
		Mode otherGroupSampling = mode("G1_IO2");
		channel.setEnable(true);
		ip.getModes().add(mode("G1", mode("Sampling", otherSampling, sampling), mode("Shield", shield), channel));
		ip.getModes().add(mode("G3", mode("Sampling", otherGroupSampling)));
		load(GOOD);
		// Here the new value is a list of IO names, not a string.
		MxSystem.getMxSystem().firePropertyChange("EventMcuChangeMode", "TOUCHSENSING", Arrays.asList("G1_IO2"));
		assertTrue(sampling.isAvailable() && sampling.isEnabled() && shield.isAvailable() && shield.isEnabled());
		assertFalse(otherSampling.isAvailable() || otherSampling.isEnabled());
		assertFalse(otherGroupSampling.isAvailable() || otherGroupSampling.isEnabled());
		assertFalse(channel.isEnabled());
	}

	@Test
	public void warningPaneValueDisposesTheWindow() {

		// With no conditions, load gives the warning pane; pack makes the window displayable.
		JTextPane pane = (JTextPane) load().getUI();
		window.pack();
		assertTrue(window.isDisplayable());
		// Setting the value client property must dispose the window that was handed to load.
		pane.putClientProperty("value", 0);
		assertFalse(window.isDisplayable());
	}
}
