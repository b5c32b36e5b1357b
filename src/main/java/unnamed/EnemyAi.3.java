package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.game.Sprite;

/**
 * Drives every active enemy and projectile. Each entry lives at the same index in three parallel
 * Vectors: sprites holds the Sprite, auxSprites a behaviour/direction code, and bulletSpeeds a
 * per-entry int counter. The three must always be added to and removed from together, or later
 * indexes pair a sprite with another entry's code.
 */
public final class EnemyAi {
    public GameScreen game;
    /**
     * Index-aligned with auxSprites and bulletSpeeds. Elements must be Sprite, and each is also
     * added to game.layers.
     */
    public Vector sprites = new Vector();
    /**
     * Per-entry code: behaviour times ten plus direction.
     */
    public Vector auxSprites = new Vector();
    /**
     * Per-entry int whose meaning depends on the behaviour; see updateSprites.
     */
    public Vector bulletSpeeds = new Vector();
    /**
     * Only element 0 is read, by behaviour 21, to pick its horizontal speed.
     */
    public int[] directions;
    /**
     * Nonzero stops frame advancing in the behaviours that check it.
     */
    public int animationPaused = 0;

    /**
     * Advances every entry by one step: it moves the sprite, applies contact damage to the player,
     * and removes the entry from all three lists and from the layer manager when its exit rule is
     * met.
     */
    public final void updateSprites() {
        // size() is re-read on each pass because entries can be removed during the loop.
        for (int i = 0; i < sprites.size(); i++) {
            Sprite enemy = (Sprite) sprites.elementAt(i);

            // the tens digit picks the behaviour, the units digit the direction
            int direction = Integer.parseInt(String.valueOf(((Integer) auxSprites.elementAt(i)).intValue()));
            // Example: code 27 gives sub 2 and dir 7. Code 151 gives sub 15 and dir 1, because sub
            // is the whole quotient and not a single digit. Directions mostly follow the keypad
            // layout: 1, 2 and 3 move up, 4 and 6 move sideways, 7, 8 and 9 move down. Behaviours
            // 19 and 25 read dir differently.
            int dir = direction % 10;
            int sub = direction / 10;
            // Parsing the string form of the stored int gives back the same value. Each behaviour
            // gives check its own meaning: a frame counter (3, 14, 15, 17), a growing fall speed
            // (7 to 12, 21), a 0/1 toggle (19) or the x-step (25).
            int check = Integer.parseInt(String.valueOf(((Integer) bulletSpeeds.elementAt(i)).intValue()));
            // A sub with no case, such as 6, 13, anything above 25 or a negative code, leaves the
            // entry unmoved. It is also never removed, so it stays in all three lists.
            switch (sub) {
                case 0: {
                    // A nonzero animationPaused stops frame changes in every behaviour that checks
                    // it. Movement, damage and removal still run.
                    if (animationPaused == 0) {
                        enemy.nextFrame();
                    }
                    switch (dir) {
                        case 4:
                            enemy.move(-7, 0);
                            break;
                        case 6:
                            enemy.move(7, 0);
                            break;
                        case 7:
                            enemy.move(0, 3);

                            // This entry descends until it is level with the top of the player's
                            // hitbox. It then switches to code 4 or 6 and carries on horizontally.
                            // Dir 7 ends up moving left and dir 9 right.
                            if (enemy.getY() >= game.player.hitbox.getY()) {
                                auxSprites.setElementAt(Integer.valueOf("4"), i);
                            }

                            break;
                        case 9:
                            enemy.move(0, 3);
                            if (enemy.getY() >= game.player.hitbox.getY()) {
                                auxSprites.setElementAt(Integer.valueOf("6"), i);
                            }

                            break;
                    }
                    // Damage is dealt only when hitTimer is 0. Setting it to 1 blocks any further
                    // hit from later entries in this same update, so one update costs at most one
                    // health. Behaviours 0, 22, 24 and 25 test against playerSprite. The others
                    // test against the smaller hitbox.
                    if (enemy.collidesWith(game.player.playerSprite, true)
                            && game.player.hitTimer == 0) {
                        game.player.health--;
                        game.player.hitTimer = 1;
                    }

                    // Removal margins: 40 px past the left edge, none on the right, and only the
                    // bottom edge is tested vertically.
                    if (((enemy.getX() < game.cameraX - 40) || (enemy.getX() > game.cameraX + game.screenWidth)
                            || (enemy.getY() > game.cameraY + game.screenHeight))) {
                        // Removing at i shifts every later entry down one slot. The i-- makes the
                        // loop revisit slot i so the next entry is not skipped. The same four
                        // removals and the i-- follow at every removal point below.
                        sprites.removeElementAt(i);
                        auxSprites.removeElementAt(i);
                        bulletSpeeds.removeElementAt(i);
                        game.layers.remove(enemy);
                        i--;
                    }
                }
                break;
                case 1:
                    switch (dir) {
                        case 1:
                            enemy.move(-5, -5);
                            break;
                        case 3:
                            enemy.move(5, -5);
                            break;
                        case 4:
                            enemy.move(-7, 0);
                            break;
                        case 6:
                            enemy.move(7, 0);
                            break;
                        case 7:
                            enemy.move(-5, 5);
                            break;
                        case 9:
                            enemy.move(5, 5);
                            break;
                    }

                    if (enemy.collidesWith(game.player.hitbox, true)
                            && game.player.hitTimer == 0) {
                        game.player.health--;
                        game.player.hitTimer = 1;
                    }
                    // Only horizontal exits remove a behaviour-1 entry. It has no vertical bound,
                    // so one leaving through the top or bottom stays in the lists.
                    if (((enemy.getX() < game.cameraX - 30) || (enemy.getX() > game.cameraX + game.screenWidth))) {
                        sprites.removeElementAt(i);
                        auxSprites.removeElementAt(i);
                        bulletSpeeds.removeElementAt(i);
                        game.layers.remove(enemy);
                        i--;
                    }
                    break;
                case 2:
                    if (animationPaused == 0) {
                        enemy.nextFrame();
                    }
                    // later entries in the list drift sideways faster
                    int checkAngle = 0;
                    // The sideways drift depends on the list index, not on the entry itself.
                    // Indexes 0-2 get -1, 3-5 get 0, 6-8 get 1, 9-11 get 2, 12-14 get 4 and 15 or
                    // more get 6. Removing an earlier entry shifts the indexes and so can change
                    // an entry's drift mid-flight.
                    if (i < 3) {
                        checkAngle = -1;
                    } else if (i < 6) {
                        checkAngle = 0;
                    } else if (i < 9) {
                        checkAngle = 1;
                    } else if (i < 12) {
                        checkAngle = 2;
                    } else if (i < 15) {
                        checkAngle = 4;
                    } else {
                        checkAngle = 6;
                    }
                    switch (dir) {
                        case 1:
                            // A rising behaviour-2 entry turns downward once it is near the top of
                            // the camera view. The code becomes 27 or 29, which keeps the same
                            // sideways side. The height that triggers the turn depends on i % 6:
                            // 20 px for index 0, 40 for 1 and so on up to 120 for 5. The move
                            // below still uses the old dir, so the first downward step comes on
                            // the next update.
                            if ((i % 6 == 0) && (enemy.getY() - game.cameraY < 20)) {
                                auxSprites.setElementAt(Integer.valueOf("27"), i);
                            } else if ((i % 6 == 1) && (enemy.getY() - game.cameraY < 40)) {
                                auxSprites.setElementAt(Integer.valueOf("27"), i);
                            } else if ((i % 6 == 2) && (enemy.getY() - game.cameraY < 60)) {
                                auxSprites.setElementAt(Integer.valueOf("27"), i);
                            } else if ((i % 6 == 3) && (enemy.getY() - game.cameraY < 80)) {
                                auxSprites.setElementAt(Integer.valueOf("27"), i);
                            } else if ((i % 6 == 4) && (enemy.getY() - game.cameraY < 100)) {
                                auxSprites.setElementAt(Integer.valueOf("27"), i);
                            } else if ((i % 6 == 5) && (enemy.getY() - game.cameraY < 120)) {
                                auxSprites.setElementAt(Integer.valueOf("27"), i);
                            }
                            // The vertical speed grows with distance from the camera's top edge:
                            // 1, 3, 5, 7 or 9 px in bands below 20, 60, 100, 140 and above. The
                            // base horizontal speed shrinks from 5 to 1 as the vertical speed
                            // grows. Example: i=4, 50 px below the top, gives move(-4, -3).
                            if (enemy.getY() - game.cameraY < 20) {
                                enemy.move(-5 - checkAngle, -1);
                            } else if (enemy.getY() - game.cameraY < 60) {
                                enemy.move(-4 - checkAngle, -3);
                            } else if (enemy.getY() - game.cameraY < 100) {
                                enemy.move(-3 - checkAngle, -5);
                            } else if (enemy.getY() - game.cameraY < 140) {
                                enemy.move(-2 - checkAngle, -7);
                            } else {
                                enemy.move(-1 - checkAngle, -9);
                            }
                            break;
                        case 3:
                            if ((i % 6 == 0) && (enemy.getY() - game.cameraY < 20)) {
                                auxSprites.setElementAt(Integer.valueOf("29"), i);
                            } else if ((i % 6 == 1) && (enemy.getY() - game.cameraY < 40)) {
                                auxSprites.setElementAt(Integer.valueOf("29"), i);
                            } else if ((i % 6 == 2) && (enemy.getY() - game.cameraY < 60)) {
                                auxSprites.setElementAt(Integer.valueOf("29"), i);
                            } else if ((i % 6 == 3) && (enemy.getY() - game.cameraY < 80)) {
                                auxSprites.setElementAt(Integer.valueOf("29"), i);
                            } else if ((i % 6 == 4) && (enemy.getY() - game.cameraY < 100)) {
                                auxSprites.setElementAt(Integer.valueOf("29"), i);
                            } else if ((i % 6 == 5) && (enemy.getY() - game.cameraY < 120)) {
                                auxSprites.setElementAt(Integer.valueOf("29"), i);
                            }
                            if (enemy.getY() - game.cameraY < 20) {
                                enemy.move(5 + checkAngle, -1);
                            } else if (enemy.getY() - game.cameraY < 60) {
                                enemy.move(4 + checkAngle, -3);
                            } else if (enemy.getY() - game.cameraY < 100) {
                                enemy.move(3 + checkAngle, -5);
                            } else if (enemy.getY() - game.cameraY < 140) {
                                enemy.move(2 + checkAngle, -7);
                            } else {
                                enemy.move(1 + checkAngle, -9);
                            }
                            break;
                        case 7:
                            if (enemy.getY() - game.cameraY < 20) {
                                enemy.move(-5 - checkAngle, 1);
                            } else if (enemy.getY() - game.cameraY < 60) {
                                enemy.move(-4 - checkAngle, 3);
                            } else if (enemy.getY() - game.cameraY < 100) {
                                enemy.move(-3 - checkAngle, 5);
                            } else if (enemy.getY() - game.cameraY < 140) {
                                enemy.move(-2 - checkAngle, 7);
                            } else {
                                enemy.move(-1 - checkAngle, 9);
                            }
                            break;
                        case 9:
                            if (enemy.getY() - game.cameraY < 20) {
                                enemy.move(5 + checkAngle, 1);
                            } else if (enemy.getY() - game.cameraY < 60) {
                                enemy.move(4 + checkAngle, 3);
                            } else if (enemy.getY() - game.cameraY < 100) {
                                enemy.move(3 + checkAngle, 5);
                            } else if (enemy.getY() - game.cameraY < 140) {
                                enemy.move(2 + checkAngle, 7);
                            } else {
                                enemy.move(1 + checkAngle, 9);
                            }
                            break;
                    }

                    if (enemy.collidesWith(game.player.hitbox, true)
                            && game.player.hitTimer == 0) {
                        game.player.health--;
                        game.player.hitTimer = 1;
                    }
                    // The x test uses the world position 0, not the camera position. Only the
                    // sprite's bottom edge (y+11) is tested against the bottom of the view.
                    if (((enemy.getX() < 0) || (enemy.getY() + 11 > game.cameraY + game.screenHeight))) {
                        sprites.removeElementAt(i);
                        auxSprites.removeElementAt(i);
                        bulletSpeeds.removeElementAt(i);
                        game.layers.remove(enemy);
                        i--;
                    }
                    break;
                case 3: {
                    // check counts updates since the entry was created, assuming it starts at 0.
                    check++;
                    bulletSpeeds.setElementAt(Integer.valueOf("" + check), i);
                    if (animationPaused == 0) {
                        enemy.nextFrame();
                    }
                    switch (dir) {
                        case 4:
                            // Starting from 0, the entry moves out 6 px for check 1 to 24 (144 px)
                            // and waits for 25 to 35. It then moves back 6 px per update from 36
                            // until it is removed at 60.
                            if (check < 25) {
                                enemy.move(-6, 0);
                            } else if (check > 35) {
                                enemy.move(6, 0);
                            }
                            break;
                        case 6:
                            if (check < 25) {
                                enemy.move(6, 0);
                            } else if (check > 35) {
                                enemy.move(-6, 0);
                            }
                            break;

                    }
                    if (enemy.collidesWith(game.player.hitbox, true)
                            && game.player.hitTimer == 0) {
                        game.player.health--;
                        game.player.hitTimer = 1;
                    }
                    // The lifetime is fixed by the counter, whatever the position.
                    if (check >= 60) {
                        sprites.removeElementAt(i);
                        auxSprites.removeElementAt(i);
                        bulletSpeeds.removeElementAt(i);
                        game.layers.remove(enemy);
                        i--;
                    }
                }
                break;
                case 4:
                    if (animationPaused == 0) {
                        enemy.nextFrame();
                    }
                    switch (dir) {
                        case 4: {
                            enemy.move(-7, 0);
                        }
                        break;
                        case 6: {
                            enemy.move(7, 0);
                        }
                        break;

                    }

                    if (enemy.collidesWith(game.player.hitbox, true)
                            && game.player.hitTimer == 0) {
                        game.player.health--;
                        game.player.hitTimer = 1;
                    }
                    // The 50 px margin on both sides lets the sprite travel fully off screen
                    // before it is removed.
                    if (((enemy.getX() + 50 < game.cameraX) || (enemy.getX() - 50 > game.cameraX + game.screenWidth))) {
                        sprites.removeElementAt(i);
                        auxSprites.removeElementAt(i);
                        bulletSpeeds.removeElementAt(i);
                        game.layers.remove(enemy);
                        i--;
                    }
                    break;
                case 5: {
                    if (animationPaused == 0) {
                        enemy.nextFrame();
                    }
                    enemy.move(-5, 0);
                    if (enemy.collidesWith(game.player.hitbox, true)
                            && game.player.hitTimer == 0) {
                        game.player.health--;
                        game.player.hitTimer = 1;
                    }

                    // The entry is removed on wall contact or as soon as its x leaves the camera
                    // span, with no margin.
                    if (game.player.hitsWall(enemy) || ((enemy.getX() < game.cameraX) || (enemy.getX() > game.cameraX + game.screenWidth))) {
                        sprites.removeElementAt(i);
                        auxSprites.removeElementAt(i);
                        bulletSpeeds.removeElementAt(i);
                        game.layers.remove(enemy);
                        i--;
                    }
                }
                break;

                case 7:
                case 8:
                case 9: {
                    check++;
                    bulletSpeeds.setElementAt(Integer.valueOf("" + check), i);

                    switch (dir) {
                        case 4:
                            // In behaviours 7 to 9, check grows by one each update and is the
                            // y-step, so the fall speeds up like gravity. The x-step is sub-5 to
                            // the right or 5-sub to the left: 2, 3 or 4 px. Example: code 84 with
                            // a stored -5 moves 3 left each update. Its y-steps are -4, -3, -2,
                            // -1, 0 and then 1, 2 and onward, so it rises 10 px before falling.
                            enemy.move(-sub + 5, check);
                            break;
                        case 6:
                            enemy.move(sub - 5, check);
                            break;

                    }
                    if (enemy.collidesWith(game.player.hitbox, true)
                            && game.player.hitTimer == 0) {
                        game.player.health--;
                        game.player.hitTimer = 1;
                    }
                    if (((enemy.getX() + 50 < game.cameraX) || (enemy.getX() - 50 > game.cameraX + game.screenWidth))
                            || (enemy.getY() - 50 > game.cameraY + game.screenHeight)) {
                        sprites.removeElementAt(i);
                        auxSprites.removeElementAt(i);
                        bulletSpeeds.removeElementAt(i);
                        game.layers.remove(enemy);
                        i--;
                    }
                }
                break;
                case 10:
                case 11:
                case 12: {
                    check++;
                    bulletSpeeds.setElementAt(Integer.valueOf("" + check), i);
                    switch (dir) {
                        case 4:
                            // Behaviours 10 to 12 use the same accelerating fall as 7 to 9, with
                            // sideways steps of 2, 9 or 16 px.
                            if (sub == 10) {
                                enemy.move(-2, check);
                            } else if (sub == 11) {
                                enemy.move(-9, check);
                            } else {
                                enemy.move(-16, check);
                            }
                            break;
                        case 6:
                            if (sub == 10) {
                                enemy.move(2, check);
                            } else if (sub == 11) {
                                enemy.move(9, check);
                            } else {
                                enemy.move(16, check);
                            }
                            break;

                    }
                    if (enemy.collidesWith(game.player.hitbox, true)
                            && game.player.hitTimer == 0) {
                        game.player.health--;
                        game.player.hitTimer = 1;
                    }
                    if (((enemy.getX() + 50 < game.cameraX) || (enemy.getX() - 50 > game.cameraX + game.screenWidth))
                            || (enemy.getY() - 50 > game.cameraY + game.screenHeight)) {
                        sprites.removeElementAt(i);
                        auxSprites.removeElementAt(i);
                        bulletSpeeds.removeElementAt(i);
                        game.layers.remove(enemy);
                        i--;
                    }
                }
                break;

                case 14: {
                    check++;
                    bulletSpeeds.setElementAt(Integer.valueOf("" + check), i);
                    if (animationPaused == 0) {
                        enemy.nextFrame();
                    }
                    switch (dir) {
                        case 4:
                            // Starting from 0, the entry moves left 6 px for check 1 to 29. At 30
                            // it flips and shifts 19 px, then waits for 31 and 32. It moves right
                            // from 33 to 52. At 53 it flips back and shifts -19 px, then waits for
                            // 54 to 57. From 58 it moves right again until it is removed at 65.
                            // Dir 6 uses the opposite transforms and signs.
                            if (check < 30) {
                                enemy.move(-6, 0);
                            } else if (check == 30) {
                                enemy.setTransform(Sprite.TRANS_MIRROR);
                                enemy.move(19, 0);
                            } else if (check < 33) {
                                //do nothing
                            } else if (check < 53) {
                                enemy.move(6, 0);
                            } else if (check == 53) {
                                enemy.setTransform(Sprite.TRANS_NONE);
                                enemy.move(-19, 0);
                            } else if (check < 58) {
                                //do nothing
                            } else {
                                enemy.move(6, 0);
                            }
                            break;
                        case 6:
                            if (check < 30) {
                                enemy.move(6, 0);
                            } else if (check == 30) {
                                enemy.setTransform(Sprite.TRANS_NONE);
                                enemy.move(-19, 0);
                            } else if (check < 33) {
                                //do nothing
                            } else if (check < 53) {
                                enemy.move(-6, 0);
                            } else if (check == 53) {
                                enemy.setTransform(Sprite.TRANS_MIRROR);
                                enemy.move(19, 0);
                            } else if (check < 58) {
                                //do nothing
                            } else {
                                enemy.move(-6, 0);
                            }
                            break;
                    }
                    if (enemy.collidesWith(game.player.hitbox, true)
                            && game.player.hitTimer == 0) {
                        game.player.health--;
                        game.player.hitTimer = 1;
                    }

                    if (check >= 65) {
                        sprites.removeElementAt(i);
                        auxSprites.removeElementAt(i);
                        bulletSpeeds.removeElementAt(i);
                        game.layers.remove(enemy);
                        i--;
                    }
                }
                break;

                case 15: {
                    check++;
                    bulletSpeeds.setElementAt(Integer.valueOf("" + check), i);
                    if (animationPaused == 0) {
                        enemy.nextFrame();
                    }
                    switch (dir) {
                        case 1: {
                            // Starting from 0, the entry leaves at full speed for check 1 to 13,
                            // curves through a per-update table for 14 to 42, and then flies
                            // straight until it is removed at 54. Dir 3 negates x, dir 7 negates y
                            // and dir 9 negates both. An edit to one table must be repeated in the
                            // other three to keep the paths mirrored.
                            if (check < 14) {
                                enemy.move(-6, -4);
                            } else if (check == 14) {
                                enemy.move(-5, -3);
                            } else if (check == 15) {
                                enemy.move(-4, -2);
                            } else if (check == 16) {
                                enemy.move(-4, -1);
                            } else if (check == 17) {
                                enemy.move(-4, 0);
                            } else if (check == 18) {
                                enemy.move(-4, 1);
                            } else if (check == 19) {
                                enemy.move(-4, 3);
                            } else if (check == 20) {
                                enemy.move(-4, 3);
                            } else if (check == 21) {
                                enemy.move(-3, 3);
                            } else if (check == 22) {
                                enemy.move(-3, 5);
                            } else if (check == 23) {
                                enemy.move(-2, 5);
                            } else if (check == 24) {
                                enemy.move(-2, 5);
                            } else if (check == 25) {
                                enemy.move(-1, 7);
                            } else if (check == 26) {
                                enemy.move(-1, 7);
                            } else if (check == 27) {
                                enemy.move(-1, 7);
                            } else if (check == 28) {
                                enemy.move(1, 7);
                            } else if (check == 29) {
                                enemy.move(1, 7);
                            } else if (check == 30) {
                                enemy.move(1, 7);
                            } else if (check == 31) {
                                enemy.move(2, 5);
                            } else if (check == 32) {
                                enemy.move(2, 5);
                            } else if (check == 33) {
                                enemy.move(3, 5);
                            } else if (check == 34) {
                                enemy.move(3, 3);
                            } else if (check == 35) {
                                enemy.move(4, 3);
                            } else if (check == 36) {
                                enemy.move(4, 3);
                            } else if (check == 37) {
                                enemy.move(4, 1);
                            } else if (check == 38) {
                                enemy.move(4, 0);
                            } else if (check == 39) {
                                enemy.move(4, -1);
                            } else if (check == 40) {
                                enemy.move(4, -1);
                            } else if (check == 41) {
                                enemy.move(5, -2);
                            } else if (check == 42) {
                                enemy.move(5, -3);
                            } else {
                                enemy.move(6, -3);
                            }
                        }//end case 1
                        break;
                        case 3: {
                            if (check < 14) {
                                enemy.move(6, -4);
                            } else if (check == 14) {
                                enemy.move(5, -3);
                            } else if (check == 15) {
                                enemy.move(4, -2);
                            } else if (check == 16) {
                                enemy.move(4, -1);
                            } else if (check == 17) {
                                enemy.move(4, 0);
                            } else if (check == 18) {
                                enemy.move(4, 1);
                            } else if (check == 19) {
                                enemy.move(4, 3);
                            } else if (check == 20) {
                                enemy.move(4, 3);
                            } else if (check == 21) {
                                enemy.move(3, 3);
                            } else if (check == 22) {
                                enemy.move(3, 5);
                            } else if (check == 23) {
                                enemy.move(2, 5);
                            } else if (check == 24) {
                                enemy.move(2, 5);
                            } else if (check == 25) {
                                enemy.move(1, 7);
                            } else if (check == 26) {
                                enemy.move(1, 7);
                            } else if (check == 27) {
                                enemy.move(1, 7);
                            } else if (check == 28) {
                                enemy.move(-1, 7);
                            } else if (check == 29) {
                                enemy.move(-1, 7);
                            } else if (check == 30) {
                                enemy.move(-1, 7);
                            } else if (check == 31) {
                                enemy.move(-2, 5);
                            } else if (check == 32) {
                                enemy.move(-2, 5);
                            } else if (check == 33) {
                                enemy.move(-3, 5);
                            } else if (check == 34) {
                                enemy.move(-3, 3);
                            } else if (check == 35) {
                                enemy.move(-4, 3);
                            } else if (check == 36) {
                                enemy.move(-4, 3);
                            } else if (check == 37) {
                                enemy.move(-4, 1);
                            } else if (check == 38) {
                                enemy.move(-4, 0);
                            } else if (check == 39) {
                                enemy.move(-4, -1);
                            } else if (check == 40) {
                                enemy.move(-4, -1);
                            } else if (check == 41) {
                                enemy.move(-5, -2);
                            } else if (check == 42) {
                                enemy.move(-5, -3);
                            } else {
                                enemy.move(-6, -3);
                            }
                        }//end case 3
                        break;
                        case 9: {
                            if (check < 14) {
                                enemy.move(6, 4);
                            } else if (check == 14) {
                                enemy.move(5, 3);
                            } else if (check == 15) {
                                enemy.move(4, 2);
                            } else if (check == 16) {
                                enemy.move(4, 1);
                            } else if (check == 17) {
                                enemy.move(4, 0);
                            } else if (check == 18) {
                                enemy.move(4, -1);
                            } else if (check == 19) {
                                enemy.move(4, -3);
                            } else if (check == 20) {
                                enemy.move(4, -3);
                            } else if (check == 21) {
                                enemy.move(3, -3);
                            } else if (check == 22) {
                                enemy.move(3, -5);
                            } else if (check == 23) {
                                enemy.move(2, -5);
                            } else if (check == 24) {
                                enemy.move(2, -5);
                            } else if (check == 25) {
                                enemy.move(1, -7);
                            } else if (check == 26) {
                                enemy.move(1, -7);
                            } else if (check == 27) {
                                enemy.move(1, -7);
                            } else if (check == 28) {
                                enemy.move(-1, -7);
                            } else if (check == 29) {
                                enemy.move(-1, -7);
                            } else if (check == 30) {
                                enemy.move(-1, -7);
                            } else if (check == 31) {
                                enemy.move(-2, -5);
                            } else if (check == 32) {
                                enemy.move(-2, -5);
                            } else if (check == 33) {
                                enemy.move(-3, -5);
                            } else if (check == 34) {
                                enemy.move(-3, -3);
                            } else if (check == 35) {
                                enemy.move(-4, -3);
                            } else if (check == 36) {
                                enemy.move(-4, -3);
                            } else if (check == 37) {
                                enemy.move(-4, -1);
                            } else if (check == 38) {
                                enemy.move(-4, 0);
                            } else if (check == 39) {
                                enemy.move(-4, 1);
                            } else if (check == 40) {
                                enemy.move(-4, 1);
                            } else if (check == 41) {
                                enemy.move(-5, 2);
                            } else if (check == 42) {
                                enemy.move(-5, 3);
                            } else {
                                enemy.move(-6, 3);
                            }
                        }//end case 9
                        break;
                        case 7: {
                            if (check < 14) {
                                enemy.move(-6, 4);
                            } else if (check == 14) {
                                enemy.move(-5, 3);
                            } else if (check == 15) {
                                enemy.move(-4, 2);
                            } else if (check == 16) {
                                enemy.move(-4, 1);
                            } else if (check == 17) {
                                enemy.move(-4, 0);
                            } else if (check == 18) {
                                enemy.move(-4, -1);
                            } else if (check == 19) {
                                enemy.move(-4, -3);
                            } else if (check == 20) {
                                enemy.move(-4, -3);
                            } else if (check == 21) {
                                enemy.move(-3, -3);
                            } else if (check == 22) {
                                enemy.move(-3, -5);
                            } else if (check == 23) {
                                enemy.move(-2, -5);
                            } else if (check == 24) {
                                enemy.move(-2, -5);
                            } else if (check == 25) {
                                enemy.move(-1, -7);
                            } else if (check == 26) {
                                enemy.move(-1, -7);
                            } else if (check == 27) {
                                enemy.move(-1, -7);
                            } else if (check == 28) {
                                enemy.move(1, -7);
                            } else if (check == 29) {
                                enemy.move(1, -7);
                            } else if (check == 30) {
                                enemy.move(1, -7);
                            } else if (check == 31) {
                                enemy.move(2, -5);
                            } else if (check == 32) {
                                enemy.move(2, -5);
                            } else if (check == 33) {
                                enemy.move(3, -5);
                            } else if (check == 34) {
                                enemy.move(3, -3);
                            } else if (check == 35) {
                                enemy.move(4, -3);
                            } else if (check == 36) {
                                enemy.move(4, -3);
                            } else if (check == 37) {
                                enemy.move(4, -1);
                            } else if (check == 38) {
                                enemy.move(4, 0);
                            } else if (check == 39) {
                                enemy.move(4, 1);
                            } else if (check == 40) {
                                enemy.move(4, 1);
                            } else if (check == 41) {
                                enemy.move(5, 2);
                            } else if (check == 42) {
                                enemy.move(5, 3);
                            } else {
                                enemy.move(6, 3);
                            }
                        }//end case 7
                        break;
                    }

                    if (enemy.collidesWith(game.player.hitbox, true)
                            && game.player.hitTimer == 0) {
                        game.player.health--;
                        game.player.hitTimer = 1;
                    }

                    // The table ends at check 43, and from 43 to 54 the last step repeats.
                    if (check >= 54) {
                        sprites.removeElementAt(i);
                        auxSprites.removeElementAt(i);
                        bulletSpeeds.removeElementAt(i);
                        game.layers.remove(enemy);
                        i--;
                    }
                }
                break;

                case 16: {
                    if (animationPaused == 0) {
                        enemy.nextFrame();
                    }
                    switch (dir) {
                        case 1:
                            enemy.move(-5, -5);
                            break;
                        case 2:
                            enemy.move(0, -7);
                            break;
                        case 3:
                            enemy.move(5, -5);
                            break;
                        case 4:
                            enemy.move(-7, 0);
                            break;
                        case 6:
                            enemy.move(7, 0);
                            break;
                        case 7:
                            enemy.move(-5, 5);
                            break;
                        case 8:
                            enemy.move(0, 7);
                            break;
                        case 9:
                            enemy.move(5, 5);
                            break;

                    }

                    if (enemy.collidesWith(game.player.hitbox, true)
                            && game.player.hitTimer == 0) {
                        game.player.health--;
                        game.player.hitTimer = 1;
                    }
                    // Behaviour 16 is the only one bounded on all four sides, with a 50 px margin
                    // except at the bottom.
                    if (((enemy.getX() + 50 < game.cameraX) || (enemy.getX() - 50 > game.cameraX + game.screenWidth))
                            || (enemy.getY() + 50 < game.cameraY || enemy.getY() > game.cameraY + game.screenHeight)) {
                        sprites.removeElementAt(i);
                        auxSprites.removeElementAt(i);
                        bulletSpeeds.removeElementAt(i);
                        game.layers.remove(enemy);
                        i--;
                    }
                }
                break;

                case 17: {
                    check++;
                    bulletSpeeds.setElementAt(Integer.valueOf("" + check), i);
                    // Behaviour 17 advances its frame only at check 4 and 8, and it ignores
                    // animationPaused. From check 9 it moves 15 px per update: left for dir 4, and
                    // down for any other dir.
                    if (check == 4) {
                        enemy.nextFrame();
                    } else if (check == 8) {
                        enemy.nextFrame();
                    } else if (check > 8) {
                        if (dir == 4) {
                            enemy.move(-15, 0);
                        } else {
                            enemy.move(0, 15);
                        }
                    }

                    if (enemy.collidesWith(game.player.hitbox, true)
                            && game.player.hitTimer == 0) {
                        game.player.health--;
                        game.player.hitTimer = 1;
                    }
                    // Only leaving past the left edge or below the bottom of the view removes this
                    // entry.
                    if (((enemy.getX() + 50 < game.cameraX) || (enemy.getY() - 50 > game.cameraY + game.screenHeight))) {
                        sprites.removeElementAt(i);
                        auxSprites.removeElementAt(i);
                        bulletSpeeds.removeElementAt(i);
                        game.layers.remove(enemy);
                        i--;
                    }
                }
                break;

                case 18: {
                    switch (dir) {
                        case 1: {
                            enemy.move(-13, 6);
                        }//end case 1
                        break;
                        case 3: {
                            enemy.move(13, 6);
                        }//end case 3
                        break;
                        case 7: {
                            enemy.move(-6, 13);
                        }//end case 7
                        break;
                        case 9: {
                            enemy.move(6, 13);
                        }//end case 9
                        break;
                        case 4: {
                            enemy.move(-10, 10);
                        }
                        break;
                        case 6: {
                            enemy.move(10, 10);
                        }
                        break;
                    }

                    if (enemy.collidesWith(game.player.hitbox, true)
                            && game.player.hitTimer == 0) {
                        game.player.health--;
                        game.player.hitTimer = 1;
                    }
                    if (((enemy.getX() + 50 < game.cameraX) || (enemy.getX() - 50 > game.cameraX + game.screenWidth))
                            || (enemy.getY() - 50 > game.cameraY + game.screenHeight)) {
                        sprites.removeElementAt(i);
                        auxSprites.removeElementAt(i);
                        bulletSpeeds.removeElementAt(i);
                        game.layers.remove(enemy);
                        i--;
                    }
                }
                break;

                case 19: {
                    switch (dir) {
                        // In behaviour 19, dir is an angle index, not a keypad direction. Raising
                        // it turns the path from straight left (0: -10,0) to straight up (9:
                        // 0,-10). Indexes 2, 4, 5 and 7 alternate between two steps to get
                        // in-between averages. For example, 4 averages (-8,-7) and 7 averages
                        // (-3.5,-9.5).
                        case 0: {
                            enemy.move(-10, 0);
                        }
                        break;
                        case 1: {
                            enemy.move(-10, -2);
                        }//end case 1
                        break;
                        case 3: {
                            enemy.move(-9, -5);
                        }//end case 3
                        break;
                        case 9: {
                            enemy.move(0, -10);
                        }//end case 9
                        break;
                        case 4: {
                            // alternate between two steps to fake an in-between angle
                            if (check == 0) {
                                enemy.move(-8, -6);
                                check = 1;
                            } else {
                                enemy.move(-8, -8);
                                check = 0;
                            }
                            // The toggle is written back so the alternation carries over to the
                            // next update. Any stored value other than 0 takes the else branch and
                            // resets to 0.
                            bulletSpeeds.setElementAt(Integer.valueOf("" + check), i);
                        }
                        break;
                        case 6: {
                            enemy.move(-5, -9);
                        }
                        break;
                        case 2: {
                            if (check == 0) {
                                enemy.move(-10, -3);
                                check = 1;
                            } else {
                                enemy.move(-9, -4);
                                check = 0;
                            }
                            bulletSpeeds.setElementAt(Integer.valueOf("" + check), i);
                        }
                        break;
                        case 8: {
                            enemy.move(-2, -10);
                        }
                        break;
                        case 5: {
                            if (check == 0) {
                                enemy.move(-6, -8);
                                check = 1;
                            } else {
                                enemy.move(-8, -8);
                                check = 0;
                            }
                            bulletSpeeds.setElementAt(Integer.valueOf("" + check), i);
                        }
                        break;
                        case 7: {
                            if (check == 0) {
                                enemy.move(-3, -10);
                                check = 1;
                            } else {
                                enemy.move(-4, -9);
                                check = 0;
                            }
                            bulletSpeeds.setElementAt(Integer.valueOf("" + check), i);
                        }
                        break;
                    }

                    if (enemy.collidesWith(game.player.hitbox, true)
                            && game.player.hitTimer == 0) {
                        game.player.health--;
                        game.player.hitTimer = 1;
                    }
                    // Behaviour 19 only moves left and up, so only those two exits are tested.
                    if (((enemy.getX() + 50 < game.cameraX))
                            || (enemy.getY() + 50 < game.cameraY)) {
                        sprites.removeElementAt(i);
                        auxSprites.removeElementAt(i);
                        bulletSpeeds.removeElementAt(i);
                        game.layers.remove(enemy);
                        i--;
                    }
                }
                break;

                case 20: {
                    if (animationPaused == 0) {
                        enemy.nextFrame();
                    }
                    enemy.move(-15, 0);
                    if (enemy.collidesWith(game.player.hitbox, true)
                            && game.player.hitTimer == 0) {
                        game.player.health--;
                        game.player.hitTimer = 1;
                    }

                    // Behaviour 20 only moves left, so only the left exit is tested.
                    if (((enemy.getX() + 50 < game.cameraX))) {
                        sprites.removeElementAt(i);
                        auxSprites.removeElementAt(i);
                        bulletSpeeds.removeElementAt(i);
                        game.layers.remove(enemy);
                        i--;
                    }
                }
                break;

                case 21: {
                    if (animationPaused == 0) {
                        enemy.nextFrame();
                    }

                    // In behaviour 21, check rises by 2 per update and is the y-step while the
                    // sprite shows frame 0. A negative start arcs up and then down. Example: a
                    // stored -10 gives y-steps of -8, -6, -4, -2 and 0. During those, the x-step
                    // is -11 or -8. After that the x-step is -1. On any other frame the sprite
                    // only rises 2.
                    check += 2;
                    bulletSpeeds.setElementAt(Integer.valueOf("" + check), i);
                    if (enemy.getFrame() == 0) {
                        if (check <= 0) {
                            // Only directions[0] is read, so directions must be set and non-empty
                            // before a behaviour-21 entry is updated.
                            if (directions[0] == -1) {
                                enemy.move(-11, check);
                            } else {
                                enemy.move(-8, check);
                            }
                        } else {
                            enemy.move(-1, check);
                        }
                    } else {
                        enemy.move(0, -2);
                    }
                    // on hitting a wall swap the image and push it back out upwards
                    if (game.player.hitsWall(enemy)) {
                        enemy.setImage(game.canvas.levelController.getXeTang(), 32, 32);
                        // The sprite is pushed up 2 px at a time. The loop ends only once hitsWall
                        // reports no contact.
                        while (game.player.hitsWall(enemy)) {
                            enemy.move(0, -2);
                        }
                    }

                    if (enemy.collidesWith(game.player.hitbox, true)
                            && game.player.hitTimer == 0) {
                        game.player.health--;
                        game.player.hitTimer = 1;
                    }
                    // Behaviour 21 is removed only when its frame reaches 15. Its image therefore
                    // needs at least 16 frames. While animationPaused is nonzero the frame never
                    // changes, so the entry is never removed.
                    if (enemy.getFrame() == 15) {
                        sprites.removeElementAt(i);
                        auxSprites.removeElementAt(i);
                        bulletSpeeds.removeElementAt(i);
                        game.layers.remove(enemy);
                        i--;
                    }
                }
                break;

                case 22: {
                    switch (dir) {
                        case 1: {
                            enemy.move(-9, -3);
                        }//end case 1
                        break;
                        case 3: {
                            enemy.move(9, -3);
                        }//end case 3
                        break;
                        case 7: {
                            enemy.move(-9, 3);
                        }//end case 7
                        break;
                        case 9: {
                            enemy.move(9, 3);
                        }//end case 9
                        break;
                        case 4: {
                            enemy.move(-10, 0);
                        }
                        break;
                        case 6: {
                            enemy.move(10, 0);
                        }
                        break;
                    }
                    // Like behaviour 0, this entry hits the full player sprite rather than the
                    // hitbox.
                    if (enemy.collidesWith(game.player.playerSprite, true)
                            && game.player.hitTimer == 0) {
                        game.player.health--;
                        game.player.hitTimer = 1;
                    }
                    // The margin is 20 px on the left and none on the right.
                    if (((enemy.getX() + 20 < game.cameraX) || (enemy.getX() > game.cameraX + game.screenWidth))) {
                        sprites.removeElementAt(i);
                        auxSprites.removeElementAt(i);
                        bulletSpeeds.removeElementAt(i);
                        game.layers.remove(enemy);
                        i--;
                    }
                }
                break;

                case 23:
                    switch (dir) {
                        case 7: {
                            enemy.move(-3, 10);
                        }//end case 7
                        break;
                        case 9: {
                            enemy.move(3, 10);
                        }//end case 9
                        break;
                        case 8: {
                            enemy.move(0, 11);
                        }
                        break;
                    }

                    if (enemy.collidesWith(game.player.hitbox, true)
                            && game.player.hitTimer == 0) {
                        game.player.health--;
                        game.player.hitTimer = 1;
                    }
                    // Behaviour 23 is removed only when it hits a wall, never for leaving the
                    // screen. A dir other than 7, 8 or 9 leaves it standing still.
                    if (game.player.hitsWall(enemy)) {
                        sprites.removeElementAt(i);
                        auxSprites.removeElementAt(i);
                        bulletSpeeds.removeElementAt(i);
                        game.layers.remove(enemy);
                        i--;
                    }
                    break;

                case 24: {
                    switch (dir) {
                        case 4: {
                            enemy.move(-15, 0);
                        }
                        break;
                        case 6: {
                            enemy.move(15, 0);
                        }
                        break;

                    }

                    // Full-sprite contact, as in behaviours 0 and 22.
                    if (enemy.collidesWith(game.player.playerSprite, true)
                            && game.player.hitTimer == 0) {
                        game.player.health--;
                        game.player.hitTimer = 1;
                    }
                    // The left test uses the sprite's width, so the entry is removed only once it
                    // is fully past the left edge.
                    if (((enemy.getX() + enemy.getWidth() < game.cameraX) || (enemy.getX() > game.cameraX + game.screenWidth))) {
                        sprites.removeElementAt(i);
                        auxSprites.removeElementAt(i);
                        bulletSpeeds.removeElementAt(i);
                        game.layers.remove(enemy);
                        i--;
                    }
                }
                break;

                case 25: {
                    if (animationPaused == 0) {
                        enemy.nextFrame();
                    }
                    // Behaviour 25 stores its velocity across both lists: check from bulletSpeeds
                    // is the x-step and dir is the y-step. Example: code 253 with bulletSpeeds -6
                    // moves 6 left and 3 down each update. The y-step can only be 0 to 9, so these
                    // never move upward.
                    enemy.move(check, dir);
                    if (enemy.collidesWith(game.player.playerSprite, true)
                            && game.player.hitTimer == 0) {
                        game.player.health--;
                        game.player.hitTimer = 1;
                    }

                    // The entry is kept while its top-left corner is inside the camera rectangle,
                    // extended 20 px to the left and above. This break leaves only the switch, and
                    // the loop continues with the next entry.
                    if (((enemy.getX() + 20 >= game.cameraX) && (enemy.getX() <= game.cameraX + game.screenWidth)) && ((enemy.getY() + 20 >= game.cameraY) && (enemy.getY() <= game.cameraY + game.screenHeight))) {
                        break;
                    }
                    sprites.removeElementAt(i);
                    auxSprites.removeElementAt(i);
                    bulletSpeeds.removeElementAt(i);
                    game.layers.remove(enemy);
                    i--;
                }
                break;

            }

        }//end for loop
    }
}
