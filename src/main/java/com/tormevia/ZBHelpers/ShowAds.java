package com.tormevia.ZBHelpers;

/*
 * Options: Hide or Show Banners and Interstitials.
 */
public enum ShowAds
{
	/**
	 * Order fixes ordinal(); reordering changes any stored or compared ordinals.
	 */
	ALL, HIDE, BANNER, INTERSTITIAL, HIDE_BANNER, HIDE_INTERSTITIAL;
}
