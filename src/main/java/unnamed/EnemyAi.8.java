package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.game.Sprite;

/**
 * Per-frame enemy behaviour: movement, animation, player contact damage and projectile spawning.
 */
public final class EnemyAi
{
    private SnakeChain layers = new SnakeChain(this);
    public GameScreen game;
    public int animationPaused = 0;
    /**
     * Bullet sprites; element k matches element k of auxSprites and bulletSpeeds.
     */
    public Vector sprites = new Vector();
    /**
     * Per-enemy arrays, all indexed by the same enemy index i.
     */
    public int[] health;
    public int[] states;
    public int[] directions;
    public boolean[] activeFlags;
    private int[] velocities;
    private int[] timers;
    public Vector bulletSpeeds = new Vector();
    public Vector auxSprites = new Vector();
    /**
     * Hazard sprites; element k matches element k of bodyOffsets.
     */
    public Vector hazards = new Vector();
    public Vector bodyOffsets = new Vector();
    /**
     * Row i: column 4 is the per-frame step, columns 7 and 8 the left and right x limits.
     */
    public int[][] stats;

    /**
     * State 0 runs once to set facing, then state 3 fires forever; this enemy never moves.
     */
    private void updateShooter3(final Sprite sprite, final int i) {
        switch (this.states[i]) {
            case 0: {
                // Enemy index 3 keeps its initial facing; every other index starts facing right.
                if (i != 3) {
                    this.directions[i] = 1;
                    // A facing change pairs a transform with a fixed shift: 2 is the mirrored
                    // transform, 0 the plain one, and the other handlers shift 48 px rather than
                    // 40.
                    sprite.setTransform(2);
                    sprite.move(40, 0);
                }
                this.states[i] = 3;
                return;
            }
            case 3: {
                // Timer wraps 0..14; a bullet spawns each time it returns to 0, once every 15
                // frames.
                this.timers[i] = ++this.timers[i] % 15;
                if (this.timers[i] == 0) {
                    final Sprite sprite3 = new Sprite(this.game.resources.levelImages.getDanNho(), 7, 7);
                    // sprites, auxSprites and bulletSpeeds are appended together, one element each
                    // per bullet, so their indices stay aligned.
                    this.sprites.addElement(sprite3);
                    // The stored code is n*10 + 4 facing left and n*10 + 6 facing right, with n in
                    // 7..9; for example n 8 facing right stores 86.
                    final int n = this.game.random.nextInt(3) + 7;
                    if (this.directions[i] == -1) {
                        this.auxSprites.addElement(Integer.valueOf(n * 10 + 4));
                        this.bulletSpeeds.addElement(Integer.valueOf(-10));
                        sprite3.setPosition(sprite.getX() + 15, sprite.getY() + 20);
                    }
                    else {
                        this.auxSprites.addElement(Integer.valueOf(n * 10 + 6));
                        this.bulletSpeeds.addElement(Integer.valueOf(-10));
                        sprite3.setPosition(sprite.getX() + 33, sprite.getY() + 20);
                    }
                    this.game.layers.insert(sprite3, 2);
                    break;
                }
                break;
            }
        }
    }

    /**
     * States: 1 walks, 2 is airborne, 3 shoots. Contact damage is checked every frame whatever the
     * state.
     */
    private void updateWalker2(final Sprite sprite, final int i) {
        // Contact costs one health point and only while hitTimer is 0; setting it to 1 blocks
        // further contact damage for as long as it stays nonzero.
        if (sprite.collidesWith(this.game.player.hitbox, true) && this.game.player.hitTimer == 0) {
            this.game.player.hitTimer = 1;
            this.game.player.health--;
        }
        switch (this.states[i]) {
            // No break: the first frame falls through into state 1 and moves at once.
            case 0: {
                sprite.setFrameSequence(new int[] { 0, 1, 2, 3, 4, 5 });
                this.states[i] = 1;
            }
            case 1: {
                ++this.timers[i];
                if (this.animationPaused == 0) {
                    sprite.nextFrame();
                }
                sprite.move(this.stats[i][4] * this.directions[i], 0);
                // Leaving the x limits or hitting a wall undoes the step, then turns around.
                if (sprite.getX() < this.stats[i][7] || sprite.getX() > this.stats[i][8] || this.game.player.hitsWall(sprite)) {
                    sprite.move(-this.stats[i][4] * this.directions[i], 0);
                    if (this.directions[i] == 1) {
                        this.directions[i] = -1;
                        sprite.setTransform(0);
                        sprite.move(-48, 0);
                    }
                    else {
                        this.directions[i] = 1;
                        sprite.setTransform(2);
                        sprite.move(48, 0);
                    }
                }
                // Probe ahead: shift 65 px in the facing direction and 10 px down, test, then
                // shift back at the end, so the net position is unchanged. Finding nothing there
                // makes the walker jump.
                if (sprite.isVisible()) {
                    sprite.move(this.directions[i] * 65, 10);
                    if (this.game.player.hitsWall(sprite) || this.game.player.hitsGround(sprite)) {
                        // Raised 20 px: a hit that remains after the lift is a wall to jump over,
                        // while a hit that clears was only ground, so the walker keeps walking.
                        // The move at 102 cancels this one.
                        sprite.move(0, -20);
                        if (this.game.player.hitsWall(sprite)) {
                        	 this.states[i] = 2;
                             this.velocities[i] = -13;
                             sprite.setFrameSequence(new int[]{5});
                        }
                        sprite.move(0, 20);
                    }
                    else {
                        states[i] = 2;
                        velocities[i] = -13;
                        sprite.setFrameSequence(new int[] { 5 });
                    }
                    sprite.move(-this.directions[i] * 65, -10);
                }
                // Triggers when the player's hitbox x, less 14, is strictly between 40 and 50 px
                // ahead in the facing direction. Example: facing right at x 100 with the player at
                // 159 gives 45, so the walker stops to shoot.
                if ((-sprite.getX() + this.game.player.hitbox.getX() - 14) * this.directions[i] > 40 && (-sprite.getX() + this.game.player.hitbox.getX() - 14) * this.directions[i] < 50) {
                    this.states[i] = 3;
                    sprite.setFrameSequence(new int[] { 6 });
                    this.timers[i] = 0;
                    return;
                }
                break;
            }
            case 2: {
                // Gravity of 2 per frame, applied before moving; from -13 the steps are -11, -9,
                // -7, -5, -3, -1, a rise of 36 px before falling.
                velocities[i] += 2;
                sprite.move(0, velocities[i]);
                // While rising, a collision only undoes the vertical step; velocity keeps growing,
                // so the jump still turns into a fall.
                if (velocities[i] < 0) {
                    if (this.game.player.hitsWall(sprite) || this.game.player.hitsGround(sprite)) {
                        sprite.move(0, -velocities[i]);
                    }
                }
                else if (this.game.player.hitsWall(sprite) || this.game.player.hitsGround(sprite)) {
                    sprite.setFrameSequence(new int[] { 0, 1, 2, 3, 4, 5 });
                    states[i] = 1;
                    timers[i] = 0;
                    // Lift pixel by pixel until clear of both wall and ground.
                    while (this.game.player.hitsWall(sprite) || this.game.player.hitsGround(sprite)) {
                        sprite.move(0, -1);
                    }
                }
                sprite.move(this.stats[i][4] * this.directions[i], 0);
                if (this.game.player.hitsWall(sprite) || this.game.player.hitsGround(sprite) || sprite.getX() < this.stats[i][7] || sprite.getX() > this.stats[i][8]) {
                    sprite.move(-this.stats[i][4] * this.directions[i], 0);
                    return;
                }
                break;
            }
            case 3: {
                // Timer wraps 0..9 and enters this state at 0, so the first shot comes on the
                // first frame of state 3 and then every 10 frames.
                this.timers[i] = ++this.timers[i] % 10;
                if (this.timers[i] == 1) {
                    final Sprite sprite2 = new Sprite(this.game.resources.levelImages.getDanNho(), 7, 7);
                    this.sprites.addElement(sprite2);
                    final int n = this.game.random.nextInt(3) + 7;
                    if (this.directions[i] == -1) {
                        this.auxSprites.addElement(Integer.valueOf(n * 10 + 4));
                        this.bulletSpeeds.addElement(Integer.valueOf(-10));
                        sprite2.setPosition(sprite.getX() + 15, sprite.getY() + 20);
                    }
                    else {
                        this.auxSprites.addElement(Integer.valueOf(n * 10 + 6));
                        this.bulletSpeeds.addElement(Integer.valueOf(-10));
                        sprite2.setPosition(sprite.getX() + 33, sprite.getY() + 20);
                    }
                    this.game.layers.insert(sprite2, 2);
                }
                // Keeps shooting while the player is still in the 41..49 band or the timer is
                // 0..3; it leaves only when both fail.
                if (((-sprite.getX() + this.game.player.hitbox.getX() - 14) * this.directions[i] > 40 && (-sprite.getX() + this.game.player.hitbox.getX() - 14) * this.directions[i] < 50) || this.timers[i] <= 3) {
                    break;
                }
                this.states[i] = 1;
                this.timers[i] = 0;
                sprite.setFrameSequence(new int[] { 0, 1, 2, 3, 4, 5 });
                break;
            }
        }
    }

    /**
     * State 0 spawns two hazards once, then the enemy stays in state 3.
     */
    private void updateSparkler(final Sprite sprite, final int i) {
        switch (this.states[i]) {
            case 0: {
                final Sprite sprite2 = new Sprite(this.game.resources.levelImages.getNongSung());
                final Sprite sprite3 = new Sprite(this.game.resources.levelImages.getNongSung());
                this.game.layers.insert(sprite2, 3);
                sprite2.setPosition(sprite.getX() - 12, sprite.getY() + 9);
                this.hazards.addElement(sprite2);
                // hazards and bodyOffsets are appended in pairs so their indices stay aligned.
                this.bodyOffsets.addElement(Integer.valueOf(160));
                this.game.layers.insert(sprite3, 3);
                sprite3.setPosition(sprite.getX() - 15, sprite.getY() + 25);
                this.hazards.addElement(sprite3);
                this.bodyOffsets.addElement(Integer.valueOf(120));
                states[i] = 3;
                return;
			}
            case 3: {
                // Any health at or below 993 is reset to 2000 and the sprite steps one frame, so
                // after this check its health is never at or below 993.
                if (health[i] <= 993) {
                    this.health[i] = 2000;
                    sprite.nextFrame();
                    break;
                }
                break;
            }
        }
    }

    /**
     * States: 0 launches a jump, 2 is airborne, 1 is grounded, 3 attacks.
     */
    private void updateChaser(final Sprite sprite, final int i) {
        switch (this.states[i]) {
            case 0: {
                sprite.setFrameSequence(new int[] { 3, 4 });
                this.velocities[i] = -13;
                this.states[i] = 2;
                return;
            }
            case 1: {
                // Within 25 px horizontally the chaser turns to face the player and attacks after
                // 8 frames; farther away it jumps toward the player after 3.
                if (Math.abs(sprite.getX() + 14 - this.game.player.hitbox.getX()) <= 25) {
                    // The timer is shared by both branches of state 1, so frames spent near the
                    // player also count toward the 3-frame jump delay.
                    ++this.timers[i];
                    if (this.animationPaused == 0) {
                        sprite.nextFrame();
                    }
                    if (sprite.getX() + 14 > this.game.player.hitbox.getX()) {
                        if (this.directions[i] == 1) {
                            sprite.setTransform(0);
                            this.directions[i] = -1;
                            sprite.move(-48, 0);
                        }
                    }
                    else if (this.directions[i] == -1) {
                        sprite.setTransform(2);
                        this.directions[i] = 1;
                        sprite.move(48, 0);
                    }
                    if (this.timers[i] == 8) {
                        sprite.setFrameSequence(new int[] { 2 });
                        this.states[i] = 3;
                        this.timers[i] = 0;
                        return;
                    }
                    break;
                }
                else {
                    ++this.timers[i];
                    if (this.timers[i] < 3) {
                        return;
                    }
                    this.states[i] = 2;
                    this.velocities[i] = -13;
                    sprite.setFrameSequence(new int[] { 3, 4 });
                    if (sprite.getX() + 14 < this.game.player.hitbox.getX()) {
                        if (this.directions[i] == -1) {
                            this.directions[i] = 1;
                            sprite.setTransform(2);
                            sprite.move(48, 0);
                            return;
                        }
                    }
                    else if (this.directions[i] == 1) {
                        sprite.setTransform(0);
                        sprite.move(-48, 0);
                        this.directions[i] = -1;
                        return;
                    }
                    break;
                }
            }
            case 2: {
                if (this.animationPaused == 0) {
                    sprite.nextFrame();
                }
                // Gravity of 1 per frame here, against 2 for the walker.
                ++velocities[i];
                sprite.move(this.directions[i] * this.stats[i][4], velocities[i]);
                // Turns at the left limit or the camera's left edge only while moving left, so a
                // sprite already turned is not flipped again.
                if ((sprite.getX() < this.stats[i][7] || sprite.getX() < this.game.cameraX) && this.directions[i] == -1) {
                    this.directions[i] = 1;
                    sprite.setTransform(2);
                    sprite.move(48, 0);
                }
                if ((sprite.getX() > this.stats[i][8] || sprite.getX() > this.game.cameraX + this.game.screenWidth) && this.directions[i] == 1) {
                    this.directions[i] = -1;
                    sprite.setTransform(0);
                    sprite.move(-48, 0);
                }
                // Landing is detected with hitsWall alone; the sprite is lifted until clear and
                // then rests in state 1.
                if (this.game.player.hitsWall(sprite)) {
                    sprite.setFrameSequence(new int[] { 0, 1 });
                    while (this.game.player.hitsWall(sprite)) {
                        sprite.move(0, -1);
                    }
                    this.timers[i] = 0;
                    this.states[i] = 1;
                }
                if (sprite.collidesWith(this.game.player.hitbox, true) && this.game.player.hitTimer == 0) {
                    --this.game.player.health;
                    this.game.player.hitTimer = 1;
                    return;
                }
                break;
            }
            case 3: {
                ++this.timers[i];
                if (sprite.collidesWith(this.game.player.hitbox, true) && this.game.player.hitTimer == 0) {
                    --this.game.player.health;
                    this.game.player.hitTimer = 1;
                }
                if (this.timers[i] == 8) {
                    this.states[i] = 2;
                    // This jump starts at -14, one stronger than the -13 launch used elsewhere.
                    this.velocities[i] = -14;
                    sprite.setFrameSequence(new int[] { 3, 4 });
                    if (sprite.getX() + 14 < this.game.player.hitbox.getX()) {
                        if (this.directions[i] == -1) {
                            this.directions[i] = 1;
                            sprite.setTransform(2);
                            sprite.move(48, 0);
                            return;
                        }
                    }
                    else if (this.directions[i] == 1) {
                        sprite.setTransform(0);
                        sprite.move(-48, 0);
                        this.directions[i] = -1;
                        return;
                    }
                }
                break;
            }
        }
    }

    /**
     * States: 2 patrols, 4 is alert, 1 chases, 3 strikes.
     */
    private void updatePatroller(final Sprite sprite, final int i) {
        switch (this.states[i]) {
            case 0: {
                sprite.setFrameSequence(new int[] { 0, 1 });
                this.states[i] = 2;
                return;
			}
            case 1: {
                if (this.animationPaused == 0) {
                    sprite.nextFrame();
                }
                if (sprite.getX() + 14 > this.game.player.hitbox.getX()) {
                    if (this.directions[i] == 1) {
                        this.directions[i] = -1;
                        sprite.setTransform(0);
                        sprite.move(-48, 0);
                    }
                }
                else if (this.directions[i] == -1) {
                    this.directions[i] = 1;
                    sprite.setTransform(2);
                    sprite.move(48, 0);
                }
                // Chasing moves at three times the patrol step.
                sprite.move(this.directions[i] * this.stats[i][4] * 3, 0);
                if (Math.abs(sprite.getX() + 14 - this.game.player.hitbox.getX()) <= 20) {
                    sprite.setFrameSequence(new int[] { 8 });
                    // Switching to state 3 does not return here; the range check below still runs
                    // and can overwrite it with state 2 in the same frame.
                    this.states[i] = 3;
                    this.timers[i] = 0;
                }
                // The player counts as in range when the hitbox x lies between stats[i][7]-10 and
                // stats[i][8]+30 and within 50 px vertically of the sprite; leaving that box
                // returns to patrolling.
                if (this.game.player.hitbox.getX() - 30 < this.stats[i][8] && this.game.player.hitbox.getX() + 10 > this.stats[i][7] && this.game.player.hitbox.getY() < sprite.getY() + 50 && this.game.player.hitbox.getY() > sprite.getY() - 50) {
                    break;
                }
                this.states[i] = 2;
                sprite.setFrameSequence(new int[] { 0, 1 });
                this.timers[i] = 0;
                return;
			}
            case 2: {
                if (this.animationPaused == 0) {
                    sprite.nextFrame();
                }
                sprite.move(this.directions[i] * this.stats[i][4], 0);
                // The left edge undoes the step before turning, while the right edge turns without
                // undoing it.
                if (sprite.getX() < this.stats[i][7] || sprite.getX() < this.game.cameraX) {
                    sprite.move(-this.directions[i] * this.stats[i][4], 0);
                    if (this.directions[i] == -1) {
                        this.directions[i] = 1;
                        sprite.setTransform(2);
                        sprite.move(48, 0);
                    }
                }
                else if ((sprite.getX() > this.stats[i][8] || sprite.getX() > this.game.cameraX + this.game.screenWidth) && this.directions[i] == 1) {
                    this.directions[i] = -1;
                    sprite.setTransform(0);
                    sprite.move(-48, 0);
                }
                if (this.game.player.hitbox.getX() - 30 < this.stats[i][8] && this.game.player.hitbox.getX() + 10 > this.stats[i][7] && this.game.player.hitbox.getY() < sprite.getY() + 50 && this.game.player.hitbox.getY() > sprite.getY() - 50) {
                    this.states[i] = 4;
                    sprite.setFrameSequence(new int[] { 2, 3 });
                    this.timers[i] = 0;
                    return;
                }
                break;
            }
            case 3: {
                ++this.timers[i];
                if (sprite.collidesWith(this.game.player.hitbox, true) && this.game.player.hitTimer == 0) {
                    this.game.player.hitTimer = 1;
                    --this.game.player.health;
                }
                // The strike lasts 10 frames, then returns to the alert state 4 rather than
                // straight to chasing.
                if (this.timers[i] == 10) {
                    this.states[i] = 4;
                    sprite.setFrameSequence(new int[] { 2, 3 });
                    this.timers[i] = 0;
                    return;
                }
                break;
            }
            case 4: {
                ++this.timers[i];
                if (sprite.getX() + 14 > this.game.player.hitbox.getX()) {
                    if (this.directions[i] == 1) {
                        this.directions[i] = -1;
                        sprite.setTransform(0);
                        sprite.move(-48, 0);
                    }
                }
                else if (this.directions[i] == -1) {
                    this.directions[i] = 1;
                    sprite.setTransform(2);
                    sprite.move(48, 0);
                }
                // Alert lasts 15 frames: one frame advance at 10, then a chase with frames 4..7 at
                // 15.
                if (this.timers[i] == 10) {
                    sprite.nextFrame();
                    return;
                }
                if (this.timers[i] == 15) {
                    sprite.setFrameSequence(new int[] { 4, 5, 6, 7 });
                    this.states[i] = 1;
                    return;
                }
                break;
            }
        }
    }

    /**
     * States: 1 homes on the player, 3 plays the shot animation and fires.
     */
    private void updateFlyer2(final Sprite sprite, final int i) {
        if (this.game.player.hitTimer == 0 && sprite.collidesWith(this.game.player.hitbox, true)) {
            this.game.player.hitTimer = 1;
            --this.game.player.health;
        }
        switch (this.states[i]) {
            case 0: {
                sprite.setFrame(3);
                this.states[i] = 1;
                return;
            }
            case 1: {
                ++this.timers[i];
                // Vertical alignment comes first, with 2 px tolerance; only when level does it
                // move horizontally.
                if (sprite.getY() + 2 < this.game.player.hitbox.getY()) {
                    sprite.move(0, this.stats[i][4]);
                    if (this.game.player.hitsWall(sprite)) {
                        // Back out one pixel at a time until clear, plus one more pixel of
                        // clearance, then slide sideways toward the player instead.
                        while (this.game.player.hitsWall(sprite)) {
                            sprite.move(0, -1);
                        }
                        sprite.move(0, -1);
                        if (sprite.getX() + 2 < this.game.player.hitbox.getX()) {
                            sprite.move(this.stats[i][4], 0);
                            if (this.game.player.hitsWall(sprite)) {
                                while (this.game.player.hitsWall(sprite)) {
                                    sprite.move(-1, 0);
                                }
                                sprite.move(-1, 0);
                            }
                        }
                        else {
                            sprite.move(-this.stats[i][4], 0);
                            if (this.game.player.hitsWall(sprite)) {
                                while (this.game.player.hitsWall(sprite)) {
                                    sprite.move(1, 0);
                                }
                                sprite.move(1, 0);
                            }
                        }
                    }
                }
                else if (sprite.getY() - 2 > this.game.player.hitbox.getY()) {
                    sprite.move(0, -this.stats[i][4]);
                    if (this.game.player.hitsWall(sprite)) {
                        while (this.game.player.hitsWall(sprite)) {
                            sprite.move(0, 1);
                        }
                        sprite.move(0, 1);
                        if (sprite.getX() < this.game.player.hitbox.getX()) {
                            sprite.move(this.stats[i][4], 0);
                            if (this.game.player.hitsWall(sprite)) {
                                while (this.game.player.hitsWall(sprite)) {
                                    sprite.move(-1, 0);
                                }
                                sprite.move(-1, 0);
                            }
                        }
                        else {
                            sprite.move(-this.stats[i][4], 0);
                            if (this.game.player.hitsWall(sprite)) {
                                while (this.game.player.hitsWall(sprite)) {
                                    sprite.move(1, 0);
                                }
                                sprite.move(1, 0);
                            }
                        }
                    }
                }
                else if (sprite.getX() < this.game.player.hitbox.getX()) {
                    sprite.move(this.stats[i][4], 0);
                    if (this.game.player.hitsWall(sprite)) {
                        while (this.game.player.hitsWall(sprite)) {
                            sprite.move(-1, 0);
                        }
                        sprite.move(-1, 0);
                    }
                }
                else {
                    sprite.move(-this.stats[i][4], 0);
                    if (this.game.player.hitsWall(sprite)) {
                        while (this.game.player.hitsWall(sprite)) {
                            sprite.move(1, 0);
                        }
                        sprite.move(1, 0);
                    }
                }
                // Fires only when within 3 px vertically and after more than 60 frames in state 1.
                if (sprite.getY() - 3 < this.game.player.hitbox.getY() && sprite.getY() + 3 > this.game.player.hitbox.getY() && this.timers[i] > 60) {
                    this.states[i] = 3;
                    this.timers[i] = 0;
                    return;
                }
                break;
            }
            case 3: {
                ++this.timers[i];
                if (this.timers[i] == 2) {
                    sprite.prevFrame();
                    return;
                }
                if (this.timers[i] == 4) {
                    sprite.prevFrame();
                    return;
                }
                if (this.timers[i] == 6) {
                    // setFrame(3) below overrides this frame step.
                    sprite.prevFrame();
                    this.states[i] = 1;
                    sprite.setFrame(3);
                    this.timers[i] = 0;
                    final Sprite sprite2 = new Sprite(this.game.resources.levelImages.getDanNho());
                    this.sprites.addElement(sprite2);
                    // Two bullets leave the same point with codes 44 and 46 and speed 0.
                    this.auxSprites.addElement(Integer.valueOf(44));
                    this.bulletSpeeds.addElement(Integer.valueOf(0));
                    sprite2.setPosition(sprite.getX() + 15, sprite.getY() + 15);
                    this.game.layers.insert(sprite2, 2);
                    final Sprite sprite3 = new Sprite(this.game.resources.levelImages.getDanNho());
                    this.sprites.addElement(sprite3);
                    this.auxSprites.addElement(Integer.valueOf(46));
                    this.bulletSpeeds.addElement(Integer.valueOf(0));
                    sprite3.setPosition(sprite.getX() + 15, sprite.getY() + 15);
                    this.game.layers.insert(sprite3, 2);
                    return;
                }
                break;
            }
        }
    }

    /**
     * State 0 spawns its hazards once; state 1 then moves the enemy on a circle.
     */
    private void updateOrbiter(final Sprite sprite, final int i) {
        if (this.game.player.hitTimer == 0 && sprite.collidesWith(this.game.player.hitbox, true)) {
            --this.game.player.health;
            this.game.player.hitTimer = 1;
        }
        switch (this.states[i]) {
            case 0: {
                final Sprite sprite2 = new Sprite(this.game.resources.levelImages.getCanhQuatCucXoay(), 30, 30);
                this.game.layers.insert(sprite2, 3);
                sprite2.setPosition(sprite.getX() - 30, sprite.getY() - 2);
                this.hazards.addElement(sprite2);
                this.bodyOffsets.addElement(Integer.valueOf(200));
                // Enemy index 4 alone gets a second hazard.
                if (i == 4) {
                    final Sprite sprite3 = new Sprite(this.game.resources.levelImages.getCanhQuatCucXoay(), 30, 30);
                    this.game.layers.insert(sprite3, 3);
                    sprite3.setPosition(sprite.getX() + 120, sprite.getY() + 88);
                    this.hazards.addElement(sprite3);
                    this.bodyOffsets.addElement(Integer.valueOf(200));
                }
                this.states[i] = 1;
                return;
            }
            case 1: {
                sprite.nextFrame();
                this.timers[i] = ++this.timers[i] % 144;
                // Moves only on even ticks, while the frame advances every tick regardless of
                // animationPaused.
                if (this.timers[i] % 2 == 0) {
                    // timers/2 is integer division, giving steps 0..71 at angle step*π/36, so one
                    // full turn takes 144 frames. Each move is truncated toward zero; at timer 36
                    // the angle is π/2 and the move is (-3, 0).
                    sprite.move(-(int)(3.1 * Math.sin(this.timers[i] / 2 * 3.141592653589793 / 36.0)), (int)(3.1 * Math.cos(this.timers[i] / 2 * 3.141592653589793 / 36.0)));
                }
                break;
            }
        }
    }
}
