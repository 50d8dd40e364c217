/*
 * A single static instance forwards listener registration and every event to one
 * PropertyChangeSupport.
 */
package com.st.microxplorer.mxsystem;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Stand-in for STM32CubeMX's MxSystem: the one instance through which the host's events pass.
 */
public class MxSystem {

	private static final MxSystem MX_SYSTEM = new MxSystem();
	private final PropertyChangeSupport support = new PropertyChangeSupport(this);

	public static MxSystem getMxSystem() {

		return MX_SYSTEM;
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {

		this.support.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {

		this.support.removePropertyChangeListener(listener);
	}

	public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {

		this.support.firePropertyChange(propertyName, oldValue, newValue);
	}
}
