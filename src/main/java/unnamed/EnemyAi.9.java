package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.game.Sprite;

public final class EnemyAi {
    public GameScreen screen;
    // per-enemy template data: [1] is the kind, [4] the horizontal speed
    public int[][] enemyData;
    /**
     * Bullets, bulletTypes and bulletTimers are parallel. Every shot adds one element to each, in
     * the same order, so index k in all three describes the same shot.
     */
    public Vector bullets = new Vector();
    public Vector bulletTypes = new Vector();
    public Vector bulletTimers = new Vector();
    public Vector bossParts = new Vector();
    public Vector bossPartValues = new Vector();
    public int[] health;
    public int[] states;
    public int[] directions;
    public int[] verticalStates;
    private int[] timers;
    public int[] itemFlags;
    public int frameTick = 0;

    private void updateGunner(Sprite sprite, int i) {
        switch (states[i]) {
            case 0:
                if (timers[i] == 0) {
                    verticalStates[i] = -1;
                    sprite.setFrameSequence(new int[]{2, 3});
                }
                timers[i]++;
                // Animation advances only on updates where frameTick is 0, so frames change more
                // slowly than the update rate.
                if (frameTick == 0) {
                    sprite.nextFrame();
                }
                // Damage applies only while hurtFlag is 0. Setting it blocks further damage from
                // this check until it is cleared.
                if (sprite.collidesWith(screen.player.sprite, true) && screen.player.hurtFlag == 0) {
                    screen.player.hurtFlag = 1;
                    screen.player.health--;
                }
                if (sprite.getX() + 14 > screen.player.sprite.getX()) {
                    if (directions[i] == 1) {
                        directions[i] = -1;
                        // Transform 0 is Sprite.TRANS_NONE and 2 is TRANS_MIRROR. The 48-pixel
                        // moves on each flip are equal and opposite, so flipping back and forth
                        // leaves the sprite where it started.
                        sprite.setTransform(0);
                        sprite.move(-48, 0);
                    }
                } else if (directions[i] == -1) {
                    directions[i] = 1;
                    sprite.setTransform(2);
                    sprite.move(48, 0);
                }
                if (sprite.getY() + 6 > screen.player.sprite.getY()) {
                    if (verticalStates[i] == 1) {
                        verticalStates[i] = -1;
                        sprite.setFrameSequence(new int[]{0, 1});
                    }
                } else if (verticalStates[i] == -1) {
                    verticalStates[i] = 1;
                    sprite.setFrameSequence(new int[]{2, 3});
                }
                // The timer is reset to 0 and state 3 increments it first, so the first shot
                // leaves on the very next update.
                if (timers[i] == 50) {
                    states[i] = 3;
                    timers[i] = 0;
                    sprite.setFrame(0);
                    return;
                }
                break;
            case 3:
                timers[i]++;
                if (frameTick == 0) {
                    sprite.nextFrame();
                }
                // fires a shot on ticks 1, 5 and 9
                if (timers[i] != 1 && timers[i] != 9 && timers[i] != 5) {
                    if (timers[i] == 55) {
                        states[i] = 0;
                        // Restarting at 1 rather than 0 skips the one-time setup at the top of
                        // state 0 on later cycles.
                        timers[i] = 1;
                    }
                } else {
                    Sprite bullet = new Sprite(screen.midlet.images.getSmallBulletImage(), 20, 20);
                    bullets.addElement(bullet);
                    if (directions[i] == -1) {
                        if (verticalStates[i] == 1) {
                            bulletTypes.addElement(Integer.valueOf("157"));
                        } else {
                            bulletTypes.addElement(Integer.valueOf("151"));
                        }
                        bulletTimers.addElement(Integer.valueOf("0"));
                        // The spawn x differs by facing: 15 when facing left, 13 when mirrored.
                        bullet.setPosition(sprite.getX() + 15, sprite.getY() + 20);
                    } else {
                        if (verticalStates[i] == 1) {
                            bulletTypes.addElement(Integer.valueOf("159"));
                        } else {
                            bulletTypes.addElement(Integer.valueOf("153"));
                        }
                        bulletTimers.addElement(Integer.valueOf("0"));
                        bullet.setTransform(2);
                        bullet.setPosition(sprite.getX() + 13, sprite.getY() + 20);
                    }
                    // In a LayerManager lower indexes draw on top, so index 2 places the shot
                    // behind the first two layers.
                    screen.layers.insert(bullet, 2);
                }
                if (timers[i] > 9) {
                    if (sprite.getY() + 6 > screen.player.sprite.getY()) {
                        if (verticalStates[i] == 1) {
                            verticalStates[i] = -1;
                            sprite.setFrameSequence(new int[]{0, 1});
                            return;
                        }
                        break;
                    }
                    if (verticalStates[i] == -1) {
                        verticalStates[i] = 1;
                        sprite.setFrameSequence(new int[]{2, 3});
                    }
                }
                break;
            default:
                break;
        }
    }

    private void updateAimingShooter(Sprite sprite, int i) {
        switch (states[i]) {
            case 0:
                // State 0 only sets up the animation. Movement and firing start on the next
                // update.
                sprite.setFrameSequence(new int[]{0, 1});
                states[i] = 1;
                return;
            case 1:
                timers[i]++;
                if (frameTick == 0) {
                    sprite.nextFrame();
                }
                if (sprite.getX() + 17 > screen.player.sprite.getX()) {
                    if (directions[i] == 1) {
                        directions[i] = -1;
                        sprite.setTransform(0);
                        sprite.move(-55, 0);
                    }
                } else if (directions[i] == -1) {
                    directions[i] = 1;
                    sprite.setTransform(2);
                    sprite.move(55, 0);
                }
                // Each tick has a 1 in 20 chance to fire early, and tick 50 fires regardless.
                if (screen.random.nextInt(20) != 0 && timers[i] != 50) {
                    break;
                }
                states[i] = 3;
                timers[i] = 0;
                return;
            case 3:
                timers[i]++;
                // Aim is taken once, on the first tick of the state, and the chosen frame is held
                // until tick 9.
                if (timers[i] == 1) {
                    float dx = Math.abs(sprite.getX() + 12 - screen.player.sprite.getX());
                    float dy;
                    // A dy of 0 is handled on its own because dx / dy would be infinite, or NaN
                    // when dx is also 0, and NaN fails both slope tests below.
                    if ((dy = Math.abs(sprite.getY() + 30 - screen.player.sprite.getY())) == 0.0F) {
                        Sprite shot = new Sprite(screen.midlet.images.getShotImage());
                        bullets.addElement(shot);
                        if (directions[i] == 1) {
                            bulletTypes.addElement(Integer.valueOf("166"));
                            sprite.setFrameSequence(new int[]{3});
                        } else {
                            bulletTypes.addElement(Integer.valueOf("164"));
                            sprite.setFrameSequence(new int[]{3});
                        }
                        shot.setPosition(sprite.getX() + 22, sprite.getY() + 12);
                        bulletTimers.addElement(Integer.valueOf("0"));
                        screen.layers.insert(shot, 3);
                        break;
                    }
                    Sprite shot = new Sprite(screen.midlet.images.getShotImage());
                    bullets.addElement(shot);
                    // pick vertical, horizontal or diagonal shot from the slope to the player
                    if (dx / dy < 0.57735F) {
                        if (sprite.getY() + 30 < screen.player.sprite.getY()) {
                            bulletTypes.addElement(Integer.valueOf("168"));
                            sprite.setFrameSequence(new int[]{2});
                        } else {
                            bulletTypes.addElement(Integer.valueOf("162"));
                            sprite.setFrameSequence(new int[]{4});
                        }
                    } else if (dx / dy > 2.0F) {
                        if (directions[i] == 1) {
                            bulletTypes.addElement(Integer.valueOf("166"));
                            sprite.setFrameSequence(new int[]{3});
                        } else {
                            bulletTypes.addElement(Integer.valueOf("164"));
                            sprite.setFrameSequence(new int[]{3});
                        }
                    } else if (directions[i] == 1) {
                        if (sprite.getY() + 30 > screen.player.sprite.getY()) {
                            bulletTypes.addElement(Integer.valueOf("163"));
                            sprite.setFrameSequence(new int[]{4});
                        } else {
                            bulletTypes.addElement(Integer.valueOf("169"));
                            sprite.setFrameSequence(new int[]{2});
                        }
                    } else if (sprite.getY() + 30 > screen.player.sprite.getY()) {
                        bulletTypes.addElement(Integer.valueOf("161"));
                        sprite.setFrameSequence(new int[]{4});
                    } else {
                        bulletTypes.addElement(Integer.valueOf("167"));
                        sprite.setFrameSequence(new int[]{2});
                    }
                    shot.setPosition(sprite.getX() + 22, sprite.getY() + 12);
                    bulletTimers.addElement(Integer.valueOf("0"));
                    screen.layers.insert(shot, 3);
                    return;
                }
                // The timer is not reset on return to state 1, so the forced shot at tick 50 comes
                // 41 ticks later unless the 1-in-20 roll fires first.
                if (timers[i] == 9) {
                    states[i] = 1;
                    sprite.setFrameSequence(new int[]{0, 1});
                }
                break;
            default:
                break;
        }
    }

    private void updateCrusher(Sprite sprite, int i) {
        switch (states[i]) {
            case 0:
                sprite.setFrameSequence(new int[]{0, 1});
                states[i] = 1;
                // large bonus keeps the enemy from dying while idle
                health[i] += 2000;
                return;
            case 1:
                timers[i]++;
                if (frameTick == 0) {
                    sprite.nextFrame();
                }
                // The crusher turns right only once the player is more than 50 pixels past its x,
                // and turns left once the player is within 10. Between the two it keeps its
                // facing.
                if (sprite.getX() + 50 < screen.player.sprite.getX()) {
                    if (directions[i] == -1) {
                        directions[i] = 1;
                        sprite.setTransform(2);
                        sprite.move(100, 0);
                    }
                } else if (sprite.getX() + 10 > screen.player.sprite.getX() && directions[i] == 1) {
                    directions[i] = -1;
                    sprite.setTransform(0);
                    sprite.move(-100, 0);
                }
                // The 2000 added on entering state 1 is taken off here and given back when state 3
                // ends, so the bonus holds only while idle. The adds and subtracts must stay
                // paired.
                if (timers[i] == 40) {
                    timers[i] = 0;
                    states[i] = 3;
                    health[i] -= 2000;
                    sprite.setFrameSequence(new int[]{1, 2});
                    return;
                }
                break;
            case 3:
                timers[i]++;
                if (frameTick == 0) {
                    sprite.nextFrame();
                }
                if (sprite.getX() + 50 < screen.player.sprite.getX()) {
                    if (directions[i] == -1) {
                        directions[i] = 1;
                        sprite.setTransform(2);
                        sprite.move(100, 0);
                    }
                } else if (sprite.getX() + 10 > screen.player.sprite.getX() && directions[i] == 1) {
                    directions[i] = -1;
                    sprite.setTransform(0);
                    sprite.move(-100, 0);
                }
                // full-width rectangle for hurting the player, then back to the half hitbox
                sprite.defineCollisionRectangle(0, 0, 74, 40);
                if (sprite.collidesWith(screen.player.sprite, true) && screen.player.hurtFlag == 0) {
                    screen.player.hurtFlag = 1;
                    screen.player.health--;
                }
                sprite.defineCollisionRectangle(37, 0, 37, 40);
                if (timers[i] == 120) {
                    states[i] = 1;
                    sprite.setFrameSequence(new int[]{0, 1});
                    timers[i] = 0;
                    health[i] += 2000;
                }
                break;
            default:
                break;
        }
    }

    private void updateBoss(Sprite sprite, int i) {
        // Contact damage is checked on every update, whatever the state.
        if (sprite.collidesWith(screen.player.sprite, true) && screen.player.hurtFlag == 0) {
            screen.player.health--;
            screen.player.hurtFlag = 1;
        }
        switch (states[i]) {
            case 0:
                // The intro only advances while scriptState is 0.
                if (screen.scriptState == 0) {
                    timers[i]++;
                    if (timers[i] == 1) {
                        Sprite foot = new Sprite(screen.midlet.images.getBossFootImage(), 30, 50);
                        screen.layers.append(foot);
                        foot.setPosition(sprite.getX() + 20, sprite.getY() + 20);
                        bossParts.addElement(foot);
                        bossPartValues.addElement(Integer.valueOf("10000"));
                        // This raises health for the intro. It is taken back off when the rise
                        // animation reaches frame 7.
                        health[i] += 2000;
                        return;
                    }
                    // Intro timeline: tick 1 adds the foot and tick 100 shows the boss. Ticks 101
                    // to 159 animate, and tick 160 switches to the rise image. After that a frame
                    // advances every 6 ticks until frame 7.
                    if (timers[i] >= 100) {
                        if (timers[i] == 100) {
                            sprite.setVisible(true);
                            return;
                        }
                        if (timers[i] < 160) {
                            if (frameTick == 0) {
                                sprite.nextFrame();
                                return;
                            }
                            break;
                        }
                        if (timers[i] == 160) {
                            sprite.setImage(screen.midlet.images.getBossRiseImage(), 70, 70);
                            return;
                        }
                        if (timers[i] % 6 == 0) {
                            sprite.nextFrame();
                        }
                        if (sprite.getFrame() == 7) {
                            sprite.setImage(screen.midlet.images.getBossIdleImage(), 70, 70);
                            health[i] -= 2000;
                            states[i] = 4;
                            directions[i] = -1;
                            timers[i] = 0;
                            verticalStates[i] = 2;
                            return;
                        }
                    }
                }
                break;
            case 1:
                {
                    // walking towards the target x stored in the timer slot
                    Sprite foot = (Sprite) bossParts.elementAt(2);
                    if (frameTick == 0) {
                        sprite.nextFrame();
                    }
                    // 0 means standing. Any other value grows by 1 per tick as the falling speed.
                    if (verticalStates[i] != 0) {
                        verticalStates[i]++;
                    }
                    // This is checked before this tick's move, so the boss still takes one more
                    // step on the tick it arrives.
                    if (directions[i] == 1 && sprite.getX() + 60 > timers[i] || directions[i] == -1 && sprite.getX() + 10 < timers[i]) {
                        states[i] = 3;
                        timers[i] = 0;
                        sprite.setImage(screen.midlet.images.getBossLandImage(), 70, 70);
                    }
                    // Foot and body always move by the same amounts, so their offset stays fixed.
                    foot.move(enemyData[i][4] * directions[i], verticalStates[i]);
                    sprite.move(enemyData[i][4] * directions[i], verticalStates[i]);
                    if (screen.player.hitsGround(foot)) {
                        while (screen.player.hitsGround(foot)) {
                            foot.move(0, -1);
                            sprite.move(0, -1);
                        }
                        verticalStates[i] = 0;
                    }
                    // This probes 10 pixels below the foot and then moves back. The two moves must
                    // stay paired or the boss drifts down. Finding no ground starts a fall.
                    if (verticalStates[i] == 0) {
                        foot.move(0, 10);
                        sprite.move(0, 10);
                        if (!screen.player.hitsGround(foot)) {
                            verticalStates[i] = 1;
                        }
                        foot.move(0, -10);
                        sprite.move(0, -10);
                    }
                    if (states[i] == 3) {
                        // This pushes the boss 35 pixels down and then backs it up one pixel at a
                        // time, snapping the foot onto the ground beneath it.
                        foot.move(0, 35);
                        sprite.move(0, 35);
                        while (screen.player.hitsGround(foot)) {
                            foot.move(0, -1);
                            sprite.move(0, -1);
                        }
                    }
                    break;
                }
            case 2:
                {
                    // jump: vertical speed grows by 2 each tick
                    Sprite foot = (Sprite) bossParts.elementAt(2);
                    timers[i]++;
                    verticalStates[i] += 2;
                    if (timers[i] % 3 == 0) {
                        switch (sprite.getFrame()) {
                            case 1:
                            case 2:
                                sprite.nextFrame();
                                sprite.setFrame(1);
                                break;
                            case 3:
                                sprite.setFrame(1);
                                break;
                            default:
                                break;
                        }
                    }
                    // Starting from -26 and adding 2 per tick, the speed reaches -10 on tick 8 and
                    // -2 on tick 12, so the pellets fire just before the top of the jump.
                    if (verticalStates[i] == -10) {
                        sprite.setFrame(0);
                    }
                    if (verticalStates[i] == -2) {
                        sprite.setFrame(1);
                        Sprite pellet1 = new Sprite(screen.midlet.images.getPelletImage(), 11, 11);
                        Sprite pellet2 = new Sprite(screen.midlet.images.getPelletImage(), 11, 11);
                        Sprite pellet3 = new Sprite(screen.midlet.images.getPelletImage(), 11, 11);
                        bullets.addElement(pellet1);
                        bullets.addElement(pellet2);
                        bullets.addElement(pellet3);
                        bulletTypes.addElement(Integer.valueOf("237"));
                        bulletTypes.addElement(Integer.valueOf("238"));
                        bulletTypes.addElement(Integer.valueOf("239"));
                        bulletTimers.addElement(Integer.valueOf("0"));
                        bulletTimers.addElement(Integer.valueOf("0"));
                        bulletTimers.addElement(Integer.valueOf("0"));
                        pellet1.setPosition(sprite.getX() + 35, sprite.getY() + 50);
                        pellet2.setPosition(sprite.getX() + 35, sprite.getY() + 50);
                        pellet3.setPosition(sprite.getX() + 35, sprite.getY() + 50);
                        screen.layers.insert(pellet1, 3);
                        screen.layers.insert(pellet2, 3);
                        screen.layers.insert(pellet3, 3);
                    }
                    foot.move(directions[i] * enemyData[i][4], verticalStates[i]);
                    sprite.move(directions[i] * enemyData[i][4], verticalStates[i]);
                    // stay within the visible screen
                    if (directions[i] == 1 && sprite.getX() + 60 > screen.cameraX + screen.screenWidth) {
                        foot.move(-enemyData[i][4], 0);
                        sprite.move(-enemyData[i][4], 0);
                    }
                    if (directions[i] == -1 && sprite.getX() + 10 < screen.cameraX) {
                        foot.move(enemyData[i][4], 0);
                        sprite.move(enemyData[i][4], 0);
                    }
                    // The verticalStates >= 0 test ignores ground contact while the boss is still
                    // rising, so it only lands on the way down.
                    if (screen.player.hitsGround(foot) && verticalStates[i] >= 0) {
                        timers[i] = 0;
                        states[i] = 5;
                        verticalStates[i] = 2;
                        sprite.setFrame(0);
                        while (screen.player.hitsGround(foot)) {
                            foot.move(0, -1);
                            sprite.move(0, -1);
                        }
                    }
                    break;
                }
            case 3:
                timers[i]++;
                if (timers[i] % 4 == 0 && timers[i] < 12) {
                    sprite.nextFrame();
                }
                if (timers[i] == 16) {
                    states[i] = 4;
                    verticalStates[i] = 3;
                    sprite.setImage(screen.midlet.images.getBossIdleImage(), 70, 70);
                    // the lower the health, the shorter the pause
                    if (health[i] > 100) {
                        // State 4 acts at tick 40, so starting at -40 gives an 80-tick pause, 10
                        // gives 30 ticks and 30 gives 10.
                        timers[i] = -40;
                        return;
                    }
                    if (health[i] > 50) {
                        timers[i] = 10;
                        return;
                    }
                    timers[i] = 30;
                    return;
                }
                break;
            case 4:
                timers[i]++;
                if (frameTick == 0) {
                    sprite.nextFrame();
                }
                if (sprite.getX() + 15 > screen.player.sprite.getX() && directions[i] == 1) {
                    directions[i] = -1;
                    sprite.setTransform(0);
                    sprite.move(-70, 0);
                }
                if (sprite.getX() + 35 < screen.player.sprite.getX() && directions[i] == -1) {
                    directions[i] = 1;
                    sprite.setTransform(2);
                    sprite.move(70, 0);
                }
                // verticalStates picks the next move here: 2 means walk, anything else means jump.
                // Landing from a walk sets 3 and landing from a jump sets 2, so the boss
                // alternates walking and jumping.
                if (timers[i] == 40) {
                    if (verticalStates[i] == 2) {
                        states[i] = 1;
                        verticalStates[i] = 0;
                        // Player x plus 10 becomes the walk target that state 1 reads.
                        timers[i] = screen.player.sprite.getX() + 10;
                        sprite.setImage(screen.midlet.images.getBossWalkImage(), 70, 70);
                        return;
                    }
                    states[i] = 2;
                    timers[i] = 0;
                    // The jump begins with an upward speed of -26, which state 2 raises by 2 each
                    // tick.
                    verticalStates[i] = -26;
                    sprite.setImage(screen.midlet.images.getBossJumpImage(), 70, 70);
                    sprite.nextFrame();
                    return;
                }
                break;
            case 5:
                timers[i]++;
                // Blast timeline: tick 10 turns the boss and sets the blast image. Ticks 14 and 22
                // advance frames, tick 18 fires the beam and tick 30 returns to idle.
                if (timers[i] >= 10) {
                    if (timers[i] == 10) {
                        if (sprite.getX() + 15 > screen.player.sprite.getX() && directions[i] == 1) {
                            directions[i] = -1;
                            sprite.setTransform(0);
                            sprite.move(-70, 0);
                        }
                        if (sprite.getX() + 35 < screen.player.sprite.getX() && directions[i] == -1) {
                            directions[i] = 1;
                            sprite.setTransform(2);
                            sprite.move(70, 0);
                        }
                        sprite.setImage(screen.midlet.images.getBossBlastImage(), 70, 70);
                        return;
                    }
                    if (timers[i] == 14) {
                        sprite.nextFrame();
                        return;
                    }
                    if (timers[i] == 18) {
                        sprite.nextFrame();
                        Sprite beam = new Sprite(screen.midlet.images.getBeamImage(), 110, 30);
                        bullets.addElement(beam);
                        if (directions[i] == -1) {
                            bulletTypes.addElement(Integer.valueOf("244"));
                            bulletTimers.addElement(Integer.valueOf("0"));
                            beam.setPosition(sprite.getX() + 35, sprite.getY() + 35);
                        } else {
                            beam.setTransform(2);
                            bulletTypes.addElement(Integer.valueOf("246"));
                            bulletTimers.addElement(Integer.valueOf("0"));
                            beam.setPosition(sprite.getX() + 35, sprite.getY() + 35);
                        }
                        screen.layers.insert(beam, 3);
                        return;
                    }
                    if (timers[i] == 22) {
                        sprite.nextFrame();
                        return;
                    }
                    if (timers[i] == 30) {
                        states[i] = 4;
                        // This uses the same pause scale as after a walk landing: 0 waits 40
                        // ticks, 20 waits 20 and 30 waits 10.
                        if (health[i] > 100) {
                            timers[i] = 0;
                        } else if (health[i] > 50) {
                            timers[i] = 20;
                        } else {
                            timers[i] = 30;
                        }
                        sprite.setImage(screen.midlet.images.getBossIdleImage(), 70, 70);
                    }
                }
                break;
            default:
                break;
        }
    }

    private void updateItem(Sprite sprite, int i) {
        switch (states[i]) {
            case 0:
                // carrier destroyed: show the pickup frame for its kind
                if (health[i] < 100 && itemFlags[i] == 1) {
                    switch (enemyData[i][1]) {
                        case 50:
                        case 51:
                            sprite.setFrame(3);
                            break;
                        case 52:
                            sprite.setFrame(4);
                            break;
                        case 53:
                            sprite.setFrame(5);
                            break;
                        case 54:
                            sprite.setFrame(2);
                            break;
                        case 55:
                            sprite.setFrame(1);
                            break;
                        default:
                            break;
                    }
                    // Health is lifted to 2000 while the revealed item waits to be picked up.
                    health[i] = 2000;
                    states[i] = 3;
                    return;
                }
                break;
            case 3:
                if (sprite.collidesWith(screen.player.sprite, true)) {
                    switch (enemyData[i][1]) {
                        case 50:
                            screen.player.specialAmmo = 50;
                            screen.player.specialType = 1;
                            break;
                        case 51:
                            screen.player.specialAmmo = 50;
                            screen.player.specialType = 2;
                            break;
                        case 52:
                            screen.player.gunType = 3;
                            screen.player.gunLevel = 0;
                            break;
                        case 53:
                            screen.player.powerTimer = 20;
                            break;
                        case 54:
                            screen.player.gunType = 0;
                            screen.player.gunLevel++;
                            // The level is capped at 5, so picking up this item at level 5 keeps
                            // it at 5.
                            if (screen.player.gunLevel > 5) {
                                screen.player.gunLevel = 5;
                            }
                            break;
                        case 55:
                            screen.player.health += 10;
                            // Health is capped at 45. For example, 40 plus 10 gives 50, which is
                            // cut back to 45.
                            if (screen.player.health > 45) {
                                screen.player.health = 45;
                            }
                            break;
                        default:
                            break;
                    }
                    health[i] = -20;
                }
                break;
            default:
                break;
        }
    }
}
