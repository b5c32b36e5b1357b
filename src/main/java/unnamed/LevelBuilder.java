/*
 * Builds the tiled map layers for whichever stage the owning GameScreen's chapter and level name,
 * and sets that screen's scroll bounds to fit the stage. The constructor first makes a full-screen
 * background layer, then calls rebuild. rebuild clears the three layer lists, dispatches on
 * chapter and level to one stage loader, and writes scrollStartX, scrollEndX, scrollTopY and
 * scrollBottomY (and for some stages cameraY) on the GameScreen. Each loader reads a resource file
 * of numbers into its layers in row-major order, positions the layers relative to offsetY and
 * appends them to game.layers. rebuild then restarts a 100 ms fixed-rate timer that runs a
 * TileAnimator holding this builder.
 */
package unnamed;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.TiledLayer;

public final class LevelBuilder
{
  /**
   * Screen that supplies chapter, level, screen size, scale, the image source and the layer
   * manager, and that receives the scroll bounds rebuild computes.
   */
  public GameScreen game;
  /**
   * Replaced on every rebuild; its pixel width and height feed scrollEndX and scrollBottomY in
   * most stage branches, so it must be built before those assignments run.
   */
  public TiledLayer mainLayer;
  /**
   * In the loaders for chapter 1 level 3, chapter 1 level 4, chapter 2 levels 2 and 3, chapter 3,
   * chapter 4 levels 2 and 3, and some others, this is a 1x1 layer that no cell is ever set on, so
   * it draws nothing.
   */
  public TiledLayer groundLayer;
  /**
   * In every loader except the one for chapter 2 level 1, this is the first layer appended to
   * game.layers, so it draws in front of the rest; only the loaders for chapter 3 and chapter 4
   * level 1 and chapter 5 fill it with cells from the map file.
   */
  public TiledLayer spacerLayer;
  /**
   * Filled only by the chapter 4 level 2 loader, with its seven single-cell layers; emptied at the
   * start of every rebuild.
   */
  public Vector decorLayers = new Vector();
  /**
   * Holds the mist layer in chapter 1 levels 1 and 2 and the eleven single-cell layers in chapter
   * 1 level 3; emptied at the start of every rebuild.
   */
  public Vector animLayers = new Vector();
  /**
   * Per-stage extra layers such as platforms, lifts, walls and water; emptied at the start of
   * every rebuild, then refilled by the chosen loader.
   */
  public Vector foreLayers = new Vector();
  /**
   * Background timer that drives the TileAnimator; rebuild cancels the previous one before making
   * a new one, so at most one is kept in this field.
   */
  private Timer timer;
  private TimerTask timerTask;
  /**
   * Built once by the constructor from the screen size; rebuild never touches it, and it stays
   * null if anything in buildFillLayer throws.
   */
  public TiledLayer fillLayer;

  /**
   * The fill layer is built before rebuild so it exists even if the stage load throws; both steps
   * read screen size and images from the given screen, so those must already be set.
   */
  public LevelBuilder(GameScreen game)
  {
    this.game = game;
    buildFillLayer(game.screenWidth, game.screenHeight);
    rebuild();
  }

  /**
   * Vertical shift applied to every layer of a stage. In most loaders it is screenHeight minus the
   * pixel height of mainLayer, which puts the bottom of mainLayer on the bottom of the screen; for
   * example a 20-row, 30-pixel mainLayer gives screenHeight - 600.
   */
  public int offsetY;
  /**
   * Public step counter, reset to 0 on each rebuild.
   */
  public int animStep = 0;
  
  /**
   * Must be called with game.chapter and game.level already set. If the pair matches no case, no
   * loader runs, the layer fields keep their earlier values, the scroll fields are left as they
   * were, and only the timer is restarted. Layers are only appended to game.layers here and in the
   * loaders; none is removed.
   */
  public final void rebuild()
  {
      // Clearing first keeps layers from the previous stage out of the lists, since every loader
      // only adds to them.
      this.foreLayers.removeAllElements();
      this.decorLayers.removeAllElements();
      this.animLayers.removeAllElements();
      this.animStep = 0;
      try {
          // Outer switch selects the chapter, inner switch the level; each branch runs one loader
          // and then derives the scroll window from the layers it made.
          switch (this.game.chapter)
          {
              case 1:
                  switch (this.game.level)
                  {
                      case 1:
                          // Ground uses 15x15 tiles over 234x17 cells (3510x255 px), main uses
                          // 30x30 tiles over 118x6 cells (3540x180 px), and fore4 uses 30x15
                          // tiles, all cut from the same map image.
                          this.groundLayer = new TiledLayer(234, 17, this.game.game.images.getMap1_1(), 15, 15);
                          this.mainLayer = new TiledLayer(118, 6, this.game.game.images.getMap1_1(), 30, 30);
                          this.spacerLayer = new TiledLayer(1, 1, this.game.game.images.getMap1_1(), 30, 30);
                          TiledLayer fore4 = new TiledLayer(52, 6, this.game.game.images.getMap1_1(), 30, 15);
                          this.foreLayers.addElement(fore4);
                          // Mist layer of 120x10 cells of 30x30 tiles from the mist image, filled
                          // here rather than from the map file.
                          TiledLayer anim0 = new TiledLayer(120, 10, this.game.game.images.getMist(), 30, 30);
                          this.animLayers.addElement(anim0);
                          // Fills a checkerboard of mist tiles 2 and 1: cell (0,0) has x+y = 0 and
                          // gets 2, cell (1,0) gets 1, and cell (1,1) gets 2 again.
                          for (int y = 0; y < 10; y++) {
                              for (int x = 0; x < 120; x++) {
                                  if ((x + y) % 2 == 0)
                                      anim0.setCell(x, y, 2);
                                  else
                                      anim0.setCell(x, y, 1);
                              }
                          }
                          // The map file holds decimal tile indices separated by any non-digit character.
                          StringBuffer buf = new StringBuffer();
                          // Counts the numbers read so far; its value picks both the target layer
                          // and the cell, with cell (len % width, len / width) in row-major order.
                          int len = 0;
                          // If the resource is absent, getResourceAsStream returns null and the
                          // first read throws NullPointerException, which the IOException handler
                          // in rebuild does not catch.
                          java.io.InputStream in = getClass().getResourceAsStream("/file/st11.txt");
                          // Digits (ASCII 48 to 57) accumulate in buf; a number is committed only
                          // when a non-digit follows it, so runs of separators commit nothing and
                          // a final number with no separator after it is not placed.
                          for (int ch; (ch = in.read()) != -1; ) {
                              if ((ch >= 48) && (ch <= 57)) {
                                  buf.append((char) ch);
                              } else if (buf.length() > 0) {
                                  // The first 3978 numbers (234 x 17) go to the ground layer;
                                  // numbers 3978 to 4685 go to mainLayer, and every later one goes
                                  // to fore4.
                                  if (len < 3978) {
                                      // Eight fixed positions get their own new animated tile
                                      // instead of a static index. 2808 maps to cell (0,12) and
                                      // 2809 to (1,12); 3042 and 3043 to (0,13) and (1,13); 3274
                                      // and 3275 to (232,13) and (233,13); 3508 and 3509 to
                                      // (232,14) and (233,14). The number read at these positions
                                      // is ignored, and the animated tiles start as tiles 123,
                                      // 124, 133 and 134.
                                      if ((len == 2808) || (len == 3274)) {
                                          this.groundLayer.setCell(len % 234, len / 234, this.groundLayer.createAnimatedTile(123));
                                      } else if ((len == 3042) || (len == 3508)) {
                                          this.groundLayer.setCell(len % 234, len / 234, this.groundLayer.createAnimatedTile(133));
                                      } else if ((len == 2809) || (len == 3275)) {
                                          this.groundLayer.setCell(len % 234, len / 234, this.groundLayer.createAnimatedTile(124));
                                      } else if ((len == 3043) || (len == 3509)) {
                                          this.groundLayer.setCell(len % 234, len / 234, this.groundLayer.createAnimatedTile(134));
                                      } else if ((Integer.parseInt(buf.toString()) != 13)
                                              && (Integer.parseInt(buf.toString()) != 14)
                                              && (Integer.parseInt(buf.toString()) != 11)
                                              && (Integer.parseInt(buf.toString()) != 12)) {
                                          this.groundLayer.setCell(len % 234, len / 234, Integer.parseInt(buf.toString()));
                                      } else {
                                          this.groundLayer.setCell(len % 234, len / 234, this.groundLayer.createAnimatedTile(Integer.parseInt(buf.toString())));
                                      }
                                  } else if (len < 4686) {
                                      // Main section offset: number 3978 is cell (0,0) of
                                      // mainLayer, and 4095 (3978 + 117) is the last cell of its
                                      // first row.
                                      this.mainLayer.setCell((len - 3978) % 118, (len - 3978) / 118, Integer.parseInt(buf.toString()));
                                  } else {
                                      // Everything past 4686 (3978 + 708) is taken as fore4 with a
                                      // width of 52. With 6 rows fore4 holds 312 cells, so a file
                                      // with more numbers would make setCell throw
                                      // IndexOutOfBoundsException.
                                      fore4.setCell((len - 4686) % 52, (len - 4686) / 52, Integer.parseInt(buf.toString()));
                                  }
                                  // Emptying buf before the next digit keeps numbers from joining
                                  // together; len only advances on a committed number.
                                  buf.setLength(0);
                                  len++;
                              }
                          }
                          in.close();
                          // LayerManager draws the layer at index 0 on top, and append adds at the
                          // end, so the order here is front to back: spacer, main, fore4, ground,
                          // then the mist at the back.
                          this.game.layers.append(this.spacerLayer);
                          this.game.layers.append(this.mainLayer);
                          this.game.layers.append(fore4);
                          this.game.layers.append(this.groundLayer);
                          this.game.layers.append(anim0);
                          // 190 px from the bottom of the screen: ground goes 95 px above
                          // mainLayer, the mist 130 px above it, and fore4 sits 1110 px right and
                          // 10 px below the top of mainLayer.
                          this.offsetY = (this.game.screenHeight - 190);
                          this.groundLayer.setPosition(0, -95 + this.offsetY);
                          anim0.setPosition(0, -130 + this.offsetY);
                          this.mainLayer.setPosition(0, this.offsetY);
                          fore4.setPosition(1110, 10 + this.offsetY);
                          this.spacerLayer.setPosition(0, 0);

                          // Unlike the other branches, the vertical bounds here ignore offsetY:
                          // the window runs from 0 to mainLayer's 180 px height, and horizontally
                          // from 0 to its 3540 px width.
                          this.game.scrollStartX = 0;
                          this.game.scrollEndX = this.mainLayer.getWidth();
                          this.game.scrollTopY = 0;
                          this.game.scrollBottomY = this.mainLayer.getHeight();
                          break;
                      case 2:
                          loadStage12();
                          // loadStage12 sets offsetY to screenHeight - 600 and mainLayer is 600 px
                          // tall, so scrollBottomY becomes screenHeight and scrollTopY becomes 0.
                          this.game.scrollStartX = 0;
                          this.game.scrollEndX = this.mainLayer.getWidth();
                          this.game.scrollBottomY = (this.offsetY + this.mainLayer.getHeight());
                          this.game.scrollTopY = (this.game.scrollBottomY - this.game.screenHeight);
                          break;
                      case 3:
                          loadStage13();
                          this.game.scrollStartX = 0;
                          this.game.scrollEndX = this.mainLayer.getWidth();
                          // At scale 1 the bottom is lifted 40 px, otherwise 5 px. With mainLayer
                          // 330 px tall and offsetY = screenHeight - 330, scrollBottomY is
                          // screenHeight - 40 and scrollTopY is -40 at scale 1.
                          if (this.game.scale == 1) {
                              this.game.scrollBottomY = (this.offsetY + this.mainLayer.getHeight() - 40);
                          } else {
                              this.game.scrollBottomY = (this.offsetY + this.mainLayer.getHeight() - 5);
                          }
                          this.game.scrollTopY = (this.game.scrollBottomY - this.game.screenHeight);
                          // The camera starts at the top of the computed window instead of keeping
                          // its previous value.
                          this.game.cameraY = this.game.scrollTopY;
                          break;
                      case 4:
                          loadStage14();
                          this.game.scrollStartX = 0;
                          this.game.scrollEndX = this.mainLayer.getWidth();
                          if (this.game.scale == 1) {
                              // Same pattern as level 3 with a 30 px lift at scale 1:
                              // scrollBottomY = screenHeight - 30 and scrollTopY = -30.
                              this.game.scrollBottomY = (this.offsetY + this.mainLayer.getHeight() - 30);
                          } else {
                              this.game.scrollBottomY = (this.offsetY + this.mainLayer.getHeight());
                          }
                          this.game.scrollTopY = (this.game.scrollBottomY - this.game.screenHeight);
                          this.game.cameraY = this.game.scrollTopY;
                          break;
                  }
                  break;
              case 2:
                  switch (this.game.level)
                  {
                      case 1:
                          loadStage21();
                          this.game.scrollStartX = 0;
                          this.game.scrollEndX = this.mainLayer.getWidth();
                          this.game.scrollTopY = 0;
                          // mainLayer is 37 rows of 15 px = 555 px and offsetY = screenHeight -
                          // 555, so scrollBottomY equals screenHeight.
                          this.game.scrollBottomY = (this.offsetY + this.mainLayer.getHeight());
                          break;
                      case 2:
                          loadStage22();
                          this.game.scrollStartX = 0;
                          this.game.scrollEndX = this.mainLayer.getWidth();
                          this.game.scrollTopY = 0;
                          this.game.scrollBottomY = (this.offsetY + this.mainLayer.getHeight());
                          break;
                      case 3:
                          loadStage23();
                          this.game.scrollStartX = 0;
                          // The horizontal end is the screen width rather than the map width, so
                          // the horizontal window is one screen wide; here mainLayer is 12 x 30 =
                          // 360 px wide.
                          this.game.scrollEndX = this.game.screenWidth;
                          this.game.scrollTopY = 0;
                          this.game.scrollBottomY = (this.offsetY + this.mainLayer.getHeight());
                          break;
                  }
                  break;
              case 3:
                  switch (this.game.level)
                  {
                      case 1:
                          loadStage31();
                          this.game.scrollStartX = 0;
                          this.game.scrollEndX = this.mainLayer.getWidth();
                          this.game.scrollTopY = 0;
                          this.game.scrollBottomY = (this.offsetY + this.mainLayer.getHeight());
                          break;
                  }
                  break;
              case 4:
                  switch (this.game.level)
                  {
                      case 1:
                          loadStage41();
                          this.game.scrollStartX = 0;
                          this.game.scrollEndX = this.mainLayer.getWidth();
                          this.game.scrollTopY = 0;
                          this.game.scrollBottomY = (this.offsetY + this.mainLayer.getHeight());
                          break;
                      case 2:
                          loadStage42();
                          this.game.scrollStartX = 0;
                          this.game.scrollEndX = this.mainLayer.getWidth();
                          this.game.scrollTopY = 0;
                          // The bottom is the screen height itself rather than offsetY plus
                          // mainLayer height; mainLayer is 810 px tall while offsetY only
                          // subtracts 320.
                          this.game.scrollBottomY = this.game.screenHeight;
                          break;
                      case 3:
                          loadStage43();
                          this.game.scrollStartX = 0;
                          // As in chapter 2 level 3, the horizontal window is one screen wide.
                          this.game.scrollEndX = this.game.screenWidth;
                          this.game.scrollTopY = 0;
                          this.game.scrollBottomY = (this.offsetY + this.mainLayer.getHeight());
                          break;
                  }
                  break;
              case 5:
                  switch (this.game.level)
                  {
                      case 1:
                          loadStage51();
                          this.game.scrollStartX = 0;
                          this.game.scrollEndX = this.mainLayer.getWidth();
                          this.game.scrollTopY = 0;
                          this.game.scrollBottomY = (this.offsetY + this.mainLayer.getHeight());
                          break;
                      case 2:
                          loadStage52();
                          this.game.scrollStartX = 0;
                          this.game.scrollEndX = this.mainLayer.getWidth();
                          this.game.scrollTopY = 0;
                          this.game.scrollBottomY = (this.offsetY + this.mainLayer.getHeight());
                          break;
                  }
                  break;
          }
      } catch (IOException e) {
          // The IOException is thrown on unchanged as an unchecked throw, so rebuild and the
          // constructor need no throws clause; layers already appended before the failure stay in
          // game.layers.
          throw rethrow(e);
      }
      try {
          // The old task and timer are cancelled before new ones are made, so two TileAnimator
          // runs never share this builder from this method.
          if (this.timerTask != null) this.timerTask.cancel();
          if (this.timer != null) this.timer.cancel();
          this.timer = null;
          this.timerTask = null;
          this.timer = new Timer();
          this.timerTask = new TileAnimator(this);
          // No initial delay and a 100 ms period, so the animator first runs right away on the
          // timer thread and then about ten times a second. Any exception from making or
          // scheduling the timer is caught and dropped, leaving timer and timerTask set to
          // whatever they held at that point.
          this.timer.scheduleAtFixedRate(this.timerTask, 0L, 100L);
      } catch (Exception ignored) {
      }
  }

  /**
   * Loads chapter 1 level 2: a 23x18 ground block, a 68x20 mainLayer, a mist layer 66 cells wide
   * and a 10x19 fore layer of 30x15 tiles. Numbers 0 to 413 fill the ground, 414 to 1773 fill
   * mainLayer, and the rest fill fore2.
   */
  private void loadStage12() throws IOException
  {
    int width = 23;
    int height = 18;
    int mistWidth = 66;
    this.groundLayer = new TiledLayer(width, height, this.game.game.images.getMap1_2(), 30, 30);
    this.mainLayer = new TiledLayer(68, 20, this.game.game.images.getMap1_2(), 30, 30);
    this.spacerLayer = new TiledLayer(1, 1, this.game.game.images.getMap1_2(), 30, 30);
    // The mist is 66x18 cells, matching the ground's height, and uses the same checkerboard of
    // tiles 2 and 1 as chapter 1 level 1.
    TiledLayer anim0 = new TiledLayer(mistWidth, height, this.game.game.images.getMist(), 30, 30);
    this.animLayers.addElement(anim0);
    for (int y = 0; y < height; y++) {
      for (int x = 0; x < mistWidth; x++) {
        if ((x + y) % 2 == 0)
          anim0.setCell(x, y, 2);
        else {
          anim0.setCell(x, y, 1);
        }
      }
    }
    TiledLayer fore2 = new TiledLayer(10, 19, this.game.game.images.getMap1_2(), 30, 15);
    this.foreLayers.addElement(fore2);
    // The section sizes are 68 x 20 = 1360 for main and 23 x 18 = 414 for ground; they are written
    // as literals, so they have to match the TiledLayer sizes above.
    int mainLength = 68 * 20;
    int groundLength = 23 * 18;

    StringBuffer buf = new StringBuffer();
    int len = 0;
    java.io.InputStream in = getClass().getResourceAsStream("/file/st12.txt");
    for (int ch; (ch = in.read()) != -1; ) {
      if ((ch >= 48) && (ch <= 57)) {
        buf.append((char) ch);
      } else if (buf.length() > 0) {
        if (len < groundLength)
          this.groundLayer.setCell(len % width, len / width, Integer.parseInt(buf.toString()));
        else if (len < mainLength + groundLength) {
          // Row 19 of mainLayer ignores the parsed number and gets a fresh animated tile chosen by
          // column: column 0 starts as tile 16, column 1 as 17, column 2 as 18, and column 3 as 16
          // again.
          if ((len - groundLength) / 68 == 19) {
            this.mainLayer.setCell((len - groundLength) % 68, (len - groundLength) / 68, this.mainLayer.createAnimatedTile((len - groundLength) % 68 % 3 + 16));
          } else
            this.mainLayer.setCell((len - groundLength) % 68, (len - groundLength) / 68, Integer.parseInt(buf.toString()));
        }
        else {
          // Numbers after 1773 go to fore2 by index minus 1774, ten per row; fore2 has 190 cells.
          fore2.setCell((len - mainLength - groundLength) % 10, (len - mainLength - groundLength) / 10, Integer.parseInt(buf.toString()));
        }
        buf.setLength(0);
        len++;
      }
    }
    in.close();
    this.game.layers.append(this.spacerLayer);
    this.game.layers.append(fore2);
    this.game.layers.append(this.mainLayer);
    this.game.layers.append(this.groundLayer);
    this.game.layers.append(anim0);
    // mainLayer is 600 px tall, so its bottom lands on the screen bottom; the ground block is
    // placed 1333 px right and 13 px down, and fore2 is placed at x 1200 and 201 px down.
    this.offsetY = (this.game.screenHeight - 600);
    this.groundLayer.setPosition(1333, 13 + this.offsetY);
    anim0.setPosition(0, this.offsetY);
    this.mainLayer.setPosition(0, this.offsetY);
    fore2.setPosition(200 * 6, 201 + this.offsetY);

    this.spacerLayer.setPosition(0, 0);
  }

  /**
   * Loads chapter 1 level 3: mainLayer 95x11, a 95x9 layer of 30x15 tiles, a 93x11 layer, eleven
   * single-cell layers of 150x150 tiles, and ten single-cell 30x15 platforms. Only the three grid
   * layers are read from the file.
   */
  private void loadStage13() throws IOException
  {
    // Ground is a 1x1 layer that is never filled, so it draws nothing but still keeps the
    // groundLayer field non-null.
    this.groundLayer = new TiledLayer(1, 1, this.game.game.images.getMap1_3(), 30, 30);
    this.mainLayer = new TiledLayer(95, 11, this.game.game.images.getMap1_3(), 30, 30);
    this.spacerLayer = new TiledLayer(1, 1, this.game.game.images.getMap1_3(), 30, 30);
    TiledLayer water3 = new TiledLayer(95, 9, this.game.game.images.getMap1_3(), 30, 15);
    TiledLayer fore3 = new TiledLayer(93, 11, this.game.game.images.getMap1_3(), 30, 30);

    // Each of these shows tile 1 of the canopy image over one 150x150 cell, and they go in
    // animLayers so they can be reached after loading.
    TiledLayer canopy0 = new TiledLayer(1, 1, this.game.game.images.getMapCanopy(), 150, 150);
    TiledLayer canopy1 = new TiledLayer(1, 1, this.game.game.images.getMapCanopy(), 150, 150);
    TiledLayer canopy2 = new TiledLayer(1, 1, this.game.game.images.getMapCanopy(), 150, 150);
    TiledLayer canopy3 = new TiledLayer(1, 1, this.game.game.images.getMapCanopy(), 150, 150);
    TiledLayer canopy4 = new TiledLayer(1, 1, this.game.game.images.getMapCanopy(), 150, 150);
    TiledLayer canopy5 = new TiledLayer(1, 1, this.game.game.images.getMapCanopy(), 150, 150);
    TiledLayer canopy6 = new TiledLayer(1, 1, this.game.game.images.getMapCanopy(), 150, 150);
    TiledLayer canopy7 = new TiledLayer(1, 1, this.game.game.images.getMapCanopy(), 150, 150);
    TiledLayer canopy8 = new TiledLayer(1, 1, this.game.game.images.getMapCanopy(), 150, 150);
    TiledLayer canopy9 = new TiledLayer(1, 1, this.game.game.images.getMapCanopy(), 150, 150);
    TiledLayer canopy10 = new TiledLayer(1, 1, this.game.game.images.getMapCanopy(), 150, 150);
    this.animLayers.addElement(canopy0);
    this.animLayers.addElement(canopy1);
    this.animLayers.addElement(canopy2);
    this.animLayers.addElement(canopy3);
    this.animLayers.addElement(canopy4);
    this.animLayers.addElement(canopy5);
    this.animLayers.addElement(canopy6);
    this.animLayers.addElement(canopy7);
    this.animLayers.addElement(canopy8);
    this.animLayers.addElement(canopy9);
    this.animLayers.addElement(canopy10);
    canopy0.setCell(0, 0, 1);
    canopy1.setCell(0, 0, 1);
    canopy2.setCell(0, 0, 1);
    canopy3.setCell(0, 0, 1);
    canopy4.setCell(0, 0, 1);
    canopy5.setCell(0, 0, 1);
    canopy6.setCell(0, 0, 1);
    canopy7.setCell(0, 0, 1);
    canopy8.setCell(0, 0, 1);
    canopy9.setCell(0, 0, 1);
    canopy10.setCell(0, 0, 1);

    // Ten one-cell platforms showing tile 18, kept in foreLayers in the order 0 to 9. Code that
    // reads them by index depends on that order.
    final TiledLayer platform0 = new TiledLayer(1, 1, this.game.game.images.getMap1_3(), 30, 15);
    final TiledLayer platform1 = new TiledLayer(1, 1, this.game.game.images.getMap1_3(), 30, 15);
    final TiledLayer platform2 = new TiledLayer(1, 1, this.game.game.images.getMap1_3(), 30, 15);
    final TiledLayer platform3 = new TiledLayer(1, 1, this.game.game.images.getMap1_3(), 30, 15);
    final TiledLayer platform4 = new TiledLayer(1, 1, this.game.game.images.getMap1_3(), 30, 15);
    final TiledLayer platform5 = new TiledLayer(1, 1, this.game.game.images.getMap1_3(), 30, 15);
    final TiledLayer platform6 = new TiledLayer(1, 1, this.game.game.images.getMap1_3(), 30, 15);
    final TiledLayer platform7 = new TiledLayer(1, 1, this.game.game.images.getMap1_3(), 30, 15);
    final TiledLayer platform8 = new TiledLayer(1, 1, this.game.game.images.getMap1_3(), 30, 15);
    final TiledLayer platform9 = new TiledLayer(1, 1, this.game.game.images.getMap1_3(), 30, 15);

    this.foreLayers.addElement(platform0);
    this.foreLayers.addElement(platform1);
    this.foreLayers.addElement(platform2);
    this.foreLayers.addElement(platform3);
    this.foreLayers.addElement(platform4);
    this.foreLayers.addElement(platform5);
    this.foreLayers.addElement(platform6);
    this.foreLayers.addElement(platform7);
    this.foreLayers.addElement(platform8);
    this.foreLayers.addElement(platform9);

    platform0.setCell(0, 0, 18);
    platform1.setCell(0, 0, 18);
    platform2.setCell(0, 0, 18);
    platform3.setCell(0, 0, 18);
    platform4.setCell(0, 0, 18);
    platform5.setCell(0, 0, 18);
    platform6.setCell(0, 0, 18);
    platform7.setCell(0, 0, 18);
    platform8.setCell(0, 0, 18);
    platform9.setCell(0, 0, 18);

    StringBuffer buf = new StringBuffer();
    int len = 0;
    java.io.InputStream in = getClass().getResourceAsStream("/file/st13.txt");
    for (int ch; (ch = in.read()) != -1; ) {
      if ((ch >= 48) && (ch <= 57)) {
        buf.append((char) ch);
      } else if (buf.length() > 0) {
        // Numbers 0 to 1044 (95 x 11) fill mainLayer, 1045 to 1899 (another 855 = 95 x 9) fill
        // water3, and the rest fill fore3 93 per row.
        if (len < 1045)
          this.mainLayer.setCell(len % 95, len / 95, Integer.parseInt(buf.toString()));
        else if (len < 1900)
          water3.setCell((len - 1045) % 95, (len - 1045) / 95, Integer.parseInt(buf.toString()));
        else {
          fore3.setCell((len - 1900) % 93, (len - 1900) / 93, Integer.parseInt(buf.toString()));
        }
        buf.setLength(0);
        len++;
      }
    }
    in.close();

    // 330 is mainLayer's pixel height (11 x 30), so its bottom meets the screen bottom; water3 is
    // drawn 129 px below the top of the layer.
    this.offsetY = (this.game.screenHeight - 330);

    this.groundLayer.setPosition(0, this.offsetY);
    water3.setPosition(0, 129 + this.offsetY);
    fore3.setPosition(0, this.offsetY);
    this.mainLayer.setPosition(0, this.offsetY);

    // Canopy positions are in map pixels relative to mainLayer's top left, with y shifted by
    // offsetY like every other layer.
    canopy0.setPosition(60, 0 + this.offsetY);
    canopy1.setPosition(360, 120 + this.offsetY);

    canopy2.setPosition(660, 0 + this.offsetY);
    canopy3.setPosition(660, 210 + this.offsetY);
    canopy4.setPosition(1050, 0 + this.offsetY);
    canopy5.setPosition(1260, 210 + this.offsetY);
    canopy6.setPosition(1590, -30 + this.offsetY);
    canopy7.setPosition(1920, 120 + this.offsetY);
    canopy8.setPosition(2280, 0 + this.offsetY);
    canopy9.setPosition(2280, 180 + this.offsetY);
    canopy10.setPosition(2460, 180 + this.offsetY);

    // Platforms come in pairs 119 or 120 px apart on the same row, for example platform0 at x 361
    // and platform1 at x 480, both 186 px down.
    platform0.setPosition(361, 186 + this.offsetY);
    platform1.setPosition(480, 186 + this.offsetY);
    platform2.setPosition(664, 276 + this.offsetY);
    platform3.setPosition(783, 276 + this.offsetY);

    platform4.setPosition(1923, 186 + this.offsetY);
    platform5.setPosition(2043, 186 + this.offsetY);
    platform6.setPosition(2283, 66 + this.offsetY);
    platform7.setPosition(2403, 66 + this.offsetY);
    platform8.setPosition(2283, 260 + this.offsetY);
    platform9.setPosition(2403, 260 + this.offsetY);

    this.spacerLayer.setPosition(0, 0);

    // Order front to back: spacer, the ten platforms, main, ground, water3, fore3, then the eleven
    // canopy layers at the very back.
    this.game.layers.append(this.spacerLayer);

    this.game.layers.append(platform0);
    this.game.layers.append(platform1);
    this.game.layers.append(platform2);
    this.game.layers.append(platform3);
    this.game.layers.append(platform4);
    this.game.layers.append(platform5);
    this.game.layers.append(platform6);
    this.game.layers.append(platform7);
    this.game.layers.append(platform8);
    this.game.layers.append(platform9);
    this.game.layers.append(this.mainLayer);
    this.game.layers.append(this.groundLayer);
    this.game.layers.append(water3);
    this.game.layers.append(fore3);

    this.game.layers.append(canopy0);
    this.game.layers.append(canopy1);
    this.game.layers.append(canopy2);
    this.game.layers.append(canopy3);
    this.game.layers.append(canopy4);
    this.game.layers.append(canopy5);
    this.game.layers.append(canopy6);
    this.game.layers.append(canopy7);
    this.game.layers.append(canopy8);
    this.game.layers.append(canopy9);
    this.game.layers.append(canopy10);
  }

  /**
   * Loads chapter 1 level 4 using the level 3 map image: only a 29x11 mainLayer is filled. The
   * file must hold at most 319 numbers, or setCell throws IndexOutOfBoundsException on row 11.
   */
  private void loadStage14() throws IOException {
 
    this.groundLayer = new TiledLayer(1, 1, this.game.game.images.getMap1_3(), 30, 30);
    this.mainLayer = new TiledLayer(29, 11, this.game.game.images.getMap1_3(), 30, 30);
    this.spacerLayer = new TiledLayer(1, 1, this.game.game.images.getMap1_3(), 30, 30);

    StringBuffer buf = new StringBuffer();
    int i = 0;
    java.io.InputStream in = getClass().getResourceAsStream("/file/st14.txt");
    for (int ch; (ch = in.read()) != -1; ) {
      if ((ch >= 48) && (ch <= 57)) {
        buf.append((char) ch);
      } else if (buf.length() > 0) {
        this.mainLayer.setCell(i % 29, i / 29, Integer.parseInt(buf.toString()));
        buf.setLength(0);
        i++;
      }
    }
    in.close();

    this.game.layers.append(this.spacerLayer);
    this.game.layers.append(this.mainLayer);
    this.game.layers.append(this.groundLayer);

    // mainLayer is 330 px tall. groundLayer and spacerLayer are not positioned here, so they stay
    // at their default position of (0,0).
    this.offsetY = (this.game.screenHeight - 330);

    this.mainLayer.setPosition(0, this.offsetY);
  }

  /**
   * Loads chapter 2 level 1 into mainLayer (137x37 cells of 30x15 tiles), fore2 (61x17), bg2a
   * (137x15) and water2 (25x6). The 234x17 ground layer of 15 px tiles is created but no number is
   * ever written to it.
   */
  private void loadStage21() throws IOException {
    int i = 0;
    this.groundLayer = new TiledLayer(234, 17, this.game.game.images.getMap2_1(), 15, 15);
    this.mainLayer = new TiledLayer(137, 37, this.game.game.images.getMap2_1(), 30, 15);
    this.spacerLayer = new TiledLayer(1, 1, this.game.game.images.getMap2_1(), 30, 30);
    TiledLayer bg2a = new TiledLayer(137, 15, this.game.game.images.getMap2_1(), 30, 30);
    TiledLayer water2 = new TiledLayer(25, 6, this.game.game.images.getMap2_1(), 30, 30);
    TiledLayer fore2 = new TiledLayer(61, 17, this.game.game.images.getMap2_1(), 30, 15);
    this.foreLayers.addElement(fore2);
    StringBuffer buf = new StringBuffer();

    java.io.InputStream in = getClass().getResourceAsStream("/file/st21.txt");
    for (int ch; (ch = in.read()) != -1; ) {
      if ((ch >= 48) && (ch <= 57)) {
        buf.append((char) ch);
      } else if (buf.length() > 0) {
        // Section bounds: 0 to 5068 (137 x 37) for main, up to 6105 (plus 61 x 17) for fore2, up
        // to 8160 (plus 137 x 15) for bg2a, and the rest for water2 with 25 columns.
        if (i < 5069) {
          // A cell is animated only when it is in row 33 and column 0 to 77; for example number
          // 4521 is (0,33) and becomes an animated tile seeded with its parsed value, while 4599,
          // at (78,33), is set as a static tile.
          if ((i % 137 >= 78) || (i / 137 != 33))
            this.mainLayer.setCell(i % 137, i / 137, Integer.parseInt(buf.toString()));
          else {
            if (i % 137 % 3 == 0)
              this.mainLayer.setCell(i % 137, i / 137, this.mainLayer.createAnimatedTile(Integer.parseInt(buf.toString())));
            else if (i % 137 % 3 == 1)
              this.mainLayer.setCell(i % 137, i / 137, this.mainLayer.createAnimatedTile(Integer.parseInt(buf.toString())));
            else
              this.mainLayer.setCell(i % 137, i / 137, this.mainLayer.createAnimatedTile(Integer.parseInt(buf.toString())));
          }
        }
        else if (i < 6106)
          fore2.setCell((i - 5069) % 61, (i - 5069) / 61, Integer.parseInt(buf.toString()));
        else if (i < 8161)
          bg2a.setCell((i - 6106) % 137, (i - 6106) / 137, Integer.parseInt(buf.toString()));
        else {
          water2.setCell((i - 8161) % 25, (i - 8161) / 25, Integer.parseInt(buf.toString()));
        }
        buf.setLength(0);
        i++;
      }
    }
    in.close();

    // 555 is mainLayer's height (37 rows of 15 px); bg2a sits 15 px lower and water2 is placed at
    // x 3360.
    this.offsetY = (this.game.screenHeight - 555);

    this.groundLayer.setPosition(0, this.offsetY);
    this.mainLayer.setPosition(0, this.offsetY);
    fore2.setPosition(1500, 165 + this.offsetY);
    bg2a.setPosition(0, 15 + this.offsetY);
    water2.setPosition(3360, 7 + this.offsetY);

    // fore2 is appended first, so it draws in front of main, ground, bg2a and water2, in that
    // order.
    this.game.layers.append(fore2);

    this.game.layers.append(this.mainLayer);
    this.game.layers.append(this.groundLayer);
    this.game.layers.append(bg2a);
    this.game.layers.append(water2);
  }

  /**
   * Loads chapter 2 level 2: mainLayer 63x47 of 30x15 tiles, a 3x1 lift, a 40x7 water layer and a
   * 63x27 background, all from the chapter 2 map image.
   */
  private void loadStage22() throws IOException
  {
    int i = 0;
    this.groundLayer = new TiledLayer(1, 1, this.game.game.images.getMap2_1(), 30, 30);
    this.mainLayer = new TiledLayer(63, 47, this.game.game.images.getMap2_1(), 30, 15);
    this.spacerLayer = new TiledLayer(1, 1, this.game.game.images.getMap2_1(), 30, 30);
    TiledLayer water2 = new TiledLayer(40, 7, this.game.game.images.getMap2_1(), 30, 30);
    TiledLayer bg2a = new TiledLayer(63, 27, this.game.game.images.getMap2_1(), 30, 30);
    TiledLayer lift = new TiledLayer(3, 1, this.game.game.images.getMap2_1(), 30, 15);
    this.foreLayers.addElement(lift);
    StringBuffer buf = new StringBuffer();

    java.io.InputStream in = getClass().getResourceAsStream("/file/st22.txt");
    for (int ch; (ch = in.read()) != -1; ) {
      if ((ch >= 48) && (ch <= 57)) {
        buf.append((char) ch);
      } else if (buf.length() > 0) {
        // Section bounds: 0 to 2960 (63 x 47) for main, 2961 to 2963 for the three lift cells,
        // 2964 to 3243 (40 x 7) for water2, and the rest for bg2a with 63 columns.
        if (i < 2961)
          this.mainLayer.setCell(i % 63, i / 63, Integer.parseInt(buf.toString()));
        else if (i < 2964)
          lift.setCell((i - 2961) % 3, (i - 2961) / 3, Integer.parseInt(buf.toString()));
        else if (i < 3244)
          water2.setCell((i - 2964) % 40, (i - 2964) / 40, Integer.parseInt(buf.toString()));
        else {
          bg2a.setCell((i - 3244) % 63, (i - 3244) / 63, Integer.parseInt(buf.toString()));
        }
        buf.setLength(0);
        i++;
      }
    }
    in.close();

    // 705 is mainLayer's height (47 x 15). Unlike the other loaders, the spacer is moved down by
    // offsetY too, and bg2a is lifted 100 px above main.
    this.offsetY = (this.game.screenHeight - 705);

    this.groundLayer.setPosition(0, this.offsetY);
    this.mainLayer.setPosition(0, this.offsetY);
    lift.setPosition(1300, 728 + this.offsetY);
    water2.setPosition(0, 505 + this.offsetY);
    bg2a.setPosition(0, -100 + this.offsetY);
    this.spacerLayer.setPosition(0, this.offsetY);

    this.game.layers.append(this.spacerLayer);
    this.game.layers.append(lift);

    this.game.layers.append(this.mainLayer);
    this.game.layers.append(water2);
    this.game.layers.append(bg2a);
    this.game.layers.append(this.groundLayer);
  }

  /**
   * Loads chapter 2 level 3: a single 12x5 mainLayer of 30x12 tiles, 60 numbers in all.
   */
  private void loadStage23() throws IOException
  {
    int i = 0;
    this.groundLayer = new TiledLayer(1, 1, this.game.game.images.getMap2_1(), 30, 30);
    this.mainLayer = new TiledLayer(12, 5, this.game.game.images.getMap2_1(), 30, 12);
    this.spacerLayer = new TiledLayer(1, 1, this.game.game.images.getMap2_1(), 30, 30);
    StringBuffer buf = new StringBuffer();

    java.io.InputStream in = getClass().getResourceAsStream("/file/st23.txt");
    for (int ch; (ch = in.read()) != -1; ) {
      if ((ch >= 48) && (ch <= 57)) {
        buf.append((char) ch);
      } else if (buf.length() > 0) {
        this.mainLayer.setCell(i % 12, i / 12, Integer.parseInt(buf.toString()));
        buf.setLength(0);
        i++;
      }
    }
    in.close();

    // The layer is 5 x 12 = 60 px tall, so this puts it flush with the screen bottom.
    this.offsetY = (this.game.screenHeight - 60);
    this.groundLayer.setPosition(0, this.offsetY);
    this.mainLayer.setPosition(0, this.offsetY);
    this.spacerLayer.setPosition(0, 0);

    this.game.layers.append(this.spacerLayer);
    this.game.layers.append(this.mainLayer);
    this.game.layers.append(this.groundLayer);
  }

  /**
   * Loads chapter 3 level 1 into seven layers: main 131x53, fore0 9x1 (from the chapter 2 image
   * with 30x15 tiles), spacer 64x46, water3 34x8, wall3 11x39, wall3a 20x15 and fore3 61x33.
   */
  private void loadStage31() throws IOException
  {
    int i = 0;
    this.groundLayer = new TiledLayer(1, 1, this.game.game.images.getMap3_1(), 30, 30);
    this.mainLayer = new TiledLayer(131, 53, this.game.game.images.getMap3_1(), 30, 30);
    this.spacerLayer = new TiledLayer(64, 46, this.game.game.images.getMap3_1(), 30, 30);
    TiledLayer water3 = new TiledLayer(34, 8, this.game.game.images.getMap3_1(), 30, 30);
    TiledLayer wall3 = new TiledLayer(11, 39, this.game.game.images.getMap3_1(), 30, 30);
    TiledLayer wall3a = new TiledLayer(20, 15, this.game.game.images.getMap3_1(), 30, 30);
    TiledLayer fore3 = new TiledLayer(61, 33, this.game.game.images.getMap3_1(), 30, 30);
    TiledLayer fore0 = new TiledLayer(9, 1, this.game.game.images.getMap2_1(), 30, 15);
    this.foreLayers.addElement(fore0);

    StringBuffer buf = new StringBuffer();

    java.io.InputStream in = getClass().getResourceAsStream("/file/st31.txt");
    for (int ch; (ch = in.read()) != -1; ) {
      if ((ch >= 48) && (ch <= 57)) {
        buf.append((char) ch);
      } else if (buf.length() > 0) {
        // Running totals: 6943 (131 x 53), then +9 = 6952, +2944 (64 x 46) = 9896, +272 (34 x 8) =
        // 10168, +429 (11 x 39) = 10597, +300 (20 x 15) = 10897; everything from 10897 on goes to
        // fore3.
        if (i < 6943)
          this.mainLayer.setCell(i % 131, i / 131, Integer.parseInt(buf.toString()));
        else if (i < 6952)
          fore0.setCell((i - 6943) % 9, (i - 6943) / 9, Integer.parseInt(buf.toString()));
        else if (i < 9896)
          this.spacerLayer.setCell((i - 6952) % 64, (i - 6952) / 64, Integer.parseInt(buf.toString()));
        else if (i < 10168)
          water3.setCell((i - 9896) % 34, (i - 9896) / 34, Integer.parseInt(buf.toString()));
        else if (i < 10597)
          wall3.setCell((i - 10168) % 11, (i - 10168) / 11, Integer.parseInt(buf.toString()));
        else if (i < 10897)
          wall3a.setCell((i - 10597) % 20, (i - 10597) / 20, Integer.parseInt(buf.toString()));
        else {
          fore3.setCell((i - 10897) % 61, (i - 10897) / 61, Integer.parseInt(buf.toString()));
        }
        buf.setLength(0);
        i++;
      }
    }
    in.close();

    // 1590 is mainLayer's height (53 x 30); the spacer sits at (1140, 122) relative to it, and
    // fore3 starts 15 px above its top.
    this.offsetY = (this.game.screenHeight - 1590);

    this.groundLayer.setPosition(0, this.offsetY);
    this.mainLayer.setPosition(0, this.offsetY);
    water3.setPosition(0, 1260 + this.offsetY);
    wall3.setPosition(1020, 435 + this.offsetY);
    wall3a.setPosition(1500, 468 + this.offsetY);
    fore3.setPosition(2100, -15 + this.offsetY);
    fore0.setPosition(3091, 150 + this.offsetY);
    this.spacerLayer.setPosition(1140, 122 + this.offsetY);

    // The file-filled spacer goes first and fore0 second, so both draw over mainLayer; water3, the
    // walls and fore3 are behind the ground.
    this.game.layers.append(this.spacerLayer);
    this.game.layers.append(fore0);
    this.game.layers.append(this.mainLayer);
    this.game.layers.append(this.groundLayer);

    this.game.layers.append(water3);
    this.game.layers.append(wall3);
    this.game.layers.append(wall3a);
    this.game.layers.append(fore3);
  }

  /**
   * Loads chapter 4 level 1: ground 97x70 of 30x15 tiles, main 97x42 of 30x30 tiles, a 9x16 water
   * block, a 4x12 spacer and a 65x9 layer from a second chapter 4 image.
   */
  private void loadStage41() throws IOException
  {
    int i = 0;
    this.groundLayer = new TiledLayer(97, 70, this.game.game.images.getMap4_1(), 30, 15);
    this.mainLayer = new TiledLayer(97, 42, this.game.game.images.getMap4_1(), 30, 30);
    this.spacerLayer = new TiledLayer(4, 12, this.game.game.images.getMap4_1(), 30, 30);
    TiledLayer water4 = new TiledLayer(9, 16, this.game.game.images.getMap4_1(), 30, 30);
    this.foreLayers.addElement(water4);
    TiledLayer fore4 = new TiledLayer(65, 9, this.game.game.images.getMap4_1a(), 30, 30);
    this.foreLayers.addElement(fore4);
    StringBuffer buf = new StringBuffer();

    java.io.InputStream in = getClass().getResourceAsStream("/file/st41.txt");
    for (int ch; (ch = in.read()) != -1; ) {
      if ((ch >= 48) && (ch <= 57)) {
        buf.append((char) ch);
      } else if (buf.length() > 0) {
        // Section bounds: 6790 (97 x 70) for ground, then 4074 (97 x 42) up to 10863 for main, 144
        // (9 x 16) up to 11007 for water4, 48 (4 x 12) up to 11055 for the spacer, and the rest
        // for fore4 with 65 columns.
        if (i < 6790)
          this.groundLayer.setCell(i % 97, i / 97, Integer.parseInt(buf.toString()));
        else if (i < 10864)
          this.mainLayer.setCell((i - 6790) % 97, (i - 6790) / 97, Integer.parseInt(buf.toString()));
        else if (i < 11008)
          water4.setCell((i - 10864) % 9, (i - 10864) / 9, Integer.parseInt(buf.toString()));
        else if (i < 11056)
          this.spacerLayer.setCell((i - 11008) % 4, (i - 11008) / 4, Integer.parseInt(buf.toString()));
        else {
          fore4.setCell((i - 11056) % 65, (i - 11056) / 65, Integer.parseInt(buf.toString()));
        }
        buf.setLength(0);
        i++;
      }
    }
    in.close();

    // 1260 is mainLayer's height (42 x 30); the ground, 70 x 15 = 1050 px tall, is shifted 90 px
    // down, and fore4 is placed at x 693.
    this.offsetY = (this.game.screenHeight - 1260);

    this.groundLayer.setPosition(0, 90 + this.offsetY);
    this.mainLayer.setPosition(0, this.offsetY);
    water4.setPosition(569, 585 + this.offsetY);
    fore4.setPosition(231 * 3, 123 + this.offsetY);
    this.spacerLayer.setPosition(575, 197 + this.offsetY);

    this.game.layers.append(this.spacerLayer);
    this.game.layers.append(water4);
    this.game.layers.append(this.mainLayer);
    this.game.layers.append(this.groundLayer);
    this.game.layers.append(fore4);
  }

  /**
   * Loads chapter 4 level 2. Only mainLayer (142x27), wall4a0 (27x15) and water4 (25x4) come from
   * the file; the lifts, conveyors and the single-cell layers made from the getCucXoayNen image
   * are built in code with fixed tiles and positions.
   */
  private void loadStage42() throws IOException {
    this.groundLayer = new TiledLayer(1, 1, this.game.game.images.getMap4_2(), 30, 30);
    this.mainLayer = new TiledLayer(142, 27, this.game.game.images.getMap4_2(), 30, 30);
    this.spacerLayer = new TiledLayer(1, 1, this.game.game.images.getMap4_2(), 30, 30);
    TiledLayer wall4a0 = new TiledLayer(27, 15, this.game.game.images.getMap4_2(), 30, 30);
    this.foreLayers.addElement(wall4a0);
    TiledLayer water4 = new TiledLayer(25, 4, this.game.game.images.getMap4_2(), 30, 30);
    this.foreLayers.addElement(water4);

    // Twelve single-cell lifts and one two-cell lift, all showing tile 12; their order in
    // foreLayers, after wall4a0 and water4, is lift0 to lift12.
    TiledLayer lift0 = new TiledLayer(1, 1, this.game.game.images.getMap4_2(), 30, 30);
    TiledLayer lift1 = new TiledLayer(1, 1, this.game.game.images.getMap4_2(), 30, 30);
    TiledLayer lift2 = new TiledLayer(1, 1, this.game.game.images.getMap4_2(), 30, 30);
    TiledLayer lift3 = new TiledLayer(1, 1, this.game.game.images.getMap4_2(), 30, 30);
    TiledLayer lift4 = new TiledLayer(1, 1, this.game.game.images.getMap4_2(), 30, 30);
    TiledLayer lift5 = new TiledLayer(1, 1, this.game.game.images.getMap4_2(), 30, 30);
    TiledLayer lift6 = new TiledLayer(1, 1, this.game.game.images.getMap4_2(), 30, 30);
    TiledLayer lift7 = new TiledLayer(1, 1, this.game.game.images.getMap4_2(), 30, 30);
    TiledLayer lift8 = new TiledLayer(1, 1, this.game.game.images.getMap4_2(), 30, 30);
    TiledLayer lift9 = new TiledLayer(1, 1, this.game.game.images.getMap4_2(), 30, 30);
    TiledLayer lift10 = new TiledLayer(1, 1, this.game.game.images.getMap4_2(), 30, 30);
    TiledLayer lift11 = new TiledLayer(1, 1, this.game.game.images.getMap4_2(), 30, 30);
    TiledLayer lift12 = new TiledLayer(2, 1, this.game.game.images.getMap4_2(), 30, 30);
    
    // Conveyors use 6x6 tiles from the pipe image, two rows tall, with widths of 5 to 40 cells (30
    // to 240 px); they follow the lifts in foreLayers.
    TiledLayer conveyor0 = new TiledLayer(25, 2, this.game.game.images.getPipe(), 6, 6);
    TiledLayer conveyor1 = new TiledLayer(20, 2, this.game.game.images.getPipe(), 6, 6);
    TiledLayer conveyor2 = new TiledLayer(25, 2, this.game.game.images.getPipe(), 6, 6);
    TiledLayer conveyor3 = new TiledLayer(15, 2, this.game.game.images.getPipe(), 6, 6);
    TiledLayer conveyor4 = new TiledLayer(30, 2, this.game.game.images.getPipe(), 6, 6);
    TiledLayer conveyor5 = new TiledLayer(25, 2, this.game.game.images.getPipe(), 6, 6);
    TiledLayer conveyor6 = new TiledLayer(40, 2, this.game.game.images.getPipe(), 6, 6);
    TiledLayer conveyor7 = new TiledLayer(30, 2, this.game.game.images.getPipe(), 6, 6);
    TiledLayer conveyor8 = new TiledLayer(5, 2, this.game.game.images.getPipe(), 6, 6);
    TiledLayer conveyor9 = new TiledLayer(5, 2, this.game.game.images.getPipe(), 6, 6);
    TiledLayer conveyor10 = new TiledLayer(30, 2, this.game.game.images.getPipe(), 6, 6);
    TiledLayer conveyor11 = new TiledLayer(30, 2, this.game.game.images.getPipe(), 6, 6);
    TiledLayer conveyor12 = new TiledLayer(25, 2, this.game.game.images.getPipe(), 6, 6);

    this.foreLayers.addElement(lift0);
    this.foreLayers.addElement(lift1);
    this.foreLayers.addElement(lift2);
    this.foreLayers.addElement(lift3);
    this.foreLayers.addElement(lift4);
    this.foreLayers.addElement(lift5);
    this.foreLayers.addElement(lift6);
    this.foreLayers.addElement(lift7);
    this.foreLayers.addElement(lift8);
    this.foreLayers.addElement(lift9);
    this.foreLayers.addElement(lift10);
    this.foreLayers.addElement(lift11);
    this.foreLayers.addElement(lift12);

    this.foreLayers.addElement(conveyor0);
    this.foreLayers.addElement(conveyor1);
    this.foreLayers.addElement(conveyor2);
    this.foreLayers.addElement(conveyor3);
    this.foreLayers.addElement(conveyor4);
    this.foreLayers.addElement(conveyor5);
    this.foreLayers.addElement(conveyor6);
    this.foreLayers.addElement(conveyor7);
    this.foreLayers.addElement(conveyor8);
    this.foreLayers.addElement(conveyor9);
    this.foreLayers.addElement(conveyor10);
    this.foreLayers.addElement(conveyor11);
    this.foreLayers.addElement(conveyor12);

    lift0.setCell(0, 0, 12);
    lift1.setCell(0, 0, 12);
    lift2.setCell(0, 0, 12);
    lift3.setCell(0, 0, 12);
    lift4.setCell(0, 0, 12);
    lift5.setCell(0, 0, 12);
    lift6.setCell(0, 0, 12);
    lift7.setCell(0, 0, 12);
    lift8.setCell(0, 0, 12);
    lift9.setCell(0, 0, 12);
    lift10.setCell(0, 0, 12);
    lift11.setCell(0, 0, 12);
    lift12.setCell(0, 0, 12);
    lift12.setCell(1, 0, 12);

    StringBuffer buf = new StringBuffer();
    int i = 0;
    java.io.InputStream in = getClass().getResourceAsStream("/file/st42.txt");
    for (int ch; (ch = in.read()) != -1; ) {
      if ((ch >= 48) && (ch <= 57)) {
        buf.append((char) ch);
      } else if (buf.length() > 0) {
        // Numbers 0 to 3833 (142 x 27) fill main, 3834 to 4238 (27 x 15 = 405) fill wall4a0, and
        // the rest fill water4 with 25 columns; water4 has 100 cells.
        if (i < 3834)
          this.mainLayer.setCell(i % 142, i / 142, Integer.parseInt(buf.toString()));
        else if (i < 4239)
        {
          wall4a0.setCell((i - 3834) % 27, (i - 3834) / 27, Integer.parseInt(buf.toString()));
        } else {
          water4.setCell((i - 4239) % 25, (i - 4239) / 25, Integer.parseInt(buf.toString()));
        }buf.setLength(0);
        i++;
      }
    }
    in.close();

    // Every conveyor gets tile 1 across its top row and tile 2 across its bottom row; each loop
    // bound equals the width of the conveyors it fills, for example 25 for conveyors 0, 2, 5 and
    // 12.
    for (int i2 = 0; i2 < 25; i2++) {
      conveyor0.setCell(i2, 0, 1);
      conveyor0.setCell(i2, 1, 2);
      conveyor2.setCell(i2, 0, 1);
      conveyor2.setCell(i2, 1, 2);
      conveyor5.setCell(i2, 0, 1);
      conveyor5.setCell(i2, 1, 2);
      conveyor12.setCell(i2, 0, 1);
      conveyor12.setCell(i2, 1, 2);
    }
    for (int i3 = 0; i3 < 20; i3++) {
      conveyor1.setCell(i3, 0, 1);
      conveyor1.setCell(i3, 1, 2);
    }
    for (int i4 = 0; i4 < 15; i4++) {
      conveyor3.setCell(i4, 0, 1);
      conveyor3.setCell(i4, 1, 2);
    }

    for (int i5 = 0; i5 < 30; i5++) {
      conveyor4.setCell(i5, 0, 1);
      conveyor4.setCell(i5, 1, 2);
      conveyor7.setCell(i5, 0, 1);
      conveyor7.setCell(i5, 1, 2);
      conveyor10.setCell(i5, 0, 1);
      conveyor10.setCell(i5, 1, 2);
      conveyor11.setCell(i5, 0, 1);
      conveyor11.setCell(i5, 1, 2);
    }
    for (int i6 = 0; i6 < 40; i6++) {
      conveyor6.setCell(i6, 0, 1);
      conveyor6.setCell(i6, 1, 2);
    }

    for (int i7 = 0; i7 < 5; i7++) {
      conveyor8.setCell(i7, 0, 1);
      conveyor8.setCell(i7, 1, 2);
      conveyor9.setCell(i7, 0, 1);
      conveyor9.setCell(i7, 1, 2);
    }

    // Seven one-cell layers showing tile 1 of the getCucXoayNen image; they are the only entries
    // ever put in decorLayers.
    TiledLayer spinner0 = new TiledLayer(1, 1, this.game.game.images.getCucXoayNen(), 30, 30);
    TiledLayer spinner1 = new TiledLayer(1, 1, this.game.game.images.getCucXoayNen(), 30, 30);
    TiledLayer spinner2 = new TiledLayer(1, 1, this.game.game.images.getCucXoayNen(), 30, 30);
    TiledLayer spinner3 = new TiledLayer(1, 1, this.game.game.images.getCucXoayNen(), 30, 30);
    TiledLayer spinner4 = new TiledLayer(1, 1, this.game.game.images.getCucXoayNen(), 30, 30);
    TiledLayer spinner5 = new TiledLayer(1, 1, this.game.game.images.getCucXoayNen(), 30, 30);
    TiledLayer spinner6 = new TiledLayer(1, 1, this.game.game.images.getCucXoayNen(), 30, 30);
 
    this.decorLayers.addElement(spinner0);
    this.decorLayers.addElement(spinner1);
    this.decorLayers.addElement(spinner2);
    this.decorLayers.addElement(spinner3);
    this.decorLayers.addElement(spinner4);
    this.decorLayers.addElement(spinner5);
    this.decorLayers.addElement(spinner6);

    spinner0.setCell(0, 0, 1);
    spinner1.setCell(0, 0, 1);
    spinner2.setCell(0, 0, 1);
    spinner3.setCell(0, 0, 1);
    spinner4.setCell(0, 0, 1);
    spinner5.setCell(0, 0, 1);
    spinner6.setCell(0, 0, 1);

    // Here 320 is not mainLayer's height (27 x 30 = 810), so much of the map lies below the
    // screen, and the rebuild branch sets scrollBottomY to screenHeight instead.
    this.offsetY = (this.game.screenHeight - 320);

    this.groundLayer.setPosition(0, 90 + this.offsetY);
    this.mainLayer.setPosition(0, this.offsetY);
    wall4a0.setPosition(840, 119 + this.offsetY);
    water4.setPosition(3060, 630 + this.offsetY);
    // Most x positions are written as a column times the 30 px tile width, for example lift0 at
    // column 57 gives x 1710, so they line up with mainLayer's columns.
    lift0.setPosition(57 * 30, 627 + this.offsetY);
    lift1.setPosition(74 * 30, 688 + this.offsetY);
    lift2.setPosition(75 * 30, 702 + this.offsetY);
    lift3.setPosition(81 * 30, 714 + this.offsetY);
    lift4.setPosition(87 * 30, 704 + this.offsetY);
    lift5.setPosition(90 * 30, 695 + this.offsetY);
    lift6.setPosition(93 * 30, 692 + this.offsetY);
    lift7.setPosition(98 * 30, 700 + this.offsetY);
    lift8.setPosition(101 * 30, 695 + this.offsetY);
    lift9.setPosition(110 * 30, 660 + this.offsetY);
    lift10.setPosition(115 * 30, 683 + this.offsetY);
    lift11.setPosition(116 * 30, 682 + this.offsetY);
    lift12.setPosition(134 * 30, 840 + this.offsetY);
    conveyor0.setPosition(11 * 30, 270 + this.offsetY);
    conveyor1.setPosition(18 * 30, 270 + this.offsetY);
    conveyor2.setPosition(24 * 30, 270 + this.offsetY);
    conveyor3.setPosition(929, 120 + this.offsetY);
    conveyor4.setPosition(1080, 150 + this.offsetY);
    conveyor5.setPosition(40 * 30, 390 + this.offsetY);
    conveyor6.setPosition(34 * 30, 480 + this.offsetY);
    conveyor7.setPosition(41 * 30, 570 + this.offsetY);
    conveyor8.setPosition(38 * 30, 630 + this.offsetY);
    conveyor9.setPosition(36 * 30, 690 + this.offsetY);
    conveyor10.setPosition(37 * 30, 720 + this.offsetY);
    conveyor11.setPosition(63 * 30, 710 + this.offsetY);
    conveyor12.setPosition(82 * 30, 740 + this.offsetY);
    spinner0.setPosition(405, 195 + this.offsetY);
    spinner1.setPosition(585, 195 + this.offsetY);
    spinner2.setPosition(780, 195 + this.offsetY);
    spinner3.setPosition(39 * 30, 390 + this.offsetY);
    spinner4.setPosition(44 * 30, 480 + this.offsetY);
    spinner5.setPosition(40 * 30, 570 + this.offsetY);
    spinner6.setPosition(51 * 30, 655 + this.offsetY);
    this.spacerLayer.setPosition(575, 197 + this.offsetY);

    // Front to back: spacer, wall4a0, water4, lifts, conveyors, the seven getCucXoayNen layers,
    // then main and ground at the back.
    this.game.layers.append(this.spacerLayer);
    this.game.layers.append(wall4a0);
    this.game.layers.append(water4);
    this.game.layers.append(lift0);
    this.game.layers.append(lift1);
    this.game.layers.append(lift2);
    this.game.layers.append(lift3);
    this.game.layers.append(lift4);
    this.game.layers.append(lift5);
    this.game.layers.append(lift6);
    this.game.layers.append(lift7);
    this.game.layers.append(lift8);
    this.game.layers.append(lift9);
    this.game.layers.append(lift10);
    this.game.layers.append(lift11);
    this.game.layers.append(lift12);

    this.game.layers.append(conveyor0);
    this.game.layers.append(conveyor1);
    this.game.layers.append(conveyor2);
    this.game.layers.append(conveyor3);
    this.game.layers.append(conveyor4);
    this.game.layers.append(conveyor5);
    this.game.layers.append(conveyor6);
    this.game.layers.append(conveyor7);
    this.game.layers.append(conveyor8);
    this.game.layers.append(conveyor9);
    this.game.layers.append(conveyor10);
    this.game.layers.append(conveyor11);
    this.game.layers.append(conveyor12);

    this.game.layers.append(spinner0);
    this.game.layers.append(spinner1);
    this.game.layers.append(spinner2);
    this.game.layers.append(spinner3);
    this.game.layers.append(spinner4);
    this.game.layers.append(spinner5);
    this.game.layers.append(spinner6);

    this.game.layers.append(this.mainLayer);
    this.game.layers.append(this.groundLayer);
  }

  /**
   * Loads chapter 4 level 3: one 11x3 mainLayer from the chapter 4 level 2 image.
   */
  private void loadStage43() throws IOException
  {
    this.groundLayer = new TiledLayer(1, 1, this.game.game.images.getMap4_2(), 30, 30);
    this.mainLayer = new TiledLayer(11, 3, this.game.game.images.getMap4_2(), 30, 30);
    this.spacerLayer = new TiledLayer(1, 1, this.game.game.images.getMap4_2(), 30, 30);
    StringBuffer buf = new StringBuffer();
    int i = 0;
    java.io.InputStream in = getClass().getResourceAsStream("/file/st43.txt");
    for (int ch; (ch = in.read()) != -1; ) {
      if ((ch >= 48) && (ch <= 57)) {
        buf.append((char) ch);
      } else if (buf.length() > 0) {
        // Only the first 33 numbers (11 x 3) are placed; later ones are still counted but dropped,
        // so a longer file cannot overflow the layer.
        if (i < 33) {
          this.mainLayer.setCell(i % 11, i / 11, Integer.parseInt(buf.toString()));
        }
        buf.setLength(0);
        i++;
      }
    }
    in.close();

    // 90 is mainLayer's height (3 x 30); the 1x1 ground and spacer are positioned but hold no
    // tiles.
    this.offsetY = (this.game.screenHeight - 90);

    this.groundLayer.setPosition(0, 90 + this.offsetY);
    this.mainLayer.setPosition(0, this.offsetY);
    this.spacerLayer.setPosition(575, 197 + this.offsetY);

    this.game.layers.append(this.spacerLayer);
    this.game.layers.append(this.mainLayer);
    this.game.layers.append(this.groundLayer);
  }

  /**
   * Loads chapter 5 level 1: ground and main are both 131x28 from the chapter 5 image, two wall
   * blocks come from the chapter 4 level 2 image, and a 31x9 spacer of 30x15 tiles comes from the
   * chapter 3 image.
   */
  private void loadStage51() throws IOException
  {
    int i = 0;
    this.groundLayer = new TiledLayer(131, 28, this.game.game.images.getMap5_1(), 30, 30);
    this.mainLayer = new TiledLayer(131, 28, this.game.game.images.getMap5_1(), 30, 30);
    this.spacerLayer = new TiledLayer(31, 9, this.game.game.images.getMap3_1(), 30, 15);

    TiledLayer wall4a0 = new TiledLayer(6, 20, this.game.game.images.getMap4_2(), 30, 30);
    this.foreLayers.addElement(wall4a0);
    TiledLayer wall4a1 = new TiledLayer(6, 8, this.game.game.images.getMap4_2(), 30, 30);
    this.foreLayers.addElement(wall4a1);

    StringBuffer buf = new StringBuffer();

    java.io.InputStream in = getClass().getResourceAsStream("/file/st51.txt");
    for (int ch; (ch = in.read()) != -1; ) {
      if ((ch >= 48) && (ch <= 57)) {
        buf.append((char) ch);
      } else if (buf.length() > 0) {
        if (i < 3668) {
          // In ground row 22, columns 4, 10 and 12 get animated tiles starting at tile 19, and
          // columns 9 and 11 get animated tiles starting at tile 20; for example number 2886 (22 x
          // 131 + 4) is cell (4,22). The number read at these cells is ignored.
          if ((i / 131 == 22) && ((i % 131 == 4) || (i % 131 == 10) || (i % 131 == 12)))
            this.groundLayer.setCell(i % 131, i / 131, this.groundLayer.createAnimatedTile(19));
          else if ((i / 131 == 22) && ((i % 131 == 9) || (i % 131 == 11)))
            this.groundLayer.setCell(i % 131, i / 131, this.groundLayer.createAnimatedTile(20));
          else
            this.groundLayer.setCell(i % 131, i / 131, Integer.parseInt(buf.toString()));
        } else if (i < 7336) {
          // Section bounds: 3668 (131 x 28) each for ground and main, 120 (6 x 20) up to 7455 for
          // wall4a0, 48 (6 x 8) up to 7503 for wall4a1, and the rest for the spacer with 31
          // columns.
          this.mainLayer.setCell((i - 3668) % 131, (i - 3668) / 131, Integer.parseInt(buf.toString()));
        } else if (i < 7456) {
          wall4a0.setCell((i - 7336) % 6, (i - 7336) / 6, Integer.parseInt(buf.toString()));
        } else if (i < 7504) {
          wall4a1.setCell((i - 7456) % 6, (i - 7456) / 6, Integer.parseInt(buf.toString()));
        } else {
          this.spacerLayer.setCell((i - 7504) % 31, (i - 7504) / 31, Integer.parseInt(buf.toString()));
        }
        buf.setLength(0);
        i++;
      }
    }
    in.close();

    // 840 is the height of both 28-row layers, and the spacer is placed at (2553, 316) relative to
    // their top left.
    this.offsetY = (this.game.screenHeight - 840);

    this.groundLayer.setPosition(0, this.offsetY);
    this.mainLayer.setPosition(0, this.offsetY);
    wall4a0.setPosition(165 * 6, 90 + this.offsetY);
    wall4a1.setPosition(2039, 105 + this.offsetY);
    this.spacerLayer.setPosition(2553, 316 + this.offsetY);

    this.game.layers.append(this.spacerLayer);
    this.game.layers.append(wall4a0);
    this.game.layers.append(wall4a1);
    this.game.layers.append(this.mainLayer);
    this.game.layers.append(this.groundLayer);
  }

  /**
   * Loads chapter 5 level 2, a tall map: ground 42x67 and main 42x69 from the chapter 5 level 2
   * image, wall3a 13x46 and a 27x1 water strip from the chapter 2 image, and an 8x10 spacer from
   * the chapter 4 level 1 image.
   */
  private void loadStage52() throws IOException {
    this.groundLayer = new TiledLayer(42, 67, this.game.game.images.getMap5_2(), 30, 30);
    this.mainLayer = new TiledLayer(42, 69, this.game.game.images.getMap5_2(), 30, 30);
    this.spacerLayer = new TiledLayer(8, 10, this.game.game.images.getMap4_1(), 30, 30);

    TiledLayer wall3a = new TiledLayer(13, 46, this.game.game.images.getMap2_1(), 30, 30);
    this.foreLayers.addElement(wall3a);
    TiledLayer water2 = new TiledLayer(27, 1, this.game.game.images.getMap2_1(), 30, 30);
    this.foreLayers.addElement(water2);
    StringBuffer buf = new StringBuffer();
    int i = 0;
    java.io.InputStream in = getClass().getResourceAsStream("/file/st52.txt");
    for (int ch; (ch = in.read()) != -1; ) {
      if ((ch >= 48) && (ch <= 57)) {
        buf.append((char) ch);
      } else if (buf.length() > 0) {
        // Section bounds: 2814 (42 x 67) for ground, then 2898 (42 x 69) up to 5711 for main, 598
        // (13 x 46) up to 6309 for wall3a, 27 up to 6336 for water2, and the rest for the spacer
        // with 8 columns.
        if (i < 2814)
          this.groundLayer.setCell(i % 42, i / 42, Integer.parseInt(buf.toString()));
        else if (i < 5712)
          this.mainLayer.setCell((i - 2814) % 42, (i - 2814) / 42, Integer.parseInt(buf.toString()));
        else if (i < 6310)
          wall3a.setCell((i - 5712) % 13, (i - 5712) / 13, Integer.parseInt(buf.toString()));
        else if (i < 6337)
          water2.setCell((i - 6310) % 27, (i - 6310) / 27, Integer.parseInt(buf.toString()));
        else {
          this.spacerLayer.setCell((i - 6337) % 8, (i - 6337) / 8, Integer.parseInt(buf.toString()));
        }
        buf.setLength(0);
        i++;
      }
    }
    in.close();

    // 2070 is mainLayer's height (69 x 30), so the map extends far above the screen and
    // scrollBottomY equals screenHeight.
    this.offsetY = (this.game.screenHeight - 2070);

    // The ground is drawn 16 px left of mainLayer's origin, and the water strip lies 1892 px down,
    // near the bottom of the 2070 px map.
    this.groundLayer.setPosition(-16, this.offsetY);
    this.mainLayer.setPosition(0, this.offsetY);
    wall3a.setPosition(885, 272 + this.offsetY);
    water2.setPosition(14, 1892 + this.offsetY);
    this.spacerLayer.setPosition(960, 273 + this.offsetY);

    this.game.layers.append(this.spacerLayer);
    this.game.layers.append(this.mainLayer);
    this.game.layers.append(wall3a);
    this.game.layers.append(water2);
    this.game.layers.append(this.groundLayer);
  }

  // Covers the whole screen with the menu background image, rounding the tile count up.
  private void buildFillLayer(int width, int height)
  {
    // Integer division rounds down, and each count gains one when that leaves a gap; for a 240x320
    // screen and a 100x100 image, 320 / 100 = 3 rows covers 300 px, so rows becomes 4, and 240 /
    // 100 = 2 columns covers 200 px, so cols becomes 3.
    int rows = 0;
    int cols = 0;
    try {
      Image image = this.game.game.images.getMenuBack();
      rows = height / image.getHeight();
      cols = width / image.getWidth();
      if (height > image.getHeight() * rows)
      {
        rows++;
      }
      if (width > image.getWidth() * cols)
      {
        cols++;
      }
      // Tile size equals the whole image, so tile 1 is the full image and the layer may extend
      // past the screen edge by less than one image.
      this.fillLayer = new TiledLayer(cols, rows, image, image.getWidth(), image.getHeight());
      // Every cell gets tile 1. If any step throws, including a zero image size causing division
      // by zero, the exception is dropped and fillLayer stays null.
      for (int i = 0; i < this.fillLayer.getRows(); i++) {
        for (int j = 0; j < this.fillLayer.getColumns(); j++)
          this.fillLayer.setCell(j, i, 1);
      }
    }
    catch (Exception ignored) {
    }
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    // The cast to T is unchecked and erased at run time, so the original exception object
    // propagates with its own type. The RuntimeException return type lets callers write throw
    // rethrow(e), so the compiler treats the call as ending that path.
    throw (T) thrown;
  }
}
