package com.st.microxplorer.plugins.ip.ts;

import com.st.microxplorer.customgui.IconsList;
import com.st.microxplorer.customgui.STGraphicChart;
import com.st.microxplorer.mcu.Mode;
import com.st.microxplorer.mxsystem.MxSystem;
import com.st.microxplorer.plugins.ipmanager.generictreatment.gui.MainPanel;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParamManager;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IPUIPlugin;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.JTextPane;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Touch-sensing plugin: shows the parameter panel only when the group pinout passes checkModes,
 * and restores G2/G7 IOs on mode-change events.
 */
public class TS extends IPUIPlugin implements PropertyChangeListener {

	// Private attributes of the class
	private MainPanel mainPanel = null;
	private ParamManager paramManager;
	final static Logger LOGGER = LogManager.getLogger(TS.class.getName());
	private JTextPane pane;
	private String warningIcon;

	// Public methods of the class

	/**
	 * Method to get the UI Plugins
	 *
	 */
	@Override
	public Component getUI() {

		String errorMessage = this.checkModes();
		if(errorMessage != null){
			/* wrong configuration -> not supported by the plugin */
			this.pane = new JTextPane();

			warningIcon = IconsList.PeriphWarning20.getUrl().toString();

			// Newlines in the message become <br /> because the pane renders HTML.
			String HTMLTEXT = "<html><img src='"
			    + warningIcon
			    + "' <font color="
			    + STGraphicChart.BlackFG.getHexaColor()
			    + "> &nbsp "
			    + errorMessage.replace("\n", "<br />")
			    + "</font></html>";
			this.pane.setContentType("text/html");
			this.pane.setText(HTMLTEXT);
			this.pane.addPropertyChangeListener(this);
			return this.pane;
		}
		else {

			//correct configuration -> supported by the plugin
			if (ip.isHalSupported() == true) {

				// The panel is built once and reused; later calls only refresh it.
				if (this.mainPanel == null)
					this.mainPanel = new MainPanel(this, this.paramManager);
				else
					this.mainPanel.update();
				return this.mainPanel;
			}
			else {

				// No UI when the IP has no HAL support.
				return null;
			}

		}
	}

	/**
	 * Method to check the IO in the different groups, if the configuration is
	 * supported the return is null (OK), if not, an error message is return to
	 * explain the problem
	 *
	 * @return null if the configuration is correct, otherwise the error message
	 */
	private String checkModes(){

		boolean correctConfiguration = true;
		// Set only by a group with a valid sampling and channel pair. A group with shield and
		// sampling set skips the channel test and leaves this false, so the check after the loop
		// catches that case.
		boolean channelConfiguration = false;
		String is_Set ="_isSet";
		String is_Used ="_isUsed";
		String sampling_IO_G ="Sampling_IO_G";
		String one_Channel_IO_G ="OneChannel_IO_G";
		String shield_IO_G ="Shield_IO_G";
		String errorMessage ="Touch-sensing pinout Configuration is not compelete for several reasons:\n\n";

		// Check in all group if there is some problem
		for (int i = 1; i < 12; i++) {
			// Check only all used groups
			if(ip.parser.checkCondition("GROUP"+i+is_Used)){
				// If a shield IO is configured
				if (ip.parser.checkCondition(shield_IO_G+i+is_Set)) {
					// There should be a Sampling IO in the same group
					if (ip.parser.checkCondition(sampling_IO_G+i+is_Set)) {
						// OK,
						correctConfiguration &= true;
					} else {
						// KO
						correctConfiguration &= false;
						// Messages accumulate, so every failing group is listed in one error text.
						errorMessage += "\t* You have configured a Shield IO in group "+i+". Please select a Sampling IO in the same group.\n";
					}
				} else if (ip.parser.checkCondition(sampling_IO_G+i+is_Set)) {
					// If a sampling IO is configured
					// There should be a Channel IO in the same group
					if (ip.parser.checkCondition(one_Channel_IO_G+i+is_Set)) {
						// OK, Channel configured
						correctConfiguration &= true;
						channelConfiguration=true;
					} else {
						// KO, Channel not configured
						correctConfiguration &= false;
						errorMessage += "\t* You have configured a Sampling IO in group "+i+". Please select at least one channel IO in the same group.\n";
					}
				} else if (ip.parser.checkCondition(one_Channel_IO_G+i+is_Set)) {
					// If a Channel IO is configured
					// There should be a Sampling IO in the same group
					if (ip.parser.checkCondition(sampling_IO_G+i+is_Set)) {
						// OK, Sampling configured
						correctConfiguration &= true;
						channelConfiguration=true;
					} else {
						// KO, Sampling not configured
						correctConfiguration &= false;
						errorMessage += "\t* You have configured some Channels IO in group "+i+". Please select a Sampling IO in the same group.\n";
					}
				}
			}
		}

		// At the end of the loop (we have check all the bool conditions between
		// the different groups
		// The correctConfiguration bool represents all the conditions
		// configuration (condition 1,2 and 3)

		if (!correctConfiguration) {
			// something is not correct
			return errorMessage;
		}

		// Check if a Touch sensing Channel has been configured in any group

		if (channelConfiguration == false) {
			// KO, NO CHANNEL ,
			errorMessage += "\t* You have configured a Shield IO in a group but you need also to configure a Sampling IO and at least one channel IO in a other group.\n";
			return errorMessage;
		}
		return null;
	}

	@Override
	public void onEnable() {

		// setConfigurationState reads paramManager whenever modes are set, so onEnable has to run
		// first.
		if (this.paramManager == null)
			this.paramManager = new ParamManager(this.ip);
		MxSystem.getMxSystem().addPropertyChangeListener(this);
	}

	@Override
	public void onDisable() {


		// Removes the listener added in onEnable.
		MxSystem.getMxSystem().removePropertyChangeListener(this);
		super.onDisable();
	}

	@Override
	public void setConfigurationState() {

		// Stays NOT_USED when no mode is set.
		String state = "NOT_USED"; // if only the parents mode are set
		if (!this.ip.getModesSet().isEmpty()) {

			// A pinout error overrides the CONFIGURED and NOT_CONFIGURED states.
			if(this.checkModes() != null)
			{
				this.mState ="Error";
				return;
			}

			if (this.ip.isAllParamsConfigured() == true) {

				state = "CONFIGURED";
			}
			else {

				state = "NOT_CONFIGURED";
			}

			/*
			 * Management of the specific parameters check Only the group and IO
			 * selected is check
			 */

			if (!this.paramManager.hasOnlyValidValues()) {

				// Invalid parameter values override the state computed above.
				this.mState ="Error";
				return;
			}
		}
		this.mState = state;
	}

	/**
	 * Property Change of the class
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {

		/**
		 * Event of the error panel
		 */
		if (evt.getSource().equals(this.pane) && evt.getPropertyName().equals("value")) {
			// The error pane is listened to in getUI. A "value" change on it closes the enclosing
			// window.
			this.getParent().dispose();
		}

		/*
		 * On a touch sensing mode change, re-enable the G2/G7 IOs.
		 */

		if (evt.getPropertyName().equals("EventMcuChangeMode") && evt.getOldValue().equals("TOUCHSENSING,TS")) {

			// Runs only when the old value is "TOUCHSENSING,TS". Only the listed G2/G7 IOs are
			// enabled again.
			for (Mode mode : this.ip.getModes()) {

				if (mode.getInternalName().equals("G2") || mode.getInternalName().equals("G7")) {

					LOGGER.debug("G2/G7");
					for (Mode subModeGroup : mode.listOfSubmodes) {

						if (subModeGroup.getUserName().equals("G2_IO4") || subModeGroup.getUserName().equals("G2_IO5")
						    || subModeGroup.getUserName().equals("G7_IO5") || subModeGroup.getUserName().equals("G7_IO6")
						    || subModeGroup.getUserName().equals("G7_IO7")) {

							LOGGER.debug("GxIOy:" + subModeGroup.getUserName());
							subModeGroup.setEnable(true);
						}
					}

					// Fired once per G2/G7 mode found. Its old value "TS-TOUCHSENSING" matches
					// neither branch below, so this listener does not handle it again.
					MxSystem.getMxSystem().firePropertyChange("EventMcuChangeMode", "TS-TOUCHSENSING", "GxIOy reset");
				}
			}
		}

		if (evt.getPropertyName().equals("EventMcuChangeMode") && evt.getOldValue().equals("TOUCHSENSING")
		    && evt.getNewValue() instanceof List<?>) {

			for (String gXioY : (List<String>) evt.getNewValue()) {

				// Each entry must contain '_'. For example, "G3_IO2" gives group "G3"; with no '_'
				// substring would get -1 and throw.
				String group = gXioY.substring(0, gXioY.indexOf('_'));
				for (Mode mode : this.ip.getModes()) {

					if (mode.getInternalName().equals(group)) {

						for (Mode subModeGroup : mode.listOfSubmodes) {

							if (subModeGroup.getInternalName().equals("Sampling")) {

								for (Mode subModeIO : subModeGroup.listOfSubmodes) {

									if (subModeIO.getUserName().equals(gXioY)) {

										subModeIO.setAvailability(true);
										subModeIO.setEnable(true);
									}
								}
							}

							if (subModeGroup.getInternalName().equals("Shield")) {

								for (Mode subModeIO : subModeGroup.listOfSubmodes) {

									if (subModeIO.getUserName().equals(gXioY)) {

										subModeIO.setAvailability(true);
										subModeIO.setEnable(true);
									}
								}
							}

							// A submode named after the IO itself is disabled, while the IO under
							// Sampling and Shield is made available and enabled again.
							if (subModeGroup.getInternalName().equals(gXioY)) {
								subModeGroup.disable();
							}
						}
					}
				}
			}
		}
	}
}
