package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.game.Sprite;

/**
 * Spawns level objects as the camera nears them and keeps per-object state in arrays indexed by
 * the object's row in stats.
 */
public final class EnemyAi {
    public GameScreen game;
    /**
     * Shared with the level controller's map data, not copied. Columns read here: 1 is the object
     * type, 3 the starting health, 5 the x and 6 the y position.
     */
    public int[][] stats;
    /**
     * Parallel to list: entry k here is the sprite for the object index stored at entry k of list.
     * Both are appended together at the end of spawnObject.
     */
    public Vector spawnedSprites = new Vector();
    public Vector list = new Vector();
    public Vector sprites = new Vector();
    public Vector auxSprites = new Vector();
    public Vector bulletSpeeds = new Vector();
    /**
     * Parallel to bodyOffsets, one Integer per hazard sprite.
     */
    public Vector hazards = new Vector();
    public Vector bodyOffsets = new Vector();
    public Sprite cursorSprite;
    public int[] health;
    public boolean[] activeFlags;
    public int[] states;
    public int[] directions;
    private int[] velocities;
    private int[] timers;
    public int[] activeFlags2;
    public int animationPaused = 0;
    private SnakeChain layers = new SnakeChain(this);

    /**
     * loadObjectData must run before initialize, because every per-object array is sized from
     * stats.length.
     */
    public EnemyAi(GameScreen screen) {
        game = screen;
        loadObjectData();
        initialize();
    }

    public final void loadObjectData() {
        stats = game.levelController.mapData;
    }

    /**
     * Resets all per-object state. Arrays are rebuilt at stats.length, so this must run again
     * whenever stats is replaced.
     */
    public final void initialize() {
        sprites.removeAllElements();
        auxSprites.removeAllElements();
        bulletSpeeds.removeAllElements();
        spawnedSprites.removeAllElements();
        list.removeAllElements();
        hazards.removeAllElements();
        bodyOffsets.removeAllElements();
        cursorSprite = new Sprite(game.resources.images.getNo(), 64, 64);
        // Layer index 1 puts the cursor near the front, ahead of objects inserted at index 3 and
        // later.
        game.layers.insert(cursorSprite, 1);
        cursorSprite.setVisible(false);
        health = new int[stats.length];
        activeFlags = new boolean[stats.length];
        states = new int[stats.length];
        directions = new int[stats.length];
        timers = new int[stats.length];
        activeFlags2 = new int[stats.length];
        velocities = new int[stats.length];
        // Every object starts inactive, facing 1 (most spawn cases turn this to -1), with health
        // copied from column 3.
        for (int i = 0; i < health.length; i++) {
            health[i] = stats[i][3];
            activeFlags[i] = false;
            states[i] = 0;
            directions[i] = 1;
            velocities[i] = 0;
            timers[i] = 0;
            activeFlags2[i] = 0;
        }
    }

    // Spawns objects that lie within 45 pixels just outside the visible area.
    public final void checkTriggers() {
        int i = 0;
        while (i < stats.length) {
            // Type 15 is never triggered by position. It is only spawned next to another sprite
            // through referenceSprite.
            if (stats[i][1] != 15) {
                if (stats[i][6] > game.cameraY - 45 && stats[i][6] < game.cameraY + game.levelHeight + 45) {
                    // activeFlags keeps an object from spawning again while it still lies in a
                    // strip.
                    if (stats[i][5] >= game.cameraX - 45 && !activeFlags[i] && stats[i][5] <= game.cameraX) {
                        spawnObject(i, stats[i][1], null);
                    } else if (stats[i][5] <= game.cameraX + game.levelWidth + 45 && !activeFlags[i] && stats[i][5] >= game.cameraX + game.levelWidth) {
                        spawnObject(i, stats[i][1], null);
                    }
                }
                // The horizontal band is exclusive at both ends, unlike the strip bounds, so an
                // object exactly 45 pixels past a corner passes neither test.
                if (stats[i][5] > game.cameraX - 45 && stats[i][5] < game.cameraX + game.levelWidth + 45) {
                    if (stats[i][6] >= game.cameraY - 45 && !activeFlags[i] && stats[i][6] <= game.cameraY) {
                        spawnObject(i, stats[i][1], null);
                    } else if (stats[i][6] <= game.cameraY + game.levelHeight + 45 && !activeFlags[i] && stats[i][6] >= game.cameraY + game.levelHeight) {
                        spawnObject(i, stats[i][1], null);
                    }
                }
            }
            i++;
        }
    }

    /**
     * Creates the sprite for stats row objectIndex, inserts it into the layer manager and marks
     * the object active. Positions in most cases bottom-align the frame with a 45-pixel cell: y +
     * 45 - frameHeight. For example, a 32-pixel frame is placed at y + 13.
     */
    private void spawnObject(int objectIndex, int objectType, Sprite referenceSprite) {
        Sprite spawnedObject = null;
        // Cleared before the switch so that cases 8 and 9 can set their own starting state.
        states[objectIndex] = 0;
        switch (objectType) {
            case 1:
                // Types 1, 21 and 100 clear every tracked sprite from the scene before the new one
                // is added. Removing back to front keeps the Vector indices valid while iterating.
                for (int i = spawnedSprites.size() - 1; i >= 0; i--) {
                    Sprite obj = (Sprite)spawnedSprites.elementAt(i);
                    game.layers.remove(obj);
                }
                for (int i = sprites.size() - 1; i >= 0; i--) {
                    Sprite obj = (Sprite)sprites.elementAt(i);
                    game.layers.remove(obj);
                }
                for (int i = hazards.size() - 1; i >= 0; i--) {
                    Sprite obj = (Sprite)hazards.elementAt(i);
                    game.layers.remove(obj);
                }
                spawnedSprites.removeAllElements();
                list.removeAllElements();
                sprites.removeAllElements();
                auxSprites.removeAllElements();
                bulletSpeeds.removeAllElements();
                hazards.removeAllElements();
                bodyOffsets.removeAllElements();
                // Starts a cutscene, so the player sprite is forced visible.
                game.cutscene = 1;
                game.player.playerSprite.setVisible(true);
                game.scene = 3;
                spawnedObject = new Sprite(game.resources.images.getQuai1(), 45, 45);
                directions[objectIndex] = -1;
                game.layers.insert(spawnedObject, 3);
                spawnedObject.setPosition(stats[objectIndex][5], stats[objectIndex][6]);
                break;
            case 2:
                spawnedObject = new Sprite(game.resources.images.getKhi(), 32, 32);
                spawnedObject.defineCollisionRectangle(5, 12, 22, 20);
                // Transform 2 is TRANS_MIRROR, a horizontal flip.
                spawnedObject.setTransform(2);
                directions[objectIndex] = -1;
                game.layers.insert(spawnedObject, 3);
                spawnedObject.setPosition(stats[objectIndex][5], stats[objectIndex][6] + 45 - 32);
                break;
            case 3:
                spawnedObject = new Sprite(game.resources.images.getQuai2(), 45, 45);
                spawnedObject.defineCollisionRectangle(15, 10, 15, 35);
                game.layers.insert(spawnedObject, 3);
                spawnedObject.setPosition(stats[objectIndex][5], stats[objectIndex][6]);
                break;
            case 4:
                spawnedObject = new Sprite(game.resources.images.getRobotNho(), 32, 32);
                spawnedObject.defineCollisionRectangle(2, 12, 28, 20);
                directions[objectIndex] = -1;
                game.layers.insert(spawnedObject, 3);
                spawnedObject.setPosition(stats[objectIndex][5], stats[objectIndex][6] + 45 - 32);
                break;
            case 5:
                spawnedObject = new Sprite(game.resources.images.getQuai2B(), 45, 45);
                directions[objectIndex] = -1;
                game.layers.insert(spawnedObject, 3);
                spawnedObject.setPosition(stats[objectIndex][5], stats[objectIndex][6]);
                break;
            case 6:
                spawnedObject = new Sprite(game.resources.images.getQuai3(), 45, 45);
                directions[objectIndex] = -1;
                game.layers.insert(spawnedObject, 3);
                spawnedObject.setPosition(stats[objectIndex][5], stats[objectIndex][6]);
                break;
            case 7:
                spawnedObject = new Sprite(game.resources.images.getRobotTenLua(), 34, 34);
                // Layer index grows with the number of spawned sprites, so each later rocket robot
                // sits one step further back than the last.
                game.layers.insert(spawnedObject, 4 + spawnedSprites.size());
                spawnedObject.setPosition(stats[objectIndex][5], stats[objectIndex][6]);
                break;
            case 8:
                spawnedObject = new Sprite(game.resources.images.getIronman(), 50, 60);
                directions[objectIndex] = -1;
                states[objectIndex] = 3;
                game.layers.insert(spawnedObject, 3);
                spawnedObject.setPosition(stats[objectIndex][5], stats[objectIndex][6] + 45 - 60);
                break;
            case 9:
                spawnedObject = new Sprite(game.resources.images.getBoss1_4(), 75, 87);
                directions[objectIndex] = 1;
                spawnedObject.setTransform(2);
                states[objectIndex] = 2;
                game.layers.insert(spawnedObject, 3);
                // Uses the map's groundY instead of the 45-pixel cell, then lifts the sprite 70
                // pixels.
                spawnedObject.setPosition(stats[objectIndex][5], stats[objectIndex][6] + game.levelMap.groundY);
                spawnedObject.move(0, -70);
                break;
            case 10:
                spawnedObject = new Sprite(game.resources.images.getQuai4(), 48, 48);
                directions[objectIndex] = -1;
                spawnedObject.setTransform(2);
                spawnedObject.setFrame(6);
                game.layers.insert(spawnedObject, 3);
                spawnedObject.setPosition(stats[objectIndex][5], stats[objectIndex][6] + 45 - 48);
                break;
            case 11:
                spawnedObject = new Sprite(game.resources.images.getQuai5(), 48, 48);
                directions[objectIndex] = -1;
                game.layers.insert(spawnedObject, 3);
                spawnedObject.setPosition(stats[objectIndex][5], stats[objectIndex][6] + 45 - 48);
                break;
            case 12:
                spawnedObject = new Sprite(game.resources.images.getQuai6(), 30, 30);
                spawnedObject.defineCollisionRectangle(5, 0, 20, 30);
                game.layers.insert(spawnedObject, 3);
                spawnedObject.setPosition(stats[objectIndex][5], stats[objectIndex][6] + 45 - 30);
                break;
            case 13:
                spawnedObject = new Sprite(game.resources.images.getQuai7(), 48, 48);
                directions[objectIndex] = -1;
                spawnedObject.setFrame(2);
                game.layers.insert(spawnedObject, 3);
                spawnedObject.setPosition(stats[objectIndex][5], stats[objectIndex][6] + 45 - 48);
                break;
            case 14:
                spawnedObject = new Sprite(game.resources.images.getQuai8(), 48, 48);
                directions[objectIndex] = -1;
                game.layers.insert(spawnedObject, 3);
                spawnedObject.setPosition(stats[objectIndex][5], stats[objectIndex][6] + 45 - 48);
                break;
            case 15:
                spawnedObject = new Sprite(game.resources.images.getQuai7(), 48, 48);
                spawnedObject.setFrame(0);
                // Copies the facing of the preceding stats row, so objectIndex must be at least 1.
                // referenceSprite must be non-null here, because its position is used.
                directions[objectIndex] = directions[objectIndex - 1];
                if (directions[objectIndex] == 1) {
                    spawnedObject.setTransform(2);
                }
                game.layers.insert(spawnedObject, 3);
                // Placed on the reference sprite instead of at the map coordinates.
                spawnedObject.setPosition(referenceSprite.getX(), referenceSprite.getY());
                break;
            case 16:
                spawnedObject = new Sprite(game.resources.images.getQuai8(), 48, 48);
                directions[objectIndex] = -1;
                game.layers.insert(spawnedObject, 3);
                spawnedObject.setPosition(stats[objectIndex][5], stats[objectIndex][6] + 45 - 48);
                break;
            case 17:
                // Unlike types 1, 21 and 100, this keeps sprites, auxSprites and bulletSpeeds.
                for (int i = spawnedSprites.size() - 1; i >= 0; i--) {
                    Sprite obj = (Sprite)spawnedSprites.elementAt(i);
                    game.layers.remove(obj);
                }
                spawnedSprites.removeAllElements();
                list.removeAllElements();
                for (int i = hazards.size() - 1; i >= 0; i--) {
                    Sprite obj = (Sprite)hazards.elementAt(i);
                    game.layers.remove(obj);
                }
                hazards.removeAllElements();
                bodyOffsets.removeAllElements();
                game.cutscene = 12;
                game.scene = 3;
                spawnedObject = new Sprite(game.resources.images.getDauGiun(), 36, 36);
                directions[objectIndex] = -1;
                game.layers.insert(spawnedObject, 3);
                spawnedObject.setPosition(stats[objectIndex][5], stats[objectIndex][6] + 45 - 36);
                break;
            case 19:
                spawnedObject = new Sprite(game.resources.images.getQuai1(), 45, 45);
                directions[objectIndex] = -1;
                game.layers.insert(spawnedObject, 3);
                spawnedObject.setPosition(stats[objectIndex][5], stats[objectIndex][6]);
                break;
            case 20:
                spawnedObject = new Sprite(game.resources.images.getXichXeTang(), 24, 14);
                directions[objectIndex] = -1;
                game.layers.insert(spawnedObject, 3);
                spawnedObject.setPosition(stats[objectIndex][5], stats[objectIndex][6] - 14);
                // Starts levelWidth + 10 pixels to the right of its map x.
                spawnedObject.move(game.levelWidth + 10, 0);
                break;
            case 21:
                for (int i = spawnedSprites.size() - 1; i >= 0; i--) {
                    Sprite obj = (Sprite)spawnedSprites.elementAt(i);
                    game.layers.remove(obj);
                }
                for (int i = sprites.size() - 1; i >= 0; i--) {
                    Sprite obj = (Sprite)sprites.elementAt(i);
                    game.layers.remove(obj);
                }
                for (int i = hazards.size() - 1; i >= 0; i--) {
                    Sprite obj = (Sprite)hazards.elementAt(i);
                    game.layers.remove(obj);
                }
                spawnedSprites.removeAllElements();
                list.removeAllElements();
                sprites.removeAllElements();
                auxSprites.removeAllElements();
                bulletSpeeds.removeAllElements();
                hazards.removeAllElements();
                bodyOffsets.removeAllElements();
                // Starts hidden, 100 pixels left of its map x, bottom-aligned with 45 - 77 = -32.
                spawnedObject = new Sprite(game.resources.images.getSungTang(), 120, 77);
                directions[objectIndex] = -1;
                spawnedObject.setVisible(false);
                game.layers.insert(spawnedObject, 3);
                spawnedObject.setPosition(stats[objectIndex][5] - 100, (stats[objectIndex][6] + 45) - 77);
                break;
            case 22:
                spawnedObject = new Sprite(game.resources.images.getQuai8(), 48, 48);
                directions[objectIndex] = -1;
                spawnedObject.setFrame(6);
                game.layers.insert(spawnedObject, 3);
                spawnedObject.setPosition(stats[objectIndex][5], stats[objectIndex][6] + 45 - 48);
                break;
            case 23:
                spawnedObject = new Sprite(game.resources.images.getSung(), 30, 43);
                game.layers.insert(spawnedObject, 3);
                spawnedObject.setPosition(stats[objectIndex][5], stats[objectIndex][6] + 45 - 43);
                break;
            case 24:
                spawnedObject = new Sprite(game.resources.images.getCuaMay(), 48, 55);
                directions[objectIndex] = -1;
                game.layers.insert(spawnedObject, 3);
                spawnedObject.setPosition(stats[objectIndex][5], stats[objectIndex][6] + 45 - 55);
                break;
            case 25:
                spawnedObject = new Sprite(game.resources.images.getQuai10(), 48, 55);
                directions[objectIndex] = -1;
                game.layers.insert(spawnedObject, 3);
                spawnedObject.setPosition(stats[objectIndex][5], stats[objectIndex][6] + 45 - 55);
                break;
            case 26:
                spawnedObject = new Sprite(game.resources.images.getCucXoayTren(), 25, 25);
                game.layers.insert(spawnedObject, 3);
                spawnedObject.setPosition(stats[objectIndex][5], stats[objectIndex][6]);
                break;
            case 27:
                spawnedObject = new Sprite(game.resources.images.getQuaiNhen(), 30, 30);
                spawnedObject.defineCollisionRectangle(1, 1, 28, 28);
                game.layers.insert(spawnedObject, 3);
                spawnedObject.setPosition(stats[objectIndex][5], stats[objectIndex][6] + 45 - 30);
                break;
            case 28:
                spawnedObject = new Sprite(game.resources.images.getBoss4_1(), 50, 50);
                directions[objectIndex] = -1;
                game.layers.insert(spawnedObject, 3);
                spawnedObject.setPosition(stats[objectIndex][5], stats[objectIndex][6] + 45 - 50);
                // Starts 320 pixels right of its map x.
                spawnedObject.move(320, 0);
                break;
            case 29:
                spawnedObject = new Sprite(game.resources.images.getRobotBanLua(), 42, 28);
                game.layers.insert(spawnedObject, 3);
                spawnedObject.setPosition(stats[objectIndex][5], stats[objectIndex][6] + 45 - 28);
                break;
            case 30:
                spawnedObject = new Sprite(game.resources.images.getLaSez(), 60, 25);
                // append puts it at the highest layer index, behind every other layer.
                game.layers.append(spawnedObject);
                spawnedObject.setPosition(stats[objectIndex][5], stats[objectIndex][6] + 45 - 25);
                break;
            case 31:
                spawnedObject = new Sprite(game.resources.images.getMin(), 18, 18);
                spawnedObject.setFrame(1);
                game.layers.insert(spawnedObject, 3);
                spawnedObject.setPosition(stats[objectIndex][5], stats[objectIndex][6] + 45 - 18);
                break;
            case 32:
                spawnedObject = new Sprite(game.resources.images.getCuaMay2(), 48, 50);
                directions[objectIndex] = -1;
                spawnedObject.setFrame(1);
                game.layers.insert(spawnedObject, 3);
                spawnedObject.setPosition(stats[objectIndex][5], stats[objectIndex][6] + 45 - 50);
                break;
            case 33:
                spawnedObject = new Sprite(game.resources.images.getRobotBanLua2(), 48, 50);
                directions[objectIndex] = -1;
                // The only spawn case that sets a starting velocity.
                velocities[objectIndex] = 1;
                game.layers.insert(spawnedObject, 3);
                spawnedObject.setPosition(stats[objectIndex][5], stats[objectIndex][6] + 45 - 50);
                break;
            case 34:
                spawnedObject = new Sprite(game.resources.images.getQuai9(), 55, 51);
                directions[objectIndex] = -1;
                game.layers.insert(spawnedObject, 3);
                spawnedObject.setPosition(stats[objectIndex][5], stats[objectIndex][6] + 45 - 51);
                break;
            case 35:
                spawnedObject = new Sprite(game.resources.images.getRobotCuTTay(), 74, 40);
                directions[objectIndex] = -1;
                // The collision area covers only the right half of the 74-pixel frame.
                spawnedObject.defineCollisionRectangle(37, 0, 37, 40);
                game.layers.insert(spawnedObject, 3);
                spawnedObject.setPosition(stats[objectIndex][5], stats[objectIndex][6] + 45 - 40);
                break;
            case 36:
                spawnedObject = new Sprite(game.resources.images.getXuongChem(), 16, 16);
                game.layers.insert(spawnedObject, 3);
                spawnedObject.setPosition(stats[objectIndex][5], stats[objectIndex][6] + 45 - 16);
                break;
            // Types 50 to 55 all share the same sprite and placement.
            case 50:
            case 51:
            case 52:
            case 53:
            case 54:
            case 55:
                spawnedObject = new Sprite(game.resources.images.getKhoBau(), 40, 53);
                game.layers.insert(spawnedObject, 3);
                spawnedObject.setPosition(stats[objectIndex][5], stats[objectIndex][6] + 45 - 53);
                break;
            case 100:
                for (int i = spawnedSprites.size() - 1; i >= 0; i--) {
                    Sprite obj = (Sprite)spawnedSprites.elementAt(i);
                    game.layers.remove(obj);
                }
                for (int i = sprites.size() - 1; i >= 0; i--) {
                    Sprite obj = (Sprite)sprites.elementAt(i);
                    game.layers.remove(obj);
                }
                for (int i = hazards.size() - 1; i >= 0; i--) {
                    Sprite obj = (Sprite)hazards.elementAt(i);
                    game.layers.remove(obj);
                }
                spawnedSprites.removeAllElements();
                list.removeAllElements();
                sprites.removeAllElements();
                auxSprites.removeAllElements();
                bulletSpeeds.removeAllElements();
                hazards.removeAllElements();
                bodyOffsets.removeAllElements();
                spawnedObject = new Sprite(game.resources.images.getBossDungTho(), 70, 70);
                // Starts hidden. The two walls around it are the only hazards after the reset
                // above.
                spawnedObject.setVisible(false);
                game.layers.insert(spawnedObject, 3);
                spawnedObject.setPosition(stats[objectIndex][5], stats[objectIndex][6] + 45 - 70);
                Sprite wall1 = new Sprite(game.resources.images.getTuongRan());
                Sprite wall2 = new Sprite(game.resources.images.getTuongRan());
                hazards.addElement(wall1);
                // Each wall gets a matching bodyOffsets entry of 700 to keep the two Vectors
                // parallel.
                bodyOffsets.addElement(Integer.valueOf("700"));
                hazards.addElement(wall2);
                bodyOffsets.addElement(Integer.valueOf("700"));
                game.layers.insert(wall1, 4);
                game.layers.insert(wall2, 4);
                // The right wall is mirrored so both walls face inward.
                wall2.setTransform(2);
                // Difficulty 1 places the walls 20 pixels further out on each side. The gap runs
                // from x - 165 to x + 120 instead of x - 145 to x + 100. Both walls sit 168 pixels
                // above the sprite's top.
                if (((GameScreen)game).difficulty == 1) {
                    wall1.setPosition(spawnedObject.getX() - 165, spawnedObject.getY() - 168);
                    wall2.setPosition(spawnedObject.getX() + 120, spawnedObject.getY() - 168);
                } else {
                    wall1.setPosition(spawnedObject.getX() - 145, spawnedObject.getY() - 168);
                    wall2.setPosition(spawnedObject.getX() + 100, spawnedObject.getY() - 168);
                }
                break;
        }
        // The index and the sprite are appended together, keeping list and spawnedSprites aligned.
        list.addElement(Integer.valueOf("" + objectIndex));
        // Marks the object active, which stops checkTriggers from spawning it again.
        activeFlags[objectIndex] = true;
        activeFlags2[objectIndex] = 0;
        timers[objectIndex] = 0;
        spawnedSprites.addElement(spawnedObject);
    }
}
