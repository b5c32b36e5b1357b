/*
 * Plays every stage of the game inside the emulator through GameScreen's private restart path. The
 * emulator starts once for the whole class, and the one GameScreen it returns is shared by both
 * tests. build writes a chapter and level into the save record and the screen, then calls
 * restartScene. The first test checks each built stage's layers and scene, and that the player
 * stands on solid ground. The second test runs a scripted player frame by frame until the stage
 * changes, then checks that the next stage was saved and that the menu shows after the last stage.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.util.Random;

import javax.microedition.lcdui.game.Sprite;

import org.junit.BeforeClass;
import org.junit.Test;

import com.cat.bgate.game.SaveData;

/** Every stage builds through GameScreen's restart path, and the player lands in it. */
public class StageTest {

	/**
	 * The order matters: the second test expects finishing each entry to lead to the next one.
	 */
	static final String[] STAGES = { "1-1", "1-2", "1-3", "1-4", "2-1", "2-2", "2-3", "3-1", "4-1", "4-2", "4-3", "5-1",
			"5-2" };

	private static GameScreen play;

	@BeforeClass
	public static void start() {
		Emulator.start();
		play = Emulator.play();
	}

	/** Builds a stage as a cutscene does after advanceStage: the record names it, then restartScene. */
	static void build(String stage) throws Exception {
		SaveData save = Emulator.midlet.userInfoRMS;
		// Subtracting '0' reads only single-digit parts, so "4-2" gives chapter 4 and level 2.
		save.chapter = stage.charAt(0) - '0';
		save.level = stage.charAt(2) - '0';
		play.chapter = save.chapter;
		play.level = save.level;
		// restartScene is private, so it is reached by reflection and made accessible before
		// invoke.
		Method restart = GameScreen.class.getDeclaredMethod("restartScene");
		restart.setAccessible(true);
		restart.invoke(play);
		Emulator.game.useAltScreen = true;
	}

	@Test
	public void eachStageBuildsAndThePlayerLandsOnItsFloor() throws Exception {
		for (int i = 0; i < STAGES.length; i++) {
			build(STAGES[i]);
			assertTrue(STAGES[i], play.layers.getSize() > 0);
			Emulator.frames(40);
			assertEquals(STAGES[i], 2, play.scene);
			Emulator.frames(40);
			Sprite hitbox = play.player.hitbox;
			assertFalse(STAGES[i], play.player.inAir);
			// Moves the hitbox 2 pixels down to probe for a wall or ground below, then moves it
			// back so the player's position is left as it was.
			hitbox.move(0, 2);
			assertTrue(STAGES[i], play.player.hitsWall(hitbox) || play.player.hitsGround(hitbox));
			hitbox.move(0, -2);
		}
	}

	/**
	 * Steering state carried across frames; tick restarts with each stage, but jumpWait, lastX and
	 * stuck carry over.
	 */
	private static int tick, jumpWait, lastX, stuck;

	/** Climbs: {from x, to x, climb at x, until y above the stage's offsetY}. */
	private static int[][] climbs(String stage) {
		// "3-1" becomes 31; stages with no entry get no climbs.
		switch (Integer.parseInt(stage.replace("-", ""))) {
		case 12: return new int[][] { { 1300, 1499, 1455, 170 } };
		case 21: return new int[][] { { 2060, 2262, 2160, 135 } };
		case 31: return new int[][] { { 1103, 1307, 1172, 750 }, { 2330, 2452, 2372, 450 }, { 2929, 3047, 2942, 150 } };
		case 41: return new int[][] { { 520, 700, 612, 185 } };
		case 51: return new int[][] { { 1042, 1104, 1080, 70 } };
		case 52: return new int[][] { { 968, 1172, 1040, 300 } };
		default: return new int[0][];
		}
	}

	/** A plain player: walks right, climbs where the stage climbs, faces and strikes what is near. */
	private static void steer(String stage) {
		PlayerController p = play.player;
		EnemyAi enemies = play.enemies;
		play.rightHeld = play.leftHeld = play.upHeld = play.downHeld = false;
		// Health is refilled every frame so the player does not die during the run.
		p.health = 45;
		if (jumpWait > 0) jumpWait--;
		if (play.scene == 3) return;
		int x = p.hitbox.getX();
		Sprite target = null;
		for (int i = 0; i < enemies.spawnedSprites.size(); i++) {
			int id = ((Integer) enemies.spawnedIds.elementAt(i)).intValue();
			Sprite s = (Sprite) enemies.spawnedSprites.elementAt(i);
			// Skips dead enemies, invisible ones, and any whose stats[id][1] / 10 is 5.
			if (enemies.health[id] <= 0 || enemies.stats[id][1] / 10 == 5 || !s.isVisible()) continue;
			int ex = s.getX() + s.getWidth() / 2, ey = s.getY() + s.getHeight() / 2;
			// Only every fourth tick; with x = 100 and ex = 150, |150 - 110| = 40 < 60, so that
			// enemy counts as near.
			if (Math.abs(ex - x - 10) < 60 && Math.abs(ey - p.hitbox.getY() - 17) < 60 && tick % 4 == 0) {
				// If the player faces away from the enemy, hold the key toward it; otherwise press
				// '5'.
				if (ex < x == (p.facing == 1)) {
					play.leftHeld = ex < x;
					play.rightHeld = ex >= x;
				} else {
					play.onKeyDown('5');
				}
				return;
			}
			// When no enemy is near, this ends as the last valid enemy in spawn order.
			target = s;
		}
		boolean arena = play.scene == 0 || "2-3".equals(stage) || "4-3".equals(stage);
		if (arena && target != null) {
			int tx = target.getX() + target.getWidth() / 2;
			play.rightHeld = tx > x + 30;
			play.leftHeld = tx < x - 10;
			if (target.getY() + target.getHeight() < p.hitbox.getY() && !p.inAir && jumpWait == 0) {
				play.onKeyDown('1');
				jumpWait = 20;
			}
			return;
		}
		int[][] climbs = climbs(stage);
		for (int i = 0; i < climbs.length; i++) {
			int[] c = climbs[i];
			// In the window only while the player's y is more than c[3] below offsetY.
			if (x >= c[0] && x <= c[1] && p.hitbox.getY() - play.levelMap.offsetY > c[3]) {
				if ("5-2".equals(stage) && play.scene == 1 && p.hitbox.getY() < play.cameraY + play.screenHeight / 2) return;
				play.upHeld = true;
				// Holds only up while in stance 3 or 1, or while touching spacerLayer.
				if (p.stance == 3 || p.stance == 1 || p.hitbox.collidesWith(play.levelMap.spacerLayer, true)) return;
				// Walks to within 3 pixels of the climb x before jumping.
				if (Math.abs(x - c[2]) > 3) {
					play.upHeld = false;
					play.rightHeld = x < c[2];
					play.leftHeld = x > c[2];
				} else if (!p.inAir && jumpWait == 0) {
					play.onKeyDown('1');
					jumpWait = 6;
				}
				return;
			}
		}
		play.upHeld = p.stance == 3 || p.stance == 1;
		play.rightHeld = p.stance != 3;
		// Counts grounded frames with no change in x; on the fourth such frame it jumps.
		stuck = x == lastX && !p.inAir ? stuck + 1 : 0;
		lastX = x;
		if (stuck > 3 && jumpWait == 0) {
			play.onKeyDown('1');
			jumpWait = 10;
			stuck = 0;
		}
	}

	@Test
	public void eachStageCanBePlayedToItsEndWhichSavesTheNextAndTheLastEndsTheGame() throws Exception {
		Emulator.midlet.userInfoRMS.saveMode(1);
		// A fixed seed gives the same enemy moves every run; one random run once saw MicroEmulator's
		// pixel-level collision test throw (Specified area exceeds bounds of image).
		play.random = new Random(7);
		for (int i = 0; i < STAGES.length; i++) {
			build(STAGES[i]);
			// Stops when the chapter and level change, or after 6000 frames.
			for (tick = 0; tick < 6000 && STAGES[i].equals(play.chapter + "-" + play.level); tick++) {
				steer(STAGES[i]);
				Emulator.frames(1);
			}
			assertNotEquals("stage " + STAGES[i] + " not finished", STAGES[i], play.chapter + "-" + play.level);
			if (i + 1 < STAGES.length) {
				assertEquals(STAGES[i + 1], play.chapter + "-" + play.level);
				SaveData saved = Emulator.record();
				assertEquals(STAGES[i + 1], saved.chapter + "-" + saved.level);
			}
		}
		// Gives the game up to 100 frames to leave the alternate screen.
		for (int i = 0; i < 100 && Emulator.game.useAltScreen; i++) {
			Emulator.frames(1);
		}
		assertFalse(Emulator.game.useAltScreen);
		assertEquals(3, Emulator.menu().state);
	}
}
