/*
 * Plays stage 1-1 of a new game through keys and driven frames. newGame picks NEW GAME from the
 * menu and runs 40 frames so the stage is in scene 2. The tests then share that running stage, so
 * the player's position carries from one test to the next. Helpers hold a key across frames, walk
 * right until an object type spawns, and attack a spawned object after turning to face it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.game.Sprite;

import org.junit.BeforeClass;
import org.junit.Test;

import com.cat.bgate.game.MainGame;

/** Stage 1-1 of a new game in play; pause, resume and back to the menu. */
public class PlayTest {

	private static MainGame game;
	private static GameScreen play;
	private static PlayerController player;

	@BeforeClass
	public static void newGame() {
		game = Emulator.start();
		play = Emulator.play();
		player = play.player;
		Emulator.menu().state = 1;
		Emulator.menu().cursor = 0;
		Emulator.click(Emulator.FIRE);
		// Forty frames is the wait after which the other tests also find scene 2.
		Emulator.frames(40);
	}

	/** Holds a key for n frames. */
	private static void hold(int keyCode, int n) {
		Emulator.press(keyCode);
		Emulator.frames(n);
		game.keyReleased(keyCode);
	}

	/** Walks right until an object of the given type is spawned, and returns its index. */
	private static int walkToSpawn(int type) {
		Emulator.press(Emulator.RIGHT);
		for (int i = 0; i < 400; i++) {
			// spawnedIds holds each spawned object's stats row, index for index with
			// spawnedSprites; sprite() relies on that pairing.
			for (int s = 0; s < play.enemies.spawnedIds.size(); s++) {
				int id = ((Integer) play.enemies.spawnedIds.elementAt(s)).intValue();
				if (play.enemies.stats[id][1] == type) {
					game.keyReleased(Emulator.RIGHT);
					return id;
				}
			}
			// Health is held at 45 so contact damage on the way cannot end the walk; RIGHT stays
			// pressed until the type appears.
			player.health = 45;
			Emulator.frames(1);
		}
		throw new AssertionError("type " + type + " never spawned");
	}

	private static Sprite sprite(int id) {
		return (Sprite) play.enemies.spawnedSprites.elementAt(play.enemies.spawnedIds.indexOf(Integer.valueOf(id)));
	}

	private static void attack(int id, int frames) {
		Sprite target = sprite(id);
		// The check treats facing 1 as right: when the facing side differs from the target's side,
		// a tap in the other direction turns the player before FIRE.
		if (player.facing == 1 != target.getX() > player.hitbox.getX()) {
			Emulator.click(player.facing == 1 ? Emulator.LEFT : Emulator.RIGHT);
		}
		Emulator.click(Emulator.FIRE);
		Emulator.frames(frames);
	}

	@Test
	public void newGameAppearsThenWalksJumpsAndAttacks() {
		assertTrue(game.useAltScreen);
		assertEquals(2, play.scene);
		assertEquals("1-1", play.chapter + "-" + play.level);
		int x = player.hitbox.getX();
		hold(Emulator.RIGHT, 10);
		assertTrue(player.hitbox.getX() > x);
		x = player.hitbox.getX();
		// With the key released, five idle frames leave x where it was.
		Emulator.frames(5);
		assertEquals(x, player.hitbox.getX());
		hold(Emulator.LEFT, 4);
		assertTrue(player.hitbox.getX() < x);

		// The key '1' jumps: inAir is set at once, and 60 frames are enough to land.
		Emulator.click('1');
		assertTrue(player.inAir);
		Emulator.frames(60);
		assertFalse(player.inAir);

		// FIRE sets actionActive, which clears within 30 frames.
		Emulator.click(Emulator.FIRE);
		assertTrue(player.actionActive);
		Emulator.frames(30);
		assertFalse(player.actionActive);
	}

	@Test
	public void enemiesSpawnAsTheCameraNearsThenMoveHurtAndAreHurt() {
		// Type 19 must start moving within 100 frames. Walking into it must cost health, and
		// attacks of 8 frames each, up to 40 of them, must bring health[id] below its starting
		// value stats[id][3].
		int id = walkToSpawn(19);
		Sprite enemy = sprite(id);
		int x = enemy.getX();
		for (int i = 0; i < 100 && enemy.getX() == x; i++) {
			Emulator.frames(1);
		}
		assertNotEquals(x, enemy.getX());
		Emulator.press(Emulator.RIGHT);
		for (int i = 0; i < 100 && player.health == 45; i++) {
			Emulator.frames(1);
		}
		game.keyReleased(Emulator.RIGHT);
		assertTrue(player.health < 45);
		for (int i = 0; i < 40 && play.enemies.health[id] == play.enemies.stats[id][3]; i++) {
			attack(id, 8);
		}
		assertTrue(play.enemies.health[id] < play.enemies.stats[id][3]);
	}

	@Test
	public void aBrokenChestArmsThePlayerWithStars() {
		// The player closes to within 20 pixels of type 50 and attacks until its state leaves 0,
		// which must give state 3. Walking onto it then yields 50 stars, and one throw leaves 49
		// with one projectile.
		int id = walkToSpawn(50);
		while (player.hitbox.getX() < sprite(id).getX() - 20) {
			hold(Emulator.RIGHT, 1);
		}
		for (int i = 0; i < 20 && play.enemies.states[id] == 0; i++) {
			player.health = 45;
			attack(id, 10);
		}
		assertEquals(3, play.enemies.states[id]);
		for (int i = 0; i < 60 && player.stars == 0; i++) {
			player.health = 45;
			hold(sprite(id).getX() > player.hitbox.getX() ? Emulator.RIGHT : Emulator.LEFT, 1);
		}
		assertEquals(50, player.stars);
		Emulator.click(Emulator.FIRE);
		Emulator.frames(5);
		assertEquals(49, player.stars);
		assertEquals(1, player.projectiles.size());
	}

	@Test
	public void pauseFreezesPlayAndTheRightSoftKeyLeavesForTheMenu() {
		// RIGHT is held while the left soft key pauses, so x is frozen for five frames. DOWN and
		// the left soft key then resume, and the held key moves the player again.
		Emulator.press(Emulator.RIGHT);
		Emulator.click(Emulator.SOFT_LEFT);
		int x = player.hitbox.getX();
		Emulator.frames(5);
		assertEquals(x, player.hitbox.getX());
		Emulator.click(Emulator.DOWN);
		Emulator.click(Emulator.SOFT_LEFT);
		Emulator.frames(5);
		assertTrue(player.hitbox.getX() > x);
		game.keyReleased(Emulator.RIGHT);

		// A tap at (10, 310), bottom-left, also pauses; a second tap resumes.
		game.pointerPressed(10, 310);
		x = player.hitbox.getX();
		hold(Emulator.RIGHT, 5);
		assertEquals(x, player.hitbox.getX());
		game.pointerPressed(10, 310);

		// UP stays in play. The right soft key returns to menu state 1 with cursor 0, FIRE starts
		// play again, and a tap at (230, 310) also leaves.
		Emulator.click(Emulator.UP);
		assertTrue(game.useAltScreen);
		Emulator.click(Emulator.SOFT_RIGHT);
		assertFalse(game.useAltScreen);
		assertEquals(1, Emulator.menu().state);
		assertEquals(0, Emulator.menu().cursor);
		Emulator.frames(1);
		Emulator.click(Emulator.FIRE);
		assertTrue(game.useAltScreen);
		game.pointerPressed(230, 310);
		assertFalse(game.useAltScreen);
	}
}
