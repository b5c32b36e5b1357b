/*
 * MIDlet entry point: startApp loads saved progress into a SaveData store, then shows one shared
 * MainGame view and starts its game thread.
 */
package com.cat.bgate.game;

import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class MyMidlet extends MIDlet {

	private Display display;
	public MainGame game;
	public SaveData userInfoRMS;
	public SplashCanvas pipoFLash;

	public void startApp() {
		try {
			userInfoRMS = new SaveData("SoN");
			try {
				userInfoRMS.open();
				userInfoRMS.loadFromStore();
				// open() has already loaded or created the record, so close runs only when the
				// store actually opened.
				if (userInfoRMS.getStore() != null) {
					userInfoRMS.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			display = Display.getDisplay(this);
			displayMainGame();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void displayMainGame() throws IOException {
		// The view is built once, and later calls reuse it, only making it current and starting
		// its thread again.
		if (game == null) {
			game = new MainGame(this);
		}		
		display.setCurrent(game);
		game.startGameThread();
	}

	public void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {
		notifyDestroyed();
	}
}
