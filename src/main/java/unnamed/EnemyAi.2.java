package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.game.Sprite;

// Per-type enemy update logic.
public final class EnemyAi {

	public GameScreen game;
	/**
	 * Each row is indexed by enemy idx. Column 4 is the per-frame horizontal step and is used as a
	 * divisor, so it must be nonzero. Columns 7 and 8 are the left and right x limits.
	 */
	public int[][] stats;

	public Vector list = new Vector();

	public Vector sprites = new Vector();
	public Vector auxSprites = new Vector();
	public Vector bulletSpeeds = new Vector();
	public Vector secondaryList = new Vector();
	public Vector tertiaryList = new Vector();

	public Sprite cursorSprite;

	// per-index state machines
	public int[] health;
	public boolean[] activeFlags;
	public int[] states;
	public int[] directions;
	private int[] velocities;

	private int[] timers;

	// global frame-gate flag
	public int animationPaused = 0;

	private EnemyAiSupport support = new EnemyAiSupport(this);

	// ---------------------------------------------------------------------
	//  core update loop
	// ---------------------------------------------------------------------

	public final void updateEnemy(Sprite enemySprite, int enemyType, int idx) {
		// Runs one frame of one enemy. The type selects the behaviour and states[idx] the step
		// inside it. An unlisted type, or a state a type does not list, does nothing this frame.
		switch (enemyType) {
		case 1: {
			// charger: faces the player, winds up, runs, then dashes
			switch (states[idx]) {
			case 0:
				if (enemySprite.getX() < game.player.hitbox.getX()) {
					if (directions[idx] == -1) {
						// Every facing flip pairs a transform change with an opposite 45 px shift.
						// Changing one without the other moves the sprite on each turn. Each type
						// uses its own transform for each direction.
						enemySprite.setTransform(2);
						enemySprite.move(45, 0);
						directions[idx] = 1;
					}
				} else {
					if (directions[idx] == 1) {
						enemySprite.setTransform(0);
						enemySprite.move(-45, 0);
						directions[idx] = -1;
					}
				}

				timers[idx]++;

				// The wind-up in state 3 also ends at 30, so a timer of 28 leaves two frames of
				// wind-up instead of thirty.
				if (timers[idx] == 30) {
					enemySprite.setFrameSequence(new int[] { 1, 2, 3, 4 });

					// sometimes skip most of the wind-up
					if (game.random.nextInt(4) == 0) {
						timers[idx] = 28;
					} else {
						timers[idx] = 0;
					}

					states[idx] = 3;
				}
				break;

			case 1:
				// dash state

				if (animationPaused == 0) {
					enemySprite.nextFrame();
				}

				if (timers[idx] == 0) {
					// setup the launch
					enemySprite.setFrameSequence(new int[] { 6 });
					// For the dash the gap is multiplied by 3 rather than divided. A 60 px gap
					// with a step of 3 gives 60 frames.
					timers[idx] = (int) ((Math.abs(enemySprite.getX() - game.player.hitbox.getX())) * 3) / stats[idx][4];
					states[idx] = 2;
				} else {
					enemySprite.move(directions[idx] * stats[idx][4], 0);
					timers[idx]--;
				}
				break;

			case 2:
				// faster dash
				if (timers[idx] == 0) {
					enemySprite.setFrameSequence(new int[] { 0 });
					states[idx] = 0;

					// A timer of 29 makes state 0 reach 30 on the next frame, so about one dash in
					// three is followed at once by another wind-up.
					if (game.random.nextInt(3) == 0) {
						timers[idx] = 29;
					}
				} else {
					enemySprite.move(
						(directions[idx] * stats[idx][4]) * 2 + 1, 0);

					// stop at the screen edge
					if (enemySprite.getX() < game.cameraX
						|| enemySprite.getX() > game.cameraX
						+ game.levelWidth - 45) {
						timers[idx] = 0;
					} else {
						timers[idx]--;
					}
				}

				if (enemySprite.collidesWith(game.player.hitbox, true)
					&& game.player.hitTimer == 0) {
					game.player.hitTimer = 1;
					game.player.health--;
				}
				break;

			case 3:
				// wind-up
				if (enemySprite.getX() < game.player.hitbox.getX()) {
					if (directions[idx] == -1) {
						enemySprite.setTransform(2);
						enemySprite.move(45, 0);
						directions[idx] = 1;
					}
				} else {
					if (directions[idx] == 1) {
						enemySprite.setTransform(0);
						enemySprite.move(-45, 0);
						directions[idx] = -1;
					}
				}

				timers[idx]++;

				if (animationPaused == 0) {
					enemySprite.nextFrame();
				}

				if (timers[idx] == 30) {
					enemySprite.setFrameSequence(new int[] { 7, 8, 9 });
					// Sets the run length from the gap. For a 90 px gap and a step of 3 this gives
					// 90 / 3 / 3 = 10 frames, covering 30 px, a third of the gap.
					timers[idx] = (Math.abs(enemySprite.getX() - game.player.hitbox.getX()))
						/ 3 / stats[idx][4];
					states[idx] = 1;
				}

				if (enemySprite.collidesWith(game.player.hitbox, true)
					&& game.player.hitTimer == 0) {
					game.player.hitTimer = 1;
					game.player.health--;
				}
				break;
			}
		}
		break;

		case 2: {
			// patroller/pouncer
			switch (states[idx]) {
			case 0:
				// snap into patrol
				states[idx] = 1;
				break;

			case 1: {
				// edge-bounce patrol + player-follow + pounce

				if (animationPaused == 0) {
					enemySprite.setFrame((enemySprite.getFrame() + 1) % 3);
				}

				// advance in current heading
				enemySprite.move(stats[idx][4] * directions[idx], 0);

				// bounce at patrol limits
				if (enemySprite.getX() < stats[idx][7]
					|| enemySprite.getX() > stats[idx][8]) {

					if (directions[idx] == 1) {
						directions[idx] = -1;
						enemySprite.setTransform(2);
						enemySprite.move(32, 0);

					} else {
						directions[idx] = 1;
						enemySprite.setTransform(0);
						enemySprite.move(-32, 0);
					}

					enemySprite.move(stats[idx][4] * directions[idx], 0);
				}

				// turn-to-player override
				if (enemySprite.getX() < game.player.hitbox.getX()) {
					if (directions[idx] == -1) {
						directions[idx] = 1;
						enemySprite.setTransform(0);
						enemySprite.move(-32, 0);
					}

				} else {
					if (directions[idx] == 1) {
						directions[idx] = -1;
						enemySprite.setTransform(2);
						enemySprite.move(32, 0);
					}
				}

				// settle onto the ground: up out of a wall, or down
				// onto the surface below
				if (game.player.hitsWall(enemySprite)) {
					while (game.player.hitsWall(enemySprite)) {
						enemySprite.move(0, -1);
					}
				} else {
					enemySprite.move(0, 5);
					if (!game.player.hitsWall(enemySprite)) {
						// This loop has no bound, so a solid surface must lie below the patrol
						// path. Ending one pixel up leaves the sprite resting just clear of it.
						while (!game.player.hitsWall(enemySprite)) {
							enemySprite.move(0, 1);
						}
						enemySprite.move(0, -1);
					} else {
						enemySprite.move(0, -5);
					}
				}

				// pounce trigger: close horizontally
				if (Math.abs(enemySprite.getX() - game.player.hitbox.getX()) < 50) {
					enemySprite.setFrame(3);
					velocities[idx] = -7;
					states[idx] = 2;
				}

				break;
			}

			case 2: {
				// airborne arc

				velocities[idx]++;

				// keep heading toward the player mid-air
				if (enemySprite.getX() < game.player.hitbox.getX()) {
					if (directions[idx] == -1) {
						directions[idx] = 1;
						enemySprite.setTransform(0);
						enemySprite.move(-32, 0);
					}
				} else {
					if (directions[idx] == 1) {
						directions[idx] = -1;
						enemySprite.setTransform(2);
						enemySprite.move(32, 0);
					}
				}

				enemySprite.move(0, velocities[idx]);

				// land and rebound
				if (game.player.hitsWall(enemySprite)) {
					while (game.player.hitsWall(enemySprite)) {
						enemySprite.move(0, -1);
					}

					// The rebound speed is the landing speed reversed plus one. Landing at 6 gives
					// -5, which switches to the dive. Other landing speeds keep bouncing.
					velocities[idx] = (-velocities[idx]) + 1;

					if (velocities[idx] == -5) {
						// second rebound: into dive state
						velocities[idx] = -7;
						states[idx] = 3;
						enemySprite.setFrame(4);
					}
				}

				break;
			}

			case 3: {
				// dive-strike

				velocities[idx]++;

				enemySprite.move(stats[idx][4] * directions[idx], 0);

				// undo horizontal motion on obstacle or bounds breach
				if (game.player.hitsWall(enemySprite)
					|| enemySprite.getX() < stats[idx][7]
					|| enemySprite.getX() > stats[idx][8]) {
					enemySprite.move(-stats[idx][4] * directions[idx], 0);
				}

				enemySprite.move(0, velocities[idx]);

				if (game.player.hitsWall(enemySprite)) {
					while (game.player.hitsWall(enemySprite)) {
						enemySprite.move(0, -1);
					}
					// State 0 moves straight to patrol on the next frame.
					states[idx] = 0;
				}

				if (enemySprite.collidesWith(game.player.hitbox, true)
					&& game.player.hitTimer == 0) {
					game.player.health--;
					game.player.hitTimer = 1;
				}

				break;
			}
			}
		}
		break;

		case 3: {
			// sentry: activate → pursue → attack
			switch (states[idx]) {
			case 0:
				// activate
				enemySprite.setFrameSequence(new int[] { 0, 1, 2, 3, 4, 5, 6, 7 });
				states[idx] = 1;
				break;

			case 1:
				// pursue
				if (animationPaused == 0) {
					enemySprite.nextFrame();
				}

				if (enemySprite.collidesWith(game.player.hitbox, false)) {
					// attack trigger
					enemySprite.setFrameSequence(new int[] { 10, 11, 12 });
					states[idx] = 3;
					break;
				}

				// face the player based on
				// position
				if (enemySprite.getX() + 15 < game.player.hitbox.getX()
					&& directions[idx] == -1) {
					enemySprite.setTransform(0);
					enemySprite.move(-45, 0);
					directions[idx] = 1;
				}
				if (enemySprite.getX() - 5 > game.player.hitbox.getX()
					&& directions[idx] == 1) {
					enemySprite.setTransform(2);
					enemySprite.move(45, 0);
					directions[idx] = -1;
				}

				// rapid pursuit advance
				enemySprite.move((stats[idx][4] * 3) * directions[idx], 0);

				if (game.player.hitsWall(enemySprite)) {
					// hop attempt
					enemySprite.move(0, -15);
					if (!game.player.hitsWall(enemySprite)) {
						// head room clear; launch
						enemySprite.move(-directions[idx] * stats[idx][4] * 3, 0);
						enemySprite.setFrameSequence(new int[] { 8, 9 });
						velocities[idx] = -7;
						states[idx] = 2;
					} else {
						// top blocked — step back
						enemySprite.move((-directions[idx] * stats[idx][4]) * 2, 0);
						if (game.player.hitsWall(enemySprite)) {
							// fully walled — back up slightly more
							enemySprite.move(-directions[idx] * stats[idx][4], 0);
						}
					}
					enemySprite.move(0, 15);

				} else {
					enemySprite.move(0, 10);

					if (game.player.hitsWall(enemySprite)
						|| game.player.hitsGround(enemySprite)) {
						// ground ahead — step back
						enemySprite.move((-directions[idx] * stats[idx][4]) * 2, 0);
					} else {
						// clear edge ahead — launch
						enemySprite.move(-directions[idx] * stats[idx][4] * 3, 0);
						enemySprite.setFrameSequence(new int[] { 8, 9 });
						velocities[idx] = -7;
						states[idx] = 2;
					}
					enemySprite.move(0, -10);
				}

				// patrol boundary clamp
				if (enemySprite.getX() > stats[idx][8]) {
					// undo this push past the bound
					enemySprite.move(-directions[idx] * stats[idx][4], 0);
				}
				break;

			case 2: {
				// airborne

				velocities[idx]++;

				if (velocities[idx] == -5) {
					enemySprite.nextFrame();
				}

				// mid-air drift
				enemySprite.move(stats[idx][4] * directions[idx], 0);
				if (game.player.hitsWall(enemySprite)) {
					enemySprite.move(-stats[idx][4] * directions[idx], 0);
				}

				enemySprite.move(0, velocities[idx]);

				if (game.player.hitsWall(enemySprite)) {
					// land
					enemySprite.setFrameSequence(new int[] { 0, 1, 2, 3, 4, 5, 6, 7 });
					while (game.player.hitsWall(enemySprite)) {
						enemySprite.move(0, -1);
					}
					states[idx] = 1;

				} else if (velocities[idx] > 0) {
					// falling — check platform contact
					enemySprite.move(0, -velocities[idx]);
					// Landing happens only when the previous position was clear of ground, so a
					// fall that started inside a platform passes through it.
					if (!game.player.hitsGround(enemySprite)) {
						// was above the platform: land on it if reached
						enemySprite.move(0, velocities[idx]);
						if (game.player.hitsGround(enemySprite)) {
							enemySprite.setFrameSequence(new int[] { 0, 1, 2, 3, 4, 5, 6, 7 });
							while (game.player.hitsGround(enemySprite)) {
								enemySprite.move(0, -1);
							}
							states[idx] = 1;
						}
					} else {
						// already inside the platform — keep falling
						enemySprite.move(0, velocities[idx]);
					}
				}
			}
			break;

			case 3:
				// attack posture

				// keep facing the player
				if (enemySprite.getX() + 15 < game.player.hitbox.getX()
					&& directions[idx] == -1) {
					enemySprite.setTransform(0);
					enemySprite.move(-45, 0);
					directions[idx] = 1;
				} else if (enemySprite.getX() + 15 >= game.player.hitbox.getX()
					&& directions[idx] == 1) {
					enemySprite.setTransform(2);
					enemySprite.move(45, 0);
					directions[idx] = -1;
				}

				if (animationPaused == 0) {
					enemySprite.nextFrame();
				}

				if (!enemySprite.collidesWith(game.player.hitbox, false)) {
					// player gone — return to pursuit
					enemySprite.setFrameSequence(new int[] { 0, 1, 2, 3, 4, 5, 6, 7 });
					states[idx] = 1;
					break;
				}

				// hold and deal contact damage
				if (game.player.hitTimer == 0) {
					game.player.health--;
					game.player.hitTimer = 1;
				}
				break;
			}
		}
		break;

		case 4: {
			// patrol walker + proximity charge
			switch (states[idx]) {
			case 0:
				states[idx] = 1;
				break;

			case 1:
				// patrol

				enemySprite.move(stats[idx][4] * directions[idx], 0);

				if (enemySprite.getX() <= stats[idx][7]
					|| enemySprite.getX() >= stats[idx][8]) {
					if (directions[idx] == 1) {
						directions[idx] = -1;
						enemySprite.setTransform(0);
						enemySprite.move(-32, 0);
					} else {
						directions[idx] = 1;
						enemySprite.setTransform(2);
						enemySprite.move(32, 0);
					}
					enemySprite.move(stats[idx][4] * directions[idx], 0);
				}

				// engage trigger: player within horiz bound and
				// a little above the enemy
				if (game.player.hitbox.getX() >= stats[idx][7]
					&& game.player.hitbox.getX() <= stats[idx][8] + 32
					&& enemySprite.getY() - game.player.hitbox.getY() > 0
					&& enemySprite.getY() - game.player.hitbox.getY() < 61) {
					states[idx] = 3;
					break;
				}
				break;

			case 3:
				// charge

				if (animationPaused == 0) {
					enemySprite.nextFrame();
				}

				if (enemySprite.collidesWith(game.player.hitbox, true)) {
					// deal damage
					if (game.player.hitTimer == 0) {
						game.player.health--;
						game.player.hitTimer = 1;
					}

				} else {
					// sweep at four times the speed
					enemySprite.move(this.stats[idx][4] * directions[idx] * 4, 0);

					if (enemySprite.getX() <= stats[idx][7]
						|| enemySprite.getX() >= stats[idx][8]) {
						if (directions[idx] == 1) {
							directions[idx] = -1;
							enemySprite.setTransform(0);
							enemySprite.move(-32, 0);
						} else {
							directions[idx] = 1;
							enemySprite.setTransform(2);
							enemySprite.move(32, 0);
						}
						enemySprite.move(stats[idx][4] * directions[idx] * 4, 0);
					}
				}

				// disengage: player moved out of bounds
				if (game.player.hitbox.getX() < stats[idx][7]
					|| game.player.hitbox.getX() > stats[idx][8] + 32
					|| enemySprite.getY() - game.player.hitbox.getY() <= 0
					|| enemySprite.getY() - game.player.hitbox.getY() >= 61) {
					enemySprite.setFrame(0);
					states[idx] = 1;
				}
				break;
			}
		}
		break;

		case 5: {
			// walker that climbs, jumps gaps and pushes the player
			switch (states[idx]) {
			case 0:
				states[idx] = 1;
				break;

			case 1: {
				// advance and crest

				if (animationPaused == 0) {
					enemySprite.nextFrame();
				}

				// advance-and-lift probe
				enemySprite.move(directions[idx] * stats[idx][4], -1);

				if (game.player.hitsWall(enemySprite)
					|| game.player.hitsGround(enemySprite)) {
					// try vaulting higher
					enemySprite.move(
						(directions[idx] * stats[idx][4]) * 3, -20);

					if (!game.player.hitsWall(enemySprite)
						&& !game.player.hitsGround(enemySprite)) {
						// clear — commit vault
						states[idx] = 2;
						enemySprite.setFrame(0);
						velocities[idx] = -6;
						timers[idx] = 0;
					}

					// restore neutral position
					enemySprite.move(
						(-directions[idx] * stats[idx][4]) * 3, 20);
				}

				// undo the probe step
				enemySprite.move(-directions[idx] * stats[idx][4], 1);

				// Skipped when the vault probe has already committed to a jump this frame.
				if (states[idx] != 2) {
					// gap scan forward-down
					enemySprite.move((directions[idx] * stats[idx][4]) * 4, 10);

					if (!game.player.hitsWall(enemySprite)
						&& !game.player.hitsGround(enemySprite)
						&& enemySprite.getX() < game.cameraX
						+ game.levelWidth
						&& enemySprite.getX() > game.cameraX) {
						// gap ahead — jump
						states[idx] = 2;
						enemySprite.setFrame(0);
						velocities[idx] = -6;
						timers[idx] = 0;

						// restore offset
						enemySprite.move((-directions[idx] * stats[idx][4]) * 4, -10);
					} else {
						// restore offset and step forward
						enemySprite.move((-directions[idx] * stats[idx][4]) * 4, -10);
						enemySprite.move(directions[idx] * stats[idx][4], -1);

						if (!game.player.hitsWall(enemySprite)
							&& !game.player.hitsGround(enemySprite)) {

							if (enemySprite.collidesWith(game.player.hitbox, true)) {
								// back up, then creep into contact
								enemySprite.move(-directions[idx] * stats[idx][4], 0);

								// The player collided one step further on, so this loop ends
								// within one step. Moving 2 px at a time can overlap by up to 1
								// px.
								while (!enemySprite.collidesWith(
									game.player.hitbox, true)) {
									enemySprite.move(directions[idx] * 2, 0);
								}
								// start pushing the player
								timers[idx] = 0;
								states[idx] = 3;

							} else {
								// undo the lift
								enemySprite.move(0, 1);
							}
						} else {
							// blocked — undo the step
							enemySprite.move(-directions[idx] * stats[idx][4], 1);
						}

						if (timers[idx] >= 10) {
							// turn to track the player
							if (directions[idx] == 1) {
								if (enemySprite.getX() > game.player.hitbox.getX()) {
									directions[idx] = -1;
									enemySprite.setTransform(0);
									enemySprite.move(-45, 0);
								}
							} else {
								if (enemySprite.getX() + 30 < game.player.hitbox.getX()) {
									directions[idx] = 1;
									enemySprite.setTransform(2);
									enemySprite.move(45, 0);
								}
							}
						}
					}
				}

				// ground probe
				enemySprite.move(0, 10);

				if (!game.player.hitsWall(enemySprite)
					&& !game.player.hitsGround(enemySprite)) {
					// no ground below — restore and fall
					enemySprite.move(0, -10);
					states[idx] = 2;
					enemySprite.setFrame(0);
					// A walk-off starts falling at speed 0, where a jump starts at -6.
					velocities[idx] = 0;
					timers[idx] = 0;

				} else {
					// ground below — restore
					enemySprite.move(0, -10);
				}
			}
			break;

			case 2:
				// airborne arc

				velocities[idx]++;
				enemySprite.move(directions[idx] * stats[idx][4], 0);

				if (game.player.hitsWall(enemySprite)
					|| game.player.hitsGround(enemySprite)) {
					// undo horizontal motion
					enemySprite.move(-directions[idx] * stats[idx][4], 0);
				}

				enemySprite.move(0, velocities[idx]);

				if (game.player.hitsWall(enemySprite)
					|| game.player.hitsGround(enemySprite)) {
					// land
					while (game.player.hitsWall(enemySprite)
						|| game.player.hitsGround(enemySprite)) {
						enemySprite.move(0, -1);
					}
					states[idx] = 1;
				}
				break;

			case 3: {
				// push the player

				if (animationPaused == 0) {
					enemySprite.nextFrame();
				}

				if (enemySprite.isVisible()) {
					enemySprite.move(stats[idx][4] * directions[idx], 0);

					if (game.player.hitsWall(enemySprite)
						|| game.player.hitsGround(enemySprite)) {
						// back off
						enemySprite.move(-stats[idx][4] * directions[idx], 0);
					}
				}

				if (enemySprite.collidesWith(game.player.hitbox, true)) {
					// push the player along while behind them
					if (!game.player.inAir) {
						if ((enemySprite.getX() + 20) * directions[idx]
							< game.player.hitbox.getX()
							* directions[idx]) {
							game.player.moveSpeed = stats[idx][4];
							if (directions[idx] == 1) {
								// The step direction follows the push direction. The blocked case
								// below steps the other way to cancel it.
								game.player.step(5);
							} else {
								game.player.step(2);
							}

							if (game.player.hitsWall(game.player.hitbox)
								|| game.player.hitsGround(game.player.hitbox)) {
								// step up if blocked
								game.player.hitbox.move(0, -1);
								if (game.player.hitsWall(game.player.hitbox)
									|| game.player.hitsGround(game.player.hitbox)) {
									// still blocked — undo
									// and step back
									game.player.hitbox.move(0, 1);
									if (directions[idx] == 1) {
										game.player.step(2);
									} else {
										game.player.step(5);
									}
								} else {
									// one step up
									// succeeded —
									// follow sprite
									game.player.playerSprite.move(0, -1);
								}
							}
						}
					}
					// moveSpeed is raised only for the forced step and is put back to 0 for the
					// rest of contact. On release it returns to 5.
					game.player.moveSpeed = 0;

				} else {
					// player moved away — re-engage
					game.player.moveSpeed = 5;
					states[idx] = 1;
					timers[idx] = 0;
				}

				break;
			}
			}
		}
		break;

		case 6: {
			// stationary turret
			if (enemySprite.collidesWith(game.player.hitbox, true)
				&& game.player.hitTimer == 0) {
				game.player.health--;
				game.player.hitTimer = 1;
			}

			switch (states[idx]) {
			case 0:
				// wait, then fire

				timers[idx]++;

				if (timers[idx] == 20) {
					timers[idx] = 0;
					states[idx] = 3;
				}

				// face the player
				if (game.player.hitbox.getX() < enemySprite.getX()) {
					if (directions[idx] == 1) {
						directions[idx] = -1;
						enemySprite.move(-65, 0);
						enemySprite.setTransform(0);
					}
				} else {
					if (directions[idx] == -1) {
						directions[idx] = 1;
						enemySprite.move(65, 0);
						enemySprite.setTransform(2);
					}
				}
				break;

			// States 1 and 2 hold the turret idle; nothing in this switch enters or leaves them.
			case 1:
				break;

			case 3:
				// fire sequence

				timers[idx]++;

				// The fire sequence lasts 7 frames and advances the frame three times, at 2, 5 and
				// 7.
				if (timers[idx] == 2 || timers[idx] == 5) {
					enemySprite.nextFrame();

				} else if (timers[idx] == 7) {
					enemySprite.nextFrame();
					states[idx] = 0;
					timers[idx] = 0;
				}
				break;

			case 2:
				break;
			}
		}
		break;

		case 7: {
			// turret: wait, open, fire, close
			switch (states[idx]) {
			case 0:
				// wait

				timers[idx]++;
				if (timers[idx] == 40) {
					states[idx] = 1;
					timers[idx] = 0;
				}
				break;

			case 1:
				// open/close animation

				timers[idx]++;

				if (timers[idx] == 5 || timers[idx] == 10) {
					enemySprite.nextFrame();
					break;
				}

				if (timers[idx] == 14) {
					// fire
					states[idx] = 3;
					break;
				}

				if (timers[idx] == 23 || timers[idx] == 28) {
					enemySprite.prevFrame();
					break;
				}

				if (timers[idx] == 30) {
					// back to waiting
					states[idx] = 0;
					timers[idx] = 0;
				}
				break;

			case 2:
				// Timers are shared between states 1 and 3 and are not reset on entering 3. State
				// 1 counts to 14 and hands over. State 3 fires at 15 and returns at 17. State 1
				// then runs on to 23 and 28 to step the frames back, and at 30 returns to waiting.
				break;

			case 3:
				// fire

				timers[idx]++;

				if (timers[idx] == 15) {
					// spawn projectile
					Sprite projectile = new Sprite(
						game.resources.imageBank.getBulletImage(), 24, 8);
					// sprites, auxSprites and bulletSpeeds are parallel lists with one entry per
					// projectile. Every spawn appends to all three in the same order, or their
					// indices stop matching.
					sprites.addElement(projectile);

					if (game.player.hitbox.getX() < enemySprite.getX() + 5) {
						// fires left
						auxSprites.addElement(Integer.valueOf("7"));
						bulletSpeeds.addElement(Integer.valueOf("0"));
					} else {
						// fires right
						projectile.setTransform(2);
						auxSprites.addElement(Integer.valueOf("9"));
						bulletSpeeds.addElement(Integer.valueOf("0"));
					}

					projectile.setPosition(
						enemySprite.getX() + 5, enemySprite.getY() + 34);
					game.layers.insert(projectile, 2);

				} else if (timers[idx] == 17) {
					// back to the animation
					states[idx] = 1;
				}
				break;
			}
		}
		break;

		case 8: {
			// boss: aimed shots
			switch (states[idx]) {
			case 0:
				// active loop

				timers[idx]++;

				// face player
				if (enemySprite.getX() + 3 < game.player.hitbox.getX()) {
					if (directions[idx] == -1) {
						directions[idx] = 1;
						enemySprite.setTransform(2);
						enemySprite.move(50, 0);
					}
				} else {
					if (directions[idx] == 1) {
						directions[idx] = -1;
						enemySprite.setTransform(0);
						enemySprite.move(-50, 0);
					}
				}

				if (timers[idx] == 40) {
					timers[idx] = 0;
					// Health is lowered by 2000 when a shot is chosen and restored when the shot
					// state reaches 40. The two must stay paired, or health drifts by 2000 per
					// shot.
					health[idx] -= 2000;

					int dy = Math.abs(
						enemySprite.getY() - game.player.hitbox.getY() + 5);
					int dx = Math.abs(
						enemySprite.getX() - game.player.hitbox.getX() + 10);

					// dx is tested first so the division cannot divide by zero. Integer division
					// makes dy / dx <= 1 true while dy < 2 * dx; for example dy 30 and dx 20 gives
					// 1, a level shot.
					if (dx == 0
						|| dy / dx <= 1
						|| Math.abs(
						enemySprite.getX() + 15 - game.player.hitbox.getX()) <= 30) {

						// Being within 30 px horizontally also forces a level shot, whatever the
						// vertical gap.
						if (game.player.actionState == 4) {
							// low shot
							states[idx] = 4;
							enemySprite.setFrame(2);
						} else {
							// straight shot
							states[idx] = 3;
							enemySprite.setFrame(0);
						}

					} else if (enemySprite.getY() + 20 < game.player.hitbox.getY()) {
						// target below
						states[idx] = 6;
						enemySprite.setFrame(5);

					} else {
						// target above
						states[idx] = 5;
						enemySprite.setFrame(4);
					}
				}
				break;

			// Shot states count 1 to 40: the projectile spawns at 7 and the enemy returns to state
			// 0 at 40 with the timer reset.
			case 3:
				// straight shot

				timers[idx]++;

				if (timers[idx] == 7) {
					Sprite shot = new Sprite(
						game.resources.imageBank.getEffectImage());
					sprites.addElement(shot);

					if (directions[idx] == -1) {
						auxSprites.addElement(Integer.valueOf("14"));
						bulletSpeeds.addElement(Integer.valueOf("0"));
						shot.setPosition(
							enemySprite.getX() + 25, enemySprite.getY() + 20);
					} else {
						auxSprites.addElement(Integer.valueOf("16"));
						bulletSpeeds.addElement(Integer.valueOf("0"));
						shot.setPosition(
							enemySprite.getX() + 15, enemySprite.getY() + 20);
					}

					game.layers.insert(shot, 2);

				} else if (timers[idx] == 40) {
					timers[idx] = 0;
					enemySprite.setFrame(1);
					states[idx] = 0;
					health[idx] += 2000;
				}
				break;

			case 4:
				// low shot

				timers[idx]++;

				if (timers[idx] == 7) {
					Sprite shot = new Sprite(
						game.resources.imageBank.getEffectImage());
					sprites.addElement(shot);

					if (directions[idx] == -1) {
						auxSprites.addElement(Integer.valueOf("14"));
						bulletSpeeds.addElement(Integer.valueOf("0"));
						shot.setPosition(
							enemySprite.getX() + 25, enemySprite.getY() + 30);
					} else {
						auxSprites.addElement(Integer.valueOf("16"));
						bulletSpeeds.addElement(Integer.valueOf("0"));
						shot.setPosition(
							enemySprite.getX() + 15, enemySprite.getY() + 30);
					}

					game.layers.insert(shot, 2);

				} else if (timers[idx] == 40) {
					timers[idx] = 0;
					enemySprite.setFrame(3);
					states[idx] = 0;
					health[idx] += 2000;
				}
				break;

			case 5:
				// upward shot

				timers[idx]++;

				if (timers[idx] == 7) {
					Sprite shot = new Sprite(
						game.resources.imageBank.getEffectImage());
					sprites.addElement(shot);

					if (directions[idx] == -1) {
						auxSprites.addElement(Integer.valueOf("11"));
						bulletSpeeds.addElement(Integer.valueOf("0"));
						shot.setPosition(
							enemySprite.getX() + 25, enemySprite.getY() + 5);
					} else {
						auxSprites.addElement(Integer.valueOf("13"));
						bulletSpeeds.addElement(Integer.valueOf("0"));
						shot.setPosition(
							enemySprite.getX() + 15, enemySprite.getY() + 15);
					}

					game.layers.insert(shot, 2);

				} else if (timers[idx] == 40) {
					timers[idx] = 0;
					enemySprite.setFrame(1);
					states[idx] = 0;
					health[idx] += 2000;
				}
				break;

			case 6:
				// downward shot

				timers[idx]++;

				if (timers[idx] == 7) {
					Sprite shot = new Sprite(
						game.resources.imageBank.getEffectImage());
					sprites.addElement(shot);

					if (directions[idx] == -1) {
						auxSprites.addElement(Integer.valueOf("17"));
						bulletSpeeds.addElement(Integer.valueOf("0"));
						shot.setPosition(
							enemySprite.getX() + 25, enemySprite.getY() + 45);
					} else {
						auxSprites.addElement(Integer.valueOf("19"));
						bulletSpeeds.addElement(Integer.valueOf("0"));
						shot.setPosition(
							enemySprite.getX() + 25, enemySprite.getY() + 45);
					}

					game.layers.insert(shot, 2);

				} else if (timers[idx] == 40) {
					timers[idx] = 0;
					enemySprite.setFrame(1);
					states[idx] = 0;
					health[idx] += 2000;
				}
				break;
			}
		}
		break;

		case 9: {
			updateGroundEnemy(enemySprite, idx);
		}
		break;

		case 10: {
			updateAirEnemy(enemySprite, idx);
		}
		break;

		case 11: {
			// thrower: face the player and throw
			switch (states[idx]) {
			case 0:
				// turn-to-face and arm

				if (enemySprite.getX() + 14 < game.player.hitbox.getX()) {
					if (directions[idx] == -1) {
						enemySprite.setTransform(2);
						enemySprite.move(48, 0);
						directions[idx] = 1;
					}
				} else {
					if (directions[idx] == 1) {
						enemySprite.setTransform(0);
						enemySprite.move(-48, 0);
						directions[idx] = -1;
					}
				}

				states[idx] = 3;
				timers[idx] = 0;
				break;

			case 3:
				// armed + throw cadence

				timers[idx] = (timers[idx] + 1) % 66;

				// keep facing the player while armed
				if (enemySprite.getX() + 14 < game.player.hitbox.getX()) {
					if (directions[idx] == -1) {
						enemySprite.setTransform(2);
						enemySprite.move(48, 0);
						directions[idx] = 1;
					}
				} else {
					if (directions[idx] == 1) {
						enemySprite.setTransform(0);
						enemySprite.move(-48, 0);
						directions[idx] = -1;
					}
				}

				if (timers[idx] == 5) {
					enemySprite.setFrame(1);

				} else if (timers[idx] == 7) {
					enemySprite.setFrame(0);

				} else if (timers[idx] == 9) {
					enemySprite.setFrame(2);

					Sprite shuriken = new Sprite(
						game.resources.imageBank.getSpikeImage(), 15, 15);
					sprites.addElement(shuriken);

					if (directions[idx] == -1) {
						// thrown left
						auxSprites.addElement(Integer.valueOf("34"));
						bulletSpeeds.addElement(Integer.valueOf("0"));
						shuriken.setPosition(
							enemySprite.getX() + 15, enemySprite.getY() + 10);
					} else {
						// thrown right
						auxSprites.addElement(Integer.valueOf("36"));
						bulletSpeeds.addElement(Integer.valueOf("0"));
						shuriken.setPosition(
							enemySprite.getX() + 15, enemySprite.getY() + 10);
					}

					game.layers.insert(shuriken, 2);

				} else if (timers[idx] == 65) {
					enemySprite.setFrame(0);
				}
				break;
			}
		}
		break;

		case 12: {
			updateFlyer(enemySprite, idx);
		}
		break;

		case 13: {
			updateShooter(enemySprite, idx);
		}
		break;
		case 14: {
			updateJumper(enemySprite, idx);
		}
		break;

		case 15: {
			updateShooter2(enemySprite, idx);
		}
		break;

		case 16: {
			updateWalker2(enemySprite, idx);
		}
		break;

		case 17: {
			updateTailAttack(enemySprite, idx);
		}
		break;

		case 19: {
			updateWalker(enemySprite, idx);
		}
		break;

		case 20: {
			updateScrollingStage(enemySprite, idx);
		}
		break;

		case 21: {
			updateBossAttack(enemySprite, idx);
		}
		break;

		case 22: {
			updateShooter3(enemySprite, idx);
		}
		break;

		case 23: {
			updateSparkler(enemySprite, idx);
		}
		break;

		case 24: {
			updateChaser(enemySprite, idx);
		}
		break;

		case 25: {
			updatePatroller(enemySprite, idx);
		}
		break;

		case 26: {
			updateOrbiter(enemySprite, idx);
		}
		break;

		case 27: {
			updateFlyer2(enemySprite, idx);
		}
		break;

		case 28: {
			updateWalker3(enemySprite, idx);
		}
		break;

		case 29: {
			updateShooter4(enemySprite, idx);
		}
		break;

		case 30: {
			updateSpawner(enemySprite, idx);
		}
		break;

		case 31: {
			updateBomber(enemySprite, idx);
		}
		break;

		case 32: {
			updateGuard(enemySprite, idx);
		}
		break;

		case 33: {
			updateShooter5(enemySprite, idx);
		}
		break;

		case 34: {
			updateAimer(enemySprite, idx);
		}
		break;

		case 35: {
			updateCharger(enemySprite, idx);
		}
		break;

		case 36: {
			// walker that turns around at walls
			if (game.player.hitbox.collidesWith(enemySprite, true)
				&& game.player.hitTimer == 0) {
				game.player.health--;
				game.player.hitTimer = 1;
			}

			switch (states[idx]) {
			case 0:
				// init: enter active state

				states[idx] = 1;
				break;

			case 1:
				if (animationPaused == 0) {
					enemySprite.nextFrame();
				}

				enemySprite.move(directions[idx] * stats[idx][4], 0);

				if (game.player.hitsWall(enemySprite)) {
					// headings refers to the same array as directions, so this flips
					// directions[idx]. The transform is not changed.
					int[] headings = directions;
					headings[idx] = -headings[idx];
				}
				break;

			default:
				break;
			}
		}
		break;

		// All six pickup types share one handler.
		case 50: case 51: case 52: case 53: case 54: case 55: {
			// pickup
			applyPickup(enemySprite, idx);
		} break;

		case 100: {
			// compound boss AI
			updateBoss(enemySprite, idx);
		}
		break;
		}
	}

}
