/*
 * Drives EnemyAi directly on stages built by StageTest. The spawn helper rewrites an object row's
 * type and calls the private spawnObject by reflection. The update helper then calls updateEnemy
 * for that row once per frame, as play does. Each test sets the player's position, an enemy state
 * or a timer by hand, then checks a state change, a direction or the code of the last shot.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.lang.reflect.Method;

import javax.microedition.lcdui.game.Sprite;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Enemies: single objects of a stage spawned as checkTriggers does and moved by
 * updateEnemy, one call a frame, as GameScreen's update does.
 */
public class EnemyTest {

	private static GameScreen play;
	private static EnemyAi enemies;

	@BeforeClass
	public static void start() {
		StageTest.start();
		play = Emulator.play();
	}

	/** Spawns object row id of the stage built last with the given type. */
	private static Sprite spawn(int id, int type) throws Exception {
		// Read on every spawn rather than once in start, so it is whatever play.enemies holds
		// after the latest build.
		enemies = play.enemies;
		// Column 1 of the stats row is the type that update passes back to updateEnemy, so it must
		// match the type given to spawnObject.
		enemies.stats[id][1] = type;
		Method spawn = EnemyAi.class.getDeclaredMethod("spawnObject", int.class, int.class, Sprite.class);
		spawn.setAccessible(true);
		spawn.invoke(enemies, Integer.valueOf(id), Integer.valueOf(type), null);
		return (Sprite) enemies.spawnedSprites.lastElement();
	}

	private static int[] ints(String name) throws Exception {
		return (int[]) Emulator.field(enemies, name);
	}

	private static void update(Sprite s, int id, int frames) {
		for (int i = 0; i < frames; i++) {
			enemies.updateEnemy(s, enemies.stats[id][1], id);
		}
	}

	@Test
	public void aWalkerTurnsToFollowThePlayerBehindIt() throws Exception {
		StageTest.build("1-2");
		Sprite walker = spawn(0, 5);
		update(walker, 0, 1);
		play.player.hitbox.setPosition(walker.getX() + 200, walker.getY());
		// The loop waits at most 60 frames while direction stays -1, with the player 200 pixels to
		// the walker's right.
		for (int i = 0; i < 60 && enemies.directions[0] == -1; i++) {
			update(walker, 0, 1);
		}
		assertEquals(1, enemies.directions[0]);
	}

	@Test
	public void theFirstBossRisingBesideAWallStaysOutOfIt() throws Exception {
		StageTest.build("1-4");
		Sprite boss = spawn(0, 9);
		for (int row = 0; row < 9; row++) {
			// Tile column 12 is filled for rows 0 to 8. The boss is placed at x 283 (12 * 30 - 75
			// - 2), just left of that column.
			play.levelMap.mainLayer.setCell(12, row, 1);
		}
		boss.setPosition(12 * 30 - 75 - 2, play.levelMap.offsetY + 270 - 87 - 10);
		play.player.hitbox.setPosition(boss.getX() + 34 + 100, boss.getY());
		// State 1 is forced. After one update the boss must not overlap a wall.
		enemies.states[0] = 1;
		update(boss, 0, 1);
		assertFalse(play.player.hitsWall(boss));
	}

	@Test
	public void theFirstBossLandingFromItsSwingAttacksAfterFortyFrames() throws Exception {
		StageTest.build("1-4");
		Sprite boss = spawn(0, 9);
		play.player.hitbox.setPosition(boss.getX() - 100, boss.getY());
		// State 5 with zero velocity and timer 42. The loop waits, at most 100 frames, for the
		// state to leave 5; it must land in 0, and 40 more frames must bring state 3.
		enemies.states[0] = 5;
		ints("velocities")[0] = 0;
		ints("timers")[0] = 42;
		for (int i = 0; i < 100 && enemies.states[0] == 5; i++) {
			update(boss, 0, 1);
		}
		assertEquals(0, enemies.states[0]);
		update(boss, 0, 40);
		assertEquals(3, enemies.states[0]);
	}

	@Test
	public void theTailHeadAimsItsShotAtThePlayer() throws Exception {
		StageTest.build("2-1");
		int id = 0;
		while (play.enemies.stats[id][1] != 17) {
			id++;
		}
		Sprite head = spawn(id, 17);
		int[] timers = ints("timers");
		int[][] aims = { { 3, 224 }, { -40, 221 } };
		for (int a = 0; a < aims.length; a++) {
			// Waits for state 3 with the timer at 29 modulo 40. The player is then put 100 pixels
			// left at a y offset of 3 or -40, and the next shot code must be 224 or 221
			// respectively.
			while (enemies.states[id] != 3 || timers[id] % 40 != 29) {
				update(head, id, 1);
			}
			play.player.hitbox.setPosition(head.getX() - 100, head.getY() + aims[a][0]);
			update(head, id, 1);
			assertEquals(Integer.valueOf(aims[a][1]), enemies.shotCodes.lastElement());
		}
	}
}
