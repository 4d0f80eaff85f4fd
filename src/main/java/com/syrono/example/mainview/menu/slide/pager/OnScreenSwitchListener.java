package com.syrono.example.mainview.menu.slide.pager;

/**
 * Listen to the screen switch event
 */
public interface OnScreenSwitchListener
{
	/**
	 * Receives the index of the screen that is now shown after a switch.
	 */
	void onScreenSwitched(int screen);
}
