package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Plays two scripted animations on the MenuScreen's shared LayerManager: movement when subSelected
 * is 0, attacks otherwise. Each paintScene call advances one tick, and all timings below are in
 * ticks.
 */
public final class AttackAnimator {
    private MenuScreen screen;
    public int frame = 0;
    public int velocity = 0;
    private Sprite player;
    private Sprite ground;
    private Sprite hangingBar;
    private Sprite weaponIcon;
    private Sprite blast;
    private Sprite slash;
    private Sprite dart;
    private Sprite chain;
    private Sprite wave;
    private Sprite moveKeyIcon;
    private Sprite actionKeyIcon;

    public AttackAnimator(MenuScreen screen) {
        this.screen = screen;
    }

    /**
     * Builds every sprite and adds it to screen.layers, and must run before any other method here.
     * Constructors with a frame size need image dimensions that are multiples of it, or Sprite
     * throws IllegalArgumentException. Loading a resource that cannot be read throws IOException.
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
        this.hangingBar.setVisible(false);
        this.dart.setVisible(false);
        this.weaponIcon.setVisible(false);
        this.chain.setVisible(false);
        this.blast.setVisible(false);
        this.slash.setVisible(false);
        this.wave.setVisible(false);
        this.actionKeyIcon.setVisible(false);
        // Positions are offsets from the screen bottom. The player is 46 px tall at screenHeight -
        // 86, so its bottom edge meets the ground's top at screenHeight - 40.
        this.ground.setPosition(0, this.screen.screenHeight - 40);
        this.hangingBar.setPosition(120, this.screen.screenHeight - 120);
        this.player.setPosition(20, this.screen.screenHeight - 86);
        this.weaponIcon.setPosition(25, this.screen.screenHeight - 150);
        this.actionKeyIcon.setPosition(30, this.screen.screenHeight - 170);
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

    public final void releaseSprites() {
        // Until loadSprites runs again, resetMoveSprites, resetAttackSprites and paintScene would
        // throw NullPointerException.
        this.player = this.weaponIcon = this.blast = this.slash = this.dart = this.chain = this.wave =
                this.ground = this.hangingBar = this.actionKeyIcon = this.moveKeyIcon = null;

        // Indices shift down after each remove, so index 0 is removed until none are left. This
        // empties the whole LayerManager, including layers not added by loadSprites.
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
        this.player.setTransform(Sprite.TRANS_NONE);

        Image moveKeyImage = Image.createImage("/img/br.png");
        this.moveKeyIcon.setImage(moveKeyImage, 30, 30);

        this.player.setImage(this.screen.game.images.getKageDungTho(), 46, 46);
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
        Image actionKeyImage = Image.createImage("/img/bf.png");
        this.actionKeyIcon.setImage(actionKeyImage, 30, 30);

        // Restores the blast image and its 10 x 10 frame size, because tick 791 of the attack
        // script replaces them with 30 x 30 frames.
        this.blast.setImage(this.screen.game.images.getBoom(), 10, 10);
        this.player.setImage(this.screen.game.images.getKageDungTho(), 46, 46);
        this.player.setPosition(50, this.screen.screenHeight - 86);
        this.actionKeyIcon.setPosition(30, this.screen.screenHeight - 170);
        this.moveKeyIcon.setPosition(70, this.screen.screenHeight - 170);
        this.weaponIcon.setFrame(0);
    }

    /**
     * Draws one tick. Both scripts share frame and velocity, and nothing here resets them when
     * subSelected changes, so switching entries resumes the other script at the current tick. Some
     * ticks load images, hence IOException.
     */
    public final void paintScene(Graphics graphics) throws IOException {
        // Layers are painted first, so the text below is drawn over the sprites.
        this.screen.layers.setViewWindow(0, 0, this.screen.screenWidth, this.screen.screenHeight);
        this.screen.layers.paint(graphics, 0, 0);
        // Frame-driven demo: movement tutorial when the first entry is selected, attacks otherwise
        if (this.screen.subSelected == 0) {
            // The two colour arguments are swapped between the branches, so the current entry is
            // drawn differently from the other one.
            TextRenderer.drawText(graphics, "- M O V E", -16776961, 0, 20, 30);
            TextRenderer.drawText(graphics, "- A T T A C K", 0, -16776961, 20, 45);
            Graphics g = graphics;
            AttackAnimator self = this;
            // Incremented before the checks, so the first call after a reset is tick 1 and a check
            // for tick N fires on the Nth call.
            this.frame++;
            if (self.frame < 40) {
                // In still phases the base image steps one frame every 3 ticks; nextFrame wraps to
                // the first frame after the last.
                if (self.frame % 3 == 0) {
                    self.player.nextFrame();
                }

                if (self.frame == 39) {
                    self.player.setImage(self.screen.game.images.getKageRun(), 46, 46);
                }
            } else if (self.frame < 130) {
                // Labels follow the moveKeyIcon sprite, 40 px below its top-left corner.
                TextRenderer.drawLabel(g, "move right", false, self.moveKeyIcon.getX(), self.moveKeyIcon.getY() + 40, self.screen.game.images.text);
                if (self.frame % 2 == 0) {
                    self.player.nextFrame();
                }

                if (self.frame % 5 == 0) {
                    self.moveKeyIcon.nextFrame();
                }

                // Ninety ticks at 2 px, ticks 40 to 129, carry the player 180 px right. The left
                // walk covers the same 180 px back.
                self.player.move(2, 0);
                if (self.frame == 129) {
                    self.player.setImage(self.screen.game.images.getKageDungTho(), 46, 46);
                }
            } else if (self.frame < 170) {
                if (self.frame % 3 == 0) {
                    self.player.nextFrame();
                }

                if (self.frame == 169) {
                    self.player.setImage(self.screen.game.images.getKageRun(), 46, 46);
                    // Sprite keeps the reference pixel
                    // (top-left by default) fixed, so the flipped 46 px frame would extend to its
                    // left. Moving 46 right keeps the sprite where it stood.
                    self.player.setTransform(Sprite.TRANS_MIRROR);
                    self.player.move(46, 0);
                    Image moveKeyImage = Image.createImage("/img/bl.png");
                    self.moveKeyIcon.setImage(moveKeyImage, 30, 30);
                }
            } else if (self.frame < 260) {
                TextRenderer.drawLabel(g, "move left", false, self.moveKeyIcon.getX(), self.moveKeyIcon.getY() + 40, self.screen.game.images.text);
                if (self.frame % 2 == 0) {
                    self.player.nextFrame();
                }

                if (self.frame % 5 == 0) {
                    self.moveKeyIcon.nextFrame();
                }

                self.player.move(-2, 0);
                if (self.frame == 259) {
                    self.player.setImage(self.screen.game.images.getKageDungTho(), 46, 46);
                    // Undoes the mirror and the 46 px shift made at tick 169.
                    self.player.setTransform(Sprite.TRANS_NONE);
                    self.player.move(-46, 0);
                    self.hangingBar.setVisible(true);
                    Image moveKeyImage = Image.createImage("/img/n1.png");
                    self.moveKeyIcon.setImage(moveKeyImage, 30, 30);
                }
            } else if (self.frame < 300) {
                TextRenderer.drawLabel(g, "jump", false, self.moveKeyIcon.getX(), self.moveKeyIcon.getY() + 40, self.screen.game.images.text);
                if (self.frame % 3 == 0) {
                    self.player.nextFrame();
                }

                if (self.frame == 299) {
                    self.player.setImage(self.screen.game.images.getKageFlyRun(), 46, 46);
                    self.player.setFrame(1);
                    self.velocity = -14;
                }
            } else if (self.frame < 315) {
                TextRenderer.drawLabel(g, "jump", false, self.moveKeyIcon.getX(), self.moveKeyIcon.getY() + 40, self.screen.game.images.text);
                if (self.frame % 3 == 0) {
                    self.moveKeyIcon.nextFrame();
                }

                // Velocity is -14 from tick 299 and gains 2 before each move. The moves are -12,
                // -10, ..., 12 over ticks 300 to 312 and sum to 0, so the player lands at the
                // height it left, after peaking 42 px up. Velocities -12 and -8 step the FlyRun
                // frames.
                self.velocity += 2;
                if (self.velocity != -12 && self.velocity != -8) {
                    if (self.velocity == 10) {
                        self.player.setFrame(1);
                    } else if (self.velocity == 12) {
                        self.player.setFrame(0);
                    }
                } else {
                    self.player.nextFrame();
                }

                if (self.velocity < 14) {
                    self.player.move(0, self.velocity);
                } else {
                    // At velocity 14 the jump is over. Setting frame to 315 means the next call's
                    // increment lands on 316, in the next phase.
                    self.frame = 315;
                    self.player.setImage(self.screen.game.images.getKageDungTho(), 46, 46);
                }
            } else if (self.frame < 340) {
                if (self.frame % 3 == 0) {
                    self.player.nextFrame();
                }

                if (self.frame == 339) {
                    self.player.setImage(self.screen.game.images.getKageRun(), 46, 46);
                    self.moveKeyIcon.setVisible(true);
                    Image moveKeyImage = Image.createImage("/img/br.png");
                    self.moveKeyIcon.setImage(moveKeyImage, 30, 30);
                }
            } else if (self.frame < 380) {
                TextRenderer.drawLabel(g, "move right", false, self.moveKeyIcon.getX(), self.moveKeyIcon.getY() + 40, self.screen.game.images.text);
                if (self.frame % 2 == 0) {
                    self.player.nextFrame();
                }

                if (self.frame % 5 == 0) {
                    self.moveKeyIcon.nextFrame();
                }

                // Forty ticks at 3 px carry the player 120 px right.
                self.player.move(3, 0);
                if (self.frame == 379) {
                    self.player.setImage(self.screen.game.images.getKageDungTho(), 46, 46);
                    Image moveKeyImage = Image.createImage("/img/n1.png");
                    self.moveKeyIcon.setImage(moveKeyImage, 30, 30);
                }
            } else if (self.frame < 400) {
                TextRenderer.drawLabel(g, "jump", false, self.moveKeyIcon.getX(), self.moveKeyIcon.getY() + 40, self.screen.game.images.text);
                if (self.frame % 3 == 0) {
                    self.player.nextFrame();
                }

                if (self.frame == 399) {
                    self.player.setImage(self.screen.game.images.getKageFlyRun(), 46, 46);
                    self.player.setFrame(1);
                    self.velocity = -12;
                }
            } else if (self.frame < 415) {
                TextRenderer.drawLabel(g, "jump", false, self.moveKeyIcon.getX(), self.moveKeyIcon.getY() + 40, self.screen.game.images.text);
                // Starting from -12, the moves are -10, -8, -6, -4, -2, 0, 2 over ticks 400 to
                // 406, 28 px up in total. The player stays at that height in the KageDu image.
                self.velocity += 2;
                if (self.frame % 3 == 0) {
                    self.moveKeyIcon.nextFrame();
                }

                self.player.move(0, self.velocity);
                if (self.velocity != -10 && self.velocity != -6) {
                    if (self.velocity == 2) {
                        self.player.setImage(self.screen.game.images.getKageDu(), 46, 46);
                        self.player.setFrame(0);
                        // Jumping to 415 ends the rise at velocity 2; the next call enters the
                        // phase starting at 416.
                        self.frame = 415;
                    }
                } else {
                    self.player.nextFrame();
                }
            } else if (self.frame < 440) {
                TextRenderer.drawLabel(g, "jump", false, self.moveKeyIcon.getX(), self.moveKeyIcon.getY() + 40, self.screen.game.images.text);
                if (self.frame == 439) {
                    Image moveKeyImage = Image.createImage("/img/bu.png");
                    self.moveKeyIcon.setImage(moveKeyImage, 30, 30);
                }
            } else if (self.frame < 460) {
                TextRenderer.drawLabel(g, "move up", false, self.moveKeyIcon.getX(), self.moveKeyIcon.getY() + 40, self.screen.game.images.text);
                if (self.frame % 3 == 0) {
                    self.moveKeyIcon.nextFrame();
                }

                if (self.frame == 450) {
                    self.player.setImage(self.screen.game.images.getKageDuBat(), 46, 46);
                    self.player.setFrame(0);
                }

                // Ticks 452, 454 and 456 each lift the player 17 px, 51 px in total, and step the
                // KageDuBat frames.
                if (self.frame != 452 && self.frame != 454 && self.frame != 456) {
                    if (self.frame == 458) {
                        self.player.setImage(self.screen.game.images.getKageDungTho(), 46, 46);
                        Image moveKeyImage = Image.createImage("/img/bd.png");
                        self.moveKeyIcon.setImage(moveKeyImage, 30, 30);
                        self.actionKeyIcon.setVisible(true);
                        self.actionKeyIcon.setPosition(self.moveKeyIcon.getX() + 40, self.moveKeyIcon.getY());
                        Image actionKeyImage = Image.createImage("/img/n1.png");
                        self.actionKeyIcon.setImage(actionKeyImage, 30, 30);
                    }
                } else {
                    self.player.nextFrame();
                    self.player.move(0, -17);
                }
            } else if (self.frame < 520) {
                TextRenderer.drawLabel(g, "move down", false, self.moveKeyIcon.getX(), self.moveKeyIcon.getY() + 40, self.screen.game.images.text);
                if (self.frame % 3 == 0) {
                    self.player.nextFrame();
                    self.moveKeyIcon.nextFrame();
                    self.actionKeyIcon.nextFrame();
                }
            } else if (self.frame < 534) {
                TextRenderer.drawLabel(g, "move down", false, self.moveKeyIcon.getX(), self.moveKeyIcon.getY() + 40, self.screen.game.images.text);
                if (self.frame % 3 == 0) {
                    self.moveKeyIcon.nextFrame();
                    self.actionKeyIcon.nextFrame();
                }

                if (self.frame == 522) {
                    self.player.setImage(self.screen.game.images.getKageDuBat(), 46, 46);
                    self.player.setFrame(3);
                }

                // Ticks 524, 526 and 528 step the frames backward and drop the player 17 px each,
                // undoing the 51 px rise from ticks 452 to 456.
                if (self.frame != 524 && self.frame != 526 && self.frame != 528) {
                    if (self.frame == 530) {
                        self.player.setImage(self.screen.game.images.getKageDu(), 46, 46);
                        self.player.setFrame(0);
                        Image moveKeyImage = Image.createImage("/img/n1.png");
                        self.moveKeyIcon.setImage(moveKeyImage, 30, 30);
                        self.actionKeyIcon.setVisible(false);
                    }
                } else {
                    self.player.prevFrame();
                    self.player.move(0, 17);
                }
            } else if (self.frame < 550) {
                TextRenderer.drawLabel(g, "jump down", false, self.moveKeyIcon.getX(), self.moveKeyIcon.getY() + 40, self.screen.game.images.text);
                if (self.frame == 549) {
                    self.player.setImage(self.screen.game.images.getKageFlyRun(), 46, 46);
                    self.player.setFrame(3);
                    self.velocity = 0;
                }
            } else if (self.frame < 555) {
                TextRenderer.drawLabel(g, "jump down", false, self.moveKeyIcon.getX(), self.moveKeyIcon.getY() + 40, self.screen.game.images.text);
                if (self.frame % 3 == 0) {
                    self.moveKeyIcon.nextFrame();
                }

                // The fall gains 2 per tick from 0, moving 2 + 4 + 6 + 8 + 10 = 30 px over ticks
                // 550 to 554. resetMoveSprites sets the start position again at tick 600.
                self.velocity += 2;
                self.player.move(0, self.velocity);
                if (self.frame == 554) {
                    self.player.setImage(self.screen.game.images.getKageDungTho(), 46, 46);
                    self.player.setFrame(0);
                    self.moveKeyIcon.setVisible(false);
                }
            } else if (self.frame < 600) {
                TextRenderer.drawLabel(g, "relax", false, self.moveKeyIcon.getX(), self.moveKeyIcon.getY() + 40, self.screen.game.images.text);
                if (self.frame % 3 == 0) {
                    self.player.nextFrame();
                }
            } else {
                // At tick 600 the movement script restores its sprites and starts again from tick
                // 1.
                self.resetMoveSprites();
                self.frame = 0;
                self.velocity = 0;
            }
        } else {
            TextRenderer.drawText(graphics, "- M O V E", 0, -16776961, 20, 30);
            TextRenderer.drawText(graphics, "- A T T A C K", -16776961, 0, 20, 45);
            Graphics g = graphics;
            AttackAnimator self = this;
            this.frame++;
            if (self.frame < 40) {
                if (self.frame % 3 == 0) {
                    self.player.nextFrame();
                }

                if (self.frame == 39) {
                    self.weaponIcon.setFrame(2);
                }
            } else if (self.frame < 70) {
                TextRenderer.drawLabel(g, "attack", false, self.actionKeyIcon.getX() + 40, self.actionKeyIcon.getY() + 10, self.screen.game.images.text);
                TextRenderer.drawLabel(g, "Sword + 0", false, self.weaponIcon.getX() + 45, self.weaponIcon.getY() + 30, self.screen.game.images.text);
                if (self.frame % 3 == 0) {
                    self.player.nextFrame();
                    self.actionKeyIcon.nextFrame();
                }

                if (self.frame == 69) {
                    self.player.setImage(self.screen.game.images.getKageChem(), 46, 46);
                    self.slash.setVisible(true);
                    // The slash is placed relative to the player on ticks 69, 70 and 71, so it
                    // tracks each swing frame.
                    self.slash.setPosition(self.player.getX() + 10, self.player.getY() + 20);
                }
            } else if (self.frame < 74) {
                TextRenderer.drawLabel(g, "attack", false, self.actionKeyIcon.getX() + 40, self.actionKeyIcon.getY() + 10, self.screen.game.images.text);
                TextRenderer.drawLabel(g, "Sword + 0", false, self.weaponIcon.getX() + 45, self.weaponIcon.getY() + 30, self.screen.game.images.text);
                if (self.frame % 3 == 0) {
                    self.actionKeyIcon.nextFrame();
                }

                if (self.frame == 70) {
                    self.player.nextFrame();
                    self.slash.setPosition(self.player.getX() + 5, self.player.getY() + 17);
                } else if (self.frame == 71) {
                    self.player.nextFrame();
                    self.slash.setPosition(self.player.getX() + 3, self.player.getY() + 14);
                } else if (self.frame == 73) {
                    self.player.setImage(self.screen.game.images.getKageDungTho(), 46, 46);
                    self.slash.setVisible(false);
                }
            } else if (self.frame < 100) {
                if (self.frame % 3 == 0) {
                    self.player.nextFrame();
                }
            } else if (self.frame < 130) {
                TextRenderer.drawLabel(g, "attack", false, self.actionKeyIcon.getX() + 40, self.actionKeyIcon.getY() + 10, self.screen.game.images.text);
                TextRenderer.drawLabel(g, "Sword + 1", false, self.weaponIcon.getX() + 45, self.weaponIcon.getY() + 30, self.screen.game.images.text);
                if (self.frame % 3 == 0) {
                    self.player.nextFrame();
                    self.actionKeyIcon.nextFrame();
                }

                if (self.frame == 129) {
                    self.player.setImage(self.screen.game.images.getKageChem(), 46, 46);
                    self.slash.setVisible(true);
                    self.slash.setPosition(self.player.getX() + 10, self.player.getY() + 20);
                }
            } else if (self.frame < 134) {
                TextRenderer.drawLabel(g, "attack", false, self.actionKeyIcon.getX() + 40, self.actionKeyIcon.getY() + 10, self.screen.game.images.text);
                TextRenderer.drawLabel(g, "Sword + 1", false, self.weaponIcon.getX() + 45, self.weaponIcon.getY() + 30, self.screen.game.images.text);
                if (self.frame % 3 == 0) {
                    self.actionKeyIcon.nextFrame();
                }

                if (self.frame == 130) {
                    self.player.nextFrame();
                    self.slash.setPosition(self.player.getX() + 5, self.player.getY() + 17);
                    self.wave.setVisible(true);
                    self.wave.setPosition(self.slash.getX(), self.slash.getY());
                } else if (self.frame == 131) {
                    self.player.nextFrame();
                    self.slash.setPosition(self.player.getX() + 3, self.player.getY() + 14);
                    // The wave travels 15 px on ticks 131 and 132 and is hidden at 133.
                    self.wave.move(15, 0);
                } else if (self.frame == 132) {
                    self.player.setImage(self.screen.game.images.getKageDungTho(), 46, 46);
                    self.slash.setVisible(false);
                    self.wave.move(15, 0);
                } else if (self.frame == 133) {
                    self.wave.setVisible(false);
                }
            } else if (self.frame < 170) {
                if (self.frame % 3 == 0) {
                    self.player.nextFrame();
                }
            } else if (self.frame < 200) {
                TextRenderer.drawLabel(g, "attack", false, self.actionKeyIcon.getX() + 40, self.actionKeyIcon.getY() + 10, self.screen.game.images.text);
                TextRenderer.drawLabel(g, "Sword + 5", false, self.weaponIcon.getX() + 45, self.weaponIcon.getY() + 30, self.screen.game.images.text);
                if (self.frame % 3 == 0) {
                    self.player.nextFrame();
                    self.actionKeyIcon.nextFrame();
                }

                if (self.frame == 199) {
                    self.player.setImage(self.screen.game.images.getKageChem(), 46, 46);
                    self.slash.setVisible(true);
                    self.slash.setPosition(self.player.getX() + 10, self.player.getY() + 20);
                }
            } else if (self.frame < 210) {
                TextRenderer.drawLabel(g, "attack", false, self.actionKeyIcon.getX() + 40, self.actionKeyIcon.getY() + 10, self.screen.game.images.text);
                TextRenderer.drawLabel(g, "Sword + 5", false, self.weaponIcon.getX() + 45, self.weaponIcon.getY() + 30, self.screen.game.images.text);
                if (self.frame % 3 == 0) {
                    self.actionKeyIcon.nextFrame();
                }

                if (self.frame == 200) {
                    self.player.nextFrame();
                    self.slash.setPosition(self.player.getX() + 5, self.player.getY() + 17);
                    self.wave.setVisible(true);
                    self.wave.setPosition(self.slash.getX(), self.slash.getY());
                } else if (self.frame == 201) {
                    self.player.nextFrame();
                    self.slash.setPosition(self.player.getX() + 3, self.player.getY() + 14);
                    // This wave moves 15 px on each of ticks 201 to 207, 105 px in all, and is
                    // hidden at 208.
                    self.wave.move(15, 0);
                } else if (self.frame == 202) {
                    self.wave.move(15, 0);
                } else if (self.frame == 203) {
                    self.slash.setVisible(false);
                    self.player.setImage(self.screen.game.images.getKageDungTho(), 46, 46);
                    self.wave.move(15, 0);
                } else if (self.frame != 204 && self.frame != 205 && self.frame != 206 && self.frame != 207) {
                    if (self.frame == 208) {
                        self.wave.setVisible(false);
                    }
                } else {
                    self.wave.move(15, 0);
                }
            } else if (self.frame < 250) {
                if (self.frame % 3 == 0) {
                    self.player.nextFrame();
                }

                if (self.frame == 249) {
                    self.weaponIcon.setFrame(3);
                }
            } else if (self.frame < 280) {
                TextRenderer.drawLabel(g, "attack", false, self.actionKeyIcon.getX() + 40, self.actionKeyIcon.getY() + 10, self.screen.game.images.text);
                TextRenderer.drawLabel(g, "Dart 1", false, self.weaponIcon.getX() + 45, self.weaponIcon.getY() + 30, self.screen.game.images.text);
                if (self.frame % 3 == 0) {
                    self.actionKeyIcon.nextFrame();
                    self.player.nextFrame();
                }

                if (self.frame == 279) {
                    self.player.setImage(self.screen.game.images.getKageVangXich(), 46, 46);
                }
            } else if (self.frame < 310) {
                TextRenderer.drawLabel(g, "attack", false, self.actionKeyIcon.getX() + 40, self.actionKeyIcon.getY() + 10, self.screen.game.images.text);
                TextRenderer.drawLabel(g, "Dart 1", false, self.weaponIcon.getX() + 45, self.weaponIcon.getY() + 30, self.screen.game.images.text);
                if (self.frame % 3 == 0) {
                    self.actionKeyIcon.nextFrame();
                    self.dart.nextFrame();
                }

                if (self.frame == 280) {
                    self.player.nextFrame();
                    self.dart.setVisible(true);
                    self.dart.setPosition(self.player.getX() + 30, self.player.getY() + 15);
                } else if (self.frame == 281) {
                    self.player.nextFrame();
                    self.dart.move(10, 0);
                } else if (self.frame == 282) {
                    self.player.setImage(self.screen.game.images.getKageDungTho(), 46, 46);
                    self.dart.move(10, 0);
                } else if (self.frame < 310) {
                    // The dart flies 10 px per tick from 281 to 309, 290 px in all. It stays
                    // visible until the phase from 590 hides it.
                    self.dart.move(10, 0);
                }
            } else if (self.frame < 340) {
                TextRenderer.drawLabel(g, "attack", false, self.actionKeyIcon.getX() + 40, self.actionKeyIcon.getY() + 10, self.screen.game.images.text);
                TextRenderer.drawLabel(g, "Dart 2", false, self.weaponIcon.getX() + 45, self.weaponIcon.getY() + 30, self.screen.game.images.text);
                if (self.frame % 3 == 0) {
                    self.actionKeyIcon.nextFrame();
                    self.player.nextFrame();
                }

                if (self.frame == 339) {
                    self.player.setImage(self.screen.game.images.getKageVangXich(), 46, 46);
                }
            } else if (self.frame < 370) {
                TextRenderer.drawLabel(g, "attack", false, self.actionKeyIcon.getX() + 40, self.actionKeyIcon.getY() + 10, self.screen.game.images.text);
                TextRenderer.drawLabel(g, "Dart 2", false, self.weaponIcon.getX() + 45, self.weaponIcon.getY() + 30, self.screen.game.images.text);
                if (self.frame % 3 == 0) {
                    self.actionKeyIcon.nextFrame();
                    self.dart.nextFrame();
                }

                if (self.frame == 340) {
                    self.player.nextFrame();
                    self.dart.setVisible(true);
                    self.dart.setPosition(self.player.getX() + 30, self.player.getY() + 15);
                } else if (self.frame == 341) {
                    self.player.nextFrame();
                    self.dart.move(10, 0);
                } else if (self.frame == 342) {
                    self.player.setImage(self.screen.game.images.getKageDungTho(), 46, 46);
                    self.dart.move(10, 0);
                } else if (self.frame < 369) {
                    self.dart.move(10, 0);
                } else if (self.frame == 369) {
                    self.moveKeyIcon.setVisible(true);
                    Image moveKeyImage = Image.createImage("/img/bu.png");
                    self.moveKeyIcon.setImage(moveKeyImage, 30, 30);
                }
            } else if (self.frame < 400) {
                TextRenderer.drawLabel(g, "attack up", false, self.actionKeyIcon.getX() + 80, self.actionKeyIcon.getY() + 10, self.screen.game.images.text);
                TextRenderer.drawLabel(g, "Dart 2", false, self.weaponIcon.getX() + 45, self.weaponIcon.getY() + 30, self.screen.game.images.text);
                if (self.frame % 3 == 0) {
                    self.actionKeyIcon.nextFrame();
                    self.moveKeyIcon.nextFrame();
                    self.player.nextFrame();
                }

                if (self.frame == 399) {
                    self.player.setImage(self.screen.game.images.getKageVangXich(), 46, 46);
                }
            } else if (self.frame < 480) {
                TextRenderer.drawLabel(g, "attack up", false, self.actionKeyIcon.getX() + 80, self.actionKeyIcon.getY() + 10, self.screen.game.images.text);
                TextRenderer.drawLabel(g, "Dart 2", false, self.weaponIcon.getX() + 45, self.weaponIcon.getY() + 30, self.screen.game.images.text);
                if (self.frame % 3 == 0) {
                    self.actionKeyIcon.nextFrame();
                    self.moveKeyIcon.nextFrame();
                    self.dart.nextFrame();
                }

                if (self.frame == 400) {
                    self.player.nextFrame();
                    self.dart.setVisible(true);
                    self.dart.setPosition(self.player.getX() + 30, self.player.getY() + 15);
                } else if (self.frame == 401) {
                    self.player.nextFrame();
                    self.dart.move(10, 0);
                    // Zeroed here because the loop below counts velocity up from 1, starting at
                    // tick 406 after five straight 10 px moves.
                    self.velocity = 0;
                } else if (self.frame == 402) {
                    self.player.setImage(self.screen.game.images.getKageDungTho(), 46, 46);
                    self.dart.move(10, 0);
                } else if (self.frame < 406) {
                    self.dart.move(10, 0);
                } else if (self.frame < 480) {
                    // dart circles along a slowly widening loop
                    ++self.velocity;
                    // Once the dart has flown straight, velocity counts ticks from 1 and drives a
                    // loop. Step length is (velocity + 12) / 8 + 8 with integer division, so it
                    // grows from 9 at velocity 1 to 18 at velocity 74. The direction index
                    // velocity % 24 / 2 runs 0 to 11 and holds each value for two ticks. At 30
                    // degrees per index, one turn takes 24 ticks. Example: velocity 4 gives length
                    // 10 at 60 degrees, so dx = (int) 8.66 = 8 and dy = (int) 5.0 = 5.
                    int dx = (int) ((double) ((self.velocity + 12) / 8 + 8) * Math.sin((double) (self.velocity % 24 / 2) * Math.PI / 6.0D));
                    int dy = (int) ((double) ((self.velocity + 12) / 8 + 8) * Math.cos((double) (self.velocity % 24 / 2) * Math.PI / 6.0D));
                    // Both offsets are negated, and screen y grows downward, so the loop starts
                    // heading up and left. Ticks 406 to 479 are 74 ticks, just over three turns.
                    self.dart.move(-dx, -dy);
                    if (self.frame == 479) {
                        Image moveKeyImage = Image.createImage("/img/bd.png");
                        self.moveKeyIcon.setImage(moveKeyImage, 30, 30);
                    }
                }
            } else if (self.frame < 510) {
                TextRenderer.drawLabel(g, "attack down", false, self.actionKeyIcon.getX() + 80, self.actionKeyIcon.getY() + 10, self.screen.game.images.text);
                TextRenderer.drawLabel(g, "Dart 2", false, self.weaponIcon.getX() + 45, self.weaponIcon.getY() + 30, self.screen.game.images.text);
                if (self.frame % 3 == 0) {
                    self.actionKeyIcon.nextFrame();
                    self.moveKeyIcon.nextFrame();
                    self.player.nextFrame();
                }

                if (self.frame == 509) {
                    self.player.setImage(self.screen.game.images.getKengoiPhitieu(), 46, 46);
                }
            } else if (self.frame < 590) {
                TextRenderer.drawLabel(g, "attack down", false, self.actionKeyIcon.getX() + 80, self.actionKeyIcon.getY() + 10, self.screen.game.images.text);
                TextRenderer.drawLabel(g, "Dart 2", false, self.weaponIcon.getX() + 45, self.weaponIcon.getY() + 30, self.screen.game.images.text);
                if (self.frame % 3 == 0) {
                    self.actionKeyIcon.nextFrame();
                    self.moveKeyIcon.nextFrame();
                    self.dart.nextFrame();
                }

                if (self.frame == 510) {
                    self.player.nextFrame();
                    self.dart.setVisible(true);
                    self.dart.setPosition(self.player.getX() + 30, self.player.getY() + 15);
                } else if (self.frame == 511) {
                    self.player.nextFrame();
                    self.dart.move(10, 0);
                    self.velocity = 0;
                } else if (self.frame == 512) {
                    self.player.setImage(self.screen.game.images.getKageDungTho(), 46, 46);
                    self.dart.move(10, 0);
                } else if (self.frame < 516) {
                    self.dart.move(10, 0);
                } else if (self.frame < 590) {
                    ++self.velocity;
                    int dx = (int) ((double) ((self.velocity + 12) / 8 + 8) * Math.sin((double) (self.velocity % 24 / 2) * Math.PI / 6.0D));
                    int dy = (int) ((double) ((self.velocity + 12) / 8 + 8) * Math.cos((double) (self.velocity % 24 / 2) * Math.PI / 6.0D));
                    // This is the same loop as the upward throw, but dy is not negated. The dart
                    // starts heading down and left, so the loop is mirrored vertically.
                    self.dart.move(-dx, dy);
                    if (self.frame == 589) {
                        self.moveKeyIcon.setVisible(false);
                    }
                }
            } else if (self.frame < 630) {
                if (self.frame % 3 == 0) {
                    self.player.nextFrame();
                }

                // Hides the dart on every tick of this phase, since the throws never hide it
                // themselves.
                self.dart.setVisible(false);
                if (self.frame == 629) {
                    self.weaponIcon.setFrame(4);
                }
            } else if (self.frame < 690) {
                TextRenderer.drawLabel(g, "attack ", false, self.actionKeyIcon.getX() + 40, self.actionKeyIcon.getY() + 10, self.screen.game.images.text);
                TextRenderer.drawLabel(g, "leashes", false, self.weaponIcon.getX() + 45, self.weaponIcon.getY() + 30, self.screen.game.images.text);
                if (self.frame % 3 == 0) {
                    self.actionKeyIcon.nextFrame();
                    self.player.nextFrame();
                }

                if (self.frame == 689) {
                    self.player.setImage(self.screen.game.images.getKageDuXich(), 46, 46);
                }
            } else if (self.frame < 700) {
                TextRenderer.drawLabel(g, "attack", false, self.actionKeyIcon.getX() + 40, self.actionKeyIcon.getY() + 10, self.screen.game.images.text);
                TextRenderer.drawLabel(g, "leashes", false, self.weaponIcon.getX() + 45, self.weaponIcon.getY() + 30, self.screen.game.images.text);
                if (self.frame % 3 == 0) {
                    self.actionKeyIcon.nextFrame();
                    self.chain.nextFrame();
                }

                if (self.frame == 690) {
                    self.player.nextFrame();
                } else if (self.frame == 691) {
                    self.chain.setPosition(self.player.getX() + 30, self.player.getY() + 40);
                    self.player.nextFrame();
                    // The start angle is in degrees. The chain becomes visible at 692 and sweeps
                    // from tick 693.
                    self.velocity = -90;
                } else if (self.frame == 692) {
                    self.chain.setVisible(true);
                    self.player.setImage(self.screen.game.images.getKageDungTho(), 46, 46);
                } else if (self.frame < 699) {
                    self.velocity += 30;
                    if (self.velocity == -30) {
                        self.chain.setVisible(true);
                    }

                    // Here velocity holds degrees. It is set to -90 at tick 691, then gains 30 per
                    // tick: -60, -30, 0, 30, 60, 90 over ticks 693 to 698.
                    float angle = (float) (Math.PI * (double) self.velocity / 180.0D);
                    // The chain follows an ellipse with radius 60 across and 25 down, centred at
                    // offset (28, 16) from the player. Sine is negated because screen y grows
                    // downward, so positive angles swing up. Example: -60 degrees gives offsets 28
                    // + 30 = 58 and 16 + 21 = 37; 90 degrees gives 28 and -9.
                    self.chain.setPosition((int) (60.0D * Math.cos((double) angle)) + self.player.getX() + 28, (int) (-25.0D * Math.sin((double) angle)) + self.player.getY() + 16);
                } else if (self.frame == 699) {
                    self.chain.setVisible(false);
                }
            } else if (self.frame < 740) {
                if (self.frame % 3 == 0) {
                    self.player.nextFrame();
                }

                if (self.frame == 739) {
                    self.weaponIcon.setFrame(5);
                }
            } else if (self.frame < 770) {
                TextRenderer.drawLabel(g, "attack ", false, self.actionKeyIcon.getX() + 40, self.actionKeyIcon.getY() + 10, self.screen.game.images.text);
                TextRenderer.drawLabel(g, "boom", false, self.weaponIcon.getX() + 45, self.weaponIcon.getY() + 30, self.screen.game.images.text);
                if (self.frame % 3 == 0) {
                    self.actionKeyIcon.nextFrame();
                    self.player.nextFrame();
                }

                if (self.frame == 769) {
                    self.player.setImage(self.screen.game.images.getKageVangXich(), 46, 46);
                }
            } else if (self.frame < 820) {
                TextRenderer.drawLabel(g, "attack", false, self.actionKeyIcon.getX() + 40, self.actionKeyIcon.getY() + 10, self.screen.game.images.text);
                TextRenderer.drawLabel(g, "boom", false, self.weaponIcon.getX() + 45, self.weaponIcon.getY() + 30, self.screen.game.images.text);
                if (self.frame % 3 == 0) {
                    self.actionKeyIcon.nextFrame();
                    self.blast.nextFrame();
                }

                if (self.frame == 770) {
                    self.player.nextFrame();
                    self.blast.setVisible(true);
                    self.blast.setPosition(self.player.getX() + 30, self.player.getY() + 15);
                    self.velocity = 0;
                } else if (self.frame == 771) {
                    ++self.velocity;
                    self.player.nextFrame();
                    // Ticks 771 to 776 move the blast 8 px across and velocity 1 to 6 down, 48 px
                    // right and 21 px down in total.
                    self.blast.move(8, self.velocity);
                } else if (self.frame == 772) {
                    ++self.velocity;
                    self.player.setImage(self.screen.game.images.getKageDungTho(), 46, 46);
                    self.blast.move(8, self.velocity);
                } else if (self.frame < 777) {
                    ++self.velocity;
                    self.blast.move(8, self.velocity);
                } else if (self.frame == 777) {
                    // Velocity restarts at -4 and climbs to 3 by tick 784. The vertical moves from
                    // 777 to 784 sum to -4, while the blast travels 32 px right.
                    self.velocity = -4;
                    self.blast.move(4, self.velocity);
                } else if (self.frame < 785) {
                    ++self.velocity;
                    self.blast.move(4, self.velocity);
                } else if (self.frame < 791) {
                    self.blast.move(2, 0);
                } else if (self.frame == 791) {
                    // From here the blast uses a different image with 30 x 30 frames.
                    // resetAttackSprites swaps the 10 x 10 image back, so both places must change
                    // together.
                    self.blast.setImage(self.screen.game.images.getMinNo(), 30, 30);
                    self.blast.move(0, -10);
                } else if (self.frame < 820) {
                    if (self.frame % 2 == 0) {
                        self.blast.nextFrame();
                    }

                    if (self.frame == 819) {
                        self.blast.setVisible(false);
                    }
                }
            } else if (self.frame < 875) {
                TextRenderer.drawLabel(g, "relax", false, self.actionKeyIcon.getX() + 40, self.actionKeyIcon.getY() + 10, self.screen.game.images.text);
                if (self.frame % 3 == 0) {
                    self.player.nextFrame();
                }
            } else {
                // At tick 875 the attack script zeroes its counters, restores its sprites and
                // starts again from tick 1.
                self.frame = 0;
                self.velocity = 0;
                self.resetAttackSprites();
            }
        }

        // Drawn after either script, so the "ok" prompt always sits on top, centred 15 px above
        // the bottom.
        TextRenderer.drawLabel(graphics, "ok", true, this.screen.screenWidth / 2, this.screen.screenHeight - 15, this.screen.game.images.text);
    }
}
