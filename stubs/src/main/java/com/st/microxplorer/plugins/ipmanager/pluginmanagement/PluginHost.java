package com.st.microxplorer.plugins.ipmanager.pluginmanagement;

import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.plugins.ip.ts.TS;

import javax.swing.JFrame;

/**
 * Stand-in for STM32CubeMX starting the TS plug-in: each argument is a pinout condition that holds
 * (GROUP1_isUsed, Sampling_IO_G1_isSet, ...).
 */
public class PluginHost {

	public static void main(String[] args) {

		IP ip = new IP();
		for (String condition : args) {
			ip.parser.setCondition(condition);
		}
		if (args.length > 0) {
			ip.getModesSet().add("TOUCHSENSING");
		}
		JFrame window = new JFrame("TS");
		window.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		TS ts = new TS();
		ts.load(ip, window);
		System.out.println(ts.getState());
		window.add(ts.getUI());
		window.pack();
		window.setVisible(true);
	}
}
