/*
 * Runs one play session of a side-scrolling stage drawn with a MIDP LayerManager. update advances
 * a scripted cutscene while scene is 3. Otherwise it runs the stage's terrain effects, the
 * held-key movement and the player's own update steps, then culls and updates the spawned enemies.
 * render draws the layers through a camera window, then a HUD and any modal dialog. Key and
 * pointer handlers only set held-direction flags or move a dialog cursor, and update reads those
 * flags each frame. Chapter, level, lives, health and loadout are written to userInfoRMS through
 * saveProgress in advanceStage, in the death cutscene and in startNewGame, and a purchase or
 * activation prompt freezes update until setActive or a dialog choice resolves it.
 */
package unnamed;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;
import javax.microedition.media.MediaException;

import com.cat.bgate.game.MainGame;

public final class GameScreen extends BaseScreen {

   /**
    * Stage layers: foreLayers is read by position index, and the terrain code in update and
    * cutscenes 7 and 18 depend on fixed indices in it. groundLayer, spacerLayer and fillLayer are
    * reinserted or tested by name, and mainLayer's width bounds every rightward camera pan.
    */
   public LevelBuilder levelMap;
   public PlayerController player;
   public EnemyAi enemies;
   public MapLoader mapLoader;
   /**
    * Its status field links firePressed to setActive: firePressed sets 1 after the purchase send
    * and 2 after the activation send, and setActive chooses what a success means from it.
    */
   private SmsSender mediaHandler;
   /**
    * Holds every sprite and tiled layer that paint draws; index 0 is drawn on top. advanceStage
    * and the death cutscene remove every layer before the stage is rebuilt by restartScene.
    */
   public LayerManager layers;
   /**
    * Current stage. update, render and advanceStage switch on these values, advanceStage moves
    * them along a fixed table, and saveProgress writes them to the record store.
    */
   public int chapter;
   public int level;
   /**
    * While either prompt flag is true, update returns at once, the direction keys move
    * dialogChoice instead of setting held flags, and render draws the dialog over the game.
    */
   private boolean activatePrompt;
   private boolean purchasePrompt;
   /**
    * Dialog cursor: 0, 1 and 2 select the three listed entries and 3 shows the scrolling text. 5
    * is set once a send or give-up choice is made; no key handler reacts to 5, and render then
    * draws only the heading, so further input is ignored until the prompt closes.
    */
   private byte dialogChoice;
   /**
    * A value of 3 makes update run runCutscene instead of gameplay. Any other value keeps gameplay
    * running, and 1 also makes chapter 5 level 2 scroll cameraY up each frame. Cutscenes that hand
    * control back set 0, 1 or 2.
    */
   public int scene;
   /**
    * World coordinates of the view's top-left corner. paint passes them to setViewWindow, and
    * render subtracts them from world positions to get screen positions.
    */
   public int cameraX;
   public int cameraY;
   /**
    * Scroll range for the camera. Cutscenes 7 and 17 set it when a scripted pan hands control
    * back, and resetState sets all four to 0.
    */
   public int scrollStartX;
   public int scrollEndX;
   public int scrollTopY;
   public int scrollBottomY;
   public int cameraFollowMode;
   /**
    * Set by the pause toggles and by hideNotify. While true, update does nothing and the press
    * handlers do not set held flags.
    */
   private boolean paused;

   /**
    * Held-direction flags: press handlers and onKeyDown set them, the release handlers and onKeyUp
    * clear them, and update reads them every frame. resetState clears all four, so a key held
    * across a restart is dropped.
    */
   public boolean upHeld;
   public boolean rightHeld;
   public boolean downHeld;
   public boolean leftHeld;

   /**
    * Picks the runCutscene branch while scene is 3: -1 is the stage-entry animation, 0 the death
    * sequence, and the other values scripted stage endings, pans and lift rides.
    */
   public int cutscene;
   /**
    * Holds the cutscene that was running when the player died, so that setActive can resume it
    * after a purchase together with lastScene.
    */
   public int lastCutscene;
   /**
    * While true, paint shows only the stage caption, render skips the HUD, and the pause and menu
    * handlers do nothing.
    */
   public boolean titleActive;
   public Random random;
   /**
    * Frame counter of the running cutscene. Each runCutscene branch compares it with fixed
    * thresholds, and it is set back to 0 when a script finishes and by resetState.
    */
   public int stepTimer;
   /**
    * Y position of the scrolling dialog text. firePressed starts it at (screenHeight - 90) / 2,
    * the top edge of the text window, and upPressed and downPressed move it in 17 px steps.
    */
   private int scrollOffset;

   /**
    * Builds the screen for the saved stage. Most of the defaults set first are overwritten by
    * resetState, so a new screen starts with scene 3 and cutscene -1, the entry animation, while
    * lastCutscene keeps -3. The map loader, level map, player and enemy AI are created only after
    * chapter and level have been read from userInfoRMS, and each one receives this screen.
    */
   public GameScreen(MainGame game) {
      super(game);
      this.layers = new LayerManager();
      this.chapter = 1;
      this.level = 1;
      this.activatePrompt = false;
      this.purchasePrompt = false;
      this.dialogChoice = 0;
      this.scene = 2;
      this.cameraX = 0;
      this.cameraY = 0;
      this.scrollStartX = 0;
      this.scrollEndX = 0;
      this.scrollTopY = 0;
      this.scrollBottomY = 0;
      this.cameraFollowMode = -1;
      this.paused = false;
      this.upHeld = false;
      this.rightHeld = false;
      this.downHeld = false;
      this.leftHeld = false;
      this.cutscene = -3;
      this.lastCutscene = -3;
      this.titleActive = false;
      this.random = new Random();
      this.stepTimer = 0;
      this.scrollOffset = 0;
      this.mediaHandler = new SmsSender(this, null);
      // Replaces the 1-1 defaults set above with the stage stored in the record.
      this.chapter = this.game.midlet.userInfoRMS.chapter;
      this.level = this.game.midlet.userInfoRMS.level;
      this.resetState();
      this.mapLoader = new MapLoader(this);
      this.levelMap = new LevelBuilder(this);
      this.player = new PlayerController(this);
      this.enemies = new EnemyAi(this);
   }

   /**
    * Prepares a stage start: closes both prompts, zeroes the camera, scroll bounds and stepTimer,
    * drops the held keys and the pause, and selects scene 3 with cutscene -1, so every restart
    * replays the entry animation. chapter, level, lastCutscene, lastScene and scrollOffset are
    * left unchanged.
    */
   private void resetState() {
      this.purchasePrompt = false;
      this.activatePrompt = false;
      this.dialogChoice = 0;
      this.cameraX = 0;
      this.cameraY = 0;
      this.scrollStartX = 0;
      this.scrollTopY = 0;
      this.scrollEndX = 0;
      this.scrollBottomY = 0;
      this.cameraFollowMode = -1;
      this.stepTimer = 0;
      this.cutscene = -1;
      this.scene = 3;
      this.titleActive = false;
      this.paused = false;
      this.upHeld = false;
      this.rightHeld = false;
      this.downHeld = false;
      this.leftHeld = false;
   }

   /**
    * One game tick. With a prompt open or the game paused nothing moves, and with scene 3 only the
    * cutscene advances. Otherwise, while player.canControl is true, the stage's terrain runs
    * first, then the held keys move the player, then the player's update steps and the death check
    * run. Enemies are culled and updated after that even when the player cannot act.
    */
   public final void update() {
      if (this.purchasePrompt || this.activatePrompt || this.paused) {
         return;
      }
      if (this.scene == 3) {
         // An IOException raised while a cutscene loads a stage is dropped, and the next update
         // continues from whatever cutscene state had been reached.
         try {
            this.runCutscene();
         } catch (IOException e) {
         }
         return;
      }
      // When canControl is false, terrain, input, the player updates and the death check are all
      // skipped, but the enemy passes below still run.
      if (this.player.canControl) {
         PlayerController player = this.player;
         switch (player.game.chapter) {
            case 1:
               switch (player.game.level) {
                  case 1:
                     // Screen bob over a 48-tick cycle: cameraY gains 1 at ticks 0, 5, 10 and 15
                     // and loses 1 at 20, 30, 35 and 40, so the view ends each cycle where it
                     // started. animTick wraps at 144, a multiple of 48, so the wrap does not
                     // break the cycle.
                     if (player.animTick % 48.0 == 0.0) {
                        player.game.cameraY++;
                     } else if (player.animTick % 48.0 == 5.0) {
                        player.game.cameraY++;
                     } else if (player.animTick % 48.0 == 10.0) {
                        player.game.cameraY++;
                     } else if (player.animTick % 48.0 == 15.0) {
                        player.game.cameraY++;
                     } else if (player.animTick % 48.0 == 20.0) {
                        player.game.cameraY--;
                     } else if (player.animTick % 48.0 == 30.0) {
                        player.game.cameraY--;
                     } else if (player.animTick % 48.0 == 35.0) {
                        player.game.cameraY--;
                     } else if (player.animTick % 48.0 == 40.0) {
                        player.game.cameraY--;
                     }
                     break;
                  case 3:
                     // Runs on even ticks only. The angle is animTick / 2 steps of 5 degrees (PI /
                     // 36), so the 144-tick range of animTick makes exactly one turn. animTick 0
                     // gives swayX 0 and swayY 6; animTick 36 gives 90 degrees, swayX 6 and swayY
                     // (int) of almost 0, which is 0. The values are per-step offsets that are
                     // summed over time.
                     if (player.animTick % 2.0 == 0.0) {
                        // platforms sway along a circle
                        int swayX = (int) (6.0 * Math.sin(player.animTick / 2.0 * Math.PI / 36.0));
                        int swayY = (int) (6.0 * Math.cos(player.animTick / 2.0 * Math.PI / 36.0));
                        // Index of the last foreLayer whose position falls inside the standing
                        // window around the hitbox, or -1 if there is none. It is only set while
                        // stance is 1 or 2.
                        int standingIndex = -1;

                        for (int index = 0; index < player.game.levelMap.foreLayers.size(); index++) {
                           TiledLayer layer = (TiledLayer) player.game.levelMap.foreLayers.elementAt(index);
                           // Standing window: hitbox x minus layer x must be from -21 to 31, and
                           // hitbox y minus layer y from -36 to 15. With a layer at (100, 200), a
                           // hitbox at (90, 170) gives -10 and -30, which is inside; a hitbox at
                           // (140, 170) gives 40, which is outside.
                           if ((player.stance == 1 || player.stance == 2) && player.hitbox.getX() - layer.getX() >= -21
                                 && player.hitbox.getX() - layer.getX() <= 31
                                 && player.hitbox.getY() - layer.getY() >= -36
                                 && player.hitbox.getY() - layer.getY() <= 15) {
                              standingIndex = index;
                           }

                           // Four movement groups share the sway. Layers 0, 2, 4 and 8 move by
                           // (+swayX, -swayY); 1, 3, 5 and 9 by (-swayX, +swayY); 6 by (+swayX,
                           // +swayY); every other index, 7 and 10 upward, by (-swayX, -swayY). The
                           // carry code below has to mirror this grouping exactly.
                           if (index != 0 && index != 2 && index != 4 && index != 8) {
                              if (index != 1 && index != 3 && index != 5 && index != 9) {
                                 if (index == 6) {
                                    layer.move(swayX, swayY);
                                 } else {
                                    layer.move(-swayX, -swayY);
                                 }
                              } else {
                                 layer.move(-swayX, swayY);
                              }
                           } else {
                              layer.move(swayX, -swayY);
                           }
                        }

                        // carry the player along with the platform he stands on
                        if (player.stance == 1 || player.stance == 2) {
                           // moveSpeed and velocityY are borrowed so that step() can do the carry,
                           // and both are restored afterwards, so the player's own walking speed
                           // and fall are not changed.
                           int savedSpeed = player.moveSpeed;
                           float savedVelocity = player.velocityY;
                           // The horizontal carry speed is |swayX|. The direction comes from
                           // choosing step(5) or step(2), the same calls that rightHeld and
                           // leftHeld use below for right and left.
                           if (swayX > 0) {
                              player.moveSpeed = swayX;
                           } else {
                              player.moveSpeed = -swayX;
                           }

                           // Each branch copies the motion of its layer group: vertically through
                           // step(6) when velocityY is positive and step(1) otherwise,
                           // horizontally through step(5) for rightward and step(2) for leftward
                           // motion. A standingIndex of -1, or of 10 and above, matches none of
                           // the inner branches, so the player is not carried.
                           if (standingIndex != 0 && standingIndex != 2 && standingIndex != 4 && standingIndex != 8) {
                              if (standingIndex == 1 || standingIndex == 3 || standingIndex == 5 || standingIndex == 9) {
                                 player.velocityY = swayY;
                                 if (player.velocityY > 0.0F) {
                                    player.step(6);
                                 } else {
                                    player.step(1);
                                 }

                                 if (swayX > 0) {
                                    player.step(2);
                                 } else {
                                    player.step(5);
                                 }
                              } else if (standingIndex == 6) {
                                 player.velocityY = swayY;
                                 if (player.velocityY > 0.0F) {
                                    player.step(6);
                                 } else {
                                    player.step(1);
                                 }

                                 if (swayX <= 0) {
                                    player.step(2);
                                 } else {
                                    player.step(5);
                                 }
                              } else if (standingIndex == 7) {
                                 player.velocityY = -swayY;
                                 if (player.velocityY > 0.0F) {
                                    player.step(6);
                                 } else {
                                    player.step(1);
                                 }

                                 if (swayX > 0) {
                                    player.step(2);
                                 } else {
                                    player.step(5);
                                 }
                              }
                           } else {
                              // Group 0, 2, 4, 8: that layer moved by (+swayX, -swayY), so the
                              // player follows with velocityY -swayY and steps right when swayX is
                              // positive.
                              player.velocityY = -swayY;
                              if (player.velocityY > 0.0F) {
                                 player.step(6);
                              } else {
                                 player.step(1);
                              }

                              if (swayX <= 0) {
                                 player.step(2);
                              } else {
                                 player.step(5);
                              }
                           }

                           player.moveSpeed = savedSpeed;
                           player.velocityY = savedVelocity;
                        }

                        // Push-out after the carry: a probe 20 px to the right picks the escape
                        // side. If the probe is blocked too, the hitbox goes back and both hitbox
                        // and sprite slide left 2 px at a time until they are free; otherwise they
                        // slide right. Both are always moved together so they stay aligned.
                        if (player.hitsWall(player.hitbox)) {
                           player.hitbox.move(20, 0);
                           if (player.hitsWall(player.hitbox)) {
                              player.hitbox.move(-20, 0);

                              while (player.hitsWall(player.hitbox)) {
                                 player.hitbox.move(-2, 0);
                                 player.playerSprite.move(-2, 0);
                              }
                           } else {
                              player.hitbox.move(-20, 0);

                              while (player.hitsWall(player.hitbox)) {
                                 player.hitbox.move(2, 0);
                                 player.playerSprite.move(2, 0);
                              }
                           }
                        }
                     }
                     break;
                  default:
                     break;
               }
               break;
            case 2:
               break;
            case 3:
               break;
            case 4:
               switch (player.game.level) {
                  case 1:
                     // LayerManager.insert first removes a layer that is already present, so this
                     // re-sorts groundLayer every frame: to index 0, drawn on top, once the
                     // hitbox is below y 467 + offsetY, otherwise near the back.
                     if (player.hitbox.getY() > 467 + player.game.levelMap.offsetY) {
                        player.game.layers.insert(player.game.levelMap.groundLayer, 0);
                        break;
                     }
                     player.game.layers.insert(player.game.levelMap.groundLayer, player.game.layers.getSize() - 2);
                     break;
                  case 2: {
                     // Chapter 4 level 2: the hitbox is dropped 5 px to find which foreLayer, from
                     // index 15 up, lies under the player, and only the first hit counts because
                     // the loop breaks. The move(0, -5) after the loop lifts the hitbox back in
                     // both the hit and no-hit paths, so the probe leaves no offset.
                     float savedVelocity = player.velocityY;
                     player.hitbox.move(0, 5);
                     int index = 15;

                     while (index < player.game.levelMap.foreLayers.size()) {
                        if (!player.hitbox.collidesWith((TiledLayer) player.game.levelMap.foreLayers.elementAt(index), true)) {
                           index++;
                           continue;
                        }

                        // Layers 15, 18, 24 and 25 push the player right with step(5), and every
                        // other layer from 15 up pushes left with step(2), at speed 4. The 5 px
                        // probe is lifted while testing for wall and ground, and a blocked push is
                        // taken back with the opposite step. moveSpeed is left at 5 afterwards.
                        if (index != 15 && index != 18 && index != 24 && index != 25) {
                           player.moveSpeed = 4;
                           player.step(2);
                           player.hitbox.move(0, -5);
                           if (player.hitsWall(player.hitbox) || player.hitsGround(player.hitbox)) {
                              player.step(5);
                           }

                           player.hitbox.move(0, 5);
                           player.moveSpeed = 5;
                        } else {
                           player.moveSpeed = 4;
                           player.step(5);
                           player.hitbox.move(0, -5);
                           if (player.hitsWall(player.hitbox) || player.hitsGround(player.hitbox)) {
                              player.step(2);
                           }

                           player.hitbox.move(0, 5);
                           player.moveSpeed = 5;
                        }
                        break;
                     }

                     player.hitbox.move(0, -5);

                     // moving lifts: carry the player and wrap around the screen
                     for (int layerIndex = 2; layerIndex < 15; layerIndex++) {
                        // foreLayers 2 to 14 are scanned, but only indices 2 to 13 have a case. A
                        // layer is handled only while it lies within 50 px of the view
                        // horizontally, so layers outside that band neither move nor carry the
                        // player.
                        TiledLayer layer = (TiledLayer) player.game.levelMap.foreLayers.elementAt(layerIndex);
                        if (layer.getX() <= player.game.cameraX + player.game.screenWidth + 50 && layer.getX() + layer.getWidth() >= player.game.cameraX - 50) {
                           switch (layerIndex) {
                              case 2:
                                 // Every case has this shape: a player standing on the layer
                                 // (stance 1 touching it, or stance 2 within 3 px above it) is
                                 // stepped at the layer's speed, then the layer itself moves. If
                                 // the carry runs the player into a wall, he is snapped so the
                                 // hitbox sits 5 px right of the layer's left edge. The sprite
                                 // moves first because the shift is computed from the hitbox x;
                                 // moving the hitbox first would give the sprite a shift of 0.
                                 // Layer 2 rises 2 px per frame.
                                 if (player.stance == 1 && player.hitbox.collidesWith(layer, true)) {
                                    player.velocityY = -2.0F;
                                    player.step(1);
                                    if (player.hitsWall(player.hitbox)) {
                                       player.playerSprite.move(5 + layer.getX() - player.hitbox.getX(), 0);
                                       player.hitbox.move(5 + layer.getX() - player.hitbox.getX(), 0);
                                    }
                                 } else if (player.stance == 2) {
                                    // Stance 2 is tested 3 px lower so a player just above the
                                    // layer still rides it. The probe is removed before the wall
                                    // test on a hit, and at once on a miss.
                                    player.hitbox.move(0, 3);
                                    if (player.hitbox.collidesWith(layer, true)) {
                                       player.velocityY = -2.0F;
                                       player.step(1);
                                       player.hitbox.move(0, -3);
                                       if (player.hitsWall(player.hitbox)) {
                                          player.playerSprite.move(5 + layer.getX() - player.hitbox.getX(), 0);
                                          player.hitbox.move(5 + layer.getX() - player.hitbox.getX(), 0);
                                       }
                                    } else {
                                       player.hitbox.move(0, -3);
                                    }
                                 }

                                 // Upward wrap: once the layer's top is more than 50 px above the
                                 // view, it reappears 45 px below the view. With cameraY 100 and
                                 // screenHeight 320, a layer at y 49 gives 99 < 100 and is moved
                                 // to y 465.
                                 layer.move(0, -2);
                                 if (layer.getY() + 50 < player.game.cameraY) {
                                    layer.setPosition(layer.getX(), player.game.cameraY + player.game.screenHeight + 45);
                                 }
                                 break;
                              case 3:
                                 if (player.stance == 1 && player.hitbox.collidesWith(layer, true)) {
                                    player.velocityY = 5.0F;
                                    player.step(6);
                                    if (player.hitsWall(player.hitbox)) {
                                       player.playerSprite.move(5 + layer.getX() - player.hitbox.getX(), 0);
                                       player.hitbox.move(5 + layer.getX() - player.hitbox.getX(), 0);
                                    }
                                 } else if (player.stance == 2) {
                                    player.hitbox.move(0, 3);
                                    if (player.hitbox.collidesWith(layer, true)) {
                                       player.velocityY = 5.0F;
                                       player.step(6);
                                       player.hitbox.move(0, -3);
                                       if (player.hitsWall(player.hitbox)) {
                                          player.playerSprite.move(5 + layer.getX() - player.hitbox.getX(), 0);
                                          player.hitbox.move(5 + layer.getX() - player.hitbox.getX(), 0);
                                       }
                                    } else {
                                       player.hitbox.move(0, -3);
                                    }
                                 }

                                 // Layer 3 falls 5 px per frame, and the player is first carried
                                 // down with velocityY 5 and step(6).
                                 layer.move(0, 5);
                                 // Downward wrap: once the layer's top is more than 50 px below
                                 // the view's bottom edge, it reappears at cameraY - 45, just
                                 // above the view.
                                 if (layer.getY() - 50 > player.game.cameraY + player.game.screenHeight) {
                                    layer.setPosition(layer.getX(), player.game.cameraY - 45);
                                 }
                                 break;
                              // Layer 4 falls 2 px per frame and wraps to the top of the view.
                              case 4:
                                 if (player.stance == 1 && player.hitbox.collidesWith(layer, true)) {
                                    player.velocityY = 2.0F;
                                    player.step(6);
                                    if (player.hitsWall(player.hitbox)) {
                                       player.playerSprite.move(5 + layer.getX() - player.hitbox.getX(), 0);
                                       player.hitbox.move(5 + layer.getX() - player.hitbox.getX(), 0);
                                    }
                                 } else if (player.stance == 2) {
                                    player.hitbox.move(0, 3);
                                    if (player.hitbox.collidesWith(layer, true)) {
                                       player.velocityY = 2.0F;
                                       player.step(6);
                                       player.hitbox.move(0, -3);
                                       if (player.hitsWall(player.hitbox)) {
                                          player.playerSprite.move(5 + layer.getX() - player.hitbox.getX(), 0);
                                          player.hitbox.move(5 + layer.getX() - player.hitbox.getX(), 0);
                                       }
                                    } else {
                                       player.hitbox.move(0, -3);
                                    }
                                 }

                                 layer.move(0, 2);
                                 if (layer.getY() - 50 > player.game.cameraY + player.game.screenHeight) {
                                    layer.setPosition(layer.getX(), player.game.cameraY - 45);
                                 }
                                 break;
                              // Layer 5 rises 4 px per frame, the fastest upward layer, and wraps
                              // to the bottom of the view.
                              case 5:
                                 if (player.stance == 1 && player.hitbox.collidesWith(layer, true)) {
                                    player.velocityY = -4.0F;
                                    player.step(1);
                                    if (player.hitsWall(player.hitbox)) {
                                       player.playerSprite.move(5 + layer.getX() - player.hitbox.getX(), 0);
                                       player.hitbox.move(5 + layer.getX() - player.hitbox.getX(), 0);
                                    }
                                 } else if (player.stance == 2) {
                                    player.hitbox.move(0, 3);
                                    if (player.hitbox.collidesWith(layer, true)) {
                                       player.velocityY = -4.0F;
                                       player.step(1);
                                       player.hitbox.move(0, -3);
                                       if (player.hitsWall(player.hitbox)) {
                                          player.playerSprite.move(5 + layer.getX() - player.hitbox.getX(), 0);
                                          player.hitbox.move(5 + layer.getX() - player.hitbox.getX(), 0);
                                       }
                                    } else {
                                       player.hitbox.move(0, -3);
                                    }
                                 }

                                 layer.move(0, -4);
                                 if (layer.getY() + 50 < player.game.cameraY) {
                                    layer.setPosition(layer.getX(), player.game.cameraY + player.game.screenHeight + 45);
                                 }
                                 break;
                              // Layer 6 rises 2 px per frame.
                              case 6:
                                 if (player.stance == 1 && player.hitbox.collidesWith(layer, true)) {
                                    player.velocityY = -2.0F;
                                    player.step(1);
                                    if (player.hitsWall(player.hitbox)) {
                                       player.playerSprite.move(5 + layer.getX() - player.hitbox.getX(), 0);
                                       player.hitbox.move(5 + layer.getX() - player.hitbox.getX(), 0);
                                    }
                                 } else if (player.stance == 2) {
                                    player.hitbox.move(0, 3);
                                    if (player.hitbox.collidesWith(layer, true)) {
                                       player.velocityY = -2.0F;
                                       player.step(1);
                                       player.hitbox.move(0, -3);
                                       if (player.hitsWall(player.hitbox)) {
                                          player.playerSprite.move(5 + layer.getX() - player.hitbox.getX(), 0);
                                          player.hitbox.move(5 + layer.getX() - player.hitbox.getX(), 0);
                                       }
                                    } else {
                                       player.hitbox.move(0, -3);
                                    }
                                 }

                                 layer.move(0, -2);
                                 if (layer.getY() + 50 < player.game.cameraY) {
                                    layer.setPosition(layer.getX(), player.game.cameraY + player.game.screenHeight + 45);
                                 }
                                 break;
                              // Layer 7 falls 5 px per frame, like layer 3.
                              case 7:
                                 if (player.stance == 1 && player.hitbox.collidesWith(layer, true)) {
                                    player.velocityY = 5.0F;
                                    player.step(6);
                                    if (player.hitsWall(player.hitbox)) {
                                       player.playerSprite.move(5 + layer.getX() - player.hitbox.getX(), 0);
                                       player.hitbox.move(5 + layer.getX() - player.hitbox.getX(), 0);
                                    }
                                 } else if (player.stance == 2) {
                                    player.hitbox.move(0, 3);
                                    if (player.hitbox.collidesWith(layer, true)) {
                                       player.velocityY = 5.0F;
                                       player.step(6);
                                       player.hitbox.move(0, -3);
                                       if (player.hitsWall(player.hitbox)) {
                                          player.playerSprite.move(5 + layer.getX() - player.hitbox.getX(), 0);
                                          player.hitbox.move(5 + layer.getX() - player.hitbox.getX(), 0);
                                       }
                                    } else {
                                       player.hitbox.move(0, -3);
                                    }
                                 }

                                 layer.move(0, 5);
                                 if (layer.getY() - 50 > player.game.cameraY + player.game.screenHeight) {
                                    layer.setPosition(layer.getX(), player.game.cameraY - 45);
                                 }
                                 break;
                              // Layer 8 rises 2 px per frame.
                              case 8:
                                 if (player.stance == 1 && player.hitbox.collidesWith(layer, true)) {
                                    player.velocityY = -2.0F;
                                    player.step(1);
                                    if (player.hitsWall(player.hitbox)) {
                                       player.playerSprite.move(5 + layer.getX() - player.hitbox.getX(), 0);
                                       player.hitbox.move(5 + layer.getX() - player.hitbox.getX(), 0);
                                    }
                                 } else if (player.stance == 2) {
                                    player.hitbox.move(0, 3);
                                    if (player.hitbox.collidesWith(layer, true)) {
                                       player.velocityY = -2.0F;
                                       player.step(1);
                                       player.hitbox.move(0, -3);
                                       if (player.hitsWall(player.hitbox)) {
                                          player.playerSprite.move(5 + layer.getX() - player.hitbox.getX(), 0);
                                          player.hitbox.move(5 + layer.getX() - player.hitbox.getX(), 0);
                                       }
                                    } else {
                                       player.hitbox.move(0, -3);
                                    }
                                 }

                                 layer.move(0, -2);
                                 if (layer.getY() + 50 < player.game.cameraY) {
                                    layer.setPosition(layer.getX(), player.game.cameraY + player.game.screenHeight + 45);
                                 }
                                 break;
                              // Layer 9 falls 2 px per frame.
                              case 9:
                                 if (player.stance == 1 && player.hitbox.collidesWith(layer, true)) {
                                    player.velocityY = 2.0F;
                                    player.step(6);
                                    if (player.hitsWall(player.hitbox)) {
                                       player.playerSprite.move(5 + layer.getX() - player.hitbox.getX(), 0);
                                       player.hitbox.move(5 + layer.getX() - player.hitbox.getX(), 0);
                                    }
                                 } else if (player.stance == 2) {
                                    player.hitbox.move(0, 3);
                                    if (player.hitbox.collidesWith(layer, true)) {
                                       player.velocityY = 2.0F;
                                       player.step(6);
                                       player.hitbox.move(0, -3);
                                       if (player.hitsWall(player.hitbox)) {
                                          player.playerSprite.move(5 + layer.getX() - player.hitbox.getX(), 0);
                                          player.hitbox.move(5 + layer.getX() - player.hitbox.getX(), 0);
                                       }
                                    } else {
                                       player.hitbox.move(0, -3);
                                    }
                                 }

                                 layer.move(0, 2);
                                 if (layer.getY() - 50 > player.game.cameraY + player.game.screenHeight) {
                                    layer.setPosition(layer.getX(), player.game.cameraY - 45);
                                 }
                                 break;
                              // Layer 10 falls 2 px per frame.
                              case 10:
                                 if (player.stance == 1 && player.hitbox.collidesWith(layer, true)) {
                                    player.velocityY = 2.0F;
                                    player.step(6);
                                    if (player.hitsWall(player.hitbox)) {
                                       player.playerSprite.move(5 + layer.getX() - player.hitbox.getX(), 0);
                                       player.hitbox.move(5 + layer.getX() - player.hitbox.getX(), 0);
                                    }
                                 } else if (player.stance == 2) {
                                    player.hitbox.move(0, 3);
                                    if (player.hitbox.collidesWith(layer, true)) {
                                       player.velocityY = 2.0F;
                                       player.step(6);
                                       player.hitbox.move(0, -3);
                                       if (player.hitsWall(player.hitbox)) {
                                          player.playerSprite.move(5 + layer.getX() - player.hitbox.getX(), 0);
                                          player.hitbox.move(5 + layer.getX() - player.hitbox.getX(), 0);
                                       }
                                    } else {
                                       player.hitbox.move(0, -3);
                                    }
                                 }

                                 layer.move(0, 2);
                                 if (layer.getY() - 50 > player.game.cameraY + player.game.screenHeight) {
                                    layer.setPosition(layer.getX(), player.game.cameraY - 45);
                                 }
                                 break;
                              // Layer 11 rises 2 px per frame.
                              case 11:
                                 if (player.stance == 1 && player.hitbox.collidesWith(layer, true)) {
                                    player.velocityY = -2.0F;
                                    player.step(1);
                                    if (player.hitsWall(player.hitbox)) {
                                       player.playerSprite.move(5 + layer.getX() - player.hitbox.getX(), 0);
                                       player.hitbox.move(5 + layer.getX() - player.hitbox.getX(), 0);
                                    }
                                 } else if (player.stance == 2) {
                                    player.hitbox.move(0, 3);
                                    if (player.hitbox.collidesWith(layer, true)) {
                                       player.velocityY = -2.0F;
                                       player.step(1);
                                       player.hitbox.move(0, -3);
                                       if (player.hitsWall(player.hitbox)) {
                                          player.playerSprite.move(5 + layer.getX() - player.hitbox.getX(), 0);
                                          player.hitbox.move(5 + layer.getX() - player.hitbox.getX(), 0);
                                       }
                                    } else {
                                       player.hitbox.move(0, -3);
                                    }
                                 }

                                 layer.move(0, -2);
                                 if (layer.getY() + 50 < player.game.cameraY) {
                                    layer.setPosition(layer.getX(), player.game.cameraY + player.game.screenHeight + 45);
                                 }
                                 break;
                              // Layer 12 rises 2 px per frame.
                              case 12:
                                 if (player.stance == 1 && player.hitbox.collidesWith(layer, true)) {
                                    player.velocityY = -2.0F;
                                    player.step(1);
                                    if (player.hitsWall(player.hitbox)) {
                                       player.playerSprite.move(5 + layer.getX() - player.hitbox.getX(), 0);
                                       player.hitbox.move(5 + layer.getX() - player.hitbox.getX(), 0);
                                    }
                                 } else if (player.stance == 2) {
                                    player.hitbox.move(0, 3);
                                    if (player.hitbox.collidesWith(layer, true)) {
                                       player.velocityY = -2.0F;
                                       player.step(1);
                                       player.hitbox.move(0, -3);
                                       if (player.hitsWall(player.hitbox)) {
                                          player.playerSprite.move(5 + layer.getX() - player.hitbox.getX(), 0);
                                          player.hitbox.move(5 + layer.getX() - player.hitbox.getX(), 0);
                                       }
                                    } else {
                                       player.hitbox.move(0, -3);
                                    }
                                 }

                                 layer.move(0, -2);
                                 if (layer.getY() + 50 < player.game.cameraY) {
                                    layer.setPosition(layer.getX(), player.game.cameraY + player.game.screenHeight + 45);
                                 }
                                 break;
                              // Layer 13 rises 2 px per frame; index 14 is scanned but has no
                              // case.
                              case 13:
                                 if (player.stance == 1 && player.hitbox.collidesWith(layer, true)) {
                                    player.velocityY = -2.0F;
                                    player.step(1);
                                    if (player.hitsWall(player.hitbox)) {
                                       player.playerSprite.move(5 + layer.getX() - player.hitbox.getX(), 0);
                                       player.hitbox.move(5 + layer.getX() - player.hitbox.getX(), 0);
                                    }
                                 } else if (player.stance == 2) {
                                    player.hitbox.move(0, 3);
                                    if (player.hitbox.collidesWith(layer, true)) {
                                       player.velocityY = -2.0F;
                                       player.step(1);
                                       player.hitbox.move(0, -3);
                                       if (player.hitsWall(player.hitbox)) {
                                          player.playerSprite.move(5 + layer.getX() - player.hitbox.getX(), 0);
                                          player.hitbox.move(5 + layer.getX() - player.hitbox.getX(), 0);
                                       }
                                    } else {
                                       player.hitbox.move(0, -3);
                                    }
                                 }

                                 layer.move(0, -2);
                                 if (layer.getY() + 50 < player.game.cameraY) {
                                    layer.setPosition(layer.getX(), player.game.cameraY + player.game.screenHeight + 45);
                                 }
                                 break;
                              default:
                                 break;
                           }
                        }
                     }

                     // Restores the velocityY saved before this stage's code, so the carry speeds
                     // of the moving layers do not carry over into the player's own falling.
                     player.velocityY = savedVelocity;
                     break;
                  }
                  default:
                     break;
               }
               break;
            case 5:
               switch (player.game.level) {
                  case 2:
                     // In chapter 5 level 2, scene 1 moves the view up 1 px per frame while the
                     // player has control.
                     if (player.game.scene == 1) {
                        player.game.cameraY--;
                     }
                     break;
                  default:
                     break;
               }
               break;
            default:
               break;
         }

         // Up key: in stance 1 it jumps. On the ground in stance 3 it climbs 4 px per frame,
         // advancing the animation every other tick, and once the hitbox no longer touches
         // spacerLayer it gets a last 2 px lift and enters the air state. On the ground while
         // touching spacerLayer, it latches on.
         if (player.game.upHeld) {
            if (player.stance == 1) {
               player.startJump();
            } else if (!player.inAir) {
               if (player.stance == 3) {
                  if (player.animTick % 2.0 == 0.0) {
                     player.playerSprite.nextFrame();
                  }

                  player.velocityY = -4.0F;
                  player.step(1);
                  if (!player.hitbox.collidesWith(player.game.levelMap.spacerLayer, true)) {
                     player.velocityY = -2.0F;
                     player.step(1);
                     player.stance = -1;
                     player.actionState = 1;
                     player.velocityY = 0.0F;
                     player.inAir = true;
                  }
               } else if (player.hitbox.collidesWith(player.game.levelMap.spacerLayer, true)) {
                  // Latching: hitbox and sprite slide left 1 px at a time until they are clear of
                  // spacerLayer, then move 15 px right, so the final position does not depend on
                  // how deep the overlap was. Then the wall image and frames are set and stance
                  // becomes 3.
                  while (player.hitbox.collidesWith(player.game.levelMap.spacerLayer, true)) {
                     player.hitbox.move(-1, 0);
                     player.playerSprite.move(-1, 0);
                  }

                  player.hitbox.move(15, 0);
                  player.playerSprite.move(15, 0);
                  player.playerSprite.setImage(player.game.game.images.getKageThang(), 46, 46);
                  player.playerSprite.setFrameSequence(player.wallFrames);
                  player.stance = 3;
               }
            }
         } else if (player.game.downHeld) {
            // Down key, on the ground only: in stance 3 the player climbs down 4 px per frame, and
            // reaching wall or ground ends the climb with a 5 px hop up into the air state. On
            // spacerLayer outside stance 1, the actionState 4 image is set once.
            if (!player.inAir) {
               if (player.stance == 3) {
                  if (player.animTick % 2.0 == 0.0) {
                     player.playerSprite.nextFrame();
                  }

                  player.velocityY = 4.0F;
                  // If wall or ground is already touched, the step down is still taken, but
                  // without the exit hop.
                  if (!player.hitsWall(player.hitbox) && !player.hitsGround(player.hitbox)) {
                     player.velocityY = 4.0F;
                     player.step(6);
                     if (player.hitsWall(player.hitbox) || player.hitsGround(player.hitbox)) {
                        player.velocityY = -5.0F;
                        player.step(1);
                        player.stance = -1;
                        player.actionState = 1;
                        player.velocityY = 0.0F;
                        player.inAir = true;
                     }
                  } else {
                     player.step(6);
                  }
               } else if (player.hitbox.collidesWith(player.game.levelMap.spacerLayer, true)) {
                  // actionState 4 is checked first so the image and frame sequence are not set
                  // again, which would restart the animation on every frame the key is held.
                  if (player.stance != 1 && player.actionState != 4) {
                     player.playerSprite.setImage(player.game.game.images.getKageChet(), 46, 46);
                     player.playerSprite.setFrameSequence(player.hurtFrames);
                     player.actionState = 4;
                  }
               } else {
                  // Not on spacerLayer: the hitbox is probed 3 px lower. A spacer below latches
                  // the player exactly as the up key does; otherwise the probe is taken back and
                  // the actionState 4 image is shown, unless the player is in stance 1 or already
                  // in actionState 4.
                  player.velocityY = 3.0F;
                  player.step(6);
                  if (player.hitbox.collidesWith(player.game.levelMap.spacerLayer, true)) {
                     while (player.hitbox.collidesWith(player.game.levelMap.spacerLayer, true)) {
                        player.hitbox.move(-1, 0);
                        player.playerSprite.move(-1, 0);
                     }

                     player.hitbox.move(15, 0);
                     player.playerSprite.move(15, 0);
                     player.playerSprite.setImage(player.game.game.images.getKageThang(), 46, 46);
                     player.playerSprite.setFrameSequence(player.wallFrames);
                     player.stance = 3;
                  } else {
                     player.velocityY = -3.0F;
                     player.step(1);
                     if (player.stance != 1 && player.actionState != 4) {
                        player.playerSprite.setImage(player.game.game.images.getKageChet(), 46, 46);
                        player.playerSprite.setFrameSequence(player.hurtFrames);
                        player.actionState = 4;
                     }
                  }
               }
            }
         }

         // Right movement is ignored while down is held. The run image is set only when
         // imageChanged is 1, which the entry cutscene sets when it ends, and clearing it
         // afterwards keeps setImage from restarting the animation every frame.
         if (player.game.rightHeld && !player.game.downHeld) {
            if (!player.inAir && player.imageChanged == 1) {
               switch (player.stance) {
                  // Stances 0 and 2 use the run sheet and stance 1 the hanging-move sheet; any
                  // other stance keeps its current image.
                  case 0:
                  case 2:
                     player.playerSprite.setImage(player.game.game.images.getKageRun(), 46, 46);
                     player.playerSprite.setFrameSequence(player.runFrames);
                     break;
                  case 1:
                     player.playerSprite.setImage(player.game.game.images.getKageDu(), 46, 46);
                     player.playerSprite.setFrameSequence(player.hangMoveFrames);
                     break;
                  default:
                     break;
               }
               player.imageChanged = 0;
            }

            // A flip uses TRANS_NONE with a -45 px shift and TRANS_MIRROR with +45 px, so turning
            // back and forth leaves the sprite where it was. The two shifts must stay opposite.
            if (player.facing == 0 && !player.actionActive) {
               player.playerSprite.setTransform(Sprite.TRANS_NONE);
               player.facing = 1;
               player.playerSprite.move(-45, 0);
            }

            // On the ground, walking frames advance every second tick and hanging frames every
            // fourth.
            if (!player.inAir && !player.actionActive) {
               if (player.stance == 1) {
                  if (player.animTick % 4.0 == 0.0) {
                     player.playerSprite.nextFrame();
                  }
               } else if (player.animTick % 2.0 == 0.0) {
                  player.playerSprite.nextFrame();
               }
            }

            // Stance 3, actionStates 2 and 3 and an active attack all block horizontal movement.
            // After step(5), a wall hit gets a 1 px step-up test: if raising hitbox and sprite by
            // 1 px clears the wall, the player stays raised, which lets him walk up 1 px rises.
            // Otherwise the raise is undone and step(2) takes the move back.
            if (player.stance != 3 && player.actionState != 2 && player.actionState != 3 && !player.actionActive) {
               player.step(5);
               if (player.hitsWall(player.hitbox)) {
                  player.hitbox.move(0, -1);
                  player.playerSprite.move(0, -1);
                  if (player.hitsWall(player.hitbox)) {
                     player.hitbox.move(0, 1);
                     player.playerSprite.move(0, 1);
                     player.step(2);
                  }
               } else if (!player.inAir && player.stance != 1 && player.hitsGround(player.hitbox)) {
                  // The same step-up test against ground, used only on the ground and outside
                  // stance 1.
                  player.hitbox.move(0, -1);
                  player.playerSprite.move(0, -1);
                  if (player.hitsGround(player.hitbox)) {
                     player.hitbox.move(0, 1);
                     player.playerSprite.move(0, 1);
                     player.step(2);
                  }
               }
            }
         } else if (player.game.leftHeld && !player.game.downHeld) {
            // Mirror of the right branch: step(2) moves, and step(5) takes a blocked move back.
            if (!player.inAir && player.imageChanged == 1) {
               switch (player.stance) {
                  case 0:
                  case 2:
                     player.playerSprite.setImage(player.game.game.images.getKageRun(), 46, 46);
                     player.playerSprite.setFrameSequence(player.runFrames);
                     break;
                  case 1:
                     player.playerSprite.setImage(player.game.game.images.getKageDu(), 46, 46);
                     player.playerSprite.setFrameSequence(player.hangMoveFrames);
                     break;
                  default:
                     break;
               }
               player.imageChanged = 0;
            }

            if (player.facing == 1 && !player.actionActive) {
               player.playerSprite.setTransform(Sprite.TRANS_MIRROR);
               player.facing = 0;
               player.playerSprite.move(45, 0);
            }

            if (!player.inAir && !player.actionActive) {
               if (player.stance == 1) {
                  if (player.animTick % 4.0 == 0.0) {
                     player.playerSprite.nextFrame();
                  }
               } else if (player.animTick % 2.0 == 0.0) {
                  player.playerSprite.nextFrame();
               }
            }

            if (player.stance != 3 && player.actionState != 2 && player.actionState != 3 && !player.actionActive) {
               player.step(2);
               if (player.hitsWall(player.hitbox)) {
                  player.hitbox.move(0, -1);
                  player.playerSprite.move(0, -1);
                  if (player.hitsWall(player.hitbox)) {
                     player.hitbox.move(0, 1);
                     player.playerSprite.move(0, 1);
                     player.step(5);
                  }
               } else if (!player.inAir && player.stance != 1 && player.hitsGround(player.hitbox)) {
                  player.hitbox.move(0, -1);
                  player.playerSprite.move(0, -1);
                  if (player.hitsGround(player.hitbox)) {
                     player.hitbox.move(0, 1);
                     player.playerSprite.move(0, 1);
                     player.step(5);
                  }
               }
            }
         }

         // Order of the player's work each frame: movement update, scroll bounds, air physics,
         // attack, then level events. The death check reads health after all of them.
         player.update();
         player.updateScrollBounds();
         player.updateAir();
         player.updateAttack();
         player.checkLevelEvents();
         // offsetY holds the lives count; setActive and runCutscene store it as lives. Death saves
         // the running cutscene in lastCutscene and the scene in lastScene so setActive can resume
         // them after a purchase, then starts cutscene 0 under scene 3.
         if (player.health <= 0) {
            player.offsetY--;
            player.game.lastCutscene = player.game.cutscene;
            player.game.cutscene = 0;
            player.game.lastScene = player.game.scene;
            player.game.scene = 3;
         }

         // animTick wraps at 144. 48, 4 and 2 all divide 144, and 144 ticks are exactly one full
         // sway turn (72 even ticks of 5 degrees), so every modulo pattern above stays in phase
         // across the wrap.
         player.animTick = (player.animTick + 1.0) % 144.0;
      }

      // The enemy work runs on every frame outside scene 3 and the pause, even when the player
      // cannot act.
      this.enemies.checkTriggers();
      EnemyAi enemies = this.enemies;
      // spawnedIds and spawnedSprites are parallel vectors indexed alike. Each removal takes the same
      // index from both and steps index back so the next entry is not skipped.
      for (int index = 0; index < enemies.spawnedSprites.size(); index++) {
         // id indexes every per-enemy array: health, stats, states, directions, hurtTimers and
         // activeFlags. As the resets below show, stats[id][1] is the enemy type and stats[id][3]
         // the health it is reset to.
         int id = Integer.parseInt(String.valueOf((Integer) enemies.spawnedIds.elementAt(index)));
         Sprite sprite = (Sprite) enemies.spawnedSprites.elementAt(index);
         // Health at or below -20 ends the death blink: the enemy is dropped from both vectors and
         // the layers. When stats[id][2] is 1, its slot is also reset (inactive, full health,
         // state 0, direction 1) so it can be spawned again.
         if (enemies.health[id] <= -20) {
            enemies.spawnedIds.removeElementAt(index);
            enemies.spawnedSprites.removeElementAt(index);
            enemies.game.layers.remove(sprite);
            if (enemies.stats[id][2] == 1) {
               enemies.activeFlags[id] = false;
               enemies.health[id] = enemies.stats[id][3];
               enemies.states[id] = 0;
               enemies.directions[id] = 1;
            }
            index--;
         } else if (enemies.health[id] <= 0) {
            // A dead enemy blinks: its health keeps falling by 1 per frame while its visibility
            // flips. One killed at exactly 0 blinks for 20 frames, from -1 to -20, and is removed
            // on the next frame.
            enemies.health[id]--;
            if (sprite.isVisible()) {
               sprite.setVisible(false);
            } else {
               sprite.setVisible(true);
            }
         } else if (sprite.getY() >= enemies.game.cameraY - 60 && sprite.getY() <= enemies.game.cameraY + enemies.game.screenHeight + 60) {
            // Live enemies within 60 px of the view vertically and horizontally count their hurt
            // timer down, blinking while it is above 0.
            if (sprite.getX() >= enemies.game.cameraX - 60 && sprite.getX() <= enemies.game.cameraX + enemies.game.screenWidth + 60) {
               if (enemies.hurtTimers[id] > 0) {
                  enemies.hurtTimers[id]--;
                  if (sprite.isVisible()) {
                     sprite.setVisible(false);
                  } else {
                     sprite.setVisible(true);
                  }
               }
            } else if (enemies.stats[id][1] != 4 && enemies.stats[id][1] != 2 && enemies.stats[id][1] != 5
                  && enemies.stats[id][1] != 9 && enemies.stats[id][1] != 13 && enemies.stats[id][1] != 15
                  && enemies.stats[id][1] != 14 && enemies.stats[id][1] != 16
                  && enemies.stats[id][1] != 24 && enemies.stats[id][1] != 23
                  && enemies.stats[id][1] != 27 && enemies.stats[id][1] != 26
                  && enemies.stats[id][1] != 20 && enemies.stats[id][1] != 21
                  && enemies.stats[id][1] != 28 && enemies.stats[id][1] != 100
                  && enemies.stats[id][1] != 50 && enemies.stats[id][1] != 51
                  && enemies.stats[id][1] != 52 && enemies.stats[id][1] != 53
                  && enemies.stats[id][1] != 54 && enemies.stats[id][1] != 55) {
               // Horizontally outside the view: types not in the list above are despawned and
               // reset to full health, state 0 and direction 1 so they can respawn. Listed types
               // stay and keep counting down their hurt blink.
               enemies.health[id] = enemies.stats[id][3];
               enemies.activeFlags[id] = false;
               enemies.states[id] = 0;
               enemies.directions[id] = 1;
               enemies.spawnedIds.removeElementAt(index);
               enemies.spawnedSprites.removeElementAt(index);
               enemies.game.layers.remove(sprite);
               index--;
            } else if (enemies.hurtTimers[id] > 0) {
               enemies.hurtTimers[id]--;
               if (sprite.isVisible()) {
                  sprite.setVisible(false);
               } else {
                  sprite.setVisible(true);
               }
            }
         } else if (enemies.stats[id][1] != 23 && enemies.stats[id][1] != 9 && enemies.stats[id][1] != 28
               && enemies.stats[id][1] != 100 && enemies.stats[id][1] != 50 && enemies.stats[id][1] != 51
               && enemies.stats[id][1] != 52 && enemies.stats[id][1] != 53 && enemies.stats[id][1] != 54
               && enemies.stats[id][1] != 55) {
            // Vertically outside the view: only the shorter list of types stays, and their
            // hurtTimers are not counted down here. All other types are despawned and reset the
            // same way.
            enemies.health[id] = enemies.stats[id][3];
            enemies.activeFlags[id] = false;
            enemies.states[id] = 0;
            enemies.directions[id] = 1;
            enemies.spawnedIds.removeElementAt(index);
            enemies.spawnedSprites.removeElementAt(index);
            enemies.game.layers.remove(sprite);
            index--;
         }
      }

      // animationPaused alternates between 0 and 1, changing once per frame.
      enemies.animationPaused = (enemies.animationPaused + 1) % 2;
      // Second pass over the enemies that survived the cull; the id is read again at each index
      // because removals in the first pass shifted the entries.
      for (int index = 0; index < enemies.spawnedSprites.size(); index++) {
         Sprite sprite = (Sprite) enemies.spawnedSprites.elementAt(index);
         int id = Integer.parseInt(String.valueOf((Integer) enemies.spawnedIds.elementAt(index)));
         // Only living enemies update. While hurtTimers is above 0 an enemy is frozen, unless
         // its type is in this list.
         if (enemies.health[id] > 0 && (enemies.hurtTimers[id] <= 0 || enemies.stats[id][1] == 1
               || enemies.stats[id][1] == 9 || enemies.stats[id][1] == 17 || enemies.stats[id][1] == 20
               || enemies.stats[id][1] == 21 || enemies.stats[id][1] == 28
               || enemies.stats[id][1] == 100 || enemies.stats[id][1] == 50
               || enemies.stats[id][1] == 51 || enemies.stats[id][1] == 55 || enemies.stats[id][1] == 52
               || enemies.stats[id][1] == 53 || enemies.stats[id][1] == 54)) {
            enemies.updateEnemy(sprite, enemies.stats[id][1], id);
         }
      }

      enemies.updateSprites();
      this.enemies.updateEffects();
   }

   /**
    * Draws one frame: a stage backdrop effect first, then the layers through paint, then the HUD
    * unless the caption is up, then the purchase or activation dialog on top. Anything drawn
    * before paint shows only where the layers leave gaps.
    */
   public final void render(Graphics graphics) {
      switch (this.chapter) {
         case 1:
            switch (this.level) {
               case 1:
                  // The hitbox image is reset to the normal sheet every frame, so the alternate
                  // sheet chosen by a flash lasts exactly one frame.
                  this.player.hitbox.setImage(this.game.images.getHideNinja(), 20, 35);
                  // occasional lightning flash
                  if (this.random.nextInt(30) == 0) {
                     graphics.setColor(16777215);
                     graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
                     this.player.hitbox.setImage(this.game.images.getHideNinjaAlt(), 20, 35);
                  }
                  break;
               default:
                  break;
            }
            break;
         case 2:
            break;
         case 4:
            switch (this.level) {
               case 1:
                  // Chapter 4 level 1 fills the screen with a flat RGB colour before the layers
                  // are painted.
                  graphics.setColor(129, 195, 247);
                  graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
                  break;
               default:
                  break;
            }
            break;
         default:
            break;
      }

      this.paint(graphics);
      // The HUD is skipped while the stage caption is shown.
      if (!this.titleActive) {
         if (this.paused) {
            // The left label reads "resume" while paused and "pause" otherwise, matching the
            // toggle on the left soft key and the bottom-left touch area.
            TextRenderer.drawLabel(graphics, "resume", false, 3, this.screenHeight - 10, this.game.images.text);
         } else {
            TextRenderer.drawLabel(graphics, "pause", false, 3, this.screenHeight - 10, this.game.images.text);
         }

         TextRenderer.drawLabel(graphics, "menu", false, this.screenWidth - 45, this.screenHeight - 10, this.game.images.text);
         // Player health bar at x 10: a green outline, a red background, then a blue fill shrunk
         // from the top by 2 px per missing point out of 45, since the shift binds more loosely
         // than the minus. Health 45 fills all 89 px; health 30 starts 30 px lower and is 59 px
         // tall.
         graphics.setColor(0, 255, 0);
         graphics.drawRoundRect(10, 20, 8, 90, 10, 10);
         graphics.setColor(255, 0, 0);
         graphics.fillRoundRect(11, 21, 7, 89, 9, 9);
         graphics.setColor(0, 0, 255);
         graphics.fillRoundRect(11, 21 + (45 - this.player.health << 1), 7, 89 - (45 - this.player.health << 1), 9, 9);
         // A second bar is drawn on the right for the first spawned enemy, only when its type is
         // one of the listed ones and scene is neither 3 nor 1.
         if (this.enemies.spawnedSprites.size() > 0) {
            this.enemies.spawnedSprites.elementAt(0);
            int id = Integer.parseInt(String.valueOf((Integer) this.enemies.spawnedIds.elementAt(0)));
            if (this.scene != 3 && this.scene != 1) {
               switch (this.enemies.stats[id][1]) {
                  case 1:
                  case 9:
                  case 20:
                  case 21:
                  case 28:
                  case 100:
                     graphics.setColor(0, 255, 0);
                     graphics.drawRoundRect(this.screenWidth - 18, 20, 8, 90, 10, 10);
                     graphics.setColor(255, 0, 0);
                     graphics.fillRoundRect(this.screenWidth - 17, 21, 7, 89, 9, 9);
                     graphics.setColor(0, 0, 255);
                     // Offset = 90 * (full - health) / full, or 0 when health is above full; the
                     // division applies to the whole bracketed term. With full 100 and health 40
                     // the offset is 54, so the fill starts at y 75 and is 35 px tall.
                     graphics.fillRoundRect(this.screenWidth - 17,
                           21 + (this.enemies.stats[id][3] < this.enemies.health[id] ? 0
                           : 90 * (this.enemies.stats[id][3] - this.enemies.health[id])) / this.enemies.stats[id][3],
                           7,
                           89 - (this.enemies.stats[id][3] < this.enemies.health[id] ? 0
                           : 90 * (this.enemies.stats[id][3] - this.enemies.health[id])) / this.enemies.stats[id][3],
                           9, 9);
                     break;
                  default:
                     break;
               }
            }
         }

         // Only the first projectile is checked. A type from 20 to 29 (type / 10 == 2) draws a
         // black line from the player's hitbox to the projectile's centre, in screen coordinates
         // (world minus camera).
         if (this.player.projectiles.size() > 0) {
            graphics.setColor(0, 0, 0);
            Sprite projectile = (Sprite) this.player.projectiles.elementAt(0);
            int type = Integer.parseInt(String.valueOf((Integer) this.player.projectileTypes.elementAt(0)));
            if (type / 10 == 2) {
               // The line starts 20 px below the hitbox top in actionState 4, or in actionState -1
               // with stance 1; otherwise it starts 10 px below.
               if (this.player.actionState == -1) {
                  if (this.player.stance == 1) {
                     graphics.drawLine(this.player.hitbox.getX() + 10 - this.cameraX, this.player.hitbox.getY() + 20 - this.cameraY, projectile.getX() + 11 - this.cameraX, projectile.getY() + 11 - this.cameraY);
                  } else {
                     graphics.drawLine(this.player.hitbox.getX() + 10 - this.cameraX, this.player.hitbox.getY() + 10 - this.cameraY, projectile.getX() + 11 - this.cameraX, projectile.getY() + 11 - this.cameraY);
                  }
               } else if (this.player.actionState == 4) {
                  graphics.drawLine(this.player.hitbox.getX() + 10 - this.cameraX, this.player.hitbox.getY() + 20 - this.cameraY, projectile.getX() + 11 - this.cameraX, projectile.getY() + 11 - this.cameraY);
               } else {
                  graphics.drawLine(this.player.hitbox.getX() + 10 - this.cameraX, this.player.hitbox.getY() + 10 - this.cameraY, projectile.getX() + 11 - this.cameraX, projectile.getY() + 11 - this.cameraY);
               }
            }
         }

         // The lives counter is drawn top-left as "x" followed by player.offsetY.
         TextRenderer.drawLabel(graphics, "x" + this.player.offsetY, false, 5, 10, this.game.images.text);
      }

      // Dialog box: a 210x100 rounded rectangle with a 208x98 one over it, both centred, which
      // leaves a 1 px border. For dialogChoice 3 the long text is drawn clipped to a 190x90 window
      // at scrollOffset, the clip is reset to the whole screen, and the OK label is drawn before
      // returning.
      if (this.purchasePrompt) {
         graphics.setColor(255, 255, 153);
         graphics.fillRoundRect((this.screenWidth - 210) / 2, (this.screenHeight - 100) / 2, 210, 100, 20, 20);
         graphics.setColor(0, 51, 102);
         graphics.fillRoundRect((this.screenWidth - 208) / 2, (this.screenHeight - 98) / 2, 208, 98, 20, 20);
         if (this.dialogChoice == 3) {
            graphics.setClip((this.screenWidth - 190) / 2, (this.screenHeight - 90) / 2, 190, 90);
            TextRenderer.drawText(graphics, PromptTexts.reviveText, 0, -213436, (this.screenWidth - 190) / 2, this.scrollOffset, 190);
            graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
            TextRenderer.drawLabel(graphics, "OK", true, this.screenWidth / 2, this.screenHeight - 10, this.game.images.text);
            return;
         }

         // Heading and three entries. The selected entry is drawn in colour -65536 and the others
         // in -213436; dialogChoice 5 matches no entry, so only the heading is shown.
         TextRenderer.drawColorText(graphics, "MUA 3 MẠNG ĐỂ TIẾP TỤC", 0, -213436, this.screenWidth / 2, this.screenHeight / 2 - 40);
         if (this.dialogChoice == 0) {
            TextRenderer.drawColorText(graphics, "OK", 0, -65536, this.screenWidth / 2, this.screenHeight / 2 - 15);
            TextRenderer.drawColorText(graphics, "CANCEL", 0, -213436, this.screenWidth / 2, this.screenHeight / 2);
            TextRenderer.drawColorText(graphics, "ĐIỀU KHOẢN", 0, -213436, this.screenWidth / 2, this.screenHeight / 2 + 15);
         } else if (this.dialogChoice == 1) {
            TextRenderer.drawColorText(graphics, "OK", 0, -213436, this.screenWidth / 2, this.screenHeight / 2 - 15);
            TextRenderer.drawColorText(graphics, "CANCEL", 0, -65536, this.screenWidth / 2, this.screenHeight / 2);
            TextRenderer.drawColorText(graphics, "ĐIỀU KHOẢN", 0, -213436, this.screenWidth / 2, this.screenHeight / 2 + 15);
         } else if (this.dialogChoice == 2) {
            TextRenderer.drawColorText(graphics, "OK", 0, -213436, this.screenWidth / 2, this.screenHeight / 2 - 15);
            TextRenderer.drawColorText(graphics, "CANCEL", 0, -213436, this.screenWidth / 2, this.screenHeight / 2);
            TextRenderer.drawColorText(graphics, "ĐIỀU KHOẢN", 0, -65536, this.screenWidth / 2, this.screenHeight / 2 + 15);
         }
      } else if (this.activatePrompt) {
         // The activation dialog uses the same layout, colours and cursor values as the purchase
         // dialog, with its own heading and text.
         graphics.setColor(255, 255, 153);
         graphics.fillRoundRect((this.screenWidth - 210) / 2, (this.screenHeight - 100) / 2, 210, 100, 20, 20);
         graphics.setColor(0, 51, 102);
         graphics.fillRoundRect((this.screenWidth - 208) / 2, (this.screenHeight - 98) / 2, 208, 98, 20, 20);
         if (this.dialogChoice == 3) {
            graphics.setClip((this.screenWidth - 190) / 2, (this.screenHeight - 90) / 2, 190, 90);
            TextRenderer.drawText(graphics, PromptTexts.activationText, 0, -213436, (this.screenWidth - 190) / 2, this.scrollOffset, 190);
            graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
            TextRenderer.drawLabel(graphics, "OK", true, this.screenWidth / 2, this.screenHeight - 10, this.game.images.text);
         } else {
            TextRenderer.drawColorText(graphics, "KÍCH HOẠT GAME ĐỂ TIẾP TỤC", 0, -213436, this.screenWidth / 2, this.screenHeight / 2 - 40);
            if (this.dialogChoice == 0) {
               TextRenderer.drawColorText(graphics, "OK", 0, -65536, this.screenWidth / 2, this.screenHeight / 2 - 15);
               TextRenderer.drawColorText(graphics, "CANCEL", 0, -213436, this.screenWidth / 2, this.screenHeight / 2);
               TextRenderer.drawColorText(graphics, "ĐIỀU KHOẢN", 0, -213436, this.screenWidth / 2, this.screenHeight / 2 + 15);
            } else if (this.dialogChoice == 1) {
               TextRenderer.drawColorText(graphics, "OK", 0, -213436, this.screenWidth / 2, this.screenHeight / 2 - 15);
               TextRenderer.drawColorText(graphics, "CANCEL", 0, -65536, this.screenWidth / 2, this.screenHeight / 2);
               TextRenderer.drawColorText(graphics, "ĐIỀU KHOẢN", 0, -213436, this.screenWidth / 2, this.screenHeight / 2 + 15);
            } else if (this.dialogChoice == 2) {
               TextRenderer.drawColorText(graphics, "OK", 0, -213436, this.screenWidth / 2, this.screenHeight / 2 - 15);
               TextRenderer.drawColorText(graphics, "CANCEL", 0, -213436, this.screenWidth / 2, this.screenHeight / 2);
               TextRenderer.drawColorText(graphics, "ĐIỀU KHOẢN", 0, -65536, this.screenWidth / 2, this.screenHeight / 2 + 15);
            }
         }
      }
   }

   /**
    * Completes a prompt. On success, mediaHandler.status picks the outcome. Status 1 adds 3 lives,
    * refills health to 45, stores and saves both, resumes the cutscene and scene saved at death
    * and closes the purchase prompt. Status 2 stores and saves mode 1 and closes the activation
    * prompt. Both remove fillLayer. Any other status does nothing. On failure the run is dropped:
    * progress is reset to a new game and control goes back to the menu.
    */
   public final void setActive(boolean success) {
      if (success) {
         switch (this.mediaHandler.status) {
            case 1:
               this.player.offsetY += 3;
               this.player.health = 45;
               this.game.midlet.userInfoRMS.lives = this.player.offsetY;
               this.game.midlet.userInfoRMS.health = 45;
               this.game.midlet.userInfoRMS.saveLivesAndHealth(this.player.offsetY, this.player.health);
               // Restoring lastCutscene and lastScene undoes the switch to the death cutscene, so
               // case 0 is not entered again and play continues from where it was.
               this.cutscene = this.lastCutscene;
               this.scene = this.lastScene;
               this.player.playerSprite.setImage(this.game.images.getKageDungTho(), 46, 46);
               this.player.playerSprite.setFrameSequence(this.player.idleFrames);
               this.purchasePrompt = false;
               this.dialogChoice = 0;
               this.layers.remove(this.levelMap.fillLayer);
               return;
            // Closing the activation prompt lets cutscene 2, held at stepTimer 112, carry on. mode
            // 1 also stops that cutscene from raising the prompt again, since it does so only in
            // mode 0.
            case 2:
               this.game.midlet.userInfoRMS.mode = 1;
               this.game.midlet.userInfoRMS.saveMode(1);
               this.activatePrompt = false;
               this.dialogChoice = 0;
               this.layers.remove(this.levelMap.fillLayer);
               return;
            default:
               return;
         }
      }
      // advanceStage saves a moved stage first, but startNewGame then sets 1-1 and saves again, so
      // the stage saved at the end is 1-1.
      try {
         this.advanceStage();
         this.game.images.releaseLevelImages();
         this.startNewGame();
         this.game.useAltScreen = false;
         // If loading the menu image throws, the menu's showContinue and cursor are not reset.
         this.game.images.menu = Image.createImage("/img/menu.png");
         ((MenuScreen) this.game.mainScreen).showContinue = 0;
         ((MenuScreen) this.game.mainScreen).cursor = 0;
      } catch (IOException e) {
      }
   }

   /**
    * Outside a prompt it sets upHeld unless paused. In a prompt it moves the cursor up with
    * wraparound (0 to 2, 2 to 1, 1 to 0). In the text view it moves the text 17 px down, but never
    * past its starting position (screenHeight - 90) / 2.
    */
   public final void upPressed() {
      if (!this.purchasePrompt && !this.activatePrompt) {
         if (!this.paused) {
            this.upHeld = true;
         }
      } else if (this.dialogChoice == 0) {
         this.dialogChoice = 2;
      } else if (this.dialogChoice == 1) {
         this.dialogChoice = 0;
      } else if (this.dialogChoice == 2) {
         this.dialogChoice = 1;
      } else if (this.dialogChoice == 3 && this.scrollOffset + 17 <= (this.screenHeight - 90) / 2) {
         this.scrollOffset += 17;
      }
   }

   /**
    * The cursor moves down as 0, 1, 2, 0. In the text view the text moves up 17 px while
    * scrollOffset is at least the start minus 177, which allows at most 11 steps. With
    * screenHeight 320 the start is 115 and the lowest value is -72.
    */
   public final void downPressed() {
      if (!this.purchasePrompt && !this.activatePrompt) {
         if (!this.paused) {
            this.downHeld = true;
         }
      } else if (this.dialogChoice == 0) {
         this.dialogChoice = 1;
      } else if (this.dialogChoice == 1) {
         this.dialogChoice = 2;
      } else if (this.dialogChoice == 2) {
         this.dialogChoice = 0;
      } else if (this.dialogChoice == 3 && this.scrollOffset >= (this.screenHeight - 90) / 2 - 177) {
         this.scrollOffset -= 17;
      }
   }

   /**
    * Ignored while a prompt is open or the game is paused.
    */
   public final void rightPressed() {
      if (!this.purchasePrompt && !this.activatePrompt && !this.paused) {
         this.rightHeld = true;
      }
   }

   /**
    * Ignored while a prompt is open or the game is paused.
    */
   public final void leftPressed() {
      if (!this.purchasePrompt && !this.activatePrompt && !this.paused) {
         this.leftHeld = true;
      }
   }

   /**
    * In a prompt: entry 0 calls mediaHandler.send with fixed arguments and records in status which
    * prompt it was for (1 purchase, 2 activation); entry 1 gives up and starts a new game; entry 2
    * opens the text view at its start; in the text view fire goes back to entry 2. Outside prompts
    * it attacks, unless a cutscene is running or the game is paused.
    */
   public final void firePressed() {
      if (this.purchasePrompt) {
         if (this.dialogChoice == 0) {
            this.mediaHandler.send("8538", "GMN8 JAVA REBIRTH");
            // status must be set here because setActive reads it to decide what a success means.
            // dialogChoice 5 then locks the cursor until the prompt closes.
            this.mediaHandler.status = 1;
            this.dialogChoice = 5;
         } else if (this.dialogChoice == 1) {
            try {
               this.advanceStage();
               this.game.images.releaseLevelImages();
               // startNewGame reaches resetState, which closes the prompt. dialogChoice is set to
               // 5 afterwards, but the next prompt to open sets it back to 0 first.
               this.startNewGame();
               this.game.useAltScreen = false;
               this.game.images.menu = Image.createImage("/img/menu.png");
               ((MenuScreen) this.game.mainScreen).showContinue = 0;
               ((MenuScreen) this.game.mainScreen).cursor = 0;
               this.dialogChoice = 5;
            } catch (IOException e) {
            }
         } else if (this.dialogChoice == 2) {
            this.dialogChoice = 3;
            this.scrollOffset = (this.screenHeight - 90) / 2;
         } else if (this.dialogChoice == 3) {
            this.dialogChoice = 2;
         }
      } else if (this.activatePrompt) {
         if (this.dialogChoice == 0) {
            this.mediaHandler.send("8738", "GMN8 JAVA REG");
            this.mediaHandler.status = 2;
            this.dialogChoice = 5;
         } else if (this.dialogChoice == 1) {
            try {
               this.advanceStage();
               this.game.images.releaseLevelImages();
               this.startNewGame();
               this.game.useAltScreen = false;
               this.game.images.menu = Image.createImage("/img/menu.png");
               ((MenuScreen) this.game.mainScreen).showContinue = 0;
               ((MenuScreen) this.game.mainScreen).cursor = 0;
               this.dialogChoice = 5;
            } catch (IOException e) {
            }
         } else if (this.dialogChoice == 2) {
            this.dialogChoice = 3;
            this.scrollOffset = (this.screenHeight - 90) / 2;
         } else if (this.dialogChoice == 3) {
            this.dialogChoice = 2;
         }
      } else if (this.scene != 3 && !this.paused) {
         this.player.startAttack();
      }
   }

   /**
    * Toggles pause; music is stopped or resumed only when the menu screen's soundOn is true.
    * Ignored in prompts, on the title card and during cutscenes.
    */
   public final void leftSoftPressed() {
      if (!this.purchasePrompt && !this.activatePrompt && !this.titleActive && this.scene != 3) {
         if (this.paused) {
            this.paused = false;
            if (((MenuScreen) this.game.mainScreen).soundOn) {
               try {
                  this.game.soundPlayer.play();
               } catch (MediaException e) {
               }
            }
         } else {
            this.paused = true;
            if (((MenuScreen) this.game.mainScreen).soundOn) {
               try {
                  this.game.soundPlayer.stop();
               } catch (MediaException e) {
               }
            }
         }
      }
   }

   /**
    * Leaves to the menu by clearing useAltScreen and reloading the menu image. If loading fails, the
    * trace is printed and the menu cursor is left unchanged.
    */
   public final void rightSoftPressed() {
      if (!this.purchasePrompt && !this.activatePrompt && !this.titleActive && this.scene != 3) {
         this.game.useAltScreen = false;

         try {
            this.game.images.menu = Image.createImage("/img/menu.png");
            ((MenuScreen) this.game.mainScreen).cursor = 0;
         } catch (IOException e) {
            e.printStackTrace();
         }
      }
   }

   /**
    * During play the keypad maps 1 and 3 to jump, 2, 4, 6 and 8 to the held directions and 5 to
    * attack; none of them act during a cutscene or while paused. In a prompt the codes 50, 53 and
    * 56, the same values as KEY_NUM2, KEY_NUM5 and KEY_NUM8, move the cursor and confirm.
    */
   public final void onKeyDown(int keyCode) {
      if (!this.purchasePrompt && !this.activatePrompt) {
         if (this.scene != 3 && !this.paused) {
            switch (keyCode) {
               case Canvas.KEY_NUM1:
               case Canvas.KEY_NUM3:
                  this.player.startJump();
                  break;
               case Canvas.KEY_NUM2:
                  this.upHeld = true;
                  break;
               case Canvas.KEY_NUM4:
                  this.leftHeld = true;
                  break;
               case Canvas.KEY_NUM5:
                  if (this.scene != 3) {
                     this.player.startAttack();
                  }
                  break;
               case Canvas.KEY_NUM6:
                  this.rightHeld = true;
                  break;
               case Canvas.KEY_NUM8:
                  this.downHeld = true;
                  break;
               default:
                  break;
            }
         }
      } else {
         switch (keyCode) {
            case 50:
               this.upPressed();
               return;
            case 53:
               this.firePressed();
               return;
            case 56:
               this.downPressed();
               return;
            default:
               return;
         }
      }
   }

   /**
    * Clears upHeld.
    */
   public final void upReleased() {
      this.upHeld = false;
   }

   /**
    * Clears downHeld.
    */
   public final void downReleased() {
      this.downHeld = false;
   }

   public final void rightReleased() {
      this.rightHeld = false;
   }

   public final void leftReleased() {
      this.leftHeld = false;
   }

   /**
    * Releases the four direction flags; 1, 3 and 5 are one-shot actions with nothing to clear. It
    * runs even during prompts and pauses, so a key released there still clears its flag.
    */
   public final void onKeyUp(int keyCode) {
      switch (keyCode) {
         case Canvas.KEY_NUM2:
            this.upHeld = false;
            break;
         case Canvas.KEY_NUM4:
            this.leftHeld = false;
            break;
         case Canvas.KEY_NUM6:
            this.rightHeld = false;
            break;
         case Canvas.KEY_NUM8:
            this.downHeld = false;
            break;
         default:
            break;
      }
   }

   /**
    * Touch targets are the two 50x45 bottom corners, under the pause and menu labels. The left one
    * toggles pause with the same music handling as leftSoftPressed, and the right one leaves to
    * the menu like rightSoftPressed.
    */
   public final void pointerPressed(int x, int y) {
      if (!this.purchasePrompt && !this.activatePrompt && !this.titleActive && this.scene != 3) {
         if (isInRegion(x, y, 0, this.screenHeight - 45, 50, 45)) {
            if (this.paused) {
               this.paused = false;
               if (((MenuScreen) this.game.mainScreen).soundOn) {
                  try {
                     this.game.soundPlayer.play();
                  } catch (MediaException e) {
                  }
               }
            } else {
               this.paused = true;
               if (((MenuScreen) this.game.mainScreen).soundOn) {
                  try {
                     this.game.soundPlayer.stop();
                  } catch (MediaException e) {
                  }
               }
            }
         } else if (isInRegion(x, y, this.screenWidth - 50, this.screenHeight - 45, 50, 45)) {
            this.game.useAltScreen = false;

            try {
               this.game.images.menu = Image.createImage("/img/menu.png");
               ((MenuScreen) this.game.mainScreen).cursor = 0;
            } catch (IOException e) {
               e.printStackTrace();
            }
         }
      }
   }

   public final void pointerReleased(int x, int y) {
   }

   public final void pointerDragged(int x, int y) {
   }

   /**
    * Draws either the stage caption centred, for example "stage 2 - 1", or the layers seen from
    * (cameraX, cameraY) at screen size, painted at the screen origin.
    */
   protected final void paint(Graphics graphics) {
      if (this.titleActive) {
         TextRenderer.drawLabel(graphics, "stage " + this.chapter + " - " + this.level, true, this.screenWidth / 2, this.screenHeight / 2, this.game.images.text);
      } else {
         this.layers.setViewWindow(this.cameraX, this.cameraY, this.screenWidth, this.screenHeight);
         this.layers.paint(graphics, 0, 0);
      }
   }

   /**
    * Clears paused when the screen is shown again; unlike the pause toggles, it does not restart
    * the music.
    */
   protected final void showNotify() {
      this.paused = false;
   }

   /**
    * Pauses whenever the screen is hidden, so update stops moving the game.
    */
   protected final void hideNotify() {
      this.paused = true;
   }

   /**
    * Scripts keyed by cutscene and driven by stepTimer, one step per update while scene is 3. Most
    * endings run the player off screen or blow up a boss, advance the stage, show the caption for
    * a while and call restartScene. Cutscenes that hand control back set scene to 0, 1 or 2
    * instead. Cases 9 and 10 break instead of returning and so fall through to the shared camera
    * pan after the switch.
    */
   private void runCutscene() throws IOException {
      switch (this.cutscene) {
         case -1:
            this.stepTimer++;
            // Entry animation over 36 frames: frame 1 loads the four-frame sheet, frames 3, 9, 12,
            // 18, 21, 27 and 33 step forward, 6, 15, 24 and 30 step back, and frame 36 ends the
            // cutscene with the standing image and scene 2.
            if (this.stepTimer == 1) {
               this.player.playerSprite.setImage(this.game.images.getKageXuaThien(), 46, 46);
               this.player.playerSprite.setFrame(0);
               int[] frames = {0, 1, 2, 3};
               this.player.playerSprite.setFrameSequence(frames);
               return;
            }

            if (this.stepTimer != 3 && this.stepTimer != 9 && this.stepTimer != 12 && this.stepTimer != 18 && this.stepTimer != 21 && this.stepTimer != 27 && this.stepTimer != 33) {
               if (this.stepTimer != 6 && this.stepTimer != 15 && this.stepTimer != 24 && this.stepTimer != 30) {
                  if (this.stepTimer == 36) {
                     this.scene = 2;
                     this.stepTimer = 0;
                     this.player.playerSprite.setImage(this.game.images.getKageDungTho(), 46, 46);
                     // imageChanged 1 makes the next left or right press set the run image.
                     this.player.imageChanged = 1;
                  }
                  return;
               }
               this.player.playerSprite.prevFrame();
               return;
            }

            this.player.playerSprite.nextFrame();
            return;
         case 0:
            // Death, case 0. The full sequence plays only while the hitbox is inside the view: x +
            // 40 at or right of cameraX, x at or left of its right edge, and y to y + 46 within
            // its height. Any jump or attack in progress is finished first, and stepTimer waits
            // meanwhile.
            if (this.player.hitbox.getX() + 40 >= this.cameraX && this.player.hitbox.getX() <= this.cameraX + this.screenWidth && this.player.hitbox.getY() >= this.cameraY && this.player.hitbox.getY() + 46 <= this.cameraY + this.screenHeight) {
               if (this.player.inAir) {
                  this.player.updateAir();
                  this.player.updateAttack();
                  return;
               }
               if (this.player.actionActive) {
                  this.player.updateAttack();
                  return;
               }

               // stepTimer flips visibility every 4 frames. Frame 1 loads the three-frame death
               // sheet and makes it visible, frames 20 and 40 advance it, and frame 120 ends the
               // sequence.
               this.stepTimer++;
               if (this.stepTimer % 4 == 0) {
                  if (this.player.playerSprite.isVisible()) {
                     this.player.playerSprite.setVisible(false);
                  } else {
                     this.player.playerSprite.setVisible(true);
                  }
               }

               if (this.stepTimer == 1) {
                  this.player.playerSprite.setImage(this.game.images.getHideNinjaAltTwo(), 46, 46);
                  this.player.playerSprite.setFrame(0);
                  int[] frames = {0, 1, 2};
                  this.player.playerSprite.setFrameSequence(frames);
                  this.player.playerSprite.setVisible(true);
                  return;
               }

               if (this.stepTimer != 20 && this.stepTimer != 40) {
                  if (this.stepTimer == 120) {
                     this.player.playerSprite.setVisible(true);
                     // No lives left: the purchase prompt opens, with fillLayer placed at the
                     // front of the layer stack at the camera position. stepTimer stays at 120
                     // because update returns while the prompt is open, and a purchase switches
                     // back to lastCutscene.
                     if (this.player.offsetY <= 0) {
                        this.purchasePrompt = true;
                        this.dialogChoice = 0;
                        this.layers.insert(this.levelMap.fillLayer, 0);
                        this.levelMap.fillLayer.setPosition(this.cameraX, this.cameraY);
                        return;
                     }
                     // Lives left: saved lives and health are refilled and the loadout is set back
                     // to its starting values, both in userInfoRMS and on the player. Then the
                     // layers are cleared, progress is saved and the stage is rebuilt.
                     this.game.midlet.userInfoRMS.lives = this.player.offsetY;
                     this.game.midlet.userInfoRMS.health = 45;
                     this.game.midlet.userInfoRMS.meleeWeapon = 0;
                     this.game.midlet.userInfoRMS.starType = 1;
                     this.game.midlet.userInfoRMS.swordLevel = 0;
                     this.game.midlet.userInfoRMS.stars = 0;
                     this.game.midlet.userInfoRMS.grenades = 0;
                     this.player.health = 45;
                     this.player.meleeWeapon = 0;
                     this.player.starType = 1;
                     this.player.stars = 0;
                     this.player.grenades = 0;
                     this.player.swordLevel = 0;

                     while (this.layers.getSize() > 0) {
                        this.layers.remove(this.layers.getLayerAt(0));
                     }

                     this.saveProgress();
                     this.restartScene();
                  }
                  return;
               }

               this.player.playerSprite.nextFrame();
               return;
            }

            // Off-screen death: no animation, only a 40-frame wait before the same two outcomes.
            this.stepTimer++;
            if (this.stepTimer == 40) {
               if (this.player.offsetY <= 0) {
                  this.purchasePrompt = true;
                  this.dialogChoice = 0;
                  this.layers.insert(this.levelMap.fillLayer, 0);
                  this.levelMap.fillLayer.setPosition(this.cameraX, this.cameraY);
                  return;
               }
               this.game.midlet.userInfoRMS.lives = this.player.offsetY;
               this.game.midlet.userInfoRMS.health = 45;
               this.game.midlet.userInfoRMS.meleeWeapon = 0;
               this.game.midlet.userInfoRMS.starType = 1;
               this.game.midlet.userInfoRMS.swordLevel = 0;
               this.game.midlet.userInfoRMS.stars = 0;
               this.game.midlet.userInfoRMS.grenades = 0;
               this.player.health = 45;
               this.player.meleeWeapon = 0;
               this.player.starType = 1;
               this.player.stars = 0;
               this.player.grenades = 0;
               this.player.swordLevel = 0;

               while (this.layers.getSize() > 0) {
                  this.layers.remove(this.layers.getLayerAt(0));
               }

               this.saveProgress();
               this.restartScene();
            }
            return;
         // Pans right 1 px per frame until the view's right edge reaches mainLayer's width, then
         // returns to play with scene 0.
         case 1:
            if (this.cameraX + this.screenWidth < this.levelMap.mainLayer.getWidth()) {
               this.cameraX++;
               return;
            }
            this.scene = 0;
            return;
         // Boss defeat with a running exit: 70 frames of explosions, the boss removed at 71, a run
         // to the right edge of the view, a wait until 111, the activation prompt in mode 0,
         // advanceStage at 112, then the caption from 113 to 171 before restartScene.
         case 2:
            if (this.stepTimer <= 70) {
               this.stepTimer++;
               this.player.updateAir();
               this.player.updateAttack();
               Sprite boss = (Sprite) this.enemies.spawnedSprites.elementAt(0);
               boss.setVisible(true);
               if (this.stepTimer % 2 == 0) {
                  this.enemies.explosionSprite.nextFrame();
               }

               // The explosion is placed at a random point inside the boss's bounds, shifted 32 px
               // up and left.
               this.enemies.explosionSprite.setPosition(boss.getX() + this.random.nextInt(boss.getWidth()) - 32, boss.getY() + this.random.nextInt(boss.getHeight()) - 32);
               return;
            }
            if (this.stepTimer == 71) {
               this.stepTimer++;
               this.layers.remove(this.enemies.explosionSprite);
               Sprite boss = (Sprite) this.enemies.spawnedSprites.elementAt(0);
               this.layers.remove(boss);
               this.player.playerSprite.setImage(this.game.images.getKageRun(), 46, 46);
               this.player.playerSprite.setFrameSequence(this.player.runFrames);
               // Turns the player to face right with the same -45 px shift that the right key
               // uses.
               if (this.player.facing == 0) {
                  this.player.playerSprite.setTransform(Sprite.TRANS_NONE);
                  this.player.facing = 1;
                  this.player.playerSprite.move(-45, 0);
               }
               return;
            }
            // The run does not change stepTimer, which stays at 72. imageChanged is used as the
            // frame counter instead, and the sheet advances every second step.
            if (this.player.playerSprite.getX() < this.cameraX + this.screenWidth) {
               this.player.imageChanged++;
               this.player.playerSprite.move(5, 0);
               if (this.player.imageChanged % 2 == 0) {
                  this.player.playerSprite.nextFrame();
               }
               return;
            }
            if (this.stepTimer <= 110) {
               this.stepTimer++;
               return;
            }
            // The prompt freezes update until it is answered, so advanceStage at 112 runs only
            // after the player has chosen.
            if (this.stepTimer == 111) {
               if (this.game.midlet.userInfoRMS.mode == 0) {
                  this.activatePrompt = true;
                  this.dialogChoice = 0;
                  this.layers.insert(this.levelMap.fillLayer, 0);
                  this.levelMap.fillLayer.setPosition(this.cameraX, this.cameraY);
               }
               this.stepTimer++;
               return;
            }
            if (this.stepTimer == 112) {
               this.advanceStage();
               this.stepTimer++;
               return;
            }
            // The caption shows while stepTimer counts from 113 to 171.
            if (this.stepTimer <= 170) {
               this.stepTimer++;
               this.titleActive = true;
               return;
            }
            this.titleActive = false;
            this.stepTimer = 0;
            this.cutscene = -1;
            this.restartScene();
            return;
         // Run-off ending: the sprite alone moves 5 px per frame until it is past the view, then
         // advanceStage runs once, the caption shows for 60 frames, and restartScene rebuilds.
         // Cases 4, 6, 8, 16 and 20 are identical.
         case 3:
            if (this.player.playerSprite.getX() < this.cameraX + this.screenWidth) {
               this.player.playerSprite.move(5, 0);
               return;
            }
            if (this.stepTimer == 0) {
               this.advanceStage();
               this.stepTimer++;
               return;
            }
            if (this.stepTimer <= 60) {
               this.stepTimer++;
               this.titleActive = true;
               return;
            }
            this.titleActive = false;
            this.stepTimer = 0;
            this.cutscene = -1;
            this.restartScene();
            return;
         // Same run-off ending as case 3.
         case 4:
            if (this.player.playerSprite.getX() < this.cameraX + this.screenWidth) {
               this.player.playerSprite.move(5, 0);
               return;
            }
            if (this.stepTimer == 0) {
               this.advanceStage();
               this.stepTimer++;
               return;
            }
            if (this.stepTimer <= 60) {
               this.stepTimer++;
               this.titleActive = true;
               return;
            }
            this.titleActive = false;
            this.stepTimer = 0;
            this.cutscene = -1;
            this.restartScene();
            return;
         // Boss defeat without a run: explosions while the attack is cancelled and hidden, the
         // boss removed at 71, a wait until 91, advanceStage, then the caption until 151 with the
         // player turned to face right. Cases 14 and 19 follow the same timeline.
         case 5:
            if (this.stepTimer <= 70) {
               this.stepTimer++;
               this.player.updateAir();
               this.player.actionActive = false;
               this.player.attackSprite.setVisible(false);
               Sprite boss = (Sprite) this.enemies.spawnedSprites.elementAt(0);
               boss.setVisible(true);
               if (this.stepTimer % 2 == 0) {
                  this.enemies.explosionSprite.nextFrame();
               }

               this.enemies.explosionSprite.setPosition(boss.getX() + this.random.nextInt(boss.getWidth()) - 32, boss.getY() + this.random.nextInt(boss.getHeight()) - 32);
               return;
            }
            if (this.stepTimer == 71) {
               this.stepTimer++;
               this.layers.remove(this.enemies.explosionSprite);
               Sprite boss = (Sprite) this.enemies.spawnedSprites.elementAt(0);
               this.layers.remove(boss);
               return;
            }
            if (this.stepTimer <= 90) {
               this.stepTimer++;
               return;
            }
            if (this.stepTimer == 91) {
               this.advanceStage();
               this.stepTimer++;
               return;
            }
            if (this.stepTimer <= 150) {
               this.stepTimer++;
               this.titleActive = true;
               if (this.player.facing == 0) {
                  this.player.facing = 1;
                  this.player.playerSprite.setTransform(Sprite.TRANS_NONE);
               }
               return;
            }
            this.titleActive = false;
            this.stepTimer = 0;
            this.cutscene = -1;
            this.restartScene();
            return;
         // Same run-off ending as case 3.
         case 6:
            if (this.player.playerSprite.getX() < this.cameraX + this.screenWidth) {
               this.player.playerSprite.move(5, 0);
               return;
            }
            if (this.stepTimer == 0) {
               this.advanceStage();
               this.stepTimer++;
               return;
            }
            if (this.stepTimer <= 60) {
               this.stepTimer++;
               this.titleActive = true;
               return;
            }
            this.titleActive = false;
            this.stepTimer = 0;
            this.cutscene = -1;
            this.restartScene();
            return;
         // Scripted lift ride: run right to x 1260; raise foreLayers[0] 3 px per frame until its
         // top is no more than 38 px below the hitbox top; walk on to 1330; ride up 4 px per frame
         // until the hitbox is at most 100 px below levelMap.offsetY; walk to 1420; pan to cameraX
         // 1400; then set the scroll range and resume with scene 2. Enemy triggers keep running
         // the whole time.
         case 7:
            this.enemies.checkTriggers();
            if (this.stepTimer == 0) {
               this.stepTimer = 1;
               this.player.playerSprite.setImage(this.game.images.getKageRun(), 46, 46);
               this.player.playerSprite.setFrameSequence(this.player.runFrames);
               this.player.step(5);
               // The camera moves by the same moveSpeed that step(5) uses, so the player holds his
               // place on screen.
               this.cameraX += this.player.moveSpeed;
               return;
            }
            if (this.player.hitbox.getX() < 1260) {
               // Attacks are cancelled during the walk, and the walk only steps while the player
               // is on the ground.
               this.player.actionActive = false;
               this.player.attackSprite.setVisible(false);
               if (!this.player.inAir) {
                  this.stepTimer++;
                  if (this.stepTimer % 2 == 0) {
                     this.player.playerSprite.nextFrame();
                  }

                  this.player.step(5);
                  this.cameraX += this.player.moveSpeed;
               }
               return;
            }
            // Raises the lift under the player's feet; the sprite holds frame 0 while it moves.
            if (((TiledLayer) this.levelMap.foreLayers.elementAt(0)).getY() > this.player.hitbox.getY() + 38) {
               ((TiledLayer) this.levelMap.foreLayers.elementAt(0)).move(0, -3);
               this.player.playerSprite.setFrame(0);
               return;
            }
            if (this.player.hitbox.getX() < 1330) {
               this.stepTimer++;
               if (this.stepTimer % 2 == 0) {
                  this.player.playerSprite.nextFrame();
               }

               this.player.step(5);
               this.cameraX += this.player.moveSpeed;
               return;
            }
            // Player, lift and camera all rise 4 px per frame, so the player stays on the lift and
            // in the same place on screen.
            if (this.player.hitbox.getY() > this.levelMap.offsetY + 100) {
               this.player.playerSprite.setFrame(0);
               this.player.velocityY = -4.0F;
               this.player.step(1);
               TiledLayer lift = (TiledLayer) this.levelMap.foreLayers.elementAt(0);
               lift.move(0, -4);
               this.cameraY -= 4;
               return;
            }
            if (this.player.hitbox.getX() < 1420) {
               this.stepTimer++;
               if (this.stepTimer % 2 == 0) {
                  this.player.playerSprite.nextFrame();
               }

               this.player.step(5);
               this.cameraX += this.player.moveSpeed;
               return;
            }
            if (this.cameraX < 1400) {
               this.cameraX += 2;
               this.player.playerSprite.setFrame(0);
               return;
            }
            // Scroll bounds for the next part: the top sits 60 px below offsetY when scale
            // is 1, otherwise 30, and both span one screen height.
            if (this.scale == 1) {
               this.scrollStartX = this.cameraX;
               this.scrollEndX = this.levelMap.mainLayer.getWidth();
               this.scrollTopY = this.levelMap.offsetY + 60;
               this.scrollBottomY = this.scrollTopY + this.screenHeight;
            } else {
               this.scrollStartX = this.cameraX;
               this.scrollEndX = this.levelMap.mainLayer.getWidth();
               this.scrollTopY = this.levelMap.offsetY + 30;
               this.scrollBottomY = this.scrollTopY + this.screenHeight;
            }
            this.scene = 2;
            return;
         case 8:
            if (this.player.playerSprite.getX() < this.cameraX + this.screenWidth) {
               this.player.playerSprite.move(5, 0);
               return;
            }
            if (this.stepTimer == 0) {
               this.advanceStage();
               this.stepTimer++;
               return;
            }
            if (this.stepTimer <= 60) {
               this.stepTimer++;
               this.titleActive = true;
               return;
            }
            this.titleActive = false;
            this.stepTimer = 0;
            this.cutscene = -1;
            this.restartScene();
            return;
         // Advances at once, shows the caption for 60 frames, then restarts. Each step breaks
         // instead of returning, so the shared camera pan after the switch also runs on every
         // frame.
         case 9:
            if (this.stepTimer == 0) {
               this.advanceStage();
               this.stepTimer++;
               break;
            }
            if (this.stepTimer <= 60) {
               this.stepTimer++;
               this.titleActive = true;
               break;
            }
            this.titleActive = false;
            this.stepTimer = 0;
            this.cutscene = -1;
            this.restartScene();
            break;
         // Runs only the shared camera pan after the switch.
         case 10:
            break;
         // Pans right 1 px per frame until the view's centre reaches x 1787, then returns to play
         // with scene 0.
         case 12:
            if (this.cameraX + this.screenWidth / 2 < 1787) {
               this.cameraX++;
               return;
            }
            this.scene = 0;
            return;
         // Mid-stage boss defeat: after 70 frames of explosions every spawned enemy is removed
         // from the layers, both enemy vectors are emptied, the explosion is hidden, and play
         // resumes with scene 2 on the same stage.
         case 13:
            if (this.stepTimer <= 70) {
               this.stepTimer++;
               this.player.updateAir();
               this.player.updateAttack();
               Sprite boss = (Sprite) this.enemies.spawnedSprites.elementAt(0);
               boss.setVisible(true);
               if (this.stepTimer % 2 == 0) {
                  this.enemies.explosionSprite.nextFrame();
               }

               this.enemies.explosionSprite.setPosition(boss.getX() + this.random.nextInt(boss.getWidth()) - 32, boss.getY() + this.random.nextInt(boss.getHeight()) - 32);
               return;
            }
            if (this.stepTimer == 71) {
               this.stepTimer++;

               // Layers are removed walking backwards through spawnedSprites; the two vectors are
               // then cleared together so they stay parallel.
               for (int index = this.enemies.spawnedSprites.size() - 1; index >= 0; index--) {
                  Sprite sprite = (Sprite) this.enemies.spawnedSprites.elementAt(index);
                  this.layers.remove(sprite);
               }

               this.enemies.spawnedSprites.removeAllElements();
               this.enemies.spawnedIds.removeAllElements();
               this.enemies.explosionSprite.setVisible(false);
               this.scene = 2;
            }
            return;
         // Like case 5, but the explosion is scattered over a fixed area instead of the boss's
         // bounds: x from 100 px left to 99 px right of the boss, y from 0 to 99 px below its top.
         case 14:
            if (this.stepTimer <= 70) {
               this.stepTimer++;
               this.player.updateAir();
               this.player.actionActive = false;
               this.player.attackSprite.setVisible(false);
               Sprite boss = (Sprite) this.enemies.spawnedSprites.elementAt(0);
               boss.setVisible(true);
               if (this.stepTimer % 2 == 0) {
                  this.enemies.explosionSprite.nextFrame();
               }

               this.enemies.explosionSprite.setPosition(boss.getX() + this.random.nextInt(200) - 100, boss.getY() + this.random.nextInt(100));
               return;
            }
            if (this.stepTimer == 71) {
               this.stepTimer++;
               this.layers.remove(this.enemies.explosionSprite);
               Sprite boss = (Sprite) this.enemies.spawnedSprites.elementAt(0);
               this.layers.remove(boss);
               return;
            }
            if (this.stepTimer <= 90) {
               this.stepTimer++;
               return;
            }
            if (this.stepTimer == 91) {
               this.advanceStage();
               this.stepTimer++;
               return;
            }
            if (this.stepTimer <= 150) {
               this.stepTimer++;
               this.titleActive = true;
               if (this.player.facing == 0) {
                  this.player.facing = 1;
                  this.player.playerSprite.setTransform(Sprite.TRANS_NONE);
               }
               return;
            }
            this.titleActive = false;
            this.stepTimer = 0;
            this.cutscene = -1;
            this.restartScene();
            return;
         // Collapse ending: 20 idle frames, 50 frames of falling pieces, explosions from 71 to 120
         // placed 100 px lower than in the other endings, the boss removed at 120, a wait until
         // 141, advanceStage, then the caption until 191.
         case 15:
            if (this.stepTimer < 20) {
               this.stepTimer++;
               return;
            }
            if (this.stepTimer < 70) {
               this.stepTimer++;
               this.player.updateAir();
               this.player.actionActive = false;
               this.player.attackSprite.setVisible(false);
               // pieces fall one after another
               for (int index = 0; index < this.enemies.hazards.size(); index++) {
                  Sprite piece = (Sprite) this.enemies.hazards.elementAt(index);
                  // Each piece drops 7 px per frame once stepTimer is past its start: 20 for
                  // pieces 5 and 6, 25 for 4, 30 for 3, 35 for 0 and 2, and 40 for 1; pieces after
                  // index 6 do not move. Piece 1 moves on stepTimer 41 to 70, 30 frames or 210 px,
                  // and piece 5 moves for 50 frames, 350 px.
                  if (index == 0) {
                     if (this.stepTimer > 35) {
                        piece.move(0, 7);
                     }
                  } else if (index == 1) {
                     if (this.stepTimer > 40) {
                        piece.move(0, 7);
                     }
                  } else if (index == 2) {
                     if (this.stepTimer > 35) {
                        piece.move(0, 7);
                     }
                  } else if (index == 3) {
                     if (this.stepTimer > 30) {
                        piece.move(0, 7);
                     }
                  } else if (index == 4) {
                     if (this.stepTimer > 25) {
                        piece.move(0, 7);
                     }
                  } else if (index == 5) {
                     if (this.stepTimer > 20) {
                        piece.move(0, 7);
                     }
                  } else if (index == 6 && this.stepTimer > 20) {
                     piece.move(0, 7);
                  }
               }
               return;
            }
            // Reached only with stepTimer at exactly 70, once the fall is over.
            if (this.stepTimer == 70) {
               this.enemies.explosionSprite.setVisible(true);
               this.stepTimer++;
               return;
            }
            if (this.stepTimer < 120) {
               this.stepTimer++;
               Sprite boss = (Sprite) this.enemies.spawnedSprites.elementAt(0);
               if (this.stepTimer % 2 == 0) {
                  this.enemies.explosionSprite.nextFrame();
               }

               this.enemies.explosionSprite.setPosition(boss.getX() + this.random.nextInt(boss.getWidth()) - 32, boss.getY() + this.random.nextInt(boss.getHeight()) - 32 + 100);
               return;
            }
            if (this.stepTimer == 120) {
               this.stepTimer++;
               this.layers.remove(this.enemies.explosionSprite);
               Sprite boss = (Sprite) this.enemies.spawnedSprites.elementAt(0);
               this.layers.remove(boss);
               return;
            }
            if (this.stepTimer <= 140) {
               this.stepTimer++;
               return;
            }
            if (this.stepTimer == 141) {
               this.advanceStage();
               this.stepTimer++;
               return;
            }
            if (this.stepTimer <= 190) {
               this.stepTimer++;
               this.titleActive = true;
               if (this.player.facing == 0) {
                  this.player.facing = 1;
                  this.player.playerSprite.setTransform(Sprite.TRANS_NONE);
               }
               return;
            }
            this.titleActive = false;
            this.stepTimer = 0;
            this.cutscene = -1;
            this.restartScene();
            return;
         case 16:
            if (this.player.playerSprite.getX() < this.cameraX + this.screenWidth) {
               this.player.playerSprite.move(5, 0);
               return;
            }
            if (this.stepTimer == 0) {
               this.advanceStage();
               this.stepTimer++;
               return;
            }
            if (this.stepTimer <= 60) {
               this.stepTimer++;
               this.titleActive = true;
               return;
            }
            this.titleActive = false;
            this.stepTimer = 0;
            this.cutscene = -1;
            this.restartScene();
            return;
         // Pans right 2 px per frame until the view's centre reaches x 1080, then pins the scroll
         // range to one screen width from the current cameraX and resumes with scene 1.
         case 17:
            if (this.cameraX + this.screenWidth / 2 < 1080) {
               this.cameraX += 2;
               return;
            }
            this.scrollStartX = this.cameraX;
            this.scrollEndX = this.scrollStartX + this.screenWidth;
            this.scene = 1;
            return;
         // Second scripted lift ride, with foreLayers[14]: a jump in progress is finished while
         // moving right, then come the same walk, lift and ride steps as case 7, with x marks 3972
         // and 4040, a 30 px gap and a ride up to levelMap.offsetY + 215. Finally the player walks
         // off the map.
         case 18:
            if (this.player.inAir) {
               this.player.updateAir();
               this.player.step(5);
               return;
            }
            if (this.stepTimer == 0) {
               this.stepTimer = 1;
               this.player.playerSprite.setImage(this.game.images.getKageRun(), 46, 46);
               this.player.playerSprite.setFrameSequence(this.player.runFrames);
               this.player.step(5);
               this.cameraX += this.player.moveSpeed;
               return;
            }
            if (this.player.hitbox.getX() < 3972) {
               this.player.actionActive = false;
               this.player.attackSprite.setVisible(false);
               if (!this.player.inAir) {
                  this.stepTimer++;
                  if (this.stepTimer % 2 == 0) {
                     this.player.playerSprite.nextFrame();
                  }

                  this.player.step(5);
                  this.cameraX += this.player.moveSpeed;
               }
               return;
            }
            // Raises foreLayers[14] 3 px per frame until its top is no more than 30 px below the
            // hitbox top.
            if (((TiledLayer) this.levelMap.foreLayers.elementAt(14)).getY() > this.player.hitbox.getY() + 30) {
               ((TiledLayer) this.levelMap.foreLayers.elementAt(14)).move(0, -3);
               this.player.playerSprite.setFrame(0);
               return;
            }
            if (this.player.hitbox.getX() < 4040) {
               this.stepTimer++;
               if (this.stepTimer % 2 == 0) {
                  this.player.playerSprite.nextFrame();
               }

               this.player.step(5);
               this.cameraX += this.player.moveSpeed;
               return;
            }
            if (this.player.hitbox.getY() > this.levelMap.offsetY + 215) {
               this.player.playerSprite.setFrame(0);
               this.player.velocityY = -4.0F;
               this.player.step(1);
               TiledLayer lift = (TiledLayer) this.levelMap.foreLayers.elementAt(14);
               lift.move(0, -4);
               this.cameraY -= 4;
               return;
            }
            // The final walk moves hitbox and sprite directly by moveSpeed instead of through
            // step. The camera follows only until its right edge reaches the map width, and
            // stepTimer 1000 marks that the hitbox is 20 px past the map's end.
            if (this.player.hitbox.getX() < this.levelMap.mainLayer.getWidth() + 20 && this.stepTimer != 1000) {
               this.stepTimer++;
               if (this.stepTimer % 2 == 0) {
                  this.player.playerSprite.nextFrame();
               }

               this.player.hitbox.move(this.player.moveSpeed, 0);
               this.player.playerSprite.move(this.player.moveSpeed, 0);
               if (this.cameraX + this.screenWidth < this.levelMap.mainLayer.getWidth()) {
                  this.cameraX += this.player.moveSpeed;
               }

               if (this.player.hitbox.getX() >= this.levelMap.mainLayer.getWidth() + 20) {
                  this.stepTimer = 1000;
               }
               return;
            }
            // advanceStage runs at 1000, then the caption shows while stepTimer runs from 1001 to
            // 1061.
            if (this.stepTimer == 1000) {
               this.advanceStage();
               this.stepTimer++;
               return;
            }
            if (this.stepTimer <= 1060) {
               this.stepTimer++;
               this.titleActive = true;
               return;
            }
            this.titleActive = false;
            this.stepTimer = 0;
            this.cutscene = -1;
            this.restartScene();
            return;
         // Same timeline as case 5: explosions, removal at 71, a wait, advanceStage at 91, then
         // the caption until 151.
         case 19:
            if (this.stepTimer <= 70) {
               this.stepTimer++;
               this.player.updateAir();
               this.player.actionActive = false;
               this.player.attackSprite.setVisible(false);
               Sprite boss = (Sprite) this.enemies.spawnedSprites.elementAt(0);
               boss.setVisible(true);
               if (this.stepTimer % 2 == 0) {
                  this.enemies.explosionSprite.nextFrame();
               }

               this.enemies.explosionSprite.setPosition(boss.getX() + this.random.nextInt(boss.getWidth()) - 32, boss.getY() + this.random.nextInt(boss.getHeight()) - 32);
               return;
            }
            if (this.stepTimer == 71) {
               this.stepTimer++;
               this.layers.remove(this.enemies.explosionSprite);
               Sprite boss = (Sprite) this.enemies.spawnedSprites.elementAt(0);
               this.layers.remove(boss);
               return;
            }
            if (this.stepTimer <= 90) {
               this.stepTimer++;
               return;
            }
            if (this.stepTimer == 91) {
               this.advanceStage();
               this.stepTimer++;
               return;
            }
            if (this.stepTimer <= 150) {
               this.stepTimer++;
               this.titleActive = true;
               if (this.player.facing == 0) {
                  this.player.facing = 1;
                  this.player.playerSprite.setTransform(Sprite.TRANS_NONE);
               }
               return;
            }
            this.titleActive = false;
            this.stepTimer = 0;
            this.cutscene = -1;
            this.restartScene();
            return;
         // Same run-off ending as case 3.
         case 20:
            if (this.player.playerSprite.getX() < this.cameraX + this.screenWidth) {
               this.player.playerSprite.move(5, 0);
               return;
            }
            if (this.stepTimer == 0) {
               this.advanceStage();
               this.stepTimer++;
               return;
            }
            if (this.stepTimer <= 60) {
               this.stepTimer++;
               this.titleActive = true;
               return;
            }
            this.titleActive = false;
            this.stepTimer = 0;
            this.cutscene = -1;
            this.restartScene();
            return;
         // Final boss: stepTimer is incremented first. Explosions run up to 70, frames 71 to 89 do
         // nothing, and the boss is removed at 90. At 91 the menu and intro images are reloaded,
         // the run is reset to a new game and the menu screen is put into state 3.
         case 100:
            this.stepTimer++;
            if (this.stepTimer <= 70) {
               this.player.updateAir();
               this.player.actionActive = false;
               this.player.attackSprite.setVisible(false);
               Sprite boss = (Sprite) this.enemies.spawnedSprites.elementAt(0);
               boss.setVisible(true);
               if (this.stepTimer % 2 == 0) {
                  this.enemies.explosionSprite.nextFrame();
               }

               this.enemies.explosionSprite.setPosition(boss.getX() + this.random.nextInt(200) - 100, boss.getY() + this.random.nextInt(100));
               return;
            }
            if (this.stepTimer == 90) {
               this.layers.remove(this.enemies.explosionSprite);
               Sprite boss = (Sprite) this.enemies.spawnedSprites.elementAt(0);
               this.layers.remove(boss);
               return;
            }
            // startNewGame's restartScene sets stepTimer back to 0 and cutscene to -1, so this
            // branch runs once.
            if (this.stepTimer == 91) {
               this.game.images.menu = Image.createImage("/img/menu.png");
               this.game.images.gioiThieu = Image.createImage("/img/gioithieu.png");
               this.advanceStage();
               this.game.images.releaseLevelImages();
               this.startNewGame();
               this.game.useAltScreen = false;
               ((MenuScreen) this.game.mainScreen).state = 3;
               ((MenuScreen) this.game.mainScreen).cursor = 0;
            }
            return;
         default:
            return;
      }

      // Shared tail for cases 9 and 10: enemy triggers run and the camera pans right 1 px per
      // frame until it reaches the map's right edge, then play resumes with scene 0.
      this.enemies.checkTriggers();
      if (this.cameraX + this.screenWidth < this.levelMap.mainLayer.getWidth()) {
         this.cameraX++;
         return;
      }
      this.scene = 0;
   }

   /**
    * Moves to the next stage by a fixed table: chapter 1 has levels 1 to 4, chapters 2 and 4 have
    * levels 1 to 3, chapter 3 has only level 1, and chapter 5 steps from 1 to 2 to 3. The last
    * level of a chapter goes to level 1 of the next, so 1-4 becomes 2-1. 5-3, and any stage not in
    * the table, stays put. Then every layer is removed and progress is saved, and nothing is drawn
    * until the stage is rebuilt.
    */
   public final void advanceStage() {
      switch (this.chapter) {
         case 1:
            switch (this.level) {
               case 1:
                  ++this.level;
                  break;
               case 2:
                  ++this.level;
                  break;
               case 3:
                  ++this.level;
                  break;
               case 4:
                  this.level = 1;
                  ++this.chapter;
                  break;
               default:
                  break;
            }
            break;
         case 2:
            switch (this.level) {
               case 1:
                  ++this.level;
                  break;
               case 2:
                  ++this.level;
                  break;
               case 3:
                  this.level = 1;
                  ++this.chapter;
                  break;
               default:
                  break;
            }
            break;
         case 3:
            switch (this.level) {
               // Chapter 3 has a single level: level stays 1 and chapter moves on, so 3-1 becomes
               // 4-1.
               case 1:
                  ++this.chapter;
                  break;
               default:
                  break;
            }
            break;
         case 4:
            switch (this.level) {
               case 1:
                  ++this.level;
                  break;
               case 2:
                  ++this.level;
                  break;
               case 3:
                  this.level = 1;
                  ++this.chapter;
                  break;
               default:
                  break;
            }
            break;
         case 5:
            switch (this.level) {
               case 1:
                  ++this.level;
                  break;
               case 2:
                  ++this.level;
                  break;
               default:
                  break;
            }
            break;
         default:
            break;
      }

      // Removing index 0 again and again empties the manager whatever its size, because the later
      // layers shift down each time.
      while (this.layers.getSize() > 0) {
         this.layers.remove(this.layers.getLayerAt(0));
      }

      this.saveProgress();
   }

   /**
    * Writes the stage, then lives (player.offsetY) with health, then the five loadout values, each
    * through its own save on the record store.
    */
   private void saveProgress() {
      this.game.midlet.userInfoRMS.saveLevel(this.chapter, this.level);
      this.game.midlet.userInfoRMS.saveLivesAndHealth(this.player.offsetY, this.player.health);
      this.game.midlet.userInfoRMS.saveLoadout(this.player.meleeWeapon, this.player.starType, this.player.stars, this.player.grenades, this.player.swordLevel);
   }

   /**
    * Rebuilds the current stage in a fixed order: level images, state reset (scene 3, cutscene
    * -1), map data, the level's layers, the player, and then the enemies' object data followed by
    * their initialisation. The callers here empty the layer manager first, through advanceStage or
    * the death sequence.
    */
   private void restartScene() throws IOException {
      this.game.images.loadLevelImages();
      this.resetState();
      this.mapLoader.loadMap();
      this.levelMap.rebuild();
      this.player.reset();
      this.enemies.loadObjectData();
      this.enemies.initialize();
   }

   /**
    * Resets the record and the player to stage 1-1 with health 45 and the starting loadout, saves
    * through saveProgress and rebuilds the stage. saveProgress writes the player's values, so the
    * stored lives come from player.offsetY, which is set to 3 here.
    */
   public final void startNewGame() throws IOException {
      this.game.midlet.userInfoRMS.chapter = 1;
      this.game.midlet.userInfoRMS.level = 1;
      this.game.midlet.userInfoRMS.lives = 5;
      this.game.midlet.userInfoRMS.health = 45;
      this.game.midlet.userInfoRMS.meleeWeapon = 0;
      this.game.midlet.userInfoRMS.starType = 1;
      this.game.midlet.userInfoRMS.swordLevel = 0;
      this.game.midlet.userInfoRMS.stars = 0;
      this.game.midlet.userInfoRMS.grenades = 0;
      this.chapter = 1;
      this.level = 1;
      this.player.offsetY = 3;
      this.player.health = 45;
      this.player.meleeWeapon = 0;
      this.player.starType = 1;
      this.player.stars = 0;
      this.player.grenades = 0;
      this.player.swordLevel = 0;
      this.saveProgress();
      this.restartScene();
   }
}
