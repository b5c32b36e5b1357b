package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.game.Sprite;

public final class EnemyAi {
    final public static int TILE_SIZE = 48;
    
    /**
     * sprites, auxSprites and bulletSpeeds grow together, one entry per bullet; hazards and
     * bodyOffsets grow together, one entry per hazard.
     */
    public Vector sprites = new Vector();
    public Vector auxSprites = new Vector();
    public Vector bulletSpeeds = new Vector();
    public Vector hazards = new Vector();
    public Vector bodyOffsets = new Vector();
    
    /**
     * These per-enemy arrays share the index passed to the update methods.
     */
    public int[] states;
    public int[] health;
    public int[] directions;
    private int[] timers;
    private int[] velocities;
    
    /**
     * A nonzero value stops frame advance only in the branches that check it; flyer states 1 and 2
     * still animate.
     */
    public int animationPaused = 0;
    public int[][] stats;
    public GameScreen game;

    /**
     * This control-point chain belongs to the tail enemy and is separate from game.layers, which
     * receives the sprites.
     */
    private SnakeChain layers = new SnakeChain(this);

    private void updateTailAttack(Sprite sprite, int index) {
        // Contact costs one health only while hitTimer is 0. Setting it to 1 stops later frames of
        // the same contact from costing more until hitTimer is 0 again.
        if((sprite.collidesWith(this.game.player.hitbox, true)) && (this.game.player.hitTimer == 0)) {
            this.game.player.hitTimer = 1;
            PlayerCharacter p = this.game.player;
            p.health = p.health - 1;
        }
        switch(this.states[index]) {
            case 0:
                this.timers[index] = this.timers[index] + 1;
                if(this.timers[index] == 1) {
                    sprite.setVisible(false);
                    sprite.setPosition(1680, this.game.levelMap.offsetY + 450);
                }
                else if(this.timers[index] == 40) {
                    for(int helper = 0; helper < 10; helper++) {
                        Sprite particleSprite = new Sprite(this.game.images.levelController.getThanGiun(), 19, 19);
                        this.game.layers.insert(particleSprite, 4);
                        particleSprite.setPosition(sprite.getX(), sprite.getY());
                        this.hazards.addElement(particleSprite);
                        // Each hazard gets one bodyOffset entry in the same order, with a value
                        // from 600 to 607. hazards and bodyOffsets must stay the same length.
                        this.bodyOffsets.addElement(Integer.valueOf("" + (600 + this.game.random.nextInt(8))));
                        sprite.setVisible(true);
                    }
                    this.layers.setAllPoints(sprite.getX() + 18, sprite.getY() + 18);
                    this.states[index] = 3;
                    // This snapshots health for states 3, 4 and 5 to compare against. For this
                    // enemy, velocities holds a health mark, not a speed.
                    this.velocities[index] = this.health[index];
                    this.timers[index] = 0;
                }
                break;
            case 1:
                this.timers[index] = this.timers[index] + 1;
                // Below 10 health, the wait lasts 15 ticks and always leads to state 5. Otherwise,
                // after 30 ticks it goes to state 5 one time in five and to state 3 the rest of
                // the time.
                if(this.health[index] < 10) {
                    if(this.timers[index] == 15) {
                        this.states[index] = 5;
                        this.timers[index] = 0;
                    }
                } else if(this.timers[index] == 30) {
                    this.timers[index] = 0;
                    if(this.game.random.nextInt(5) == 0) {
                        this.states[index] = 5;
                    } else {
                        this.states[index] = 3;
                    }
                }
                // Leaving the hidden wait shows the head and every hazard that state 2 hid.
                if(this.states[index] != 1) {
                    sprite.setVisible(true);
                    for(int helper = 0; helper < this.hazards.size(); helper++) {
                        Sprite hazard = (Sprite)this.hazards.elementAt(helper);
                        hazard.setVisible(true);
                    }
                }
                break;
            case 2:
                // pull the tail control points back toward the first one
                SnakeChain s = this.layers;
                ControlPoint lastPoint = (ControlPoint)s.points.elementAt(s.points.size() - 1);
                ControlPoint firstPoint = (ControlPoint)s.points.elementAt(0);
                ControlPoint secondPoint = (ControlPoint)s.points.elementAt(1);
                ControlPoint thirdPoint = (ControlPoint)s.points.elementAt(2);
                if(lastPoint.posX < firstPoint.posX) {
                    lastPoint.posX += 4.0f;
                } else {
                    lastPoint.posX -= 4.0f;
                }
                if(secondPoint.posX < firstPoint.posX) {
                    secondPoint.posX += 4.0f;
                } else {
                    secondPoint.posX -= 4.0f;
                }
                if(thirdPoint.posX < firstPoint.posX) {
                    thirdPoint.posX += 4.0f;
                } else {
                    thirdPoint.posX -= 4.0f;
                }
                if(lastPoint.posY < firstPoint.posY) {
                    lastPoint.posY += 2.0f;
                } else {
                    lastPoint.posY -= 2.0f;
                }
                if(secondPoint.posY < firstPoint.posY) {
                    secondPoint.posY += 2.0f;
                } else {
                    secondPoint.posY -= 2.0f;
                }
                if(thirdPoint.posY < firstPoint.posY) {
                    thirdPoint.posY += 2.0f;
                } else {
                    thirdPoint.posY -= 2.0f;
                }
                // Only the last point decides when the retreat ends. With x steps of 4, y steps of
                // 2 and a 4 px threshold, it settles instead of stepping past the first point
                // forever.
                boolean tooClose = (Math.abs(lastPoint.posX - firstPoint.posX) < 4.0f) && (Math.abs(lastPoint.posY - firstPoint.posY) < 4.0f);
                if(tooClose) {
                    this.timers[index] = 0;
                    this.velocities[index] = this.health[index];
                    if(this.directions[index] == 1) {
                        this.directions[index] = -1;
                        sprite.setPosition(1680, this.game.levelMap.offsetY + 450);
                        int xPos = sprite.getX();
                        int yPos = sprite.getY();
                        // setTransform can move the sprite's top-left corner, so the position read
                        // just before it is written back to keep the entry point.
                        sprite.setTransform(0);
                        sprite.setPosition(xPos, yPos);
                    } else {
                        this.directions[index] = 1;
                        sprite.setPosition(1860, this.game.levelMap.offsetY + 450);
                        int xPos = sprite.getX();
                        int yPos = sprite.getY();
                        sprite.setTransform(2);
                        sprite.setPosition(xPos, yPos);
                    }
                    // The chain collapses onto the head centre at its new entry point before the
                    // hidden wait in state 1.
                    this.layers.setAllPoints(sprite.getX() + 18, sprite.getY() + 18);
                    this.states[index] = 1;
                    sprite.setVisible(false);
                    for(int helper = 0; helper < this.hazards.size(); helper++) {
                        Sprite hazard = (Sprite)this.hazards.elementAt(helper);
                        hazard.setVisible(false);
                    }
                }
                this.layers.computeCurve();
                this.layers.updateSprites();
                // The head is drawn centred on control point 3, using the same 18 px offset that
                // setAllPoints receives. The chain must therefore hold at least four points.
                sprite.setPosition((int)((ControlPoint)this.layers.points.elementAt(3)).posX - 18, (int)((ControlPoint)this.layers.points.elementAt(3)).posY - 18);
                break;
            case 3:
                this.timers[index] = this.timers[index] + 1;
                if(this.directions[index] == -1) {
                    this.layers.moveControlPoints(2);
                } else {
                    this.layers.moveControlPoints(5);
                }
                this.layers.computeCurve();
                this.layers.updateSprites();
                sprite.setPosition((int)((ControlPoint)this.layers.points.elementAt(3)).posX - 18, (int)((ControlPoint)this.layers.points.elementAt(3)).posY - 18);
                // velocities holds the health captured when this attack began. The tail retreats
                // once it has lost 4 health since then (20 at the start, 16 now) or after 120
                // ticks.
                if(this.velocities[index] - this.health[index] >= 4 || this.timers[index] == 120) {
                    this.states[index] = 2;
                }
                if(this.timers[index] == 30 || this.timers[index] == 70 || this.timers[index] == 100) {
                    Sprite particleSprite = new Sprite(this.game.images.levelController.getDanNho(), 7, 7);
                    // Every bullet appends one entry each to sprites, auxSprites and bulletSpeeds,
                    // which keeps the three vectors index-aligned. auxSprites gets an aim code
                    // chosen from where the player's hitbox sits relative to the head.
                    this.sprites.addElement(particleSprite);
                    // The aim checks whether the player is more than 8 px right of the head. It
                    // then picks one of three vertical bands: more than 10 px below, more than 4
                    // px above, or level between.
                    if(this.game.player.hitbox.getX() > sprite.getX() + 8) {
                        if(this.game.player.hitbox.getY() > sprite.getY() + 10) {
                            this.auxSprites.addElement(new Integer(229));
                        } else if(this.game.player.hitbox.getY() < sprite.getY() - 4) {
                            this.auxSprites.addElement(new Integer(223));
                        } else {
                            this.auxSprites.addElement(new Integer(226));
                        }
                    } else if(this.game.player.hitbox.getY() > sprite.getY() + 10) {
                        this.auxSprites.addElement(new Integer(227));
                    } else {
                        if(this.game.player.hitbox.getY() > sprite.getY() - 4) {
                            this.auxSprites.addElement(new Integer(221));
                        } else {
                            this.auxSprites.addElement(new Integer(224));
                        }
                    }
                    this.bulletSpeeds.addElement(new Integer(0));
                    particleSprite.setPosition(sprite.getX() + 18, sprite.getY() + 18);
                    this.game.layers.insert(particleSprite, 2);
                }
                break;
            case 4:
            case 5:
                this.timers[index] = this.timers[index] + 1;
                if(this.directions[index] == -1) {
                    this.layers.followTarget(2);
                } else {
                    this.layers.followTarget(5);
                }
                this.layers.computeCurve();
                this.layers.updateSprites();
                sprite.setPosition((int)((ControlPoint)this.layers.points.elementAt(3)).posX - 18, (int)((ControlPoint)this.layers.points.elementAt(3)).posY - 18);
                if(this.velocities[index] - this.health[index] >= 4 || this.timers[index] == 100) {
                    this.states[index] = 2;
                }
                // These states shoot at ticks 20, 60 and 90 and use only two vertical bands, split
                // at 3 px below the head.
                if(this.timers[index] == 20 || this.timers[index] == 60 || this.timers[index] == 90) {
                    Sprite particleSprite = new Sprite(this.game.images.levelController.getDanNho(), 7, 7);
                    this.sprites.addElement(particleSprite);
                    if(this.game.player.hitbox.getX() > sprite.getX() + 8) {
                        if(this.game.player.hitbox.getY() > sprite.getY() + 3) {
                            this.auxSprites.addElement(new Integer(229));
                        } else {
                            this.auxSprites.addElement(new Integer(223));
                        }
                    } else if(this.game.player.hitbox.getY() > sprite.getY() + 3) {
                        this.auxSprites.addElement(new Integer(227));
                    } else {
                        this.auxSprites.addElement(new Integer(221));
                    }
                    this.bulletSpeeds.addElement(new Integer(0));
                    particleSprite.setPosition(sprite.getX() + 18, sprite.getY() + 18);
                    this.game.layers.insert(particleSprite, 2);
                }
                break;
            default:
                break;
        }
    }

    private void updateFlyer(Sprite sprite, int index) {
        switch(this.states[index]) {
            case 0:
                sprite.setFrameSequence(new int [] 
                {
                    0, 
                    1, 
                    2, 
                    3
                });
                this.states[index] = 1;
                this.timers[index] = 0;
                break;
            case 1:
                sprite.nextFrame();
                int xDelta = this.game.player.hitbox.getX() - sprite.getX();
                int yDelta = this.game.player.hitbox.getY() - sprite.getY();
                // Integer division truncates each component. At speed 3 toward (30, 40), the
                // distance is 50 and the move is (1, 2). The distance check avoids dividing by
                // zero when the flyer sits exactly on the hitbox corner.
                int distance = (int)Math.sqrt(xDelta * xDelta + yDelta * yDelta);
                if(distance != 0) {
                    sprite.move(this.stats[index][4] * xDelta / distance, this.stats[index][4] * yDelta / distance);
                }
                // When the flyer's top-left lies within 15 px right of and below the player
                // sprite's top-left, it pauses in state 2 for 20 ticks before homing again.
                if(sprite.getY() >= this.game.player.playerSprite.getY() && sprite.getY() <= this.game.player.playerSprite.getY() + 15 && sprite.getX() >= this.game.player.playerSprite.getX() && sprite.getX() <= this.game.player.playerSprite.getX() + 15) {
                    this.states[index] = 2;
                    this.timers[index] = 0;
                }
                if((sprite.collidesWith(this.game.player.hitbox, true)) && (this.game.player.hitTimer == 0)) {
                    PlayerCharacter p = this.game.player;
                    p.health = p.health - 1;
                    this.game.player.hitTimer = 1;
                }
                // At 3 health or less, the flyer drops from the air and then crawls in states 3
                // and 4.
                if(this.health[index] <= 3) {
                    sprite.setFrame(0);
                    sprite.setFrameSequence(new int [] 
                    {
                        4, 
                        5
                    });
                    this.states[index] = 3;
                }
                break;
            case 2:
                sprite.nextFrame();
                this.timers[index] = this.timers[index] + 1;
                if(this.health[index] <= 3) {
                    sprite.setFrame(0);
                    sprite.setFrameSequence(new int [] 
                    {
                        4, 
                        5
                    });
                    this.states[index] = 3;
                }
                if(this.timers[index] == 20) {
                    this.timers[index] = 0;
                    this.states[index] = 1;
                }
                if((sprite.collidesWith(this.game.player.hitbox, true)) && (this.game.player.hitTimer == 0)) {
                    PlayerCharacter p = this.game.player;
                    p.health = p.health - 1;
                    this.game.player.hitTimer = 1;
                }
                break;
            case 3:
                if(this.animationPaused == 0) {
                    sprite.nextFrame();
                }
                if(sprite.isVisible()) {
                    if(!this.game.player.hitsWall(sprite) && !this.game.player.hitsGround(sprite)) {
                        sprite.move(0, 3);
                        if(this.game.player.hitsWall(sprite) || this.game.player.hitsGround(sprite)) {
                            // The flyer backs out of the terrain pixel by pixel, then moves one
                            // more, so it rests 1 px above ground.
                            while(this.game.player.hitsWall(sprite) || this.game.player.hitsGround(sprite)) {
                                sprite.move(0, -1);
                            }
                            sprite.move(0, -1);
                            this.states[index] = 4;
                            this.timers[index] = 0;
                        }
                    } else if(sprite.getY() > this.game.player.playerSprite.getY() + 15) {
                        sprite.setPosition(sprite.getX(), this.game.player.playerSprite.getY() + 15);
                    } else {
                        sprite.move(0, 3);
                    }
                }
                break;
            case 4:
                if(this.animationPaused == 0) {
                    sprite.nextFrame();
                }
                if(sprite.isVisible()) {
                    // This checks for ground 3 px below. With ground there, the flyer crawls 4 px
                    // toward the player unless that step hits terrain; without it, the flyer falls
                    // again in state 3.
                    sprite.move(0, 3);
                    if(this.game.player.hitsWall(sprite) || this.game.player.hitsGround(sprite)) {
                        sprite.move(0, -3);
                        if(sprite.getX() < this.game.player.hitbox.getX()) {
                            sprite.move(4, 0);
                            if(this.game.player.hitsWall(sprite) || this.game.player.hitsGround(sprite)) {
                                sprite.move(-4, 0);
                            }
                        } else {
                            sprite.move(-4, 0);
                            if(this.game.player.hitsWall(sprite) || this.game.player.hitsGround(sprite)) {
                                sprite.move(4, 0);
                            }
                        }
                    } else {
                        sprite.move(0, -3);
                        this.states[index] = 3;
                    }
                }
                if((sprite.collidesWith(this.game.player.hitbox, true)) && (this.game.player.hitTimer == 0)) {
                    PlayerCharacter p = this.game.player;
                    p.health = p.health - 1;
                    this.game.player.hitTimer = 1;
                }
                break;
            default:
                break;
        }
    }

    private void updateShooter(Sprite sprite, int index) {
		Sprite s;
        switch(this.states[index]) {
            case 0:
                this.timers[index] = this.timers[index] + 1;
                if(sprite.getX() + 14 > this.game.player.hitbox.getX()) {
                    if(this.directions[index] == 1) {
                        sprite.setTransform(0);
                        this.directions[index] = -1;
                        // Turning also shifts the sprite one TILE_SIZE (48 px) in the new facing
                        // direction, and turning back shifts it back. Keep each transform change
                        // paired with this move.
                        sprite.move(-TILE_SIZE, 0);
                    }
                } else {
                    if(this.directions[index] == -1) {
                        sprite.setTransform(2);
                        this.directions[index] = 1;
                        sprite.move(TILE_SIZE, 0);
                    }
                }
                // State 0 aims for 30 ticks, and state 3 fires at tick 3 and returns at tick 10,
                // so an idle shooter fires once every 40 ticks.
                if(this.timers[index] == 30) {
                    this.timers[index] = 0;
                    this.states[index] = 3;
                    sprite.setFrameSequence(new int [] 
                    {
                        2
                    });
                }
                break;
            case 1:
                if((sprite.collidesWith(this.game.player.hitbox, true)) && (this.game.player.hitTimer == 0)) {
                    this.game.player.hitTimer = 1;
                    PlayerCharacter p = this.game.player;
                    p.health = p.health - 1;
                }
                if(this.animationPaused == 0) {
                    sprite.nextFrame();
                }
                if(sprite.getX() + 14 > this.game.player.hitbox.getX()) {
                    if(this.directions[index] == 1) {
                        sprite.setTransform(0);
                        this.directions[index] = -1;
                        sprite.move(-TILE_SIZE, 0);
                    }
                } else if(this.directions[index] == -1) {
                    sprite.setTransform(2);
                    this.directions[index] = 1;
                    sprite.move(TILE_SIZE, 0);
                }
                // The shooter stands still while the player's x is within 10 px to the right of
                // its own. A step that leaves the stats[7] to stats[8] range is undone.
                if((sprite.getX() <= this.game.player.hitbox.getX()) && (sprite.getX() + 10 >= this.game.player.hitbox.getX())) break;
                sprite.move(this.stats[index][4] * this.directions[index], 0);
                if(sprite.getX() >= this.stats[index][7] && sprite.getX() <= this.stats[index][8]) break;
                sprite.move(-this.stats[index][4] * this.directions[index], 0);
                break;
            case 2:
            case 4:
            case 5:
            default:
                break;
            case 3:
                this.timers[index] = this.timers[index] + 1;
                if(this.timers[index] == 3) {
                    s = new Sprite(this.game.images.levelController.getDanNho(), 7, 7);
                    this.sprites.addElement(s);
                    if(this.directions[index] == -1) {
                        this.auxSprites.addElement(new Integer(44));
                        this.bulletSpeeds.addElement(new Integer(0));
                        s.setPosition(sprite.getX() + 20, sprite.getY() + 15);
                    } else {
                        this.auxSprites.addElement(new Integer(46));
                        this.bulletSpeeds.addElement(new Integer(0));
                        s.setPosition(sprite.getX() + 20, sprite.getY() + 15);
                    }
                    this.game.layers.insert(s, 2);
                }
                if(this.timers[index] == 10) {
                    sprite.setFrameSequence(new int [] 
                    {
                        2
                    });
                    this.states[index] = 0;
                    this.timers[index] = 0;
                }
                break;
        }
        // Only an exact 4 triggers this, and the decrement moves health off 4 so it runs once. A
        // hit that takes health from above 4 straight to below it skips the switch to walking.
        if(this.health[index] == 4) {
            --this.health[index];
            sprite.setFrameSequence(new int [] 
            {
                3, 
                4, 
                5, 
                6, 
                7, 
                8
            });
            this.states[index] = 1;
            this.spawnObject(index + 1, 15, sprite);
        }
    }

    private void updateJumper(Sprite sprite, int index) {
        if((sprite.collidesWith(this.game.player.hitbox, true)) && (this.game.player.hitTimer == 0)) {
            this.game.player.hitTimer = 1;
            PlayerCharacter p = this.game.player;
            p.health = p.health - 1;
        }
        switch(this.states[index]) {
            case 0:
                sprite.setFrameSequence(new int [] 
                {
                    0, 
                    1, 
                    2, 
                    3, 
                    4, 
                    5
                });
                // There is no break here, so the first tick after setup also runs the walking
                // step.
                this.states[index] = 1;
            case 1:
                this.timers[index] = this.timers[index] + 1;
                if(this.animationPaused == 0) {
                    sprite.nextFrame();
                }
                sprite.move(this.stats[index][4] * this.directions[index], 0);
                // stats[index][4] is the step per tick and stats[index][7] to [8] is the allowed x
                // range. Leaving that range or hitting a wall undoes the step and turns the jumper
                // around.
                if(sprite.getX() < this.stats[index][7] || sprite.getX() > this.stats[index][8] || this.game.player.hitsWall(sprite)) {
                    sprite.move(-this.stats[index][4] * this.directions[index], 0);
                    if(this.directions[index] == 1) {
                        this.directions[index] = -1;
                        sprite.setTransform(0);
                        sprite.move(-TILE_SIZE, 0);
                    } else {
                        this.directions[index] = 1;
                        sprite.setTransform(2);
                        sprite.move(TILE_SIZE, 0);
                    }
                }
                if(sprite.isVisible()) {
                    // probe ahead: jump over a gap or a low obstacle
                    sprite.move(this.directions[index] * 65, 10);
                    if(this.game.player.hitsWall(sprite) || this.game.player.hitsGround(sprite)) {
                        sprite.move(0, -20);
                        if(this.game.player.hitsWall(sprite) || this.game.player.hitsGround(sprite)) {
                            this.states[index] = 2;
                            // The jump starts at -13 and gains 2 per tick, so the upward steps are
                            // 11, 9, 7, 5, 3 and 1: a 36 px rise over six ticks before it falls.
                            this.velocities[index] = -13;
                            sprite.setFrameSequence(new int [] 
                            {
                                5
                            });
                        }
                        sprite.move(0, 20);
                    } else {
                        this.states[index] = 2;
                        this.velocities[index] = -13;
                        sprite.setFrameSequence(new int [] 
                        {
                            5
                        });
                    }
                    sprite.move(-this.directions[index] * 65, -10);
                }
                // Fires only when the player is ahead in the facing direction by 41 to 44 pixels
                // (d > TILE_SIZE-8 and d < TILE_SIZE-3); at any other distance the jumper keeps
                // walking.
                if(((-sprite.getX() + this.game.player.hitbox.getX()) * this.directions[index] <= TILE_SIZE - 8) || ((-sprite.getX() + this.game.player.hitbox.getX()) * this.directions[index] >= TILE_SIZE - 3)) break;
                this.states[index] = 3;
                sprite.setFrameSequence(new int [] 
                {
                    0
                });
                this.timers[index] = 0;
                break;
            case 2:
                this.velocities[index] += 2;
                sprite.move(0, this.velocities[index]);
                if(this.velocities[index] < 0) {
                    // While rising, a blocked step is undone, so the jumper stops under a ceiling
                    // but keeps its velocity and drops once gravity makes it positive.
                    if(this.game.player.hitsWall(sprite) || this.game.player.hitsGround(sprite)) {
                        sprite.move(0, -this.velocities[index]);
                    }
                } else if(this.game.player.hitsWall(sprite) || this.game.player.hitsGround(sprite)) {
                    sprite.setFrameSequence(new int [] 
                    {
                        0, 
                        1, 
                        2, 
                        3, 
                        4, 
                        5
                    });
                    this.states[index] = 1;
                    this.timers[index] = 0;
                    // On landing the jumper is pushed up one pixel at a time until it no longer
                    // overlaps terrain.
                    while(this.game.player.hitsWall(sprite) || this.game.player.hitsGround(sprite)) {
                        sprite.move(0, -1);
                    }
                }
                sprite.move(this.stats[index][4] * this.directions[index], 0);
                if(!this.game.player.hitsWall(sprite) && !this.game.player.hitsGround(sprite) && sprite.getX() >= this.stats[index][7] && sprite.getX() <= this.stats[index][8]) break;
                sprite.move(-this.stats[index][4] * this.directions[index], 0);
                break;
            case 3:
                this.timers[index] = this.timers[index] + 1;
                if(this.timers[index] < 3) {
                    Sprite s = new Sprite(this.game.images.levelController.getDanNho(), 7, 7);
                    this.sprites.addElement(s);
                    if(this.directions[index] == -1) {
                        this.auxSprites.addElement(new Integer(14));
                        this.bulletSpeeds.addElement(new Integer(0));
                        s.setPosition(sprite.getX() + 20, sprite.getY() + 15);
                    } else {
                        this.auxSprites.addElement(new Integer(16));
                        this.bulletSpeeds.addElement(new Integer(0));
                        s.setPosition(sprite.getX() + 20, sprite.getY() + 15);
                    }
                    this.game.layers.insert(s, 2);
                    // Setting the timer to 3 makes the timer<3 branch run only once, so each stop
                    // fires a single bullet. The jumper then stands until the timer passes 10,
                    // about eight more ticks.
                    this.timers[index] = 3;
                    break;
                }
                if(this.timers[index] <= 10) break;
                this.states[index] = 1;
                this.timers[index] = 0;
                sprite.setFrameSequence(new int [] 
                {
                    0, 
                    1, 
                    2, 
                    3, 
                    4, 
                    5
                });
                break;
        }
    }
}
