/*
 * Exercises the menu screen through key codes, pointer taps and driven frames. One MainGame and
 * one MenuScreen are shared by every test. mainMenu resets state 1, cursor 0 and no CONTINUE
 * before each test, so a test does not depend on the cursor another test left. States seen here
 * are 0 intro, 1 main list, 2 help and 4 more games. Private label arrays and players are read by
 * reflection.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

import com.cat.bgate.game.MainGame;

/** Start, intro, menu, language, sound, help and more games, through the real keys. */
public class MenuTest {

	private static MainGame game;
	private static MenuScreen menu;
	/**
	 * Captured in start, before any test changes the state, so that the first test can check what
	 * launch left.
	 */
	private static int stateAtStart;

	@BeforeClass
	public static void start() {
		game = Emulator.start();
		menu = Emulator.menu();
		stateAtStart = menu.state;
	}

	@Before
	public void mainMenu() {
		menu.state = 1;
		menu.cursor = 0;
		menu.showContinue = 0;
	}

	@Test
	public void startShowsTheIntroOnMainGameAndCreatesTheRecord() throws Exception {
		// shownAtStart is what Display showed after startApp, so MainGame itself was shown. The
		// store SoN must hold exactly one record, at stage 1-1.
		assertSame(game, Emulator.shownAtStart);
		assertSame(menu, game.mainScreen);
		assertEquals(0, stateAtStart);
		RecordStore store = RecordStore.openRecordStore("SoN", false);
		assertEquals(1, store.getNumRecords());
		store.closeRecordStore();
		assertEquals(1, Emulator.midlet.userInfoRMS.chapter);
		assertEquals(1, Emulator.midlet.userInfoRMS.level);
	}

	@Test
	public void theIntroRevealsThenGivesWayToTheMenuOrIsSkipped() throws Exception {
		// Reloaded because leaving the intro sets gioiThieu to null, as asserted below.
		game.images.gioiThieu = Image.createImage("/img/gioithieu.png");
		menu.state = 0;
		// In state 0 the cursor serves as the intro's counter: from -40, 60 frames leave it at 20,
		// and 600 more frames end the intro.
		menu.cursor = -40;
		Emulator.frames(60);
		assertEquals(20, menu.cursor);
		Emulator.frames(600);
		assertEquals(1, menu.state);

		for (int skip = 0; skip < 2; skip++) {
			game.images.gioiThieu = Image.createImage("/img/gioithieu.png");
			menu.state = 0;
			menu.cursor = 10;
			// LEFT and the left soft key keep the intro. The right soft key, or a tap at (230,
			// 310) in the bottom-right of the 240x320 screen, skips it, resets the cursor and
			// drops the image.
			Emulator.click(Emulator.LEFT);
			Emulator.click(Emulator.SOFT_LEFT);
			assertEquals(0, menu.state);
			if (skip == 0) {
				Emulator.click(Emulator.SOFT_RIGHT);
			} else {
				game.pointerPressed(230, 310);
			}
			assertEquals(1, menu.state);
			assertEquals(0, menu.cursor);
			assertNull(game.images.gioiThieu);
		}
	}

	@Test
	public void upAndDownMoveAWrappingCursor() {
		// With six entries, UP from 0 wraps to 5 and DOWN wraps back. The key '8' moves down like
		// DOWN, '2' up like UP, and RIGHT leaves the cursor. With CONTINUE shown, seven entries:
		// UP from 0 gives 6.
		Emulator.click(Emulator.UP);
		assertEquals(5, menu.cursor);
		Emulator.click(Emulator.DOWN);
		Emulator.click('8');
		assertEquals(1, menu.cursor);
		Emulator.click('2');
		Emulator.click(Emulator.RIGHT);
		assertEquals(0, menu.cursor);
		menu.showContinue = 1;
		Emulator.click(Emulator.UP);
		assertEquals(6, menu.cursor);
		Emulator.click(Emulator.DOWN);
		assertEquals(0, menu.cursor);
		Emulator.frames(1);
	}

	@Test
	public void languageTogglesTheLabelsOfBothLists() throws Exception {
		// Language is entry 2 of the six-item list and entry 3 of the seven-item list. FIRE there
		// relabels both arrays, and '5' acts as FIRE and switches back.
		menu.cursor = 2;
		Emulator.click(Emulator.FIRE);
		assertArrayEquals(new String[] { "VÁN MỚI", "BẬT ÂM THANH", "ENGLISH", "HƯỚNG DẪN", "GAME KHÁC", "THOÁT" },
				(String[]) Emulator.field(menu, "menuItems"));
		assertArrayEquals(new String[] { "TIẾP TỤC", "VÁN MỚI", "BẬT ÂM THANH", "ENGLISH", "HƯỚNG DẪN", "GAME KHÁC", "THOÁT" },
				(String[]) Emulator.field(menu, "menuItemsWithContinue"));
		Emulator.frames(1);
		menu.showContinue = 1;
		menu.cursor = 3;
		Emulator.click('5');
		assertArrayEquals(new String[] { "NEW GAME", "SOUND ON", "TIẾNG VIỆT", "HELP", "MOREGAME", "EXIT" },
				(String[]) Emulator.field(menu, "menuItems"));
	}

	@Test
	public void soundOnLoopsAMidiFileAndSoundOffClosesIt() throws Exception {
		// Entry 1 toggles sound. Turning it on starts a player and relabels the entry in both
		// lists; turning it off closes the player and nulls the field.
		menu.cursor = 1;
		Emulator.click(Emulator.FIRE);
		assertTrue(menu.soundOn);
		Player player = (Player) Emulator.field(game.soundPlayer, "player");
		assertNotNull(player);
		assertEquals(Player.STARTED, player.getState());
		assertEquals("SOUND OFF", ((String[]) Emulator.field(menu, "menuItems"))[1]);
		assertEquals("SOUND OFF", ((String[]) Emulator.field(menu, "menuItemsWithContinue"))[2]);
		Emulator.click(Emulator.FIRE);
		assertFalse(menu.soundOn);
		assertNull(Emulator.field(game.soundPlayer, "player"));
		assertEquals(Player.CLOSED, player.getState());
	}

	@Test
	public void helpAnimatesMoveAndAttackAndSelectGoesBack() {
		// Help is state 2. DOWN and UP set subSelected to 1 and 0, the frames between let each
		// animation run, and FIRE returns to state 1.
		menu.cursor = 3;
		Emulator.click(Emulator.FIRE);
		assertEquals(2, menu.state);
		Emulator.frames(300);
		Emulator.click(Emulator.DOWN);
		assertEquals(1, menu.subSelected);
		Emulator.frames(400);
		Emulator.click(Emulator.UP);
		assertEquals(0, menu.subSelected);
		Emulator.click(Emulator.FIRE);
		assertEquals(1, menu.state);
	}

	@Test
	public void moreGamesRequestsTheUrlOfTheChosenGame() throws Exception {
		// The request for the chosen game's address shows up as a MicroEmulator message and
		// arrives asynchronously, hence the sleep before checking the end of the collected texts.
		final Vector shown = new Vector();
		Message.addListener(new MessageListener() {
			public void showMessage(int level, String title, String text, Throwable throwable) {
				shown.addElement(text);
			}
		});
		// Entry 4 opens the list in state 4. DOWN selects the second game, and the right soft key
		// later returns to state 1.
		menu.cursor = 4;
		Emulator.click(Emulator.FIRE);
		assertEquals(4, menu.state);
		Emulator.click(Emulator.DOWN);
		Emulator.frames(1);
		Emulator.click(Emulator.FIRE);
		Emulator.sleep(300);
		assertTrue(shown.toString(), shown.toString().endsWith("http://downloads.example/player/mario]"));
		Emulator.click(Emulator.SOFT_RIGHT);
		assertEquals(1, menu.state);
	}
}
