package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.game.Sprite;

/**
 * Per-enemy data lives in parallel arrays indexed by enemyIdx, and each update method advances one
 * enemy type's state machine by one tick.
 */
public final class EnemyManager {

    // Owning game screen
    public GameScreen game;

    /**
     * Bullet sprites, their type codes in auxSprites and their speeds in bulletSpeeds are parallel
     * vectors. Every bullet adds exactly one element to each, in the same order, so one index
     * refers to the same bullet in all three.
     */
    public Vector sprites = new Vector();
    public Vector auxSprites = new Vector();   // type code per bullet sprite
    public Vector bulletSpeeds = new Vector();
    public Vector hazards = new Vector();

    public int[][] stats;                  // per enemy: [4] speed, [5]/[6] home position, [7]/[8] patrol bounds
    public int[] health;                   // current hit points per enemy
    public int[] activeFlags;
    public int[] states;                   // FSM state per enemy
    public int[] directions;               // 1 = right, -1 = left
    private int[] jumpVelocity;            // vertical jump speed (Y units/tick)
    private int[] timers;                  // state-machine tick counters

    // When 0, sprites advance their animation frame this tick
    public int pause_play = 0;

    // ==========================================
    // BOSS AI
    //
    // Walks toward the player and jumps; at 80 health or less it transforms,
    // then swoops at the player and fires bursts from the top of the screen.
    // ==========================================
    private void updateWalker3(Sprite walker, int enemyIdx) {
        // Contact damage check (shared by all states)
        if (walker.collidesWith(game.player.hitbox, true) && game.player.hitTimer == 0) {
            // Damage applies only while hitTimer is 0. Setting it to 1 keeps an ongoing overlap
            // from costing health again on the following ticks.
            game.player.health--;
            game.player.hitTimer = 1;
        }

        // The walker's states are 0 wait, 1 walk, 2 jump, 3 transform, 4 rise, 5 hover, 6 dive, 7
        // fly to a corner and 8 fire.
        switch (states[enemyIdx]) {
            // State 0 - Face the player and wait before walking toward him
            case 0:
                timers[enemyIdx]++;
                if (pause_play == 0) {
                    walker.nextFrame();
                }
                // Turn around when player is to the left
                if (walker.getX() + 25 > game.player.hitbox.getX() && directions[enemyIdx] == 1) {
                    directions[enemyIdx] = -1;
                    walker.setTransform(0);
                    // The opposite turn shifts back by the same 50 units, so repeated turns do not
                    // drift.
                    walker.move(-50, 0);
                }
                // Turn around when player is to the right
                if (walker.getX() + 5 < game.player.hitbox.getX() && directions[enemyIdx] == -1) {
                    directions[enemyIdx] = 1;
                    walker.setTransform(2);
                    walker.move(50, 0);
                }

                // When activeFlags is 5 and health is a multiple of 5, start a jump
                if (activeFlags[enemyIdx] == 5 && health[enemyIdx] % 5 == 0) {
                    walker.setFrameSequence(new int[]{8, 9, 10, 11});
                    states[enemyIdx] = 2;
                    jumpVelocity[enemyIdx] = -4; // Launch upward before dropping
                }

                // Idle frames first, then start walking at tick 60
                if (timers[enemyIdx] == 1) {
                    walker.setFrameSequence(new int[]{0, 1, 2, 3});
                } else if (timers[enemyIdx] >= 30 && timers[enemyIdx] == 60) {
                    walker.setFrameSequence(new int[]{4, 5, 6, 7});
                    timers[enemyIdx] = 0;
                    states[enemyIdx] = 1; // Walk toward the player
                }

                // At 80 health or less, switch to the transformation animation
                if (health[enemyIdx] <= 80) {
                    walker.setImage(game.resources.levelImages.getBoss4_2(), 70, 70);
                    walker.setFrameSequence(new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8});
                    walker.move(0, -20);
                    states[enemyIdx] = 3;
                    timers[enemyIdx] = 0;
                }
                break;

            // State 1 - Walk toward the player until he is reached, then wait again
            case 1:
                timers[enemyIdx]++;
                if (pause_play == 0) {
                    walker.nextFrame();
                }
                // stats[.][4] = speed
                walker.move(directions[enemyIdx] * stats[enemyIdx][4], 0);
                if ((directions[enemyIdx] == 1 && walker.getX() + 15 > game.player.hitbox.getX())
                        || (directions[enemyIdx] == -1 && walker.getX() + 15 < game.player.hitbox.getX())) {
                    states[enemyIdx] = 0;
                    // This is set to 1, not 0. State 0 increments first, so the next tick reads 2
                    // and skips the tick-1 branch, whose frames are set just below. Walking then
                    // resumes after 58 ticks.
                    timers[enemyIdx] = 1;
                    walker.setFrameSequence(new int[]{0, 1, 2, 3});
                }
                // Re-check the transformation here too in case damage lands while walking
                if (health[enemyIdx] <= 80) {
                    walker.setImage(game.resources.levelImages.getBoss4_2(), 70, 70);
                    walker.setFrameSequence(new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8});
                    walker.move(0, -20);
                    states[enemyIdx] = 3;
                    timers[enemyIdx] = 0;
                }
                break;

            // State 2 - Jump: moves against its facing while the fall speed grows
            case 2:
                // Gravity raises the velocity by 1 before each move, so from -4 the walker rises
                // 3, 2 and 1 units, then falls faster each tick.
                jumpVelocity[enemyIdx]++;
                if (pause_play == 0) {
                    walker.nextFrame();
                }
                // The walker moves 6 units per tick against its facing.
                walker.move(-directions[enemyIdx] * 6, jumpVelocity[enemyIdx]);
                // Undo the horizontal step when leaving the visible area
                if (walker.getX() + 25 > game.cameraX + game.viewWidth || walker.getX() + 25 < game.cameraX) {
                    walker.move(directions[enemyIdx] * 6, 0);
                }
                // Land when a tile is hit
                if (game.player.hitsWall(walker)) {
                    walker.setFrameSequence(new int[]{0, 1, 2, 3});
                    states[enemyIdx] = 0;
                    jumpVelocity[enemyIdx] = 0;
                    // nudge upward until no longer overlapping a tile
                    while (game.player.hitsWall(walker)) {
                        walker.move(0, -5);
                    }
                }
                break;

            // State 3 - Transformation animation; switch to the flying image at frame 8
            case 3:
                timers[enemyIdx]++;
                // Frame 8 is checked before advancing, so the image switch happens on the tick
                // after frame 8 appears. At one frame per 5 ticks, that is tick 41.
                if (walker.getFrame() == 8) {
                    states[enemyIdx] = 4;
                    timers[enemyIdx] = 0;
                    walker.setImage(game.resources.levelImages.getBoss4_3(), 70, 50);
                    // The flying frames are 50 high against 70 for the transformation frames, so
                    // moving down 20 keeps the bottom edge in place.
                    walker.move(0, 20);
                    walker.setFrameSequence(new int[]{0, 1, 2, 3});
                    timers[enemyIdx] = 0;
                    jumpVelocity[enemyIdx] = 0;
                }
                if (timers[enemyIdx] % 5 == 0) {
                    walker.nextFrame();
                }
                break;

            // State 4 - Face the player briefly, then rise to the top of the screen
            case 4:
                timers[enemyIdx]++;
                // Ticks 1-15 face the player, and tick 16 shows the rising frame. From tick 17 the
                // sprite rises 15 units per tick until it is within 30 units of the top of the
                // view.
                if (timers[enemyIdx] < 16) {
                    if (timers[enemyIdx] % 2 == 0) {
                        walker.nextFrame();
                    }
                    if (walker.getX() + 25 > game.player.hitbox.getX() && directions[enemyIdx] == 1) {
                        directions[enemyIdx] = -1;
                        walker.setTransform(0);
                        // Mirroring happens about the reference pixel, which shifts the frame
                        // sideways. Moving by the 70-wide frame width keeps the sprite over the
                        // same spot, and the opposite turn shifts back by the same amount.
                        walker.move(-70, 0);
                    }
                    if (walker.getX() + 5 < game.player.hitbox.getX() && directions[enemyIdx] == -1) {
                        directions[enemyIdx] = 1;
                        walker.setTransform(2);
                        walker.move(70, 0);
                    }
                } else if (timers[enemyIdx] == 16) {
                    walker.setFrameSequence(new int[]{4});
                } else {
                    walker.move(0, -15);
                    if (walker.getY() < game.cameraY + 30) {
                        states[enemyIdx] = 5;
                        walker.setFrameSequence(new int[]{0, 1, 2, 3});
                        timers[enemyIdx] = 0;
                    }
                }
                break;

            // State 5 - Hover at the top, facing the player
            case 5:
                timers[enemyIdx]++;
                if (pause_play == 0) {
                    walker.nextFrame();
                }
                if (walker.getX() + 25 > game.player.hitbox.getX() && directions[enemyIdx] == 1) {
                    directions[enemyIdx] = -1;
                    walker.setTransform(0);
                    walker.move(-70, 0);
                }
                if (walker.getX() + 5 < game.player.hitbox.getX() && directions[enemyIdx] == -1) {
                    directions[enemyIdx] = 1;
                    walker.setTransform(2);
                    walker.move(70, 0);
                }
                // Start the dive at tick 50; timers now holds the target X
                if (timers[enemyIdx] == 50) {
                    states[enemyIdx] = 6;
                    // The target is fixed when the dive starts, so later player movement does not
                    // steer the dive.
                    timers[enemyIdx] = game.player.hitbox.getX() + 10;
                    walker.setFrameSequence(new int[]{4});
                }
                break;

            // State 6 - Dive toward the target X until reaching the player's height
            case 6:
                // This is the horizontal distance from the sprite's offset point to the target. dy
                // is an absolute value, so the dive never moves upward. Example: dx = 60 and dy =
                // 80 give dist = 100, velX = 12 and velY = 16, a step of about 20 units.
                float dx = -walker.getX() - 35 + timers[enemyIdx];
                float dy = Math.abs(walker.getY() + 10 - game.player.hitbox.getY());
                int velX, velY;
                float dist;
                // A zero distance would give 0/0, so both velocities are set to 0 instead.
                if ((dist = (float) Math.sqrt(dx * dx + dy * dy)) == 0.0f) {
                    velX = 0;
                    velY = 0;
                } else {
                    velX = (int) (dx / dist * 20.0f);
                    velY = (int) (dy / dist * 20.0f);
                }
                walker.move(velX, velY);
                // The dive ends once the sprite's Y plus 15 passes the player's Y.
                if (walker.getY() + 15 > game.player.hitbox.getY()) {
                    // After the first dive rise again; after the second go to state 7
                    if (jumpVelocity[enemyIdx] == 0) {
                        states[enemyIdx] = 4;
                        walker.setFrameSequence(new int[]{0, 1, 2, 3});
                        jumpVelocity[enemyIdx] = 1;
                        // Starting at -30 stretches the facing phase of state 4 from 15 ticks to
                        // 46 ticks before the rise.
                        timers[enemyIdx] = -30;
                    } else {
                        states[enemyIdx] = 7;
                        timers[enemyIdx] = 0;
                        jumpVelocity[enemyIdx] = 0;
                    }
                }
                break;

            // State 7 - Face the player, then fly up to a top corner of the screen
            case 7:
                timers[enemyIdx]++;
                if (timers[enemyIdx] < 30) {
                    if (walker.getX() + 25 > game.player.hitbox.getX() && directions[enemyIdx] == 1) {
                        directions[enemyIdx] = -1;
                        walker.setTransform(0);
                        walker.move(-70, 0);
                    }
                    if (walker.getX() + 5 < game.player.hitbox.getX() && directions[enemyIdx] == -1) {
                        directions[enemyIdx] = 1;
                        walker.setTransform(2);
                        walker.move(70, 0);
                    }
                } else // Pick the corner away from the player's half of the screen
                if (timers[enemyIdx] == 30) {
                    // The player's X plus 10 is compared against the middle of the view, and the
                    // walker heads for the opposite top corner.
                    if (game.player.hitbox.getX() + 10 > game.cameraX + game.viewWidth / 2) {
                        directions[enemyIdx] = -1;
                    } else {
                        directions[enemyIdx] = 1;
                    }
                } else {
                    // Move toward the chosen top corner
                    if (directions[enemyIdx] == -1) {
                        dx = Math.abs(walker.getX() - game.cameraX + 30);
                    } else {
                        dx = Math.abs(walker.getX() - (game.cameraX - 30 + game.viewWidth));
                    }
                    dy = Math.abs(walker.getY() - game.cameraY + 30);
                    dist = (float) Math.sqrt(dx * dx + dy * dy);
                    // dx and dy are magnitudes, so the horizontal direction and the upward sign
                    // are applied here. The step is about 20 units.
                    walker.move(directions[enemyIdx] * (int) (dx / dist * 20.0f), -(int) (dy / dist * 20.0f));
                    if (walker.getY() < game.cameraY + 30) {
                        // This resets to a known left-facing orientation while keeping the
                        // top-left corner. The sprite then faces right if it is on the left half
                        // of the view.
                        int sx = walker.getX(), sy = walker.getY();
                        walker.setTransform(0);
                        directions[enemyIdx] = -1;
                        walker.setPosition(sx, sy);
                        if (walker.getX() < game.cameraX + game.viewWidth / 2) {
                            if (directions[enemyIdx] == -1) {
                                directions[enemyIdx] = 1;
                                walker.setTransform(2);
                                walker.move(70, 0);
                            }
                        } else if (directions[enemyIdx] == 1) {
                            directions[enemyIdx] = -1;
                            walker.setTransform(0);
                            walker.move(-70, 0);
                        }
                        states[enemyIdx] = 8;
                        timers[enemyIdx] = 0;
                    }
                }
                break;

            // State 8 - Fire three bullets on ticks 5, 8 and 11
            case 8:
                timers[enemyIdx]++;
                // This gives three volleys of three bullets, nine in all. The type codes and the
                // spawn offset (25 or 45) depend on facing.
                if (timers[enemyIdx] == 5 || timers[enemyIdx] == 8 || timers[enemyIdx] == 11) {
                    Sprite shard1 = new Sprite(game.resources.levelImages.getDanNho1(), 7, 7);
                    Sprite shard2 = new Sprite(game.resources.levelImages.getDanNho1(), 7, 7);
                    Sprite shard3 = new Sprite(game.resources.levelImages.getDanNho1(), 7, 7);
                    sprites.addElement(shard1);
                    sprites.addElement(shard2);
                    sprites.addElement(shard3);
                    if (directions[enemyIdx] == -1) {
                        auxSprites.addElement(Integer.valueOf("181"));
                        bulletSpeeds.addElement(Integer.valueOf("0"));
                        shard1.setPosition(walker.getX() + 25, walker.getY() + 20);
                        auxSprites.addElement(Integer.valueOf("184"));
                        bulletSpeeds.addElement(Integer.valueOf("0"));
                        shard2.setPosition(walker.getX() + 25, walker.getY() + 20);
                        auxSprites.addElement(Integer.valueOf("187"));
                        bulletSpeeds.addElement(Integer.valueOf("0"));
                        shard3.setPosition(walker.getX() + 25, walker.getY() + 20);
                    } else {
                        auxSprites.addElement(Integer.valueOf("183"));
                        bulletSpeeds.addElement(Integer.valueOf("0"));
                        shard1.setPosition(walker.getX() + 45, walker.getY() + 20);
                        auxSprites.addElement(Integer.valueOf("186"));
                        bulletSpeeds.addElement(Integer.valueOf("0"));
                        shard2.setPosition(walker.getX() + 45, walker.getY() + 20);
                        auxSprites.addElement(Integer.valueOf("189"));
                        bulletSpeeds.addElement(Integer.valueOf("0"));
                        shard3.setPosition(walker.getX() + 45, walker.getY() + 20);
                    }
                    game.layers.insert(shard1, 2);
                    game.layers.insert(shard2, 2);
                    game.layers.insert(shard3, 2);

                }
                // done; back to hovering for the next cycle
                if (timers[enemyIdx] == 15) {
                    states[enemyIdx] = 5;
                    timers[enemyIdx] = 0;
                    walker.setFrameSequence(new int[]{0, 1, 2, 3});
                }
                break;
        }
    }

    // ==========================================
    // SHOOTER AI
    //
    // Idles, fires six bullets upward, then jumps toward the player and lands again.
    // ==========================================
    private void updateShooter4(Sprite shooter, int enemyIdx) {
        // Contact damage (same for all states)
        if (shooter.collidesWith(game.player.hitbox, true) && game.player.hitTimer == 0) {
            game.player.hitTimer = 1;
            game.player.health--;
        }

        switch (states[enemyIdx]) {
            case 0:
                // Start the idle animation
                shooter.setFrameSequence(new int[]{0, 1});
                states[enemyIdx] = 1;
                break;

            // Idle for 30 ticks, then fire
            case 1:
                timers[enemyIdx]++;
                if (pause_play == 0) {
                    shooter.nextFrame();
                }
                if (timers[enemyIdx] == 30) {
                    shooter.setFrameSequence(new int[]{4});
                    states[enemyIdx] = 3;
                    timers[enemyIdx] = 0;
                } else {
                    return;
                }
                break;

            // Jump: horizontal step within the patrol bounds stats[7]..stats[8], then fall
            case 2:
                timers[enemyIdx]++;
                jumpVelocity[enemyIdx]++;
                // The frame advances once, on tick 4, from frame 2 to frame 3 of the jump
                // sequence.
                if (timers[enemyIdx] == 4) {
                    shooter.nextFrame();
                }

                shooter.move(stats[enemyIdx][4] * directions[enemyIdx], 0);
                // Horizontal and vertical steps are tested separately. A wall or patrol bound then
                // stops only the horizontal part, and the jump still rises and falls.
                if (game.player.hitsWall(shooter) || shooter.getX() > stats[enemyIdx][8] || shooter.getX() < stats[enemyIdx][7]) {
                    shooter.move(-stats[enemyIdx][4] * directions[enemyIdx], 0);
                }
                shooter.move(0, jumpVelocity[enemyIdx]);
                if (game.player.hitsWall(shooter)) {
                    if (jumpVelocity[enemyIdx] < 0) {
                        // Hit ceiling; cancel upward velocity
                        shooter.move(0, -jumpVelocity[enemyIdx]);
                        jumpVelocity[enemyIdx] = 0;
                    } else {
                        // Landed on floor; snap to tile surface and go back to idle
                        shooter.setFrameSequence(new int[]{0, 1});
                        // The shooter moves up one unit at a time, so it ends flush with the tile
                        // top.
                        while (game.player.hitsWall(shooter)) {
                            shooter.move(0, -1);
                        }
                        states[enemyIdx] = 1;
                        timers[enemyIdx] = 0;
                    }
                }
                break;

            // Fire six bullets on tick 1, then jump toward the player on tick 30
            case 3:
                timers[enemyIdx]++;
                if (pause_play == 0) {
                    shooter.nextFrame();
                }
                if (timers[enemyIdx] == 1) {
                    Sprite burst1 = new Sprite(game.resources.levelImages.getShooterBullet(), 7, 7);
                    Sprite burst2 = new Sprite(game.resources.levelImages.getShooterBullet(), 7, 7);
                    Sprite burst3 = new Sprite(game.resources.levelImages.getShooterBullet(), 7, 7);
                    Sprite combo1 = new Sprite(game.resources.levelImages.getShooterBullet(), 7, 7);
                    Sprite combo2 = new Sprite(game.resources.levelImages.getShooterBullet(), 7, 7);
                    Sprite combo3 = new Sprite(game.resources.levelImages.getShooterBullet(), 7, 7);
                    sprites.addElement(burst1);
                    sprites.addElement(burst2);
                    sprites.addElement(burst3);
                    sprites.addElement(combo1);
                    sprites.addElement(combo2);
                    sprites.addElement(combo3);
                    // Six bullets start from one point: two each at speeds -12, -8 and -4, each
                    // with its own type code.
                    auxSprites.addElement(Integer.valueOf("104"));
                    bulletSpeeds.addElement(Integer.valueOf("-12"));
                    burst1.setPosition(shooter.getX() + 21, shooter.getY() + 20);
                    auxSprites.addElement(Integer.valueOf("114"));
                    bulletSpeeds.addElement(Integer.valueOf("-8"));
                    burst2.setPosition(shooter.getX() + 21, shooter.getY() + 20);
                    auxSprites.addElement(Integer.valueOf("124"));
                    bulletSpeeds.addElement(Integer.valueOf("-4"));
                    burst3.setPosition(shooter.getX() + 21, shooter.getY() + 20);
                    auxSprites.addElement(Integer.valueOf("106"));
                    bulletSpeeds.addElement(Integer.valueOf("-12"));
                    combo1.setPosition(shooter.getX() + 21, shooter.getY() + 20);
                    auxSprites.addElement(Integer.valueOf("116"));
                    bulletSpeeds.addElement(Integer.valueOf("-8"));
                    combo2.setPosition(shooter.getX() + 21, shooter.getY() + 20);
                    auxSprites.addElement(Integer.valueOf("126"));
                    bulletSpeeds.addElement(Integer.valueOf("-4"));
                    combo3.setPosition(shooter.getX() + 21, shooter.getY() + 20);
                    game.layers.insert(burst1, 2);
                    game.layers.insert(burst2, 2);
                    game.layers.insert(burst3, 2);
                    game.layers.insert(combo1, 2);
                    game.layers.insert(combo2, 2);
                    game.layers.insert(combo3, 2);
                    return;
                } else if (timers[enemyIdx] == 4) {
                    shooter.setFrameSequence(new int[]{0, 1});
                    return;
                } else {
                    if (timers[enemyIdx] != 30) {
                        return;
                    }
                    states[enemyIdx] = 2;
                    // Gravity of 1 per tick is applied before each move, so -12 lifts the shooter
                    // 11 + 10 + ... + 1 = 66 units before it starts to fall.
                    jumpVelocity[enemyIdx] = -12;
                    shooter.setFrameSequence(new int[]{2, 3});
                    if (shooter.getX() + 11 > game.player.hitbox.getX()) {
                        directions[enemyIdx] = -1;
                    } else {
                        directions[enemyIdx] = 1;
                    }
                }
                // This is only reached on tick 30, because every other tick returns early.
                timers[enemyIdx] = 0;
                break;
        }
    }

    // ==========================================
    // BOMBER AI
    //
    // Arms when the player comes near, counts down (faster while touched),
    // then explodes, changes the tile below it and sets health to -20 to mark it spent.
    // ==========================================
    private void updateBomber(Sprite bomb, int enemyIdx) {
        switch (states[enemyIdx]) {
            // Wait until the player comes near
            case 0:
                // The bomb arms when the player is less than 40 units away horizontally, and
                // between 50 units above and 15 units below the bomb's Y.
                if (Math.abs(game.player.hitbox.getX() - bomb.getX()) < 40 && bomb.getY() - game.player.hitbox.getY() <= 50 && bomb.getY() - game.player.hitbox.getY() >= -15) {
                    states[enemyIdx] = 2;
                    timers[enemyIdx] = 0;
                    break;
                }
                break;

            // Countdown
            case 2:
                timers[enemyIdx]++;
                if (bomb.collidesWith(game.player.hitbox, true)) {
                    timers[enemyIdx] += 3; // Fast-forward detonation on contact
                }

                if (pause_play == 0) {
                    bomb.nextFrame();
                }
                // This uses >= because contact adds 4 per tick and can skip past 30. Untouched,
                // the countdown lasts 30 ticks; under continuous contact it lasts 8 ticks (8 x 4 =
                // 32).
                if (timers[enemyIdx] >= 30) {
                    timers[enemyIdx] = 0;
                    states[enemyIdx] = 3;
                }
                break;

            // Explode: shake in place and change the tile below the bomb
            case 3:
                // Contact damage while exploding
                if (bomb.collidesWith(game.player.hitbox, true) && game.player.hitTimer == 0) {
                    game.player.health--;
                    game.player.hitTimer = 1;
                }
                timers[enemyIdx]++;
                if (timers[enemyIdx] == 1) {
                    // Swap to explosion image
                    bomb.setImage(game.resources.levelImages.getMinNo(), 30, 30);
                } else if (timers[enemyIdx] < 15) {
                    if (timers[enemyIdx] % 2 == 0) {
                        bomb.nextFrame();
                    }
                    if (timers[enemyIdx] == 5) {
                        // Replace the tile under the bomb's home position
                        int mineCol = stats[enemyIdx][5] / 30;
                        int mineRow = (stats[enemyIdx][6] + 27 - game.levelMap.offsetY) / 30 + 1;
                        if (game.levelMap.tileMap.getCell(mineCol, mineRow) == 2) {
                            game.levelMap.tileMap.setCell(mineCol, mineRow, 27);
                        } else {
                            game.levelMap.tileMap.setCell(mineCol, mineRow, 26);
                        }
                    }
                    // The jitter is applied from the home position every tick, so it does not
                    // accumulate: X stays within home ±5 and Y within home-6..home.
                    bomb.setPosition(stats[enemyIdx][5] + game.random.nextInt(11) - 5, stats[enemyIdx][6] - game.random.nextInt(7));
                } else {
                    // This is reached from tick 15 on, and health is set to -20 on every tick
                    // after that.
                    health[enemyIdx] = -20;
                }
        }
    }

    // ==========================================
    // SPAWNER/BEAM AI
    //
    // Fires a beam every 60 ticks; enemies 6 and 10 face left.
    // ==========================================
    private void updateSpawner(Sprite spawner, int enemyIdx) {
        switch (states[enemyIdx]) {
            case 0:
                // Spawn; the first shot comes sooner than the later ones
                timers[enemyIdx] = 53;
                if (enemyIdx == 6 || enemyIdx == 10) {
                    spawner.setTransform(5);
                    directions[enemyIdx] = -1;
                }
                states[enemyIdx] = 1;
                break;

            // Cooldown: wait 60 ticks between beam shots
            case 1:
                timers[enemyIdx]++;
                if (timers[enemyIdx] == 60) {
                    states[enemyIdx] = 3;
                    break;
                }
                break;

            // Fire: spawn a beam sprite and loop back to cooldown
            case 3:
                Sprite beam = new Sprite(game.resources.levelImages.getLaSez(), 60, 25);
                sprites.addElement(beam);
                // The beam's type code and rotation follow the spawner's facing.
                if (directions[enemyIdx] == -1) {
                    auxSprites.addElement(Integer.valueOf("174"));
                    beam.setTransform(5);
                } else {
                    auxSprites.addElement(Integer.valueOf("178"));
                }
                bulletSpeeds.addElement(Integer.valueOf("0"));
                // The new beam is advanced to frame 1 before it is shown.
                beam.nextFrame();
                beam.setPosition(spawner.getX(), spawner.getY());
                game.layers.insert(beam, 2);
                states[enemyIdx] = 1;
                timers[enemyIdx] = 0;
                break;
        }
    }

    // ==========================================
    // GUARD AI
    //
    // Faces the player for 40 ticks, then fires a bolt and waits before facing him again.
    // ==========================================
    private void updateGuard(Sprite guard, int enemyIdx) {
        switch (states[enemyIdx]) {
            case 0:
                timers[enemyIdx]++;
                // Contact damage
                if (guard.collidesWith(game.player.hitbox, true) && game.player.hitTimer == 0) {
                    game.player.hitTimer = 1;
                    game.player.health--;
                }
                // Turn to face the player when he flanks the guard
                if (guard.getX() + 14 > game.player.hitbox.getX()) {
                    if (directions[enemyIdx] == 1) {
                        directions[enemyIdx] = -1;
                        guard.setTransform(0);
                        guard.move(-48, 0);
                    }
                } else if (directions[enemyIdx] == -1) {
                    directions[enemyIdx] = 1;
                    guard.setTransform(2);
                    guard.move(48, 0);
                }

                // After 40 ticks, switch to firing
                if (timers[enemyIdx] == 40) {
                    states[enemyIdx] = 3;
                    timers[enemyIdx] = 0;
                    guard.setFrame(0);
                }
                break;

            // Fire on tick 1, return to the facing state on tick 65
            case 3:
                // Contact damage is checked only in state 0, so touching the guard while it fires
                // does no damage.
                timers[enemyIdx]++;
                // Spawn a bolt in the facing direction
                if (timers[enemyIdx] == 1) {
                    Sprite bolt = new Sprite(game.resources.levelImages.getTayRobot(), 30, 9);
                    sprites.addElement(bolt);
                    if (directions[enemyIdx] == -1) {
                        auxSprites.addElement(Integer.valueOf("144"));
                        bulletSpeeds.addElement(Integer.valueOf("0"));
                        bolt.setPosition(guard.getX(), guard.getY() + 14);
                    } else {
                        auxSprites.addElement(Integer.valueOf("146"));
                        bulletSpeeds.addElement(Integer.valueOf("0"));
                        // When facing right, the bolt is mirrored and placed 33 units to the right
                        // of the guard.
                        bolt.setTransform(2);
                        bolt.setPosition(guard.getX() + 33, guard.getY() + 14);
                    }
                    game.layers.insert(bolt, 2);
                } else {
                    if (timers[enemyIdx] == 65) {
                        states[enemyIdx] = 0;
                        guard.setFrame(1);
                        timers[enemyIdx] = 0;
                    }
                }
                break;
        }
    }

}
