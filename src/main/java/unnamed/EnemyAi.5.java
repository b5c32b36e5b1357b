package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.game.Sprite;

/**
 * Runs per-tick state machines for two enemy kinds. Every per-enemy array and stats row is indexed
 * by the same enemy index i, and each state gives its own meaning to timers and velocities.
 */
public final class EnemyAi {

    public GameScreen game;

    /**
     * Per-enemy parameters: column 4 is the horizontal speed, column 6 a y limit used while falling.
     */
    public int[][] stats;

    /*--- Sprite Lists ---*/
    public Vector list = new Vector();
    /**
     * sprites, auxSprites and bulletSpeeds grow together, one element each per shot, so index k
     * names the same projectile in all three. hazards and bodyOffsets pair up the same way per
     * splash.
     */
    public Vector sprites = new Vector();    // projectile sprites
    public Vector auxSprites = new Vector(); // type code per projectile
    public Vector bulletSpeeds = new Vector(); // per-projectile value, starts at 0
    public Vector hazards = new Vector();    // splash sprites
    public Vector bodyOffsets = new Vector();// per-splash value, starts at 0
    /*--- Parallel State Arrays ---*/
    public int[] states;                     // behaviour state per enemy
    public int[] directions;                 // facing/motion direction: -1=left, 1=right
    private int[] velocities;                // vertical speed or dash direction, depending on state
    private int[] timers;                    // frame counter / attack timer per enemy

    /**
     * Animation frames advance only while this is zero.
     */
    public int animationPaused = 0;

    private void updateGroundEnemy(Sprite body, int i) {
        // Contact damage is applied before the state logic and only while hitTimer is 0, so a
        // lasting overlap costs one health point until hitTimer returns to 0.
        if (body.collidesWith(this.game.player.hitbox, true) && this.game.player.hitTimer == 0) {
            this.game.player.hitTimer = 1;
            Player player2 = this.game.player;
            player2.health--;
        }
        switch (this.states[i]) {
            // Stand on the ground facing the player; after 40 ticks switch to the attack
            case 0:
                this.timers[i]++;
                if (body.isVisible()) {
                    // Probes 1 px down. With no ground there, the body drops 20 px and climbs back
                    // until clear, so it settles onto ground within reach or keeps falling 20 px
                    // per tick.
                    body.move(0, 1);
                    if (this.game.player.hitsWall(body)) {
                        body.move(0, -1);
                    } else {
                        body.move(0, 20);
                        while (this.game.player.hitsWall(body)) {
                            body.move(0, -1);
                        }
                    }
                }
                // Facing changes only when the direction differs. Each transform change goes with
                // a 75 px shift, and repeating or dropping the shift would offset the body 75 px
                // per turn.
                if (body.getX() + 34 < this.game.player.hitbox.getX()) {
                    if (this.directions[i] == -1) {
                        this.directions[i] = 1;
                        body.setTransform(2);
                        body.move(75, 0);
                    }
                } else if (this.directions[i] == 1) {
                    this.directions[i] = -1;
                    body.setTransform(0);
                    body.move(-75, 0);
                }
                if (this.timers[i] == 40) {
                    this.states[i] = 3;
                    this.timers[i] = 0;
                    body.setFrame(1);
                    return;
                }
                return;
            // Rise while following the player's x; near the top of the view start hovering
            case 1:
                if (body.getX() + 34 < this.game.player.hitbox.getX()) {
                    if (this.directions[i] == -1) {
                        this.directions[i] = 1;
                        body.setTransform(2);
                        body.move(75, 0);
                    }
                } else if (this.directions[i] == 1) {
                    this.directions[i] = -1;
                    body.setTransform(0);
                    body.move(-75, 0);
                }
                if (this.animationPaused == 0) {
                    // Alternates frames 2 and 3: from 2, (3 % 2) + 2 = 3; from 3, (4 % 2) + 2 = 2.
                    // The same pattern with + 4 alternates 4 and 5.
                    body.setFrame(((body.getFrame() + 1) % 2) + 2);
                }
                if (body.getY() - 35 < this.game.cameraY) {
                    this.states[i] = 4;
                    this.timers[i] = 0;
                    body.setFrame(4);
                    // Reached hover height inside a wall: up to 10 steps of 3 px right are tried.
                    // Only if all 30 px fail is the shift undone and the same tried to the left.
                    if (this.game.player.hitsWall(body)) {
                        int j = 0;
                        while (j < 10) {
                            body.move(3, 0);
                            if (!this.game.player.hitsWall(body)) {
                                break;
                            } else {
                                j++;
                            }
                        }
                    }
                    if (this.game.player.hitsWall(body)) {
                        body.move(-30, 0);
                        int j2 = 0;
                        while (j2 < 10) {
                            body.move(-3, 0);
                            if (!this.game.player.hitsWall(body)) {
                                break;
                            } else {
                                j2++;
                            }
                        }
                    }
                }
                // Follows the player by a fifth of the horizontal gap per tick (gap 50 gives 10
                // px), truncated toward zero, and cancelled if it enters a wall.
                body.move((this.game.player.hitbox.getX() - body.getX()-34) / 5, 0);
                if (this.game.player.hitsWall(body)) {
                    body.move(-((this.game.player.hitbox.getX() - body.getX()-34) / 5), 0);
                }
                body.move(0, -5);
                return;
            // After 40 ticks dash briefly, then descend ever faster until landing
            case 2:
                this.timers[i]++;
                if (this.timers[i] >= 40) {
                    // Ticks 40 to 44 are a five-tick dash at full speed. The descent then runs at
                    // 2 px, 3 px from tick 60, and 6 px from tick 75, where landing is checked.
                    if (this.timers[i] == 40 || this.timers[i] == 41 || this.timers[i] == 42 || this.timers[i] == 43 || this.timers[i] == 44) {
                        body.move(this.stats[i][4] * this.directions[i], 0);
                        return;
                    }
                    if (this.timers[i] < 60) {
                        if (this.animationPaused == 0) {
                            body.setFrame(((body.getFrame() + 1) % 2) + 2);
                        }
                        body.move((this.stats[i][4] - 2) * this.directions[i], 2);
                        return;
                    } else if (this.timers[i] < 75) {
                        if (this.animationPaused == 0) {
                            body.setFrame(((body.getFrame() + 1) % 2) + 2);
                        }
                        body.move((this.stats[i][4] - 2) * this.directions[i], 3);
                        return;
                    } else {
                        if (this.animationPaused == 0) {
                            body.setFrame(((body.getFrame() + 1) % 2) + 2);
                        }
                        body.move((this.stats[i][4] - 2) * this.directions[i], 6);
                        if (this.game.player.hitsWall(body)) {
                            body.setFrame(0);
                            body.move(0, 10);
                            while (this.game.player.hitsWall(body)) {
                                body.move(0, -1);
                            }
                            this.timers[i] = 0;
                            break;
                        } else {
                            return;
                        }
                    }
                } else {
                    return;
                }
            // Attack sequence: fire three projectiles every 4 ticks below 25, then rise at tick 50
            case 3:
                this.timers[i]++;
                // Fires at ticks 4, 8, ..., 24: six volleys of three, 18 projectiles in all. Each
                // projectile sits 10 px further behind against the facing direction and 2 px
                // lower. Type 21 is used facing left, 23 facing right.
                if (this.timers[i] % 4 == 0 && this.timers[i] < 25) {
                    int j3 = 0;
                    while (j3 < 3) {
                        Sprite s = new Sprite(this.game.canvas.images.getPhitieu(), 11, 11);
                        this.sprites.addElement(s);
                        if (this.directions[i] == -1) {
                            this.auxSprites.addElement(Integer.valueOf("21"));
                            this.bulletSpeeds.addElement(Integer.valueOf("0"));
                            s.setPosition((body.getX() + 25) - ((10 * j3) * this.directions[i]), (body.getY() + 10) + (j3 << 1));
                        } else {
                            this.auxSprites.addElement(Integer.valueOf("23"));
                            this.bulletSpeeds.addElement(Integer.valueOf("0"));
                            s.setPosition((body.getX() + 35) - ((10 * j3) * this.directions[i]), (body.getY() + 10) + (j3 << 1));
                        }
                        this.game.layers.insert(s, 2);
                        j3++;
                    }
                }
                if (this.timers[i] == 50) {
                    this.states[i] = 1;
                    this.timers[i] = 0;
                    body.setFrame(2);
                    body.move(0, -10);
                    return;
                }
                return;
            // Hover and bob; at tick 60 pick a direction and step count toward the player
            case 4:
                this.timers[i]++;
                if (this.animationPaused == 0) {
                    body.setFrame(((body.getFrame() + 1) % 2) + 4);
                }
                // Bobs 3 px down at ticks ending in 0 and back up at ticks ending in 5, each move
                // undone if it enters a wall.
                if (this.timers[i] % 10 == 0) {
                    body.move(0, 3);
                    if (this.game.player.hitsWall(body)) {
                        body.move(0, -3);
                    }
                } else if (this.timers[i] % 10 == 5) {
                    body.move(0, -3);
                    if (this.game.player.hitsWall(body)) {
                        body.move(0, 3);
                    }
                }
                if (this.timers[i] == 60) {
                    if (((body.getX() + 34) - this.game.player.hitbox.getX()) < 0) {
                        this.velocities[i] = 1;
                    } else {
                        this.velocities[i] = -1;
                    }
                    // The swing step count is the horizontal gap in speed units, stretched so the
                    // enemy overshoots the player: 2 or less becomes 6, 3 to 11 is doubled (gap 40
                    // at speed 5 gives 8, then 16), and 12 or more gets 12 added. stats[i][4] must
                    // not be zero or this division throws.
                    int absOffset = Math.abs(((body.getX() + 34) - this.game.player.hitbox.getX()) / this.stats[i][4]);
                    this.timers[i] = absOffset;
                    if (absOffset <= 2) {
                        this.timers[i] = 6;
                    } else if (absOffset >= 12) {
                        int[] iArr2 = this.timers;
                        iArr2[i] = iArr2[i] + 12;
                    } else {
                        int[] iArr3 = this.timers;
                        int i2 = iArr3[i];
                        iArr3[i] = i2 + i2;
                    }
                    this.states[i] = 5;
                    return;
                }
                return;
            // Swing back and forth around the player's x while sinking; once ground is near, land
            case 5:
                if (this.animationPaused == 0) {
                    body.setFrame(((body.getFrame() + 1) % 2) + 4);
                }
                // Probes 30 px below without keeping the move. Ground that close sets the swing
                // direction to 0, which sends this same tick into the landing branch below.
                body.move(0, 30);
                if (this.game.player.hitsWall(body)) {
                    this.velocities[i] = 0;
                }
                body.move(0, -30);
                // In state 5, timers counts the steps left in the current swing and velocities
                // holds its direction. Each step also sinks 2 px, and at zero the count is
                // recomputed from the new gap and the direction flips.
                if (this.velocities[i] == 1) {
                    this.timers[i]--;
                    body.move(this.stats[i][4], 0);
                    if (this.game.player.hitsWall(body)) {
                        body.move(-this.stats[i][4], 0);
                    }
                    body.move(0, 2);
                    if (this.timers[i] == 0) {
                        this.timers[i] = Math.abs(((body.getX() + 34) - this.game.player.hitbox.getX()) / this.stats[i][4]);
                        if (this.timers[i] <= 2) {
                            this.timers[i] = 6;
                        } else if (this.timers[i] >= 12) {
                            int[] iArr4 = this.timers;
                            iArr4[i] = iArr4[i] + 12;
                        } else {
                            int[] iArr5 = this.timers;
                            int i3 = iArr5[i];
                            iArr5[i] = i3 + i3;
                        }
                        this.velocities[i] = -1;
                        return;
                    }
                    return;
                } else if (this.velocities[i] == -1) {
                    this.timers[i]--;
                    body.move(-this.stats[i][4], 0);
                    if (this.game.player.hitsWall(body)) {
                        body.move(this.stats[i][4], 0);
                    }
                    body.move(0, 2);
                    if (this.timers[i] == 0) {
                        this.timers[i] = Math.abs(((body.getX() + 34) - this.game.player.hitbox.getX()) / this.stats[i][4]);
                        if (this.timers[i] <= 2) {
                            this.timers[i] = 6;
                        } else if (this.timers[i] >= 12) {
                            int[] iArr6 = this.timers;
                            iArr6[i] = iArr6[i] + 12;
                        } else {
                            int[] iArr7 = this.timers;
                            int i4 = iArr7[i];
                            iArr7[i] = i4 + i4;
                        }
                        this.velocities[i] = 1;
                        return;
                    }
                    return;
                } else {
                    body.move(0, 5);
                    if (this.game.player.hitsWall(body)) {
                        if (((body.getX() + 34) - this.game.player.hitbox.getX()) < 0) {
                            if (this.directions[i] == -1) {
                                body.setTransform(2);
                                this.directions[i] = 1;
                                body.move(75, 0);
                            }
                        } else if (this.directions[i] == 1) {
                            body.setTransform(0);
                            this.directions[i] = -1;
                            body.move(-75, 0);
                        }
                        body.setFrame(0);
                        body.move(0, 10);
                        int j4 = 0;
                        // Settling is capped at 15 px. A body still embedded then searches up to
                        // 15 px right, and failing that up to 15 px left of its start, each time
                        // dropping 15 px and climbing back onto the ground found.
                        while (true) {
                            if (j4 >= 15) {
                                break;
                            }
                            body.move(0, -1);
                            if (!this.game.player.hitsWall(body)) {
                                break;
                            } else {
                                j4++;
                            }
                        }
                        if (this.game.player.hitsWall(body)) {
                            int j5 = 0;
                            while (j5 < 15) {
                                body.move(1, 0);
                                if (!this.game.player.hitsWall(body)) {
                                    body.move(0, 15);
                                    // Ends within 15 steps, since climbing 15 px returns to the
                                    // spot just found clear.
                                    while (this.game.player.hitsWall(body)) {
                                        body.move(0, -1);
                                    }
                                    break;
                                } else {
                                    j5++;
                                }
                            }
                            if (this.game.player.hitsWall(body)) {
                                // Undoes the 15 px right search before trying left.
                                body.move(-15, 0);
                                int j6 = 0;
                                while (j6 < 15) {
                                    body.move(-1, 0);
                                    if (!this.game.player.hitsWall(body)) {
                                        body.move(0, 15);
                                        while (this.game.player.hitsWall(body)) {
                                            body.move(0, -1);
                                        }
                                        break;
                                    } else {
                                        j6++;
                                    }
                                }
                            }
                        }
                        break;
                    } else {
                        return;
                    }
                }
            default:
                return;
        }
        // Reached only by the break in states 2 and 5 after landing. Every other path returns, so
        // this is the only way back to the ground state.
        this.states[i] = 0;
    }

    /**
     * Cycle: face (0), sweep past the player (1), leap (2), fire (3), fall (4), then leap again.
     * Once past state 1, the body never returns to 0 or 1.
     */
    private void updateAirEnemy(Sprite body, int i) {
        switch (this.states[i]) {
            // Face the player and start the sweep
            case 0:
                if (body.getX() + 14 < this.game.player.hitbox.getX()) {
                    if (this.directions[i] == -1) {
                        body.setTransform(0);
                        body.move(-48, 0);
                        this.directions[i] = 1;
                    }
                } else if (this.directions[i] == 1) {
                    body.setTransform(2);
                    body.move(48, 0);
                    this.directions[i] = -1;
                }
                this.states[i] = 1;
                this.timers[i] = 0;
                return;
            // Horizontal sweep; once past the player, turn around, leap and leave a splash
            case 1:
                body.move(this.stats[i][4] * this.directions[i], 0);
                // True once the body has passed the player by more than 40 px in its travel
                // direction. With the player at x 100, a right-moving body turns above 140 and a
                // left-moving one below 60.
                if ((body.getX() * this.directions[i]) - 40 > this.game.player.hitbox.getX() * this.directions[i]) {
                    body.setFrameSequence(new int[]{2, 3, 4, 5});
                    int[] iArr = this.directions;
                    iArr[i] = -iArr[i];
                    // Starting at -16 and gaining 1 per tick, the leap rises for 15 ticks
                    // (15+14+...+1 = 120 px) before landing checks begin at velocity 0.
                    this.velocities[i] = -16;
                    this.timers[i] = -1;
                    this.states[i] = 2;
                    Sprite splash = new Sprite(this.game.canvas.images.getNuoc(), 48, 48);
                    this.game.layers.insert(splash, 3);
                    splash.setPosition(body.getX(), body.getY());
                    this.hazards.addElement(splash);
                    this.bodyOffsets.addElement(Integer.valueOf("0"));
                    // The collision box shrinks to the 16x16 centre of the 48x48 frame while
                    // airborne and is restored to the full frame on landing.
                    body.defineCollisionRectangle(16, 16, 16, 16);
                    return;
                }
                return;
            // Arc under gravity; on landing switch to state 3
            case 2:
                this.timers[i]++;
                if (this.animationPaused == 0) {
                    body.nextFrame();
                }
                this.velocities[i]++;
                if (this.velocities[i] >= 0 && !this.game.player.hitsWall(body) && !this.game.player.hitsGround(body)) {
                    if (body.isVisible()) {
                        body.move(5 * this.directions[i], 0);
                        if (this.game.player.hitsWall(body) || this.game.player.hitsGround(body)) {
                            body.move(-5 * this.directions[i], 0);
                        }
                        body.move(0, this.velocities[i]);
                        if (this.game.player.hitsWall(body) || this.game.player.hitsGround(body)) {
                            body.setFrameSequence(new int[]{0, 1});
                            body.defineCollisionRectangle(0, 0, 48, 48);
                            // Climbs with no step limit until clear of both wall and ground.
                            while (true) {
                                if (!this.game.player.hitsWall(body) && !this.game.player.hitsGround(body)) {
                                    break;
                                }
                                body.move(0, -1);
                            }
                            this.states[i] = 3;
                            this.timers[i] = 0;
                            return;
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                } else {
                    // While rising, or while already overlapping wall or ground, the body moves
                    // with no collision test.
                    body.move(5 * this.directions[i], this.velocities[i]);
                    return;
                }
            // Face the player, fire at ticks 20, 24 and 28, then start falling (state 4)
            case 3:
                this.timers[i]++;
                if (body.getX() + 14 < this.game.player.hitbox.getX()) {
                    if (this.directions[i] == -1) {
                        body.setTransform(2);
                        body.move(48, 0);
                        this.directions[i] = 1;
                    }
                } else if (this.directions[i] == 1) {
                    body.setTransform(0);
                    body.move(-48, 0);
                    this.directions[i] = -1;
                }
                // Frame 1 on the shots at ticks 20, 24 and 28, frame 0 between them. Type 44 is
                // used facing left, 46 facing right, both from the same offset.
                if (this.timers[i] == 22 || this.timers[i] == 26) {
                    body.setFrame(0);
                } else if (this.timers[i] == 20 || this.timers[i] == 24 || this.timers[i] == 28) {
                    body.setFrame(1);
                    Sprite s = new Sprite(this.game.canvas.images.getPhitieu(), 11, 11);
                    this.sprites.addElement(s);
                    if (this.directions[i] == -1) {
                        this.auxSprites.addElement(Integer.valueOf("44"));
                        this.bulletSpeeds.addElement(Integer.valueOf("0"));
                        s.setPosition(body.getX() + 15, body.getY() + 14);
                    } else {
                        this.auxSprites.addElement(Integer.valueOf("46"));
                        this.bulletSpeeds.addElement(Integer.valueOf("0"));
                        s.setPosition(body.getX() + 15, body.getY() + 14);
                    }
                    this.game.layers.insert(s, 2);
                }
                if (this.timers[i] >= 39) {
                    this.states[i] = 4;
                    body.setFrameSequence(new int[]{2, 3, 4, 5});
                    this.timers[i] = 0;
                    this.velocities[i] = 0;
                    break;
                }
                break;
            // Fall with growing speed; past the y limit leap again with a splash (state 2)
            case 4:
                this.timers[i]++;
                if (this.animationPaused == 0) {
                    body.nextFrame();
                }
                this.velocities[i]++;
                // No collision test while falling. After n ticks the body has dropped n(n+1)/2 px
                // (55 px after 10), and only the stats[i][6] limit ends the fall.
                body.move(0, this.velocities[i]);
                if (body.getY() - 5 > this.stats[i][6]) {
                    this.states[i] = 2;
                    Sprite s2 = new Sprite(this.game.canvas.images.getNuoc(), 48, 48);
                    this.game.layers.insert(s2, 3);
                    // This splash sits 20 px above the body, unlike the sweep splash placed at the
                    // body position.
                    s2.setPosition(body.getX(), body.getY() - 20);
                    this.hazards.addElement(s2);
                    this.bodyOffsets.addElement(Integer.valueOf("0"));
                    body.defineCollisionRectangle(16, 16, 16, 16);
                    this.velocities[i] = -16;
                    return;
                }
                return;
            default:
                return;
        }
    }

}
