/*
 * Holds a single shared instance with the address of the legal page, which starts as a resource
 * string and can later be replaced.
 */
package com.talrimex.selfie.generation.models;

import com.talrimex.selfie.generation.R;

import fr.obtetix.dna.core.Application;

/**
 * Legals model. Holds URL to legals page.
 *
 */
public class LegalsModel {
	
	private static LegalsModel instance;
	private String mLegalsURL;
	
	/**
	 * The instance is created lazily, on first use, and there is no synchronization.
	 */
	public static LegalsModel getInstance() {
		if (instance == null) {
			instance = new LegalsModel();
		}
		return instance;
	}
	
	private LegalsModel() {
		mLegalsURL = Application.getApplication().getResources().getString(R.string.menu_url_legals);
	}
	
	public String getLegalsURL() {
		return mLegalsURL;
	}

	/**
	 * An empty string is ignored, so the resource default stays in place. The argument must not be
	 * null, because isEmpty would throw.
	 */
	public void setLegalsURL(String legalsURL) {
		if(!legalsURL.isEmpty())
			mLegalsURL = legalsURL;
	}

}
