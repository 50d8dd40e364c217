/*
 * Shows one label, whose text reflects the ParamManager's validity at construction and at each
 * later update call.
 */
package com.st.microxplorer.plugins.ipmanager.generictreatment.gui;

import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParamManager;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IPUIPlugin;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Stand-in for STM32CubeMX's MainPanel: the parameter panel, one label saying what its ParamManager says.
 */
public class MainPanel extends JPanel {

	private final ParamManager paramManager;
	private final JLabel label = new JLabel();

	public MainPanel(IPUIPlugin plugin, ParamManager paramManager) {

		this.paramManager = paramManager;
		this.add(this.label);
		this.update();
	}

	public void update() {

		this.label.setText(this.paramManager.hasOnlyValidValues() ? "Parameter Settings: all values valid"
		    : "Parameter Settings: some values are not valid");
	}
}
