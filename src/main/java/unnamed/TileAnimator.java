/*
 * Timer task that advances tile animation for the scene's current chapter and level, doing nothing
 * while the game's titleActive flag is set. Depending on chapter and level, it steps animated-tile
 * frames of groundLayer or mainLayer through fixed cycles, rewrites fixed mainLayer cells, or
 * flips every cell of extra TiledLayers between tiles 1 and 2. The counter scene.animStep carries
 * the phase from one run to the next and is shared by all branches, so each branch reduces it
 * modulo its own period before use.
 */
package unnamed;

import java.util.TimerTask;

import javax.microedition.lcdui.game.TiledLayer;

final class TileAnimator extends TimerTask {

	/**
	 * The scene whose layers, layer lists and animStep each run reads and changes; its game field
	 * supplies chapter, level and camera values.
	 */
	private final LevelBuilder scene;

	TileAnimator(LevelBuilder scene) {
		this.scene = scene;
	}

	public final void run() {

		if (!scene.game.titleActive) {
			// Only chapters 1, 2, 4 and 5 have cases, so chapter 3 and any other value leave the
			// scene unchanged.
			switch (scene.game.chapter) {
			case 1:
				switch (scene.game.level) {
				case 1:
					// animStep cycles 0..4. Tiles 11-14 change only when it returns to 0 (every
					// fifth run), while tiles 123-138 step on every run.
					scene.animStep = ++scene.animStep % 5;
					// MIDP animated tile indices are negative, so i from 0 to 121 addresses
					// animated tiles -1 through -122.
					for (int i = 0; i < 122; i++) {
						switch (scene.groundLayer.getAnimatedTile(-(i + 1))) {
						case 11:
							if (scene.animStep == 0) {
								scene.groundLayer.setAnimatedTile(-(i + 1), 13);
							}
							break;
						case 12:
							if (scene.animStep == 0) {
								scene.groundLayer.setAnimatedTile(-(i + 1), 14);
							}
							break;
						case 13:
							if (scene.animStep == 0) {
								scene.groundLayer.setAnimatedTile(-(i + 1), 11);
							}
							break;
						case 14:
							if (scene.animStep == 0) {
								scene.groundLayer.setAnimatedTile(-(i + 1), 12);
							}
							break;
						// Tiles 123-128 form two interleaved three-frame cycles stepped on every
						// run: 123 to 125 to 127 to 123, and 124 to 126 to 128 to 124.
						case 123:
							scene.groundLayer.setAnimatedTile(-(i + 1), 125);
							break;
						case 124:
							scene.groundLayer.setAnimatedTile(-(i + 1), 126);
							break;
						case 125:
							scene.groundLayer.setAnimatedTile(-(i + 1), 127);
							break;
						case 126:
							scene.groundLayer.setAnimatedTile(-(i + 1), 128);
							break;
						case 127:
							scene.groundLayer.setAnimatedTile(-(i + 1), 123);
							break;
						case 128:
							scene.groundLayer.setAnimatedTile(-(i + 1), 124);
							break;
						// Tiles 133-138 cycle the same way, as 133, 135, 137 and 134, 136, 138.
						case 133:
							scene.groundLayer.setAnimatedTile(-(i + 1), 135);
							break;
						case 134:
							scene.groundLayer.setAnimatedTile(-(i + 1), 136);
							break;
						case 135:
							scene.groundLayer.setAnimatedTile(-(i + 1), 137);
							break;
						case 136:
							scene.groundLayer.setAnimatedTile(-(i + 1), 138);
							break;
						case 137:
							scene.groundLayer.setAnimatedTile(-(i + 1), 133);
							break;
						case 138:
							scene.groundLayer.setAnimatedTile(-(i + 1), 134);
							break;
						}
					}
					// Flips each cell of every layer in animLayers: a cell holding 1 becomes 2,
					// and any other value, including 0, becomes 1.
					for (int i = 0; i < scene.animLayers.size(); i++) {
						TiledLayer t = (TiledLayer) scene.animLayers
								.elementAt(i);
						for (int col = 0; col < t.getColumns(); col++) {
							for (int row = 0; row < t.getRows(); row++) {
								if (t.getCell(col, row) == 1) {
									t.setCell(col, row, 2);
								} else {
									t.setCell(col, row, 1);
								}
							}
						}
					}
					break;
				case 2:
					for (int i = 0; i < 68; i++) {
						// animStep advances per tile, so neighbouring tiles get staggered frames 16,
						// 17, 18. 68 steps mod 3 = 2, so each run shifts the first tile's frame by
						// 2.
						scene.animStep = ++scene.animStep % 3;
						scene.mainLayer.setAnimatedTile(-(i + 1),
								scene.animStep + 16);
					}
					for (int i = 0; i < scene.animLayers.size(); i++) {
						TiledLayer t = (TiledLayer) scene.animLayers
								.elementAt(i);
						for (int col = 0; col < t.getColumns(); col++) {
							for (int row = 0; row < t.getRows(); row++) {
								if (t.getCell(col, row) == 1) {
									t.setCell(col, row, 2);
								} else {
									t.setCell(col, row, 1);
								}
							}
						}
					}
					break;
				case 3:
					// animStep alternates 0 and 1, so these layers toggle every second run.
					scene.animStep = ++scene.animStep % 2;
					if (scene.animStep == 0) {
						for (int i = 0; i < scene.animLayers.size(); i++) {
							TiledLayer t = (TiledLayer) scene.animLayers
									.elementAt(i);
							for (int col = 0; col < t.getColumns(); col++) {
								for (int row = 0; row < t.getRows(); row++) {
									if (t.getCell(col, row) == 1) {
										t.setCell(col, row, 2);
									} else {
										t.setCell(col, row, 1);
									}
								}
							}
						}
					}
					break;
				}
				break;
			case 2:
				switch (scene.game.level) {
				case 1:
					// Swaps the first 78 animated tiles of mainLayer between the paired frames
					// 15/57, 16/58 and 17/59 on each run, leaving tiles that show other frames
					// alone.
					for (int i = 0; i < 78; i++) {
						if (scene.mainLayer.getAnimatedTile(-(i + 1)) == 15) {
							scene.mainLayer.setAnimatedTile(-(i + 1), 57);
						} else if (scene.mainLayer.getAnimatedTile(-(i + 1)) == 57) {
							scene.mainLayer.setAnimatedTile(-(i + 1), 15);
						} else if (scene.mainLayer.getAnimatedTile(-(i + 1)) == 16) {
							scene.mainLayer.setAnimatedTile(-(i + 1), 58);
						} else if (scene.mainLayer.getAnimatedTile(-(i + 1)) == 58) {
							scene.mainLayer.setAnimatedTile(-(i + 1), 16);
						} else if (scene.mainLayer.getAnimatedTile(-(i + 1)) == 17) {
							scene.mainLayer.setAnimatedTile(-(i + 1), 59);
						} else if (scene.mainLayer.getAnimatedTile(-(i + 1)) == 59) {
							scene.mainLayer.setAnimatedTile(-(i + 1), 17);
						}
					}
					break;
				// Levels 2 and 3 of chapter 2 have no animation.
				case 2:
					break;
				case 3:
					break;
				}
				break;
			case 4:
				switch (scene.game.level) {
				case 2:
					// Starts at index 15, so the first fifteen foreground layers are never
					// flipped; each remaining layer toggles its cells, with 1 becoming 2 and any
					// other value becoming 1.
					for (int i = 15; i < scene.foreLayers.size(); i++) {
						TiledLayer t = (TiledLayer) scene.foreLayers
								.elementAt(i);
						if ((t.getX() < scene.game.cameraX + scene.game.screenWidth)
								|| ((t.getX() + t.getWidth()) > scene.game.cameraX)) {
							for (int row = 0; row < t.getRows(); row++) {
								for (int col = 0; col < t.getColumns(); col++) {
									if (t.getCell(col, row) == 1) {
										t.setCell(col, row, 2);
									} else {
										t.setCell(col, row, 1);
									}
								}
							}
						}
					}
					break;
				case 3:
					// animStep runs 0 to 15 and cells are rewritten only at 2, 6, 10 and 14, so
					// the pattern in rows 1 and 2 changes every fourth run and repeats every 16
					// runs. For example, from animStep 1 the next run makes it 2 and applies the
					// first pattern.
					scene.animStep = ++scene.animStep % 16;
					switch (scene.animStep) {
					case 2:
						scene.mainLayer.setCell(3, 1, 24);
						scene.mainLayer.setCell(2, 1, 13);
						scene.mainLayer.setCell(7, 1, 24);
						scene.mainLayer.setCell(6, 1, 13);
						scene.mainLayer.setCell(1, 2, 15);
						scene.mainLayer.setCell(0, 2, 21);
						scene.mainLayer.setCell(5, 2, 15);
						scene.mainLayer.setCell(4, 2, 21);
						scene.mainLayer.setCell(9, 2, 15);
						scene.mainLayer.setCell(8, 2, 21);
						break;
					case 6:
						scene.mainLayer.setCell(2, 1, 15);
						scene.mainLayer.setCell(1, 1, 13);
						scene.mainLayer.setCell(6, 1, 15);
						scene.mainLayer.setCell(5, 1, 13);
						scene.mainLayer.setCell(9, 1, 13);
						scene.mainLayer.setCell(0, 2, 23);
						scene.mainLayer.setCell(3, 2, 22);
						scene.mainLayer.setCell(4, 2, 23);
						scene.mainLayer.setCell(7, 2, 22);
						scene.mainLayer.setCell(8, 2, 23);
						break;
					case 10:
						scene.mainLayer.setCell(1, 1, 15);
						scene.mainLayer.setCell(0, 1, 21);
						scene.mainLayer.setCell(5, 1, 15);
						scene.mainLayer.setCell(4, 1, 21);
						scene.mainLayer.setCell(9, 1, 15);
						scene.mainLayer.setCell(8, 1, 21);
						scene.mainLayer.setCell(3, 2, 24);
						scene.mainLayer.setCell(2, 2, 13);
						scene.mainLayer.setCell(7, 2, 24);
						scene.mainLayer.setCell(6, 2, 13);
						scene.mainLayer.setCell(10, 2, 13);
						break;
					case 14:
						scene.mainLayer.setCell(0, 1, 23);
						scene.mainLayer.setCell(3, 1, 22);
						scene.mainLayer.setCell(4, 1, 23);
						scene.mainLayer.setCell(7, 1, 22);
						scene.mainLayer.setCell(8, 1, 23);
						scene.mainLayer.setCell(2, 2, 15);
						scene.mainLayer.setCell(1, 2, 13);
						scene.mainLayer.setCell(6, 2, 15);
						scene.mainLayer.setCell(5, 2, 13);
						scene.mainLayer.setCell(10, 2, 15);
						scene.mainLayer.setCell(9, 2, 13);
						break;
					}
					break;
				}
				break;
			case 5:
				switch (scene.game.level) {
				case 1:
					// The first five animated tiles of groundLayer alternate between frames 19 and
					// 20, and a tile showing any other frame is set to 19.
					for (int i = 0; i < 5; i++) {
						if (scene.groundLayer.getAnimatedTile(-(i + 1)) == 19) {
							scene.groundLayer.setAnimatedTile(-(i + 1), 20);
						} else {
							scene.groundLayer.setAnimatedTile(-(i + 1), 19);
						}
					}
					break;
				}
				break;
			}
		}
	}
}
