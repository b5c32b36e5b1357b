/*
 * Runs two looping, tick-scripted tutorial demos on a menu screen's shared layer stack: a movement
 * demo (walk, jump, climb, drop) and an attack demo that shows each weapon in turn with key hints
 * and text labels. loadSprites builds the sprites, sets their starting visibility and positions,
 * and appends them to the screen's layers. paintScene must come after it and before
 * releaseSprites, which nulls every sprite and empties the stack. Each paintScene call paints the
 * layers, advances the public frame counter by one and runs the stage of the script chosen by the
 * screen's subSelected, with velocity carrying the per-stage motion state. When a script passes
 * its last tick (600 for movement, 875 for attacks), both counters return to 0 and the matching
 * reset method restores that script's starting sprite state.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Keeps no state beyond the sprites and the two public counters. A script's progress is therefore
 * fully described by frame, velocity and the sprites' positions, images, frames and visibility.
 */
public final class AttackAnimator {
    /**
     * Supplies the shared layer stack, the screen size that every position is measured against,
     * the image catalog, the text image passed to every label, and subSelected, which picks the
     * script.
     */
    private MenuScreen screen;
    /**
     * Current tick of the running script. paintScene adds 1 before testing any stage, so stages
     * see 1 first. Some stages also jump it forward (to 315 or 415) to end early.
     */
    public int frame = 0;
    /**
     * Per-stage motion value reused for unrelated purposes: vertical speed in px per tick during
     * jumps, falls and the blast arc; a step count for the dart orbits; and an angle in degrees
     * for the chain swing. Each stage that uses it sets it first.
     */
    public int velocity = 0;
    private Sprite player;
    private Sprite ground;
    /**
     * Hidden until tick 259 of the movement script, then drawn in front of every other layer.
     */
    private Sprite hangingBar;
    private Sprite weaponIcon;
    private Sprite blast;
    /**
     * slash and wave are separate sprites built on the same single-frame image. slash tracks the
     * swing near the player, while wave travels forward on the stronger swords.
     */
    private Sprite slash;
    private Sprite dart;
    private Sprite chain;
    private Sprite wave;
    /**
     * Key hints whose images are swapped as the scripts change which key they teach; labels are
     * placed relative to them. actionKeyIcon also serves as a second key hint in the movement
     * script.
     */
    private Sprite moveKeyIcon;
    private Sprite actionKeyIcon;

    /**
     * Only stores the screen. Every sprite field stays null until loadSprites runs, so no other
     * method may be called before it.
     */
    public AttackAnimator(MenuScreen screen) {
        this.screen = screen;
    }

    /**
     * Must run before paintScene or either reset. Each frame size given must divide the image's
     * width and height, or the Sprite constructor throws; the one-argument sprites take the whole
     * image as a single frame. A missing resource makes createImage throw IOException, which
     * passes to the caller. A second call without releaseSprites appends a further set of sprites
     * to the stack.
     */
    public final void loadSprites() throws IOException {
        this.player = new Sprite(this.screen.game.images.getKageDungTho(), 46, 46);
        this.weaponIcon = new Sprite(this.screen.game.images.getKhoBau(), 40, 53);
        this.blast = new Sprite(this.screen.game.images.getBoom(), 10, 10);
        this.slash = new Sprite(this.screen.game.images.getVetKiem());
        this.dart = new Sprite(this.screen.game.images.getPhitieu(), 11, 11);
        this.chain = new Sprite(this.screen.game.images.getXich(), 22, 22);
        this.wave = new Sprite(this.screen.game.images.getVetKiem());

        Image moveKeyImage = Image.createImage("/img/br.png");
        this.moveKeyIcon = new Sprite(moveKeyImage, 30, 30);

        Image actionKeyImage = Image.createImage("/img/bf.png");
        this.actionKeyIcon = new Sprite(actionKeyImage, 30, 30);

        Image groundImage = Image.createImage("/img/sanH.png");
        this.ground = new Sprite(groundImage);

        Image hangingBarImage = Image.createImage("/img/thanhduH.png");
        this.hangingBar = new Sprite(hangingBarImage);
        // Only player, ground and moveKeyIcon are left visible, since sprites start visible. This
        // is the state the movement script expects at tick 1.
        this.hangingBar.setVisible(false);
        this.dart.setVisible(false);
        this.weaponIcon.setVisible(false);
        this.chain.setVisible(false);
        this.blast.setVisible(false);
        this.slash.setVisible(false);
        this.wave.setVisible(false);
        this.actionKeyIcon.setVisible(false);
        // Positions count up from the bottom edge, so the layout holds at any screen height. The
        // ground's top is 40 px above the bottom, and the 46 px tall player at screenHeight - 86
        // stands exactly on it (40 + 46 = 86).
        this.ground.setPosition(0, this.screen.screenHeight - 40);
        this.hangingBar.setPosition(120, this.screen.screenHeight - 120);
        this.player.setPosition(20, this.screen.screenHeight - 86);
        this.weaponIcon.setPosition(25, this.screen.screenHeight - 150);
        this.actionKeyIcon.setPosition(30, this.screen.screenHeight - 170);
        // Both key icons start on the same spot with only moveKeyIcon visible. resetAttackSprites
        // later moves moveKeyIcon to x 70, 40 px right of actionKeyIcon.
        this.moveKeyIcon.setPosition(30, this.screen.screenHeight - 170);
        // LayerManager draws index 0 nearest the viewer, and append adds at the highest index.
        // Append order therefore sets depth: hangingBar is in front of everything, and actionKeyIcon,
        // appended last, is behind everything. Reordering these lines changes what covers what.
        this.screen.layers.append(this.hangingBar);
        this.screen.layers.append(this.dart);
        this.screen.layers.append(this.ground);
        this.screen.layers.append(this.weaponIcon);
        this.screen.layers.append(this.slash);
        this.screen.layers.append(this.player);
        this.screen.layers.append(this.chain);
        this.screen.layers.append(this.blast);
        this.screen.layers.append(this.wave);
        this.screen.layers.append(this.moveKeyIcon);
        this.screen.layers.append(this.actionKeyIcon);
    }

    /**
     * Nulls every sprite field and empties the screen's layer stack, removing every layer in it,
     * including any not appended by loadSprites. Afterwards only loadSprites makes paintScene and
     * the resets usable again, since they dereference these fields.
     */
    public final void releaseSprites() {
        this.player = this.weaponIcon = this.blast = this.slash = this.dart = this.chain = this.wave =
                this.ground = this.hangingBar = this.actionKeyIcon = this.moveKeyIcon = null;

        // Always removes index 0, and the remaining layers shift down after each removal. The loop
        // ends when the size reaches 0 and does nothing on an empty stack.
        while (this.screen.layers.getSize() > 0) {
            this.screen.layers.remove(this.screen.layers.getLayerAt(0));
        }

    }

    /**
     * Returns sprites to the state the movement script expects at tick 1: player unmirrored at x
     * 20, moveKeyIcon reloaded from br.png. Called when that script wraps at tick 600.
     */
    public final void resetMoveSprites() throws IOException {
        this.hangingBar.setVisible(false);
        this.dart.setVisible(false);
        this.weaponIcon.setVisible(false);
        this.chain.setVisible(false);
        this.blast.setVisible(false);
        this.slash.setVisible(false);
        this.wave.setVisible(false);
        this.player.setVisible(true);
        this.ground.setVisible(true);
        this.actionKeyIcon.setVisible(false);
        this.moveKeyIcon.setVisible(true);
        // setPosition below runs after the transform change, so the final top-left is exactly the
        // given point whatever shift setTransform applies.
        this.player.setTransform(Sprite.TRANS_NONE);

        // Reloaded from the resource on each wrap because later stages switch moveKeyIcon to other
        // key images (n1, bu, bd). A missing resource throws IOException out of paintScene.
        Image moveKeyImage = Image.createImage("/img/br.png");
        this.moveKeyIcon.setImage(moveKeyImage, 30, 30);

        this.player.setImage(this.screen.game.images.getKageDungTho(), 46, 46);
        // Needed because the script does not return the player to its start. It ends at x 140 (180
        // px right, 180 px left, then 120 px right) and 2 px lower (28 px up on the second jump,
        // 30 px down on the drop).
        this.player.setPosition(20, this.screen.screenHeight - 86);
        this.moveKeyIcon.setPosition(30, this.screen.screenHeight - 170);
    }

    /**
     * Returns sprites to the state the attack script expects at tick 1: player at x 50, weaponIcon on
     * frame 0, actionKeyIcon visible, moveKeyIcon hidden.
     */
    public final void resetAttackSprites() throws IOException {
        this.hangingBar.setVisible(false);
        this.dart.setVisible(false);
        this.weaponIcon.setVisible(true);
        this.chain.setVisible(false);
        this.blast.setVisible(false);
        this.slash.setVisible(false);
        this.wave.setVisible(false);
        this.player.setVisible(true);
        this.ground.setVisible(true);
        this.actionKeyIcon.setVisible(true);
        this.moveKeyIcon.setVisible(false);
        this.player.setTransform(Sprite.TRANS_NONE);
        // Reloaded so the action hint shows this image whatever it held before; the movement
        // script sets it to n1.png at tick 458.
        Image actionKeyImage = Image.createImage("/img/bf.png");
        this.actionKeyIcon.setImage(actionKeyImage, 30, 30);

        // The attack script ends with blast on the 30 px image set at tick 791, so the 10 px
        // frames are put back here.
        this.blast.setImage(this.screen.game.images.getBoom(), 10, 10);
        this.player.setImage(this.screen.game.images.getKageDungTho(), 46, 46);
        // Uses x 50 rather than the movement script's 20. The attack script never moves the
        // player, so this x holds for the whole loop, and every effect offset is relative to it.
        this.player.setPosition(50, this.screen.screenHeight - 86);
        this.actionKeyIcon.setPosition(30, this.screen.screenHeight - 170);
        // moveKeyIcon sits 40 px right of actionKeyIcon, so the up and down hints shown from tick
        // 369 appear next to the action key.
        this.moveKeyIcon.setPosition(70, this.screen.screenHeight - 170);
        // weaponIcon's frame selects the weapon shown. The script moves it to frames 2, 3, 4 and 5
        // at ticks 39, 249, 629 and 739.
        this.weaponIcon.setFrame(0);
    }

    /**
     * Draws one tick and advances the running script by one. Layers are painted before any stage
     * runs, so sprite changes made in this call first appear on the next call, while the text
     * labels drawn here are current and sit over the sprites. Each stage is a range of frame
     * values. One-off changes are tied to exact ticks, usually the last of a range, so the next
     * stage starts with the image and position it needs. Resource loads inside a stage can throw
     * IOException.
     */
    public final void paintScene(Graphics graphics) throws IOException {
        // A view window of the full screen at 0, 0, painted at 0, 0, makes sprite coordinates
        // equal screen coordinates.
        this.screen.layers.setViewWindow(0, 0, this.screen.screenWidth, this.screen.screenHeight);
        this.screen.layers.paint(graphics, 0, 0);
        // Frame-driven demo: movement tutorial when the first entry is selected, attacks otherwise
        if (this.screen.subSelected == 0) {
            // The two headings swap their pair of int arguments between the branches, so the
            // running script's heading is drawn differently from the other.
            TextRenderer.drawText(graphics, "- M O V E", -16776961, 0, 20, 30);
            TextRenderer.drawText(graphics, "- A T T A C K", 0, -16776961, 20, 45);
            // Incremented before any range test, so the first stage starts at tick 1. When a stage
            // sets frame itself (to 315 or 415), the next call resumes at the following value (316
            // or 416).
            this.frame++;
            // During ticks 1–39 the standing image animates every third tick. At 39 the run image
            // is loaded so walking starts at 40.
            if (this.frame < 40) {
                if (this.frame % 3 == 0) {
                    this.player.nextFrame();
                }

                if (this.frame == 39) {
                    this.player.setImage(this.screen.game.images.getKageRun(), 46, 46);
                }
            } else if (this.frame < 130) {
                // Labels follow the moveKeyIcon sprite, 40 px below its top-left corner.
                TextRenderer.drawLabel(graphics, "move right", false, this.moveKeyIcon.getX(), this.moveKeyIcon.getY() + 40, this.screen.game.images.text);
                if (this.frame % 2 == 0) {
                    this.player.nextFrame();
                }

                if (this.frame % 5 == 0) {
                    this.moveKeyIcon.nextFrame();
                }

                // Ticks 40–129 are 90 calls, so the player walks 90 × 2 = 180 px right, with walk
                // frames every 2 ticks and the hint stepping every 5.
                this.player.move(2, 0);
                if (this.frame == 129) {
                    this.player.setImage(this.screen.game.images.getKageDungTho(), 46, 46);
                }
            } else if (this.frame < 170) {
                // Ticks 130–169 are a standing pause before the turn.
                if (this.frame % 3 == 0) {
                    this.player.nextFrame();
                }

                if (this.frame == 169) {
                    this.player.setImage(this.screen.game.images.getKageRun(), 46, 46);
                    // Sprite keeps the reference pixel
                    // (top-left by default) fixed, so the flipped 46 px frame would extend to its
                    // left. Moving 46 right keeps the sprite where it stood.
                    this.player.setTransform(Sprite.TRANS_MIRROR);
                    this.player.move(46, 0);
                    Image moveKeyImage = Image.createImage("/img/bl.png");
                    this.moveKeyIcon.setImage(moveKeyImage, 30, 30);
                }
            } else if (this.frame < 260) {
                TextRenderer.drawLabel(graphics, "move left", false, this.moveKeyIcon.getX(), this.moveKeyIcon.getY() + 40, this.screen.game.images.text);
                if (this.frame % 2 == 0) {
                    this.player.nextFrame();
                }

                if (this.frame % 5 == 0) {
                    this.moveKeyIcon.nextFrame();
                }

                // Ticks 170–259 mirror the right walk: 90 × -2 = -180 px, back to where the turn
                // was made.
                this.player.move(-2, 0);
                if (this.frame == 259) {
                    this.player.setImage(this.screen.game.images.getKageDungTho(), 46, 46);
                    this.player.setTransform(Sprite.TRANS_NONE);
                    // Undoes the +46 shift made when mirroring at 169. With the walk cancelled,
                    // the player is back at x 20.
                    this.player.move(-46, 0);
                    // The bar becomes visible for the jump and climb stages that follow, and the
                    // hint switches to the n1 image.
                    this.hangingBar.setVisible(true);
                    Image moveKeyImage = Image.createImage("/img/n1.png");
                    this.moveKeyIcon.setImage(moveKeyImage, 30, 30);
                }
            } else if (this.frame < 300) {
                TextRenderer.drawLabel(graphics, "jump", false, this.moveKeyIcon.getX(), this.moveKeyIcon.getY() + 40, this.screen.game.images.text);
                if (this.frame % 3 == 0) {
                    this.player.nextFrame();
                }

                if (this.frame == 299) {
                    this.player.setImage(this.screen.game.images.getKageFlyRun(), 46, 46);
                    this.player.setFrame(1);
                    // Launch speed is -14. The next stage adds 2 before moving, so the moves run
                    // -12, -10 … +12; these sum to 0 and land the player on its starting y.
                    this.velocity = -14;
                }
            } else if (this.frame < 315) {
                TextRenderer.drawLabel(graphics, "jump", false, this.moveKeyIcon.getX(), this.moveKeyIcon.getY() + 40, this.screen.game.images.text);
                if (this.frame % 3 == 0) {
                    this.moveKeyIcon.nextFrame();
                }

                // Speed is raised before use on every tick. The player's frame changes only at
                // speeds -12 and -8 (step forward) and at 10 and 12 (set to 1, then 0).
                this.velocity += 2;
                if (this.velocity != -12 && this.velocity != -8) {
                    if (this.velocity == 10) {
                        this.player.setFrame(1);
                    } else if (this.velocity == 12) {
                        this.player.setFrame(0);
                    }
                } else {
                    this.player.nextFrame();
                }

                // At speed 14 (tick 313) the jump is over. The 14 px step is skipped and frame is
                // forced to 315, so the next call is 316 in the following stage.
                if (this.velocity < 14) {
                    this.player.move(0, this.velocity);
                } else {
                    this.frame = 315;
                    this.player.setImage(this.screen.game.images.getKageDungTho(), 46, 46);
                }
            } else if (this.frame < 340) {
                if (this.frame % 3 == 0) {
                    this.player.nextFrame();
                }

                if (this.frame == 339) {
                    this.player.setImage(this.screen.game.images.getKageRun(), 46, 46);
                    this.moveKeyIcon.setVisible(true);
                    Image moveKeyImage = Image.createImage("/img/br.png");
                    this.moveKeyIcon.setImage(moveKeyImage, 30, 30);
                }
            } else if (this.frame < 380) {
                TextRenderer.drawLabel(graphics, "move right", false, this.moveKeyIcon.getX(), this.moveKeyIcon.getY() + 40, this.screen.game.images.text);
                if (this.frame % 2 == 0) {
                    this.player.nextFrame();
                }

                if (this.frame % 5 == 0) {
                    this.moveKeyIcon.nextFrame();
                }

                // Ticks 340–379 are 40 calls at 3 px, 120 px in all, leaving the player at x 140
                // for the second jump.
                this.player.move(3, 0);
                if (this.frame == 379) {
                    this.player.setImage(this.screen.game.images.getKageDungTho(), 46, 46);
                    Image moveKeyImage = Image.createImage("/img/n1.png");
                    this.moveKeyIcon.setImage(moveKeyImage, 30, 30);
                }
            } else if (this.frame < 400) {
                TextRenderer.drawLabel(graphics, "jump", false, this.moveKeyIcon.getX(), this.moveKeyIcon.getY() + 40, this.screen.game.images.text);
                if (this.frame % 3 == 0) {
                    this.player.nextFrame();
                }

                if (this.frame == 399) {
                    this.player.setImage(this.screen.game.images.getKageFlyRun(), 46, 46);
                    this.player.setFrame(1);
                    this.velocity = -12;
                }
            } else if (this.frame < 415) {
                TextRenderer.drawLabel(graphics, "jump", false, this.moveKeyIcon.getX(), this.moveKeyIcon.getY() + 40, this.screen.game.images.text);
                this.velocity += 2;
                if (this.frame % 3 == 0) {
                    this.moveKeyIcon.nextFrame();
                }

                // Unlike the first jump, this one moves before testing the speed. The moves are
                // -10, -8, -6, -4, -2, 0 and +2 (ticks 400–406), 28 px up in all. At speed 2 the
                // image changes and frame jumps to 415, so the player stays 28 px above its start.
                this.player.move(0, this.velocity);
                if (this.velocity != -10 && this.velocity != -6) {
                    if (this.velocity == 2) {
                        this.player.setImage(this.screen.game.images.getKageDu(), 46, 46);
                        this.player.setFrame(0);
                        this.frame = 415;
                    }
                } else {
                    this.player.nextFrame();
                }
            } else if (this.frame < 440) {
                TextRenderer.drawLabel(graphics, "jump", false, this.moveKeyIcon.getX(), this.moveKeyIcon.getY() + 40, this.screen.game.images.text);
                // Ticks 416–439 hold still with the jump label. At 439 the hint changes to the bu
                // image.
                if (this.frame == 439) {
                    Image moveKeyImage = Image.createImage("/img/bu.png");
                    this.moveKeyIcon.setImage(moveKeyImage, 30, 30);
                }
            } else if (this.frame < 460) {
                TextRenderer.drawLabel(graphics, "move up", false, this.moveKeyIcon.getX(), this.moveKeyIcon.getY() + 40, this.screen.game.images.text);
                if (this.frame % 3 == 0) {
                    this.moveKeyIcon.nextFrame();
                }

                // At 450 the player switches to the getKageDuBat image at frame 0, ready for the
                // three lifts below.
                if (this.frame == 450) {
                    this.player.setImage(this.screen.game.images.getKageDuBat(), 46, 46);
                    this.player.setFrame(0);
                }

                // Even ticks 452, 454 and 456 each step a frame and lift the player 17 px, 51 px
                // in all. At 458 the rise ends, the standing image returns, and actionKeyIcon is
                // turned on as a second hint.
                if (this.frame != 452 && this.frame != 454 && this.frame != 456) {
                    if (this.frame == 458) {
                        this.player.setImage(this.screen.game.images.getKageDungTho(), 46, 46);
                        Image moveKeyImage = Image.createImage("/img/bd.png");
                        this.moveKeyIcon.setImage(moveKeyImage, 30, 30);
                        this.actionKeyIcon.setVisible(true);
                        // Placed 40 px right of moveKeyIcon and given the n1 image, so the two
                        // hints appear side by side during the move-down stages.
                        this.actionKeyIcon.setPosition(this.moveKeyIcon.getX() + 40, this.moveKeyIcon.getY());
                        Image actionKeyImage = Image.createImage("/img/n1.png");
                        this.actionKeyIcon.setImage(actionKeyImage, 30, 30);
                    }
                } else {
                    this.player.nextFrame();
                    this.player.move(0, -17);
                }
            } else if (this.frame < 520) {
                TextRenderer.drawLabel(graphics, "move down", false, this.moveKeyIcon.getX(), this.moveKeyIcon.getY() + 40, this.screen.game.images.text);
                // Ticks 460–519: the player and both hints animate every third tick while staying
                // in place.
                if (this.frame % 3 == 0) {
                    this.player.nextFrame();
                    this.moveKeyIcon.nextFrame();
                    this.actionKeyIcon.nextFrame();
                }
            } else if (this.frame < 534) {
                TextRenderer.drawLabel(graphics, "move down", false, this.moveKeyIcon.getX(), this.moveKeyIcon.getY() + 40, this.screen.game.images.text);
                if (this.frame % 3 == 0) {
                    this.moveKeyIcon.nextFrame();
                    this.actionKeyIcon.nextFrame();
                }

                // Reverse of the rise: frame 3 of the same image is set at 522, then prevFrame and
                // +17 px on 524, 526 and 528 give back the 51 px.
                if (this.frame == 522) {
                    this.player.setImage(this.screen.game.images.getKageDuBat(), 46, 46);
                    this.player.setFrame(3);
                }

                // At 530 the image changes back, the hint shows n1 again, and the second hint is
                // hidden.
                if (this.frame != 524 && this.frame != 526 && this.frame != 528) {
                    if (this.frame == 530) {
                        this.player.setImage(this.screen.game.images.getKageDu(), 46, 46);
                        this.player.setFrame(0);
                        Image moveKeyImage = Image.createImage("/img/n1.png");
                        this.moveKeyIcon.setImage(moveKeyImage, 30, 30);
                        this.actionKeyIcon.setVisible(false);
                    }
                } else {
                    this.player.prevFrame();
                    this.player.move(0, 17);
                }
            } else if (this.frame < 550) {
                TextRenderer.drawLabel(graphics, "jump down", false, this.moveKeyIcon.getX(), this.moveKeyIcon.getY() + 40, this.screen.game.images.text);
                // Speed is set to 0 at 549 so the drop starts from rest.
                if (this.frame == 549) {
                    this.player.setImage(this.screen.game.images.getKageFlyRun(), 46, 46);
                    this.player.setFrame(3);
                    this.velocity = 0;
                }
            } else if (this.frame < 555) {
                TextRenderer.drawLabel(graphics, "jump down", false, this.moveKeyIcon.getX(), this.moveKeyIcon.getY() + 40, this.screen.game.images.text);
                if (this.frame % 3 == 0) {
                    this.moveKeyIcon.nextFrame();
                }

                // Ticks 550–554 fall 2, 4, 6, 8 and 10 px, 30 in all. Combined with the 28 px
                // gained on the second jump, this leaves the player 2 px below its start.
                this.velocity += 2;
                this.player.move(0, this.velocity);
                if (this.frame == 554) {
                    this.player.setImage(this.screen.game.images.getKageDungTho(), 46, 46);
                    this.player.setFrame(0);
                    this.moveKeyIcon.setVisible(false);
                }
            } else if (this.frame < 600) {
                // Ticks 555–599 only animate the standing player. moveKeyIcon is hidden, but the
                // label is still drawn at its position.
                TextRenderer.drawLabel(graphics, "relax", false, this.moveKeyIcon.getX(), this.moveKeyIcon.getY() + 40, this.screen.game.images.text);
                if (this.frame % 3 == 0) {
                    this.player.nextFrame();
                }
            } else {
                // Reached at tick 600. Sprites are reset before the counters, and the next call
                // starts again at tick 1.
                this.resetMoveSprites();
                this.frame = 0;
                this.velocity = 0;
            }
        } else {
            TextRenderer.drawText(graphics, "- M O V E", 0, -16776961, 20, 30);
            TextRenderer.drawText(graphics, "- A T T A C K", -16776961, 0, 20, 45);
            this.frame++;
            if (this.frame < 40) {
                if (this.frame % 3 == 0) {
                    this.player.nextFrame();
                }

                // Ticks 1–39 are idle. At 39 the weapon icon shows frame 2 for the first sword
                // demo.
                if (this.frame == 39) {
                    this.weaponIcon.setFrame(2);
                }
            } else if (this.frame < 70) {
                // Action labels sit 40 px right of and 10 px below the action key. Weapon names
                // sit 45 px right of and 30 px below weaponIcon's top-left.
                TextRenderer.drawLabel(graphics, "attack", false, this.actionKeyIcon.getX() + 40, this.actionKeyIcon.getY() + 10, this.screen.game.images.text);
                TextRenderer.drawLabel(graphics, "Sword + 0", false, this.weaponIcon.getX() + 45, this.weaponIcon.getY() + 30, this.screen.game.images.text);
                if (this.frame % 3 == 0) {
                    this.player.nextFrame();
                    this.actionKeyIcon.nextFrame();
                }

                // At 69 the swing image is set, and slash appears 10 px right and 20 px down from
                // the player's corner.
                if (this.frame == 69) {
                    this.player.setImage(this.screen.game.images.getKageChem(), 46, 46);
                    this.slash.setVisible(true);
                    this.slash.setPosition(this.player.getX() + 10, this.player.getY() + 20);
                }
            } else if (this.frame < 74) {
                TextRenderer.drawLabel(graphics, "attack", false, this.actionKeyIcon.getX() + 40, this.actionKeyIcon.getY() + 10, this.screen.game.images.text);
                TextRenderer.drawLabel(graphics, "Sword + 0", false, this.weaponIcon.getX() + 45, this.weaponIcon.getY() + 30, this.screen.game.images.text);
                if (this.frame % 3 == 0) {
                    this.actionKeyIcon.nextFrame();
                }

                // Ticks 70 and 71 step the swing and move slash up and left, to offsets (5, 17)
                // then (3, 14). Tick 72 changes nothing, and 73 ends the swing.
                if (this.frame == 70) {
                    this.player.nextFrame();
                    this.slash.setPosition(this.player.getX() + 5, this.player.getY() + 17);
                } else if (this.frame == 71) {
                    this.player.nextFrame();
                    this.slash.setPosition(this.player.getX() + 3, this.player.getY() + 14);
                } else if (this.frame == 73) {
                    this.player.setImage(this.screen.game.images.getKageDungTho(), 46, 46);
                    this.slash.setVisible(false);
                }
            } else if (this.frame < 100) {
                // Ticks 74–99 are an idle gap before the next weapon.
                if (this.frame % 3 == 0) {
                    this.player.nextFrame();
                }
            } else if (this.frame < 130) {
                TextRenderer.drawLabel(graphics, "attack", false, this.actionKeyIcon.getX() + 40, this.actionKeyIcon.getY() + 10, this.screen.game.images.text);
                TextRenderer.drawLabel(graphics, "Sword + 1", false, this.weaponIcon.getX() + 45, this.weaponIcon.getY() + 30, this.screen.game.images.text);
                if (this.frame % 3 == 0) {
                    this.player.nextFrame();
                    this.actionKeyIcon.nextFrame();
                }

                if (this.frame == 129) {
                    this.player.setImage(this.screen.game.images.getKageChem(), 46, 46);
                    this.slash.setVisible(true);
                    this.slash.setPosition(this.player.getX() + 10, this.player.getY() + 20);
                }
            } else if (this.frame < 134) {
                TextRenderer.drawLabel(graphics, "attack", false, this.actionKeyIcon.getX() + 40, this.actionKeyIcon.getY() + 10, this.screen.game.images.text);
                TextRenderer.drawLabel(graphics, "Sword + 1", false, this.weaponIcon.getX() + 45, this.weaponIcon.getY() + 30, this.screen.game.images.text);
                if (this.frame % 3 == 0) {
                    this.actionKeyIcon.nextFrame();
                }

                // Sword + 1 adds wave: it starts at slash's position at 130 and moves 15 px right
                // on 131 and 132, 30 px in all, before hiding at 133.
                if (this.frame == 130) {
                    this.player.nextFrame();
                    this.slash.setPosition(this.player.getX() + 5, this.player.getY() + 17);
                    this.wave.setVisible(true);
                    this.wave.setPosition(this.slash.getX(), this.slash.getY());
                } else if (this.frame == 131) {
                    this.player.nextFrame();
                    this.slash.setPosition(this.player.getX() + 3, this.player.getY() + 14);
                    this.wave.move(15, 0);
                } else if (this.frame == 132) {
                    this.player.setImage(this.screen.game.images.getKageDungTho(), 46, 46);
                    this.slash.setVisible(false);
                    this.wave.move(15, 0);
                } else if (this.frame == 133) {
                    this.wave.setVisible(false);
                }
            } else if (this.frame < 170) {
                if (this.frame % 3 == 0) {
                    this.player.nextFrame();
                }
            } else if (this.frame < 200) {
                TextRenderer.drawLabel(graphics, "attack", false, this.actionKeyIcon.getX() + 40, this.actionKeyIcon.getY() + 10, this.screen.game.images.text);
                TextRenderer.drawLabel(graphics, "Sword + 5", false, this.weaponIcon.getX() + 45, this.weaponIcon.getY() + 30, this.screen.game.images.text);
                if (this.frame % 3 == 0) {
                    this.player.nextFrame();
                    this.actionKeyIcon.nextFrame();
                }

                if (this.frame == 199) {
                    this.player.setImage(this.screen.game.images.getKageChem(), 46, 46);
                    this.slash.setVisible(true);
                    this.slash.setPosition(this.player.getX() + 10, this.player.getY() + 20);
                }
            } else if (this.frame < 210) {
                TextRenderer.drawLabel(graphics, "attack", false, this.actionKeyIcon.getX() + 40, this.actionKeyIcon.getY() + 10, this.screen.game.images.text);
                TextRenderer.drawLabel(graphics, "Sword + 5", false, this.weaponIcon.getX() + 45, this.weaponIcon.getY() + 30, this.screen.game.images.text);
                if (this.frame % 3 == 0) {
                    this.actionKeyIcon.nextFrame();
                }

                // Sword + 5 sends wave further: 15 px on each of ticks 201–207, seven moves
                // totalling 105 px, before it hides at 208. Tick 209 changes nothing.
                if (this.frame == 200) {
                    this.player.nextFrame();
                    this.slash.setPosition(this.player.getX() + 5, this.player.getY() + 17);
                    this.wave.setVisible(true);
                    this.wave.setPosition(this.slash.getX(), this.slash.getY());
                } else if (this.frame == 201) {
                    this.player.nextFrame();
                    this.slash.setPosition(this.player.getX() + 3, this.player.getY() + 14);
                    this.wave.move(15, 0);
                } else if (this.frame == 202) {
                    this.wave.move(15, 0);
                } else if (this.frame == 203) {
                    this.slash.setVisible(false);
                    this.player.setImage(this.screen.game.images.getKageDungTho(), 46, 46);
                    this.wave.move(15, 0);
                } else if (this.frame != 204 && this.frame != 205 && this.frame != 206 && this.frame != 207) {
                    if (this.frame == 208) {
                        this.wave.setVisible(false);
                    }
                } else {
                    this.wave.move(15, 0);
                }
            } else if (this.frame < 250) {
                if (this.frame % 3 == 0) {
                    this.player.nextFrame();
                }

                // Ticks 210–249 are idle. At 249 weaponIcon moves to frame 3 for the dart demos.
                if (this.frame == 249) {
                    this.weaponIcon.setFrame(3);
                }
            } else if (this.frame < 280) {
                TextRenderer.drawLabel(graphics, "attack", false, this.actionKeyIcon.getX() + 40, this.actionKeyIcon.getY() + 10, this.screen.game.images.text);
                TextRenderer.drawLabel(graphics, "Dart 1", false, this.weaponIcon.getX() + 45, this.weaponIcon.getY() + 30, this.screen.game.images.text);
                if (this.frame % 3 == 0) {
                    this.actionKeyIcon.nextFrame();
                    this.player.nextFrame();
                }

                if (this.frame == 279) {
                    this.player.setImage(this.screen.game.images.getKageVangXich(), 46, 46);
                }
            } else if (this.frame < 310) {
                TextRenderer.drawLabel(graphics, "attack", false, this.actionKeyIcon.getX() + 40, this.actionKeyIcon.getY() + 10, this.screen.game.images.text);
                TextRenderer.drawLabel(graphics, "Dart 1", false, this.weaponIcon.getX() + 45, this.weaponIcon.getY() + 30, this.screen.game.images.text);
                if (this.frame % 3 == 0) {
                    this.actionKeyIcon.nextFrame();
                    this.dart.nextFrame();
                }

                // The dart appears 30 px right and 15 px down from the player's corner at 280,
                // then moves 10 px right on each of ticks 281–309 (29 moves, 290 px). It is not
                // hidden afterward and stays where it stopped until tick 340 places it again.
                if (this.frame == 280) {
                    this.player.nextFrame();
                    this.dart.setVisible(true);
                    this.dart.setPosition(this.player.getX() + 30, this.player.getY() + 15);
                } else if (this.frame == 281) {
                    this.player.nextFrame();
                    this.dart.move(10, 0);
                } else if (this.frame == 282) {
                    this.player.setImage(this.screen.game.images.getKageDungTho(), 46, 46);
                    this.dart.move(10, 0);
                } else if (this.frame < 310) {
                    this.dart.move(10, 0);
                }
            } else if (this.frame < 340) {
                TextRenderer.drawLabel(graphics, "attack", false, this.actionKeyIcon.getX() + 40, this.actionKeyIcon.getY() + 10, this.screen.game.images.text);
                TextRenderer.drawLabel(graphics, "Dart 2", false, this.weaponIcon.getX() + 45, this.weaponIcon.getY() + 30, this.screen.game.images.text);
                if (this.frame % 3 == 0) {
                    this.actionKeyIcon.nextFrame();
                    this.player.nextFrame();
                }

                if (this.frame == 339) {
                    this.player.setImage(this.screen.game.images.getKageVangXich(), 46, 46);
                }
            } else if (this.frame < 370) {
                TextRenderer.drawLabel(graphics, "attack", false, this.actionKeyIcon.getX() + 40, this.actionKeyIcon.getY() + 10, this.screen.game.images.text);
                TextRenderer.drawLabel(graphics, "Dart 2", false, this.weaponIcon.getX() + 45, this.weaponIcon.getY() + 30, this.screen.game.images.text);
                if (this.frame % 3 == 0) {
                    this.actionKeyIcon.nextFrame();
                    this.dart.nextFrame();
                }

                if (this.frame == 340) {
                    this.player.nextFrame();
                    this.dart.setVisible(true);
                    this.dart.setPosition(this.player.getX() + 30, this.player.getY() + 15);
                } else if (this.frame == 341) {
                    this.player.nextFrame();
                    this.dart.move(10, 0);
                } else if (this.frame == 342) {
                    this.player.setImage(this.screen.game.images.getKageDungTho(), 46, 46);
                    this.dart.move(10, 0);
                } else if (this.frame < 369) {
                    this.dart.move(10, 0);
                } else if (this.frame == 369) {
                    this.moveKeyIcon.setVisible(true);
                    Image moveKeyImage = Image.createImage("/img/bu.png");
                    this.moveKeyIcon.setImage(moveKeyImage, 30, 30);
                }
            } else if (this.frame < 400) {
                // Labels move 80 px right of the action key, past moveKeyIcon, which sits 40 px
                // right of it.
                TextRenderer.drawLabel(graphics, "attack up", false, this.actionKeyIcon.getX() + 80, this.actionKeyIcon.getY() + 10, this.screen.game.images.text);
                TextRenderer.drawLabel(graphics, "Dart 2", false, this.weaponIcon.getX() + 45, this.weaponIcon.getY() + 30, this.screen.game.images.text);
                if (this.frame % 3 == 0) {
                    this.actionKeyIcon.nextFrame();
                    this.moveKeyIcon.nextFrame();
                    this.player.nextFrame();
                }

                if (this.frame == 399) {
                    this.player.setImage(this.screen.game.images.getKageVangXich(), 46, 46);
                }
            } else if (this.frame < 480) {
                TextRenderer.drawLabel(graphics, "attack up", false, this.actionKeyIcon.getX() + 80, this.actionKeyIcon.getY() + 10, this.screen.game.images.text);
                TextRenderer.drawLabel(graphics, "Dart 2", false, this.weaponIcon.getX() + 45, this.weaponIcon.getY() + 30, this.screen.game.images.text);
                if (this.frame % 3 == 0) {
                    this.actionKeyIcon.nextFrame();
                    this.moveKeyIcon.nextFrame();
                    this.dart.nextFrame();
                }

                if (this.frame == 400) {
                    this.player.nextFrame();
                    this.dart.setVisible(true);
                    this.dart.setPosition(this.player.getX() + 30, this.player.getY() + 15);
                } else if (this.frame == 401) {
                    this.player.nextFrame();
                    this.dart.move(10, 0);
                    // Zeroed at 401 so the orbit from 406 counts its steps from 1.
                    this.velocity = 0;
                } else if (this.frame == 402) {
                    this.player.setImage(this.screen.game.images.getKageDungTho(), 46, 46);
                    this.dart.move(10, 0);
                } else if (this.frame < 406) {
                    this.dart.move(10, 0);
                } else if (this.frame < 480) {
                    // dart circles along a slowly widening loop
                    ++this.velocity;
                    // Radius is (velocity + 12) / 8 + 8 with integer division: 9 px at step 1,
                    // growing by 1 every 8 steps. The angle is velocity % 24 / 2 times 30°, so
                    // each direction is used for two steps and a lap takes 24. Step 1 gives dx 0
                    // and dy 9, moving the dart 9 px up. Step 2, at 30°, gives dx 4 and dy 7 after
                    // truncation. Ticks 406–479 give 74 steps, ending at radius 18.
                    int dx = (int) ((double) ((this.velocity + 12) / 8 + 8) * Math.sin((double) (this.velocity % 24 / 2) * Math.PI / 6.0D));
                    int dy = (int) ((double) ((this.velocity + 12) / 8 + 8) * Math.cos((double) (this.velocity % 24 / 2) * Math.PI / 6.0D));
                    this.dart.move(-dx, -dy);
                    if (this.frame == 479) {
                        // At 479 the hint switches to the bd image for the attack-down stages.
                        Image moveKeyImage = Image.createImage("/img/bd.png");
                        this.moveKeyIcon.setImage(moveKeyImage, 30, 30);
                    }
                }
            } else if (this.frame < 510) {
                TextRenderer.drawLabel(graphics, "attack down", false, this.actionKeyIcon.getX() + 80, this.actionKeyIcon.getY() + 10, this.screen.game.images.text);
                TextRenderer.drawLabel(graphics, "Dart 2", false, this.weaponIcon.getX() + 45, this.weaponIcon.getY() + 30, this.screen.game.images.text);
                if (this.frame % 3 == 0) {
                    this.actionKeyIcon.nextFrame();
                    this.moveKeyIcon.nextFrame();
                    this.player.nextFrame();
                }

                if (this.frame == 509) {
                    // The downward throw uses the getKengoiPhitieu image instead of the one used
                    // for the other throws.
                    this.player.setImage(this.screen.game.images.getKengoiPhitieu(), 46, 46);
                }
            } else if (this.frame < 590) {
                TextRenderer.drawLabel(graphics, "attack down", false, this.actionKeyIcon.getX() + 80, this.actionKeyIcon.getY() + 10, this.screen.game.images.text);
                TextRenderer.drawLabel(graphics, "Dart 2", false, this.weaponIcon.getX() + 45, this.weaponIcon.getY() + 30, this.screen.game.images.text);
                if (this.frame % 3 == 0) {
                    this.actionKeyIcon.nextFrame();
                    this.moveKeyIcon.nextFrame();
                    this.dart.nextFrame();
                }

                if (this.frame == 510) {
                    this.player.nextFrame();
                    this.dart.setVisible(true);
                    this.dart.setPosition(this.player.getX() + 30, this.player.getY() + 15);
                } else if (this.frame == 511) {
                    this.player.nextFrame();
                    this.dart.move(10, 0);
                    // Zeroed at 511 for the same step count as the upward orbit; this orbit runs
                    // over ticks 516–589.
                    this.velocity = 0;
                } else if (this.frame == 512) {
                    this.player.setImage(this.screen.game.images.getKageDungTho(), 46, 46);
                    this.dart.move(10, 0);
                } else if (this.frame < 516) {
                    this.dart.move(10, 0);
                } else if (this.frame < 590) {
                    ++this.velocity;
                    int dx = (int) ((double) ((this.velocity + 12) / 8 + 8) * Math.sin((double) (this.velocity % 24 / 2) * Math.PI / 6.0D));
                    int dy = (int) ((double) ((this.velocity + 12) / 8 + 8) * Math.cos((double) (this.velocity % 24 / 2) * Math.PI / 6.0D));
                    // dy is added instead of subtracted, so this orbit is the upward one flipped
                    // vertically: step 1 moves the dart 9 px down.
                    this.dart.move(-dx, dy);
                    if (this.frame == 589) {
                        this.moveKeyIcon.setVisible(false);
                    }
                }
            } else if (this.frame < 630) {
                if (this.frame % 3 == 0) {
                    this.player.nextFrame();
                }

                // Hidden on every tick from 590 to 629, which also clears the dart left at the end
                // of the orbit.
                this.dart.setVisible(false);
                if (this.frame == 629) {
                    this.weaponIcon.setFrame(4);
                }
            } else if (this.frame < 690) {
                TextRenderer.drawLabel(graphics, "attack ", false, this.actionKeyIcon.getX() + 40, this.actionKeyIcon.getY() + 10, this.screen.game.images.text);
                TextRenderer.drawLabel(graphics, "leashes", false, this.weaponIcon.getX() + 45, this.weaponIcon.getY() + 30, this.screen.game.images.text);
                if (this.frame % 3 == 0) {
                    this.actionKeyIcon.nextFrame();
                    this.player.nextFrame();
                }

                if (this.frame == 689) {
                    this.player.setImage(this.screen.game.images.getKageDuXich(), 46, 46);
                }
            } else if (this.frame < 700) {
                TextRenderer.drawLabel(graphics, "attack", false, this.actionKeyIcon.getX() + 40, this.actionKeyIcon.getY() + 10, this.screen.game.images.text);
                TextRenderer.drawLabel(graphics, "leashes", false, this.weaponIcon.getX() + 45, this.weaponIcon.getY() + 30, this.screen.game.images.text);
                if (this.frame % 3 == 0) {
                    this.actionKeyIcon.nextFrame();
                    this.chain.nextFrame();
                }

                if (this.frame == 690) {
                    this.player.nextFrame();
                } else if (this.frame == 691) {
                    this.chain.setPosition(this.player.getX() + 30, this.player.getY() + 40);
                    this.player.nextFrame();
                    // The chain swing starts at -90 degrees. Ticks 693–698 add 30 each, giving -60
                    // through 90, and each angle places the chain on an ellipse 60 px wide and 25
                    // px tall around a point 28 px right of and 16 px below the player's corner.
                    this.velocity = -90;
                } else if (this.frame == 692) {
                    this.chain.setVisible(true);
                    this.player.setImage(this.screen.game.images.getKageDungTho(), 46, 46);
                } else if (this.frame < 699) {
                    this.velocity += 30;
                    if (this.velocity == -30) {
                        this.chain.setVisible(true);
                    }

                    float angle = (float) (Math.PI * (double) this.velocity / 180.0D);
                    // Negating 25·sin makes positive angles go up on screen. -60° puts the chain
                    // at offset (58, 37), 0° at (88, 16) and 90° at (28, -9), so it sweeps from
                    // low in front to above the player.
                    this.chain.setPosition((int) (60.0D * Math.cos((double) angle)) + this.player.getX() + 28, (int) (-25.0D * Math.sin((double) angle)) + this.player.getY() + 16);
                } else if (this.frame == 699) {
                    this.chain.setVisible(false);
                }
            } else if (this.frame < 740) {
                if (this.frame % 3 == 0) {
                    this.player.nextFrame();
                }

                if (this.frame == 739) {
                    this.weaponIcon.setFrame(5);
                }
            } else if (this.frame < 770) {
                TextRenderer.drawLabel(graphics, "attack ", false, this.actionKeyIcon.getX() + 40, this.actionKeyIcon.getY() + 10, this.screen.game.images.text);
                TextRenderer.drawLabel(graphics, "boom", false, this.weaponIcon.getX() + 45, this.weaponIcon.getY() + 30, this.screen.game.images.text);
                if (this.frame % 3 == 0) {
                    this.actionKeyIcon.nextFrame();
                    this.player.nextFrame();
                }

                if (this.frame == 769) {
                    this.player.setImage(this.screen.game.images.getKageVangXich(), 46, 46);
                }
            } else if (this.frame < 820) {
                TextRenderer.drawLabel(graphics, "attack", false, this.actionKeyIcon.getX() + 40, this.actionKeyIcon.getY() + 10, this.screen.game.images.text);
                TextRenderer.drawLabel(graphics, "boom", false, this.weaponIcon.getX() + 45, this.weaponIcon.getY() + 30, this.screen.game.images.text);
                if (this.frame % 3 == 0) {
                    this.actionKeyIcon.nextFrame();
                    this.blast.nextFrame();
                }

                // At 770 the blast appears 30 px right and 15 px down from the player with speed
                // 0. Ticks 771–776 then move it 8 px right at speeds 1 to 6, 48 px right and 21 px
                // down in all.
                if (this.frame == 770) {
                    this.player.nextFrame();
                    this.blast.setVisible(true);
                    this.blast.setPosition(this.player.getX() + 30, this.player.getY() + 15);
                    this.velocity = 0;
                } else if (this.frame == 771) {
                    ++this.velocity;
                    this.player.nextFrame();
                    this.blast.move(8, this.velocity);
                } else if (this.frame == 772) {
                    ++this.velocity;
                    this.player.setImage(this.screen.game.images.getKageDungTho(), 46, 46);
                    this.blast.move(8, this.velocity);
                } else if (this.frame < 777) {
                    ++this.velocity;
                    this.blast.move(8, this.velocity);
                } else if (this.frame == 777) {
                    // Bounce at 777: speed flips to -4. Ticks 777–784 move 4 px right at speeds -4
                    // to 3, giving 32 px right and 4 px up in net.
                    this.velocity = -4;
                    this.blast.move(4, this.velocity);
                } else if (this.frame < 785) {
                    ++this.velocity;
                    this.blast.move(4, this.velocity);
                } else if (this.frame < 791) {
                    // Ticks 785–790 move the blast 2 px right each, 12 px in all.
                    this.blast.move(2, 0);
                } else if (this.frame == 791) {
                    // At 791 the blast switches to 30 px frames and is lifted 10 px. Its frame
                    // then steps every other tick until it hides at 819.
                    this.blast.setImage(this.screen.game.images.getMinNo(), 30, 30);
                    this.blast.move(0, -10);
                } else if (this.frame < 820) {
                    if (this.frame % 2 == 0) {
                        this.blast.nextFrame();
                    }

                    if (this.frame == 819) {
                        this.blast.setVisible(false);
                    }
                }
            } else if (this.frame < 875) {
                // Ticks 820–874 only animate the standing player.
                TextRenderer.drawLabel(graphics, "relax", false, this.actionKeyIcon.getX() + 40, this.actionKeyIcon.getY() + 10, this.screen.game.images.text);
                if (this.frame % 3 == 0) {
                    this.player.nextFrame();
                }
            } else {
                // At 875 the counters are zeroed before the reset, the reverse of the movement
                // branch. Neither reset reads frame or velocity, so the order has no effect.
                this.frame = 0;
                this.velocity = 0;
                this.resetAttackSprites();
            }
        }

        // Drawn after either script on every call, halfway across the screen and 15 px above the
        // bottom.
        TextRenderer.drawLabel(graphics, "ok", true, this.screen.screenWidth / 2, this.screen.screenHeight - 15, this.screen.game.images.text);
    }
}
