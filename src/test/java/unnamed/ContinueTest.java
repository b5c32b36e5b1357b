/*
 * Simulates a second launch inside one JVM. After stage 2-1 is saved, startApp runs again and
 * builds a fresh MainGame, and a Form is shown so the frames stay test-driven. The test then
 * checks that the menu offers CONTINUE and that choosing it resumes 2-1.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

import org.junit.Test;

import com.cat.bgate.game.MainGame;
import com.cat.bgate.game.MyMidlet;

/** A later start with stage 2-1 saved offers CONTINUE, and play resumes there. */
public class ContinueTest {

	@Test
	public void aSavedStageIsOfferedAndResumedAtTheNextStart() {
		MainGame first = Emulator.start();
		MyMidlet midlet = Emulator.midlet;
		assertEquals(0, Emulator.menu().showContinue);
		midlet.userInfoRMS.saveLevel(2, 1);

		// Cleared so that startApp creates a new MainGame; assertNotSame confirms it is a
		// different object.
		midlet.game = null;
		midlet.startApp();
		Display.getDisplay(midlet).setCurrent(new Form(""));
		Emulator.game = midlet.game;
		assertNotSame(first, Emulator.game);
		MenuScreen menu = Emulator.menu();
		assertEquals(1, menu.showContinue);
		assertEquals(0, menu.state);
		// The right soft key skips the intro and leaves cursor 0, which is CONTINUE in the longer
		// list; FIRE then picks it.
		Emulator.click(Emulator.SOFT_RIGHT);
		Emulator.click(Emulator.FIRE);
		assertTrue(Emulator.game.useAltScreen);
		GameScreen play = Emulator.play();
		assertEquals("2-1", play.chapter + "-" + play.level);
		// After 40 frames the stage is in scene 2, with the player at x 12.
		Emulator.frames(40);
		assertEquals(2, play.scene);
		assertEquals(12, play.player.hitbox.getX());
	}
}
