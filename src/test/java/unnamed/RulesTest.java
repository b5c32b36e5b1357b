/*
 * Checks fixed tables through the live GameScreen and the launched MIDlet. advanceStage must walk
 * the stages in a fixed order, saving each and leaving no layers. The object rows of stage 1-1 are
 * checked, along with the key-code mapping and the user data read from resource.dat.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

import com.cat.bgate.game.SaveData;
import com.cat.bgate.game.UserInfo;

/** The rules the game rests on: the stage table, object lists, key mapping and resource.dat. */
public class RulesTest {

	private static GameScreen play;

	@BeforeClass
	public static void start() {
		Emulator.start();
		play = Emulator.play();
	}

	@Test
	public void advanceStageWalksTheThirteenStagesAndSavesEach() {
		// Thirteen calls from 1-1. Chapter 3 has only stage 3-1, so the order goes from 3-1
		// straight to 4-1.
		String[] next = { "1-2", "1-3", "1-4", "2-1", "2-2", "2-3", "3-1", "4-1", "4-2", "4-3", "5-1", "5-2", "5-3" };
		play.chapter = 1;
		play.level = 1;
		for (int i = 0; i < next.length; i++) {
			play.advanceStage();
			assertEquals(next[i], play.chapter + "-" + play.level);
			assertEquals(0, play.layers.getSize());
			SaveData saved = Emulator.record();
			assertEquals(next[i], saved.chapter + "-" + saved.level);
		}
	}

	@Test
	public void objectRowsAreReadNineIntsAtATimeAndLiftedOnALandscapeScreen() {
		play.chapter = 1;
		play.level = 1;
		play.mapLoader.loadMap();
		int[][] rows = play.mapLoader.mapData;
		assertEquals(17, rows.length);
		// Row 16 holds nine ints. Loaded again at scale 1, its column 6 drops from 205 to 125
		// while column 5 keeps 3420; scale is put back to 0 at once for later tests.
		assertArrayEquals(new int[] { 0, 1, 0, 10, 3, 3420, 205, 3300, 3495 }, rows[16]);
		play.scale = 1;
		play.mapLoader.loadMap();
		play.scale = 0;
		assertEquals(125, play.mapLoader.mapData[16][6]);
		assertEquals(3420, play.mapLoader.mapData[16][5]);
	}

	@Test
	public void keysMapToTheGameCodes() {
		PlatformKeys keys = PlatformKeys.getInstance();
		// Digits map to 200 plus the digit, '#' to 211 and '*' to 212. The soft keys map to -201
		// and -202, the arrows and fire to 221 through 225, and any other key, such as 'a', to
		// 254.
		int[] raw = { '0', '1', '5', '9', '#', '*', Emulator.SOFT_LEFT, Emulator.SOFT_RIGHT, Emulator.UP, Emulator.DOWN,
				Emulator.LEFT, Emulator.RIGHT, Emulator.FIRE, 'a' };
		int[] mapped = { 200, 201, 205, 209, 211, 212, -201, -202, 221, 222, 223, 224, 225, 254 };
		for (int i = 0; i < raw.length; i++) {
			assertEquals("key " + raw[i], mapped[i], keys.mapKeyCode(raw[i]));
		}
	}

	@Test
	public void withoutARefcodeInTheDescriptorTheUserComesFromResourceDat() {
		// With no refcode in the descriptor, refCode is "0" and the user name comes from
		// resource.dat.
		UserInfo user = new UserInfo(Emulator.midlet);
		assertEquals("0", user.refCode);
		assertEquals("player", user.userName);
	}
}
