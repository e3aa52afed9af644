/*
 * Calls the game makes into the platform to load and show interstitials and to open a web page.
 */
package com.dalvilin.drivinginline.actionresolver;

public interface ActionResolver {

	void loadInterstitial();

	void showInterstitial();
	
	public void showWebView(String toLoad);

}
