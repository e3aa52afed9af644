/*
 * Lets the game ask the host to show or hide its banner ads.
 */
package com.dalvilin.drivinginline.control;

public interface IActivityRequestHandler {

	void showAds(final boolean show);
}
