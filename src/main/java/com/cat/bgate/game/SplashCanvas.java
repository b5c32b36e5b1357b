/*
 * A GameCanvas created with key events left enabled (super(false)); as a Runnable, its run() only
 * clears its four sprite references and draws nothing.
 */
package com.cat.bgate.game;

import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;

public final class SplashCanvas extends GameCanvas implements Runnable {

	// -------------------------------- Variaveis Internas --------------------------------

	// Sprite Imagens
	private Sprite bgSprite;
	private Sprite hudSprite;
	private Sprite paddleSprite;
	private Sprite ballSprite;

	public SplashCanvas() {
		super(false);
	}

	public final void run() {
		// Liberao os objetos
		bgSprite = hudSprite = paddleSprite = ballSprite = null;
	}

}
