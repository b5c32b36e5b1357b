package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;

import javax.microedition.lcdui.game.Sprite;

import org.junit.BeforeClass;
import org.junit.Test;

import com.cat.bgate.game.SaveData;

/** Job 11: every stage builds through GameScreen's restart path, and the player lands in it. */
public class StageTest {

	static final String[] STAGES = { "1-1", "1-2", "1-3", "1-4", "2-1", "2-2", "2-3", "3-1", "4-1", "4-2", "4-3", "5-1",
			"5-2" };

	private static GameScreen play;

	@BeforeClass
	public static void start() {
		Emulator.start();
		play = Emulator.play();
		Emulator.game.useAltScreen = true;
	}

	/** Builds a stage as a cutscene does after advanceStage: the record names it, then restartScene. */
	static void build(String stage) throws Exception {
		SaveData save = Emulator.midlet.userInfoRMS;
		save.level = stage.charAt(0) - '0';
		save.stage = stage.charAt(2) - '0';
		play.chapter = save.level;
		play.level = save.stage;
		Method restart = GameScreen.class.getDeclaredMethod("restartScene");
		restart.setAccessible(true);
		restart.invoke(play);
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
			hitbox.move(0, 2);
			assertTrue(STAGES[i], play.player.hitsWall(hitbox) || play.player.hitsGround(hitbox));
			hitbox.move(0, -2);
		}
	}
}
