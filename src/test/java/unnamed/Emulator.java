package unnamed;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import com.cat.bgate.game.MainGame;
import com.cat.bgate.game.MyMidlet;
import com.cat.bgate.game.SaveData;

/**
 * Test helper: starts the real MyMidlet once per test JVM in MicroEmulator's headless runner
 * (240x320, record stores in memory), as the README's start does in the window.
 */
public final class Emulator {

	public static MyMidlet midlet;
	public static MainGame game;
	/** What Display showed right after startApp, before the tests took over the frame loop. */
	public static Object shownAtStart;

	public static synchronized MainGame start() {
		if (game == null) {
			System.setProperty("java.awt.headless", "true");
			Headless.main(new String[] { "--resizableDevice", "240", "320", "--appclassloader", "system",
					MyMidlet.class.getName() });
			midlet = (MyMidlet) MIDletBridge.getCurrentMIDlet();
			for (int wait = 0; wait < 100 && Display.getDisplay(midlet).getCurrent() == null; wait++) {
				sleep(50);
			}
			game = midlet.game;
			shownAtStart = Display.getDisplay(midlet).getCurrent();
			// With the canvas hidden the game thread idles, so the tests drive the frames.
			Display.getDisplay(midlet).setCurrent(new Form(""));
			sleep(200);
		}
		return game;
	}

	public static MenuScreen menu() {
		return (MenuScreen) start().mainScreen;
	}

	public static GameScreen play() {
		return (GameScreen) start().altScreen;
	}

	/** Runs n frames of the screen that is showing, drawing each one as the game loop does. */
	public static void frames(int n) {
		Image image = Image.createImage(240, 320);
		Graphics g = image.getGraphics();
		for (int i = 0; i < n; i++) {
			BaseScreen screen = game.useAltScreen ? game.altScreen : game.mainScreen;
			screen.update();
			screen.render(g);
		}
	}

	public static void press(int keyCode) {
		game.keyPressed(keyCode);
	}

	public static void click(int keyCode) {
		game.keyPressed(keyCode);
		game.keyReleased(keyCode);
	}

	/** Record 1 of "SoN" as a later start reads it. */
	public static SaveData record() {
		SaveData saved = new SaveData("SoN");
		saved.open();
		saved.close();
		return saved;
	}

	/** A private field of the game's own classes. */
	public static Object field(Object owner, String name) throws Exception {
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	public static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Key codes of MicroEmulator's default device. */
	public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;
}
