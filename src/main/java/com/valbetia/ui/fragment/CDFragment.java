package com.valbetia.ui.fragment;

import android.support.v4.app.Fragment;

/**
 * CD shelf fragment interface. The CD shelf fragments implement edit, save and
 * cancel through it.
 * @see #edit()
 */
public abstract class CDFragment extends Fragment{
	
	/**
	 * Default constructor
	 */
	public CDFragment() {
		
	}
	
	/**
	 * Enter the edit status.
	 */
	public abstract void edit();
	
	/**
	 * Save the edit
	 */
	public abstract void save();
	
	/**
	 * Cancel the edit
	 */
	public abstract void cancel();
}
