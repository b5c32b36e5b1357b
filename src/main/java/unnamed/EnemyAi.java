/*
 * Runs every map object once it comes near the view. checkTriggers watches the camera and calls
 * spawnObject for rows inside a 45-pixel band just outside the screen. spawnObject builds and
 * records the sprite, and updateEnemy runs one tick of the state machine picked by the row's type.
 * Per-object state lives in arrays indexed by map row, shots in three parallel Vectors driven by
 * updateSprites, and longer-lived effect sprites in two parallel Vectors driven by updateEffects.
 * Each time this code takes one health from the player it first checks that the player's hitTimer
 * is 0 and then sets it to 1.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;

public final class EnemyAi {
    /**
     * Used as the 48-pixel shift that keeps the updateShooter and updateJumper sprites in place
     * when their facing flips. The other handlers write their own widths as literals.
     */
    final public static int TILE_SIZE = 48;
    /**
     * The owning screen. Every handler reaches the player, the camera, the random source, the
     * image store, the level map and the layer list through it, so the class cannot run without
     * it.
     */
    public GameScreen game;
    /**
     * Shared with the map loader's map data, not copied. Columns read here: 1 is the object
     * type, 3 the starting health, 5 the x and 6 the y position.
     */
    public int[][] stats;
    /**
     * Parallel to spawnedIds: entry k here is the sprite for the object index stored at entry k of
     * spawnedIds. Both are appended together at the end of spawnObject.
     */
    public Vector spawnedSprites = new Vector();
    /**
     * Holds each spawned object's map row as an Integer, in step with spawnedSprites, so a sprite
     * can be traced back to its row in stats and in the per-object arrays.
     */
    public Vector spawnedIds = new Vector();
    /**
     * Live enemy shots. Entry k pairs with entry k of shotCodes and bulletSpeeds, and every
     * removal in updateSprites deletes the same index from all three lists.
     */
    public Vector sprites = new Vector();
    /**
     * Motion code per shot. updateSprites uses code / 10 to pick its case and code % 10 as a
     * direction, which in most cases follows a numeric keypad: 1 up-left, 2 up, 3 up-right, 4
     * left, 6 right, 7 down-left, 8 down, 9 down-right.
     */
    public Vector shotCodes = new Vector();
    /**
     * Per-shot Integer whose meaning depends on the motion case. It can be a tick counter for
     * shots with a fixed lifetime, a vertical speed for lobbed shots, a horizontal speed for aimed
     * fireballs, or a toggle for shots that alternate two steps.
     */
    public Vector bulletSpeeds = new Vector();
    /**
     * Parallel to hazardCodes, one Integer per hazard sprite.
     */
    public Vector hazards = new Vector();
    /**
     * Each value is effect type * 100 + counter, and updateEffects unpacks it that way. For
     * example 305 is type 3 starting at counter 5. The foot code 10000 gives type 100, which no
     * case in updateEffects handles.
     */
    public Vector hazardCodes = new Vector();
    /**
     * Made by initialize with 64x64 frames, inserted at layer index 1 and hidden. Nothing in this
     * class shows or moves it afterwards.
     */
    public Sprite explosionSprite;
    /**
     * Seeded from stats column 3. Several handlers add or remove 2000 around attack phases, and
     * others write 2000 or -20 as markers, so these values are not always plain hit points.
     */
    public int[] health;
    /**
     * Set by spawnObject so checkTriggers never spawns the same row twice. Only initialize clears
     * it again.
     */
    public boolean[] activeFlags;
    /**
     * State number of each row's state machine. spawnObject resets it to 0 before a few types (8
     * and 9) set their own starting state.
     */
    public int[] states;
    /**
     * Facing: -1 means left and 1 means right. The tank boss also uses 0 for standing still, and
     * several handlers multiply step sizes by this value.
     */
    public int[] directions;
    /**
     * Holds vertical speed for jumping types, but some handlers reuse it: as an aim flag (the
     * gunner), as a health snapshot (the worm boss), or as a walk/jump switch (the final boss).
     */
    private int[] velocities;
    /**
     * Per-row tick counter. Some handlers store other values here instead: a target x coordinate
     * for the final boss and the transforming boss, or a remaining step count for the shuriken
     * boss.
     */
    private int[] timers;
    /**
     * Zeroed on every spawn. In this class it is only read: updateItem waits for 1, and
     * updateTransformingBoss for 5.
     */
    public int[] hurtTimers;
    /**
     * While nonzero, most handlers skip their nextFrame calls, which freezes the animation but not
     * the movement. A few handlers advance frames without checking it.
     */
    public int animationPaused = 0;
    /**
     * Chain of control points for the worm boss body. updateWormBoss moves its points each tick
     * and places the head sprite on point 3.
     */
    private SnakeChain tailChain = new SnakeChain(this);

    /**
     * Loads the map table before initialize, because initialize sizes every per-object array from
     * stats.length and reads starting health from it.
     */
    public EnemyAi(GameScreen screen) {
        game = screen;
        loadObjectData();
        initialize();
    }

    public final void loadObjectData() {
        // Keeps a reference rather than a copy. Writes made here, such as the tank boss changing
        // column 4, therefore land in the loader's table too.
        stats = game.mapLoader.mapData;
    }

    public final void initialize() {
        // Empties all tracking lists so a fresh start has no shots, effects or spawned sprites on
        // record.
        sprites.removeAllElements();
        shotCodes.removeAllElements();
        bulletSpeeds.removeAllElements();
        spawnedSprites.removeAllElements();
        spawnedIds.removeAllElements();
        hazards.removeAllElements();
        hazardCodes.removeAllElements();
        // The explosion frames are 64x64; it is inserted at layer index 1, in front of the index 2
        // and 3 slots where shots and enemies usually go.
        explosionSprite = new Sprite(game.game.images.getNo(), 64, 64);
        game.layers.insert(explosionSprite, 1);
        explosionSprite.setVisible(false);
        // Every per-object array has stats.length entries, so one map row index addresses the same
        // object in each of them.
        health = new int[stats.length];
        activeFlags = new boolean[stats.length];
        states = new int[stats.length];
        directions = new int[stats.length];
        timers = new int[stats.length];
        hurtTimers = new int[stats.length];
        velocities = new int[stats.length];
        for (int i = 0; i < health.length; i++) {
            health[i] = stats[i][3];
            activeFlags[i] = false;
            states[i] = 0;
            // Every row starts facing right; spawnObject then sets -1 for most types.
            directions[i] = 1;
            velocities[i] = 0;
            timers[i] = 0;
            hurtTimers[i] = 0;
        }
    }

    // Spawns objects that lie within 45 pixels just outside the visible area.
    public final void checkTriggers() {
        // Scans every row on each call. Type 15 rows are skipped here because updateShooter spawns
        // them itself, passing its own sprite as the reference.
        int i = 0;
        while (i < stats.length) {
            if (stats[i][1] != 15) {
                // The left and right bands apply only while the row's y lies within 45 pixels of
                // the visible rows. Example: cameraX 100 and screenWidth 240 give a left band of x
                // 55 to 100 and a right band of x 340 to 385.
                if (stats[i][6] > game.cameraY - 45 && stats[i][6] < game.cameraY + game.screenHeight + 45) {
                    // The activeFlags test stops a row from spawning twice. A row sitting well
                    // inside the view matches no band, so it spawns only if the camera later
                    // brings it into one.
                    if (stats[i][5] >= game.cameraX - 45 && !activeFlags[i] && stats[i][5] <= game.cameraX) {
                        spawnObject(i, stats[i][1], null);
                    } else if (stats[i][5] <= game.cameraX + game.screenWidth + 45 && !activeFlags[i] && stats[i][5] >= game.cameraX + game.screenWidth) {
                        spawnObject(i, stats[i][1], null);
                    }
                }
                // The same test turned ninety degrees: top and bottom bands, used while x lies
                // within 45 pixels of the visible columns. A row in a corner can match both
                // blocks, but by the second block activeFlags is already set.
                if (stats[i][5] > game.cameraX - 45 && stats[i][5] < game.cameraX + game.screenWidth + 45) {
                    if (stats[i][6] >= game.cameraY - 45 && !activeFlags[i] && stats[i][6] <= game.cameraY) {
                        spawnObject(i, stats[i][1], null);
                    } else if (stats[i][6] <= game.cameraY + game.screenHeight + 45 && !activeFlags[i] && stats[i][6] >= game.cameraY + game.screenHeight) {
                        spawnObject(i, stats[i][1], null);
                    }
                }
            }
            i++;
        }
    }

    /**
     * Builds the sprite for one map row, places it from stats columns 5 and 6, and records it.
     * referenceSprite is read only for type 15, so every other caller may pass null.
     */
    private void spawnObject(int objectIndex, int objectType, Sprite referenceSprite) {
        Sprite spawnedObject = null;
        // Reset first, so that the starting states set below for types 8 and 9 win.
        states[objectIndex] = 0;
        switch (objectType) {
            case 1:
                // Type 1 clears every existing enemy sprite, shot and effect from the layer list
                // and from all tracking lists before its own sprite is created.
                for (int i = spawnedSprites.size() - 1; i >= 0; i--) {
                    Sprite sprite = (Sprite)spawnedSprites.elementAt(i);
                    game.layers.remove(sprite);
                }
                for (int i = sprites.size() - 1; i >= 0; i--) {
                    Sprite sprite = (Sprite)sprites.elementAt(i);
                    game.layers.remove(sprite);
                }
                for (int i = hazards.size() - 1; i >= 0; i--) {
                    Sprite sprite = (Sprite)hazards.elementAt(i);
                    game.layers.remove(sprite);
                }
                spawnedSprites.removeAllElements();
                spawnedIds.removeAllElements();
                sprites.removeAllElements();
                shotCodes.removeAllElements();
                bulletSpeeds.removeAllElements();
                hazards.removeAllElements();
                hazardCodes.removeAllElements();
                // Sets the screen's cutscene and scene fields and shows the player sprite; other
                // code reads these values.
                game.cutscene = 1;
                game.player.playerSprite.setVisible(true);
                game.scene = 3;
                // With 45-pixel frames the sprite sits at the map y unchanged, since the map cell
                // is 45 pixels high.
                spawnedObject = new Sprite(game.game.images.getQuai1(), 45, 45);
                directions[objectIndex] = -1;
                game.layers.insert(spawnedObject, 3);
                spawnedObject.setPosition(stats[objectIndex][5], stats[objectIndex][6]);
                break;
            case 2:
                spawnedObject = new Sprite(game.game.images.getKhi(), 32, 32);
                // The collision box is 22x20 at offset (5,12) inside the 32x32 frame, so contact
                // uses the lower part of the frame.
                spawnedObject.defineCollisionRectangle(5, 12, 22, 20);
                spawnedObject.setTransform(Sprite.TRANS_MIRROR);
                directions[objectIndex] = -1;
                game.layers.insert(spawnedObject, 3);
                // y + 45 - height puts the sprite's bottom edge on the bottom of its 45-pixel
                // cell. For this 32-pixel frame at map y 200, the top lands at 213 and the bottom
                // at 245.
                spawnedObject.setPosition(stats[objectIndex][5], stats[objectIndex][6] + 45 - 32);
                break;
            case 3:
                spawnedObject = new Sprite(game.game.images.getQuai2(), 45, 45);
                spawnedObject.defineCollisionRectangle(15, 10, 15, 35);
                game.layers.insert(spawnedObject, 3);
                spawnedObject.setPosition(stats[objectIndex][5], stats[objectIndex][6]);
                break;
            case 4:
                spawnedObject = new Sprite(game.game.images.getRobotNho(), 32, 32);
                spawnedObject.defineCollisionRectangle(2, 12, 28, 20);
                directions[objectIndex] = -1;
                game.layers.insert(spawnedObject, 3);
                spawnedObject.setPosition(stats[objectIndex][5], stats[objectIndex][6] + 45 - 32);
                break;
            case 5:
                spawnedObject = new Sprite(game.game.images.getQuai2(), 45, 45);
                directions[objectIndex] = -1;
                game.layers.insert(spawnedObject, 3);
                spawnedObject.setPosition(stats[objectIndex][5], stats[objectIndex][6]);
                break;
            case 6:
                spawnedObject = new Sprite(game.game.images.getQuai3(), 45, 45);
                directions[objectIndex] = -1;
                game.layers.insert(spawnedObject, 3);
                spawnedObject.setPosition(stats[objectIndex][5], stats[objectIndex][6]);
                break;
            case 7:
                spawnedObject = new Sprite(game.game.images.getRobotTenLua(), 34, 34);
                // Inserted deeper into the layer list as more objects spawn: at index 4 plus the
                // number of sprites spawned so far.
                game.layers.insert(spawnedObject, 4 + spawnedSprites.size());
                spawnedObject.setPosition(stats[objectIndex][5], stats[objectIndex][6]);
                break;
            case 8:
                spawnedObject = new Sprite(game.game.images.getIronman(), 50, 60);
                directions[objectIndex] = -1;
                // Starts in state 3, the straight-shot state of updateEnemy type 8. When that shot
                // ends, 2000 is added to health, so the idle bonus is in place before any attack
                // removes it.
                states[objectIndex] = 3;
                game.layers.insert(spawnedObject, 3);
                // A 60-pixel frame lifted so its bottom sits on the cell bottom: map y + 45 - 60.
                spawnedObject.setPosition(stats[objectIndex][5], stats[objectIndex][6] + 45 - 60);
                break;
            case 9:
                spawnedObject = new Sprite(game.game.images.getBoss1_4(), 75, 87);
                directions[objectIndex] = 1;
                spawnedObject.setTransform(Sprite.TRANS_MIRROR);
                // Starts in state 2 of updateShurikenBoss: it waits 40 ticks, dashes, and then
                // drops until it lands.
                states[objectIndex] = 2;
                game.layers.insert(spawnedObject, 3);
                // Uses the map's offsetY instead of the 45-pixel cell, then lifts the sprite 70
                // pixels.
                spawnedObject.setPosition(stats[objectIndex][5], stats[objectIndex][6] + game.levelMap.offsetY);
                spawnedObject.move(0, -70);
                break;
            case 10:
                spawnedObject = new Sprite(game.game.images.getQuai4(), 48, 48);
                directions[objectIndex] = -1;
                // Starts mirrored and on frame 6, the sweep pose that updateWaterLeaper expects
                // before its first turn.
                spawnedObject.setTransform(Sprite.TRANS_MIRROR);
                spawnedObject.setFrame(6);
                game.layers.insert(spawnedObject, 3);
                spawnedObject.setPosition(stats[objectIndex][5], stats[objectIndex][6] + 45 - 48);
                break;
            case 11:
                spawnedObject = new Sprite(game.game.images.getQuai5(), 48, 48);
                directions[objectIndex] = -1;
                game.layers.insert(spawnedObject, 3);
                spawnedObject.setPosition(stats[objectIndex][5], stats[objectIndex][6] + 45 - 48);
                break;
            case 12:
                spawnedObject = new Sprite(game.game.images.getQuai6(), 30, 30);
                // The collision box is 20x30 at x offset 5, so only the middle of the 30-pixel
                // frame counts.
                spawnedObject.defineCollisionRectangle(5, 0, 20, 30);
                game.layers.insert(spawnedObject, 3);
                spawnedObject.setPosition(stats[objectIndex][5], stats[objectIndex][6] + 45 - 30);
                break;
            case 13:
                spawnedObject = new Sprite(game.game.images.getQuai7(), 48, 48);
                directions[objectIndex] = -1;
                // Starts on frame 2, while type 15, which uses the same image, starts on frame 0.
                spawnedObject.setFrame(2);
                game.layers.insert(spawnedObject, 3);
                spawnedObject.setPosition(stats[objectIndex][5], stats[objectIndex][6] + 45 - 48);
                break;
            case 14:
                spawnedObject = new Sprite(game.game.images.getQuai8(), 48, 48);
                directions[objectIndex] = -1;
                game.layers.insert(spawnedObject, 3);
                spawnedObject.setPosition(stats[objectIndex][5], stats[objectIndex][6] + 45 - 48);
                break;
            case 15:
                spawnedObject = new Sprite(game.game.images.getQuai7(), 48, 48);
                spawnedObject.setFrame(0);
                // Type 15 copies the facing of row objectIndex - 1, which is the updateShooter row
                // that spawned it, and mirrors to match. It also takes that sprite's position, so
                // referenceSprite must not be null here.
                directions[objectIndex] = directions[objectIndex - 1];
                if (directions[objectIndex] == 1) {
                    spawnedObject.setTransform(Sprite.TRANS_MIRROR);
                }
                game.layers.insert(spawnedObject, 3);
                spawnedObject.setPosition(referenceSprite.getX(), referenceSprite.getY());
                break;
            case 16:
                spawnedObject = new Sprite(game.game.images.getQuai8(), 48, 48);
                directions[objectIndex] = -1;
                game.layers.insert(spawnedObject, 3);
                spawnedObject.setPosition(stats[objectIndex][5], stats[objectIndex][6] + 45 - 48);
                break;
            case 17:
                // Unlike types 1, 21 and 100, this keeps sprites, shotCodes and bulletSpeeds.
                for (int i = spawnedSprites.size() - 1; i >= 0; i--) {
                    Sprite sprite = (Sprite)spawnedSprites.elementAt(i);
                    game.layers.remove(sprite);
                }
                spawnedSprites.removeAllElements();
                spawnedIds.removeAllElements();
                for (int i = hazards.size() - 1; i >= 0; i--) {
                    Sprite sprite = (Sprite)hazards.elementAt(i);
                    game.layers.remove(sprite);
                }
                hazards.removeAllElements();
                hazardCodes.removeAllElements();
                // Unlike type 1, this sets cutscene to 12 and leaves the player sprite's
                // visibility alone.
                game.cutscene = 12;
                game.scene = 3;
                spawnedObject = new Sprite(game.game.images.getDauGiun(), 36, 36);
                directions[objectIndex] = -1;
                game.layers.insert(spawnedObject, 3);
                spawnedObject.setPosition(stats[objectIndex][5], stats[objectIndex][6] + 45 - 36);
                break;
            case 19:
                spawnedObject = new Sprite(game.game.images.getQuai1(), 45, 45);
                directions[objectIndex] = -1;
                game.layers.insert(spawnedObject, 3);
                spawnedObject.setPosition(stats[objectIndex][5], stats[objectIndex][6]);
                break;
            case 20:
                spawnedObject = new Sprite(game.game.images.getXichXeTang(), 24, 14);
                directions[objectIndex] = -1;
                game.layers.insert(spawnedObject, 3);
                // Only the 14-pixel height is subtracted, so the bottom edge sits on the map y
                // itself rather than on the cell bottom.
                spawnedObject.setPosition(stats[objectIndex][5], stats[objectIndex][6] - 14);
                // Starts screenWidth + 10 pixels to the right of its map x.
                spawnedObject.move(game.screenWidth + 10, 0);
                break;
            case 21:
                for (int i = spawnedSprites.size() - 1; i >= 0; i--) {
                    Sprite sprite = (Sprite)spawnedSprites.elementAt(i);
                    game.layers.remove(sprite);
                }
                for (int i = sprites.size() - 1; i >= 0; i--) {
                    Sprite sprite = (Sprite)sprites.elementAt(i);
                    game.layers.remove(sprite);
                }
                for (int i = hazards.size() - 1; i >= 0; i--) {
                    Sprite sprite = (Sprite)hazards.elementAt(i);
                    game.layers.remove(sprite);
                }
                spawnedSprites.removeAllElements();
                spawnedIds.removeAllElements();
                sprites.removeAllElements();
                shotCodes.removeAllElements();
                bulletSpeeds.removeAllElements();
                hazards.removeAllElements();
                hazardCodes.removeAllElements();
                // Starts hidden; updateReassemblingBoss makes it visible on the first tick of its
                // state 1.
                spawnedObject = new Sprite(game.game.images.getSungTang(), 120, 77);
                directions[objectIndex] = -1;
                spawnedObject.setVisible(false);
                game.layers.insert(spawnedObject, 3);
                // Placed 100 pixels left of its map x, with its 77-pixel frame bottom-aligned to
                // the cell.
                spawnedObject.setPosition(stats[objectIndex][5] - 100, (stats[objectIndex][6] + 45) - 77);
                break;
            case 22:
                spawnedObject = new Sprite(game.game.images.getQuai8(), 48, 48);
                directions[objectIndex] = -1;
                spawnedObject.setFrame(6);
                game.layers.insert(spawnedObject, 3);
                spawnedObject.setPosition(stats[objectIndex][5], stats[objectIndex][6] + 45 - 48);
                break;
            case 23:
                spawnedObject = new Sprite(game.game.images.getSung(), 30, 43);
                game.layers.insert(spawnedObject, 3);
                spawnedObject.setPosition(stats[objectIndex][5], stats[objectIndex][6] + 45 - 43);
                break;
            case 24:
                spawnedObject = new Sprite(game.game.images.getCuaMay(), 48, 55);
                directions[objectIndex] = -1;
                game.layers.insert(spawnedObject, 3);
                spawnedObject.setPosition(stats[objectIndex][5], stats[objectIndex][6] + 45 - 55);
                break;
            case 25:
                spawnedObject = new Sprite(game.game.images.getQuai10(), 48, 55);
                directions[objectIndex] = -1;
                game.layers.insert(spawnedObject, 3);
                spawnedObject.setPosition(stats[objectIndex][5], stats[objectIndex][6] + 45 - 55);
                break;
            case 26:
                spawnedObject = new Sprite(game.game.images.getCucXoayTren(), 25, 25);
                game.layers.insert(spawnedObject, 3);
                spawnedObject.setPosition(stats[objectIndex][5], stats[objectIndex][6]);
                break;
            case 27:
                spawnedObject = new Sprite(game.game.images.getQuaiNhen(), 30, 30);
                spawnedObject.defineCollisionRectangle(1, 1, 28, 28);
                game.layers.insert(spawnedObject, 3);
                spawnedObject.setPosition(stats[objectIndex][5], stats[objectIndex][6] + 45 - 30);
                break;
            case 28:
                spawnedObject = new Sprite(game.game.images.getBoss4_1(), 50, 50);
                directions[objectIndex] = -1;
                game.layers.insert(spawnedObject, 3);
                spawnedObject.setPosition(stats[objectIndex][5], stats[objectIndex][6] + 45 - 50);
                // Appears 320 pixels right of its map position, off to the side of where it was
                // triggered.
                spawnedObject.move(320, 0);
                break;
            case 29:
                spawnedObject = new Sprite(game.game.images.getRobotBanLua(), 42, 28);
                game.layers.insert(spawnedObject, 3);
                spawnedObject.setPosition(stats[objectIndex][5], stats[objectIndex][6] + 45 - 28);
                break;
            case 30:
                spawnedObject = new Sprite(game.game.images.getLaSez(), 60, 25);
                // Appended instead of inserted, so it goes to the end of the layer list, unlike
                // every other type.
                game.layers.append(spawnedObject);
                spawnedObject.setPosition(stats[objectIndex][5], stats[objectIndex][6] + 45 - 25);
                break;
            case 31:
                spawnedObject = new Sprite(game.game.images.getMin(), 18, 18);
                spawnedObject.setFrame(1);
                game.layers.insert(spawnedObject, 3);
                spawnedObject.setPosition(stats[objectIndex][5], stats[objectIndex][6] + 45 - 18);
                break;
            case 32:
                spawnedObject = new Sprite(game.game.images.getCuaMay2(), 48, 50);
                directions[objectIndex] = -1;
                spawnedObject.setFrame(1);
                game.layers.insert(spawnedObject, 3);
                spawnedObject.setPosition(stats[objectIndex][5], stats[objectIndex][6] + 45 - 50);
                break;
            case 33:
                spawnedObject = new Sprite(game.game.images.getRobotBanLua2(), 48, 50);
                directions[objectIndex] = -1;
                // The only type that starts with velocities at 1. updateGunner overwrites it with
                // -1 on its first tick.
                velocities[objectIndex] = 1;
                game.layers.insert(spawnedObject, 3);
                spawnedObject.setPosition(stats[objectIndex][5], stats[objectIndex][6] + 45 - 50);
                break;
            case 34:
                spawnedObject = new Sprite(game.game.images.getQuai9(), 55, 51);
                directions[objectIndex] = -1;
                game.layers.insert(spawnedObject, 3);
                spawnedObject.setPosition(stats[objectIndex][5], stats[objectIndex][6] + 45 - 51);
                break;
            case 35:
                spawnedObject = new Sprite(game.game.images.getRobotCuTTay(), 74, 40);
                directions[objectIndex] = -1;
                // The collision box is only the right half (x 37 to 74) of the 74-pixel frame;
                // updateCrusher widens it briefly while striking.
                spawnedObject.defineCollisionRectangle(37, 0, 37, 40);
                game.layers.insert(spawnedObject, 3);
                spawnedObject.setPosition(stats[objectIndex][5], stats[objectIndex][6] + 45 - 40);
                break;
            case 36:
                spawnedObject = new Sprite(game.game.images.getXuongChem(), 16, 16);
                game.layers.insert(spawnedObject, 3);
                spawnedObject.setPosition(stats[objectIndex][5], stats[objectIndex][6] + 45 - 16);
                break;
            case 50:
            case 51:
            case 52:
            case 53:
            case 54:
            case 55:
                // All six pickup types share one chest image; updateItem picks the frame for each
                // type when the chest opens.
                spawnedObject = new Sprite(game.game.images.getKhoBau(), 40, 53);
                game.layers.insert(spawnedObject, 3);
                spawnedObject.setPosition(stats[objectIndex][5], stats[objectIndex][6] + 45 - 53);
                break;
            case 100:
                for (int i = spawnedSprites.size() - 1; i >= 0; i--) {
                    Sprite sprite = (Sprite)spawnedSprites.elementAt(i);
                    game.layers.remove(sprite);
                }
                for (int i = sprites.size() - 1; i >= 0; i--) {
                    Sprite sprite = (Sprite)sprites.elementAt(i);
                    game.layers.remove(sprite);
                }
                for (int i = hazards.size() - 1; i >= 0; i--) {
                    Sprite sprite = (Sprite)hazards.elementAt(i);
                    game.layers.remove(sprite);
                }
                spawnedSprites.removeAllElements();
                spawnedIds.removeAllElements();
                sprites.removeAllElements();
                shotCodes.removeAllElements();
                bulletSpeeds.removeAllElements();
                hazards.removeAllElements();
                hazardCodes.removeAllElements();
                // The final boss starts hidden; updateBoss shows it on tick 100 of its intro.
                spawnedObject = new Sprite(game.game.images.getBossDungTho(), 70, 70);
                spawnedObject.setVisible(false);
                game.layers.insert(spawnedObject, 3);
                spawnedObject.setPosition(stats[objectIndex][5], stats[objectIndex][6] + 45 - 70);
                // The two walls take hazards indices 0 and 1 because the lists were just cleared.
                // updateBoss relies on this when it adds the foot at index 2.
                Sprite wall1 = new Sprite(game.game.images.getTuongRan());
                Sprite wall2 = new Sprite(game.game.images.getTuongRan());
                hazards.addElement(wall1);
                // Each wall gets a matching hazardCodes entry of 700 to keep the two Vectors
                // parallel.
                hazardCodes.addElement(Integer.valueOf("700"));
                hazards.addElement(wall2);
                hazardCodes.addElement(Integer.valueOf("700"));
                game.layers.insert(wall1, 4);
                game.layers.insert(wall2, 4);
                // The second wall is mirrored, so the pair faces inward around the boss.
                wall2.setTransform(Sprite.TRANS_MIRROR);
                // Scale 1 places the walls 20 pixels further out on each side. The gap runs
                // from x - 165 to x + 120 instead of x - 145 to x + 100. Both walls sit 168 pixels
                // above the sprite's top.
                if (game.scale == 1) {
                    wall1.setPosition(spawnedObject.getX() - 165, spawnedObject.getY() - 168);
                    wall2.setPosition(spawnedObject.getX() + 120, spawnedObject.getY() - 168);
                } else {
                    wall1.setPosition(spawnedObject.getX() - 145, spawnedObject.getY() - 168);
                    wall2.setPosition(spawnedObject.getX() + 100, spawnedObject.getY() - 168);
                }
                break;
        }
        // The index and the sprite are appended together, keeping spawnedIds and spawnedSprites
        // aligned.
        spawnedIds.addElement(Integer.valueOf("" + objectIndex));
        // Marks the row live before its first update. The tick and hurt counters start from 0 for
        // every type; velocities is left unchanged except where a type sets it above.
        activeFlags[objectIndex] = true;
        hurtTimers[objectIndex] = 0;
        timers[objectIndex] = 0;
        spawnedSprites.addElement(spawnedObject);
    }

	// ---------------------------------------------------------------------
	//  core update loop
	// ---------------------------------------------------------------------

	public final void updateEnemy(Sprite enemySprite, int enemyType, int idx) {
		// Runs one tick for the row idx whose sprite is enemySprite, chosen by type. The small
		// types are written inline; types 9 and above mostly call a private handler with the same
		// sprite and index.
		switch (enemyType) {
		case 1: {
			// charger: faces the player, winds up, runs, then dashes
			switch (states[idx]) {
			case 0:
				// Each facing flip is paired with a 45-pixel shift, the frame width, so the body
				// keeps its place when the image mirrors.
				if (enemySprite.getX() < game.player.hitbox.getX()) {
					if (directions[idx] == -1) {
						enemySprite.setTransform(Sprite.TRANS_MIRROR);
						enemySprite.move(45, 0);
						directions[idx] = 1;
					}
				} else {
					if (directions[idx] == 1) {
						enemySprite.setTransform(Sprite.TRANS_NONE);
						enemySprite.move(-45, 0);
						directions[idx] = -1;
					}
				}

				timers[idx]++;

				// After 30 idle ticks it switches to the wind-up animation and enters state 3.
				if (timers[idx] == 30) {
					enemySprite.setFrameSequence(new int[] { 1, 2, 3, 4 });

					// sometimes skip most of the wind-up
					if (game.random.nextInt(4) == 0) {
						// 28 leaves the wind-up two ticks short of its 30-tick limit, so on this
						// path the run starts almost at once.
						timers[idx] = 28;
					} else {
						timers[idx] = 0;
					}

					states[idx] = 3;
				}
				break;

			case 1:
				// dash state

				if (animationPaused == 0) {
					enemySprite.nextFrame();
				}

				if (timers[idx] == 0) {
					// setup the launch
					enemySprite.setFrameSequence(new int[] { 6 });
					// Dash length in ticks is three times the horizontal gap divided by the speed.
					// For example, a gap of 90 at speed 3 gives 90 ticks, which the screen-edge
					// stop usually cuts short. Column 4 must not be 0.
					timers[idx] = ((Math.abs(enemySprite.getX() - game.player.hitbox.getX())) * 3) / stats[idx][4];
					states[idx] = 2;
				} else {
					// Runs at the base speed for the count set when the wind-up ended.
					enemySprite.move(directions[idx] * stats[idx][4], 0);
					timers[idx]--;
				}
				break;

			case 2:
				// faster dash
				if (timers[idx] == 0) {
					enemySprite.setFrameSequence(new int[] { 0 });
					states[idx] = 0;

					// One recovery in three sets the idle timer to 29, so the next wind-up begins
					// after a single tick.
					if (game.random.nextInt(3) == 0) {
						timers[idx] = 29;
					}
				} else {
					// Moves 2 * speed + 1 pixels per tick; at speed 3, facing right, that is 7
					// pixels.
					enemySprite.move(
						(directions[idx] * stats[idx][4]) * 2 + 1, 0);

					// stop at the screen edge
					if (enemySprite.getX() < game.cameraX
						|| enemySprite.getX() > game.cameraX
						+ game.screenWidth - 45) {
						// Reaching either screen edge (the right edge less the 45-pixel frame)
						// ends the dash on this tick.
						timers[idx] = 0;
					} else {
						timers[idx]--;
					}
				}

				if (enemySprite.collidesWith(game.player.hitbox, true)
					&& game.player.hitTimer == 0) {
					game.player.hitTimer = 1;
					game.player.health--;
				}
				break;

			case 3:
				// wind-up
				if (enemySprite.getX() < game.player.hitbox.getX()) {
					if (directions[idx] == -1) {
						enemySprite.setTransform(Sprite.TRANS_MIRROR);
						enemySprite.move(45, 0);
						directions[idx] = 1;
					}
				} else {
					if (directions[idx] == 1) {
						enemySprite.setTransform(Sprite.TRANS_NONE);
						enemySprite.move(-45, 0);
						directions[idx] = -1;
					}
				}

				timers[idx]++;

				if (animationPaused == 0) {
					enemySprite.nextFrame();
				}

				if (timers[idx] == 30) {
					enemySprite.setFrameSequence(new int[] { 7, 8, 9 });
					// Run length is gap / 3 / speed ticks. For example, a gap of 90 at speed 3
					// gives 10 ticks of 3 pixels.
					timers[idx] = (Math.abs(enemySprite.getX() - game.player.hitbox.getX()))
						/ 3 / stats[idx][4];
					states[idx] = 1;
				}

				if (enemySprite.collidesWith(game.player.hitbox, true)
					&& game.player.hitTimer == 0) {
					game.player.hitTimer = 1;
					game.player.health--;
				}
				break;
			}
		}
		break;

		case 2: {
			// patroller/pouncer
			switch (states[idx]) {
			case 0:
				// snap into patrol
				states[idx] = 1;
				break;

			case 1: {
				// edge-bounce patrol + player-follow + pounce

				if (animationPaused == 0) {
					// Cycles frames 0 to 2 while walking; frame 3 is the pounce and frame 4 the
					// dive.
					enemySprite.setFrame((enemySprite.getFrame() + 1) % 3);
				}

				// advance in current heading
				enemySprite.move(stats[idx][4] * directions[idx], 0);

				// bounce at patrol limits
				if (enemySprite.getX() < stats[idx][7]
					|| enemySprite.getX() > stats[idx][8]) {

					// Columns 7 and 8 are the left and right x limits. After turning, one extra
					// step brings the sprite back inside them.
					if (directions[idx] == 1) {
						directions[idx] = -1;
						enemySprite.setTransform(Sprite.TRANS_MIRROR);
						enemySprite.move(32, 0);

					} else {
						directions[idx] = 1;
						enemySprite.setTransform(Sprite.TRANS_NONE);
						enemySprite.move(-32, 0);
					}

					enemySprite.move(stats[idx][4] * directions[idx], 0);
				}

				// turn-to-player override
				if (enemySprite.getX() < game.player.hitbox.getX()) {
					if (directions[idx] == -1) {
						directions[idx] = 1;
						enemySprite.setTransform(Sprite.TRANS_NONE);
						enemySprite.move(-32, 0);
					}

				} else {
					if (directions[idx] == 1) {
						directions[idx] = -1;
						enemySprite.setTransform(Sprite.TRANS_MIRROR);
						enemySprite.move(32, 0);
					}
				}

				// settle onto the ground: up out of a wall, or down
				// onto the surface below
				if (game.player.hitsWall(enemySprite)) {
					while (game.player.hitsWall(enemySprite)) {
						enemySprite.move(0, -1);
					}
				} else {
					enemySprite.move(0, 5);
					if (!game.player.hitsWall(enemySprite)) {
						while (!game.player.hitsWall(enemySprite)) {
							enemySprite.move(0, 1);
						}
						enemySprite.move(0, -1);
					} else {
						enemySprite.move(0, -5);
					}
				}

				// pounce trigger: close horizontally
				if (Math.abs(enemySprite.getX() - game.player.hitbox.getX()) < 50) {
					enemySprite.setFrame(3);
					velocities[idx] = -7;
					states[idx] = 2;
				}

				break;
			}

			case 2: {
				// airborne arc

				velocities[idx]++;

				// keep heading toward the player mid-air
				if (enemySprite.getX() < game.player.hitbox.getX()) {
					if (directions[idx] == -1) {
						directions[idx] = 1;
						enemySprite.setTransform(Sprite.TRANS_NONE);
						enemySprite.move(-32, 0);
					}
				} else {
					if (directions[idx] == 1) {
						directions[idx] = -1;
						enemySprite.setTransform(Sprite.TRANS_MIRROR);
						enemySprite.move(32, 0);
					}
				}

				enemySprite.move(0, velocities[idx]);

				// land and rebound
				if (game.player.hitsWall(enemySprite)) {
					while (game.player.hitsWall(enemySprite)) {
						enemySprite.move(0, -1);
					}

					// A rebound keeps one less than the landing speed. Landing at 6 gives -5, the
					// value that starts the dive.
					velocities[idx] = (-velocities[idx]) + 1;

					if (velocities[idx] == -5) {
						// second rebound: into dive state
						velocities[idx] = -7;
						states[idx] = 3;
						enemySprite.setFrame(4);
					}
				}

				break;
			}

			case 3: {
				// dive-strike

				velocities[idx]++;

				enemySprite.move(stats[idx][4] * directions[idx], 0);

				// undo horizontal motion on obstacle or bounds breach
				if (game.player.hitsWall(enemySprite)
					|| enemySprite.getX() < stats[idx][7]
					|| enemySprite.getX() > stats[idx][8]) {
					// The sideways step is undone on a wall or outside columns 7 and 8, while the
					// vertical move still happens.
					enemySprite.move(-stats[idx][4] * directions[idx], 0);
				}

				enemySprite.move(0, velocities[idx]);

				if (game.player.hitsWall(enemySprite)) {
					while (game.player.hitsWall(enemySprite)) {
						enemySprite.move(0, -1);
					}
					// Landing returns to state 0, which passes to the patrol on the next tick.
					states[idx] = 0;
				}

				if (enemySprite.collidesWith(game.player.hitbox, true)
					&& game.player.hitTimer == 0) {
					game.player.health--;
					game.player.hitTimer = 1;
				}

				break;
			}
			}
		}
		break;

		case 3: {
			// sentry: activate → pursue → attack
			switch (states[idx]) {
			case 0:
				// activate
				enemySprite.setFrameSequence(new int[] { 0, 1, 2, 3, 4, 5, 6, 7 });
				states[idx] = 1;
				break;

			case 1:
				// pursue
				if (animationPaused == 0) {
					enemySprite.nextFrame();
				}

				// A bounding-box overlap with the player's hitbox (pixel-level test off) switches
				// to the attack posture.
				if (enemySprite.collidesWith(game.player.hitbox, false)) {
					// attack trigger
					enemySprite.setFrameSequence(new int[] { 10, 11, 12 });
					states[idx] = 3;
					break;
				}

				// face the player based on
				// position
				if (enemySprite.getX() + 15 < game.player.hitbox.getX()
					&& directions[idx] == -1) {
					// It turns right only when the player is more than 15 pixels past its x, and
					// back left only when the player is more than 5 pixels behind. The gap between
					// the two keeps it from flipping on every tick.
					enemySprite.setTransform(Sprite.TRANS_NONE);
					enemySprite.move(-45, 0);
					directions[idx] = 1;
				}
				if (enemySprite.getX() - 5 > game.player.hitbox.getX()
					&& directions[idx] == 1) {
					enemySprite.setTransform(Sprite.TRANS_MIRROR);
					enemySprite.move(45, 0);
					directions[idx] = -1;
				}

				// rapid pursuit advance
				enemySprite.move((stats[idx][4] * 3) * directions[idx], 0);

				// Moves at three times the speed, then probes. With a wall ahead, a check 15
				// pixels up tells a low step, which it hops, from a tall wall, from which it backs
				// off. With no wall, a check 10 pixels down tells solid floor from a ledge, and at
				// a ledge it jumps. Each probe is undone before the branch ends.
				if (game.player.hitsWall(enemySprite)) {
					// hop attempt
					enemySprite.move(0, -15);
					if (!game.player.hitsWall(enemySprite)) {
						// head room clear; launch
						enemySprite.move(-directions[idx] * stats[idx][4] * 3, 0);
						enemySprite.setFrameSequence(new int[] { 8, 9 });
						// The jump starts at -7 and gains 1 per tick in state 2.
						velocities[idx] = -7;
						states[idx] = 2;
					} else {
						// top blocked — step back
						enemySprite.move((-directions[idx] * stats[idx][4]) * 2, 0);
						if (game.player.hitsWall(enemySprite)) {
							// fully walled — back up slightly more
							enemySprite.move(-directions[idx] * stats[idx][4], 0);
						}
					}
					enemySprite.move(0, 15);

				} else {
					enemySprite.move(0, 10);

					if (game.player.hitsWall(enemySprite)
						|| game.player.hitsGround(enemySprite)) {
						// ground ahead — step back
						enemySprite.move((-directions[idx] * stats[idx][4]) * 2, 0);
					} else {
						// clear edge ahead — launch
						enemySprite.move(-directions[idx] * stats[idx][4] * 3, 0);
						enemySprite.setFrameSequence(new int[] { 8, 9 });
						velocities[idx] = -7;
						states[idx] = 2;
					}
					enemySprite.move(0, -10);
				}

				// patrol boundary clamp
				if (enemySprite.getX() > stats[idx][8]) {
					// undo this push past the bound
					enemySprite.move(-directions[idx] * stats[idx][4], 0);
				}
				break;

			case 2: {
				// airborne

				velocities[idx]++;

				// On the second airborne tick the speed reaches -5 and the frame steps from 8 to
				// 9.
				if (velocities[idx] == -5) {
					enemySprite.nextFrame();
				}

				// mid-air drift
				enemySprite.move(stats[idx][4] * directions[idx], 0);
				if (game.player.hitsWall(enemySprite)) {
					enemySprite.move(-stats[idx][4] * directions[idx], 0);
				}

				enemySprite.move(0, velocities[idx]);

				// Wall contact ends the jump at once; the sprite climbs out pixel by pixel and
				// resumes pursuit.
				if (game.player.hitsWall(enemySprite)) {
					// land
					enemySprite.setFrameSequence(new int[] { 0, 1, 2, 3, 4, 5, 6, 7 });
					while (game.player.hitsWall(enemySprite)) {
						enemySprite.move(0, -1);
					}
					states[idx] = 1;

				} else if (velocities[idx] > 0) {
					// falling — check platform contact
					enemySprite.move(0, -velocities[idx]);
					// Surfaces tested with hitsGround only catch the sprite if it was clear of
					// them before this tick's fall. It can therefore pass up through such a
					// surface and land on it from above.
					if (!game.player.hitsGround(enemySprite)) {
						// was above the platform: land on it if reached
						enemySprite.move(0, velocities[idx]);
						if (game.player.hitsGround(enemySprite)) {
							enemySprite.setFrameSequence(new int[] { 0, 1, 2, 3, 4, 5, 6, 7 });
							while (game.player.hitsGround(enemySprite)) {
								enemySprite.move(0, -1);
							}
							states[idx] = 1;
						}
					} else {
						// already inside the platform — keep falling
						enemySprite.move(0, velocities[idx]);
					}
				}
			}
			break;

			case 3:
				// attack posture

				// keep facing the player
				if (enemySprite.getX() + 15 < game.player.hitbox.getX()
					&& directions[idx] == -1) {
					enemySprite.setTransform(Sprite.TRANS_NONE);
					enemySprite.move(-45, 0);
					directions[idx] = 1;
				} else if (enemySprite.getX() + 15 >= game.player.hitbox.getX()
					&& directions[idx] == 1) {
					enemySprite.setTransform(Sprite.TRANS_MIRROR);
					enemySprite.move(45, 0);
					directions[idx] = -1;
				}

				if (animationPaused == 0) {
					enemySprite.nextFrame();
				}

				// Once the bounding boxes no longer overlap, it returns to pursuit.
				if (!enemySprite.collidesWith(game.player.hitbox, false)) {
					// player gone — return to pursuit
					enemySprite.setFrameSequence(new int[] { 0, 1, 2, 3, 4, 5, 6, 7 });
					states[idx] = 1;
					break;
				}

				// hold and deal contact damage
				if (game.player.hitTimer == 0) {
					game.player.health--;
					game.player.hitTimer = 1;
				}
				break;
			}
		}
		break;

		case 4: {
			// patrol walker + proximity charge
			switch (states[idx]) {
			case 0:
				// State 2 is never entered: the walker goes from patrol (1) to charge (3) and
				// back.
				states[idx] = 1;
				break;

			case 1:
				// patrol

				enemySprite.move(stats[idx][4] * directions[idx], 0);

				// Turns at the limits, which are inclusive here (<= and >=), then takes one step
				// back inward.
				if (enemySprite.getX() <= stats[idx][7]
					|| enemySprite.getX() >= stats[idx][8]) {
					if (directions[idx] == 1) {
						directions[idx] = -1;
						enemySprite.setTransform(Sprite.TRANS_NONE);
						enemySprite.move(-32, 0);
					} else {
						directions[idx] = 1;
						enemySprite.setTransform(Sprite.TRANS_MIRROR);
						enemySprite.move(32, 0);
					}
					enemySprite.move(stats[idx][4] * directions[idx], 0);
				}

				// engage trigger: player within horiz bound and
				// a little above the enemy
				if (game.player.hitbox.getX() >= stats[idx][7]
					&& game.player.hitbox.getX() <= stats[idx][8] + 32
					&& enemySprite.getY() - game.player.hitbox.getY() > 0
					&& enemySprite.getY() - game.player.hitbox.getY() < 61) {
					// Engages when the player's hitbox x is within column 7 to column 8 + 32 and
					// its y is 1 to 60 pixels above the walker's top.
					states[idx] = 3;
					break;
				}
				break;

			case 3:
				// charge

				if (animationPaused == 0) {
					enemySprite.nextFrame();
				}

				if (enemySprite.collidesWith(game.player.hitbox, true)) {
					// deal damage
					if (game.player.hitTimer == 0) {
						game.player.health--;
						game.player.hitTimer = 1;
					}

				} else {
					// sweep at four times the speed
					enemySprite.move(this.stats[idx][4] * directions[idx] * 4, 0);

					if (enemySprite.getX() <= stats[idx][7]
						|| enemySprite.getX() >= stats[idx][8]) {
						if (directions[idx] == 1) {
							directions[idx] = -1;
							enemySprite.setTransform(Sprite.TRANS_NONE);
							enemySprite.move(-32, 0);
						} else {
							directions[idx] = 1;
							enemySprite.setTransform(Sprite.TRANS_MIRROR);
							enemySprite.move(32, 0);
						}
						enemySprite.move(stats[idx][4] * directions[idx] * 4, 0);
					}
				}

				// disengage: player moved out of bounds
				if (game.player.hitbox.getX() < stats[idx][7]
					|| game.player.hitbox.getX() > stats[idx][8] + 32
					|| enemySprite.getY() - game.player.hitbox.getY() <= 0
					|| enemySprite.getY() - game.player.hitbox.getY() >= 61) {
					// The disengage test is the exact negation of the engage test, so the walker
					// charges only while the player stays inside that box.
					enemySprite.setFrame(0);
					states[idx] = 1;
				}
				break;
			}
		}
		break;

		case 5: {
			// walker that climbs, jumps gaps and pushes the player
			switch (states[idx]) {
			case 0:
				states[idx] = 1;
				break;

			case 1: {
				// advance and crest

				timers[idx]++;

				// Animation runs every unpaused tick, whether or not the walker actually moves.
				if (animationPaused == 0) {
					enemySprite.nextFrame();
				}

				// advance-and-lift probe
				enemySprite.move(directions[idx] * stats[idx][4], -1);

				// First probe: one step ahead and 1 pixel up. If that is blocked, a second probe
				// three steps further on and 20 pixels higher checks for room to vault onto. Every
				// probe is undone before going on.
				if (game.player.hitsWall(enemySprite)
					|| game.player.hitsGround(enemySprite)) {
					// try vaulting higher
					enemySprite.move(
						(directions[idx] * stats[idx][4]) * 3, -20);

					if (!game.player.hitsWall(enemySprite)
						&& !game.player.hitsGround(enemySprite)) {
						// clear — commit vault
						states[idx] = 2;
						enemySprite.setFrame(0);
						// A vault or gap jump starts at -6 and gains 1 per tick in state 2.
						velocities[idx] = -6;
						timers[idx] = 0;
					}

					// restore neutral position
					enemySprite.move(
						(-directions[idx] * stats[idx][4]) * 3, 20);
				}

				// undo the probe step
				enemySprite.move(-directions[idx] * stats[idx][4], 1);

				// Only when not already vaulting: a probe four steps ahead and 10 pixels down
				// looks for a gap. If that spot is empty and the sprite is inside the view, it
				// jumps.
				if (states[idx] != 2) {
					// gap scan forward-down
					enemySprite.move((directions[idx] * stats[idx][4]) * 4, 10);

					if (!game.player.hitsWall(enemySprite)
						&& !game.player.hitsGround(enemySprite)
						&& enemySprite.getX() < game.cameraX
						+ game.screenWidth
						&& enemySprite.getX() > game.cameraX) {
						// gap ahead — jump
						states[idx] = 2;
						enemySprite.setFrame(0);
						velocities[idx] = -6;
						timers[idx] = 0;

						// restore offset
						enemySprite.move((-directions[idx] * stats[idx][4]) * 4, -10);
					} else {
						// restore offset and step forward
						enemySprite.move((-directions[idx] * stats[idx][4]) * 4, -10);
						// The real forward step, lifted 1 pixel so one-pixel bumps do not block
						// it.
						enemySprite.move(directions[idx] * stats[idx][4], -1);

						if (!game.player.hitsWall(enemySprite)
							&& !game.player.hitsGround(enemySprite)) {

							// On touching the player it backs up a step, creeps forward 2 pixels
							// at a time until touching again, and then starts pushing in state 3.
							if (enemySprite.collidesWith(game.player.hitbox, true)) {
								// back up, then creep into contact
								enemySprite.move(-directions[idx] * stats[idx][4], 0);

								while (!enemySprite.collidesWith(
									game.player.hitbox, true)) {
									enemySprite.move(directions[idx] * 2, 0);
								}
								// start pushing the player
								timers[idx] = 0;
								states[idx] = 3;

							} else {
								// undo the lift
								enemySprite.move(0, 1);
							}
						} else {
							// blocked — undo the step
							enemySprite.move(-directions[idx] * stats[idx][4], 1);
						}

						// After 10 ticks of walking it may turn toward the player. Turning right
						// needs a 30-pixel margin; turning left needs the player to be behind its
						// x.
						if (timers[idx] >= 10) {
							// turn to track the player
							if (directions[idx] == 1) {
								if (enemySprite.getX() > game.player.hitbox.getX()) {
									directions[idx] = -1;
									enemySprite.setTransform(Sprite.TRANS_NONE);
									enemySprite.move(-45, 0);
								}
							} else {
								if (enemySprite.getX() + 30 < game.player.hitbox.getX()) {
									directions[idx] = 1;
									enemySprite.setTransform(Sprite.TRANS_MIRROR);
									enemySprite.move(45, 0);
								}
							}
						}
					}
				}

				// ground probe
				enemySprite.move(0, 10);

				// Nothing solid 10 pixels below means it walked off an edge, so it starts falling
				// from speed 0.
				if (!game.player.hitsWall(enemySprite)
					&& !game.player.hitsGround(enemySprite)) {
					// no ground below — restore and fall
					enemySprite.move(0, -10);
					states[idx] = 2;
					enemySprite.setFrame(0);
					velocities[idx] = 0;
					timers[idx] = 0;

				} else {
					// ground below — restore
					enemySprite.move(0, -10);
				}
			}
			break;

			case 2:
				// airborne arc

				velocities[idx]++;
				// The sideways step is undone if it runs into something; the vertical move then
				// applies gravity.
				enemySprite.move(directions[idx] * stats[idx][4], 0);

				if (game.player.hitsWall(enemySprite)
					|| game.player.hitsGround(enemySprite)) {
					// undo horizontal motion
					enemySprite.move(-directions[idx] * stats[idx][4], 0);
				}

				enemySprite.move(0, velocities[idx]);

				// Landing on a wall or on ground climbs back out pixel by pixel and returns to
				// walking.
				if (game.player.hitsWall(enemySprite)
					|| game.player.hitsGround(enemySprite)) {
					// land
					while (game.player.hitsWall(enemySprite)
						|| game.player.hitsGround(enemySprite)) {
						enemySprite.move(0, -1);
					}
					states[idx] = 1;
				}
				break;

			case 3: {
				// push the player

				if (animationPaused == 0) {
					enemySprite.nextFrame();
				}

				// Moves only while visible, but the push below applies either way.
				if (enemySprite.isVisible()) {
					enemySprite.move(stats[idx][4] * directions[idx], 0);

					if (game.player.hitsWall(enemySprite)
						|| game.player.hitsGround(enemySprite)) {
						// back off
						enemySprite.move(-stats[idx][4] * directions[idx], 0);
					}
				}

				if (enemySprite.collidesWith(game.player.hitbox, true)) {
					// push the player along while behind them
					if (!game.player.inAir) {
						// Pushes only when the walker's front (x + 20) is behind the player's x.
						// Both sides are multiplied by the direction, so one test covers both
						// facings. Example facing right: a walker at x 100 pushes a player at x
						// 130 (120 < 130) but not one at x 115.
						if ((enemySprite.getX() + 20) * directions[idx]
							< game.player.hitbox.getX()
							* directions[idx]) {
							// The player moves at this enemy's speed: step(5) when it faces right
							// and step(2) when it faces left, the same pairing the other pushers
							// here use.
							game.player.moveSpeed = stats[idx][4];
							if (directions[idx] == 1) {
								game.player.step(5);
							} else {
								game.player.step(2);
							}

							// If the push lands the player in a wall or ground, the player is
							// lifted 1 pixel; if still blocked, the player is stepped back the
							// other way.
							if (game.player.hitsWall(game.player.hitbox)
								|| game.player.hitsGround(game.player.hitbox)) {
								// step up if blocked
								game.player.hitbox.move(0, -1);
								if (game.player.hitsWall(game.player.hitbox)
									|| game.player.hitsGround(game.player.hitbox)) {
									// still blocked — undo
									// and step back
									game.player.hitbox.move(0, 1);
									if (directions[idx] == 1) {
										game.player.step(2);
									} else {
										game.player.step(5);
									}
								} else {
									// one step up
									// succeeded —
									// follow sprite
									game.player.playerSprite.move(0, -1);
								}
							}
						}
					}
					// moveSpeed stays 0 while in contact and is set to 5 once contact ends.
					game.player.moveSpeed = 0;

				} else {
					// player moved away — re-engage
					game.player.moveSpeed = 5;
					states[idx] = 1;
					timers[idx] = 0;
				}

				break;
			}
			}
		}
		break;

		case 6: {
			// stationary turret
			if (enemySprite.collidesWith(game.player.hitbox, true)
				&& game.player.hitTimer == 0) {
				game.player.health--;
				game.player.hitTimer = 1;
			}

			switch (states[idx]) {
			case 0:
				// wait, then fire

				timers[idx]++;

				// Fires every 20 ticks; the fire state plays three frames and returns here.
				if (timers[idx] == 20) {
					timers[idx] = 0;
					states[idx] = 3;
				}

				// face the player
				if (game.player.hitbox.getX() < enemySprite.getX()) {
					// Facing flips shift 65 pixels here, while the sprite's frame is 45 pixels
					// wide.
					if (directions[idx] == 1) {
						directions[idx] = -1;
						enemySprite.move(-65, 0);
						enemySprite.setTransform(Sprite.TRANS_NONE);
					}
				} else {
					if (directions[idx] == -1) {
						directions[idx] = 1;
						enemySprite.move(65, 0);
						enemySprite.setTransform(Sprite.TRANS_MIRROR);
					}
				}
				break;

			case 1:
				break;

			case 3:
				// fire sequence

				timers[idx]++;

				// Frames advance on ticks 2, 5 and 7, and the last of these also ends the
				// sequence.
				if (timers[idx] == 2 || timers[idx] == 5) {
					enemySprite.nextFrame();

				} else if (timers[idx] == 7) {
					enemySprite.nextFrame();
					states[idx] = 0;
					timers[idx] = 0;
				}
				break;

			case 2:
				break;
			}
		}
		break;

		case 7: {
			// turret: wait, open, fire, close
			switch (states[idx]) {
			case 0:
				// wait

				timers[idx]++;
				// Waits 40 ticks between firing cycles.
				if (timers[idx] == 40) {
					states[idx] = 1;
					timers[idx] = 0;
				}
				break;

			case 1:
				// open/close animation

				timers[idx]++;

				// One timer spans states 1 and 3: open on ticks 5 and 10, hand over to firing at
				// 14, fire at 15, resume here at 17, close on 23 and 28, and restart waiting at
				// 30.
				if (timers[idx] == 5 || timers[idx] == 10) {
					enemySprite.nextFrame();
					break;
				}

				if (timers[idx] == 14) {
					// fire
					states[idx] = 3;
					break;
				}

				if (timers[idx] == 23 || timers[idx] == 28) {
					enemySprite.prevFrame();
					break;
				}

				if (timers[idx] == 30) {
					// back to waiting
					states[idx] = 0;
					timers[idx] = 0;
				}
				break;

			case 2:
				break;

			case 3:
				// fire

				timers[idx]++;

				if (timers[idx] == 15) {
					// spawn projectile
					Sprite projectile = new Sprite(
						game.game.images.getTenLua(), 24, 8);
					// sprites, shotCodes and bulletSpeeds are parallel lists with one entry per
					// projectile. Every spawn appends to all three in the same order, or their
					// indices stop matching.
					sprites.addElement(projectile);

					// Codes 7 and 9 fall 3 pixels per tick in updateSprites until level with the
					// player's hitbox, then become 4 or 6 and fly left or right at 7 pixels.
					if (game.player.hitbox.getX() < enemySprite.getX() + 5) {
						// fires left
						shotCodes.addElement(Integer.valueOf("7"));
						bulletSpeeds.addElement(Integer.valueOf("0"));
					} else {
						// fires right
						projectile.setTransform(Sprite.TRANS_MIRROR);
						shotCodes.addElement(Integer.valueOf("9"));
						bulletSpeeds.addElement(Integer.valueOf("0"));
					}

					projectile.setPosition(
						enemySprite.getX() + 5, enemySprite.getY() + 34);
					game.layers.insert(projectile, 2);

				} else if (timers[idx] == 17) {
					// back to the animation
					states[idx] = 1;
				}
				break;
			}
		}
		break;

		case 8: {
			// boss: aimed shots
			switch (states[idx]) {
			case 0:
				// active loop

				timers[idx]++;

				// face player
				if (enemySprite.getX() + 3 < game.player.hitbox.getX()) {
					if (directions[idx] == -1) {
						directions[idx] = 1;
						enemySprite.setTransform(Sprite.TRANS_MIRROR);
						enemySprite.move(50, 0);
					}
				} else {
					if (directions[idx] == 1) {
						directions[idx] = -1;
						enemySprite.setTransform(Sprite.TRANS_NONE);
						enemySprite.move(-50, 0);
					}
				}

				if (timers[idx] == 40) {
					timers[idx] = 0;
					// While idle the boss carries an extra 2000 health. It is removed as each shot
					// starts and restored when the shot ends, so damage only counts during shots.
					health[idx] -= 2000;

					int dy = Math.abs(
						enemySprite.getY() - game.player.hitbox.getY() + 5);
					int dx = Math.abs(
						enemySprite.getX() - game.player.hitbox.getX() + 10);

					// Straight shot if the gap is zero, the player is within 30 pixels of x + 15,
					// or dy / dx by integer division is at most 1. For example dy 30 and dx 20
					// give 1 (straight), while dy 50 and dx 20 give 2 (angled).
					if (dx == 0
						|| dy / dx <= 1
						|| Math.abs(
						enemySprite.getX() + 15 - game.player.hitbox.getX()) <= 30) {

						// If the player's actionState is 4, the straight shot is fired 10 pixels
						// lower (state 4).
						if (game.player.actionState == 4) {
							// low shot
							states[idx] = 4;
							enemySprite.setFrame(2);
						} else {
							// straight shot
							states[idx] = 3;
							enemySprite.setFrame(0);
						}

					} else if (enemySprite.getY() + 20 < game.player.hitbox.getY()) {
						// target below
						states[idx] = 6;
						enemySprite.setFrame(5);

					} else {
						// target above
						states[idx] = 5;
						enemySprite.setFrame(4);
					}
				}
				break;

			case 3:
				// straight shot

				timers[idx]++;

				if (timers[idx] == 7) {
					Sprite shot = new Sprite(
						game.game.images.getDan1());
					sprites.addElement(shot);

					if (directions[idx] == -1) {
						// Codes 14 and 16 fly left and right at 7 pixels per tick.
						shotCodes.addElement(Integer.valueOf("14"));
						bulletSpeeds.addElement(Integer.valueOf("0"));
						shot.setPosition(
							enemySprite.getX() + 25, enemySprite.getY() + 20);
					} else {
						shotCodes.addElement(Integer.valueOf("16"));
						bulletSpeeds.addElement(Integer.valueOf("0"));
						shot.setPosition(
							enemySprite.getX() + 15, enemySprite.getY() + 20);
					}

					game.layers.insert(shot, 2);

				} else if (timers[idx] == 40) {
					timers[idx] = 0;
					enemySprite.setFrame(1);
					states[idx] = 0;
					health[idx] += 2000;
				}
				break;

			case 4:
				// low shot

				timers[idx]++;

				if (timers[idx] == 7) {
					Sprite shot = new Sprite(
						game.game.images.getDan1());
					sprites.addElement(shot);

					if (directions[idx] == -1) {
						shotCodes.addElement(Integer.valueOf("14"));
						bulletSpeeds.addElement(Integer.valueOf("0"));
						shot.setPosition(
							enemySprite.getX() + 25, enemySprite.getY() + 30);
					} else {
						shotCodes.addElement(Integer.valueOf("16"));
						bulletSpeeds.addElement(Integer.valueOf("0"));
						shot.setPosition(
							enemySprite.getX() + 15, enemySprite.getY() + 30);
					}

					game.layers.insert(shot, 2);

				} else if (timers[idx] == 40) {
					timers[idx] = 0;
					enemySprite.setFrame(3);
					states[idx] = 0;
					health[idx] += 2000;
				}
				break;

			case 5:
				// upward shot

				timers[idx]++;

				if (timers[idx] == 7) {
					Sprite shot = new Sprite(
						game.game.images.getDan1());
					sprites.addElement(shot);

					if (directions[idx] == -1) {
						// Codes 11 and 13 fly up-left and up-right at 5 pixels on each axis.
						shotCodes.addElement(Integer.valueOf("11"));
						bulletSpeeds.addElement(Integer.valueOf("0"));
						shot.setPosition(
							enemySprite.getX() + 25, enemySprite.getY() + 5);
					} else {
						shotCodes.addElement(Integer.valueOf("13"));
						bulletSpeeds.addElement(Integer.valueOf("0"));
						shot.setPosition(
							enemySprite.getX() + 15, enemySprite.getY() + 15);
					}

					game.layers.insert(shot, 2);

				} else if (timers[idx] == 40) {
					timers[idx] = 0;
					enemySprite.setFrame(1);
					states[idx] = 0;
					health[idx] += 2000;
				}
				break;

			case 6:
				// downward shot

				timers[idx]++;

				if (timers[idx] == 7) {
					Sprite shot = new Sprite(
						game.game.images.getDan1());
					sprites.addElement(shot);

					if (directions[idx] == -1) {
						// Codes 17 and 19 fly down-left and down-right at 5 pixels on each axis.
						shotCodes.addElement(Integer.valueOf("17"));
						bulletSpeeds.addElement(Integer.valueOf("0"));
						shot.setPosition(
							enemySprite.getX() + 25, enemySprite.getY() + 45);
					} else {
						shotCodes.addElement(Integer.valueOf("19"));
						bulletSpeeds.addElement(Integer.valueOf("0"));
						shot.setPosition(
							enemySprite.getX() + 25, enemySprite.getY() + 45);
					}

					game.layers.insert(shot, 2);

				} else if (timers[idx] == 40) {
					timers[idx] = 0;
					enemySprite.setFrame(1);
					states[idx] = 0;
					health[idx] += 2000;
				}
				break;
			}
		}
		break;

		case 9: {
			updateShurikenBoss(enemySprite, idx);
		}
		break;

		case 10: {
			updateWaterLeaper(enemySprite, idx);
		}
		break;

		case 11: {
			// thrower: face the player and throw
			switch (states[idx]) {
			case 0:
				// turn-to-face and arm

				if (enemySprite.getX() + 14 < game.player.hitbox.getX()) {
					if (directions[idx] == -1) {
						enemySprite.setTransform(Sprite.TRANS_MIRROR);
						enemySprite.move(48, 0);
						directions[idx] = 1;
					}
				} else {
					if (directions[idx] == 1) {
						enemySprite.setTransform(Sprite.TRANS_NONE);
						enemySprite.move(-48, 0);
						directions[idx] = -1;
					}
				}

				// Arms immediately; the throws are timed in state 3.
				states[idx] = 3;
				timers[idx] = 0;
				break;

			case 3:
				// armed + throw cadence

				timers[idx] = (timers[idx] + 1) % 66;

				// keep facing the player while armed
				if (enemySprite.getX() + 14 < game.player.hitbox.getX()) {
					if (directions[idx] == -1) {
						enemySprite.setTransform(Sprite.TRANS_MIRROR);
						enemySprite.move(48, 0);
						directions[idx] = 1;
					}
				} else {
					if (directions[idx] == 1) {
						enemySprite.setTransform(Sprite.TRANS_NONE);
						enemySprite.move(-48, 0);
						directions[idx] = -1;
					}
				}

				// In each 66-tick cycle: frame 1 at tick 5, frame 0 at 7, frame 2 and a throw at
				// 9, and frame 0 again at 65.
				if (timers[idx] == 5) {
					enemySprite.setFrame(1);

				} else if (timers[idx] == 7) {
					enemySprite.setFrame(0);

				} else if (timers[idx] == 9) {
					enemySprite.setFrame(2);

					Sprite shuriken = new Sprite(
						game.game.images.getBumerang(), 15, 15);
					sprites.addElement(shuriken);

					if (directions[idx] == -1) {
						// thrown left
						shotCodes.addElement(Integer.valueOf("34"));
						bulletSpeeds.addElement(Integer.valueOf("0"));
						shuriken.setPosition(
							enemySprite.getX() + 15, enemySprite.getY() + 10);
					} else {
						// thrown right
						shotCodes.addElement(Integer.valueOf("36"));
						bulletSpeeds.addElement(Integer.valueOf("0"));
						shuriken.setPosition(
							enemySprite.getX() + 15, enemySprite.getY() + 10);
					}

					game.layers.insert(shuriken, 2);

				} else if (timers[idx] == 65) {
					enemySprite.setFrame(0);
				}
				break;
			}
		}
		break;

		case 12: {
			updateFlyer(enemySprite, idx);
		}
		break;

		case 13: {
			updateShooter(enemySprite, idx);
		}
		break;
		case 14: {
			updateJumper(enemySprite, idx);
		}
		break;

		case 15: {
			updateHoveringShooter(enemySprite, idx);
		}
		break;

		case 16: {
			updateWalkingLobber(enemySprite, idx);
		}
		break;

		case 17: {
			updateWormBoss(enemySprite, idx);
		}
		break;

		case 19: {
			updateWalker(enemySprite, idx);
		}
		break;

		case 20: {
			updateTankBoss(enemySprite, idx);
		}
		break;

		case 21: {
			updateReassemblingBoss(enemySprite, idx);
		}
		break;

		case 22: {
			updateStandingLobber(enemySprite, idx);
		}
		break;

		case 23: {
			updateGunTurret(enemySprite, idx);
		}
		break;

		case 24: {
			updateChaser(enemySprite, idx);
		}
		break;

		case 25: {
			updatePatroller(enemySprite, idx);
		}
		break;

		case 26: {
			updateOrbiter(enemySprite, idx);
		}
		break;

		case 27: {
			updateSpider(enemySprite, idx);
		}
		break;

		case 28: {
			updateTransformingBoss(enemySprite, idx);
		}
		break;

		case 29: {
			updateBurstShooter(enemySprite, idx);
		}
		break;

		case 30: {
			updateLaserTurret(enemySprite, idx);
		}
		break;

		case 31: {
			updateMine(enemySprite, idx);
		}
		break;

		case 32: {
			updateGuard(enemySprite, idx);
		}
		break;

		case 33: {
			updateGunner(enemySprite, idx);
		}
		break;

		case 34: {
			updateAimingShooter(enemySprite, idx);
		}
		break;

		case 35: {
			updateCrusher(enemySprite, idx);
		}
		break;

		case 36: {
			// walker that turns around at walls
			if (game.player.hitbox.collidesWith(enemySprite, true)
				&& game.player.hitTimer == 0) {
				game.player.health--;
				game.player.hitTimer = 1;
			}

			switch (states[idx]) {
			case 0:
				// init: enter active state

				states[idx] = 1;
				break;

			case 1:
				if (animationPaused == 0) {
					enemySprite.nextFrame();
				}

				enemySprite.move(directions[idx] * stats[idx][4], 0);

				if (game.player.hitsWall(enemySprite)) {
					// headings is the directions array itself, so this flips the row's facing in
					// place. Only the movement reverses; the image is not mirrored.
					int[] headings = directions;
					headings[idx] = -headings[idx];
				}
				break;

			default:
				break;
			}
		}
		break;

		case 50: case 51: case 52: case 53: case 54: case 55: {
			// pickup
			updateItem(enemySprite, idx);
		} break;

		case 100: {
			// compound boss AI
			updateBoss(enemySprite, idx);
		}
		break;
		}
	}

    /**
     * Moves every enemy shot, damages the player on contact, and culls shots. A removal deletes
     * index i from all three parallel lists and from the layer list, then decrements i so the loop
     * reads the element that shifted into slot i.
     */
    public final void updateSprites() {
        for (int i = 0; i < sprites.size(); i++) {
            Sprite shot = (Sprite) sprites.elementAt(i);

            // the tens digit picks the behaviour, the units digit the direction
            int code = Integer.parseInt(String.valueOf(((Integer) shotCodes.elementAt(i)).intValue()));
            int dir = code % 10;
            int sub = code / 10;
            // check is the shot's bulletSpeeds value; the cases that change it write it back with
            // setElementAt.
            int check = Integer.parseInt(String.valueOf(((Integer) bulletSpeeds.elementAt(i)).intValue()));
            switch (sub) {
                // Codes below 10, from the missile robot. 4 and 6 fly at 7 pixels. 7 and 9 fall 3
                // pixels per tick until at or below the player's hitbox y, then are recoded to 4
                // or 6.
                case 0: {
                    if (animationPaused == 0) {
                        shot.nextFrame();
                    }
                    switch (dir) {
                        case 4:
                            shot.move(-7, 0);
                            break;
                        case 6:
                            shot.move(7, 0);
                            break;
                        case 7:
                            shot.move(0, 3);

                            if (shot.getY() >= game.player.hitbox.getY()) {
                                shotCodes.setElementAt(Integer.valueOf("4"), i);
                            }

                            break;
                        case 9:
                            shot.move(0, 3);
                            if (shot.getY() >= game.player.hitbox.getY()) {
                                shotCodes.setElementAt(Integer.valueOf("6"), i);
                            }

                            break;
                    }
                    // Tested against the drawn player sprite, while most cases use the hitbox.
                    if (shot.collidesWith(game.player.playerSprite, true)
                            && game.player.hitTimer == 0) {
                        game.player.health--;
                        game.player.hitTimer = 1;
                    }

                    // Removed 40 pixels past the left edge, past the right edge, or below the
                    // view.
                    if (((shot.getX() < game.cameraX - 40) || (shot.getX() > game.cameraX + game.screenWidth)
                            || (shot.getY() > game.cameraY + game.screenHeight))) {
                        sprites.removeElementAt(i);
                        shotCodes.removeElementAt(i);
                        bulletSpeeds.removeElementAt(i);
                        game.layers.remove(shot);
                        i--;
                    }
                }
                break;
                // Codes 11 to 19: straight flight in keypad directions, 7 pixels horizontally and
                // 5 per axis on diagonals. Only the left and right edges remove them.
                case 1:
                    switch (dir) {
                        case 1:
                            shot.move(-5, -5);
                            break;
                        case 3:
                            shot.move(5, -5);
                            break;
                        case 4:
                            shot.move(-7, 0);
                            break;
                        case 6:
                            shot.move(7, 0);
                            break;
                        case 7:
                            shot.move(-5, 5);
                            break;
                        case 9:
                            shot.move(5, 5);
                            break;
                    }

                    if (shot.collidesWith(game.player.hitbox, true)
                            && game.player.hitTimer == 0) {
                        game.player.health--;
                        game.player.hitTimer = 1;
                    }
                    if (((shot.getX() < game.cameraX - 30) || (shot.getX() > game.cameraX + game.screenWidth))) {
                        sprites.removeElementAt(i);
                        shotCodes.removeElementAt(i);
                        bulletSpeeds.removeElementAt(i);
                        game.layers.remove(shot);
                        i--;
                    }
                    break;
                // Codes 21 to 29, from updateShurikenBoss. Digits 1 and 3 climb left or right,
                // slowing near the top of the view, then switch to 7 or 9 and fall, speeding up as
                // they go down.
                case 2:
                    if (animationPaused == 0) {
                        shot.nextFrame();
                    }
                    // later entries in the list drift sideways faster
                    int drift = 0;
                    if (i < 3) {
                        drift = -1;
                    } else if (i < 6) {
                        drift = 0;
                    } else if (i < 9) {
                        drift = 1;
                    } else if (i < 12) {
                        drift = 2;
                    } else if (i < 15) {
                        drift = 4;
                    } else {
                        drift = 6;
                    }
                    switch (dir) {
                        case 1:
                            // Each shot turns downward at a height set by its list index mod 6:
                            // 20, 40, 60, 80, 100 or 120 pixels below the top of the view, which
                            // staggers the peaks of one volley.
                            if ((i % 6 == 0) && (shot.getY() - game.cameraY < 20)) {
                                shotCodes.setElementAt(Integer.valueOf("27"), i);
                            } else if ((i % 6 == 1) && (shot.getY() - game.cameraY < 40)) {
                                shotCodes.setElementAt(Integer.valueOf("27"), i);
                            } else if ((i % 6 == 2) && (shot.getY() - game.cameraY < 60)) {
                                shotCodes.setElementAt(Integer.valueOf("27"), i);
                            } else if ((i % 6 == 3) && (shot.getY() - game.cameraY < 80)) {
                                shotCodes.setElementAt(Integer.valueOf("27"), i);
                            } else if ((i % 6 == 4) && (shot.getY() - game.cameraY < 100)) {
                                shotCodes.setElementAt(Integer.valueOf("27"), i);
                            } else if ((i % 6 == 5) && (shot.getY() - game.cameraY < 120)) {
                                shotCodes.setElementAt(Integer.valueOf("27"), i);
                            }
                            // Speed depends on height in the view. Near the top a shot moves 5 +
                            // drift sideways and 1 up; lower down it climbs faster, up to 9 pixels
                            // per tick below 140.
                            if (shot.getY() - game.cameraY < 20) {
                                shot.move(-5 - drift, -1);
                            } else if (shot.getY() - game.cameraY < 60) {
                                shot.move(-4 - drift, -3);
                            } else if (shot.getY() - game.cameraY < 100) {
                                shot.move(-3 - drift, -5);
                            } else if (shot.getY() - game.cameraY < 140) {
                                shot.move(-2 - drift, -7);
                            } else {
                                shot.move(-1 - drift, -9);
                            }
                            break;
                        case 3:
                            if ((i % 6 == 0) && (shot.getY() - game.cameraY < 20)) {
                                shotCodes.setElementAt(Integer.valueOf("29"), i);
                            } else if ((i % 6 == 1) && (shot.getY() - game.cameraY < 40)) {
                                shotCodes.setElementAt(Integer.valueOf("29"), i);
                            } else if ((i % 6 == 2) && (shot.getY() - game.cameraY < 60)) {
                                shotCodes.setElementAt(Integer.valueOf("29"), i);
                            } else if ((i % 6 == 3) && (shot.getY() - game.cameraY < 80)) {
                                shotCodes.setElementAt(Integer.valueOf("29"), i);
                            } else if ((i % 6 == 4) && (shot.getY() - game.cameraY < 100)) {
                                shotCodes.setElementAt(Integer.valueOf("29"), i);
                            } else if ((i % 6 == 5) && (shot.getY() - game.cameraY < 120)) {
                                shotCodes.setElementAt(Integer.valueOf("29"), i);
                            }
                            if (shot.getY() - game.cameraY < 20) {
                                shot.move(5 + drift, -1);
                            } else if (shot.getY() - game.cameraY < 60) {
                                shot.move(4 + drift, -3);
                            } else if (shot.getY() - game.cameraY < 100) {
                                shot.move(3 + drift, -5);
                            } else if (shot.getY() - game.cameraY < 140) {
                                shot.move(2 + drift, -7);
                            } else {
                                shot.move(1 + drift, -9);
                            }
                            break;
                        case 7:
                            if (shot.getY() - game.cameraY < 20) {
                                shot.move(-5 - drift, 1);
                            } else if (shot.getY() - game.cameraY < 60) {
                                shot.move(-4 - drift, 3);
                            } else if (shot.getY() - game.cameraY < 100) {
                                shot.move(-3 - drift, 5);
                            } else if (shot.getY() - game.cameraY < 140) {
                                shot.move(-2 - drift, 7);
                            } else {
                                shot.move(-1 - drift, 9);
                            }
                            break;
                        case 9:
                            if (shot.getY() - game.cameraY < 20) {
                                shot.move(5 + drift, 1);
                            } else if (shot.getY() - game.cameraY < 60) {
                                shot.move(4 + drift, 3);
                            } else if (shot.getY() - game.cameraY < 100) {
                                shot.move(3 + drift, 5);
                            } else if (shot.getY() - game.cameraY < 140) {
                                shot.move(2 + drift, 7);
                            } else {
                                shot.move(1 + drift, 9);
                            }
                            break;
                    }

                    if (shot.collidesWith(game.player.hitbox, true)
                            && game.player.hitTimer == 0) {
                        game.player.health--;
                        game.player.hitTimer = 1;
                    }
                    // Removed once left of world x 0, or when its bottom (y + 11) passes the
                    // bottom of the view.
                    if (((shot.getX() < 0) || (shot.getY() + 11 > game.cameraY + game.screenHeight))) {
                        sprites.removeElementAt(i);
                        shotCodes.removeElementAt(i);
                        bulletSpeeds.removeElementAt(i);
                        game.layers.remove(shot);
                        i--;
                    }
                    break;
                // Codes 34 and 36: check counts ticks. The shot goes out at 6 pixels on ticks 1 to
                // 24, holds on 25 to 35, and returns at 6 pixels from 36. 24 ticks out and 24 back
                // bring it to its launch point just as it is removed at 60.
                case 3: {
                    check++;
                    bulletSpeeds.setElementAt(Integer.valueOf("" + check), i);
                    if (animationPaused == 0) {
                        shot.nextFrame();
                    }
                    switch (dir) {
                        case 4:
                            if (check < 25) {
                                shot.move(-6, 0);
                            } else if (check > 35) {
                                shot.move(6, 0);
                            }
                            break;
                        case 6:
                            if (check < 25) {
                                shot.move(6, 0);
                            } else if (check > 35) {
                                shot.move(-6, 0);
                            }
                            break;

                    }
                    if (shot.collidesWith(game.player.hitbox, true)
                            && game.player.hitTimer == 0) {
                        game.player.health--;
                        game.player.hitTimer = 1;
                    }
                    if (check >= 60) {
                        sprites.removeElementAt(i);
                        shotCodes.removeElementAt(i);
                        bulletSpeeds.removeElementAt(i);
                        game.layers.remove(shot);
                        i--;
                    }
                }
                break;
                // Codes 44 and 46 fly straight left or right at 7 pixels and are culled 50 pixels
                // past either edge.
                case 4:
                    if (animationPaused == 0) {
                        shot.nextFrame();
                    }
                    switch (dir) {
                        case 4: {
                            shot.move(-7, 0);
                        }
                        break;
                        case 6: {
                            shot.move(7, 0);
                        }
                        break;

                    }

                    if (shot.collidesWith(game.player.hitbox, true)
                            && game.player.hitTimer == 0) {
                        game.player.health--;
                        game.player.hitTimer = 1;
                    }
                    if (((shot.getX() + 50 < game.cameraX) || (shot.getX() - 50 > game.cameraX + game.screenWidth))) {
                        sprites.removeElementAt(i);
                        shotCodes.removeElementAt(i);
                        bulletSpeeds.removeElementAt(i);
                        game.layers.remove(shot);
                        i--;
                    }
                    break;
                // Code 54, from the barrel effects, flies left at 5 pixels and is removed on a
                // wall or on leaving the view sideways.
                case 5: {
                    if (animationPaused == 0) {
                        shot.nextFrame();
                    }
                    shot.move(-5, 0);
                    if (shot.collidesWith(game.player.hitbox, true)
                            && game.player.hitTimer == 0) {
                        game.player.health--;
                        game.player.hitTimer = 1;
                    }

                    if (game.player.hitsWall(shot) || ((shot.getX() < game.cameraX) || (shot.getX() > game.cameraX + game.screenWidth))) {
                        sprites.removeElementAt(i);
                        shotCodes.removeElementAt(i);
                        bulletSpeeds.removeElementAt(i);
                        game.layers.remove(shot);
                        i--;
                    }
                }
                break;

                // Lobbed shots n*10+4 or n*10+6 with n from 7 to 9. The sideways speed is n - 5
                // (2, 3 or 4 pixels) and the vertical step is check, which starts at -10 and rises
                // by 1 each tick. Example: code 84 goes left 3 pixels while climbing 9, 8, 7
                // pixels, and falls from tick 10.
                case 7:
                case 8:
                case 9: {
                    check++;
                    bulletSpeeds.setElementAt(Integer.valueOf("" + check), i);

                    switch (dir) {
                        case 4:
                            shot.move(-sub + 5, check);
                            break;
                        case 6:
                            shot.move(sub - 5, check);
                            break;

                    }
                    if (shot.collidesWith(game.player.hitbox, true)
                            && game.player.hitTimer == 0) {
                        game.player.health--;
                        game.player.hitTimer = 1;
                    }
                    if (((shot.getX() + 50 < game.cameraX) || (shot.getX() - 50 > game.cameraX + game.screenWidth))
                            || (shot.getY() - 50 > game.cameraY + game.screenHeight)) {
                        sprites.removeElementAt(i);
                        shotCodes.removeElementAt(i);
                        bulletSpeeds.removeElementAt(i);
                        game.layers.remove(shot);
                        i--;
                    }
                }
                break;
                // Codes 104 to 126, from updateBurstShooter. Tens 10, 11 and 12 give sideways
                // speeds of 2, 9 and 16 pixels, and the vertical step again comes from check.
                case 10:
                case 11:
                case 12: {
                    check++;
                    bulletSpeeds.setElementAt(Integer.valueOf("" + check), i);
                    switch (dir) {
                        case 4:
                            if (sub == 10) {
                                shot.move(-2, check);
                            } else if (sub == 11) {
                                shot.move(-9, check);
                            } else {
                                shot.move(-16, check);
                            }
                            break;
                        case 6:
                            if (sub == 10) {
                                shot.move(2, check);
                            } else if (sub == 11) {
                                shot.move(9, check);
                            } else {
                                shot.move(16, check);
                            }
                            break;

                    }
                    if (shot.collidesWith(game.player.hitbox, true)
                            && game.player.hitTimer == 0) {
                        game.player.health--;
                        game.player.hitTimer = 1;
                    }
                    if (((shot.getX() + 50 < game.cameraX) || (shot.getX() - 50 > game.cameraX + game.screenWidth))
                            || (shot.getY() - 50 > game.cameraY + game.screenHeight)) {
                        sprites.removeElementAt(i);
                        shotCodes.removeElementAt(i);
                        bulletSpeeds.removeElementAt(i);
                        game.layers.remove(shot);
                        i--;
                    }
                }
                break;

                // Codes 144 and 146: check counts ticks. Out at 6 pixels for 29 ticks; at 30 it
                // flips and shifts 19 pixels; it travels back on ticks 33 to 52; at 53 it flips
                // again; from 58 it keeps moving the return way until removed at 65.
                case 14: {
                    check++;
                    bulletSpeeds.setElementAt(Integer.valueOf("" + check), i);
                    if (animationPaused == 0) {
                        shot.nextFrame();
                    }
                    switch (dir) {
                        case 4:
                            if (check < 30) {
                                shot.move(-6, 0);
                            } else if (check == 30) {
                                shot.setTransform(Sprite.TRANS_MIRROR);
                                shot.move(19, 0);
                            } else if (check < 33) {
                                //do nothing
                            } else if (check < 53) {
                                shot.move(6, 0);
                            } else if (check == 53) {
                                shot.setTransform(Sprite.TRANS_NONE);
                                shot.move(-19, 0);
                            } else if (check < 58) {
                                //do nothing
                            } else {
                                shot.move(6, 0);
                            }
                            break;
                        case 6:
                            if (check < 30) {
                                shot.move(6, 0);
                            } else if (check == 30) {
                                shot.setTransform(Sprite.TRANS_NONE);
                                shot.move(-19, 0);
                            } else if (check < 33) {
                                //do nothing
                            } else if (check < 53) {
                                shot.move(-6, 0);
                            } else if (check == 53) {
                                shot.setTransform(Sprite.TRANS_MIRROR);
                                shot.move(19, 0);
                            } else if (check < 58) {
                                //do nothing
                            } else {
                                shot.move(-6, 0);
                            }
                            break;
                    }
                    if (shot.collidesWith(game.player.hitbox, true)
                            && game.player.hitTimer == 0) {
                        game.player.health--;
                        game.player.hitTimer = 1;
                    }

                    if (check >= 65) {
                        sprites.removeElementAt(i);
                        shotCodes.removeElementAt(i);
                        bulletSpeeds.removeElementAt(i);
                        game.layers.remove(shot);
                        i--;
                    }
                }
                break;

                // Codes 151 to 159, from updateGunner: check counts ticks and picks each step from
                // a fixed table. Digits 1 and 3 leave upward and loop down and back; 7 and 9 are
                // the same loop flipped vertically. Removed at tick 54.
                case 15: {
                    check++;
                    bulletSpeeds.setElementAt(Integer.valueOf("" + check), i);
                    if (animationPaused == 0) {
                        shot.nextFrame();
                    }
                    switch (dir) {
                        case 1: {
                            if (check < 14) {
                                shot.move(-6, -4);
                            } else if (check == 14) {
                                shot.move(-5, -3);
                            } else if (check == 15) {
                                shot.move(-4, -2);
                            } else if (check == 16) {
                                shot.move(-4, -1);
                            } else if (check == 17) {
                                shot.move(-4, 0);
                            } else if (check == 18) {
                                shot.move(-4, 1);
                            } else if (check == 19) {
                                shot.move(-4, 3);
                            } else if (check == 20) {
                                shot.move(-4, 3);
                            } else if (check == 21) {
                                shot.move(-3, 3);
                            } else if (check == 22) {
                                shot.move(-3, 5);
                            } else if (check == 23) {
                                shot.move(-2, 5);
                            } else if (check == 24) {
                                shot.move(-2, 5);
                            } else if (check == 25) {
                                shot.move(-1, 7);
                            } else if (check == 26) {
                                shot.move(-1, 7);
                            } else if (check == 27) {
                                shot.move(-1, 7);
                            } else if (check == 28) {
                                shot.move(1, 7);
                            } else if (check == 29) {
                                shot.move(1, 7);
                            } else if (check == 30) {
                                shot.move(1, 7);
                            } else if (check == 31) {
                                shot.move(2, 5);
                            } else if (check == 32) {
                                shot.move(2, 5);
                            } else if (check == 33) {
                                shot.move(3, 5);
                            } else if (check == 34) {
                                shot.move(3, 3);
                            } else if (check == 35) {
                                shot.move(4, 3);
                            } else if (check == 36) {
                                shot.move(4, 3);
                            } else if (check == 37) {
                                shot.move(4, 1);
                            } else if (check == 38) {
                                shot.move(4, 0);
                            } else if (check == 39) {
                                shot.move(4, -1);
                            } else if (check == 40) {
                                shot.move(4, -1);
                            } else if (check == 41) {
                                shot.move(5, -2);
                            } else if (check == 42) {
                                shot.move(5, -3);
                            } else {
                                shot.move(6, -3);
                            }
                        }//end case 1
                        break;
                        case 3: {
                            if (check < 14) {
                                shot.move(6, -4);
                            } else if (check == 14) {
                                shot.move(5, -3);
                            } else if (check == 15) {
                                shot.move(4, -2);
                            } else if (check == 16) {
                                shot.move(4, -1);
                            } else if (check == 17) {
                                shot.move(4, 0);
                            } else if (check == 18) {
                                shot.move(4, 1);
                            } else if (check == 19) {
                                shot.move(4, 3);
                            } else if (check == 20) {
                                shot.move(4, 3);
                            } else if (check == 21) {
                                shot.move(3, 3);
                            } else if (check == 22) {
                                shot.move(3, 5);
                            } else if (check == 23) {
                                shot.move(2, 5);
                            } else if (check == 24) {
                                shot.move(2, 5);
                            } else if (check == 25) {
                                shot.move(1, 7);
                            } else if (check == 26) {
                                shot.move(1, 7);
                            } else if (check == 27) {
                                shot.move(1, 7);
                            } else if (check == 28) {
                                shot.move(-1, 7);
                            } else if (check == 29) {
                                shot.move(-1, 7);
                            } else if (check == 30) {
                                shot.move(-1, 7);
                            } else if (check == 31) {
                                shot.move(-2, 5);
                            } else if (check == 32) {
                                shot.move(-2, 5);
                            } else if (check == 33) {
                                shot.move(-3, 5);
                            } else if (check == 34) {
                                shot.move(-3, 3);
                            } else if (check == 35) {
                                shot.move(-4, 3);
                            } else if (check == 36) {
                                shot.move(-4, 3);
                            } else if (check == 37) {
                                shot.move(-4, 1);
                            } else if (check == 38) {
                                shot.move(-4, 0);
                            } else if (check == 39) {
                                shot.move(-4, -1);
                            } else if (check == 40) {
                                shot.move(-4, -1);
                            } else if (check == 41) {
                                shot.move(-5, -2);
                            } else if (check == 42) {
                                shot.move(-5, -3);
                            } else {
                                shot.move(-6, -3);
                            }
                        }//end case 3
                        break;
                        case 9: {
                            if (check < 14) {
                                shot.move(6, 4);
                            } else if (check == 14) {
                                shot.move(5, 3);
                            } else if (check == 15) {
                                shot.move(4, 2);
                            } else if (check == 16) {
                                shot.move(4, 1);
                            } else if (check == 17) {
                                shot.move(4, 0);
                            } else if (check == 18) {
                                shot.move(4, -1);
                            } else if (check == 19) {
                                shot.move(4, -3);
                            } else if (check == 20) {
                                shot.move(4, -3);
                            } else if (check == 21) {
                                shot.move(3, -3);
                            } else if (check == 22) {
                                shot.move(3, -5);
                            } else if (check == 23) {
                                shot.move(2, -5);
                            } else if (check == 24) {
                                shot.move(2, -5);
                            } else if (check == 25) {
                                shot.move(1, -7);
                            } else if (check == 26) {
                                shot.move(1, -7);
                            } else if (check == 27) {
                                shot.move(1, -7);
                            } else if (check == 28) {
                                shot.move(-1, -7);
                            } else if (check == 29) {
                                shot.move(-1, -7);
                            } else if (check == 30) {
                                shot.move(-1, -7);
                            } else if (check == 31) {
                                shot.move(-2, -5);
                            } else if (check == 32) {
                                shot.move(-2, -5);
                            } else if (check == 33) {
                                shot.move(-3, -5);
                            } else if (check == 34) {
                                shot.move(-3, -3);
                            } else if (check == 35) {
                                shot.move(-4, -3);
                            } else if (check == 36) {
                                shot.move(-4, -3);
                            } else if (check == 37) {
                                shot.move(-4, -1);
                            } else if (check == 38) {
                                shot.move(-4, 0);
                            } else if (check == 39) {
                                shot.move(-4, 1);
                            } else if (check == 40) {
                                shot.move(-4, 1);
                            } else if (check == 41) {
                                shot.move(-5, 2);
                            } else if (check == 42) {
                                shot.move(-5, 3);
                            } else {
                                shot.move(-6, 3);
                            }
                        }//end case 9
                        break;
                        case 7: {
                            if (check < 14) {
                                shot.move(-6, 4);
                            } else if (check == 14) {
                                shot.move(-5, 3);
                            } else if (check == 15) {
                                shot.move(-4, 2);
                            } else if (check == 16) {
                                shot.move(-4, 1);
                            } else if (check == 17) {
                                shot.move(-4, 0);
                            } else if (check == 18) {
                                shot.move(-4, -1);
                            } else if (check == 19) {
                                shot.move(-4, -3);
                            } else if (check == 20) {
                                shot.move(-4, -3);
                            } else if (check == 21) {
                                shot.move(-3, -3);
                            } else if (check == 22) {
                                shot.move(-3, -5);
                            } else if (check == 23) {
                                shot.move(-2, -5);
                            } else if (check == 24) {
                                shot.move(-2, -5);
                            } else if (check == 25) {
                                shot.move(-1, -7);
                            } else if (check == 26) {
                                shot.move(-1, -7);
                            } else if (check == 27) {
                                shot.move(-1, -7);
                            } else if (check == 28) {
                                shot.move(1, -7);
                            } else if (check == 29) {
                                shot.move(1, -7);
                            } else if (check == 30) {
                                shot.move(1, -7);
                            } else if (check == 31) {
                                shot.move(2, -5);
                            } else if (check == 32) {
                                shot.move(2, -5);
                            } else if (check == 33) {
                                shot.move(3, -5);
                            } else if (check == 34) {
                                shot.move(3, -3);
                            } else if (check == 35) {
                                shot.move(4, -3);
                            } else if (check == 36) {
                                shot.move(4, -3);
                            } else if (check == 37) {
                                shot.move(4, -1);
                            } else if (check == 38) {
                                shot.move(4, 0);
                            } else if (check == 39) {
                                shot.move(4, 1);
                            } else if (check == 40) {
                                shot.move(4, 1);
                            } else if (check == 41) {
                                shot.move(5, 2);
                            } else if (check == 42) {
                                shot.move(5, 3);
                            } else {
                                shot.move(6, 3);
                            }
                        }//end case 7
                        break;
                    }

                    if (shot.collidesWith(game.player.hitbox, true)
                            && game.player.hitTimer == 0) {
                        game.player.health--;
                        game.player.hitTimer = 1;
                    }

                    if (check >= 54) {
                        sprites.removeElementAt(i);
                        shotCodes.removeElementAt(i);
                        bulletSpeeds.removeElementAt(i);
                        game.layers.remove(shot);
                        i--;
                    }
                }
                break;

                // Codes 161 to 169, from updateAimingShooter: eight keypad directions, 7 pixels
                // straight or 5 per axis on diagonals, culled once out of view.
                case 16: {
                    if (animationPaused == 0) {
                        shot.nextFrame();
                    }
                    switch (dir) {
                        case 1:
                            shot.move(-5, -5);
                            break;
                        case 2:
                            shot.move(0, -7);
                            break;
                        case 3:
                            shot.move(5, -5);
                            break;
                        case 4:
                            shot.move(-7, 0);
                            break;
                        case 6:
                            shot.move(7, 0);
                            break;
                        case 7:
                            shot.move(-5, 5);
                            break;
                        case 8:
                            shot.move(0, 7);
                            break;
                        case 9:
                            shot.move(5, 5);
                            break;

                    }

                    if (shot.collidesWith(game.player.hitbox, true)
                            && game.player.hitTimer == 0) {
                        game.player.health--;
                        game.player.hitTimer = 1;
                    }
                    if (((shot.getX() + 50 < game.cameraX) || (shot.getX() - 50 > game.cameraX + game.screenWidth))
                            || (shot.getY() + 50 < game.cameraY || shot.getY() > game.cameraY + game.screenHeight)) {
                        sprites.removeElementAt(i);
                        shotCodes.removeElementAt(i);
                        bulletSpeeds.removeElementAt(i);
                        game.layers.remove(shot);
                        i--;
                    }
                }
                break;

                // Laser codes 174 and 178: check counts ticks. The frame advances at ticks 4 and
                // 8; after that the beam moves 15 pixels per tick, left for digit 4 and down for
                // any other digit.
                case 17: {
                    check++;
                    bulletSpeeds.setElementAt(Integer.valueOf("" + check), i);
                    if (check == 4) {
                        shot.nextFrame();
                    } else if (check == 8) {
                        shot.nextFrame();
                    } else if (check > 8) {
                        if (dir == 4) {
                            shot.move(-15, 0);
                        } else {
                            shot.move(0, 15);
                        }
                    }

                    if (shot.collidesWith(game.player.hitbox, true)
                            && game.player.hitTimer == 0) {
                        game.player.health--;
                        game.player.hitTimer = 1;
                    }
                    if (((shot.getX() + 50 < game.cameraX) || (shot.getY() - 50 > game.cameraY + game.screenHeight))) {
                        sprites.removeElementAt(i);
                        shotCodes.removeElementAt(i);
                        bulletSpeeds.removeElementAt(i);
                        game.layers.remove(shot);
                        i--;
                    }
                }
                break;

                // Codes 181 to 189, from updateTransformingBoss: a downward fan. Digits 1 and 3
                // are shallow (13 across, 6 down), 4 and 6 diagonal (10 and 10), 7 and 9 steep (6
                // across, 13 down).
                case 18: {
                    switch (dir) {
                        case 1: {
                            shot.move(-13, 6);
                        }//end case 1
                        break;
                        case 3: {
                            shot.move(13, 6);
                        }//end case 3
                        break;
                        case 7: {
                            shot.move(-6, 13);
                        }//end case 7
                        break;
                        case 9: {
                            shot.move(6, 13);
                        }//end case 9
                        break;
                        case 4: {
                            shot.move(-10, 10);
                        }
                        break;
                        case 6: {
                            shot.move(10, 10);
                        }
                        break;
                    }

                    if (shot.collidesWith(game.player.hitbox, true)
                            && game.player.hitTimer == 0) {
                        game.player.health--;
                        game.player.hitTimer = 1;
                    }
                    if (((shot.getX() + 50 < game.cameraX) || (shot.getX() - 50 > game.cameraX + game.screenWidth))
                            || (shot.getY() - 50 > game.cameraY + game.screenHeight)) {
                        sprites.removeElementAt(i);
                        shotCodes.removeElementAt(i);
                        bulletSpeeds.removeElementAt(i);
                        game.layers.remove(shot);
                        i--;
                    }
                }
                break;

                // Codes 190 to 199, from the wheel burst: ten pieces all heading up and to the
                // left at about 10 pixels. Each units digit gives a different angle, from nearly
                // flat (0) to straight up (9). Only the left and top edges cull them.
                case 19: {
                    switch (dir) {
                        case 0: {
                            shot.move(-10, 0);
                        }
                        break;
                        case 1: {
                            shot.move(-10, -2);
                        }//end case 1
                        break;
                        case 3: {
                            shot.move(-9, -5);
                        }//end case 3
                        break;
                        case 9: {
                            shot.move(0, -10);
                        }//end case 9
                        break;
                        case 4: {
                            // alternate between two steps to fake an in-between angle
                            if (check == 0) {
                                shot.move(-8, -6);
                                check = 1;
                            } else {
                                shot.move(-8, -8);
                                check = 0;
                            }
                            bulletSpeeds.setElementAt(Integer.valueOf("" + check), i);
                        }
                        break;
                        case 6: {
                            shot.move(-5, -9);
                        }
                        break;
                        case 2: {
                            if (check == 0) {
                                shot.move(-10, -3);
                                check = 1;
                            } else {
                                shot.move(-9, -4);
                                check = 0;
                            }
                            bulletSpeeds.setElementAt(Integer.valueOf("" + check), i);
                        }
                        break;
                        case 8: {
                            shot.move(-2, -10);
                        }
                        break;
                        case 5: {
                            if (check == 0) {
                                shot.move(-6, -8);
                                check = 1;
                            } else {
                                shot.move(-8, -8);
                                check = 0;
                            }
                            bulletSpeeds.setElementAt(Integer.valueOf("" + check), i);
                        }
                        break;
                        case 7: {
                            if (check == 0) {
                                shot.move(-3, -10);
                                check = 1;
                            } else {
                                shot.move(-4, -9);
                                check = 0;
                            }
                            bulletSpeeds.setElementAt(Integer.valueOf("" + check), i);
                        }
                        break;
                    }

                    if (shot.collidesWith(game.player.hitbox, true)
                            && game.player.hitTimer == 0) {
                        game.player.health--;
                        game.player.hitTimer = 1;
                    }
                    if (((shot.getX() + 50 < game.cameraX))
                            || (shot.getY() + 50 < game.cameraY)) {
                        sprites.removeElementAt(i);
                        shotCodes.removeElementAt(i);
                        bulletSpeeds.removeElementAt(i);
                        game.layers.remove(shot);
                        i--;
                    }
                }
                break;

                // Code 200, the piece dropped by the half wheel: left at 15 pixels, removed only
                // once 50 pixels past the left edge.
                case 20: {
                    if (animationPaused == 0) {
                        shot.nextFrame();
                    }
                    shot.move(-15, 0);
                    if (shot.collidesWith(game.player.hitbox, true)
                            && game.player.hitTimer == 0) {
                        game.player.health--;
                        game.player.hitTimer = 1;
                    }

                    if (((shot.getX() + 50 < game.cameraX))) {
                        sprites.removeElementAt(i);
                        shotCodes.removeElementAt(i);
                        bulletSpeeds.removeElementAt(i);
                        game.layers.remove(shot);
                        i--;
                    }
                }
                break;

                // Code 210, dropped by the tank boss, starts with check at -30. check grows by 2
                // per tick and is the vertical step while on frame 0. While rising (check <= 0) it
                // also moves 11 or 8 pixels left depending on directions[0], then 1 pixel once
                // falling. On other frames it drifts up 2. It is removed when its animation
                // reaches frame 15.
                case 21: {
                    if (animationPaused == 0) {
                        shot.nextFrame();
                    }

                    check += 2;
                    bulletSpeeds.setElementAt(Integer.valueOf("" + check), i);
                    if (shot.getFrame() == 0) {
                        if (check <= 0) {
                            if (directions[0] == -1) {
                                shot.move(-11, check);
                            } else {
                                shot.move(-8, check);
                            }
                        } else {
                            shot.move(-1, check);
                        }
                    } else {
                        shot.move(0, -2);
                    }
                    // on hitting a wall swap the image and push it back out upwards
                    if (game.player.hitsWall(shot)) {
                        // Touching a wall swaps it to a 32x32 image and pushes it up, 2 pixels at
                        // a time, until clear of the wall.
                        shot.setImage(game.game.images.getXeTang(), 32, 32);
                        while (game.player.hitsWall(shot)) {
                            shot.move(0, -2);
                        }
                    }

                    if (shot.collidesWith(game.player.hitbox, true)
                            && game.player.hitTimer == 0) {
                        game.player.health--;
                        game.player.hitTimer = 1;
                    }
                    if (shot.getFrame() == 15) {
                        sprites.removeElementAt(i);
                        shotCodes.removeElementAt(i);
                        bulletSpeeds.removeElementAt(i);
                        game.layers.remove(shot);
                        i--;
                    }
                }
                break;

                // Codes 221 to 229, from the worm boss: 10 pixels horizontally, or 9 across and 3
                // up or down on diagonals. They are tested against the drawn player sprite.
                case 22: {
                    switch (dir) {
                        case 1: {
                            shot.move(-9, -3);
                        }//end case 1
                        break;
                        case 3: {
                            shot.move(9, -3);
                        }//end case 3
                        break;
                        case 7: {
                            shot.move(-9, 3);
                        }//end case 7
                        break;
                        case 9: {
                            shot.move(9, 3);
                        }//end case 9
                        break;
                        case 4: {
                            shot.move(-10, 0);
                        }
                        break;
                        case 6: {
                            shot.move(10, 0);
                        }
                        break;
                    }
                    if (shot.collidesWith(game.player.playerSprite, true)
                            && game.player.hitTimer == 0) {
                        game.player.health--;
                        game.player.hitTimer = 1;
                    }
                    if (((shot.getX() + 20 < game.cameraX) || (shot.getX() > game.cameraX + game.screenWidth))) {
                        sprites.removeElementAt(i);
                        shotCodes.removeElementAt(i);
                        bulletSpeeds.removeElementAt(i);
                        game.layers.remove(shot);
                        i--;
                    }
                }
                break;

                // Codes 237 to 239, from updateBoss: pellets falling down-left, down and
                // down-right, removed only when they hit a wall.
                case 23:
                    switch (dir) {
                        case 7: {
                            shot.move(-3, 10);
                        }//end case 7
                        break;
                        case 9: {
                            shot.move(3, 10);
                        }//end case 9
                        break;
                        case 8: {
                            shot.move(0, 11);
                        }
                        break;
                    }

                    if (shot.collidesWith(game.player.hitbox, true)
                            && game.player.hitTimer == 0) {
                        game.player.health--;
                        game.player.hitTimer = 1;
                    }
                    if (game.player.hitsWall(shot)) {
                        sprites.removeElementAt(i);
                        shotCodes.removeElementAt(i);
                        bulletSpeeds.removeElementAt(i);
                        game.layers.remove(shot);
                        i--;
                    }
                    break;

                // Codes 244 and 246, the boss slash: 15 pixels per tick, removed once their whole
                // width has left either edge.
                case 24: {
                    switch (dir) {
                        case 4: {
                            shot.move(-15, 0);
                        }
                        break;
                        case 6: {
                            shot.move(15, 0);
                        }
                        break;

                    }

                    if (shot.collidesWith(game.player.playerSprite, true)
                            && game.player.hitTimer == 0) {
                        game.player.health--;
                        game.player.hitTimer = 1;
                    }
                    if (((shot.getX() + shot.getWidth() < game.cameraX) || (shot.getX() > game.cameraX + game.screenWidth))) {
                        sprites.removeElementAt(i);
                        shotCodes.removeElementAt(i);
                        bulletSpeeds.removeElementAt(i);
                        game.layers.remove(shot);
                        i--;
                    }
                }
                break;

                // Codes 250 to 259, from the wall fireballs: check is the sideways speed and the
                // units digit the downward speed, both taken from a 9-pixel aim vector.
                case 25: {
                    if (animationPaused == 0) {
                        shot.nextFrame();
                    }
                    shot.move(check, dir);
                    if (shot.collidesWith(game.player.playerSprite, true)
                            && game.player.hitTimer == 0) {
                        game.player.health--;
                        game.player.hitTimer = 1;
                    }

                    // Kept while any part is inside the view, with a 20-pixel margin on the left
                    // and top; otherwise control falls through to the removal below.
                    if (((shot.getX() + 20 >= game.cameraX) && (shot.getX() <= game.cameraX + game.screenWidth)) && ((shot.getY() + 20 >= game.cameraY) && (shot.getY() <= game.cameraY + game.screenHeight))) {
                        break;
                    }
                    sprites.removeElementAt(i);
                    shotCodes.removeElementAt(i);
                    bulletSpeeds.removeElementAt(i);
                    game.layers.remove(shot);
                    i--;
                }
                break;

            }

        }//end for loop
    }

	// Each entry of hazardCodes holds type * 100 + a per-hazard counter.
	public final void updateEffects()
	{
		// Reads the list size on every pass, so effects appended during the loop, such as a
		// splash, are processed in the same call.
		for(int i = 0; i < hazards.size(); i++)
		{
			// Type and counter are unpacked from the code. Writing back uses counter + 100 * type,
			// so a counter must stay below 100 or it spills into the type.
			int type = Integer.parseInt(String.valueOf((Integer)hazardCodes.elementAt(i))) / 100;
			int counter =  Integer.parseInt(String.valueOf((Integer)hazardCodes.elementAt(i))) % 100;
			Sprite hazard = (Sprite)hazards.elementAt(i);
			switch(type)
			{
			case 0: //one-shot animation, removed once it wraps to frame 0
				if(animationPaused == 0)
				{
					hazard.nextFrame();
					if(hazard.getFrame() == 0)
					{
						game.layers.remove(hazard);
						hazards.removeElementAt(i);
						// The sprite is dropped from hazards and hazardCodes at the same index so
						// the two stay parallel. The i-- makes the loop revisit this index, which
						// now holds the next hazard.
						hazardCodes.removeElementAt(i--);
					}
				}
				break;
			case 1: //recoils and fires a projectile every 80 ticks
				if(hazard.isVisible())
				{
					// The barrels from updateGunTurret start at codes 160 and 120, that is
					// counters 60 and 20. The first fires after 20 ticks and the second after 60,
					// so they alternate 40 ticks apart.
					counter = (counter + 1) % 80;
					hazardCodes.setElementAt(Integer.valueOf(counter + 100 * type), i);
					if(counter == 0)
					{
						// Recoils 4 pixels right as it fires and moves back on counter 4.
						hazard.move(4, 0);
						Sprite projectile = new Sprite(game.game.images.getDanLoCot(), 12, 12);
						projectile.setPosition(hazard.getX() - 10, hazard.getY());
						// sprites, shotCodes and bulletSpeeds are parallel. Every projectile adds
						// exactly one entry to each of the three.
						sprites.addElement(projectile);
						// Code 54 makes the shot fly left at 5 pixels and vanish on a wall.
						shotCodes.addElement(Integer.valueOf(54));
						bulletSpeeds.addElement(Integer.valueOf(0));
						game.layers.insert(projectile, 2);
					}
					else if(counter == 4)
					{
						hazard.move(-4, 0);
					}
					// Each barrel hides once a linked row's health equals 2000, the value
					// updateGunTurret writes. The link is fixed by list index: 0 and 1 read row 7,
					// 2 to 13 read row i / 2 + 18, and later ones row i / 2 + 20. For example,
					// effect 5 reads row 20.
					if(i < 2)
					{
						if(health[7] == 2000)
							hazard.setVisible(false);
					}
					else if(i < 14)
					{
						if(health[i / 2 + 18] == 2000)
							hazard.setVisible(false);
					}
					else
					{
						if(health[i / 2 + 20] == 2000)
							hazard.setVisible(false);
					}
				}
				break;
			case 2: //advances its animation every third tick
				counter = (counter + 1) % 3;
				hazardCodes.setElementAt(Integer.valueOf(counter + 100 * type), i);
				if(counter == 0)
				{
					hazard.nextFrame();
				}
				break;
			// Pieces of the reassembling boss. Their behaviour follows states[39], timers[39] and
			// directions[39].
			case 3:
				//collide with player
				if(hazard.collidesWith(game.player.hitbox, true) && game.player.hitTimer == 0)
				{
					game.player.hitTimer = 1;
					game.player.health--;
				}
				// In state 2 each piece's counter climbs. From 21 to 32 the piece rises 15 pixels
				// per tick (180 pixels), on 33 and 34 it drops 30 pixels, and then its counter
				// resets. Codes 300 to 320 start the pieces at 0 to 20, so they move in staggered
				// order.
				if(states[39] == 2)
				{
					counter++;
					hazardCodes.setElementAt(Integer.valueOf(counter + 100 * type), i);
					if(counter >= 21)
					{
						if(counter < 33)
						{
							hazard.move(0, -15);
						}
						else if(counter < 35)
						{
							hazard.move(0, 15);
						}
						else
						{
							// Piece 1, which starts at counter 0 and finishes last, hands control
							// back to state 1 and hides every effect sprite.
							hazardCodes.setElementAt(Integer.valueOf(100 * type), i);
							if(i == 1)
							{
								states[39] = 1;
								for(int k = 0; k < hazards.size(); k++)
								{
									((Sprite)hazards.elementAt(k)).setVisible(false);
								}
							}
						}
					}
				}
				else if(states[39] == 4)
				{
					//pieces fly apart, then reappear
					int xVel = 0;
					int yVel = 0;
					// Each piece index has its own launch vector away from the boss's facing.
					// timers[39] grows every tick, so the vertical speed turns from upward to
					// downward. For example, piece 1 starts at 7 pixels up per tick and is falling
					// after tick 7.
					if(i == 6)
					{
						xVel = -directions[39] * 2 * 1;
					}
					else if(i == 5)
					{
						xVel = -directions[39] * 3 * 2;
						yVel = timers[39];
					}
					else if(i == 4)
					{
						xVel = -directions[39] * 5;
						yVel = -3 + timers[39];
					}
					else if(i == 3)
					{
						xVel = -directions[39] * 6;
						yVel = -4 + timers[39];
					}
					else if(i == 2)
					{
						xVel = -directions[39] * 2 * 5;
						yVel = -5 + timers[39];
					}
					else if(i == 1)
					{
						xVel = -directions[39] * 7;
						yVel = -7 + timers[39];
					}
					else if(i == 0)
					{
						xVel = -directions[39] * 7;
						yVel = -6 + timers[39];
					}
					// Pieces move for 40 ticks, hide at 40 and 41, and reappear at 65, when piece
					// 6 also returns row 39 to state 2.
					if(timers[39] < 40)
					{
						hazard.move(xVel, yVel);
					}
					else if(timers[39] < 42)
					{
						hazard.setVisible(false);
					}
					else if(timers[39] >= 65 && timers[39] == 65)
					{
						hazard.setVisible(true);
						if(i == 6)
						{
							states[39] = 2;
							timers[39] = 0;
						}
					}
				}
				break;
			// The tank boss's wheel, timed from row 0's timer. It damages on contact and slides
			// and bursts in a 60-tick rhythm.
			case 4:
				if(game.player.hitTimer == 0 && 
				game.player.hitbox.collidesWith(hazard, true))
				{
					game.player.hitTimer = 1;
					game.player.health--;
				}
				// Within each 60 ticks it slides 21 pixels left (ticks 20 to 26), bursts at 30,
				// and slides the same 21 pixels back (35 to 41).
				switch(timers[0] % 60)
				{
				case 20:
				case 21:
				case 22:
				case 23:
				case 24:
				case 25:
				case 26:
					hazard.move(-3, 0); 
					break;
				case 35:
				case 36:
				case 37:
				case 38:
				case 39:
				case 40:
				case 41:
					hazard.move(3, 0); 
					break;
				case 30: //burst into ten small pieces
					Sprite piece1 = new Sprite(game.game.images.getDanNho(), 7, 7);
					Sprite piece2 = new Sprite(game.game.images.getDanNho(), 7, 7);
					Sprite piece3 = new Sprite(game.game.images.getDanNho(), 7, 7);
					Sprite piece4 = new Sprite(game.game.images.getDanNho(), 7, 7);
					Sprite piece5 = new Sprite(game.game.images.getDanNho(), 7, 7);
					Sprite piece6 = new Sprite(game.game.images.getDanNho(), 7, 7);
					Sprite piece7 = new Sprite(game.game.images.getDanNho(), 7, 7);
					Sprite piece8 = new Sprite(game.game.images.getDanNho(), 7, 7);
					Sprite piece9 = new Sprite(game.game.images.getDanNho(), 7, 7);
					Sprite piece10 = new Sprite(game.game.images.getDanNho(), 7, 7);
					sprites.addElement(piece1);
					sprites.addElement(piece2);
					sprites.addElement(piece3);
					sprites.addElement(piece4);
					sprites.addElement(piece5);
					sprites.addElement(piece6);
					sprites.addElement(piece7);
					sprites.addElement(piece8);
					sprites.addElement(piece9);
					sprites.addElement(piece10);
					// Codes 190 to 199 give each piece a different angle in updateSprites case 19;
					// all ten start at the wheel's position.
					shotCodes.addElement(Integer.valueOf(190));
					shotCodes.addElement(Integer.valueOf(191));
					shotCodes.addElement(Integer.valueOf(192));
					shotCodes.addElement(Integer.valueOf(193));
					shotCodes.addElement(Integer.valueOf(194));
					shotCodes.addElement(Integer.valueOf(195));
					shotCodes.addElement(Integer.valueOf(196));
					shotCodes.addElement(Integer.valueOf(197));
					shotCodes.addElement(Integer.valueOf(198));
					shotCodes.addElement(Integer.valueOf(199));
					for(int k = 0; k < 10; k++)
					{
						bulletSpeeds.addElement(Integer.valueOf(0));
					}
					piece1.setPosition(hazard.getX(), hazard.getY());
					piece2.setPosition(hazard.getX(), hazard.getY());
					piece3.setPosition(hazard.getX(), hazard.getY());
					piece4.setPosition(hazard.getX(), hazard.getY());
					piece5.setPosition(hazard.getX(), hazard.getY());
					piece6.setPosition(hazard.getX(), hazard.getY());
					piece7.setPosition(hazard.getX(), hazard.getY());
					piece8.setPosition(hazard.getX(), hazard.getY());
					piece9.setPosition(hazard.getX(), hazard.getY());
					piece10.setPosition(hazard.getX(), hazard.getY());
					game.layers.insert(piece1, 2);
					game.layers.insert(piece2, 2);
					game.layers.insert(piece3, 2);
					game.layers.insert(piece4, 2);
					game.layers.insert(piece5, 2);
					game.layers.insert(piece6, 2);
					game.layers.insert(piece7, 2);
					game.layers.insert(piece8, 2);
					game.layers.insert(piece9, 2);
					game.layers.insert(piece10, 2);
					break;
				}
				break;
			// The tank boss's half wheel. Its counter counts hits from the player's attack sprite
			// or any player projectile, up to 35.
			case 5:
				if(counter < 35)
				{
					boolean notHit = true;
					// A hit toggles visibility, so repeated hits make it flash; a tick with no hit
					// forces it visible again.
					if(hazard.collidesWith(game.player.attackSprite, true) == false)
					{
						// Only the first colliding projectile counts in a tick, and this loop does
						// not remove it.
						for(int k = 0; k < game.player.projectiles.size(); k++)
						{
							Sprite projectile = (Sprite)game.player.projectiles.elementAt(k);
							if(projectile.collidesWith(hazard, true) == true)
							{
								counter ++;
								hazardCodes.setElementAt(Integer.valueOf(counter + 100 * type), i);
								if(hazard.isVisible())
									hazard.setVisible(false);
								else
									hazard.setVisible(true);
								notHit = false;
								break;
							}
						}
					}
					else
					{
						counter++;
						hazardCodes.setElementAt(Integer.valueOf(counter + 100 * type), i);
						if(hazard.isVisible())
							hazard.setVisible(false);
						else
							hazard.setVisible(true);
						notHit = false;
					}
					if(notHit) //not hit this tick: stop flashing
					{
						hazard.setVisible(true);
					}
					if(game.player.hitTimer == 0)
					{
						if(game.player.hitbox.collidesWith(hazard, true))
						{
							game.player.hitTimer = 1;
							game.player.health--;
						}
					}
					// Driven by row 0's timer in 80-tick cycles: it animates on ticks 10 to 15 and
					// drops a code-200 piece at 16.
					switch(timers[0] % 80)
					{
					case 16:
						Sprite anvil = new Sprite(game.game.images.getBanhXeNua(), 48, 8);
						anvil.setFrameSequence(new int[] {0, 1, 2});
						sprites.addElement(anvil);
						shotCodes.addElement(Integer.valueOf(200));
						bulletSpeeds.addElement(Integer.valueOf(0));
						anvil.setPosition(hazard.getX(), hazard.getY());
						game.layers.insert(anvil, 2);
						break;
					case 10:
					case 11:
					case 12:
					case 13:
					case 14:
					case 15:
						hazard.nextFrame();
						break;
					}
					// At 35 hits it settles on frame 3 and shifts 5 pixels left. From then on the
					// counter < 35 test skips all of this, including contact damage.
					if(counter == 35)
					{
						hazard.setFrameSequence(new int[] {3});
						hazard.move(-5, 0);
						hazard.setVisible(true);
					}
					
				}
				break;
			// Worm body segments. Once row 7's health is gone they fall, each starting at its own
			// speed of 0 to 7 (codes 600 to 607) and speeding up. When a segment is more than 5
			// pixels below stats[0][6] it is replaced by a splash effect of type 0.
			case 6:
				if(game.player.hitTimer == 0)
				{
					if(hazard.collidesWith(game.player.hitbox, true))
					{
						game.player.health--;
						game.player.hitTimer = 1;
					}
				}
				if(health[7] <= 0)
				{
					//falls faster each tick and explodes below stats[0][6]
					hazard.move(0, counter);
					if(game.random.nextInt(1) == 0)
					{
						counter++;
					}
					hazardCodes.setElementAt(Integer.valueOf(counter + 100 * type), i);
					if(hazard.getY() - 5 > stats[0][6])
					{
						Sprite explosion = new Sprite(game.game.images.getNuoc(), 48, 48);
						game.layers.insert(explosion, 3);
						explosion.setPosition(hazard.getX(), hazard.getY() - 20);
						// The splash is appended before this segment is removed, so i-- still
						// revisits the right slot and the splash runs later in this same loop.
						hazards.addElement(explosion);
						hazardCodes.addElement(Integer.valueOf(0));
						game.layers.remove(hazard);
						hazards.removeElementAt(i);
						hazardCodes.removeElementAt(i--);
					}
				}
				break;
			case 7:
				//occasionally fires a fireball aimed at the player
				if(timers[24] == 10 && states[24] == 5 && game.random.nextInt(3) == 0)
				{
					// Fires only on tick 10 of row 24's state 5, and then with a one-in-three
					// chance per wall.
					Sprite fireBall = new Sprite(game.game.images.getDanLuaTron(), 20, 20);
					sprites.addElement(fireBall);
					game.layers.insert(fireBall, 2);
					// A wall in the left half of the view fires from 90 pixels to its right, one
					// in the right half from 17 pixels in. The muzzle is 140 pixels down only when
					// the player is that low, otherwise 60.
					if(hazard.getX() < game.cameraX + game.screenWidth / 2)
					{
						if(game.player.hitbox.getY() + 10 >= hazard.getY() + 140
						&& game.random.nextInt(2) == 0)
						{
							fireBall.setPosition(hazard.getX() + 90, hazard.getY() + 140);
						}
						else
						{
							fireBall.setPosition(hazard.getX() + 90, hazard.getY() + 60);
						}
						// Aim is a 9-pixel vector toward the player's hitbox. The vertical part,
						// made positive by abs, becomes the code's units digit, and the horizontal
						// part goes into bulletSpeeds. For example dx -30 and dy 40 give d 50,
						// code 257 and a speed of -5.
						float dx = game.player.hitbox.getX() - fireBall.getX();
						float dy = Math.abs((game.player.hitbox.getY() + 5) - fireBall.getY());
						float d = (float)Math.sqrt(dx * dx + dy * dy);
						if(d == 0)
						{
							// Zero distance falls back to code 257 with speed 7 here, or -7 for
							// the wall on the right.
							shotCodes.addElement(Integer.valueOf(257));
							bulletSpeeds.addElement(Integer.valueOf(7));
						}
						else
						{
							shotCodes.addElement(Integer.valueOf((int)(250 + dy * 9.0f / d)));
							bulletSpeeds.addElement(Integer.valueOf((int)(dx * 9.0f / d)));
						}
					}
					else
					{
						if(game.player.hitbox.getY() + 10 >= hazard.getY() + 140)
						{
							if(game.random.nextInt(2) == 0)
							{
								fireBall.setPosition(hazard.getX() + 17, hazard.getY() + 140);
							}
							else
							{
								fireBall.setPosition(hazard.getX() + 17, hazard.getY() + 60);
							}
						}
						else
						{
							fireBall.setPosition(hazard.getX() + 17, hazard.getY() + 60);
						}
						float dx = game.player.hitbox.getX() - fireBall.getX();
						float dy = Math.abs((game.player.hitbox.getY() + 5) - fireBall.getY());
						float d = (float)Math.sqrt(dx * dx + dy * dy);
						if(d == 0)
						{
							shotCodes.addElement(Integer.valueOf(257));
							bulletSpeeds.addElement(Integer.valueOf(-7));
						}
						else
						{
							shotCodes.addElement(Integer.valueOf((int)(250 + dy * 9.0f / d)));
							bulletSpeeds.addElement(Integer.valueOf((int)(dx * 9.0f / d)));
						}
					}
				}
				break;
			}
		}
	}

    /**
     * Type 9 boss: stands and fires fans, rises, hovers and bobs, sways down toward the player,
     * lands, and repeats. Paths that break out of the switch instead of returning end in state 0.
     */
    private void updateShurikenBoss(Sprite body, int i) {
        if (body.collidesWith(this.game.player.hitbox, true) && this.game.player.hitTimer == 0) {
            this.game.player.hitTimer = 1;
            this.game.player.health--;
        }
        switch (this.states[i]) {
            // Stand on the ground facing the player; after 40 ticks switch to the attack
            case 0:
                this.timers[i]++;
                // Ground snap: a 1-pixel probe tests whether it is standing. If it is not, it
                // drops 20 pixels and climbs back out of any wall, so it falls at most 21 pixels
                // per tick.
                if (body.isVisible()) {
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
                // Facing uses the body centre (x + 34) and shifts by the 75-pixel frame width.
                if (body.getX() + 34 < this.game.player.hitbox.getX()) {
                    if (this.directions[i] == -1) {
                        this.directions[i] = 1;
                        body.setTransform(Sprite.TRANS_MIRROR);
                        body.move(75, 0);
                    }
                } else if (this.directions[i] == 1) {
                    this.directions[i] = -1;
                    body.setTransform(Sprite.TRANS_NONE);
                    body.move(-75, 0);
                }
                // After 40 ticks on the ground it enters the shooting state with frame 1.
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
                        body.setTransform(Sprite.TRANS_MIRROR);
                        body.move(75, 0);
                    }
                } else if (this.directions[i] == 1) {
                    this.directions[i] = -1;
                    body.setTransform(Sprite.TRANS_NONE);
                    body.move(-75, 0);
                }
                if (this.animationPaused == 0) {
                    // Alternates frames 2 and 3 while rising.
                    body.setFrame(((body.getFrame() + 1) % 2) + 2);
                }
                // Near the top of the view it starts hovering. If that spot is inside a wall it
                // tries up to 10 steps of 3 pixels right; failing that, it returns and tries up to
                // 10 steps left.
                if (body.getY() - 35 < this.game.cameraY) {
                    this.states[i] = 4;
                    this.timers[i] = 0;
                    body.setFrame(4);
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
                // Closes a fifth of the horizontal gap each tick, so a gap of 100 pixels gives a
                // 20-pixel step. A step into a wall is undone.
                int step = (this.game.player.hitbox.getX() - body.getX()-34) / 5;
                body.move(step, 0);
                if (this.game.player.hitsWall(body)) {
                    body.move(-step, 0);
                }
                body.move(0, -5);
                return;
            // After 40 ticks dash briefly, then descend ever faster until landing
            case 2:
                this.timers[i]++;
                if (this.timers[i] >= 40) {
                    // Ticks 40 to 44: dash at full speed.
                    if (this.timers[i] == 40 || this.timers[i] == 41 || this.timers[i] == 42 || this.timers[i] == 43 || this.timers[i] == 44) {
                        body.move(this.stats[i][4] * this.directions[i], 0);
                        return;
                    }
                    // Then it descends, moving speed - 2 sideways: 2 pixels down per tick until
                    // tick 60, 3 until 75, and 6 after that until it hits a wall.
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
                        // Landing: drops 10 pixels into the ground and climbs back out, then
                        // resets the timer and leaves the switch to reach state 0.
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
                // On ticks 4, 8, ... 24: six volleys of three shots, each shot 10 pixels further
                // back and 2 pixels lower. Codes 21 and 23 make them climb toward the facing side.
                if (this.timers[i] % 4 == 0 && this.timers[i] < 25) {
                    int j3 = 0;
                    while (j3 < 3) {
                        Sprite shot = new Sprite(this.game.game.images.getPhitieu(), 11, 11);
                        this.sprites.addElement(shot);
                        if (this.directions[i] == -1) {
                            this.shotCodes.addElement(Integer.valueOf("21"));
                            this.bulletSpeeds.addElement(Integer.valueOf("0"));
                            shot.setPosition((body.getX() + 25) - ((10 * j3) * this.directions[i]), (body.getY() + 10) + (j3 << 1));
                        } else {
                            this.shotCodes.addElement(Integer.valueOf("23"));
                            this.bulletSpeeds.addElement(Integer.valueOf("0"));
                            shot.setPosition((body.getX() + 35) - ((10 * j3) * this.directions[i]), (body.getY() + 10) + (j3 << 1));
                        }
                        this.game.layers.insert(shot, 2);
                        j3++;
                    }
                }
                // At tick 50 it rises 10 pixels and starts climbing in state 1.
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
                    // Frames 4 and 5 alternate while hovering.
                    body.setFrame(((body.getFrame() + 1) % 2) + 4);
                }
                // Bobs 3 pixels down on every tenth tick and back up five ticks later; either move
                // is undone if blocked.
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
                // At tick 60 it picks the player's side and a step count: gap / speed, raised to 6
                // when 2 or less, plus 12 when 12 or more, and doubled otherwise. For example,
                // speed 4 and a gap of 40 give 10, doubled to 20 steps.
                if (this.timers[i] == 60) {
                    if (((body.getX() + 34) - this.game.player.hitbox.getX()) < 0) {
                        this.velocities[i] = 1;
                    } else {
                        this.velocities[i] = -1;
                    }
                    int absOffset = Math.abs(((body.getX() + 34) - this.game.player.hitbox.getX()) / this.stats[i][4]);
                    this.timers[i] = absOffset;
                    if (absOffset <= 2) {
                        this.timers[i] = 6;
                    } else if (absOffset >= 12) {
                        // stepsLeft is the timers array itself, so this updates timers[i]
                        // directly.
                        int[] stepsLeft = this.timers;
                        stepsLeft[i] = stepsLeft[i] + 12;
                    } else {
                        int[] stepsLeft = this.timers;
                        int steps = stepsLeft[i];
                        stepsLeft[i] = steps + steps;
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
                // Probes 30 pixels below; ground there ends the swaying by setting velocities to
                // 0.
                body.move(0, 30);
                if (this.game.player.hitsWall(body)) {
                    this.velocities[i] = 0;
                }
                body.move(0, -30);
                // Each step moves speed pixels sideways and 2 down. When the count reaches 0 it is
                // recomputed the same way and the direction reverses, so the boss sways across the
                // player while sinking.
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
                            int[] stepsLeft = this.timers;
                            stepsLeft[i] = stepsLeft[i] + 12;
                        } else {
                            int[] stepsLeft = this.timers;
                            int steps = stepsLeft[i];
                            stepsLeft[i] = steps + steps;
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
                            int[] stepsLeft = this.timers;
                            stepsLeft[i] = stepsLeft[i] + 12;
                        } else {
                            int[] stepsLeft = this.timers;
                            int steps = stepsLeft[i];
                            stepsLeft[i] = steps + steps;
                        }
                        this.velocities[i] = 1;
                        return;
                    }
                    return;
                } else {
                    // With ground close, it sinks 5 pixels per tick until touching, then faces the
                    // player and lands.
                    body.move(0, 5);
                    if (this.game.player.hitsWall(body)) {
                        if (((body.getX() + 34) - this.game.player.hitbox.getX()) < 0) {
                            if (this.directions[i] == -1) {
                                body.setTransform(Sprite.TRANS_MIRROR);
                                this.directions[i] = 1;
                                body.move(75, 0);
                            }
                        } else if (this.directions[i] == 1) {
                            body.setTransform(Sprite.TRANS_NONE);
                            this.directions[i] = -1;
                            body.move(-75, 0);
                        }
                        body.setFrame(0);
                        // Landing search: drop 10 pixels and climb up to 15 out of the ground. If
                        // still stuck, slide right up to 15 pixels looking for free space, then
                        // left, and settle down onto the floor once free.
                        body.move(0, 10);
                        int j4 = 0;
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
                                    while (this.game.player.hitsWall(body)) {
                                        body.move(0, -1);
                                    }
                                    break;
                                } else {
                                    j5++;
                                }
                            }
                            if (this.game.player.hitsWall(body)) {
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
                        this.timers[i] = 0;
                        break;
                    } else {
                        return;
                    }
                }
            default:
                return;
        }
        // Reached only through the two landing breaks; every other path returns first.
        this.states[i] = 0;
    }

    /**
     * Type 10: sweeps past the player, leaps out with a splash, lands and fires three shots, sinks
     * below its spawn row, and leaps again.
     */
    private void updateWaterLeaper(Sprite body, int i) {
        switch (this.states[i]) {
            // Face the player and start the sweep
            case 0:
                if (body.getX() + 14 < this.game.player.hitbox.getX()) {
                    if (this.directions[i] == -1) {
                        body.setTransform(Sprite.TRANS_NONE);
                        body.move(-48, 0);
                        this.directions[i] = 1;
                    }
                } else if (this.directions[i] == 1) {
                    body.setTransform(Sprite.TRANS_MIRROR);
                    body.move(48, 0);
                    this.directions[i] = -1;
                }
                this.states[i] = 1;
                this.timers[i] = 0;
                return;
            // Horizontal sweep; once past the player, turn around, leap and leave a splash
            case 1:
                body.move(this.stats[i][4] * this.directions[i], 0);
                // Leaps once 40 pixels past the player in its travel direction; facing right, that
                // means x > player x + 40.
                if ((body.getX() * this.directions[i]) - 40 > this.game.player.hitbox.getX() * this.directions[i]) {
                    body.setFrameSequence(new int[]{2, 3, 4, 5});
                    int[] headings = this.directions;
                    headings[i] = -headings[i];
                    this.velocities[i] = -16;
                    this.timers[i] = -1;
                    this.states[i] = 2;
                    Sprite splash = new Sprite(this.game.game.images.getNuoc(), 48, 48);
                    this.game.layers.insert(splash, 3);
                    splash.setPosition(body.getX(), body.getY());
                    this.hazards.addElement(splash);
                    this.hazardCodes.addElement(Integer.valueOf("0"));
                    // A 16x16 box in the middle of the 48x48 frame while airborne; the full box is
                    // restored on landing.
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
                // While rising, or while still overlapping something, it moves with no collision
                // checks. Only once falling and clear does it test each axis and land.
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
                    body.move(5 * this.directions[i], this.velocities[i]);
                    return;
                }
            // Face the player, fire at ticks 20, 24 and 28, then start falling (state 4)
            case 3:
                this.timers[i]++;
                if (body.getX() + 14 < this.game.player.hitbox.getX()) {
                    if (this.directions[i] == -1) {
                        body.setTransform(Sprite.TRANS_MIRROR);
                        body.move(48, 0);
                        this.directions[i] = 1;
                    }
                } else if (this.directions[i] == 1) {
                    body.setTransform(Sprite.TRANS_NONE);
                    body.move(-48, 0);
                    this.directions[i] = -1;
                }
                // Frame 1 and a shot on ticks 20, 24 and 28, with frame 0 on 22 and 26 between
                // them.
                if (this.timers[i] == 22 || this.timers[i] == 26) {
                    body.setFrame(0);
                } else if (this.timers[i] == 20 || this.timers[i] == 24 || this.timers[i] == 28) {
                    body.setFrame(1);
                    Sprite shot = new Sprite(this.game.game.images.getPhitieu(), 11, 11);
                    this.sprites.addElement(shot);
                    if (this.directions[i] == -1) {
                        // Codes 44 and 46 fly straight at 7 pixels per tick.
                        this.shotCodes.addElement(Integer.valueOf("44"));
                        this.bulletSpeeds.addElement(Integer.valueOf("0"));
                        shot.setPosition(body.getX() + 15, body.getY() + 14);
                    } else {
                        this.shotCodes.addElement(Integer.valueOf("46"));
                        this.bulletSpeeds.addElement(Integer.valueOf("0"));
                        shot.setPosition(body.getX() + 15, body.getY() + 14);
                    }
                    this.game.layers.insert(shot, 2);
                }
                // At tick 39 it starts falling from rest, passing through the ground, since this
                // state does no collision.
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
                body.move(0, this.velocities[i]);
                // Once more than 5 pixels below its spawn row it leaps again with a splash.
                if (body.getY() - 5 > this.stats[i][6]) {
                    this.states[i] = 2;
                    Sprite splash = new Sprite(this.game.game.images.getNuoc(), 48, 48);
                    this.game.layers.insert(splash, 3);
                    splash.setPosition(body.getX(), body.getY() - 20);
                    this.hazards.addElement(splash);
                    this.hazardCodes.addElement(Integer.valueOf("0"));
                    body.defineCollisionRectangle(16, 16, 16, 16);
                    this.velocities[i] = -16;
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Type 17: the head sprite rides point 3 of tailChain while ten segment effects form the body.
     * It appears at one of two fixed spots, rises along the chain (state 3) or chases (states 4
     * and 5) while shooting, retracts (2), hides and waits (1), and repeats.
     */
    private void updateWormBoss(Sprite sprite, int index) {
        if((sprite.collidesWith(this.game.player.hitbox, true)) && (this.game.player.hitTimer == 0)) {
            this.game.player.hitTimer = 1;
            PlayerController p = this.game.player;
            p.health = p.health - 1;
        }
        switch(this.states[index]) {
            case 0:
                this.timers[index] = this.timers[index] + 1;
                // Tick 1 hides the head and parks it at a fixed spot; the body is built at tick
                // 40.
                if(this.timers[index] == 1) {
                    sprite.setVisible(false);
                    sprite.setPosition(1680, this.game.levelMap.offsetY + 450);
                }
                else if(this.timers[index] == 40) {
                    for(int k = 0; k < 10; k++) {
                        Sprite segment = new Sprite(this.game.game.images.getThanGiun(), 19, 19);
                        this.game.layers.insert(segment, 4);
                        segment.setPosition(sprite.getX(), sprite.getY());
                        this.hazards.addElement(segment);
                        // Each hazard gets one bodyOffset entry in the same order, with a value
                        // from 600 to 607. hazards and hazardCodes must stay the same length.
                        this.hazardCodes.addElement(Integer.valueOf("" + (600 + this.game.random.nextInt(8))));
                        sprite.setVisible(true);
                    }
                    // All chain points start at the head's centre, 18 pixels in from the top-left
                    // of its 36x36 frame.
                    this.tailChain.setAllPoints(sprite.getX() + 18, sprite.getY() + 18);
                    this.states[index] = 3;
                    // velocities keeps the health at the start of each attack, so the damage taken
                    // during it can be measured.
                    this.velocities[index] = this.health[index];
                    this.timers[index] = 0;
                }
                break;
            case 1:
                this.timers[index] = this.timers[index] + 1;
                // Below 10 health it waits only 15 ticks and always chooses the chasing state 5.
                // Otherwise it waits 30 ticks and then chases one time in five, rising along the
                // chain otherwise.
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
                // Leaving the wait shows the head and every effect sprite again.
                if(this.states[index] != 1) {
                    sprite.setVisible(true);
                    for(int k = 0; k < this.hazards.size(); k++) {
                        Sprite hazard = (Sprite)this.hazards.elementAt(k);
                        hazard.setVisible(true);
                    }
                }
                break;
            case 2:
                // pull the tail control points back toward the first one
                SnakeChain chain = this.tailChain;
                ControlPoint lastPoint = (ControlPoint)chain.points.elementAt(chain.points.size() - 1);
                ControlPoint firstPoint = (ControlPoint)chain.points.elementAt(0);
                ControlPoint secondPoint = (ControlPoint)chain.points.elementAt(1);
                ControlPoint thirdPoint = (ControlPoint)chain.points.elementAt(2);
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
                // Done once the last point is within 4 pixels of the first on both axes.
                boolean tooClose = (Math.abs(lastPoint.posX - firstPoint.posX) < 4.0f) && (Math.abs(lastPoint.posY - firstPoint.posY) < 4.0f);
                if(tooClose) {
                    this.timers[index] = 0;
                    this.velocities[index] = this.health[index];
                    // Switches sides: if it faced right it moves to the first spot facing left,
                    // and the other way round.
                    if(this.directions[index] == 1) {
                        this.directions[index] = -1;
                        sprite.setPosition(1680, this.game.levelMap.offsetY + 450);
                        // Sprite.setTransform keeps the reference pixel fixed, which can move the
                        // top-left corner, so the position is saved and restored around it.
                        int xPos = sprite.getX();
                        int yPos = sprite.getY();
                        sprite.setTransform(Sprite.TRANS_NONE);
                        sprite.setPosition(xPos, yPos);
                    } else {
                        this.directions[index] = 1;
                        sprite.setPosition(1860, this.game.levelMap.offsetY + 450);
                        int xPos = sprite.getX();
                        int yPos = sprite.getY();
                        sprite.setTransform(Sprite.TRANS_MIRROR);
                        sprite.setPosition(xPos, yPos);
                    }
                    this.tailChain.setAllPoints(sprite.getX() + 18, sprite.getY() + 18);
                    this.states[index] = 1;
                    sprite.setVisible(false);
                    for(int k = 0; k < this.hazards.size(); k++) {
                        Sprite hazard = (Sprite)this.hazards.elementAt(k);
                        hazard.setVisible(false);
                    }
                }
                this.tailChain.computeCurve();
                this.tailChain.updateSprites();
                // The head's top-left is point 3 minus half of the 36-pixel frame.
                sprite.setPosition((int)((ControlPoint)this.tailChain.points.elementAt(3)).posX - 18, (int)((ControlPoint)this.tailChain.points.elementAt(3)).posY - 18);
                break;
            case 3:
                this.timers[index] = this.timers[index] + 1;
                if(this.directions[index] == -1) {
                    this.tailChain.moveControlPoints(2);
                } else {
                    this.tailChain.moveControlPoints(5);
                }
                this.tailChain.computeCurve();
                this.tailChain.updateSprites();
                sprite.setPosition((int)((ControlPoint)this.tailChain.points.elementAt(3)).posX - 18, (int)((ControlPoint)this.tailChain.points.elementAt(3)).posY - 18);
                // Leaves the attack after losing 4 health since it began, or after 120 ticks.
                if(this.velocities[index] - this.health[index] >= 4 || this.timers[index] == 120) {
                    this.states[index] = 2;
                }
                // Shots on ticks 30, 70 and 100, aimed at one of six directions by where the
                // player is.
                if(this.timers[index] == 30 || this.timers[index] == 70 || this.timers[index] == 100) {
                    Sprite bullet = new Sprite(this.game.game.images.getDanNho(), 7, 7);
                    // Every bullet appends one entry each to sprites, shotCodes and bulletSpeeds,
                    // which keeps the three vectors index-aligned. shotCodes gets an aim code
                    // chosen from where the player's hitbox sits relative to the head.
                    this.sprites.addElement(bullet);
                    if(this.game.player.hitbox.getX() > sprite.getX() + 8) {
                        if(this.game.player.hitbox.getY() > sprite.getY() + 10) {
                            this.shotCodes.addElement(new Integer(229));
                        } else if(this.game.player.hitbox.getY() < sprite.getY() - 4) {
                            this.shotCodes.addElement(new Integer(223));
                        } else {
                            this.shotCodes.addElement(new Integer(226));
                        }
                    } else if(this.game.player.hitbox.getY() > sprite.getY() + 10) {
                        this.shotCodes.addElement(new Integer(227));
                    } else {
                        if(this.game.player.hitbox.getY() > sprite.getY() - 4) {
                            this.shotCodes.addElement(new Integer(224));
                        } else {
                            this.shotCodes.addElement(new Integer(221));
                        }
                    }
                    this.bulletSpeeds.addElement(new Integer(0));
                    bullet.setPosition(sprite.getX() + 18, sprite.getY() + 18);
                    this.game.layers.insert(bullet, 2);
                }
                break;
            case 4:
            case 5:
                this.timers[index] = this.timers[index] + 1;
                if(this.directions[index] == -1) {
                    this.tailChain.followTarget(2);
                } else {
                    this.tailChain.followTarget(5);
                }
                this.tailChain.computeCurve();
                this.tailChain.updateSprites();
                sprite.setPosition((int)((ControlPoint)this.tailChain.points.elementAt(3)).posX - 18, (int)((ControlPoint)this.tailChain.points.elementAt(3)).posY - 18);
                // Chasing ends after 4 health lost or 100 ticks. Shots fall on ticks 20, 60 and 90
                // and are aimed only diagonally.
                if(this.velocities[index] - this.health[index] >= 4 || this.timers[index] == 100) {
                    this.states[index] = 2;
                }
                if(this.timers[index] == 20 || this.timers[index] == 60 || this.timers[index] == 90) {
                    Sprite bullet = new Sprite(this.game.game.images.getDanNho(), 7, 7);
                    this.sprites.addElement(bullet);
                    if(this.game.player.hitbox.getX() > sprite.getX() + 8) {
                        if(this.game.player.hitbox.getY() > sprite.getY() + 3) {
                            this.shotCodes.addElement(new Integer(229));
                        } else {
                            this.shotCodes.addElement(new Integer(223));
                        }
                    } else if(this.game.player.hitbox.getY() > sprite.getY() + 3) {
                        this.shotCodes.addElement(new Integer(227));
                    } else {
                        this.shotCodes.addElement(new Integer(221));
                    }
                    this.bulletSpeeds.addElement(new Integer(0));
                    bullet.setPosition(sprite.getX() + 18, sprite.getY() + 18);
                    this.game.layers.insert(bullet, 2);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Type 12: flies straight at the player, pauses 20 ticks whenever it reaches him, and at 3
     * health or less drops to the ground and crawls toward him.
     */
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
                // Takes a step of speed pixels along the line to the player; integer maths
                // truncates each axis. For example speed 3, dx 30 and dy 40 give distance 50 and a
                // move of (1, 2).
                int xDelta = this.game.player.hitbox.getX() - sprite.getX();
                int yDelta = this.game.player.hitbox.getY() - sprite.getY();
                int distance = (int)Math.sqrt(xDelta * xDelta + yDelta * yDelta);
                if(distance != 0) {
                    sprite.move(this.stats[index][4] * xDelta / distance, this.stats[index][4] * yDelta / distance);
                }
                // Reaching a 15x15 box at the player sprite's top-left starts a 20-tick pause.
                if(sprite.getY() >= this.game.player.playerSprite.getY() && sprite.getY() <= this.game.player.playerSprite.getY() + 15 && sprite.getX() >= this.game.player.playerSprite.getX() && sprite.getX() <= this.game.player.playerSprite.getX() + 15) {
                    this.states[index] = 2;
                    this.timers[index] = 0;
                }
                if((sprite.collidesWith(this.game.player.hitbox, true)) && (this.game.player.hitTimer == 0)) {
                    PlayerController p = this.game.player;
                    p.health = p.health - 1;
                    this.game.player.hitTimer = 1;
                }
                // At 3 health or less it stops flying, in either state.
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
                    PlayerController p = this.game.player;
                    p.health = p.health - 1;
                    this.game.player.hitTimer = 1;
                }
                break;
            case 3:
                if(this.animationPaused == 0) {
                    sprite.nextFrame();
                }
                if(sprite.isVisible()) {
                    // While clear it falls 3 pixels; on touching ground it climbs out plus 1 pixel
                    // and starts crawling. If it starts inside something and is more than 15
                    // pixels below the player sprite's top, it is lifted to that height; otherwise
                    // it keeps sinking.
                    if(!this.game.player.hitsWall(sprite) && !this.game.player.hitsGround(sprite)) {
                        sprite.move(0, 3);
                        if(this.game.player.hitsWall(sprite) || this.game.player.hitsGround(sprite)) {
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
                    // Crawling: checks 3 pixels below for ground, then moves 4 pixels toward the
                    // player unless blocked. With no ground below it falls again.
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
                    PlayerController p = this.game.player;
                    p.health = p.health - 1;
                    this.game.player.hitTimer = 1;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Type 13: turns toward the player and fires every 30 ticks. When its health reaches exactly 4
     * it starts walking and spawns its companion row.
     */
    private void updateShooter(Sprite sprite, int index) {
		Sprite bullet;
        switch(this.states[index]) {
            case 0:
                this.timers[index] = this.timers[index] + 1;
                // The TILE_SIZE shift keeps the 48-pixel body in place when it flips.
                if(sprite.getX() + 14 > this.game.player.hitbox.getX()) {
                    if(this.directions[index] == 1) {
                        sprite.setTransform(Sprite.TRANS_NONE);
                        this.directions[index] = -1;
                        sprite.move(-TILE_SIZE, 0);
                    }
                } else {
                    if(this.directions[index] == -1) {
                        sprite.setTransform(Sprite.TRANS_MIRROR);
                        this.directions[index] = 1;
                        sprite.move(TILE_SIZE, 0);
                    }
                }
                // After 30 ticks of facing the player it fires in state 3.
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
                    PlayerController p = this.game.player;
                    p.health = p.health - 1;
                }
                if(this.animationPaused == 0) {
                    sprite.nextFrame();
                }
                if(sprite.getX() + 14 > this.game.player.hitbox.getX()) {
                    if(this.directions[index] == 1) {
                        sprite.setTransform(Sprite.TRANS_NONE);
                        this.directions[index] = -1;
                        sprite.move(-TILE_SIZE, 0);
                    }
                } else if(this.directions[index] == -1) {
                    sprite.setTransform(Sprite.TRANS_MIRROR);
                    this.directions[index] = 1;
                    sprite.move(TILE_SIZE, 0);
                }
                // Stands still while the player is within 10 pixels to the right of its x;
                // otherwise it walks, undoing any step that leaves columns 7 and 8.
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
                // One shot at tick 3 (code 44 or 46), then back to facing at tick 10.
                if(this.timers[index] == 3) {
                    bullet = new Sprite(this.game.game.images.getDanNho(), 7, 7);
                    this.sprites.addElement(bullet);
                    if(this.directions[index] == -1) {
                        this.shotCodes.addElement(new Integer(44));
                        this.bulletSpeeds.addElement(new Integer(0));
                        bullet.setPosition(sprite.getX() + 20, sprite.getY() + 15);
                    } else {
                        this.shotCodes.addElement(new Integer(46));
                        this.bulletSpeeds.addElement(new Integer(0));
                        bullet.setPosition(sprite.getX() + 20, sprite.getY() + 15);
                    }
                    this.game.layers.insert(bullet, 2);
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
        // Runs once, since health is decremented straight away. The companion is row index + 1,
        // which must be of type 15; spawnObject copies this row's facing and position to it.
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

    /**
     * Type 14: walks between columns 7 and 8, jumps walls and gaps, and fires once when the player
     * is 41 to 44 pixels ahead.
     */
    private void updateJumper(Sprite sprite, int index) {
        if((sprite.collidesWith(this.game.player.hitbox, true)) && (this.game.player.hitTimer == 0)) {
            this.game.player.hitTimer = 1;
            PlayerController p = this.game.player;
            p.health = p.health - 1;
        }
        switch(this.states[index]) {
            // State 0 sets the walk animation and falls through into walking on the same tick.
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
                this.states[index] = 1;
            case 1:
                this.timers[index] = this.timers[index] + 1;
                if(this.animationPaused == 0) {
                    sprite.nextFrame();
                }
                sprite.move(this.stats[index][4] * this.directions[index], 0);
                // If blocked or out of range, it undoes the step and turns, shifting by the frame
                // width.
                if(sprite.getX() < this.stats[index][7] || sprite.getX() > this.stats[index][8] || this.game.player.hitsWall(sprite)) {
                    sprite.move(-this.stats[index][4] * this.directions[index], 0);
                    if(this.directions[index] == 1) {
                        this.directions[index] = -1;
                        sprite.setTransform(Sprite.TRANS_NONE);
                        sprite.move(-TILE_SIZE, 0);
                    } else {
                        this.directions[index] = 1;
                        sprite.setTransform(Sprite.TRANS_MIRROR);
                        sprite.move(TILE_SIZE, 0);
                    }
                }
                if(sprite.isVisible()) {
                    // probe ahead: jump over a gap or a low obstacle
                    sprite.move(this.directions[index] * 65, 10);
                    // The spot 65 pixels ahead and 10 down is checked. If it is solid and still
                    // solid 20 pixels higher, it is a wall, so jump. If it is empty, it is a gap,
                    // so also jump. Solid only low down means floor.
                    if(this.game.player.hitsWall(sprite) || this.game.player.hitsGround(sprite)) {
                        sprite.move(0, -20);
                        if(this.game.player.hitsWall(sprite) || this.game.player.hitsGround(sprite)) {
                            this.states[index] = 2;
                            // Jump speed -13 with gravity 2 per tick rises 11, 9, 7, 5, 3 and 1
                            // pixels, 36 pixels over six ticks.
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
                // Fires when the player is 41 to 44 pixels ahead in its facing; both ends of that
                // range are excluded.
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
                // Rising into a ceiling undoes the vertical move but keeps the speed; falling into
                // the floor lands it.
                if(this.velocities[index] < 0) {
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
                // Fires on the first tick only, jumping the timer to 3, then returns to walking
                // once the timer passes 10.
                if(this.timers[index] < 3) {
                    Sprite bullet = new Sprite(this.game.game.images.getDanNho(), 7, 7);
                    this.sprites.addElement(bullet);
                    if(this.directions[index] == -1) {
                        this.shotCodes.addElement(new Integer(14));
                        this.bulletSpeeds.addElement(new Integer(0));
                        bullet.setPosition(sprite.getX() + 20, sprite.getY() + 15);
                    } else {
                        this.shotCodes.addElement(new Integer(16));
                        this.bulletSpeeds.addElement(new Integer(0));
                        bullet.setPosition(sprite.getX() + 20, sprite.getY() + 15);
                    }
                    this.game.layers.insert(bullet, 2);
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

    /*
     * loai nay bay lo lung phia tren nguoi choi, sau do ha xuong ngang nguoi choi va ban
     */
    private void updateHoveringShooter(Sprite sprite, int index){
    Sprite bullet;
    // State 2 hovers over the player for 80 ticks, state 1 descends to his height, and state 3
    // fires on ticks 3 and 10 and returns to hovering at 18. State 0 only sets the hover frames.
    switch(states[index]){
        case 0: // khoi tao, chuyen sang trang thai bay lo lung
            sprite.setFrameSequence(new int[]{9,10});
            states[index] = 2;
            return;

        case 1: // ha xuong ngang nguoi choi
            if(animationPaused == 0)
        sprite.nextFrame();
            // Facing flips use thresholds of +4 and +24 and a 48-pixel shift.
            if(sprite.getX()+4 >game.player.hitbox.getX()){
                if(directions[index]==1){
                    sprite.setTransform(Sprite.TRANS_NONE);
                    directions[index] = -1;
                    sprite.move(-1*3*16,0);
                }
            } else{
                if(sprite.getX()+24 <game.player.hitbox.getX() &&
                        directions[index] ==-1){
                sprite.setTransform(Sprite.TRANS_MIRROR);
                directions[index] = 1;
                sprite.move(1*3*16,0);
            }}

            //bay den vi tri player
            if(sprite.getY()<game.player.hitbox.getY()-10){
                // Descends 5 pixels per tick until within 10 pixels above the player's hitbox.
                sprite.move(0, 1*5);
            } else{
                states[index] = 3; // chuyen sang trang thai ban
                sprite.setFrameSequence(new int[]{0});
                timers[index] = 0;
            }
            return;

        case 2: // bay lo lung phia tren nguoi choi
            if(animationPaused == 0)
                sprite.nextFrame();

            timers[index] += 1;
            if(sprite.getX()+4 >game.player.hitbox.getX()){
                if(directions[index]==1){
                    sprite.setTransform(Sprite.TRANS_NONE);
                    directions[index] = -1;
                    sprite.move(-1*3*16,0);
                }
            } else{
                if(sprite.getX()+24 <game.player.hitbox.getX() &&
                        directions[index] ==-1){
                    sprite.setTransform(Sprite.TRANS_MIRROR);
                    directions[index] = 1;
                    sprite.move(1*3*16,0);
                }}
            //bo phan di chuyen toi player
            if(sprite.getY()>game.player.hitbox.getY()-3*32+1){
                // Climbs 4 pixels per tick until 95 pixels above the player's hitbox. After that,
                // on unpaused ticks, it moves toward 100 pixels above him, so it bobs a few pixels
                // around that height.
                sprite.move(0,-4);
            } else{
                if(animationPaused == 0){
                    if(sprite.getY()>game.player.hitbox.getY()-100){
                        sprite.move(0,-4);
                    } else {
                        sprite.move(0,4);
                    }
                }

            }
            // Horizontal chase stops while the player is within 10 px to the right of sprite, which
            // leaves a dead zone.
            if(sprite.getX()> game.player.hitbox.getX() || (sprite.getX()+10 < game.player.hitbox.getX())){
                sprite.move(directions[index]*stats[index][4], 0); //bam sat nguoi choi
            }

            if(timers[index] == 80){ //sau 80 frame thi ha xuong
                states[index] = 1;
                timers[index] = 0;

            }

            return;

        case 3: // dung yen va ban
            timers[index]++;
            // Shots on ticks 3 and 10 (codes 14 and 16, straight at 7 pixels), and back to
            // hovering at 18.
            switch(timers[index]){
                case 3:
                case 10:
                    bullet = new Sprite(game.game.images.getDanNho(), 7,7); // tao vien dan

                    sprites.addElement(bullet);
                    if(directions[index]==-1){
                        shotCodes.addElement(Integer.valueOf("14"));
                        bulletSpeeds.addElement(Integer.valueOf("0"));
                        bullet.setPosition(sprite.getX()+20, sprite.getY()+15);
                    } else{
                        shotCodes.addElement(Integer.valueOf("16"));
                        bulletSpeeds.addElement(Integer.valueOf("0"));
                        bullet.setPosition(sprite.getX()+20, sprite.getY()+15);
                    }
                    game.layers.insert(bullet, 2);
                    break;
                case 18:
                    states[index] = 2;
                    timers[index]=0;
                    sprite.setFrameSequence(new int[]{9,10});

            }
    } }

    /*
     * loai nay di tren mat dat trong pham vi cua no, quay ve phia nguoi choi va lao toi tan cong
     */
    //0 dung yen quay ve phia nguoi choi
    //1 di toi nguoi choi
    //2 lao toi nguoi choi
    //3 chuan bi tan cong
    private void updateWalker(Sprite sprite, int index){
    // Type 19: the same stance, wind-up, run and dash cycle as updateEnemy type 1, but held inside
    // columns 7 and 8 and with a one-in-two recovery shortcut.
    switch(states[index]){
        case 0: // dung yen quay ve phia nguoi choi
            if(sprite.getX()<game.player.hitbox.getX()){
                if(directions[index]==-1){
                    sprite.setTransform(Sprite.TRANS_MIRROR);
                    sprite.move(3*15, 0);
                    directions[index]=1;
                }
            } else if(directions[index]==1){
                sprite.setTransform(Sprite.TRANS_NONE);
                sprite.move(-3*15, 0);
                directions[index]=-1;
            }
            timers[index]++;
            if(timers[index]==30){
                sprite.setFrameSequence(new int[]{1, 2, 3, 4});
                // One wind-up in three begins at 28, two ticks from its end.
                if(game.random.nextInt(3)==0){
                    timers[index] = 30-2;
                }
                else timers[index] = 0;
                states[index] = 3;
            }
            break;
        case 1: //the quai chay toi nguoi choi
            if(animationPaused == 0)
        sprite.nextFrame();


            if(timers[index]==0){
                // lao toi
                sprite.setFrameSequence(new int[]{6});
                // The dash lasts |dx|*3/speed frames. For example, dx 60 at speed 3 gives 60
                // frames at 2*3+1 = 7 px. stats[index][4] must not be 0.
                timers[index] = Math.abs(sprite.getX()-game.player.hitbox.getX())*3/stats[index][4];
                states[index] = 2;
                break;
            }

            sprite.move(directions[index]*stats[index][4], 0);
            // A step that leaves the range [stats[index][7], stats[index][8]] is undone, so the walker
            // stays in its range.
            if(sprite.getX()<stats[index][7] || sprite.getX()>stats[index][8]){
                sprite.move(-1*directions[index]*stats[index][4], 0);
            }
            timers[index]--;
            break;
        case 2: // lao toi nguoi choi
            if(timers[index]==0){
                sprite.setFrameSequence(new int[]{0});
                states[index] = 0;
                // One recovery in two starts the idle timer at 29, so the next wind-up follows
                // after one tick.
                if(game.random.nextInt(2)==0){
                    timers[index] = 30-1;
                }
            } else {
            // A dash step that leaves the range is undone and ends the dash at once.
            sprite.move(directions[index]*stats[index][4]*2+1, 0);
            if(sprite.getX()<stats[index][7] || sprite.getX()>stats[index][8]){
                sprite.move(-1*(directions[index]*stats[index][4]*2+1), 0);
                timers[index] = 0;
            } else {
            timers[index]--;
            }
            }
            if(sprite.collidesWith(game.player.hitbox, true) && game.player.hitTimer==0){
                // causing dmg
                game.player.hitTimer = 1;
                game.player.health--;
            }
            break;
        case 3: // quay ve phia nguoi choi, chuan bi tan cong
            if(sprite.getX()<game.player.hitbox.getX()){
                if(directions[index] == -1){
                    sprite.setTransform(Sprite.TRANS_MIRROR);
                    sprite.move(3*15, 0);
                    directions[index]=1;
                }
            } else if(directions[index]==1){
                sprite.setTransform(Sprite.TRANS_NONE);
                sprite.move(-3*15, 0);
                directions[index]=-1;
            }
            timers[index]++;
            if(animationPaused == 0)

            sprite.nextFrame();
            if(timers[index] == 30){
                sprite.setFrameSequence(new int[]{7,8,9});
                // Run length is gap / 3 / speed ticks; for example a gap of 60 at speed 2 gives
                // 10.
                timers[index] = Math.abs(sprite.getX()-game.player.hitbox.getX())/3/stats[index][4];
                states[index] = 1;
            }
            if(sprite.collidesWith(game.player.hitbox, true) && game.player.hitTimer==0){
                // causing dmg
                game.player.hitTimer = 1;
                game.player.health--;
            }
            break;
    }
    }

    /*
     * man di chuyen qua lai, cho nguoi choi di theo va tha quai xuong
     */
    private void updateTankBoss(Sprite sprite, int index){

    // Type 20: builds a moving platform with decoration layers and two effect sprites, then
    // shuttles it left and right, carries a player standing on it, and drops code-210 shots.
    switch(states[index]){
        case 0: //create level, map
        {
        int column;
        // Starts 103 pixels right of the screen's scrollStartX; every other part is placed from
        // this position.
        sprite.setPosition(game.scrollStartX+103, sprite.getY());
        TiledLayer platform = new TiledLayer(1, 1, game.game.images.getXuongDiChuyen(), 251, 121);
        TiledLayer r0 = new TiledLayer(16, 1, game.game.images.getDanTangNo(), 8, 8);
        TiledLayer r1T = new TiledLayer(1, 1, game.game.images.getDanTangNo(), 8, 8);
        TiledLayer r2T = new TiledLayer(1, 1, game.game.images.getDanTangNo(), 8, 8);
        TiledLayer r3D = new TiledLayer(1, 1, game.game.images.getDanTangNo(), 8, 8);
        TiledLayer r4D = new TiledLayer(1, 1, game.game.images.getDanTangNo(), 8, 8);
        TiledLayer I2 = new TiledLayer(1,1, game.game.images.getDanTang(), 36, 36);
        TiledLayer quai = new TiledLayer(4,1, game.game.images.getQuai11(), 36, 23);

        // Case 1 reads these layers back by position: 0 is platform, 1 is r0, 2 to 5 are the motor tiles,
        // 6 is I2 and 7 is quai. The vector must hold only these, added in this order.
        game.levelMap.decorLayers.addElement(platform);
        game.levelMap.decorLayers.addElement(r0);
        game.levelMap.decorLayers.addElement(r1T);
        game.levelMap.decorLayers.addElement(r2T);
        game.levelMap.decorLayers.addElement(r3D);
        game.levelMap.decorLayers.addElement(r4D);
        game.levelMap.decorLayers.addElement(I2);
        game.levelMap.decorLayers.addElement(quai);


        // Tile indices start at 1, because 0 marks an empty cell in a TiledLayer.
        platform.setCell(0, 0, 1);
        r1T.setCell(0, 0, 3);
        r2T.setCell(0, 0, 4);
        r3D.setCell(0, 0, 1);
        r4D.setCell(0, 0, 2);
        I2.setCell(0, 0, 1);
        for (int i = 0; i < 16; i++)
        {
            column = i;

            // The rock row cycles tiles 1 to 4 across its 16 cells.
            r0.setCell(i, 0, (column % 4) + 1);
        }
        for (int j = 0; j < 4; j++)
        {
            column = (j);

            quai.setCell(j, 0, (column%4)+1);
        }

        platform.setPosition(sprite.getX()-103, sprite.getY()-12);
        r0.setPosition(sprite.getX()-5, sprite.getY()+117);
        r1T.setPosition(sprite.getX()-18, sprite.getY()+106);
        r2T.setPosition(sprite.getX()-12, sprite.getY()+113);
        r3D.setPosition(sprite.getX()+122, sprite.getY()+113);
        r4D.setPosition(sprite.getX()+127, sprite.getY()+107);
        I2.setPosition(sprite.getX()+7, sprite.getY()+65);
        quai.setPosition(sprite.getX()-1*12-1, sprite.getY()+95);

        // The platform is inserted at layer index 2; the others are appended to the end of the
        // layer list.
        game.layers.insert(platform, 2);
        game.layers.append(r0);
        game.layers.append(r1T);
        game.layers.append(r2T);
        game.layers.append(r3D);
        game.layers.append(r4D);
        game.layers.append(I2);
        game.layers.append(quai);

        //banh xe
        Sprite banhxe = new Sprite(game.game.images.getBanhXe());
        Sprite banhxeNua = new Sprite(game.game.images.getBanhXeNua(),48,8);
        banhxeNua.setFrameSequence(new int[]{0,1,2});
        game.layers.append(banhxe);
        banhxe.setPosition(sprite.getX()+16 , sprite.getY()-1);
        hazards.addElement(banhxe);
        // Code 400 makes the wheel a type-4 effect; 500 makes the half wheel a type-5 effect with
        // no hits counted yet.
        hazardCodes.addElement(Integer.valueOf("400"));
        game.layers.insert(banhxeNua, 5);
        banhxeNua.setPosition(sprite.getX()-63 , sprite.getY()+99);
        hazards.addElement(banhxeNua);
        hazardCodes.addElement(Integer.valueOf("500"));

        timers[index] = 0;
        states[index] = 1;
        break;
        }
        case 1: // di chuyen qua lai, tha quai
        {
            // doi toc do moi vong
            if(velocities[index] == 0){
                if(timers[index]==0){
                    velocities[index] = 1;
                    stats[index][4] = 3;
                }
            } else {
                if(timers[index]==0){
                    velocities[index] = 0;
                    stats[index][4] = 2;
                }
            }
            // The timer runs from 0 to 239: left below 80, still until 120, right until 200, then
            // still until the cycle wraps.
            timers[index]=++timers[index]%240;


            // huong di chuyen theo timer
            if (timers[index]<80){
            directions[index]= -1;
            } else if(timers[index]>=120 && timers[index]<200){
            directions[index] = 1;
            } else{
                directions[index] = 0;
            }

            // di chuyen ca khoi

            TiledLayer platform = (TiledLayer) game.levelMap.decorLayers.elementAt(0);

            sprite.move(directions[index]*stats[index][4], 0);
            if(game.levelMap.decorLayers.size()>0){

            platform.move(directions[index]*stats[index][4], 0);

            TiledLayer r0 = (TiledLayer) game.levelMap.decorLayers.elementAt(1);
            r0.move(directions[index]*stats[index][4], 0);

            TiledLayer quai = (TiledLayer) game.levelMap.decorLayers.elementAt(7);
            quai.move(directions[index]*stats[index][4], 0);

            // Tile step (cell + 3 - direction) % 4 + 1: moving left steps 1, 2, 3, 4, 1; moving
            // right steps the other way; direction 0 leaves the cell unchanged.
            for (int i = 0; i < 16; i++) {
            //tile rock animation
            if(timers[index]%2==0)
                r0.setCell(i, 0, (r0.getCell(i,0) + 3 - directions[index])%4 + 1);
        }
            for (int i = 2; i < 6; i++) {

                // The motor tiles use + direction, so they turn opposite to the rock row.
                TiledLayer motor = (TiledLayer) game.levelMap.decorLayers.elementAt(i);
                motor.move(directions[index]*stats[index][4], 0);
            if(timers[index]%1==0)
                motor.setCell(0, 0, (motor.getCell(0,0) + 3 + directions[index])%4 + 1);
        }

            TiledLayer I2 = (TiledLayer) game.levelMap.decorLayers.elementAt(6);
            I2.move(directions[index]*stats[index][4], 0);
            if(timers[index]%3==0)
                I2.setCell(0, 0, (I2.getCell(0,0) + 3 - directions[index])%4 + 1);


            for (int i = 0; i < 4; i++) {
                //quai animation
                if(timers[index]%2==0)
                quai.setCell(i, 0, (quai.getCell(i,0) + 3 + directions[index])%4 + 1);
            }
        }

            // Every effect moves with the platform, including the wheel and half wheel made in
            // state 0.
            for (int i = 0; i < hazards.size(); i++) {
                Sprite hazard = (Sprite) hazards.elementAt(i);
                hazard.move(directions[index]*stats[index][4], 0);
            }

            if(game.player.stance==0){
                // This moves the hitbox 20 px down to test whether the player stands on platform, then
                // moves it back by the same amount. The two moves must stay paired.
                game.player.hitbox.move(0, 20);
                if(game.player.hitbox.collidesWith(platform, true)){
                    int savedSpeed = game.player.moveSpeed;
                    game.player.moveSpeed = stats[index][4];
                if(directions[index]==1) game.player.step(5);
                else if(directions[index]==-1) game.player.step(2);
                game.player.moveSpeed = savedSpeed;
            }
                game.player.hitbox.move(0, -20);
            }

            // A player overlapping the platform is carried too, whatever his stance.
            if(game.player.hitbox.collidesWith(platform, true)){
                    int savedSpeed = game.player.moveSpeed;
                    game.player.moveSpeed = stats[index][4];
            if(directions[index]==1) game.player.step(5);
            else if(directions[index]==-1) game.player.step(2);
            game.player.moveSpeed = savedSpeed;
        }
            // Past 190 px from platform's left edge, the player is pushed with step(2), the same step
            // used to carry the player left.
            if(game.player.hitbox.getX()>=platform.getX()+190){
                    game.player.step(2);
            }

        // Frames 12 to 18 shift sprite right by 3 px each time, and frames 43 to 49 shift it left by
        // the same amount. That is 7 x 3 = 21 px each way, so there is no net drift.
        switch (timers[index]%60){
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
                    sprite.move(3, 0);
                    break;
            case 43:
            case 44:
            case 45:
            case 46:
            case 47:
            case 48:
            case 49:
                    sprite.move(-3, 0);
        }

            Sprite monster;
        // Every 50 frames, three type 210 sprites drop at platform.x+175, +190 and +205. Since 240 is not
        // a multiple of 50, the drop times move against the speed cycle.
        switch (timers[index]%50){
            case 10:
                monster = new Sprite(game.game.images.getQuai12());
                sprites.addElement(monster);
                shotCodes.addElement(Integer.valueOf("210"));
                // -30 is the starting vertical value for code 210's fall arc in updateSprites.
                bulletSpeeds.addElement(Integer.valueOf("-30"));
                monster.setPosition(platform.getX()+175, platform.getY());
                game.layers.insert(monster, 3);
                break;
            case 16:
                monster = new Sprite(game.game.images.getQuai12());
                sprites.addElement(monster);
                shotCodes.addElement(Integer.valueOf("210"));
                bulletSpeeds.addElement(Integer.valueOf("-30"));
                monster.setPosition(platform.getX()+190, platform.getY());
                game.layers.insert(monster, 3);
                break;
            case 22:
                monster = new Sprite(game.game.images.getQuai12());
                sprites.addElement(monster);
                shotCodes.addElement(Integer.valueOf("210"));
                bulletSpeeds.addElement(Integer.valueOf("-30"));
                monster.setPosition(platform.getX()+205, platform.getY());
                game.layers.insert(monster, 3);
                break;
        }

        break;
        }
    }
    }


    /*Boss
     * boss bam theo nguoi choi, quay qua quay lai theo huong nguoi choi
     */
    private void updateReassemblingBoss(Sprite sprite, int index){
    if(sprite.collidesWith(game.player.hitbox, true) && game.player.hitTimer==0){
            // causing dmg
            game.player.hitTimer = 1;
            game.player.health--;
    }
    // Works with the type-3 pieces in updateEffects: follow the player hidden (0), wait while the
    // pieces run (2), expose the weak point and walk (1), attack with the gun image (3), and hide
    // while the pieces scatter (4). updateEffects writes states[39] and reads timers[39] and
    // directions[39].
    switch(states[index]){
        case 0: // bam theo nguoi choi, sau 60 frame tao cac vat the di kem
            timers[index]++;
            // Tracks 30 pixels left of the player's hitbox x without moving vertically.
            sprite.setPosition(game.player.hitbox.getX()-30, sprite.getY());
            if(timers[index]==60){

                Sprite piece0 = new Sprite(game.game.images.getSungSang(), 120, 77);
                Sprite piece1 = new Sprite(game.game.images.getXuong1(), 120, 77);
                Sprite piece2 = new Sprite(game.game.images.getXuong2(), 120, 77);
                Sprite piece3 = new Sprite(game.game.images.getXuong3(), 120, 77);
                Sprite piece4 = new Sprite(game.game.images.getXuong4(), 120, 77);
                Sprite piece5 = new Sprite(game.game.images.getXuong5(), 120, 77);
                Sprite piece6 = new Sprite(game.game.images.getXuong6(), 120, 77);
                game.layers.insert(piece0, 3);
                game.layers.insert(piece1, 3);
                game.layers.insert(piece2, 3);
                game.layers.insert(piece3, 3);
                game.layers.insert(piece4, 3);
                game.layers.insert(piece5, 3);
                game.layers.insert(piece6, 3);

                //position
                piece0.setPosition(sprite.getX(), sprite.getY()+150);
                piece1.setPosition(sprite.getX(), sprite.getY()+150);
                piece2.setPosition(sprite.getX(), sprite.getY()+150);
                piece3.setPosition(sprite.getX(), sprite.getY()+150);
                piece4.setPosition(sprite.getX(), sprite.getY()+150);
                piece5.setPosition(sprite.getX(), sprite.getY()+150);
                piece6.setPosition(sprite.getX(), sprite.getY()+150);


                //luu cac vat the di kem
                hazards.addElement(piece0);
                // Codes 300 to 320 give the pieces counters of 0 to 20, which stagger when each
                // one rises in updateEffects.
                hazardCodes.addElement(Integer.valueOf("305"));
                hazards.addElement(piece1);
                hazardCodes.addElement(Integer.valueOf("300"));
                hazards.addElement(piece2);
                hazardCodes.addElement(Integer.valueOf("305"));
                hazards.addElement(piece3);
                hazardCodes.addElement(Integer.valueOf("310"));
                hazards.addElement(piece4);
                hazardCodes.addElement(Integer.valueOf("315"));
                hazards.addElement(piece5);
                hazardCodes.addElement(Integer.valueOf("320"));
                hazards.addElement(piece6);
                hazardCodes.addElement(Integer.valueOf("320"));

                //chuyen sang state 2
                states[index] = 2;
                timers[index] = 0;
            }

            return;
        case 2: // khong lam gi
            return;
        case 1:
            // The animation steps every 4 ticks.
            if(timers[index]%4==0)sprite.nextFrame();
            timers[index]++;

            if(timers[index] == 1){
                // The weak-point image is 120 pixels tall against the gun image's 77, so moving up
                // 43 keeps the bottom edge in place; the swap back moves down 43.
                sprite.setImage(game.game.images.getDiemYeuTang(), 120, 120);
                sprite.setFrame(0);
                sprite.move(0, -1*43);
                sprite.setVisible(true);
            }
            else{
                sprite.move(stats[index][4]*directions[index], 0);
                // Flips use +40 and +60 thresholds and a 120-pixel shift.
                if(sprite.getX()+40>game.player.hitbox.getX()){
                    if(directions[index]==1){
                        directions[index] = -1;
                        sprite.move(-1*40*3, 0);
                        sprite.setTransform(Sprite.TRANS_NONE);
                    }
                } else{
                    if(sprite.getX()+60<game.player.hitbox.getX() &&
                            directions[index] ==-1){
                        directions[index] = 1;
                        sprite.move(1*40*3,0);
                        sprite.setTransform(Sprite.TRANS_MIRROR);
                    }}

                // Attacks after 40 ticks when the player is 0 to 39 pixels ahead of x + 50 in its
                // facing.
                if(timers[index]>=40 && (game.player.hitbox.getX()-sprite.getX()-50)*directions[index] < 40
                && (game.player.hitbox.getX()-sprite.getX()-50)*directions[index] >= 0){
                    sprite.setImage(game.game.images.getSungTang(), 120, 77);
                    sprite.setFrame(0);
                    sprite.move(0, 43);
                    states[index] = 3;
                    timers[index] = 0;
                }
            }

            //chuyen sang trang thai 4
            if(health[index]%15==5){
                // Health 50, 35, 20 and 5 each trigger the scatter once, because the decrement
                // moves health off the matching value straight away.
                health[index]--;
                sprite.setVisible(false);
                sprite.setImage(game.game.images.getSungTang(), 120, 77);
                sprite.setFrame(0);
                // An attack started this frame has already swapped the image and moved down.
                if(states[index] == 1) sprite.move(0, 43);
                for (int i = 0; i < hazards.size(); i++) {
                    Sprite hazard = (Sprite) hazards.elementAt(i);
                    hazard.setVisible(true);

                    if(directions[index] == 1){
                        hazard.setTransform(Sprite.TRANS_MIRROR);
                    }
                    // The pieces gather on the boss, mirrored if it faces right, before they fly
                    // apart.
                    hazard.setPosition(sprite.getX(), sprite.getY());

                }
                sprite.setVisible(false); // boss se an di
                states[index] = 4;
                timers[index] = 0;
            }

            return;
        case 3:
            timers[index]++;
            // Frames advance on ticks 1 to 3, and at 20 the weak-point image returns. Timer 1
            // skips state 1's first-tick setup.
            if(timers[index]<4) sprite.nextFrame();
            if(timers[index] == 20){
                sprite.setImage(game.game.images.getDiemYeuTang(), 120, 120);
                sprite.setFrame(0);
                sprite.move(0, -1*43);
                states[index] = 1;
                timers[index] = 1;
            }
            return;
        case 4:
            timers[index]++;
            sprite.setVisible(false);
            sprite.setPosition(game.player.hitbox.getX()-30, sprite.getY());
            // At 65 the pieces are unmirrored and stacked 150 pixels below the boss, the same
            // layout as in state 0.
            if(timers[index]==65)
                for (int i = 0; i < hazards.size(); i++) {
                    Sprite hazard = (Sprite) hazards.elementAt(i);
                    hazard.setTransform(Sprite.TRANS_NONE);
                    hazard.setPosition(sprite.getX(), sprite.getY()+150);
                }

            return;
    }
    }

    private void updateStandingLobber(final Sprite sprite, final int i) {
        switch (this.states[i]) {
            case 0: {
                // Every row except index 3 turns to face right when first updated.
                if (i != 3) {
                    this.directions[i] = 1;
                    // A facing change pairs a transform with a fixed shift. The other handlers shift
                    // 48 px rather than 40.
                    sprite.setTransform(Sprite.TRANS_MIRROR);
                    sprite.move(40, 0);
                }
                this.states[i] = 3;
                return;
            }
            case 3: {
                // Fires each time the timer wraps to 0, every 15 ticks.
                this.timers[i] = ++this.timers[i] % 15;
                if (this.timers[i] == 0) {
                    final Sprite bullet = new Sprite(this.game.game.images.getDanNho(), 7, 7);
                    // sprites, shotCodes and bulletSpeeds are appended together, one element each
                    // per bullet, so their indices stay aligned.
                    this.sprites.addElement(bullet);
                    // n from 7 to 9 picks one of three lob arcs in updateSprites, 2, 3 or 4 pixels
                    // sideways, starting 10 pixels per tick upward.
                    final int n = this.game.random.nextInt(3) + 7;
                    if (this.directions[i] == -1) {
                        this.shotCodes.addElement(Integer.valueOf(n * 10 + 4));
                        this.bulletSpeeds.addElement(Integer.valueOf(-10));
                        bullet.setPosition(sprite.getX() + 15, sprite.getY() + 20);
                    }
                    else {
                        this.shotCodes.addElement(Integer.valueOf(n * 10 + 6));
                        this.bulletSpeeds.addElement(Integer.valueOf(-10));
                        bullet.setPosition(sprite.getX() + 33, sprite.getY() + 20);
                    }
                    this.game.layers.insert(bullet, 2);
                    break;
                }
                break;
            }
        }
    }

    private void updateWalkingLobber(final Sprite sprite, final int i) {
        if (sprite.collidesWith(this.game.player.hitbox, true) && this.game.player.hitTimer == 0) {
            this.game.player.hitTimer = 1;
            this.game.player.health--;
        }
        switch (this.states[i]) {
            // State 0 falls through into walking on the same tick.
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
                if (sprite.getX() < this.stats[i][7] || sprite.getX() > this.stats[i][8] || this.game.player.hitsWall(sprite)) {
                    sprite.move(-this.stats[i][4] * this.directions[i], 0);
                    if (this.directions[i] == 1) {
                        this.directions[i] = -1;
                        sprite.setTransform(Sprite.TRANS_NONE);
                        sprite.move(-48, 0);
                    }
                    else {
                        this.directions[i] = 1;
                        sprite.setTransform(Sprite.TRANS_MIRROR);
                        sprite.move(48, 0);
                    }
                }
                if (sprite.isVisible()) {
                    sprite.move(this.directions[i] * 65, 10);
                    if (this.game.player.hitsWall(sprite) || this.game.player.hitsGround(sprite)) {
                        // Raised 20 px: a hit that remains after the lift is a wall to jump over,
                        // while a hit that clears was only ground, so the walker keeps walking.
                        // The move after the check cancels this one.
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
                // Stops to shoot when the player's x - 14 is 41 to 49 pixels ahead in its facing.
                if ((-sprite.getX() + this.game.player.hitbox.getX() - 14) * this.directions[i] > 40 && (-sprite.getX() + this.game.player.hitbox.getX() - 14) * this.directions[i] < 50) {
                    this.states[i] = 3;
                    sprite.setFrameSequence(new int[] { 6 });
                    this.timers[i] = 0;
                    return;
                }
                break;
            }
            case 2: {
                velocities[i] += 2;
                sprite.move(0, velocities[i]);
                if (velocities[i] < 0) {
                    if (this.game.player.hitsWall(sprite) || this.game.player.hitsGround(sprite)) {
                        sprite.move(0, -velocities[i]);
                    }
                }
                else if (this.game.player.hitsWall(sprite) || this.game.player.hitsGround(sprite)) {
                    sprite.setFrameSequence(new int[] { 0, 1, 2, 3, 4, 5 });
                    states[i] = 1;
                    timers[i] = 0;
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
                // Fires on timer 1 of every 10-tick cycle, and leaves once the player is out of
                // the band and the timer is past 3.
                this.timers[i] = ++this.timers[i] % 10;
                if (this.timers[i] == 1) {
                    final Sprite bullet = new Sprite(this.game.game.images.getDanNho(), 7, 7);
                    this.sprites.addElement(bullet);
                    final int n = this.game.random.nextInt(3) + 7;
                    if (this.directions[i] == -1) {
                        this.shotCodes.addElement(Integer.valueOf(n * 10 + 4));
                        this.bulletSpeeds.addElement(Integer.valueOf(-10));
                        bullet.setPosition(sprite.getX() + 15, sprite.getY() + 20);
                    }
                    else {
                        this.shotCodes.addElement(Integer.valueOf(n * 10 + 6));
                        this.bulletSpeeds.addElement(Integer.valueOf(-10));
                        bullet.setPosition(sprite.getX() + 33, sprite.getY() + 20);
                    }
                    this.game.layers.insert(bullet, 2);
                }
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

    private void updateGunTurret(final Sprite sprite, final int i) {
        switch (this.states[i]) {
            case 0: {
                // The two barrels become type-1 effects; codes 160 and 120 start their counters 40
                // ticks apart, so they take turns.
                final Sprite upperBarrel = new Sprite(this.game.game.images.getNongSung());
                final Sprite lowerBarrel = new Sprite(this.game.game.images.getNongSung());
                this.game.layers.insert(upperBarrel, 3);
                upperBarrel.setPosition(sprite.getX() - 12, sprite.getY() + 9);
                this.hazards.addElement(upperBarrel);
                // hazards and hazardCodes are appended in pairs so their indices stay aligned.
                this.hazardCodes.addElement(Integer.valueOf(160));
                this.game.layers.insert(lowerBarrel, 3);
                lowerBarrel.setPosition(sprite.getX() - 15, sprite.getY() + 25);
                this.hazards.addElement(lowerBarrel);
                this.hazardCodes.addElement(Integer.valueOf(120));
                states[i] = 3;
                return;
			}
            case 3: {
                // Whenever health drops to 993 or less it is reset to 2000 and the frame advances.
                // 2000 is also the value updateEffects checks before hiding barrels.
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
     * Type 24: hops within columns 7 and 8 and the view. Landing near the player, it winds up for
     * 8 ticks, attacks for 8, and leaps toward him.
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
                // Landed within 25 pixels of the player: face him and wind up. Otherwise wait 3
                // ticks and hop toward him.
                if (Math.abs(sprite.getX() + 14 - this.game.player.hitbox.getX()) <= 25) {
                    ++this.timers[i];
                    if (this.animationPaused == 0) {
                        sprite.nextFrame();
                    }
                    if (sprite.getX() + 14 > this.game.player.hitbox.getX()) {
                        if (this.directions[i] == 1) {
                            sprite.setTransform(Sprite.TRANS_NONE);
                            this.directions[i] = -1;
                            sprite.move(-48, 0);
                        }
                    }
                    else if (this.directions[i] == -1) {
                        sprite.setTransform(Sprite.TRANS_MIRROR);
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
                            sprite.setTransform(Sprite.TRANS_MIRROR);
                            sprite.move(48, 0);
                            return;
                        }
                    }
                    else if (this.directions[i] == 1) {
                        sprite.setTransform(Sprite.TRANS_NONE);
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
                ++velocities[i];
                // Gravity adds 1 per tick to the launch speed; it bounces off the column limits
                // and the view edges.
                sprite.move(this.directions[i] * this.stats[i][4], velocities[i]);
                if ((sprite.getX() < this.stats[i][7] || sprite.getX() < this.game.cameraX) && this.directions[i] == -1) {
                    this.directions[i] = 1;
                    sprite.setTransform(Sprite.TRANS_MIRROR);
                    sprite.move(48, 0);
                }
                if ((sprite.getX() > this.stats[i][8] || sprite.getX() > this.game.cameraX + this.game.screenWidth) && this.directions[i] == 1) {
                    this.directions[i] = -1;
                    sprite.setTransform(Sprite.TRANS_NONE);
                    sprite.move(-48, 0);
                }
                // Any wall contact counts as landing; it climbs out pixel by pixel.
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
                    // The attack leap is one step stronger than the ordinary hop: -14 against -13.
                    this.velocities[i] = -14;
                    sprite.setFrameSequence(new int[] { 3, 4 });
                    if (sprite.getX() + 14 < this.game.player.hitbox.getX()) {
                        if (this.directions[i] == -1) {
                            this.directions[i] = 1;
                            sprite.setTransform(Sprite.TRANS_MIRROR);
                            sprite.move(48, 0);
                            return;
                        }
                    }
                    else if (this.directions[i] == 1) {
                        sprite.setTransform(Sprite.TRANS_NONE);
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
     * Type 25: walks back and forth until the player enters its zone, faces him, then charges at
     * three times the speed and strikes when within 20 pixels.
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
                        sprite.setTransform(Sprite.TRANS_NONE);
                        sprite.move(-48, 0);
                    }
                }
                else if (this.directions[i] == -1) {
                    this.directions[i] = 1;
                    sprite.setTransform(Sprite.TRANS_MIRROR);
                    sprite.move(48, 0);
                }
                sprite.move(this.directions[i] * this.stats[i][4] * 3, 0);
                if (Math.abs(sprite.getX() + 14 - this.game.player.hitbox.getX()) <= 20) {
                    sprite.setFrameSequence(new int[] { 8 });
                    this.states[i] = 3;
                    this.timers[i] = 0;
                }
                // Zone: the player's hitbox x lies between column 7 - 10 and column 8 + 30, both
                // ends excluded, and his y is within 50 pixels; leaving it drops back to the
                // patrol.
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
                // At the left limit or the view's left edge the step is undone before turning; at
                // the right it only turns.
                if (sprite.getX() < this.stats[i][7] || sprite.getX() < this.game.cameraX) {
                    sprite.move(-this.directions[i] * this.stats[i][4], 0);
                    if (this.directions[i] == -1) {
                        this.directions[i] = 1;
                        sprite.setTransform(Sprite.TRANS_MIRROR);
                        sprite.move(48, 0);
                    }
                }
                else if ((sprite.getX() > this.stats[i][8] || sprite.getX() > this.game.cameraX + this.game.screenWidth) && this.directions[i] == 1) {
                    this.directions[i] = -1;
                    sprite.setTransform(Sprite.TRANS_NONE);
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
                        sprite.setTransform(Sprite.TRANS_NONE);
                        sprite.move(-48, 0);
                    }
                }
                else if (this.directions[i] == -1) {
                    this.directions[i] = 1;
                    sprite.setTransform(Sprite.TRANS_MIRROR);
                    sprite.move(48, 0);
                }
                // Wind-up: one frame step at tick 10, then the charge at 15.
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
     * Type 27: moves along one axis at a time toward the player, vertically first, sliding along
     * walls. After 60 ticks, once level within 3 pixels, it fires one shot each way.
     */
    private void updateSpider(final Sprite sprite, final int i) {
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
                // With a vertical gap of more than 2 pixels it moves vertically; if blocked, it
                // backs out and sidesteps toward the player instead.
                if (sprite.getY() + 2 < this.game.player.hitbox.getY()) {
                    sprite.move(0, this.stats[i][4]);
                    if (this.game.player.hitsWall(sprite)) {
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
                if (sprite.getY() - 3 < this.game.player.hitbox.getY() && sprite.getY() + 3 > this.game.player.hitbox.getY() && this.timers[i] > 60) {
                    this.states[i] = 3;
                    this.timers[i] = 0;
                    return;
                }
                break;
            }
            case 3: {
                ++this.timers[i];
                // Frames step back on ticks 2, 4 and 6. On tick 6 it resets to frame 3 and fires
                // codes 44 and 46, left and right at 7 pixels.
                if (this.timers[i] == 2) {
                    sprite.prevFrame();
                    return;
                }
                if (this.timers[i] == 4) {
                    sprite.prevFrame();
                    return;
                }
                if (this.timers[i] == 6) {
                    sprite.prevFrame();
                    this.states[i] = 1;
                    sprite.setFrame(3);
                    this.timers[i] = 0;
                    final Sprite leftBullet = new Sprite(this.game.game.images.getDanNho());
                    this.sprites.addElement(leftBullet);
                    this.shotCodes.addElement(Integer.valueOf(44));
                    this.bulletSpeeds.addElement(Integer.valueOf(0));
                    leftBullet.setPosition(sprite.getX() + 15, sprite.getY() + 15);
                    this.game.layers.insert(leftBullet, 2);
                    final Sprite rightBullet = new Sprite(this.game.game.images.getDanNho());
                    this.sprites.addElement(rightBullet);
                    this.shotCodes.addElement(Integer.valueOf(46));
                    this.bulletSpeeds.addElement(Integer.valueOf(0));
                    rightBullet.setPosition(sprite.getX() + 15, sprite.getY() + 15);
                    this.game.layers.insert(rightBullet, 2);
                    return;
                }
                break;
            }
        }
    }

    /**
     * Type 26: circles around its spawn point and owns one spinning blade effect.
     */
    private void updateOrbiter(final Sprite sprite, final int i) {
        if (this.game.player.hitTimer == 0 && sprite.collidesWith(this.game.player.hitbox, true)) {
            --this.game.player.health;
            this.game.player.hitTimer = 1;
        }
        switch (this.states[i]) {
            case 0: {
                final Sprite blade = new Sprite(this.game.game.images.getCanhQuatCucXoay(), 30, 30);
                this.game.layers.insert(blade, 3);
                blade.setPosition(sprite.getX() - 30, sprite.getY() - 2);
                this.hazards.addElement(blade);
                this.hazardCodes.addElement(Integer.valueOf(200));
                // Row index 4 gets a second blade, 120 pixels right of and 88 pixels below its
                // body.
                if (i == 4) {
                    final Sprite secondBlade = new Sprite(this.game.game.images.getCanhQuatCucXoay(), 30, 30);
                    this.game.layers.insert(secondBlade, 3);
                    secondBlade.setPosition(sprite.getX() + 120, sprite.getY() + 88);
                    this.hazards.addElement(secondBlade);
                    this.hazardCodes.addElement(Integer.valueOf(200));
                }
                this.states[i] = 1;
                return;
            }
            case 1: {
                sprite.nextFrame();
                this.timers[i] = ++this.timers[i] % 144;
                if (this.timers[i] % 2 == 0) {
                    // t / 2 is integer division, so the angle steps 5 degrees every second tick
                    // and 144 ticks make one full turn. Each step is about 3.1 pixels long,
                    // truncated to whole pixels.
                    sprite.move(-(int)(3.1 * Math.sin(this.timers[i] / 2 * Math.PI / 36.0)), (int)(3.1 * Math.cos(this.timers[i] / 2 * Math.PI / 36.0)));
                }
                break;
            }
        }
    }

    /**
     * Type 33: for 50 ticks it faces the player and chooses to aim up or down, then fires three
     * curved shots.
     */
    private void updateGunner(Sprite sprite, int i) {
        switch (states[i]) {
            case 0:
                // Runs only on the very first tick; later returns to state 0 start with the timer
                // at 1.
                if (timers[i] == 0) {
                    velocities[i] = -1;
                    sprite.setFrameSequence(new int[]{2, 3});
                }
                timers[i]++;
                // Animation advances only on updates where animationPaused is 0, so frames change more
                // slowly than the update rate.
                if (animationPaused == 0) {
                    sprite.nextFrame();
                }
                // Damage applies only while hitTimer is 0. Setting it blocks further damage from
                // this check until it is cleared.
                if (sprite.collidesWith(game.player.playerSprite, true) && game.player.hitTimer == 0) {
                    game.player.hitTimer = 1;
                    game.player.health--;
                }
                if (sprite.getX() + 14 > game.player.playerSprite.getX()) {
                    if (directions[i] == 1) {
                        directions[i] = -1;
                        // The 48-pixel moves on each flip are equal and opposite, so flipping back and
                        // forth leaves the sprite where it started.
                        sprite.setTransform(Sprite.TRANS_NONE);
                        sprite.move(-48, 0);
                    }
                } else if (directions[i] == -1) {
                    directions[i] = 1;
                    sprite.setTransform(Sprite.TRANS_MIRROR);
                    sprite.move(48, 0);
                }
                // Player sprite above y + 6: aim up (-1, frames 0 and 1). Otherwise aim down (1,
                // frames 2 and 3).
                if (sprite.getY() + 6 > game.player.playerSprite.getY()) {
                    if (velocities[i] == 1) {
                        velocities[i] = -1;
                        sprite.setFrameSequence(new int[]{0, 1});
                    }
                } else if (velocities[i] == -1) {
                    velocities[i] = 1;
                    sprite.setFrameSequence(new int[]{2, 3});
                }
                if (timers[i] == 50) {
                    states[i] = 3;
                    timers[i] = 0;
                    sprite.setFrame(0);
                    return;
                }
                break;
            case 3:
                timers[i]++;
                if (animationPaused == 0) {
                    sprite.nextFrame();
                }
                // fires a shot on ticks 1, 5 and 9
                if (timers[i] != 1 && timers[i] != 9 && timers[i] != 5) {
                    if (timers[i] == 55) {
                        states[i] = 0;
                        timers[i] = 1;
                    }
                } else {
                    Sprite bullet = new Sprite(game.game.images.getDanLuaTron(), 20, 20);
                    sprites.addElement(bullet);
                    if (directions[i] == -1) {
                        if (velocities[i] == 1) {
                            // 157 and 159 follow the downward loop, 151 and 153 the upward one,
                            // from the fixed table in updateSprites case 15.
                            shotCodes.addElement(Integer.valueOf("157"));
                        } else {
                            shotCodes.addElement(Integer.valueOf("151"));
                        }
                        bulletSpeeds.addElement(Integer.valueOf("0"));
                        bullet.setPosition(sprite.getX() + 15, sprite.getY() + 20);
                    } else {
                        if (velocities[i] == 1) {
                            shotCodes.addElement(Integer.valueOf("159"));
                        } else {
                            shotCodes.addElement(Integer.valueOf("153"));
                        }
                        bulletSpeeds.addElement(Integer.valueOf("0"));
                        bullet.setTransform(Sprite.TRANS_MIRROR);
                        bullet.setPosition(sprite.getX() + 13, sprite.getY() + 20);
                    }
                    game.layers.insert(bullet, 2);
                }
                // After the last shot it keeps re-aiming until tick 55.
                if (timers[i] > 9) {
                    if (sprite.getY() + 6 > game.player.playerSprite.getY()) {
                        if (velocities[i] == 1) {
                            velocities[i] = -1;
                            sprite.setFrameSequence(new int[]{0, 1});
                            return;
                        }
                        break;
                    }
                    if (velocities[i] == -1) {
                        velocities[i] = 1;
                        sprite.setFrameSequence(new int[]{2, 3});
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Type 34: idles, then fires one shot at a random tick (a one-in-20 chance each tick, and at
     * tick 50 at the latest), picked from eight directions by the slope to the player.
     */
    private void updateAimingShooter(Sprite sprite, int i) {
        switch (states[i]) {
            case 0:
                sprite.setFrameSequence(new int[]{0, 1});
                states[i] = 1;
                return;
            case 1:
                timers[i]++;
                if (animationPaused == 0) {
                    sprite.nextFrame();
                }
                if (sprite.getX() + 17 > game.player.playerSprite.getX()) {
                    if (directions[i] == 1) {
                        directions[i] = -1;
                        sprite.setTransform(Sprite.TRANS_NONE);
                        sprite.move(-55, 0);
                    }
                } else if (directions[i] == -1) {
                    directions[i] = 1;
                    sprite.setTransform(Sprite.TRANS_MIRROR);
                    sprite.move(55, 0);
                }
                if (game.random.nextInt(20) != 0 && timers[i] != 50) {
                    break;
                }
                states[i] = 3;
                timers[i] = 0;
                return;
            case 3:
                timers[i]++;
                if (timers[i] == 1) {
                    float dx = Math.abs(sprite.getX() + 12 - game.player.playerSprite.getX());
                    float dy;
                    // dy of zero means the player is level, so the shot is horizontal.
                    if ((dy = Math.abs(sprite.getY() + 30 - game.player.playerSprite.getY())) == 0.0F) {
                        Sprite shot = new Sprite(game.game.images.getDan1());
                        sprites.addElement(shot);
                        if (directions[i] == 1) {
                            shotCodes.addElement(Integer.valueOf("166"));
                            sprite.setFrameSequence(new int[]{3});
                        } else {
                            shotCodes.addElement(Integer.valueOf("164"));
                            sprite.setFrameSequence(new int[]{3});
                        }
                        shot.setPosition(sprite.getX() + 22, sprite.getY() + 12);
                        bulletSpeeds.addElement(Integer.valueOf("0"));
                        game.layers.insert(shot, 3);
                        break;
                    }
                    Sprite shot = new Sprite(game.game.images.getDan1());
                    sprites.addElement(shot);
                    // pick vertical, horizontal or diagonal shot from the slope to the player
                    if (dx / dy < 0.57735F) {
                        if (sprite.getY() + 30 < game.player.playerSprite.getY()) {
                            shotCodes.addElement(Integer.valueOf("168"));
                            sprite.setFrameSequence(new int[]{2});
                        } else {
                            shotCodes.addElement(Integer.valueOf("162"));
                            sprite.setFrameSequence(new int[]{4});
                        }
                    } else if (dx / dy > 2.0F) {
                        if (directions[i] == 1) {
                            shotCodes.addElement(Integer.valueOf("166"));
                            sprite.setFrameSequence(new int[]{3});
                        } else {
                            shotCodes.addElement(Integer.valueOf("164"));
                            sprite.setFrameSequence(new int[]{3});
                        }
                    } else if (directions[i] == 1) {
                        if (sprite.getY() + 30 > game.player.playerSprite.getY()) {
                            shotCodes.addElement(Integer.valueOf("163"));
                            sprite.setFrameSequence(new int[]{4});
                        } else {
                            shotCodes.addElement(Integer.valueOf("169"));
                            sprite.setFrameSequence(new int[]{2});
                        }
                    } else if (sprite.getY() + 30 > game.player.playerSprite.getY()) {
                        shotCodes.addElement(Integer.valueOf("161"));
                        sprite.setFrameSequence(new int[]{4});
                    } else {
                        shotCodes.addElement(Integer.valueOf("167"));
                        sprite.setFrameSequence(new int[]{2});
                    }
                    shot.setPosition(sprite.getX() + 22, sprite.getY() + 12);
                    bulletSpeeds.addElement(Integer.valueOf("0"));
                    game.layers.insert(shot, 3);
                    return;
                }
                // Back to idle at tick 9.
                if (timers[i] == 9) {
                    states[i] = 1;
                    sprite.setFrameSequence(new int[]{0, 1});
                }
                break;
            default:
                break;
        }
    }

    /**
     * Type 35: idles facing the player for 40 ticks, then strikes for 120 ticks with a widened
     * hitbox.
     */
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
                if (animationPaused == 0) {
                    sprite.nextFrame();
                }
                // Flips at the +50 and +10 thresholds and shifts 100 pixels.
                if (sprite.getX() + 50 < game.player.playerSprite.getX()) {
                    if (directions[i] == -1) {
                        directions[i] = 1;
                        sprite.setTransform(Sprite.TRANS_MIRROR);
                        sprite.move(100, 0);
                    }
                } else if (sprite.getX() + 10 > game.player.playerSprite.getX() && directions[i] == 1) {
                    directions[i] = -1;
                    sprite.setTransform(Sprite.TRANS_NONE);
                    sprite.move(-100, 0);
                }
                if (timers[i] == 40) {
                    timers[i] = 0;
                    states[i] = 3;
                    // The bonus is removed only during the strike, so damage counts then.
                    health[i] -= 2000;
                    sprite.setFrameSequence(new int[]{1, 2});
                    return;
                }
                break;
            case 3:
                timers[i]++;
                if (animationPaused == 0) {
                    sprite.nextFrame();
                }
                if (sprite.getX() + 50 < game.player.playerSprite.getX()) {
                    if (directions[i] == -1) {
                        directions[i] = 1;
                        sprite.setTransform(Sprite.TRANS_MIRROR);
                        sprite.move(100, 0);
                    }
                } else if (sprite.getX() + 10 > game.player.playerSprite.getX() && directions[i] == 1) {
                    directions[i] = -1;
                    sprite.setTransform(Sprite.TRANS_NONE);
                    sprite.move(-100, 0);
                }
                // full-width rectangle for hurting the player, then back to the half hitbox
                sprite.defineCollisionRectangle(0, 0, 74, 40);
                if (sprite.collidesWith(game.player.playerSprite, true) && game.player.hitTimer == 0) {
                    game.player.hitTimer = 1;
                    game.player.health--;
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

    /**
     * Type 100 final boss. A hidden foot effect at hazards index 2 carries the ground collision,
     * and the visible sprite moves in step with it.
     */
    private void updateBoss(Sprite sprite, int i) {
        if (sprite.collidesWith(game.player.playerSprite, true) && game.player.hitTimer == 0) {
            game.player.health--;
            game.player.hitTimer = 1;
        }
        switch (states[i]) {
            case 0:
                // The intro only advances while scene is 0.
                if (game.scene == 0) {
                    timers[i]++;
                    if (timers[i] == 1) {
                        // The foot is the third effect, after the two walls that spawnObject
                        // added, so states 1 and 2 find it at index 2.
                        Sprite foot = new Sprite(game.game.images.getHideBossFinal(), 30, 50);
                        game.layers.append(foot);
                        foot.setPosition(sprite.getX() + 20, sprite.getY() + 20);
                        hazards.addElement(foot);
                        // Code 10000 gives type 100, which updateEffects has no case for, so the
                        // foot is never animated or removed there.
                        hazardCodes.addElement(Integer.valueOf("10000"));
                        health[i] += 2000;
                        return;
                    }
                    // Intro: visible at tick 100, animating until 160. Then the transform image
                    // steps a frame every 6 ticks until frame 7, which starts the fight in state
                    // 4.
                    if (timers[i] >= 100) {
                        if (timers[i] == 100) {
                            sprite.setVisible(true);
                            return;
                        }
                        if (timers[i] < 160) {
                            if (animationPaused == 0) {
                                sprite.nextFrame();
                                return;
                            }
                            break;
                        }
                        if (timers[i] == 160) {
                            sprite.setImage(game.game.images.getBienHinh(), 70, 70);
                            return;
                        }
                        if (timers[i] % 6 == 0) {
                            sprite.nextFrame();
                        }
                        if (sprite.getFrame() == 7) {
                            sprite.setImage(game.game.images.getBossCuoiDungTho(), 70, 70);
                            health[i] -= 2000;
                            states[i] = 4;
                            directions[i] = -1;
                            timers[i] = 0;
                            velocities[i] = 2;
                            return;
                        }
                    }
                }
                break;
            case 1:
                {
                    // walking towards the target x stored in the timer slot
                    Sprite foot = (Sprite) hazards.elementAt(2);
                    if (animationPaused == 0) {
                        sprite.nextFrame();
                    }
                    if (velocities[i] != 0) {
                        velocities[i]++;
                    }
                    // Stops walking once past the stored target x: x + 60 when facing right, x +
                    // 10 when facing left.
                    if (directions[i] == 1 && sprite.getX() + 60 > timers[i] || directions[i] == -1 && sprite.getX() + 10 < timers[i]) {
                        states[i] = 3;
                        timers[i] = 0;
                        sprite.setImage(game.game.images.getBossCuoiNem(), 70, 70);
                    }
                    // Foot and sprite move together. velocities is the fall speed: 0 on the
                    // ground, and counting up by 1 once off it.
                    foot.move(stats[i][4] * directions[i], velocities[i]);
                    sprite.move(stats[i][4] * directions[i], velocities[i]);
                    if (game.player.hitsGround(foot)) {
                        while (game.player.hitsGround(foot)) {
                            foot.move(0, -1);
                            sprite.move(0, -1);
                        }
                        velocities[i] = 0;
                    }
                    // On the ground it probes 10 pixels below; nothing there starts a fall.
                    if (velocities[i] == 0) {
                        foot.move(0, 10);
                        sprite.move(0, 10);
                        if (!game.player.hitsGround(foot)) {
                            velocities[i] = 1;
                        }
                        foot.move(0, -10);
                        sprite.move(0, -10);
                    }
                    // Entering the throw, it drops 35 pixels and climbs back up, so the throw
                    // starts grounded.
                    if (states[i] == 3) {
                        foot.move(0, 35);
                        sprite.move(0, 35);
                        while (game.player.hitsGround(foot)) {
                            foot.move(0, -1);
                            sprite.move(0, -1);
                        }
                    }
                    break;
                }
            case 2:
                {
                    // jump: vertical speed grows by 2 each tick
                    Sprite foot = (Sprite) hazards.elementAt(2);
                    timers[i]++;
                    // Starting at -26 it rises 24, 22, ... pixels, reaching -10 after 8 ticks and
                    // -2 after 12.
                    velocities[i] += 2;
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
                    if (velocities[i] == -10) {
                        sprite.setFrame(0);
                    }
                    // At -2, near the top of the jump, three pellets drop from its lower body.
                    if (velocities[i] == -2) {
                        sprite.setFrame(1);
                        Sprite pellet1 = new Sprite(game.game.images.getCucXoayVong(), 11, 11);
                        Sprite pellet2 = new Sprite(game.game.images.getCucXoayVong(), 11, 11);
                        Sprite pellet3 = new Sprite(game.game.images.getCucXoayVong(), 11, 11);
                        sprites.addElement(pellet1);
                        sprites.addElement(pellet2);
                        sprites.addElement(pellet3);
                        shotCodes.addElement(Integer.valueOf("237"));
                        shotCodes.addElement(Integer.valueOf("238"));
                        shotCodes.addElement(Integer.valueOf("239"));
                        bulletSpeeds.addElement(Integer.valueOf("0"));
                        bulletSpeeds.addElement(Integer.valueOf("0"));
                        bulletSpeeds.addElement(Integer.valueOf("0"));
                        pellet1.setPosition(sprite.getX() + 35, sprite.getY() + 50);
                        pellet2.setPosition(sprite.getX() + 35, sprite.getY() + 50);
                        pellet3.setPosition(sprite.getX() + 35, sprite.getY() + 50);
                        game.layers.insert(pellet1, 3);
                        game.layers.insert(pellet2, 3);
                        game.layers.insert(pellet3, 3);
                    }
                    foot.move(directions[i] * stats[i][4], velocities[i]);
                    sprite.move(directions[i] * stats[i][4], velocities[i]);
                    // stay within the visible screen
                    if (directions[i] == 1 && sprite.getX() + 60 > game.cameraX + game.screenWidth) {
                        foot.move(-stats[i][4], 0);
                        sprite.move(-stats[i][4], 0);
                    }
                    if (directions[i] == -1 && sprite.getX() + 10 < game.cameraX) {
                        foot.move(stats[i][4], 0);
                        sprite.move(stats[i][4], 0);
                    }
                    // The velocities >= 0 test ignores ground contact while the boss is still
                    // rising, so it only lands on the way down.
                    if (game.player.hitsGround(foot) && velocities[i] >= 0) {
                        timers[i] = 0;
                        states[i] = 5;
                        velocities[i] = 2;
                        sprite.setFrame(0);
                        while (game.player.hitsGround(foot)) {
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
                    velocities[i] = 3;
                    sprite.setImage(game.game.images.getBossCuoiDungTho(), 70, 70);
                    // the lower the health, the shorter the pause
                    if (health[i] > 100) {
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
                if (animationPaused == 0) {
                    sprite.nextFrame();
                }
                if (sprite.getX() + 15 > game.player.playerSprite.getX() && directions[i] == 1) {
                    directions[i] = -1;
                    sprite.setTransform(Sprite.TRANS_NONE);
                    sprite.move(-70, 0);
                }
                if (sprite.getX() + 35 < game.player.playerSprite.getX() && directions[i] == -1) {
                    directions[i] = 1;
                    sprite.setTransform(Sprite.TRANS_MIRROR);
                    sprite.move(70, 0);
                }
                // velocities picks the next move here: 2 means walk, anything else means jump.
                // Landing from a walk sets 3 and landing from a jump sets 2, so the boss
                // alternates walking and jumping.
                if (timers[i] == 40) {
                    if (velocities[i] == 2) {
                        states[i] = 1;
                        velocities[i] = 0;
                        // The timer holds the walk's target x: the player's x + 10 at this moment.
                        timers[i] = game.player.playerSprite.getX() + 10;
                        sprite.setImage(game.game.images.getBossCuoiChay(), 70, 70);
                        return;
                    }
                    states[i] = 2;
                    timers[i] = 0;
                    // A -26 launch; landing with velocities >= 0 leads to the slash state.
                    velocities[i] = -26;
                    sprite.setImage(game.game.images.getBossCuoiNhay(), 70, 70);
                    sprite.nextFrame();
                    return;
                }
                break;
            case 5:
                timers[i]++;
                if (timers[i] >= 10) {
                    if (timers[i] == 10) {
                        if (sprite.getX() + 15 > game.player.playerSprite.getX() && directions[i] == 1) {
                            directions[i] = -1;
                            sprite.setTransform(Sprite.TRANS_NONE);
                            sprite.move(-70, 0);
                        }
                        if (sprite.getX() + 35 < game.player.playerSprite.getX() && directions[i] == -1) {
                            directions[i] = 1;
                            sprite.setTransform(Sprite.TRANS_MIRROR);
                            sprite.move(70, 0);
                        }
                        sprite.setImage(game.game.images.getBossCuoiChem(), 70, 70);
                        return;
                    }
                    if (timers[i] == 14) {
                        sprite.nextFrame();
                        return;
                    }
                    if (timers[i] == 18) {
                        sprite.nextFrame();
                        // The slash sprite is 110x30 and moves 15 pixels per tick (codes 244 and
                        // 246).
                        Sprite beam = new Sprite(game.game.images.getVetChemBoss(), 110, 30);
                        sprites.addElement(beam);
                        if (directions[i] == -1) {
                            shotCodes.addElement(Integer.valueOf("244"));
                            bulletSpeeds.addElement(Integer.valueOf("0"));
                            beam.setPosition(sprite.getX() + 35, sprite.getY() + 35);
                        } else {
                            beam.setTransform(Sprite.TRANS_MIRROR);
                            shotCodes.addElement(Integer.valueOf("246"));
                            bulletSpeeds.addElement(Integer.valueOf("0"));
                            beam.setPosition(sprite.getX() + 35, sprite.getY() + 35);
                        }
                        game.layers.insert(beam, 3);
                        return;
                    }
                    if (timers[i] == 22) {
                        sprite.nextFrame();
                        return;
                    }
                    if (timers[i] == 30) {
                        states[i] = 4;
                        // After the slash it waits 40, 20 or 10 ticks, by health, before walking
                        // again (velocities is 2).
                        if (health[i] > 100) {
                            timers[i] = 0;
                        } else if (health[i] > 50) {
                            timers[i] = 20;
                        } else {
                            timers[i] = 30;
                        }
                        sprite.setImage(game.game.images.getBossCuoiDungTho(), 70, 70);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Types 50 to 55: a closed chest until broken, then a pickup that applies its effect on touch.
     */
    private void updateItem(Sprite sprite, int i) {
        switch (states[i]) {
            case 0:
                // carrier destroyed: show the pickup frame for its kind
                if (health[i] < 100 && hurtTimers[i] == 1) {
                    switch (stats[i][1]) {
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
                    // Health is raised to 2000 and the state moves to 3, so this opening branch
                    // cannot run again.
                    health[i] = 2000;
                    states[i] = 3;
                    return;
                }
                break;
            case 3:
                if (sprite.collidesWith(game.player.playerSprite, true)) {
                    switch (stats[i][1]) {
                        case 50:
                            // Star pickups set 50 stars of one type. The sword pickup raises
                            // swordLevel to at most 5, and the health pickup adds 10, capped at
                            // 45.
                            game.player.stars = 50;
                            game.player.starType = 1;
                            break;
                        case 51:
                            game.player.stars = 50;
                            game.player.starType = 2;
                            break;
                        case 52:
                            game.player.meleeWeapon = 3;
                            game.player.swordLevel = 0;
                            break;
                        case 53:
                            game.player.grenades = 20;
                            break;
                        case 54:
                            game.player.meleeWeapon = 0;
                            game.player.swordLevel++;
                            if (game.player.swordLevel > 5) {
                                game.player.swordLevel = 5;
                            }
                            break;
                        case 55:
                            game.player.health += 10;
                            if (game.player.health > 45) {
                                game.player.health = 45;
                            }
                            break;
                        default:
                            break;
                    }
                    // -20 marks the pickup spent; the mine uses the same value.
                    health[i] = -20;
                }
                break;
            default:
                break;
        }
    }

    // ==========================================
    // BOSS AI
    //
    // Walks toward the player and jumps; at 80 health or less it transforms,
    // then swoops at the player and fires bursts from the top of the screen.
    // ==========================================
    private void updateTransformingBoss(Sprite walker, int enemyIdx) {
        // Contact damage check (shared by all states)
        if (walker.collidesWith(game.player.hitbox, true) && game.player.hitTimer == 0) {
            game.player.health--;
            game.player.hitTimer = 1;
        }

        switch (states[enemyIdx]) {
            // State 0 - Face the player and wait before walking toward him
            case 0:
                timers[enemyIdx]++;
                if (animationPaused == 0) {
                    walker.nextFrame();
                }
                // Turn around when player is to the left
                if (walker.getX() + 25 > game.player.hitbox.getX() && directions[enemyIdx] == 1) {
                    directions[enemyIdx] = -1;
                    walker.setTransform(Sprite.TRANS_NONE);
                    walker.move(-50, 0);
                }
                // Turn around when player is to the right
                if (walker.getX() + 5 < game.player.hitbox.getX() && directions[enemyIdx] == -1) {
                    directions[enemyIdx] = 1;
                    walker.setTransform(Sprite.TRANS_MIRROR);
                    walker.move(50, 0);
                }

                // When hurtTimers is 5 and health is a multiple of 5, start a jump
                if (hurtTimers[enemyIdx] == 5 && health[enemyIdx] % 5 == 0) {
                    walker.setFrameSequence(new int[]{8, 9, 10, 11});
                    states[enemyIdx] = 2;
                    velocities[enemyIdx] = -4; // Launch upward before dropping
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
                    // Moves up 20 for the transform image; the flying image later moves down 20 to
                    // undo it.
                    walker.setImage(game.game.images.getBoss4_2(), 70, 70);
                    walker.setFrameSequence(new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8});
                    walker.move(0, -20);
                    states[enemyIdx] = 3;
                    timers[enemyIdx] = 0;
                }
                break;

            // State 1 - Walk toward the player until he is reached, then wait again
            case 1:
                timers[enemyIdx]++;
                if (animationPaused == 0) {
                    walker.nextFrame();
                }
                // stats[.][4] = speed
                walker.move(directions[enemyIdx] * stats[enemyIdx][4], 0);
                if ((directions[enemyIdx] == 1 && walker.getX() + 15 > game.player.hitbox.getX())
                        || (directions[enemyIdx] == -1 && walker.getX() + 15 < game.player.hitbox.getX())) {
                    states[enemyIdx] = 0;
                    timers[enemyIdx] = 1;
                    walker.setFrameSequence(new int[]{0, 1, 2, 3});
                }
                // Re-check the transformation here too in case damage lands while walking
                if (health[enemyIdx] <= 80) {
                    walker.setImage(game.game.images.getBoss4_2(), 70, 70);
                    walker.setFrameSequence(new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8});
                    walker.move(0, -20);
                    states[enemyIdx] = 3;
                    timers[enemyIdx] = 0;
                }
                break;

            // State 2 - Jump: moves against its facing while the fall speed grows
            case 2:
                velocities[enemyIdx]++;
                if (animationPaused == 0) {
                    walker.nextFrame();
                }
                // The jump moves 6 pixels against its facing, so it leaps away from the player.
                walker.move(-directions[enemyIdx] * 6, velocities[enemyIdx]);
                // Undo the horizontal step when leaving the visible area
                if (walker.getX() + 25 > game.cameraX + game.screenWidth || walker.getX() + 25 < game.cameraX) {
                    walker.move(directions[enemyIdx] * 6, 0);
                }
                // Land when a tile is hit
                if (game.player.hitsWall(walker)) {
                    walker.setFrameSequence(new int[]{0, 1, 2, 3});
                    states[enemyIdx] = 0;
                    velocities[enemyIdx] = 0;
                    // nudge upward until no longer overlapping a tile
                    while (game.player.hitsWall(walker)) {
                        walker.move(0, -5);
                    }
                }
                break;

            // State 3 - Transformation animation; switch to the flying image at frame 8
            case 3:
                timers[enemyIdx]++;
                if (walker.getFrame() == 8) {
                    states[enemyIdx] = 4;
                    timers[enemyIdx] = 0;
                    walker.setImage(game.game.images.getBoss4_3(), 70, 50);
                    walker.move(0, 20);
                    walker.setFrameSequence(new int[]{0, 1, 2, 3});
                    timers[enemyIdx] = 0;
                    velocities[enemyIdx] = 0;
                }
                // One frame every 5 ticks; reaching index 8 takes eight advances, about 40 ticks.
                if (timers[enemyIdx] % 5 == 0) {
                    walker.nextFrame();
                }
                break;

            // State 4 - Face the player briefly, then rise to the top of the screen
            case 4:
                timers[enemyIdx]++;
                if (timers[enemyIdx] < 16) {
                    if (timers[enemyIdx] % 2 == 0) {
                        walker.nextFrame();
                    }
                    if (walker.getX() + 25 > game.player.hitbox.getX() && directions[enemyIdx] == 1) {
                        directions[enemyIdx] = -1;
                        walker.setTransform(Sprite.TRANS_NONE);
                        walker.move(-70, 0);
                    }
                    if (walker.getX() + 5 < game.player.hitbox.getX() && directions[enemyIdx] == -1) {
                        directions[enemyIdx] = 1;
                        walker.setTransform(Sprite.TRANS_MIRROR);
                        walker.move(70, 0);
                    }
                } else if (timers[enemyIdx] == 16) {
                    walker.setFrameSequence(new int[]{4});
                } else {
                    // Rises 15 pixels per tick until within 30 pixels of the top of the view.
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
                if (animationPaused == 0) {
                    walker.nextFrame();
                }
                if (walker.getX() + 25 > game.player.hitbox.getX() && directions[enemyIdx] == 1) {
                    directions[enemyIdx] = -1;
                    walker.setTransform(Sprite.TRANS_NONE);
                    walker.move(-70, 0);
                }
                if (walker.getX() + 5 < game.player.hitbox.getX() && directions[enemyIdx] == -1) {
                    directions[enemyIdx] = 1;
                    walker.setTransform(Sprite.TRANS_MIRROR);
                    walker.move(70, 0);
                }
                // Start the dive at tick 50; timers now holds the target X
                if (timers[enemyIdx] == 50) {
                    states[enemyIdx] = 6;
                    timers[enemyIdx] = game.player.hitbox.getX() + 10;
                    walker.setFrameSequence(new int[]{4});
                }
                break;

            // State 6 - Dive toward the target X until reaching the player's height
            case 6:
                // Aims at the stored target x and the player's height. The vertical part is an
                // absolute value, so the dive only goes down. At speed 20, dx 60 and dy 80 give
                // distance 100 and a step of (12, 16).
                float dx = -walker.getX() - 35 + timers[enemyIdx];
                float dy = Math.abs(walker.getY() + 10 - game.player.hitbox.getY());
                int velX, velY;
                float dist;
                if ((dist = (float) Math.sqrt(dx * dx + dy * dy)) == 0.0f) {
                    velX = 0;
                    velY = 0;
                } else {
                    velX = (int) (dx / dist * 20.0f);
                    velY = (int) (dy / dist * 20.0f);
                }
                walker.move(velX, velY);
                if (walker.getY() + 15 > game.player.hitbox.getY()) {
                    // After the first dive rise again; after the second go to state 7
                    if (velocities[enemyIdx] == 0) {
                        states[enemyIdx] = 4;
                        walker.setFrameSequence(new int[]{0, 1, 2, 3});
                        velocities[enemyIdx] = 1;
                        // -30 makes the next rise wait 46 ticks instead of 16.
                        timers[enemyIdx] = -30;
                    } else {
                        states[enemyIdx] = 7;
                        timers[enemyIdx] = 0;
                        velocities[enemyIdx] = 0;
                    }
                }
                break;

            // State 7 - Face the player, then fly up to a top corner of the screen
            case 7:
                timers[enemyIdx]++;
                if (timers[enemyIdx] < 30) {
                    if (walker.getX() + 25 > game.player.hitbox.getX() && directions[enemyIdx] == 1) {
                        directions[enemyIdx] = -1;
                        walker.setTransform(Sprite.TRANS_NONE);
                        walker.move(-70, 0);
                    }
                    if (walker.getX() + 5 < game.player.hitbox.getX() && directions[enemyIdx] == -1) {
                        directions[enemyIdx] = 1;
                        walker.setTransform(Sprite.TRANS_MIRROR);
                        walker.move(70, 0);
                    }
                } else // Pick the corner away from the player's half of the screen
                if (timers[enemyIdx] == 30) {
                    // With the player in the right half it heads for the top-left corner, and the
                    // other way round.
                    if (game.player.hitbox.getX() + 10 > game.cameraX + game.screenWidth / 2) {
                        directions[enemyIdx] = -1;
                    } else {
                        directions[enemyIdx] = 1;
                    }
                } else {
                    // Move toward the chosen top corner
                    if (directions[enemyIdx] == -1) {
                        dx = Math.abs(walker.getX() - game.cameraX + 30);
                    } else {
                        dx = Math.abs(walker.getX() - (game.cameraX - 30 + game.screenWidth));
                    }
                    dy = Math.abs(walker.getY() - game.cameraY + 30);
                    dist = (float) Math.sqrt(dx * dx + dy * dy);
                    walker.move(directions[enemyIdx] * (int) (dx / dist * 20.0f), -(int) (dy / dist * 20.0f));
                    if (walker.getY() < game.cameraY + 30) {
                        // Saves the top-left around setTransform, which keeps the reference pixel
                        // fixed, then turns toward the middle of the view.
                        int sx = walker.getX(), sy = walker.getY();
                        walker.setTransform(Sprite.TRANS_NONE);
                        directions[enemyIdx] = -1;
                        walker.setPosition(sx, sy);
                        if (walker.getX() < game.cameraX + game.screenWidth / 2) {
                            if (directions[enemyIdx] == -1) {
                                directions[enemyIdx] = 1;
                                walker.setTransform(Sprite.TRANS_MIRROR);
                                walker.move(70, 0);
                            }
                        } else if (directions[enemyIdx] == 1) {
                            directions[enemyIdx] = -1;
                            walker.setTransform(Sprite.TRANS_NONE);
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
                if (timers[enemyIdx] == 5 || timers[enemyIdx] == 8 || timers[enemyIdx] == 11) {
                    Sprite shard1 = new Sprite(game.game.images.getDanNho1(), 7, 7);
                    Sprite shard2 = new Sprite(game.game.images.getDanNho1(), 7, 7);
                    Sprite shard3 = new Sprite(game.game.images.getDanNho1(), 7, 7);
                    sprites.addElement(shard1);
                    sprites.addElement(shard2);
                    sprites.addElement(shard3);
                    if (directions[enemyIdx] == -1) {
                        // Codes 181, 184 and 187 (or 183, 186 and 189) form the downward fan of
                        // updateSprites case 18.
                        shotCodes.addElement(Integer.valueOf("181"));
                        bulletSpeeds.addElement(Integer.valueOf("0"));
                        shard1.setPosition(walker.getX() + 25, walker.getY() + 20);
                        shotCodes.addElement(Integer.valueOf("184"));
                        bulletSpeeds.addElement(Integer.valueOf("0"));
                        shard2.setPosition(walker.getX() + 25, walker.getY() + 20);
                        shotCodes.addElement(Integer.valueOf("187"));
                        bulletSpeeds.addElement(Integer.valueOf("0"));
                        shard3.setPosition(walker.getX() + 25, walker.getY() + 20);
                    } else {
                        shotCodes.addElement(Integer.valueOf("183"));
                        bulletSpeeds.addElement(Integer.valueOf("0"));
                        shard1.setPosition(walker.getX() + 45, walker.getY() + 20);
                        shotCodes.addElement(Integer.valueOf("186"));
                        bulletSpeeds.addElement(Integer.valueOf("0"));
                        shard2.setPosition(walker.getX() + 45, walker.getY() + 20);
                        shotCodes.addElement(Integer.valueOf("189"));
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
    private void updateBurstShooter(Sprite shooter, int enemyIdx) {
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
                if (animationPaused == 0) {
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
                velocities[enemyIdx]++;
                if (timers[enemyIdx] == 4) {
                    shooter.nextFrame();
                }

                shooter.move(stats[enemyIdx][4] * directions[enemyIdx], 0);
                if (game.player.hitsWall(shooter) || shooter.getX() > stats[enemyIdx][8] || shooter.getX() < stats[enemyIdx][7]) {
                    shooter.move(-stats[enemyIdx][4] * directions[enemyIdx], 0);
                }
                shooter.move(0, velocities[enemyIdx]);
                if (game.player.hitsWall(shooter)) {
                    if (velocities[enemyIdx] < 0) {
                        // Hit ceiling; cancel upward velocity
                        shooter.move(0, -velocities[enemyIdx]);
                        velocities[enemyIdx] = 0;
                    } else {
                        // Landed on floor; snap to tile surface and go back to idle
                        shooter.setFrameSequence(new int[]{0, 1});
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
                if (animationPaused == 0) {
                    shooter.nextFrame();
                }
                if (timers[enemyIdx] == 1) {
                    Sprite leftBurst1 = new Sprite(game.game.images.getDanNho(), 7, 7);
                    Sprite leftBurst2 = new Sprite(game.game.images.getDanNho(), 7, 7);
                    Sprite leftBurst3 = new Sprite(game.game.images.getDanNho(), 7, 7);
                    Sprite rightBurst1 = new Sprite(game.game.images.getDanNho(), 7, 7);
                    Sprite rightBurst2 = new Sprite(game.game.images.getDanNho(), 7, 7);
                    Sprite rightBurst3 = new Sprite(game.game.images.getDanNho(), 7, 7);
                    sprites.addElement(leftBurst1);
                    sprites.addElement(leftBurst2);
                    sprites.addElement(leftBurst3);
                    sprites.addElement(rightBurst1);
                    sprites.addElement(rightBurst2);
                    sprites.addElement(rightBurst3);
                    // Left and right triples: tens 10, 11 and 12 give 2, 9 and 16 pixels sideways,
                    // with starting vertical speeds of -12, -8 and -4 stored in bulletSpeeds.
                    shotCodes.addElement(Integer.valueOf("104"));
                    bulletSpeeds.addElement(Integer.valueOf("-12"));
                    leftBurst1.setPosition(shooter.getX() + 21, shooter.getY() + 20);
                    shotCodes.addElement(Integer.valueOf("114"));
                    bulletSpeeds.addElement(Integer.valueOf("-8"));
                    leftBurst2.setPosition(shooter.getX() + 21, shooter.getY() + 20);
                    shotCodes.addElement(Integer.valueOf("124"));
                    bulletSpeeds.addElement(Integer.valueOf("-4"));
                    leftBurst3.setPosition(shooter.getX() + 21, shooter.getY() + 20);
                    shotCodes.addElement(Integer.valueOf("106"));
                    bulletSpeeds.addElement(Integer.valueOf("-12"));
                    rightBurst1.setPosition(shooter.getX() + 21, shooter.getY() + 20);
                    shotCodes.addElement(Integer.valueOf("116"));
                    bulletSpeeds.addElement(Integer.valueOf("-8"));
                    rightBurst2.setPosition(shooter.getX() + 21, shooter.getY() + 20);
                    shotCodes.addElement(Integer.valueOf("126"));
                    bulletSpeeds.addElement(Integer.valueOf("-4"));
                    rightBurst3.setPosition(shooter.getX() + 21, shooter.getY() + 20);
                    game.layers.insert(leftBurst1, 2);
                    game.layers.insert(leftBurst2, 2);
                    game.layers.insert(leftBurst3, 2);
                    game.layers.insert(rightBurst1, 2);
                    game.layers.insert(rightBurst2, 2);
                    game.layers.insert(rightBurst3, 2);
                    return;
                } else if (timers[enemyIdx] == 4) {
                    shooter.setFrameSequence(new int[]{0, 1});
                    return;
                } else {
                    if (timers[enemyIdx] != 30) {
                        return;
                    }
                    states[enemyIdx] = 2;
                    // Jumps toward the player at -12, with gravity of 1 per tick in state 2.
                    velocities[enemyIdx] = -12;
                    shooter.setFrameSequence(new int[]{2, 3});
                    if (shooter.getX() + 11 > game.player.hitbox.getX()) {
                        directions[enemyIdx] = -1;
                    } else {
                        directions[enemyIdx] = 1;
                    }
                }
                timers[enemyIdx] = 0;
                break;
        }
    }

    // ==========================================
    // MINE AI
    //
    // Arms when the player comes near, counts down (faster while touched),
    // then explodes, changes the tile below it and sets health to -20 to mark it spent.
    // ==========================================
    private void updateMine(Sprite bomb, int enemyIdx) {
        switch (states[enemyIdx]) {
            // Wait until the player comes near
            case 0:
                // Arms when the player is within 40 pixels across and between 15 pixels below and
                // 50 pixels above its top.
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

                if (animationPaused == 0) {
                    bomb.nextFrame();
                }
                // Counts to 30: 30 ticks alone, or about 8 while the player touches it (4 per
                // tick).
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
                    bomb.setImage(game.game.images.getMinNo(), 30, 30);
                } else if (timers[enemyIdx] < 15) {
                    if (timers[enemyIdx] % 2 == 0) {
                        bomb.nextFrame();
                    }
                    if (timers[enemyIdx] == 5) {
                        // Replace the tile under the bomb's home position
                        int mineCol = stats[enemyIdx][5] / 30;
                        // Map cells are 30 pixels. For example x 300 gives column 10, and y 200
                        // with offsetY 0 gives 227 / 30 + 1 = 8, the row below.
                        int mineRow = (stats[enemyIdx][6] + 27 - game.levelMap.offsetY) / 30 + 1;
                        // Tile 2 becomes 27; any other tile becomes 26.
                        if (game.levelMap.mainLayer.getCell(mineCol, mineRow) == 2) {
                            game.levelMap.mainLayer.setCell(mineCol, mineRow, 27);
                        } else {
                            game.levelMap.mainLayer.setCell(mineCol, mineRow, 26);
                        }
                    }
                    // Shakes within 5 pixels either way and up to 6 pixels up around its spawn
                    // point.
                    bomb.setPosition(stats[enemyIdx][5] + game.random.nextInt(11) - 5, stats[enemyIdx][6] - game.random.nextInt(7));
                } else {
                    // After tick 15, health -20 marks it spent.
                    health[enemyIdx] = -20;
                }
        }
    }

    // ==========================================
    // LASER TURRET AI
    //
    // Fires a beam every 60 ticks; enemies 6 and 10 face left.
    // ==========================================
    private void updateLaserTurret(Sprite turret, int enemyIdx) {
        switch (states[enemyIdx]) {
            case 0:
                // Spawn; the first shot comes sooner than the later ones
                timers[enemyIdx] = 53;
                // Rows 6 and 10 are rotated and fire code 174, which moves left. All other rows
                // fire 178, which moves down.
                if (enemyIdx == 6 || enemyIdx == 10) {
                    turret.setTransform(Sprite.TRANS_ROT90);
                    directions[enemyIdx] = -1;
                }
                states[enemyIdx] = 1;
                break;

            // Cooldown: wait 60 ticks between beam shots
            case 1:
                timers[enemyIdx]++;
                // With the timer starting at 53, the first beam comes after 7 ticks and every
                // later one 60 ticks after the last.
                if (timers[enemyIdx] == 60) {
                    states[enemyIdx] = 3;
                    break;
                }
                break;

            // Fire: spawn a beam sprite and loop back to cooldown
            case 3:
                Sprite beam = new Sprite(game.game.images.getLaSez(), 60, 25);
                sprites.addElement(beam);
                // The beam's type code and rotation follow the turret's facing.
                if (directions[enemyIdx] == -1) {
                    shotCodes.addElement(Integer.valueOf("174"));
                    beam.setTransform(Sprite.TRANS_ROT90);
                } else {
                    shotCodes.addElement(Integer.valueOf("178"));
                }
                bulletSpeeds.addElement(Integer.valueOf("0"));
                // Advances the beam one frame before its own animation in updateSprites case 17
                // takes over.
                beam.nextFrame();
                beam.setPosition(turret.getX(), turret.getY());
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
                        guard.setTransform(Sprite.TRANS_NONE);
                        guard.move(-48, 0);
                    }
                } else if (directions[enemyIdx] == -1) {
                    directions[enemyIdx] = 1;
                    guard.setTransform(Sprite.TRANS_MIRROR);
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
                timers[enemyIdx]++;
                // Spawn a bolt in the facing direction
                if (timers[enemyIdx] == 1) {
                    Sprite bolt = new Sprite(game.game.images.getTayRobot(), 30, 9);
                    sprites.addElement(bolt);
                    if (directions[enemyIdx] == -1) {
                        // 144 and 146 follow the out-and-back path of updateSprites case 14.
                        shotCodes.addElement(Integer.valueOf("144"));
                        bulletSpeeds.addElement(Integer.valueOf("0"));
                        bolt.setPosition(guard.getX(), guard.getY() + 14);
                    } else {
                        shotCodes.addElement(Integer.valueOf("146"));
                        bulletSpeeds.addElement(Integer.valueOf("0"));
                        bolt.setTransform(Sprite.TRANS_MIRROR);
                        bolt.setPosition(guard.getX() + 33, guard.getY() + 14);
                    }
                    game.layers.insert(bolt, 2);
                } else {
                    // Waits until tick 65, which matches the 65-tick life of the bolt in
                    // updateSprites.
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
