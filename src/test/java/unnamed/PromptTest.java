/*
 * Covers losing a life, the revive prompt when no lives remain, and the activation prompt after
 * the first boss. Before each test, startNewGame and the menu's NEW GAME put stage 1-1 in scene 2.
 * Prompt flags, the dialog choice and the scroll offset are private fields read by reflection. An
 * unpaid answer returns to the menu from another thread, so untilMenu polls with sleeps instead of
 * frames. Emulator.record reads the saved record back as a later start would.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.cat.bgate.game.MainGame;
import com.cat.bgate.game.SaveData;

/** Death, the revive prompt and the activation prompt, answered unpaid. */
public class PromptTest {

	private static MainGame game;
	private static GameScreen play;
	private static SaveData save;

	@BeforeClass
	public static void start() {
		game = Emulator.start();
		play = Emulator.play();
		save = Emulator.midlet.userInfoRMS;
	}

	@Before
	public void newGameInPlay() throws Exception {
		play.startNewGame();
		MenuScreen menu = Emulator.menu();
		menu.state = 1;
		menu.showContinue = 0;
		menu.cursor = 0;
		Emulator.click(Emulator.FIRE);
		Emulator.frames(40);
		assertEquals(2, play.scene);
	}

	private static Object field(String name) throws Exception {
		return Emulator.field(play, name);
	}

	/** Runs frames until the named prompt flag is set. */
	private static void untilPrompt(String name) throws Exception {
		// Waits at most 600 frames; the assertion message names the flag that never came.
		for (int i = 0; i < 600 && !((Boolean) field(name)).booleanValue(); i++) {
			Emulator.frames(1);
		}
		assertTrue(name, ((Boolean) field(name)).booleanValue());
	}

	/**
	 * Waits for the SMS thread's answer to come back through SmsSender: the menu is shown and the
	 * failed-send branch has reset its showContinue.
	 */
	private static void untilMenu() {
		// Waits at most 100 polls of 20 ms, two seconds, for both conditions to clear.
		for (int i = 0; i < 100 && (game.useAltScreen || Emulator.menu().showContinue != 0); i++) {
			Emulator.sleep(20);
		}
		assertFalse(game.useAltScreen);
	}

	@Test
	public void aLostLifeRestartsTheStageWithTheLoadoutResetAndSaved() {
		Emulator.press(Emulator.RIGHT);
		Emulator.frames(20);
		game.keyReleased(Emulator.RIGHT);
		play.player.stars = 9;
		// The count in player.offsetY is read before death. After 125 frames it is one less, with
		// health 45, no stars, x 42 and scene 3, and the record holds the same lives, health and
		// stars.
		int lives = play.player.offsetY;
		play.player.health = 0;
		Emulator.frames(125);
		assertEquals(lives - 1, play.player.offsetY);
		assertEquals(45, play.player.health);
		assertEquals(0, play.player.stars);
		assertEquals(42, play.player.hitbox.getX());
		assertEquals(3, play.scene);
		SaveData saved = Emulator.record();
		assertEquals(lives - 1, saved.lives);
		assertEquals(45, saved.health);
		assertEquals(0, saved.stars);
	}

	@Test
	public void withNoLivesLeftTheRevivePromptsUnpaidOkStartsANewGame() throws Exception {
		// With offsetY at 1 the death leads to the purchase prompt, during which play stands
		// still. FIRE on the first choice ends unpaid and resets the record to 1-1 in mode 0.
		play.player.offsetY = 1;
		play.player.health = 0;
		untilPrompt("purchasePrompt");
		int x = play.player.hitbox.getX();
		Emulator.frames(5);
		assertEquals(x, play.player.hitbox.getX());
		Emulator.click(Emulator.FIRE);
		untilMenu();
		assertEquals(0, Emulator.menu().showContinue);
		SaveData saved = Emulator.record();
		assertEquals(1, saved.chapter);
		assertEquals(1, saved.level);
		assertEquals(0, saved.mode);
		assertEquals("1-1", play.chapter + "-" + play.level);
		Emulator.frames(1);
	}

	@Test
	public void promptChoicesCycleTheTermsScrollAndCancelStartsANewGame() throws Exception {
		play.player.offsetY = 0;
		play.player.health = 0;
		untilPrompt("purchasePrompt");
		// From the first choice, UP gives choice 2, and FIRE on it opens choice 3, a scrolling
		// text. UP cannot scroll above its start, and after '8' and DOWN it sits 34 lower. '5'
		// returns to choice 2, two DOWN presses give 1, and FIRE on 1 leaves for the menu.
		Emulator.click(Emulator.UP);
		assertEquals((byte) 2, field("dialogChoice"));
		Emulator.frames(1);
		Emulator.click(Emulator.FIRE);
		assertEquals((byte) 3, field("dialogChoice"));
		int top = ((Integer) field("scrollOffset")).intValue();
		Emulator.click(Emulator.UP);
		assertEquals(top, field("scrollOffset"));
		Emulator.click('8');
		Emulator.click(Emulator.DOWN);
		assertEquals(top - 34, field("scrollOffset"));
		Emulator.frames(1);
		Emulator.click('5');
		assertEquals((byte) 2, field("dialogChoice"));
		Emulator.click(Emulator.DOWN);
		Emulator.click(Emulator.DOWN);
		assertEquals((byte) 1, field("dialogChoice"));
		Emulator.frames(1);
		Emulator.click(Emulator.FIRE);
		assertFalse(game.useAltScreen);
		assertEquals(1, Emulator.record().level);
	}

	/** Walks right through stage 1-1 until its boss is spawned; returns its index. */
	private static int walkToTheBoss() {
		// Walking ends when cutscene becomes 1; the boss is taken as the first entry of
		// spawnedIds.
		Emulator.press(Emulator.RIGHT);
		for (int i = 0; i < 2000; i++) {
			play.player.health = 45;
			Emulator.frames(1);
			if (play.cutscene == 1) {
				game.keyReleased(Emulator.RIGHT);
				return ((Integer) play.enemies.spawnedIds.elementAt(0)).intValue();
			}
		}
		throw new AssertionError("no boss");
	}

	@Test
	public void theFirstBossDefeatAsksForActivationAndUnpaidGoesBackToTheMenu() throws Exception {
		int boss = walkToTheBoss();
		// Setting the boss's health to 0 is enough to trigger the activation prompt. DOWN and UP
		// return to the first choice, and FIRE answers unpaid.
		play.enemies.health[boss] = 0;
		untilPrompt("activatePrompt");
		Emulator.frames(1);
		Emulator.click(Emulator.DOWN);
		Emulator.click(Emulator.UP);
		Emulator.click(Emulator.FIRE);
		untilMenu();
		assertEquals(1, Emulator.record().level);
		assertEquals(0, Emulator.record().mode);
	}

	@Test
	public void anActivatedRecordGoesOnToStageTwo() throws Exception {
		// Only a test sets the activated slot: no start, setting or stand-in does.
		save.saveMode(1);
		// With mode 1 saved, the same defeat raises no prompt: the stage becomes 1-2 and is saved,
		// and 100 frames later the cutscene is -1 and play is in scene 2.
		int boss = walkToTheBoss();
		play.enemies.health[boss] = 0;
		for (int i = 0; i < 600 && play.level == 1; i++) {
			Emulator.frames(1);
		}
		assertFalse(((Boolean) field("activatePrompt")).booleanValue());
		assertEquals("1-2", play.chapter + "-" + play.level);
		assertEquals(2, Emulator.record().level);
		Emulator.frames(100);
		assertEquals(-1, play.cutscene);
		assertEquals(2, play.scene);
	}
}
