/*
 * Drives the player in a scrolling platform level: standing and falling checks, jumps, landings,
 * camera scrolling, level triggers, attacks and the player's own projectiles. Two sprites move
 * together: playerSprite is the drawn 46x46 frame, and hitbox is the sprite the player's terrain
 * tests use, realigned so its bottom sits 45 px below the drawn sprite's top (10 px less outside
 * stance 1). Terrain comes in three groups: the wall layers tested by hitsWall (mainLayer and
 * decorLayers), the ground layers tested by hitsGround (foreLayers), and spacerLayer; stance
 * records which one the player rests against. All movement goes through step, which also scrolls
 * the shared GameScreen camera inside the limits updateScrollBounds keeps setting from the
 * player's position. Projectiles live in three Vectors kept aligned by index, so every add and
 * every removal touches all three.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;

public class PlayerController {
   /**
    * Owning screen. This class reads and writes its camera position, scroll limits, scene,
    * cutscene and stepTimer, adds and removes sprites in game.layers, and reads its enemies and
    * levelMap.
    */
   public GameScreen game;
   /**
    * Drawn sprite with 46x46 frames. Its image and frame sequence change with every pose. Its
    * position follows hitbox: 12 px to the left, with its top at hitbox bottom minus 45, or 10 px
    * lower while stance is 1.
    */
   public Sprite playerSprite;
   /**
    * Sprite the player's terrain tests and the grenade blast test use. reset narrows its collision
    * rectangle to a 10 px wide column. Its frames are 35 px tall by default and 28 or 30 px in
    * some levels, so offsets here are written as hitbox height minus 45 rather than as fixed
    * numbers.
    */
   public Sprite hitbox;
   /**
    * Slash sprite with 66x10 frames. It is shown only while a sword swing runs: startAttack places
    * it, updateAttack shifts it, and its pixel test against enemies decides sword damage.
    */
   public Sprite attackSprite;
   /**
    * Live projectile sprites, index-aligned with projectileTypes and projectileData. Each sprite
    * is also inserted into game.layers when spawned and removed from it when its entry leaves
    * these lists.
    */
   public Vector projectiles;
   /**
    * Integer type code per projectile, read as kind = code / 10 and direction = code % 10; for
    * example 39 is kind 3 moving in direction 9. The code is rewritten in place when a projectile
    * bounces, is deflected or explodes.
    */
   public Vector projectileTypes;
   /**
    * Integer state per projectile whose meaning depends on kind: a call count for kinds 1 and 4,
    * an angle in degrees for kind 2, and packed age and speeds for a moving kind 3 grenade,
    * replaced by a packed position once it explodes.
    */
   private Vector projectileData;
   /**
    * Set from the saved lives value in the constructor; this class does not read it afterwards.
    */
   public int offsetY;
   /**
    * Player health. This class lowers it by 3 when the player falls far out of view and by 5 when
    * the player's own grenade blast touches the hitbox.
    */
   public int health;
   /**
    * Hurt counter where 0 means not hurt. Any positive start counts up by one on each update call
    * while the sprite blinks, and after 20 it wraps back to 0. A start of 1 also gives knockback
    * on counts 1 to 3; a start of 4 gives blinking only.
    */
   public int hitTimer;
   /**
    * Pose: -1 in the air, 0 resting on a wall layer, 2 resting on a ground layer, 1 touching the
    * lower edge of a ground layer with the drawn sprite 10 px lower than usual, 3 against
    * spacerLayer.
    */
   public int stance;
   /**
    * Movement mode read by updateAir: -1 none, 0 normal jump or fall, 1 drop straight until
    * touching, 2 rising out of stance 1, 3 dropping out of stance 2. This class never sets 4, and
    * update clears it whenever down is not held.
    */
   public int actionState;
   /**
    * Weapon used once no stars or grenades are left. 0 swings the sword with attackSprite and 3
    * spawns a trail projectile; other values start no attack.
    */
   public int meleeWeapon;
   /**
    * Star throw mode. 1 always throws straight; any other value lets up or down choose a looping
    * star.
    */
   public int starType;
   /**
    * Sword wave level. 0 makes no waves; any higher value makes each swing spawn one and also sets
    * how long it lives.
    */
   public int swordLevel;
   /**
    * Star stock. While above 0 every attack throws a star, and each throw lowers it by one.
    */
   public int stars;
   /**
    * Grenade stock, used only once no stars are left; each throw lowers it by one.
    */
   public int grenades;
   /**
    * Horizontal step in pixels for step directions 2 and 5.
    */
   public int moveSpeed;
   /**
    * Vertical speed in pixels per move, negative upward; step moves by its int part. Callers also
    * set it to fixed values just to probe above or below the hitbox.
    */
   public float velocityY;
   /**
    * True while updateAir applies gravity. The floor probe in update, startJump and the hurt hop
    * are all skipped while it is set.
    */
   public boolean inAir;
   /**
    * Counts updateAir calls since the last startJump; used to change frames on the first call or
    * on every third call.
    */
   private int airTicks;
   /**
    * 1 faces right, unmirrored; other values face left, mirrored with TRANS_MIRROR.
    */
   public int facing;
   /**
    * True from startAttack until updateAttack finishes the attack; while set, no new attack or
    * jump starts and the idle pose is not applied.
    */
   public boolean actionActive;
   /**
    * Attack clock: counts updateAttack calls from 0 while actionActive, then keeps counting as a
    * cooldown until it returns to 0.
    */
   private int actionPhase;
   /**
    * Frame index sequences handed to setFrameSequence; what each index shows depends on the image
    * set together with it.
    */
   public int[] runFrames;
   private int[] airFrames;
   private int[] standFrames;
   public int[] hurtFrames;
   public int[] wallFrames;
   private int[] blockerAttackFrames;
   public int[] hangMoveFrames;
   private int[] hangAttackFrames;
   private int[] climbFrames;
   private int[] descendFrames;
   public int[] idleFrames;
   private int[] airAttackFrames;
   public boolean canControl;
   /**
    * Set to 1 whenever the player returns to a resting or landing image and to 0 when an attack
    * image is shown; this class only writes it.
    */
   public int imageChanged;
   /**
    * Animation clock read here for pacing: even values, the second half of each 16, or every third
    * value. This class only resets it.
    */
   public double animTick;

   /**
    * Fields get their defaults, then the saved values for offsetY, health, meleeWeapon, starType,
    * stars, grenades and swordLevel replace them.
    */
   public PlayerController(GameScreen screen) {
      // The three projectile Vectors start empty and must grow and shrink together.
      this.projectiles = new Vector();
      this.projectileTypes = new Vector();
      this.projectileData = new Vector();
      this.offsetY = 3;
      this.health = 45;
      this.hitTimer = 0;
      this.stance = 0;
      this.actionState = -1;
      this.meleeWeapon = 0;
      this.starType = 2;
      this.swordLevel = 0;
      this.stars = 0;
      this.grenades = 0;
      this.moveSpeed = 5;
      this.velocityY = 0.0F;
      this.inAir = false;
      this.airTicks = 0;
      this.facing = 1;
      this.actionActive = false;
      this.actionPhase = 0;
      this.runFrames = new int[]{0, 1, 2, 3, 4, 5, 6, 7};
      this.airFrames = new int[]{0, 2, 3, 1, 0};
      this.standFrames = new int[]{0, 1, 2};
      this.hurtFrames = new int[]{0, 1, 2};
      this.wallFrames = new int[]{2, 3, 0, 1};
      this.blockerAttackFrames = new int[]{2, 1, 0};
      this.hangMoveFrames = new int[]{1, 2, 3};
      this.hangAttackFrames = new int[]{0, 1, 2};
      this.climbFrames = new int[]{0, 1, 2, 3};
      this.descendFrames = new int[]{3, 2, 1, 0};
      this.idleFrames = new int[]{0, 1};
      this.airAttackFrames = new int[]{0, 1, 2};
      this.canControl = true;
      this.imageChanged = 0;
      this.animTick = 0.0D;
      this.game = screen;
      // userInfoRMS is reached through screen.game.midlet, so screen must already be linked to its
      // game and midlet when this runs.
      this.offsetY = screen.game.midlet.userInfoRMS.lives;
      this.health = screen.game.midlet.userInfoRMS.health;
      this.meleeWeapon = screen.game.midlet.userInfoRMS.meleeWeapon;
      this.starType = screen.game.midlet.userInfoRMS.starType;
      this.stars = screen.game.midlet.userInfoRMS.stars;
      this.grenades = screen.game.midlet.userInfoRMS.grenades;
      this.swordLevel = screen.game.midlet.userInfoRMS.swordLevel;
      // The drawn sprite gets a 5 px wide, 28 px tall collision rectangle, but every collision
      // test in this class uses hitbox instead.
      this.playerSprite = new Sprite(screen.game.images.getKageRun(), 46, 46);
      this.playerSprite.defineCollisionRectangle(20, 17, 5, 28);
      // Created with the whole image as one frame; reset then sets 20x35 frames and the narrow
      // collision rectangle.
      this.hitbox = new Sprite(screen.game.images.getHideNinja());
      // Created once and reused for every swing; the sword wave sprites in updateAttack are
      // separate sprites with the same image and frame size.
      this.attackSprite = new Sprite(screen.game.images.getVetKiem(), 66, 10);
      // reset has to run after game is assigned, because it inserts the sprites into game.layers
      // and reads the chapter, level and level map.
      this.reset();
   }

   /**
    * Puts the player back at the level's start. Calling it again does not duplicate layers,
    * because LayerManager removes a layer before adding it again. The attack sprite ends up in
    * front, then the player sprite, and the hitbox is appended at the back. health, swordLevel,
    * stars, grenades, meleeWeapon and starType are not touched.
    */
   public final void reset() {
      // Inserting at index 0 puts a sprite in front of all others, so the attack sprite inserted
      // next ends up in front of the drawn sprite.
      this.game.layers.insert(this.playerSprite, 0);
      this.game.layers.append(this.hitbox);
      this.game.layers.insert(this.attackSprite, 0);
      this.hitbox.setVisible(true);
      this.playerSprite.setVisible(true);
      // The slash stays hidden until a sword swing starts.
      this.attackSprite.setVisible(false);
      // Restores the default 20x35 hitbox frames, since some chapter 4 and 5 starts below swap in
      // shorter frames.
      this.hitbox.setImage(this.game.game.images.getHideNinja(), 20, 35);
      // All three projectile lists are cleared together so they stay aligned.
      this.projectiles.removeAllElements();
      this.projectileTypes.removeAllElements();
      this.projectileData.removeAllElements();
      // Transient state returns to standing idle: not hurt, stance 0, no movement mode, speed 5,
      // grounded and no attack running.
      this.hitTimer = 0;
      this.stance = 0;
      this.actionState = -1;
      this.moveSpeed = 5;
      this.velocityY = 0.0F;
      this.inAir = false;
      this.airTicks = 0;
      // Facing goes back to right; the transform is reset only when the player faced left.
      if (this.facing != 1) {
         this.facing = 1;
         this.playerSprite.setTransform(Sprite.TRANS_NONE);
      }

      this.actionActive = false;
      this.actionPhase = 0;
      this.canControl = true;
      this.imageChanged = 0;
      this.animTick = 0.0D;
      // Start position per chapter and level, always with the hitbox 12 px right of the sprite and
      // its bottom 45 px below the sprite's top. A chapter or level not listed keeps the current
      // positions.
      switch(this.game.chapter) {
         case 1:
            switch(this.game.level) {
               case 1:
                  this.playerSprite.setPosition(30, this.game.levelMap.offsetY + 67);
                  this.hitbox.setPosition(42, this.game.levelMap.offsetY + 77);
                  break;
               case 2:
                  this.playerSprite.setPosition(30, this.game.levelMap.offsetY + 487);
                  this.hitbox.setPosition(42, this.game.levelMap.offsetY + 497);
                  break;
               case 3:
                  this.playerSprite.setPosition(30, this.game.levelMap.offsetY + 154);
                  this.hitbox.setPosition(42, this.game.levelMap.offsetY + 164);
                  break;
               case 4:
                  this.playerSprite.setPosition(60, this.game.levelMap.offsetY + 214);
                  this.hitbox.setPosition(72, this.game.levelMap.offsetY + 224);
            }
            break;
         case 2:
            switch(this.game.level) {
               case 1:
                  this.playerSprite.setPosition(0, this.game.levelMap.offsetY + 405);
                  this.hitbox.setPosition(12, this.game.levelMap.offsetY + 415);
                  break;
               case 2:
                  this.playerSprite.setPosition(0, this.game.levelMap.offsetY + 555);
                  this.hitbox.setPosition(12, this.game.levelMap.offsetY + 565);
                  break;
               case 3:
                  this.playerSprite.setPosition(0, this.game.levelMap.offsetY - 39);
                  this.hitbox.setPosition(12, this.game.levelMap.offsetY - 29);
            }
            break;
         case 3:
            switch(this.game.level) {
               case 1:
                  this.playerSprite.setPosition(0, this.game.levelMap.offsetY + 1425);
                  this.hitbox.setPosition(12, this.game.levelMap.offsetY + 1435);
            }
            break;
         case 4:
            switch(this.game.level) {
               case 1:
                  this.playerSprite.setPosition(0, this.game.levelMap.offsetY + 1095);
                  this.hitbox.setPosition(12, this.game.levelMap.offsetY + 1110);
                  // Example: a 30 px hitbox placed 15 px below the sprite has its bottom at
                  // offsetY + 1110 + 30 = offsetY + 1140, which is the sprite top 1095 plus 45.
                  this.hitbox.setImage(this.game.game.images.getHideNinjaAltTwo(), 20, 30);
                  break;
               case 2:
                  this.playerSprite.setPosition(0, this.game.levelMap.offsetY + 177);
                  this.hitbox.setPosition(12, this.game.levelMap.offsetY + 194);
                  // With 28 px frames the hitbox sits 17 px below the sprite: 177 + 17 + 28 = 222,
                  // which is 177 + 45.
                  this.hitbox.setImage(this.game.game.images.getHideNinja42(), 20, 28);
                  break;
               case 3:
                  this.playerSprite.setPosition(0, this.game.levelMap.offsetY - 33);
                  this.hitbox.setPosition(12, this.game.levelMap.offsetY - 23);
            }
            break;
         case 5:
            switch(this.game.level) {
               case 1:
                  this.playerSprite.setPosition(0, this.game.levelMap.offsetY + 675);
                  this.hitbox.setPosition(12, this.game.levelMap.offsetY + 692);
                  this.hitbox.setImage(this.game.game.images.getHideNinja42(), 20, 28);
                  break;
               case 2:
                  this.playerSprite.setPosition(0, this.game.levelMap.offsetY + 1949);
                  this.hitbox.setPosition(12, this.game.levelMap.offsetY + 1959);
            }
      }

      // Set after the images because it takes the current frame height: a 10 px wide column from x
      // 5 to 15 of the 20 px frame, over the whole height.
      this.hitbox.defineCollisionRectangle(5, 0, 10, this.hitbox.getHeight());
   }

   /**
    * Per-call upkeep of the grounded player: checks that the floor is still under a resting
    * player, applies the idle pose when nothing else runs, drives the hurt knockback and blinking,
    * and brings back a player who has left the view at the bottom or the top. It ends by restoring
    * moveSpeed to 5.
    */
   public final void update() {
      // Floor probe for a grounded player that is not touching spacerLayer or a ground layer and
      // is still above the view bottom. Only ground layers are tested here, so a player resting on
      // a wall layer is probed on every call.
      if (!this.inAir && !this.hitbox.collidesWith(this.game.levelMap.spacerLayer, true) && this.hitbox.getY() < this.game.cameraY + this.game.screenHeight && !this.hitsGround(this.hitbox)) {
         // Moves 3 px down to look for support. What is found there decides the stance, and the
         // probe is undone further down.
         if (this.stance != 3 && !this.hitsGround(this.hitbox)) {
            this.velocityY = 3.0F;
            this.step(6);
            // A wall layer within 3 px means the player is still supported; stance and image
            // change only when arriving from another stance.
            if (this.hitsWall(this.hitbox)) {
               if (this.stance != 0) {
                  this.playerSprite.setImage(this.game.game.images.getKageDungTho(), 46, 46);
                  this.playerSprite.setFrameSequence(this.idleFrames);
                  this.stance = 0;
                  this.imageChanged = 1;
                  // Realigns the sprite top to hitbox bottom minus 45, which also removes the
                  // extra 10 px of stance 1.
                  this.playerSprite.setPosition(this.playerSprite.getX(), this.hitbox.getY() + this.hitbox.getHeight() - 45);
               }
            } else if (this.hitsGround(this.hitbox)) {
               if (this.stance != 2) {
                  this.playerSprite.setImage(this.game.game.images.getKageDungTho(), 46, 46);
                  this.playerSprite.setFrameSequence(this.idleFrames);
                  this.stance = 2;
                  this.imageChanged = 1;
                  this.playerSprite.setPosition(this.playerSprite.getX(), this.hitbox.getY() + this.hitbox.getHeight() - 45);
               }
            } else if (this.hitbox.collidesWith(this.game.levelMap.spacerLayer, true)) {
               this.playerSprite.setImage(this.game.game.images.getKageThang(), 46, 46);
               this.playerSprite.setFrameSequence(this.wallFrames);
               this.imageChanged = 1;
               this.playerSprite.setPosition(this.playerSprite.getX(), this.hitbox.getY() + this.hitbox.getHeight() - 45);
               this.stance = 3;
            } else {
               // Leaving stance 1 first lifts the sprite by 45 minus the hitbox height, 10 px for
               // a 35 px hitbox, back to the usual offset.
               if (this.stance == 1) {
                  this.playerSprite.setImage(this.game.game.images.getKageFlyRun(), 46, 46);
                  this.playerSprite.setFrameSequence(this.airFrames);
                  this.playerSprite.nextFrame();
                  this.playerSprite.move(0, this.hitbox.getHeight() - 45);
               }

               this.actionState = 0;
               this.stance = -1;
               this.velocityY = 0.0F;
               this.playerSprite.setImage(this.game.game.images.getKageFlyRun(), 46, 46);
               this.playerSprite.setFrameSequence(this.airFrames);
               this.playerSprite.nextFrame();
               this.playerSprite.nextFrame();
               this.inAir = true;
            }

            // Undoes the 3 px probe; going through step(1) lets the camera follow back up.
            this.velocityY = -3.0F;
            this.step(1);
            this.velocityY = 0.0F;
         } else if (this.stance == 3 && (this.hitsWall(this.hitbox) || this.hitsGround(this.hitbox))) {
            this.velocityY = 3.0F;
            this.step(6);
            if (!this.hitsWall(this.hitbox) && !this.hitsGround(this.hitbox)) {
               this.actionState = 0;
               this.stance = -1;
               this.velocityY = 0.0F;
               this.playerSprite.setImage(this.game.game.images.getKageFlyRun(), 46, 46);
               this.playerSprite.setFrameSequence(this.airFrames);
               this.playerSprite.nextFrame();
               this.playerSprite.nextFrame();
               this.inAir = true;
            }

            this.velocityY = -3.0F;
            this.step(1);
         } else if (this.stance == 3 && !this.hitsWall(this.hitbox) && !this.hitsGround(this.hitbox)) {
            this.actionState = 0;
            this.stance = -1;
            this.velocityY = 0.0F;
            this.playerSprite.setImage(this.game.game.images.getKageFlyRun(), 46, 46);
            this.playerSprite.setFrameSequence(this.airFrames);
            this.playerSprite.nextFrame();
            this.playerSprite.nextFrame();
            this.inAir = true;
         }
      }

      // Idle pose when no direction key is held and the player is grounded and not attacking, or
      // whenever down is not held during actionState 4.
      if (!this.game.downHeld && !this.game.leftHeld && !this.game.rightHeld && !this.game.upHeld && !this.inAir && !this.actionActive || !this.game.downHeld && this.actionState == 4) {
         switch(this.stance) {
            case 0:
            case 2:
               this.playerSprite.setImage(this.game.game.images.getKageDungTho(), 46, 46);
               this.playerSprite.setFrameSequence(this.idleFrames);
               // Stances 0 and 2 show idle frame 0 for 8 counts of animTick and frame 1 for the
               // next 8. Example: animTick 10 gives 10 % 16 = 10, so frame 1.
               if (this.animTick % 16.0D >= 8.0D) {
                  this.playerSprite.setFrame(1);
               }
               break;
            // Stance 1 shows its own still frame. Stances 3 and -1 keep their images, but
            // actionState is still cleared below.
            case 1:
               this.playerSprite.setImage(this.game.game.images.getKageDuChem(), 46, 46);
               this.playerSprite.setFrameSequence(this.standFrames);
               this.playerSprite.setFrame(0);
         }

         this.actionState = -1;
         this.imageChanged = 1;
      }

      // Hurt handling: count 1 makes a small backward hop, counts 2 and 3 push back on the ground,
      // and every count flips visibility.
      if (this.hitTimer > 0) {
         if (this.hitTimer == 1) {
            if (!this.actionActive && !this.inAir && this.stance != 3) {
               // The hop goes through startJump, whose outcome still depends on stance and held
               // keys; only an upward start speed is cut to -7.
               this.startJump();
               this.playerSprite.setImage(this.game.game.images.getKageFlyRun(), 46, 46);
               this.playerSprite.setFrameSequence(this.airFrames);
               this.playerSprite.nextFrame();
               if (this.velocityY < 0.0F) {
                  this.velocityY = -7.0F;
               }

               // Pushed away from the facing side by one moveSpeed step; if that puts the hitbox
               // inside a wall or ground layer, the opposite step takes it back.
               if (this.facing == 1) {
                  this.step(2);
                  if (this.hitsWall(this.hitbox) || this.hitsGround(this.hitbox)) {
                     this.step(5);
                  }
               } else {
                  this.step(5);
                  if (this.hitsWall(this.hitbox) || this.hitsGround(this.hitbox)) {
                     this.step(2);
                  }
               }
            }
         } else if ((this.hitTimer == 2 || this.hitTimer == 3) && this.stance != 3) {
            if (this.facing == 1) {
               this.step(2);
               if (this.hitsWall(this.hitbox) || this.hitsGround(this.hitbox)) {
                  this.step(5);
               }
            } else {
               this.step(5);
               if (this.hitsWall(this.hitbox) || this.hitsGround(this.hitbox)) {
                  this.step(2);
               }
            }
         }

         // Visibility flips on every call, so the sprite blinks.
         if (this.playerSprite.isVisible()) {
            this.playerSprite.setVisible(false);
         } else {
            this.playerSprite.setVisible(true);
         }

         // 20 becomes -1 here and 0 after the increment below, ending the hurt state with the
         // sprite visible. Example: a start at 4 blinks for 17 calls, counts 4 through 20.
         if (this.hitTimer == 20) {
            this.hitTimer = -1;
            this.playerSprite.setVisible(true);
         }

         ++this.hitTimer;
      }

      // Hitbox top below the view bottom. For the first 200 px the player keeps dropping, 60 px a
      // call in scene 1 and 6 px otherwise; past that it is placed back on screen.
      if (this.hitbox.getY() > this.game.cameraY + this.game.screenHeight) {
         if (this.hitbox.getY() <= this.game.cameraY + this.game.screenHeight + 200) {
            if (this.game.scene == 1) {
               this.hitbox.move(0, 60);
               this.playerSprite.move(0, 60);
               this.stance = -1;
            } else {
               this.hitbox.move(0, 6);
               this.playerSprite.move(0, 6);
               this.stance = -1;
            }
         } else {
            // Placement back on screen: blinking without knockback, a 3 point health loss, and the
            // hitbox raised to 50 px below the view top.
            this.hitTimer = 4;
            this.health -= 3;
            this.hitbox.move(0, this.game.cameraY + 50 - this.hitbox.getY());

            // Scans columns 30 px apart to the right until a landing spot is found or the hitbox
            // gets within 45 px of the view's right edge. Only the hitbox moves during the scan;
            // the drawn sprite is placed once a spot is found.
            while(this.hitbox.getX() + 45 < this.game.cameraX + this.game.screenWidth && this.stance != 0 && this.stance != 2) {
               // First pushes the hitbox down out of any terrain it starts inside.
               while(this.hitsWall(this.hitbox) || this.hitsGround(this.hitbox)) {
                  this.hitbox.move(0, 1);
               }

               // Then drops it 1 px at a time until it touches terrain or reaches the view bottom.
               while(!this.hitsWall(this.hitbox) && !this.hitsGround(this.hitbox) && this.hitbox.getY() < this.game.cameraY + this.game.screenHeight) {
                  this.hitbox.move(0, 1);
               }

               // A landing spot: the hitbox rests 1 px above the contact with the idle image, and
               // the sprite goes 12 px left of it with its top 45 px above the hitbox bottom.
               // Setting stance 0 or 2 ends the scan.
               if (this.hitsWall(this.hitbox)) {
                  this.stance = 0;
                  this.actionState = -1;
                  this.imageChanged = 1;
                  this.inAir = false;
                  this.playerSprite.setImage(this.game.game.images.getKageDungTho(), 46, 46);
                  this.playerSprite.setFrameSequence(this.idleFrames);
                  this.hitbox.move(0, -1);
                  this.playerSprite.setPosition(this.hitbox.getX() - 12, this.hitbox.getY() - 45 + this.hitbox.getHeight());
               } else if (this.hitsGround(this.hitbox)) {
                  this.stance = 2;
                  this.actionState = -1;
                  this.imageChanged = 1;
                  this.inAir = false;
                  this.playerSprite.setImage(this.game.game.images.getKageDungTho(), 46, 46);
                  this.playerSprite.setFrameSequence(this.idleFrames);
                  this.hitbox.move(0, -1);
                  this.playerSprite.setPosition(this.hitbox.getX() - 12, this.hitbox.getY() - 45 + this.hitbox.getHeight());
               } else {
                  // No terrain in this column: move 30 px right and back up to the scan height.
                  this.hitbox.move(30, this.game.cameraY + 50 - this.hitbox.getY());
               }
            }

            // Nothing found to the right: step back 30 px and scan leftward the same way, down to
            // the view's left edge.
            if (this.stance != 0 && this.stance != 2) {
               this.hitbox.move(-30, 0);
            }

            while(this.hitbox.getX() > this.game.cameraX && this.stance != 0 && this.stance != 2) {
               while(this.hitsWall(this.hitbox) || this.hitsGround(this.hitbox)) {
                  this.hitbox.move(0, 1);
               }

               while(!this.hitsWall(this.hitbox) && !this.hitsGround(this.hitbox) && this.hitbox.getY() < this.game.cameraY + this.game.screenHeight) {
                  this.hitbox.move(0, 1);
               }

               if (this.hitsWall(this.hitbox)) {
                  this.stance = 0;
                  this.actionState = -1;
                  this.imageChanged = 1;
                  this.inAir = false;
                  this.playerSprite.setImage(this.game.game.images.getKageDungTho(), 46, 46);
                  this.playerSprite.setFrameSequence(this.idleFrames);
                  this.hitbox.move(0, -1);
                  this.playerSprite.setPosition(this.hitbox.getX() - 12, this.hitbox.getY() - 45 + this.hitbox.getHeight());
               } else if (this.hitsGround(this.hitbox)) {
                  this.stance = 2;
                  this.actionState = -1;
                  this.imageChanged = 1;
                  this.inAir = false;
                  this.playerSprite.setImage(this.game.game.images.getKageDungTho(), 46, 46);
                  this.playerSprite.setFrameSequence(this.idleFrames);
                  this.hitbox.move(0, -1);
                  this.playerSprite.setPosition(this.hitbox.getX() - 12, this.hitbox.getY() - 45 + this.hitbox.getHeight());
               } else {
                  this.hitbox.move(-30, this.game.cameraY + 50 - this.hitbox.getY());
               }
            }
         }
      } else if (this.hitbox.getY() + 35 < this.game.cameraY && (this.game.chapter != 1 || this.game.level != 1) && (this.game.chapter != 1 || this.game.level != 3) && (this.game.chapter != 2 || this.game.level != 1) && (this.game.chapter != 2 || this.game.level != 3) && (this.game.chapter != 3 || this.game.level != 1)) {
         this.hitbox.setPosition(this.hitbox.getX(), this.game.cameraY + this.game.screenHeight + 65 - this.hitbox.getHeight());
         this.playerSprite.setPosition(this.playerSprite.getX(), this.game.cameraY + this.game.screenHeight + 20);
         this.stance = -1;
      }

      // Any change to moveSpeed lasts only until here; steps taken earlier in this call used it.
      this.moveSpeed = 5;
   }

   /**
    * Sets camera limits from where the player is. A band that sets scrollEndX to start +
    * screenWidth pins horizontal scrolling to one view, and scrollBottomY = scrollTopY +
    * screenHeight pins vertical scrolling. Limits stay as set until another band overwrites them,
    * so leaving a band keeps its values. scale 1 uses shifted thresholds.
    */
   public final void updateScrollBounds() {
      // Only the listed chapter and level pairs change anything; in all others the limits stay as
      // they were.
      switch(this.game.chapter) {
         case 1:
            switch(this.game.level) {
               case 1:
               case 3:
               case 4:
                  break;
               case 2:
                  // Past cameraX 1280 the left limit becomes 1287. While the hitbox is above
                  // offsetY + 201 the whole width scrolls; lower down scrolling is held to one
                  // view starting at 1287.
                  if (this.game.cameraX >= 1280) {
                     this.game.scrollTopY = this.game.levelMap.offsetY;
                     if (this.hitbox.getY() < 201 + this.game.levelMap.offsetY) {
                        this.game.scrollStartX = 1287;
                        this.game.scrollEndX = this.game.levelMap.mainLayer.getWidth();
                     } else {
                        this.game.scrollStartX = 1287;
                        this.game.scrollEndX = 1287 + this.game.screenWidth;
                     }
                  }
            }
            break;
         case 2:
            switch(this.game.level) {
               case 1:
                  // scale 1 switches at cameraX 2005 and clamps to 2010; other scales switch at
                  // 2045 and clamp to 2050. Past cameraX 2240 the vertical range is pinned to one
                  // view height starting at offsetY + 50 at scale 1 or offsetY + 10 otherwise.
                  if (this.game.scale == 1) {
                     if (this.game.cameraX > 2240) {
                        this.game.scrollTopY = this.game.levelMap.offsetY + 50;
                        this.game.scrollBottomY = this.game.scrollTopY + this.game.screenHeight;
                     } else if (this.game.cameraX >= 2005) {
                        this.game.scrollTopY = this.game.levelMap.offsetY;
                        this.game.scrollBottomY = this.game.levelMap.mainLayer.getHeight();
                        // This compares the hitbox y itself with -100, not an offset from
                        // levelMap.offsetY. When the hitbox is past x 2255 and not above -100, the
                        // horizontal limits stay as they were.
                        if (this.hitbox.getY() < -100) {
                           this.game.scrollStartX = 2010;
                           this.game.scrollEndX = this.game.levelMap.mainLayer.getWidth();
                        } else if (this.hitbox.getX() <= 2255) {
                           this.game.scrollStartX = 2010;
                           this.game.scrollEndX = 2010 + this.game.screenWidth;
                        }
                     }
                  } else if (this.game.cameraX > 2240) {
                     this.game.scrollTopY = this.game.levelMap.offsetY + 10;
                     this.game.scrollBottomY = this.game.scrollTopY + this.game.screenHeight;
                  } else if (this.game.cameraX >= 2045) {
                     this.game.scrollTopY = this.game.levelMap.offsetY;
                     this.game.scrollBottomY = this.game.levelMap.mainLayer.getHeight();
                     if (this.hitbox.getY() < -100) {
                        this.game.scrollStartX = 2050;
                        this.game.scrollEndX = this.game.levelMap.mainLayer.getWidth();
                     } else if (this.hitbox.getX() <= 2255) {
                        this.game.scrollStartX = 2050;
                        this.game.scrollEndX = 2050 + this.game.screenWidth;
                     }
                  }
               // Level 1 falls through to this break, which has no other effect.
               case 2:
                  break;
            }
            break;
         case 3:
            switch(this.game.level) {
               case 1:
                  if (this.game.scale == 1) {
                     // Bands by hitbox x. Positions in the gaps between bands, such as 2401 to
                     // 2500 or 2801 to 2928, leave every limit unchanged. Example at scale 1: x
                     // 2350 with y below offsetY + 462 pins scrolling to 2210 through 2210 +
                     // screenWidth.
                     if (this.hitbox.getX() >= 1091 && this.hitbox.getX() <= 1615) {
                        // Below offsetY + 758 the view is held to one width from 1035; higher up
                        // the whole width opens and the view bottom is fixed at offsetY + 815 with
                        // the top one view height above it.
                        if (this.hitbox.getY() > this.game.levelMap.offsetY + 758) {
                           this.game.scrollTopY = this.game.levelMap.offsetY;
                           this.game.scrollStartX = 1035;
                           this.game.scrollEndX = 1035 + this.game.screenWidth;
                        } else {
                           this.game.scrollEndX = this.game.levelMap.mainLayer.getWidth();
                           this.game.scrollBottomY = this.game.levelMap.offsetY + 815;
                           this.game.scrollTopY = this.game.scrollBottomY - this.game.screenHeight;
                        }
                     } else if (this.hitbox.getX() > 1615 && this.hitbox.getX() <= 2300) {
                        this.game.scrollBottomY = this.game.levelMap.offsetY + 900;
                        this.game.scrollTopY = this.game.scrollBottomY - this.game.screenHeight;
                     } else if (this.hitbox.getX() > 2300 && this.hitbox.getX() <= 2400) {
                        this.game.scrollTopY = this.game.levelMap.offsetY;
                        if (this.hitbox.getY() > this.game.levelMap.offsetY + 462) {
                           this.game.scrollStartX = 2210;
                           this.game.scrollEndX = 2210 + this.game.screenWidth;
                        } else {
                           this.game.scrollEndX = this.game.levelMap.mainLayer.getWidth();
                        }
                     } else if (this.hitbox.getX() > 2500 && this.hitbox.getX() <= 2800) {
                        this.game.scrollBottomY = this.game.levelMap.offsetY + 590;
                        this.game.scrollTopY = this.game.scrollBottomY - this.game.screenHeight;
                     } else if (this.hitbox.getX() >= 2929 && this.hitbox.getX() <= 3015) {
                        if (this.hitbox.getY() > this.game.levelMap.offsetY + 157) {
                           this.game.scrollStartX = 2835;
                           this.game.scrollEndX = 2835 + this.game.screenWidth;
                        } else {
                           this.game.scrollEndX = this.game.levelMap.mainLayer.getWidth();
                        }
                     } else if (this.hitbox.getX() > 3020) {
                        this.game.scrollBottomY = this.game.levelMap.offsetY + 300;
                        this.game.scrollTopY = this.game.scrollBottomY - this.game.screenHeight;
                     }
                  } else if (this.hitbox.getX() >= 1151 && this.hitbox.getX() <= 1615) {
                     if (this.hitbox.getY() > this.game.levelMap.offsetY + 758) {
                        this.game.scrollTopY = this.game.levelMap.offsetY;
                        this.game.scrollStartX = 1095;
                        this.game.scrollEndX = 1095 + this.game.screenWidth;
                     } else {
                        this.game.scrollEndX = this.game.levelMap.mainLayer.getWidth();
                        this.game.scrollBottomY = this.game.levelMap.offsetY + 815;
                        this.game.scrollTopY = this.game.scrollBottomY - this.game.screenHeight;
                     }
                  } else if (this.hitbox.getX() > 1615 && this.hitbox.getX() <= 2330) {
                     this.game.scrollBottomY = this.game.levelMap.offsetY + 900;
                     this.game.scrollTopY = this.game.scrollBottomY - this.game.screenHeight;
                  } else if (this.hitbox.getX() > 2330 && this.hitbox.getX() <= 2400) {
                     this.game.scrollTopY = this.game.levelMap.offsetY;
                     if (this.hitbox.getY() > this.game.levelMap.offsetY + 462) {
                        this.game.scrollStartX = 2240;
                        this.game.scrollEndX = 2240 + this.game.screenWidth;
                     } else {
                        this.game.scrollEndX = this.game.levelMap.mainLayer.getWidth();
                     }
                  } else if (this.hitbox.getX() > 2500 && this.hitbox.getX() <= 2800) {
                     this.game.scrollBottomY = this.game.levelMap.offsetY + 590;
                     this.game.scrollTopY = this.game.scrollBottomY - this.game.screenHeight;
                  } else if (this.hitbox.getX() >= 2929 && this.hitbox.getX() <= 3015) {
                     if (this.hitbox.getY() > this.game.levelMap.offsetY + 157) {
                        this.game.scrollStartX = 2835;
                        this.game.scrollEndX = 2835 + this.game.screenWidth;
                     } else {
                        this.game.scrollEndX = this.game.levelMap.mainLayer.getWidth();
                     }
                  } else if (this.hitbox.getX() > 3020) {
                     this.game.scrollBottomY = this.game.levelMap.offsetY + 300;
                     this.game.scrollTopY = this.game.scrollBottomY - this.game.screenHeight;
                  }
                  break;
               default:
                  return;
            }
            break;
         case 4:
            switch(this.game.level) {
               case 1:
                  // From x 595 to 684 the bottom limit opens to offsetY plus the main layer's
                  // height. Once the hitbox is at or below offsetY + 170 the view is held to one
                  // width from 501 and the top drops to offsetY + 60 at scale 1 or offsetY + 30;
                  // above that line the whole width opens.
                  if (this.hitbox.getX() >= 595 && this.hitbox.getX() < 685) {
                     this.game.scrollBottomY = this.game.levelMap.offsetY + this.game.levelMap.mainLayer.getHeight();
                     if (this.hitbox.getY() < 170 + this.game.levelMap.offsetY) {
                        this.game.scrollEndX = this.game.levelMap.mainLayer.getWidth();
                     } else {
                        this.game.scrollStartX = 501;
                        this.game.scrollEndX = 501 + this.game.screenWidth;
                        if (this.game.scale == 1) {
                           this.game.scrollTopY = this.game.levelMap.offsetY + 60;
                        } else {
                           this.game.scrollTopY = this.game.levelMap.offsetY + 30;
                        }
                     }
                  } else if (this.hitbox.getX() > 690 && this.hitbox.getX() < 2390) {
                     this.game.scrollBottomY = this.game.scrollTopY + this.game.screenHeight;
                  } else if (this.hitbox.getX() >= 2390) {
                     if (this.game.scale == 1) {
                        this.game.scrollTopY = this.game.levelMap.offsetY + 30;
                        this.game.scrollBottomY = this.game.scrollTopY + this.game.screenHeight;
                     } else {
                        this.game.scrollTopY = this.game.levelMap.offsetY;
                        this.game.scrollBottomY = this.game.scrollTopY + this.game.screenHeight;
                     }
                  }
                  break;
               case 2:
                  // Before x 700 the top limit is 0 itself; from 700 to 899 it is
                  // levelMap.offsetY. Between 1241 and 1313 the bottom opens, and between 1363 and
                  // 1402 the vertical range becomes 320 px tall.
                  if (this.hitbox.getX() < 700) {
                     this.game.scrollTopY = 0;
                  } else if (this.hitbox.getX() >= 700 && this.hitbox.getX() < 900) {
                     this.game.scrollTopY = this.game.levelMap.offsetY;
                  } else if (this.hitbox.getX() > 1241 && this.hitbox.getX() < 1313) {
                     this.game.scrollBottomY = this.game.levelMap.offsetY + this.game.levelMap.mainLayer.getHeight();
                     // cameraFollowMode 1 makes step(6) follow the player at two thirds of the view
                     // height.
                     this.game.cameraFollowMode = 1;
                  } else if (this.hitbox.getX() > 1363 && this.hitbox.getX() < 1402) {
                     this.game.scrollTopY = this.game.scrollBottomY - 320;
                  }
            }
            break;
         case 5:
            switch(this.game.level) {
               case 1:
                  // One-view clamps chosen by hitbox y inside narrow x bands, as in chapter 3. At
                  // scale 1 the first clamp applies below offsetY + 75 and starts at 890, the
                  // second applies above offsetY + 330 and starts at 1952.
                  if (this.game.scale == 1) {
                     if (this.hitbox.getX() > 970 && this.hitbox.getX() < 1105) {
                        this.game.scrollBottomY = this.game.levelMap.offsetY + this.game.levelMap.mainLayer.getHeight();
                        if (this.hitbox.getY() > this.game.levelMap.offsetY + 75) {
                           this.game.scrollStartX = 890;
                           this.game.scrollEndX = 890 + this.game.screenWidth;
                           this.game.scrollTopY = this.game.levelMap.offsetY;
                        } else {
                           this.game.scrollEndX = this.game.levelMap.mainLayer.getWidth();
                        }
                     } else if (this.hitbox.getX() > 1160 && this.hitbox.getX() < 2042) {
                        this.game.scrollTopY = this.game.levelMap.offsetY + 10;
                        this.game.scrollBottomY = this.game.scrollTopY + this.game.screenHeight;
                     } else if (this.hitbox.getX() > 2042 && this.hitbox.getX() < 2200) {
                        this.game.scrollBottomY = this.game.levelMap.offsetY + this.game.levelMap.mainLayer.getHeight();
                        if (this.hitbox.getY() < this.game.levelMap.offsetY + 330) {
                           this.game.scrollTopY = this.game.levelMap.offsetY;
                           this.game.scrollStartX = 1952;
                           this.game.scrollEndX = 1952 + this.game.screenWidth;
                        } else {
                           this.game.scrollEndX = this.game.levelMap.mainLayer.getWidth();
                        }
                     } else if (this.hitbox.getX() > 2270) {
                        // Past x 2270 the vertical range is pinned to the view height ending at
                        // offsetY + 480; other scales use offsetY + 510.
                        this.game.scrollTopY = this.game.levelMap.offsetY + 480 - this.game.screenHeight;
                        this.game.scrollBottomY = this.game.levelMap.offsetY + 480;
                     }
                  } else if (this.hitbox.getX() > 1041 && this.hitbox.getX() < 1105) {
                     if (this.hitbox.getY() > this.game.levelMap.offsetY + 75) {
                        this.game.scrollStartX = 958;
                        this.game.scrollEndX = 958 + this.game.screenWidth;
                        this.game.scrollTopY = this.game.levelMap.offsetY;
                     } else {
                        this.game.scrollEndX = this.game.levelMap.mainLayer.getWidth();
                     }
                  } else if (this.hitbox.getX() > 2102 && this.hitbox.getX() < 2200) {
                     if (this.hitbox.getY() < this.game.levelMap.offsetY + 330) {
                        this.game.scrollTopY = this.game.levelMap.offsetY;
                        this.game.scrollStartX = 2012;
                        this.game.scrollEndX = 2012 + this.game.screenWidth;
                     } else {
                        this.game.scrollEndX = this.game.levelMap.mainLayer.getWidth();
                     }
                  } else if (this.hitbox.getX() > 2270) {
                     this.game.scrollTopY = this.game.levelMap.offsetY + 510 - this.game.screenHeight;
                     this.game.scrollBottomY = this.game.levelMap.offsetY + 510;
                  }
            }
      }

   }

   /**
    * Starts a cutscene when the level's goal is met, either passing an x coordinate or a given
    * enemy dying. Every trigger sets game.cutscene, zeroes stepTimer and sets scene 3.
    * enemies.spawnedIds holds each spawned sprite's index, parallel to spawnedSprites, and
    * stats[index][1] picks the enemy that counts.
    */
   public final void checkLevelEvents() {
      switch(this.game.chapter) {
         case 1:
            switch(this.game.level) {
               case 1:
                  // Looks for a defeated enemy whose stats[index][1] is 1; health 0 or less counts
                  // as defeated.
                  for(int i = 0; i < this.game.enemies.spawnedSprites.size(); ++i) {
                     // Unboxes the Integer id through its decimal text; an element that is not an
                     // Integer throws ClassCastException.
                     int index = Integer.parseInt(String.valueOf((Integer)this.game.enemies.spawnedIds.elementAt(i)));
                     // The break leaves only the for loop. explosionSprite is placed on the dead
                     // enemy.
                     if (this.game.enemies.stats[index][1] == 1 && this.game.enemies.health[index] <= 0) {
                        Sprite enemy = (Sprite)this.game.enemies.spawnedSprites.elementAt(i);
                        this.game.enemies.explosionSprite.setVisible(true);
                        this.game.enemies.explosionSprite.setPosition(enemy.getX(), enemy.getY());
                        this.game.cutscene = 2;
                        this.game.stepTimer = 0;
                        this.game.scene = 3;
                        // The player is shown standing idle on frame 0 for the cutscene.
                        this.playerSprite.setFrame(0);
                        this.playerSprite.setImage(this.game.game.images.getKageDungTho(), 46, 46);
                        this.playerSprite.setFrameSequence(this.idleFrames);
                        this.playerSprite.setVisible(true);
                        break;
                     }
                  }
                  break;
               case 2:
                  // Uses the drawn sprite's x, not the hitbox, which sits 12 px further right.
                  if (this.playerSprite.getX() >= 1985) {
                     this.game.cutscene = 3;
                     this.game.stepTimer = 0;
                     this.playerSprite.setVisible(true);
                     this.game.scene = 3;
                  }
                  break;
               case 3:
                  if (this.playerSprite.getX() >= 2793) {
                     this.game.cutscene = 4;
                     this.game.stepTimer = 0;
                     this.playerSprite.setVisible(true);
                     this.game.scene = 3;
                  }
                  break;
               case 4:
                  for(int i = 0; i < this.game.enemies.spawnedSprites.size(); ++i) {
                     int index = Integer.parseInt(String.valueOf((Integer)this.game.enemies.spawnedIds.elementAt(i)));
                     // The same test, for the enemy whose stats[index][1] is 9.
                     if (this.game.enemies.stats[index][1] == 9 && this.game.enemies.health[index] <= 0) {
                        Sprite enemy = (Sprite)this.game.enemies.spawnedSprites.elementAt(i);
                        this.game.enemies.explosionSprite.setVisible(true);
                        this.game.enemies.explosionSprite.setPosition(enemy.getX(), enemy.getY());
                        this.game.cutscene = 5;
                        this.game.stepTimer = 0;
                        this.playerSprite.setVisible(true);
                        this.game.scene = 3;
                        this.playerSprite.setVisible(true);
                        break;
                     }
                  }
            }
            break;
         case 2:
            switch(this.game.level) {
               case 1:
                  // Both triggers are checked in the same call; if both hold, the enemy check runs
                  // last and cutscene ends as 13.
                  if (this.playerSprite.getX() >= 4055) {
                     this.game.cutscene = 6;
                     this.game.stepTimer = 0;
                     this.playerSprite.setVisible(true);
                     this.game.scene = 3;
                  }

                  for(int i = 0; i < this.game.enemies.spawnedSprites.size(); ++i) {
                     int index = Integer.parseInt(String.valueOf((Integer)this.game.enemies.spawnedIds.elementAt(i)));
                     if (this.game.enemies.stats[index][1] == 17 && this.game.enemies.health[index] <= 0) {
                        Sprite enemy = (Sprite)this.game.enemies.spawnedSprites.elementAt(i);
                        this.game.enemies.explosionSprite.setVisible(true);
                        this.game.enemies.explosionSprite.setPosition(enemy.getX(), enemy.getY());
                        this.game.cutscene = 13;
                        this.game.stepTimer = 0;
                        this.playerSprite.setVisible(true);
                        this.game.scene = 3;
                        this.playerSprite.setVisible(true);
                        break;
                     }
                  }
                  break;
               case 2:
                  // Needs the player grounded and cutscene below 7; setting 7 keeps it from
                  // running again while cutscene stays at 7 or more. Enemy and shot sprites leave
                  // game.layers first, then all five enemy lists are emptied together.
                  if (this.hitbox.getX() >= 1175 && this.game.cutscene < 7 && !this.inAir) {
                     // Layer removal walks from the end; the lists are emptied afterwards in one
                     // go.
                     for(int i = this.game.enemies.spawnedSprites.size() - 1; i >= 0; --i) {
                        Sprite enemy = (Sprite)this.game.enemies.spawnedSprites.elementAt(i);
                        this.game.layers.remove(enemy);
                     }

                     for(int i = this.game.enemies.sprites.size() - 1; i >= 0; --i) {
                        Sprite shot = (Sprite)this.game.enemies.sprites.elementAt(i);
                        this.game.layers.remove(shot);
                     }

                     this.game.enemies.spawnedSprites.removeAllElements();
                     this.game.enemies.spawnedIds.removeAllElements();
                     this.game.enemies.sprites.removeAllElements();
                     this.game.enemies.shotCodes.removeAllElements();
                     this.game.enemies.bulletSpeeds.removeAllElements();
                     this.game.cutscene = 7;
                     this.game.stepTimer = 0;
                     this.playerSprite.setVisible(true);
                     this.game.scene = 3;
                  } else if (this.hitbox.getX() >= 1835) {
                     this.game.cutscene = 8;
                     this.game.stepTimer = 0;
                     this.playerSprite.setVisible(true);
                     this.game.scene = 3;
                  }
                  break;
               case 3:
                  // Only the first spawned enemy is tested, and its type is not checked.
                  if (this.game.enemies.spawnedSprites.size() > 0) {
                     int index = Integer.parseInt(String.valueOf((Integer)this.game.enemies.spawnedIds.elementAt(0)));
                     if (this.game.enemies.health[index] <= 0) {
                        Sprite enemy = (Sprite)this.game.enemies.spawnedSprites.elementAt(0);
                        this.game.enemies.explosionSprite.setVisible(true);
                        this.game.enemies.explosionSprite.setPosition(enemy.getX(), enemy.getY());
                        this.game.cutscene = 14;
                        this.game.stepTimer = 0;
                        this.playerSprite.setVisible(true);
                        this.game.scene = 3;
                        this.playerSprite.setFrame(0);
                        this.playerSprite.setImage(this.game.game.images.getKageDungTho(), 46, 46);
                        this.playerSprite.setFrameSequence(this.idleFrames);
                        this.playerSprite.setVisible(true);
                     }
                  }
            }
            break;
         case 3:
            switch(this.game.level) {
               case 1:
                  // Runs once, guarded by cutscene 10. Walking from the end lets removeElementAt
                  // drop entries without skipping the next. spawnedSprites and spawnedIds lose the same
                  // index so they stay parallel. Only enemies with stats[index][1] 21 remain.
                  if (this.hitbox.getX() > 3680 && this.game.cutscene != 10) {
                     this.game.cutscene = 10;

                     for(int i = this.game.enemies.spawnedSprites.size() - 1; i >= 0; --i) {
                        int index = Integer.parseInt(String.valueOf((Integer)this.game.enemies.spawnedIds.elementAt(i)));
                        Sprite enemy = (Sprite)this.game.enemies.spawnedSprites.elementAt(i);
                        if (this.game.enemies.stats[index][1] != 21) {
                           this.game.layers.remove(enemy);
                           this.game.enemies.spawnedSprites.removeElementAt(i);
                           this.game.enemies.spawnedIds.removeElementAt(i);
                        }
                     }

                     // Every enemy shot and hazard sprite leaves game.layers, and their lists,
                     // including shotCodes, bulletSpeeds and hazardCodes, are emptied.
                     for(int i = this.game.enemies.sprites.size() - 1; i >= 0; --i) {
                        Sprite shot = (Sprite)this.game.enemies.sprites.elementAt(i);
                        this.game.layers.remove(shot);
                     }

                     for(int i = this.game.enemies.hazards.size() - 1; i >= 0; --i) {
                        Sprite hazard = (Sprite)this.game.enemies.hazards.elementAt(i);
                        this.game.layers.remove(hazard);
                     }

                     this.game.enemies.sprites.removeAllElements();
                     this.game.enemies.shotCodes.removeAllElements();
                     this.game.enemies.bulletSpeeds.removeAllElements();
                     this.game.enemies.hazards.removeAllElements();
                     this.game.enemies.hazardCodes.removeAllElements();
                     this.game.stepTimer = 0;
                     this.playerSprite.setVisible(true);
                     this.game.scene = 3;
                  }

                  // Checked on every call; once the purge above has run, the first entry, if any,
                  // is an enemy with stats[index][1] 21.
                  if (this.game.enemies.spawnedSprites.size() > 0) {
                     int index = Integer.parseInt(String.valueOf((Integer)this.game.enemies.spawnedIds.elementAt(0)));
                     if (this.game.enemies.stats[index][1] == 21 && this.game.enemies.health[index] <= 0) {
                        Sprite enemy = (Sprite)this.game.enemies.spawnedSprites.elementAt(0);
                        this.game.enemies.explosionSprite.setPosition(enemy.getX(), enemy.getY());
                        this.game.cutscene = 15;
                        this.game.stepTimer = 0;
                        this.playerSprite.setVisible(true);
                        this.game.scene = 3;
                        this.playerSprite.setFrame(0);
                        this.playerSprite.setImage(this.game.game.images.getKageDungTho(), 46, 46);
                        this.playerSprite.setFrameSequence(this.idleFrames);
                        this.playerSprite.setVisible(true);
                        // Unless slot 39 of enemies.states is 3 or 4, the defeated enemy switches
                        // to 120x77 frames and moves 43 px down.
                        if (this.game.enemies.states[39] != 3 && this.game.enemies.states[39] != 4) {
                           enemy.setImage(this.game.game.images.getSungTang(), 120, 77);
                           enemy.move(0, 43);
                        }

                        // Every hazard sprite is shown at the defeated enemy's position, mirrored
                        // when slot 39 of enemies.directions is 1.
                        for(int i = 0; i < this.game.enemies.hazards.size(); ++i) {
                           Sprite hazard = (Sprite)this.game.enemies.hazards.elementAt(i);
                           hazard.setVisible(true);
                           if (this.game.enemies.directions[39] == 1) {
                              hazard.setTransform(Sprite.TRANS_MIRROR);
                              hazard.setPosition(enemy.getX(), enemy.getY());
                           } else {
                              hazard.setTransform(Sprite.TRANS_NONE);
                              hazard.setPosition(enemy.getX(), enemy.getY());
                           }
                        }
                     }
                  }
            }
            break;
         case 4:
            switch(this.game.level) {
               case 1:
                  // Uses hitbox x, unlike the chapter 1 triggers.
                  if (this.hitbox.getX() >= 2885) {
                     this.game.cutscene = 16;
                     this.game.stepTimer = 0;
                     this.playerSprite.setVisible(true);
                     this.game.scene = 3;
                  }
                  break;
               case 2:
                  // Needs the player grounded past x 3930; the top scroll limit is reset to
                  // offsetY along with the cutscene.
                  if (this.hitbox.getX() > 3930 && !this.inAir) {
                     this.game.scrollTopY = this.game.levelMap.offsetY;
                     this.game.cutscene = 18;
                     this.game.stepTimer = 0;
                     this.playerSprite.setVisible(true);
                     this.game.scene = 3;
                  }
                  break;
               case 3:
                  if (this.game.enemies.spawnedSprites.size() > 0) {
                     int index = Integer.parseInt(String.valueOf((Integer)this.game.enemies.spawnedIds.elementAt(0)));
                     if (this.game.enemies.health[index] <= 0) {
                        Sprite enemy = (Sprite)this.game.enemies.spawnedSprites.elementAt(0);
                        this.game.enemies.explosionSprite.setVisible(true);
                        this.game.enemies.explosionSprite.setPosition(enemy.getX(), enemy.getY());
                        this.game.cutscene = 19;
                        this.game.stepTimer = 0;
                        this.playerSprite.setVisible(true);
                        this.game.scene = 3;
                        this.playerSprite.setFrame(0);
                        this.playerSprite.setImage(this.game.game.images.getKageDungTho(), 46, 46);
                        this.playerSprite.setFrameSequence(this.idleFrames);
                        this.playerSprite.setVisible(true);
                     }
                  }
            }
            break;
         case 5:
            switch(this.game.level) {
               case 1:
                  // Crossing x 3890 ends the call at once; this level has no enemy check.
                  if (this.hitbox.getX() >= 3890) {
                     this.game.cutscene = 20;
                     this.game.stepTimer = 0;
                     this.playerSprite.setVisible(true);
                     this.game.scene = 3;
                     return;
                  }
                  break;
               case 2:
                  // The cutscene 17 guard makes this fire once, when the player is past x 966 and
                  // below offsetY + 1740.
                  if (this.hitbox.getX() > 966 && this.hitbox.getY() > this.game.levelMap.offsetY + 1740 && this.game.cutscene != 17) {
                     this.game.scrollTopY = this.game.levelMap.offsetY;
                     this.game.cutscene = 17;
                     this.game.stepTimer = 0;
                     this.playerSprite.setVisible(true);
                     this.game.scene = 3;
                  } else if (this.game.scene == 1 && this.game.cameraY + this.game.screenHeight < this.game.levelMap.offsetY + 340) {
                     // Otherwise, in scene 1, once the view bottom rises above offsetY + 340 the
                     // scene switches to 0 and the blocker moves down 3 px.
                     this.game.scene = 0;
                     this.game.levelMap.spacerLayer.move(0, 3);
                  }

                  // The final check needs the first spawned enemy to be defeated and to have
                  // stats[index][1] 100.
                  if (this.game.enemies.spawnedSprites.size() > 0) {
                     int index = Integer.parseInt(String.valueOf((Integer)this.game.enemies.spawnedIds.elementAt(0)));
                     if (this.game.enemies.health[index] <= 0 && this.game.enemies.stats[index][1] == 100) {
                        Sprite enemy = (Sprite)this.game.enemies.spawnedSprites.elementAt(0);
                        this.game.enemies.explosionSprite.setVisible(true);
                        this.game.enemies.explosionSprite.setPosition(enemy.getX(), enemy.getY());
                        this.game.cutscene = 100;
                        this.game.stepTimer = 0;
                        this.playerSprite.setVisible(true);
                        this.game.scene = 3;
                        this.playerSprite.setFrame(0);
                        this.playerSprite.setImage(this.game.game.images.getKageDungTho(), 46, 46);
                        this.playerSprite.setFrameSequence(this.idleFrames);
                        this.playerSprite.setVisible(true);
                     }
                  }
            }
            break;
         default:
            return;
      }

   }

   /**
    * Moves both player sprites together and scrolls the camera when scene 2 follows the player.
    * Directions 1 and 6 move vertically by velocityY and differ only in which camera edge they
    * test; 2 moves left and 5 right by moveSpeed.
    */
   public final void step(int direction) {
      switch(direction) {
      case 1:
         // Moves by velocityY's int part whatever its sign; callers set it negative for upward
         // moves.
         this.playerSprite.move(0, (int)this.velocityY);
         this.hitbox.move(0, (int)this.velocityY);
         if (this.game.scene == 2) {
            // The move has already happened; only the camera stays where it is when it would go
            // above scrollTopY.
            if (this.game.cameraY + this.velocityY < this.game.scrollTopY) {
               return;
            }

            if (this.game.cameraFollowMode == -1) {
               // With cameraFollowMode -1 the camera follows once the hitbox is more than 20 px above
               // mid-view. Otherwise it follows once the hitbox is within 80 px of the top.
               // game.screenHeight serves as the view height throughout this class.
               if (this.hitbox.getY() < this.game.cameraY + this.game.screenHeight / 2 - 20) {
                  this.game.cameraY += this.velocityY;
               }
            } else if (this.hitbox.getY() < this.game.cameraY + 80) {
               this.game.cameraY += this.velocityY;
            }
         }
         break;
      case 2:
         // Refuses the whole step while hitbox x is less than scrollStartX + 8, so neither sprite
         // moves.
         if (this.hitbox.getX() - 8 < this.game.scrollStartX) {
            return;
         }

         this.playerSprite.move(-this.moveSpeed, 0);
         this.hitbox.move(-this.moveSpeed, 0);
         // Scene 2 scrolls the camera left once the hitbox is within 80 px of the view's left
         // edge. Example: cameraX 100 and hitbox 170 moving to 165 gives 165 - 80 = 85 < 100, so
         // cameraX becomes 95 if 92 is still at or past scrollStartX.
         if (this.game.scene == 2 && this.hitbox.getX() - 80 < this.game.cameraX && this.game.cameraX - 8 >= this.game.scrollStartX) {
            this.game.cameraX -= this.moveSpeed;
         } else if ((this.game.scene == 0 || this.game.scene == 1) && this.hitbox.getX() < this.game.cameraX) {
            this.playerSprite.move(this.moveSpeed, 0);
            this.hitbox.move(this.moveSpeed, 0);
         }
         break;
      case 5:
         // The hitbox is 20 px wide, so this keeps its right edge at least 8 px inside scrollEndX;
         // the step is refused otherwise.
         if (this.hitbox.getX() + 20 + 8 > this.game.scrollEndX) {
            return;
         }

         this.playerSprite.move(this.moveSpeed, 0);
         this.hitbox.move(this.moveSpeed, 0);
         // The camera follows right once the hitbox passes mid-view, as long as the view's right
         // edge stays 8 px inside scrollEndX. game.screenWidth serves as the view width.
         if (this.game.scene == 2 && this.hitbox.getX() > this.game.cameraX + this.game.screenWidth / 2 && this.game.cameraX + this.game.screenWidth + 8 <= this.game.scrollEndX) {
            this.game.cameraX += this.moveSpeed;
         } else if ((this.game.scene == 0 || this.game.scene == 1) && this.hitbox.getX() + 20 > this.game.cameraX + this.game.screenWidth) {
            this.playerSprite.move(-this.moveSpeed, 0);
            this.hitbox.move(-this.moveSpeed, 0);
         }
         break;
      case 6:
         this.playerSprite.move(0, (int)this.velocityY);
         this.hitbox.move(0, (int)this.velocityY);
         if (this.game.scene == 2) {
            // Again the move has happened; only the camera stops at scrollBottomY.
            if (this.game.cameraY + this.game.screenHeight + this.velocityY > this.game.scrollBottomY) {
               return;
            }

            if (this.game.cameraFollowMode == 1) {
               // With cameraFollowMode 1 the camera follows down once the hitbox is below two thirds
               // of the view: (h << 1) / 3 with h 240 gives 160. Otherwise it follows once the
               // hitbox is within 90 px of the bottom.
               if (this.hitbox.getY() > this.game.cameraY + (this.game.screenHeight << 1) / 3) {
                  this.game.cameraY += this.velocityY;
               }
            } else if (this.hitbox.getY() + 90 > this.game.cameraY + this.game.screenHeight) {
               this.game.cameraY += this.velocityY;
            }
         }
         break;
      // Any other direction code is ignored.
      default:
         return;
      }

   }

   /**
    * Starts a jump, climb, drop or descent from the current grounded stance. Nothing happens while
    * airborne, while attacking, or in stance 3.
    */
   public final void startJump() {
      if (!this.inAir && !this.actionActive) {
         // airTicks restarts so updateAir's frame pacing counts from this jump.
         this.airTicks = 0;
         switch(this.stance) {
            case 0:
               this.playerSprite.setImage(this.game.game.images.getKageFlyRun(), 46, 46);
               this.playerSprite.setFrameSequence(this.airFrames);
               this.playerSprite.nextFrame();
               this.actionState = 0;
               this.stance = -1;
               // -17 is the full jump; with updateAir's gravity the eighth call after it is
               // already moving down.
               this.velocityY = -17.0F;
               this.inAir = true;
               return;
            case 1:
               // With up held, climbs only if the hitbox moved 20 px up is clear of wall layers;
               // the probe is undone afterwards either way.
               if (this.game.upHeld) {
                  this.hitbox.move(0, -20);
                  if (!this.hitsWall(this.hitbox)) {
                     this.playerSprite.setImage(this.game.game.images.getKageDuBat(), 46, 46);
                     this.playerSprite.setFrameSequence(this.climbFrames);
                     this.actionState = 2;
                     // Both sprites move down by 45 minus the hitbox height (10 px for 35 px),
                     // then the sprite alone moves back up. With the probe undone the hitbox ends
                     // 10 px lower and the sprite where it was, restoring the usual offset before
                     // rising at -17.
                     this.velocityY = 45 - this.hitbox.getHeight();
                     this.step(6);
                     this.velocityY = -17.0F;
                     this.playerSprite.move(0, this.hitbox.getHeight() - 45);
                     this.inAir = true;
                  }

                  this.hitbox.move(0, 20);
               } else {
                  this.playerSprite.setImage(this.game.game.images.getKageFlyRun(), 46, 46);
                  this.playerSprite.setFrameSequence(this.airFrames);
                  this.playerSprite.nextFrame();
                  this.playerSprite.move(0, this.hitbox.getHeight() - 45);
                  this.velocityY = 1.0F;
                  this.actionState = 0;
                  this.stance = -1;
                  this.step(6);
                  this.velocityY = 0.0F;
                  this.inAir = true;
               }
               break;
            case 2:
               // With down held, descends only if the hitbox moved 35 px down is clear of wall
               // layers; updateAir's actionState 3 carries the descent.
               if (this.game.downHeld) {
                  this.hitbox.move(0, 35);
                  if (!this.hitsWall(this.hitbox)) {
                     this.playerSprite.setImage(this.game.game.images.getKageDuBat(), 46, 46);
                     this.playerSprite.setFrameSequence(this.descendFrames);
                     this.actionState = 3;
                     this.velocityY = 3.0F;
                     this.inAir = true;
                  }

                  this.hitbox.move(0, -35);
                  // The 35 px probe is undone, and no jump is tried while down is held.
                  return;
               }

               // Otherwise a normal full jump, unless the hitbox touches a wall layer. Control
               // then falls through to the return below.
               if (!this.hitsWall(this.hitbox)) {
                  this.playerSprite.setImage(this.game.game.images.getKageFlyRun(), 46, 46);
                  this.playerSprite.setFrameSequence(this.airFrames);
                  this.playerSprite.nextFrame();
                  this.actionState = 0;
                  this.stance = -1;
                  this.velocityY = -17.0F;
                  this.inAir = true;
               }
            // Stance 3 cannot jump here.
            case 3:
               return;
         }
      }

   }

   /**
    * Applies gravity and moves the player while inAir, handling spacerLayer, ceilings and
    * landings. The branch taken depends on the sign of velocityY and on actionState; landing
    * branches set the stance and an idle or stance 1 image.
    */
   public final void updateAir() {
      if (this.inAir) {
         // Speed rises by 2 per call, plus 1 more while strictly between -4 and 4, so the top of a
         // jump is brief. From -17: -15, -13, -11, -9, -7, -5, -2, 1, 4, 6, 8.
         this.velocityY += 2.0F;
         if (this.velocityY < 4.0F && this.velocityY > -4.0F) {
            this.velocityY += 1.0F;
         }

         // Zero or negative speed: still rising.
         if (this.velocityY <= 0.0F) {
            switch(this.actionState) {
               case 0:
                  // actionState 0 advances the frame only on the first call after the jump starts.
                  if (this.airTicks == 0) {
                     this.playerSprite.nextFrame();
                  }

                  this.step(1);
                  // Touching spacerLayer while rising: slide left until clear, move 15 px right,
                  // and hold on in stance 3 with the wall frames.
                  if (this.hitbox.collidesWith(this.game.levelMap.spacerLayer, true)) {
                     while(this.hitbox.collidesWith(this.game.levelMap.spacerLayer, true)) {
                        this.hitbox.move(-1, 0);
                        this.playerSprite.move(-1, 0);
                     }

                     this.hitbox.move(15, 0);
                     this.playerSprite.move(15, 0);
                     this.actionState = -1;
                     this.stance = 3;
                     this.playerSprite.setImage(this.game.game.images.getKageThang(), 46, 46);
                     this.playerSprite.setFrameSequence(this.wallFrames);
                     this.velocityY = 0.0F;
                     this.inAir = false;
                  } else if (this.hitsWall(this.hitbox)) {
                     this.velocityY = 1.0F;

                     while(this.hitsWall(this.hitbox)) {
                        this.step(6);
                     }

                     // prevFrame takes back a frame step, and actionState stays 0.
                     this.playerSprite.prevFrame();
                     this.actionState = 0;
                     this.velocityY = 3.0F;
                     this.step(6);
                     if (this.hitsWall(this.hitbox)) {
                        this.velocityY = -1.0F;

                        while(this.hitsWall(this.hitbox)) {
                           this.step(1);
                        }

                        this.stance = 0;
                        this.imageChanged = 1;
                        this.playerSprite.setImage(this.game.game.images.getKageDungTho(), 46, 46);
                        this.playerSprite.setFrame(0);
                        this.playerSprite.setFrameSequence(this.idleFrames);
                     } else if (this.hitsGround(this.hitbox)) {
                        this.velocityY = -1.0F;

                        while(this.hitsGround(this.hitbox)) {
                           this.step(1);
                        }

                        this.stance = 2;
                        this.imageChanged = 1;
                        this.playerSprite.setImage(this.game.game.images.getKageDungTho(), 46, 46);
                        this.playerSprite.setFrame(0);
                        this.playerSprite.setFrameSequence(this.idleFrames);
                     } else {
                        this.velocityY = -3.0F;
                        this.step(1);
                     }

                     this.velocityY = 0.0F;
                  } else if (this.hitsGround(this.hitbox)) {
                     // Moved directly rather than through step, so the 14 px probe does not scroll
                     // the camera.
                     this.velocityY = 14.0F;
                     this.playerSprite.move(0, (int)this.velocityY);
                     this.hitbox.move(0, (int)this.velocityY);
                     if (this.hitsGround(this.hitbox)) {
                        this.velocityY = -14.0F;
                        this.playerSprite.move(0, (int)this.velocityY);
                        this.hitbox.move(0, (int)this.velocityY);
                        this.velocityY = -1.0F;

                        while(this.hitsGround(this.hitbox)) {
                           this.step(1);
                        }

                        this.velocityY = 0.0F;
                        this.actionState = -1;
                        this.stance = 2;
                        this.imageChanged = 1;
                        this.playerSprite.setImage(this.game.game.images.getKageDungTho(), 46, 46);
                        this.playerSprite.setFrame(0);
                        this.playerSprite.setFrameSequence(this.idleFrames);
                        this.inAir = false;
                     } else {
                        // Stance 1 keeps the sprite 10 px lower than usual for a 35 px hitbox; the
                        // hitbox then rises 1 px at a time until it touches the ground layer
                        // again.
                        this.playerSprite.move(0, 45 - this.hitbox.getHeight());
                        this.velocityY = -1.0F;

                        while(!this.hitsGround(this.hitbox)) {
                           this.step(1);
                        }

                        this.actionState = -1;
                        this.velocityY = 0.0F;
                        this.stance = 1;
                        this.imageChanged = 1;
                        this.playerSprite.setImage(this.game.game.images.getKageDu(), 46, 46);
                        this.playerSprite.setFrame(0);
                        this.playerSprite.setFrameSequence(this.idleFrames);
                        this.inAir = false;
                     }
                  }
                  break;
               // Rising after a climb: a new frame on every third call, moving up by velocityY.
               case 2:
                  if (this.airTicks % 3 == 0) {
                     this.playerSprite.nextFrame();
                  }

                  this.step(1);
            }
         } else if (this.velocityY > 0.0F) {
            switch(this.actionState) {
               case 0:
                  // Falling into spacerLayer grabs it the same way as rising.
                  if (this.hitbox.collidesWith(this.game.levelMap.spacerLayer, true)) {
                     while(this.hitbox.collidesWith(this.game.levelMap.spacerLayer, true)) {
                        this.hitbox.move(-1, 0);
                        this.playerSprite.move(-1, 0);
                     }

                     this.hitbox.move(15, 0);
                     this.playerSprite.move(15, 0);
                     // The first image set here is replaced at once by the stance 3 image below.
                     this.playerSprite.setImage(this.game.game.images.getKageDungTho(), 46, 46);
                     this.playerSprite.setFrameSequence(this.idleFrames);
                     this.actionState = -1;
                     this.playerSprite.setImage(this.game.game.images.getKageThang(), 46, 46);
                     this.playerSprite.setFrameSequence(this.wallFrames);
                     this.stance = 3;
                     this.velocityY = 0.0F;
                     this.inAir = false;
                  } else {
                     // Falls by velocityY, then the same 14 px ground probe as above picks stance
                     // 2 on top or stance 1 underneath.
                     this.step(6);
                     if (this.hitsGround(this.hitbox)) {
                        this.velocityY = 14.0F;
                        this.playerSprite.move(0, (int)this.velocityY);
                        this.hitbox.move(0, (int)this.velocityY);
                        if (this.hitsGround(this.hitbox)) {
                           this.velocityY = -14.0F;
                           this.playerSprite.move(0, (int)this.velocityY);
                           this.hitbox.move(0, (int)this.velocityY);
                           this.velocityY = -1.0F;

                           while(this.hitsGround(this.hitbox)) {
                              this.step(1);
                           }

                           this.playerSprite.nextFrame();
                           this.actionState = -1;
                           this.velocityY = 0.0F;
                           this.stance = 2;
                           this.imageChanged = 1;
                           this.playerSprite.setImage(this.game.game.images.getKageDungTho(), 46, 46);
                           this.playerSprite.setFrame(0);
                           this.playerSprite.setFrameSequence(this.idleFrames);
                           this.inAir = false;
                        } else {
                           this.playerSprite.move(0, 45 - this.hitbox.getHeight());
                           this.velocityY = -1.0F;

                           while(!this.hitsGround(this.hitbox)) {
                              this.step(1);
                           }

                           this.velocityY = 0.0F;
                           this.actionState = -1;
                           this.playerSprite.nextFrame();
                           this.stance = 1;
                           this.imageChanged = 1;
                           this.playerSprite.setImage(this.game.game.images.getKageDu(), 46, 46);
                           this.playerSprite.setFrame(0);
                           this.playerSprite.setFrameSequence(this.idleFrames);
                           this.inAir = false;
                        }
                     }

                     // A wall layer contact after the fall step is handled last: the player rises
                     // out of it 1 px at a time and rests in stance 0. A stance 1 sprite offset
                     // just applied is taken back first.
                     if (this.hitsWall(this.hitbox)) {
                        if (this.stance == 1) {
                           this.playerSprite.move(0, this.hitbox.getHeight() - 45);
                        }

                        this.velocityY = -1.0F;

                        while(this.hitsWall(this.hitbox)) {
                           this.step(1);
                        }

                        this.velocityY = 0.0F;
                        this.actionState = -1;
                        this.stance = 0;
                        this.playerSprite.nextFrame();
                        this.imageChanged = 1;
                        this.playerSprite.setImage(this.game.game.images.getKageDungTho(), 46, 46);
                        this.playerSprite.setFrame(0);
                        this.playerSprite.setFrameSequence(this.idleFrames);
                        this.inAir = false;
                     }
                  }
                  break;
               case 1:
                  // actionState 1 ignores velocityY and drops 1 px at a time until touching, then
                  // steps back 1 px so it rests just above the contact. The sprites move directly,
                  // so the camera does not follow this drop.
                  while(!this.hitsWall(this.hitbox) && !this.hitsGround(this.hitbox)) {
                     this.playerSprite.move(0, 1);
                     this.hitbox.move(0, 1);
                  }

                  if (this.hitsWall(this.hitbox)) {
                     this.stance = 0;
                  } else {
                     this.stance = 2;
                  }

                  this.playerSprite.move(0, -1);
                  this.hitbox.move(0, -1);
                  this.actionState = -1;
                  this.imageChanged = 1;
                  this.velocityY = 0.0F;
                  this.playerSprite.setImage(this.game.game.images.getKageDungTho(), 46, 46);
                  this.playerSprite.setFrame(0);
                  this.playerSprite.setFrameSequence(this.idleFrames);
                  this.inAir = false;
                  break;
               // Falling after a climb lands only on ground layers; wall layers do not stop it
               // here.
               case 2:
                  this.step(6);
                  if (this.hitsGround(this.hitbox)) {
                     this.velocityY = -1.0F;

                     while(this.hitsGround(this.hitbox)) {
                        this.step(1);
                     }

                     this.velocityY = 0.0F;
                     this.actionState = -1;
                     this.stance = 2;
                     this.imageChanged = 1;
                     this.playerSprite.setImage(this.game.game.images.getKageDungTho(), 46, 46);
                     this.playerSprite.setFrame(0);
                     this.playerSprite.setFrameSequence(this.idleFrames);
                     this.inAir = false;
                  }
                  break;
               // Dropping out of stance 2: once the hitbox has left the ground layer, it rises
               // back until touching it and settles in stance 1.
               case 3:
                  this.step(6);
                  if (this.airTicks % 3 == 0) {
                     this.playerSprite.nextFrame();
                  }

                  if (!this.hitsGround(this.hitbox)) {
                     this.playerSprite.move(0, 45 - this.hitbox.getHeight());
                     this.velocityY = -1.0F;

                     while(!this.hitsGround(this.hitbox)) {
                        this.step(1);
                     }

                     this.velocityY = 0.0F;
                     this.actionState = -1;
                     this.stance = 1;
                     this.imageChanged = 1;
                     this.playerSprite.setImage(this.game.game.images.getKageDu(), 46, 46);
                     this.playerSprite.setFrame(0);
                     this.playerSprite.setFrameSequence(this.idleFrames);
                     this.inAir = false;
                  }
            }
         }

         // Counts only calls made while airborne.
         ++this.airTicks;
      }

   }

   /**
    * Starts an attack only if none is running and actionPhase is back at 0. Stars or grenades in
    * stock take precedence over meleeWeapon. Without them, meleeWeapon 0 swings the sword,
    * meleeWeapon 3 uses its own images, and other values start nothing. actionActive stays false if no case matches, and
    * imageChanged goes to 0 while an attack image is shown.
    */
   public final void startAttack() {
      // A star attack clears actionPhase on the fifth updateAttack call after it starts, with
      // stars still in stock: phases 0 to 3, then one cooldown call.
      if (!this.actionActive && this.actionPhase == 0) {
         if (this.stars > 0 || this.grenades > 0) {
            // The throw pose follows the movement mode: grounded poses by stance, one air pose for
            // actionState 0 and 1, and its own pose for 4. actionState 2 and 3 start nothing.
            switch(this.actionState) {
               case -1:
                  switch(this.stance) {
                     // Stances 0 and 2 share the standing pose; stances 1 and 3 have their own
                     // images and frame orders, and stance -1 starts nothing.
                     case 0:
                     case 2:
                        this.playerSprite.setImage(this.game.game.images.getKagePhitieu(), 46, 46);
                        this.playerSprite.setFrameSequence(this.standFrames);
                        this.actionActive = true;
                        break;
                     case 1:
                        this.playerSprite.setImage(this.game.game.images.getKageDuPhitieu(), 46, 46);
                        this.playerSprite.setFrameSequence(this.hangAttackFrames);
                        this.actionActive = true;
                        break;
                     case 3:
                        this.playerSprite.setImage(this.game.game.images.getKageThangPhitieu(), 46, 46);
                        this.playerSprite.setFrameSequence(this.blockerAttackFrames);
                        this.actionActive = true;
                  }
                  break;
               case 0:
               case 1:
                  // No air attack once falling at speed 5 or faster.
                  if (this.velocityY < 5.0F) {
                     this.playerSprite.setImage(this.game.game.images.getKageNhayPhitieu(), 46, 46);
                     this.playerSprite.setFrameSequence(this.airAttackFrames);
                     this.actionActive = true;
                  }
                  break;
               case 4:
                  this.playerSprite.setImage(this.game.game.images.getKengoiPhitieu(), 46, 46);
                  this.playerSprite.setFrameSequence(this.hurtFrames);
                  this.actionActive = true;
            }

            if (this.actionActive) {
               this.imageChanged = 0;
            }
         } else {
            // Without stars or grenades the weapon decides, and only the sword also shows and
            // places attackSprite.
            switch(this.meleeWeapon) {
               case 0:
                  switch(this.actionState) {
                     case -1:
                        switch(this.stance) {
                           case 0:
                           case 2:
                              this.playerSprite.setImage(this.game.game.images.getKageChem(), 46, 46);
                              this.playerSprite.setFrameSequence(this.standFrames);
                              this.actionActive = true;
                              break;
                           case 1:
                              this.playerSprite.setImage(this.game.game.images.getKageDuChem(), 46, 46);
                              this.playerSprite.setFrameSequence(this.hangAttackFrames);
                              this.actionActive = true;
                              break;
                           case 3:
                              this.playerSprite.setImage(this.game.game.images.getKageThangChem(), 46, 46);
                              this.playerSprite.setFrameSequence(this.blockerAttackFrames);
                              this.actionActive = true;
                        }
                        break;
                     case 0:
                     case 1:
                        if (this.velocityY < 5.0F) {
                           this.playerSprite.setImage(this.game.game.images.getKageNhayChem(), 46, 46);
                           this.playerSprite.setFrameSequence(this.airAttackFrames);
                           this.actionActive = true;
                        }
                        break;
                     case 4:
                        this.playerSprite.setImage(this.game.game.images.getKengoiChem(), 46, 46);
                        this.playerSprite.setFrameSequence(this.hurtFrames);
                        this.actionActive = true;
                  }

                  // attackSprite starts 3 px left of the hitbox when facing right and 40 px left,
                  // mirrored, when facing left; its height follows the pose. Example facing right,
                  // standing, hitbox x 100, sprite y 50: (97, 70), then (92, 67) on phase 1 and
                  // (87, 64) on phase 2.
                  if (this.actionActive) {
                     this.imageChanged = 0;
                     this.attackSprite.setVisible(true);
                     if (this.facing == 1) {
                        this.attackSprite.setTransform(Sprite.TRANS_NONE);
                        if (this.actionState == 4) {
                           this.attackSprite.setPosition(this.hitbox.getX() - 3, this.playerSprite.getY() + 28);
                        } else if (this.actionState != -1) {
                           this.attackSprite.setPosition(this.hitbox.getX() - 3, this.playerSprite.getY() + 14);
                        } else if (this.stance == 1) {
                           this.attackSprite.setPosition(this.hitbox.getX() - 3, this.playerSprite.getY() + 22);
                        } else {
                           this.attackSprite.setPosition(this.hitbox.getX() - 3, this.playerSprite.getY() + 20);
                        }
                     } else {
                        this.attackSprite.setTransform(Sprite.TRANS_MIRROR);
                        if (this.actionState == 4) {
                           this.attackSprite.setPosition(this.hitbox.getX() - 40, this.playerSprite.getY() + 28);
                        } else if (this.actionState != -1) {
                           this.attackSprite.setPosition(this.hitbox.getX() - 40, this.playerSprite.getY() + 14);
                        } else if (this.stance == 1) {
                           this.attackSprite.setPosition(this.hitbox.getX() - 40, this.playerSprite.getY() + 22);
                        } else {
                           this.attackSprite.setPosition(this.hitbox.getX() - 40, this.playerSprite.getY() + 20);
                        }
                     }
                  }
                  break;
               // meleeWeapon 3 chooses poses the same way with its own images and no attackSprite;
               // its hits come from the trail projectile spawned in updateAttack.
               case 3:
                  switch(this.actionState) {
                     case -1:
                        switch(this.stance) {
                           case 0:
                           case 2:
                              this.playerSprite.setImage(this.game.game.images.getKageVangXich(), 46, 46);
                              this.playerSprite.setFrameSequence(this.standFrames);
                              this.actionActive = true;
                              break;
                           case 1:
                              this.playerSprite.setImage(this.game.game.images.getKageDuXich(), 46, 46);
                              this.playerSprite.setFrameSequence(this.hangAttackFrames);
                              this.actionActive = true;
                              break;
                           case 3:
                              this.playerSprite.setImage(this.game.game.images.getKageThangXich(), 46, 46);
                              this.playerSprite.setFrameSequence(this.blockerAttackFrames);
                              this.actionActive = true;
                        }
                        break;
                     case 0:
                     case 1:
                        if (this.velocityY < 5.0F) {
                           this.playerSprite.setImage(this.game.game.images.getKageNhayXich(), 46, 46);
                           this.playerSprite.setFrameSequence(this.airAttackFrames);
                           this.actionActive = true;
                        }
                        break;
                     case 4:
                        this.playerSprite.setImage(this.game.game.images.getKengoiXich(), 46, 46);
                        this.playerSprite.setFrameSequence(this.hurtFrames);
                        this.actionActive = true;
                  }

                  if (this.actionActive) {
                     this.imageChanged = 0;
                  }
                  break;
               default:
                  break;
            }
         }

      }
   }

   /**
    * Runs once a tick, moving projectiles first. While actionActive, actionPhase counts ticks into
    * the attack: phase 1 swings or spawns, phase 2 throws a star or grenade. The attack ends on
    * phase 3 for throws, 4 for the sword and 7 for meleeWeapon 3.
    */
   public final void updateAttack() {
      // Projectiles move before the attack code, so anything spawned below first moves on the next
      // call.
      this.updateProjectiles();
      if (this.actionActive) {
         // startAttack leaves actionPhase at 0 and nothing matches phase 0, so phase 1 runs on the
         // second call after the attack starts.
         if (this.actionPhase == 1) {
            // Stock is read again on every phase. A throw that uses up the last star or grenade is
            // therefore ended by the meleeWeapon branches instead, at phase 4 in meleeWeapon 0 or
            // phase 7 in meleeWeapon 3.
            if (this.stars > 0) {
               this.playerSprite.nextFrame();
            } else if (this.grenades > 0) {
               this.playerSprite.nextFrame();
            } else if (this.meleeWeapon == 0) {
               this.playerSprite.nextFrame();
               // Phase 1 moves the slash 5 px along the swing, left when facing right and right
               // when facing left, and 3 px up.
               if (this.facing == 1) {
                  this.attackSprite.setTransform(Sprite.TRANS_NONE);
                  if (this.actionState == 4) {
                     this.attackSprite.setPosition(this.hitbox.getX() - 8, this.playerSprite.getY() + 25);
                  } else if (this.actionState != -1) {
                     this.attackSprite.setPosition(this.hitbox.getX() - 8, this.playerSprite.getY() + 11);
                  } else if (this.stance == 1) {
                     this.attackSprite.setPosition(this.hitbox.getX() - 8, this.playerSprite.getY() + 19);
                  } else {
                     this.attackSprite.setPosition(this.hitbox.getX() - 8, this.playerSprite.getY() + 17);
                  }

                  // With swordLevel, each swing also launches a wave of kind 4: type 46 to the right, 44
                  // to the left.
                  if (this.swordLevel > 0) {
                     // The wave starts hidden at the slash position and goes in at layer index 3.
                     Sprite wave = new Sprite(this.game.game.images.getVetKiem(), 66, 10);
                     this.projectiles.addElement(wave);
                     wave.setVisible(false);
                     this.game.layers.insert(wave, 3);
                     // Type 46 is kind 4, direction 6; its data starts at 0.
                     this.projectileTypes.addElement(Integer.valueOf("46"));
                     wave.setPosition(this.attackSprite.getX(), this.attackSprite.getY());
                     this.projectileData.addElement(Integer.valueOf("0"));
                  }
               } else {
                  this.attackSprite.setTransform(Sprite.TRANS_MIRROR);
                  if (this.actionState == 4) {
                     this.attackSprite.setPosition(this.hitbox.getX() - 35, this.playerSprite.getY() + 25);
                  } else if (this.actionState != -1) {
                     this.attackSprite.setPosition(this.hitbox.getX() - 35, this.playerSprite.getY() + 11);
                  } else if (this.stance == 1) {
                     this.attackSprite.setPosition(this.hitbox.getX() - 35, this.playerSprite.getY() + 19);
                  } else {
                     this.attackSprite.setPosition(this.hitbox.getX() - 35, this.playerSprite.getY() + 17);
                  }

                  // Left-facing waves are mirrored and typed 44, so they travel left.
                  if (this.swordLevel > 0) {
                     Sprite wave = new Sprite(this.game.game.images.getVetKiem(), 66, 10);
                     wave.setTransform(Sprite.TRANS_MIRROR);
                     this.projectiles.addElement(wave);
                     wave.setVisible(false);
                     this.game.layers.insert(wave, 3);
                     this.projectileTypes.addElement(Integer.valueOf("44"));
                     wave.setPosition(this.attackSprite.getX(), this.attackSprite.getY());
                     this.projectileData.addElement(Integer.valueOf("0"));
                  }
               }

               // Sword damage is checked only on phase 1, with the same health and hurtTimers
               // rule as the projectile hits.
               for(int i = 0; i < this.game.enemies.spawnedSprites.size(); ++i) {
                  Sprite enemyHitbox = (Sprite)this.game.enemies.spawnedSprites.elementAt(i);
                  int enemyIndex = Integer.parseInt(String.valueOf((Integer)this.game.enemies.spawnedIds.elementAt(i)));
                  // Enemies with health 1500 or more, or already at 0 or below, are never hurt by
                  // the sword.
                  if (this.attackSprite.collidesWith(enemyHitbox, true) && this.game.enemies.health[enemyIndex] < 1500 && this.game.enemies.health[enemyIndex] > 0 && this.game.enemies.hurtTimers[enemyIndex] <= 0) {
                     this.game.enemies.hurtTimers[enemyIndex] = 6;
                     --this.game.enemies.health[enemyIndex];
                  }
               }
            } else if (this.meleeWeapon == 3) {
               // meleeWeapon 3 spawns one kind 2 trail sprite. Facing right gives direction 3 with
               // up held or 6 without, starting at -90 degrees; facing left gives 1 or 4, starting
               // at 270. updateProjectiles then swings it around the hitbox for 12 calls.
               this.playerSprite.nextFrame();
               Sprite trailSprite = new Sprite(this.game.game.images.getXich(), 22, 22);
               this.projectiles.addElement(trailSprite);
               // Inserted at layer index 2 and hidden; updateProjectiles places it on its arc and
               // shows it.
               this.game.layers.insert(trailSprite, 2);
               trailSprite.setVisible(false);
               if (this.facing == 1) {
                  if (this.game.upHeld) {
                     this.projectileTypes.addElement(Integer.valueOf("23"));
                     trailSprite.setPosition(this.hitbox.getX() + 15, 60 + this.hitbox.getY() - 10);
                  } else {
                     this.projectileTypes.addElement(Integer.valueOf("26"));
                     trailSprite.setPosition(this.hitbox.getX() + 15, 25 + this.hitbox.getY());
                  }

                  this.projectileData.addElement(Integer.valueOf("-90"));
               } else {
                  if (this.game.upHeld) {
                     this.projectileTypes.addElement(Integer.valueOf("21"));
                     trailSprite.setPosition(this.hitbox.getX() - 15, 60 + this.hitbox.getY() - 10);
                  } else {
                     this.projectileTypes.addElement(Integer.valueOf("24"));
                     trailSprite.setPosition(this.hitbox.getX() - 15, 25 + this.hitbox.getY());
                  }

                  this.projectileData.addElement(Integer.valueOf("270"));
               }
            }
         } else if (this.actionPhase == 2) {
            // Phase 2 throws one star or grenade per attack and lowers the stock at the end.
            if (this.stars > 0) {
               this.playerSprite.nextFrame();
               // Stars use 11x11 frames and start with data 0; kind 0 stars ignore data, kind 1
               // stars count it up.
               Sprite star = new Sprite(this.game.game.images.getPhitieu(), 11, 11);
               this.projectiles.addElement(star);
               this.projectileData.addElement(Integer.valueOf("0"));
               this.game.layers.insert(star, 2);
               // starType 1 always throws straight (kind 0). Otherwise up or down held gives a
               // looping star (kind 1, types 11/13 and 17/19).
               if (this.starType == 1) {
                  if (this.facing == 1) {
                     this.projectileTypes.addElement(Integer.valueOf("6"));
                  } else {
                     this.projectileTypes.addElement(Integer.valueOf("4"));
                  }
               } else if (this.game.upHeld) {
                  if (this.facing == 1) {
                     this.projectileTypes.addElement(Integer.valueOf("13"));
                  } else {
                     this.projectileTypes.addElement(Integer.valueOf("11"));
                  }
               } else if (this.game.downHeld) {
                  this.game.random.nextInt(5);
                  if (this.facing == 1) {
                     this.projectileTypes.addElement(Integer.valueOf("19"));
                  } else {
                     this.projectileTypes.addElement(Integer.valueOf("17"));
                  }
               } else if (this.facing == 1) {
                  this.projectileTypes.addElement(Integer.valueOf("6"));
               } else {
                  this.projectileTypes.addElement(Integer.valueOf("4"));
               }

               // Start height follows the pose, always 10 px right of the hitbox whatever the
               // facing.
               if (this.actionState == 4) {
                  star.setPosition(this.hitbox.getX() + 10, this.playerSprite.getY() + 24);
               } else if (this.actionState != -1) {
                  star.setPosition(this.hitbox.getX() + 10, this.playerSprite.getY() + 5);
               } else if (this.stance == 1) {
                  star.setPosition(this.hitbox.getX() + 10, this.playerSprite.getY() + 10);
               } else {
                  star.setPosition(this.hitbox.getX() + 10, this.playerSprite.getY() + 14);
               }

               --this.stars;
            } else if (this.grenades > 0) {
               this.playerSprite.nextFrame();
               // Grenade data holds age 100 with vertical speed 12 and horizontal speed 4 when up
               // is held (100124), or vertical speed 0 and horizontal 7 otherwise (100007).
               Sprite grenade = new Sprite(this.game.game.images.getBoom(), 10, 10);
               this.projectiles.addElement(grenade);
               this.game.layers.insert(grenade, 2);
               // Up held throws a rising grenade in direction 3 or 1; otherwise it starts falling
               // in direction 9 or 7.
               if (this.game.upHeld) {
                  if (this.facing == 1) {
                     this.projectileTypes.addElement(Integer.valueOf("33"));
                     this.projectileData.addElement(Integer.valueOf("100124"));
                  } else {
                     this.projectileTypes.addElement(Integer.valueOf("31"));
                     this.projectileData.addElement(Integer.valueOf("100124"));
                  }
               } else if (this.facing == 1) {
                  this.projectileTypes.addElement(Integer.valueOf("39"));
                  this.projectileData.addElement(Integer.valueOf("100007"));
               } else {
                  this.projectileTypes.addElement(Integer.valueOf("37"));
                  this.projectileData.addElement(Integer.valueOf("100007"));
               }

               // Grenades start 5 px right of the hitbox in most poses; standing, they start 20 px
               // right when facing right and 10 px left when facing left.
               if (this.actionState == 4) {
                  grenade.setPosition(this.hitbox.getX() + 5, this.playerSprite.getY() + 21);
               } else if (this.actionState != -1) {
                  grenade.setPosition(this.hitbox.getX() + 5, this.playerSprite.getY() + 5);
               } else if (this.stance == 1) {
                  grenade.setPosition(this.hitbox.getX() + 5, this.playerSprite.getY() + 10);
               } else if (this.facing == 1) {
                  grenade.setPosition(this.hitbox.getX() + 20, this.playerSprite.getY() + 12);
               } else {
                  grenade.setPosition(this.hitbox.getX() - 10, this.playerSprite.getY() + 12);
               }

               --this.grenades;
            } else if (this.meleeWeapon == 0) {
               // Phase 2 shifts the slash 5 px further along and 3 px up; it deals no damage on
               // this phase.
               this.playerSprite.nextFrame();
               if (this.facing == 1) {
                  this.attackSprite.setTransform(Sprite.TRANS_NONE);
                  if (this.actionState == 4) {
                     this.attackSprite.setPosition(this.hitbox.getX() - 13, this.playerSprite.getY() + 22);
                  } else if (this.actionState != -1) {
                     this.attackSprite.setPosition(this.hitbox.getX() - 13, this.playerSprite.getY() + 8);
                  } else if (this.stance == 1) {
                     this.attackSprite.setPosition(this.hitbox.getX() - 13, this.playerSprite.getY() + 16);
                  } else {
                     this.attackSprite.setPosition(this.hitbox.getX() - 13, this.playerSprite.getY() + 14);
                  }
               } else {
                  this.attackSprite.setTransform(Sprite.TRANS_MIRROR);
                  if (this.actionState == 4) {
                     this.attackSprite.setPosition(this.hitbox.getX() - 30, this.playerSprite.getY() + 22);
                  } else if (this.actionState != -1) {
                     this.attackSprite.setPosition(this.hitbox.getX() - 30, this.playerSprite.getY() + 8);
                  } else if (this.stance == 1) {
                     this.attackSprite.setPosition(this.hitbox.getX() - 30, this.playerSprite.getY() + 16);
                  } else {
                     this.attackSprite.setPosition(this.hitbox.getX() - 30, this.playerSprite.getY() + 14);
                  }
               }
            } else if (this.meleeWeapon == 3) {
            }
         } else if (this.actionPhase == 3) {
            // With stock left, throws end here and the resting image for the current movement mode
            // returns.
            if (this.stars > 0 || this.grenades > 0) {
               this.imageChanged = 1;
               switch(this.actionState) {
                  case -1:
                     switch(this.stance) {
                        case 0:
                        case 2:
                           this.playerSprite.setImage(this.game.game.images.getKageDungTho(), 46, 46);
                           this.playerSprite.setFrame(0);
                           this.playerSprite.setFrameSequence(this.idleFrames);
                           break;
                        case 1:
                           this.playerSprite.setImage(this.game.game.images.getKageDu(), 46, 46);
                           this.playerSprite.setFrame(0);
                           this.playerSprite.setFrameSequence(this.idleFrames);
                           break;
                        case 3:
                           this.playerSprite.setImage(this.game.game.images.getKageThang(), 46, 46);
                           this.playerSprite.setFrameSequence(this.wallFrames);
                     }
                     break;
                  case 0:
                  case 1:
                     this.playerSprite.setImage(this.game.game.images.getKageFlyRun(), 46, 46);
                     this.playerSprite.setFrameSequence(this.airFrames);
                     this.playerSprite.setFrame(2);
                     break;
                  case 4:
                     this.playerSprite.setImage(this.game.game.images.getKengoiChem(), 46, 46);
                     this.playerSprite.setFrame(0);
                     this.playerSprite.setFrameSequence(this.hurtFrames);
               }

               this.actionActive = false;
            } else if (this.meleeWeapon == 0 && this.facing == 1) {
            }
         } else if (this.actionPhase == 4) {
            // Phase 4 hides the slash for every weapon. meleeWeapon 0 or 4 ends the attack here,
            // while meleeWeapon 3 only advances a frame.
            this.attackSprite.setVisible(false);
            if (this.meleeWeapon == 3) {
               this.playerSprite.nextFrame();
            } else if (this.meleeWeapon == 0 || this.meleeWeapon == 4) {
               this.imageChanged = 1;
               switch(this.actionState) {
                  case -1:
                     switch(this.stance) {
                        case 0:
                        case 2:
                           this.playerSprite.setImage(this.game.game.images.getKageDungTho(), 46, 46);
                           this.playerSprite.setFrame(0);
                           this.playerSprite.setFrameSequence(this.idleFrames);
                           break;
                        case 1:
                           this.playerSprite.setImage(this.game.game.images.getKageDu(), 46, 46);
                           this.playerSprite.setFrame(0);
                           this.playerSprite.setFrameSequence(this.idleFrames);
                           break;
                        case 3:
                           this.playerSprite.setImage(this.game.game.images.getKageThang(), 46, 46);
                           this.playerSprite.setFrameSequence(this.wallFrames);
                     }
                     break;
                  case 0:
                  case 1:
                     this.playerSprite.setImage(this.game.game.images.getKageFlyRun(), 46, 46);
                     this.playerSprite.setFrameSequence(this.airFrames);
                     this.playerSprite.setFrame(2);
                     break;
                  case 4:
                     this.playerSprite.setImage(this.game.game.images.getKengoiChem(), 46, 46);
                     this.playerSprite.setFrame(0);
                     this.playerSprite.setFrameSequence(this.hurtFrames);
               }

               this.actionActive = false;
            }
         } else if (this.actionPhase == 7 && this.meleeWeapon == 3) {
            this.imageChanged = 1;
            switch(this.actionState) {
               case -1:
                  switch(this.stance) {
                     case 0:
                     case 2:
                        this.playerSprite.setImage(this.game.game.images.getKageDungTho(), 46, 46);
                        this.playerSprite.setFrame(0);
                        this.playerSprite.setFrameSequence(this.idleFrames);
                        break;
                     case 1:
                        this.playerSprite.setImage(this.game.game.images.getKageDu(), 46, 46);
                        this.playerSprite.setFrame(0);
                        this.playerSprite.setFrameSequence(this.idleFrames);
                        break;
                     case 3:
                        this.playerSprite.setImage(this.game.game.images.getKageThang(), 46, 46);
                        this.playerSprite.setFrameSequence(this.wallFrames);
                  }
                  break;
               case 0:
               case 1:
                  this.playerSprite.setImage(this.game.game.images.getKageFlyRun(), 46, 46);
                  this.playerSprite.setFrameSequence(this.airFrames);
                  this.playerSprite.setFrame(2);
                  break;
               case 4:
                  this.playerSprite.setImage(this.game.game.images.getKengoiChem(), 46, 46);
                  this.playerSprite.setFrame(0);
                  this.playerSprite.setFrameSequence(this.hurtFrames);
            }

            this.actionActive = false;
         }

         // Advances even on the call that ends the attack, so the cooldown starts one past the
         // final phase.
         ++this.actionPhase;
      } else {
         // After the attack ends, actionPhase keeps counting as a cooldown. It resets to 0 at 3
         // with stars left, 10 with grenades, 8 for the sword and 15 for meleeWeapon 3. The sword is
         // active on phases 0 to 4, then counts 5 to 8, so a new swing can start 8 calls after the
         // last one.
         if (this.actionPhase != 0) {
            ++this.actionPhase;
            if (this.stars > 0) {
               if (this.actionPhase >= 3) {
                  this.actionPhase = 0;
                  return;
               }
            } else if (this.grenades > 0) {
               if (this.actionPhase >= 10) {
                  this.actionPhase = 0;
                  return;
               }
            } else if (this.meleeWeapon == 0) {
               if (this.actionPhase >= 8) {
                  this.actionPhase = 0;
                  return;
               }
            } else if (this.meleeWeapon == 3 && this.actionPhase >= 15) {
               this.actionPhase = 0;
               return;
            }
         }

      }
   }

   /**
    * Moves every projectile one call, applies its hits and removes it when done. A removal takes
    * the same index out of all three lists and from game.layers, then decrements i so the next
    * entry is not skipped.
    */
   private void updateProjectiles() {
      // type code: tens digit is the projectile kind, units digit its direction
      for(int i = 0; i < this.projectiles.size(); ++i) {
         Sprite sprite = (Sprite)this.projectiles.elementAt(i);
         int typeCode = Integer.parseInt(String.valueOf((Integer)this.projectileTypes.elementAt(i)));
         int direction = typeCode % 10;
         int kind = typeCode / 10;
         // data is unboxed once per call; branches that change it write the new value back with
         // setElementAt.
         int data = Integer.parseInt(String.valueOf((Integer)this.projectileData.elementAt(i)));
         switch(kind) {
            // Kind 0, a straight star: 8 px a call to the right for direction 6 and to the left
            // otherwise, with a new frame on even animTick values.
            case 0:
               if (this.animTick % 2.0D == 0.0D) {
                  sprite.nextFrame();
               }

               if (direction == 6) {
                  sprite.move(8, 0);
               } else {
                  sprite.move(-8, 0);
               }

               // Only x is compared with the view, so a star above or below the view stays alive
               // while its x is on screen.
               if (sprite.getX() >= this.game.cameraX && sprite.getX() <= this.game.cameraX + this.game.screenWidth) {
                  break;
               }

               this.projectiles.removeElementAt(i);
               this.projectileTypes.removeElementAt(i);
               this.projectileData.removeElementAt(i);
               this.game.layers.remove(sprite);
               --i;
               break;
            // Kind 1, a looping star, where data counts calls. For the first 5 calls it flies
            // straight, then it circles with a slowly growing radius until it hits an enemy, which
            // turns it into a straight diagonal in direction 2, 4, 6 or 8.
            case 1:
               if (this.animTick % 2.0D == 0.0D) {
                  sprite.nextFrame();
               }

               ++data;
               // The new count is stored before any movement, so every test below sees this call's
               // value.
               this.projectileData.setElementAt(Integer.valueOf("" + data), i);
               switch(direction) {
                  case 1: {
                     // Straight part: a hit while still in direction 1 deflects it to direction 8
                     // one time in four and to 6 otherwise, and the enemy is damaged by the usual
                     // rule.
                     if (data < 6) {
                        sprite.move(-8, 0);
                        for(int j = 0; j < this.game.enemies.spawnedSprites.size(); ++j) {
                           Sprite enemySprite = (Sprite)this.game.enemies.spawnedSprites.elementAt(j);
                           int enemyIndex = Integer.parseInt(String.valueOf((Integer)this.game.enemies.spawnedIds.elementAt(j)));
                           if (sprite.collidesWith(enemySprite, true)) {
                              if (direction == 1) {
                                 if (this.game.random.nextInt(4) == 0) {
                                    direction = 8;
                                 } else {
                                    direction = 6;
                                 }

                                 this.projectileTypes.setElementAt(Integer.valueOf("" + (kind * 10 + direction)), i);
                              }

                              if (this.game.enemies.health[enemyIndex] < 1500 && this.game.enemies.health[enemyIndex] > 0 && this.game.enemies.hurtTimers[enemyIndex] <= 0) {
                                 this.game.enemies.hurtTimers[enemyIndex] = 6;
                                 --this.game.enemies.health[enemyIndex];
                              }
                           }
                        }
                        break;
                     }

                     // Call 6 only sets data: 6 for the left-going directions 1 and 7, 18 for the
                     // right-going 3 and 9. This picks where on the circle the star starts.
                     if (data == 6) {
                        this.projectileData.setElementAt(Integer.valueOf("" + 6), i);
                        break;
                     }

                     // Circle step: data % 24 / 2 gives 12 angle steps of 30 degrees, each held
                     // for two calls, and the radius is (data + 12) / 8 + 8. Example: data 7 gives
                     // step 3 (90 degrees) and radius 19 / 8 + 8 = 10, so dx 10, dy 0 and the star
                     // moves 10 px left, continuing its straight path.
                     int dx = (int)(((data + 12) / 8 + 8) * Math.sin(data % 24 / 2 * Math.PI / 6.0D));
                     int dy = (int)(((data + 12) / 8 + 8) * Math.cos(data % 24 / 2 * Math.PI / 6.0D));
                     sprite.move(-dx, dy);
                     for(int j = 0; j < this.game.enemies.spawnedSprites.size(); ++j) {
                        Sprite enemySprite = (Sprite)this.game.enemies.spawnedSprites.elementAt(j);
                        int enemyIndex = Integer.parseInt(String.valueOf((Integer)this.game.enemies.spawnedIds.elementAt(j)));
                        if (sprite.collidesWith(enemySprite, true)) {
                           // A hit while circling deflects the star into the diagonal matching the
                           // signs of dx and dy.
                           if (direction == 1) {
                              if (dy > 0) {
                                 if (dx > 0) {
                                    direction = 8;
                                 } else {
                                    direction = 4;
                                 }
                              } else if (dx > 0) {
                                 direction = 6;
                              } else {
                                 direction = 2;
                              }

                              this.projectileTypes.setElementAt(Integer.valueOf("" + (kind * 10 + direction)), i);
                           }

                           if (this.game.enemies.health[enemyIndex] < 1500 && this.game.enemies.health[enemyIndex] > 0 && this.game.enemies.hurtTimers[enemyIndex] <= 0) {
                              this.game.enemies.hurtTimers[enemyIndex] = 6;
                              --this.game.enemies.health[enemyIndex];
                           }
                        }
                     }
                     break;
                  }
                  // Deflected stars move 5 px sideways and 7 px vertically each call and no longer
                  // damage anyone.
                  case 2:
                     sprite.move(-5, -7);
                     break;
                  case 3: {
                     if (data < 6) {
                        sprite.move(8, 0);
                        for(int j = 0; j < this.game.enemies.spawnedSprites.size(); ++j) {
                           Sprite enemySprite = (Sprite)this.game.enemies.spawnedSprites.elementAt(j);
                           int enemyIndex = Integer.parseInt(String.valueOf((Integer)this.game.enemies.spawnedIds.elementAt(j)));
                           if (sprite.collidesWith(enemySprite, true)) {
                              if (direction == 3) {
                                 if (this.game.random.nextInt(4) == 0) {
                                    direction = 4;
                                 } else {
                                    direction = 2;
                                 }

                                 this.projectileTypes.setElementAt(Integer.valueOf("" + (kind * 10 + direction)), i);
                              }

                              if (this.game.enemies.health[enemyIndex] < 1500 && this.game.enemies.health[enemyIndex] > 0 && this.game.enemies.hurtTimers[enemyIndex] <= 0) {
                                 this.game.enemies.hurtTimers[enemyIndex] = 6;
                                 --this.game.enemies.health[enemyIndex];
                              }
                           }
                        }
                        break;
                     }

                     // Right-going loops start from 18: the next call has data 19, step 9 (270
                     // degrees) and radius 31 / 8 + 8 = 11, so dx is -11 and the star moves 11 px
                     // right.
                     if (data == 6) {
                        this.projectileData.setElementAt(Integer.valueOf("" + 18), i);
                        break;
                     }

                     int dx = (int)(((data + 12) / 8 + 8) * Math.sin(data % 24 / 2 * Math.PI / 6.0D));
                     int dy = (int)(((data + 12) / 8 + 8) * Math.cos(data % 24 / 2 * Math.PI / 6.0D));
                     sprite.move(-dx, -dy);
                     for(int j = 0; j < this.game.enemies.spawnedSprites.size(); ++j) {
                        Sprite enemySprite = (Sprite)this.game.enemies.spawnedSprites.elementAt(j);
                        int enemyIndex = Integer.parseInt(String.valueOf((Integer)this.game.enemies.spawnedIds.elementAt(j)));
                        if (sprite.collidesWith(enemySprite, true)) {
                           if (direction == 3) {
                              if (dy > 0) {
                                 if (dx > 0) {
                                    direction = 6;
                                 } else {
                                    direction = 2;
                                 }
                              } else if (dx > 0) {
                                 direction = 8;
                              } else {
                                 direction = 4;
                              }

                              this.projectileTypes.setElementAt(Integer.valueOf("" + (kind * 10 + direction)), i);
                           }

                           if (this.game.enemies.health[enemyIndex] < 1500 && this.game.enemies.health[enemyIndex] > 0 && this.game.enemies.hurtTimers[enemyIndex] <= 0) {
                              this.game.enemies.hurtTimers[enemyIndex] = 6;
                              --this.game.enemies.health[enemyIndex];
                           }
                        }
                     }
                     break;
                  }
                  case 4:
                     sprite.move(-5, 7);
                     break;
                  case 6:
                     sprite.move(5, -7);
                     break;
                  // Direction 7 repeats direction 1 with the vertical sign flipped, so its circle
                  // turns the other way.
                  case 7: {
                     if (data < 6) {
                        sprite.move(-8, 0);
                        for(int j = 0; j < this.game.enemies.spawnedSprites.size(); ++j) {
                           Sprite enemySprite = (Sprite)this.game.enemies.spawnedSprites.elementAt(j);
                           int enemyIndex = Integer.parseInt(String.valueOf((Integer)this.game.enemies.spawnedIds.elementAt(j)));
                           if (sprite.collidesWith(enemySprite, true)) {
                              if (direction == 7) {
                                 if (this.game.random.nextInt(4) == 0) {
                                    direction = 8;
                                 } else {
                                    direction = 6;
                                 }

                                 this.projectileTypes.setElementAt(Integer.valueOf("" + (kind * 10 + direction)), i);
                              }

                              if (this.game.enemies.health[enemyIndex] < 1500 && this.game.enemies.health[enemyIndex] > 0 && this.game.enemies.hurtTimers[enemyIndex] <= 0) {
                                 this.game.enemies.hurtTimers[enemyIndex] = 6;
                                 --this.game.enemies.health[enemyIndex];
                              }
                           }
                        }
                        break;
                     }

                     if (data == 6) {
                        this.projectileData.setElementAt(Integer.valueOf("" + 6), i);
                        break;
                     }

                     int dx = (int)(((data + 12) / 8 + 8) * Math.sin(data % 24 / 2 * Math.PI / 6.0D));
                     int dy = (int)(((data + 12) / 8 + 8) * Math.cos(data % 24 / 2 * Math.PI / 6.0D));
                     sprite.move(-dx, -dy);
                     for(int j = 0; j < this.game.enemies.spawnedSprites.size(); ++j) {
                        Sprite enemySprite = (Sprite)this.game.enemies.spawnedSprites.elementAt(j);
                        int enemyIndex = Integer.parseInt(String.valueOf((Integer)this.game.enemies.spawnedIds.elementAt(j)));
                        if (sprite.collidesWith(enemySprite, true)) {
                           if (direction == 7) {
                              if (dy > 0) {
                                 if (dx > 0) {
                                    direction = 6;
                                 } else {
                                    direction = 2;
                                 }
                              } else if (dx > 0) {
                                 direction = 8;
                              } else {
                                 direction = 4;
                              }

                              this.projectileTypes.setElementAt(Integer.valueOf("" + (kind * 10 + direction)), i);
                           }

                           if (this.game.enemies.health[enemyIndex] < 1500 && this.game.enemies.health[enemyIndex] > 0 && this.game.enemies.hurtTimers[enemyIndex] <= 0) {
                              this.game.enemies.hurtTimers[enemyIndex] = 6;
                              --this.game.enemies.health[enemyIndex];
                           }
                        }
                     }
                     break;
                  }
                  case 8:
                     sprite.move(5, 7);
                     break;
                  // Direction 9 repeats direction 3 with the vertical sign flipped, moving by
                  // (-dx, dy).
                  case 9: {
                     if (data < 6) {
                        sprite.move(8, 0);
                        for(int j = 0; j < this.game.enemies.spawnedSprites.size(); ++j) {
                           Sprite enemySprite = (Sprite)this.game.enemies.spawnedSprites.elementAt(j);
                           int enemyIndex = Integer.parseInt(String.valueOf((Integer)this.game.enemies.spawnedIds.elementAt(j)));
                           if (sprite.collidesWith(enemySprite, true)) {
                              if (direction == 9) {
                                 if (this.game.random.nextInt(4) == 0) {
                                    direction = 4;
                                 } else {
                                    direction = 2;
                                 }

                                 this.projectileTypes.setElementAt(Integer.valueOf("" + (kind * 10 + direction)), i);
                              }

                              if (this.game.enemies.health[enemyIndex] < 1500 && this.game.enemies.health[enemyIndex] > 0 && this.game.enemies.hurtTimers[enemyIndex] <= 0) {
                                 this.game.enemies.hurtTimers[enemyIndex] = 6;
                                 --this.game.enemies.health[enemyIndex];
                              }
                           }
                        }
                        break;
                     }

                     if (data == 6) {
                        this.projectileData.setElementAt(Integer.valueOf("" + 18), i);
                        break;
                     }

                     int dx = (int)(((data + 12) / 8 + 8) * Math.sin(data % 24 / 2 * Math.PI / 6.0D));
                     int dy = (int)(((data + 12) / 8 + 8) * Math.cos(data % 24 / 2 * Math.PI / 6.0D));
                     sprite.move(-dx, dy);
                     for(int j = 0; j < this.game.enemies.spawnedSprites.size(); ++j) {
                        Sprite enemySprite = (Sprite)this.game.enemies.spawnedSprites.elementAt(j);
                        int enemyIndex = Integer.parseInt(String.valueOf((Integer)this.game.enemies.spawnedIds.elementAt(j)));
                        if (sprite.collidesWith(enemySprite, true)) {
                           if (direction == 9) {
                              if (dy > 0) {
                                 if (dx > 0) {
                                    direction = 8;
                                 } else {
                                    direction = 4;
                                 }
                              } else if (dx > 0) {
                                 direction = 6;
                              } else {
                                 direction = 2;
                              }

                              this.projectileTypes.setElementAt(Integer.valueOf("" + (kind * 10 + direction)), i);
                           }

                           if (this.game.enemies.health[enemyIndex] < 1500 && this.game.enemies.health[enemyIndex] > 0 && this.game.enemies.hurtTimers[enemyIndex] <= 0) {
                              this.game.enemies.hurtTimers[enemyIndex] = 6;
                              --this.game.enemies.health[enemyIndex];
                           }
                        }
                     }
                     break;
                  }
                  default:
                     break;
               }

               // Every kind 1 star, deflected or not, is removed once its x leaves the view; its y
               // is not checked.
               if (sprite.getX() >= this.game.cameraX && sprite.getX() <= this.game.cameraX + this.game.screenWidth) {
                  break;
               }

               this.projectiles.removeElementAt(i);
               this.projectileTypes.removeElementAt(i);
               this.projectileData.removeElementAt(i);
               this.game.layers.remove(sprite);
               --i;
               break;
            // Kind 2, the trail: data is an angle in degrees stepped by 30 each call, and the
            // sprite is placed on an ellipse around the current hitbox, so it follows the player.
            case 2:
               if (this.animTick % 2.0D == 0.0D) {
                  sprite.nextFrame();
               }

               switch(direction) {
                  // Direction 1 runs down from 270 on an ellipse 25 px wide and 60 px tall,
                  // centred 20 px left of the hitbox; it shows from 210, its second call.
                  case 1: {
                     data -= 30;
                     if (data == 210) {
                        sprite.setVisible(true);
                     }

                     float angle = (float)(Math.PI * data / 180.0D);
                     sprite.setPosition((int)(25.0D * Math.cos(angle)) + this.hitbox.getX() - 20, (int)(-60.0D * Math.sin(angle)) + this.hitbox.getY() - 15);
                     break;
                  }
                  // Direction 3 runs up from -90 on the same ellipse centred 20 px right of the
                  // hitbox and shows from -30. Example: at 0 degrees it sits at hitbox x + 45 and
                  // 15 px above the hitbox top.
                  case 3: {
                     data += 30;
                     if (data == -30) {
                        sprite.setVisible(true);
                     }

                     float angle = (float)(Math.PI * data / 180.0D);
                     sprite.setPosition((int)(25.0D * Math.cos(angle)) + this.hitbox.getX() + 20, (int)(-60.0D * Math.sin(angle)) + this.hitbox.getY() - 15);
                     break;
                  }
                  // Directions 4 and 6 use an ellipse 60 px wide and 25 px tall at the hitbox top,
                  // for the trail made without up held.
                  case 4: {
                     data -= 30;
                     if (data == 210) {
                        sprite.setVisible(true);
                     }

                     float angle = (float)(Math.PI * data / 180.0D);
                     sprite.setPosition((int)(60.0D * Math.cos(angle)) + this.hitbox.getX() - 15, (int)(-25.0D * Math.sin(angle)) + this.hitbox.getY());
                     break;
                  }
                  case 6: {
                     data += 30;
                     if (data == -30) {
                        sprite.setVisible(true);
                     }

                     float angle = (float)(Math.PI * data / 180.0D);
                     sprite.setPosition((int)(60.0D * Math.cos(angle)) + this.hitbox.getX() + 15, (int)(-25.0D * Math.sin(angle)) + this.hitbox.getY());
                     break;
                  }
                  default:
                     break;
               }

               this.projectileData.setElementAt(Integer.valueOf("" + data), i);
               // The trail ends after one full turn: both start values come back to 270 after 12
               // calls, since 270 and -90 both give 270 here.
               if ((data + 360) % 360 == 270) {
                  this.projectiles.removeElementAt(i);
                  this.projectileTypes.removeElementAt(i);
                  this.projectileData.removeElementAt(i);
                  this.game.layers.remove(sprite);
                  --i;
               }
               break;
            // Kind 3, a grenade: directions 1 and 3 rise to the left and right, 7 and 9 fall to
            // the left and right, and 2 and 6 mark the blast.
            case 3: {
               // data packs age (thousands), vertical speed (tens) and horizontal speed (units)
               int age = data / 1000;
               int vy = data / 10 % 100;
               int vx = data % 10;
               // The packing holds only while vx stays 0 to 9 and vy 0 to 99. Example: 100124
               // unpacks to age 100, vy 12 and vx 4.
               ++age;
               // Blast: the origin is unpacked and the 30x30 sprite is placed 20 px left to 19 px
               // right of it and up to 19 px above it, anew on every call.
               if (direction == 2) {
                  int originX = data / 10000;
                  int originY = data % 10000;
                  // For a negative y the packed value borrowed one from the x part, so originX is
                  // one lower and the y part is 10000 above the real y. Example: x + 5 = 200 and y
                  // -30 pack to 1999970, which gives originX 199 and originY 9970 - 10000 = -30.
                  sprite.setPosition(originX + this.game.random.nextInt(40) - 20, originY - 10000 - this.game.random.nextInt(20));
               } else if (direction == 6) {
                  int originX = data / 10000;
                  int originY = data % 10000;
                  sprite.setPosition(originX + this.game.random.nextInt(40) - 20, originY - this.game.random.nextInt(20));
               }

               switch(direction) {
                  // Rising left: move left by vx; on hitting terrain, back out to the right, turn
                  // to direction 3 and halve vx.
                  case 1:
                     sprite.move(-vx, 0);
                     if (this.hitsWall(sprite) || this.hitsGround(sprite)) {
                        while(this.hitsWall(sprite) || this.hitsGround(sprite)) {
                           sprite.move(1, 0);
                        }

                        direction = 3;
                        vx /= 2;
                     }

                     // vy is lowered by 1 and then used as this call's rise; once it is 0 the
                     // grenade turns to falling, 1 to 7 and 3 to 9.
                     if (vy == 0) {
                        if (direction == 1) {
                           direction = 7;
                        } else if (direction == 3) {
                           direction = 9;
                        }
                     } else {
                        --vy;
                        sprite.move(0, -vy);
                     }

                     // Hitting a ceiling: back down out of it, set vy to (vy + 1) / 2, halve vx,
                     // and turn to falling.
                     if (!this.hitsWall(sprite) && !this.hitsGround(sprite)) {
                        break;
                     }

                     while(this.hitsWall(sprite) || this.hitsGround(sprite)) {
                        sprite.move(0, 1);
                     }

                     ++vy;
                     vy /= 2;
                     vx /= 2;
                     if (direction == 1) {
                        direction = 7;
                     } else if (direction == 3) {
                        direction = 9;
                     }
                     break;
                  case 2:
                  case 6:
                     if (this.animTick % 3.0D == 0.0D) {
                        sprite.nextFrame();
                     }

                     // The blast takes 10 health from each touching enemy whose health is above 0
                     // and whose hurtTimers is not positive; unlike the other hits there is no
                     // 1500 limit.
                     for(int j = 0; j < this.game.enemies.spawnedSprites.size(); ++j) {
                        Sprite enemySprite = (Sprite)this.game.enemies.spawnedSprites.elementAt(j);
                        int enemyIndex = Integer.parseInt(String.valueOf((Integer)this.game.enemies.spawnedIds.elementAt(j)));
                        if (sprite.collidesWith(enemySprite, true) && this.game.enemies.health[enemyIndex] > 0 && this.game.enemies.hurtTimers[enemyIndex] <= 0) {
                           this.game.enemies.hurtTimers[enemyIndex] = 6;
                           this.game.enemies.health[enemyIndex] -= 10;
                        }
                     }

                     // It also hurts the player once if hitTimer is 0, starting knockback at 1 and
                     // taking 5 health.
                     if (this.hitTimer == 0 && sprite.collidesWith(this.hitbox, true)) {
                        this.hitTimer = 1;
                        this.health -= 5;
                     }

                     // Removed when the blast reaches frame 4, with frames advancing on every
                     // third animTick value.
                     if (sprite.getFrame() == 4) {
                        this.projectiles.removeElementAt(i);
                        this.projectileTypes.removeElementAt(i);
                        this.projectileData.removeElementAt(i);
                        this.game.layers.remove(sprite);
                        --i;
                     }
                     break;
                  // Rising right mirrors direction 1: a wall sends it back left as direction 1
                  // with half the vx.
                  case 3:
                     sprite.move(vx, 0);
                     if (this.hitsWall(sprite) || this.hitsGround(sprite)) {
                        while(this.hitsWall(sprite) || this.hitsGround(sprite)) {
                           sprite.move(-1, 0);
                        }

                        direction = 1;
                        vx /= 2;
                     }

                     if (vy == 0) {
                        if (direction == 1) {
                           direction = 7;
                        } else if (direction == 3) {
                           direction = 9;
                        }
                     } else {
                        --vy;
                        sprite.move(0, -vy);
                     }

                     if (!this.hitsWall(sprite) && !this.hitsGround(sprite)) {
                        break;
                     }

                     while(this.hitsWall(sprite) || this.hitsGround(sprite)) {
                        sprite.move(0, 1);
                     }

                     ++vy;
                     vy /= 2;
                     vx /= 2;
                     if (direction == 1) {
                        direction = 7;
                     } else if (direction == 3) {
                        direction = 9;
                     }
                     break;
                  // Falling: vy grows by 1 and is this call's drop. On landing the grenade backs
                  // out upward and bounces with vy (vy + 1) / 2 and vx halved. Example: vy 7
                  // becomes 8 for the drop, then 9 / 2 = 4, so the next rise is 3 px.
                  case 7:
                     ++vy;
                     sprite.move(-vx, 0);
                     if (this.hitsWall(sprite) || this.hitsGround(sprite)) {
                        while(this.hitsWall(sprite) || this.hitsGround(sprite)) {
                           sprite.move(1, 0);
                        }

                        direction = 9;
                        vx /= 2;
                     }

                     sprite.move(0, vy);
                     if (!this.hitsWall(sprite) && !this.hitsGround(sprite)) {
                        break;
                     }

                     while(this.hitsWall(sprite) || this.hitsGround(sprite)) {
                        sprite.move(0, -1);
                     }

                     ++vy;
                     vy /= 2;
                     vx /= 2;
                     if (direction == 7) {
                        direction = 1;
                     } else if (direction == 9) {
                        direction = 3;
                     }
                     break;
                  // Falling right mirrors direction 7 and turns into direction 3 when it lands.
                  case 9:
                     ++vy;
                     sprite.move(vx, 0);
                     if (this.hitsWall(sprite) || this.hitsGround(sprite)) {
                        while(this.hitsWall(sprite) || this.hitsGround(sprite)) {
                           sprite.move(-1, 0);
                        }

                        direction = 7;
                        vx /= 2;
                     }

                     sprite.move(0, vy);
                     if (!this.hitsWall(sprite) && !this.hitsGround(sprite)) {
                        break;
                     }

                     while(this.hitsWall(sprite) || this.hitsGround(sprite)) {
                        sprite.move(0, -1);
                     }

                     ++vy;
                     vy /= 2;
                     vx /= 2;
                     if (direction == 7) {
                        direction = 1;
                     } else if (direction == 9) {
                        direction = 3;
                     }
                     break;
                  default:
                     break;
               }

               // Moving grenades store the new age, speeds and direction; a blast keeps its packed
               // origin untouched.
               if (direction != 2 && direction != 6) {
                  int newType = kind * 10 + direction;
                  this.projectileData.setElementAt(Integer.valueOf("" + (age * 1000 + vy * 10 + vx)), i);
                  this.projectileTypes.setElementAt(Integer.valueOf("" + newType), i);
                  // Explodes on the call its age reaches 150, that is 50 calls after a throw
                  // starting at age 100.
                  if (age >= 150) {
                     // the grenade explodes where it lies
                     sprite.setImage(this.game.game.images.getMinNo(), 30, 30);
                     int blastDirection;
                     // The sign of y is kept in the direction digit: 6 when y is 0 or above, 2
                     // otherwise. The blast branch needs this digit to undo the borrow in the
                     // packed origin.
                     if (sprite.getY() >= 0) {
                        blastDirection = 6;
                     } else {
                        blastDirection = 2;
                     }

                     this.projectileTypes.setElementAt(Integer.valueOf("" + (kind * 10 + blastDirection)), i);
                     // Packs x + 5 above the fourth decimal digit and y below it; y must stay
                     // within 9999 of 0 either way for the unpack above to work.
                     int packed = (sprite.getX() + 5) * 10000 + sprite.getY();
                     this.projectileData.setElementAt(Integer.valueOf("" + packed), i);
                  }
               }
               break;
            }
            case 4:
               // Sword waves get an extra 5 px on their first tick and move 15 px on every tick. A
               // wave is removed once data reaches swordLevel + 1. With swordLevel 2 it lives three ticks and
               // covers 20 + 15 + 15 = 50 px.
               if (data == 0) {
                  if (direction == 4) {
                     sprite.move(-5, 0);
                  } else {
                     sprite.move(5, 0);
                  }
               }

               ++data;
               this.projectileData.setElementAt(Integer.valueOf("" + data), i);
               if (data > 0) {
                  // Shown from its first call, since data is at least 1 after the increment.
                  sprite.setVisible(true);
                  switch(direction) {
                     case 4:
                        sprite.move(-15, 0);
                        break;
                     case 6:
                        sprite.move(15, 0);
                        break;
                     default:
                        break;
                  }
               }

               if (data >= this.swordLevel + 1) {
                  this.projectiles.removeElementAt(i);
                  this.projectileTypes.removeElementAt(i);
                  this.projectileData.removeElementAt(i);
                  this.game.layers.remove(sprite);
                  --i;
               }
               break;
            default:
               break;
         }

         // Kinds 1 and 3 handle their own hits above. For the other kinds, an enemy loses one
         // health only while its health is 1 to 1499 and its hurtTimers is not above 0. Each hit
         // sets hurtTimers to 6, and no further hit lands while it stays above 0.
         if (kind != 3 && kind != 1) {
            for(int j = 0; j < this.game.enemies.spawnedSprites.size(); ++j) {
               Sprite enemySprite = (Sprite)this.game.enemies.spawnedSprites.elementAt(j);
               int enemyIndex = Integer.parseInt(String.valueOf((Integer)this.game.enemies.spawnedIds.elementAt(j)));
               if (sprite.collidesWith(enemySprite, true) && this.game.enemies.health[enemyIndex] < 1500 && this.game.enemies.health[enemyIndex] > 0 && this.game.enemies.hurtTimers[enemyIndex] <= 0) {
                  this.game.enemies.hurtTimers[enemyIndex] = 6;
                  --this.game.enemies.health[enemyIndex];
               }
            }
         }
      }
   }

   /**
    * Pixel-level test against every layer in foreLayers; an empty list gives false.
    */
   public final boolean hitsGround(Sprite sprite) {
      for(int i = 0; i < this.game.levelMap.foreLayers.size(); ++i) {
         if (sprite.collidesWith((TiledLayer)this.game.levelMap.foreLayers.elementAt(i), true)) {
            return true;
         }
      }

      return false;
   }

   /**
    * Pixel-level test against mainLayer, then each layer in decorLayers.
    */
   public final boolean hitsWall(Sprite sprite) {
      if (sprite.collidesWith(this.game.levelMap.mainLayer, true)) {
         return true;
      } else {
         for(int i = 0; i < this.game.levelMap.decorLayers.size(); ++i) {
            if (sprite.collidesWith((TiledLayer)this.game.levelMap.decorLayers.elementAt(i), true)) {
               return true;
            }
         }

         return false;
      }
   }

   /**
    * Leaves every field at its Java default: game, the lists and the frame arrays are null and the
    * counters 0, so methods that touch game or the lists need the other constructor.
    */
   public PlayerController() {
   }

   /**
    * Multiplies base in once for each whole number i below exponent, so a fractional exponent
    * rounds up and a negative one returns 1. Example: power(2, 2.5) runs i = 0, 1, 2 and returns
    * 8.
    */
   public static float power(float base, float exponent) {
      float result = 1.0F;
      if (exponent == 0.0F) {
         return 1.0F;
      } else {
         for(int i = 0; i < exponent; ++i) {
            result *= base;
         }

         return result;
      }
   }

   /**
    * Product of 1 through n in float; n of 0 or less returns 1, and from n = 35 the result
    * overflows to Infinity.
    */
   public static float factorial(int n) {
      float result = 1.0F;
      if (n == 0) {
         return 1.0F;
      } else {
         for(int i = 1; i <= n; ++i) {
            result *= (float)i;
         }

         return result;
      }
   }
}
