/*
 * Builds the game view by assigning a MenuScreen to mainScreen and a GameScreen to altScreen once
 * GameView's setup has run.
 */
package com.cat.bgate.game;

import java.io.IOException;

import unnamed.GameScreen;
import unnamed.GameView;
import unnamed.MenuScreen;

public final class MainGame extends GameView {

	public MainGame(MyMidlet midlet) throws IOException {
		super(midlet);

		mainScreen = new MenuScreen(this);
		altScreen = new GameScreen(this);

	}

}
