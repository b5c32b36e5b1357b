/*
 * Abstract base for the game's canvases: it keeps the GameView passed in, caches that view's width
 * and height, picks a size tier from them, and declares the update, render, activation and key and
 * pointer handlers each concrete screen supplies.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

abstract public class BaseScreen extends Canvas {
    public GameView game;
    public int screenWidth, screenHeight;
    public int lastScene, scale;
    
    public BaseScreen(GameView gameView) {
	this.game = gameView;
	screenWidth = this.game.getWidth();
	screenHeight = this.game.getHeight();
	// Tier 2 needs both sides above 320; tier 1 needs width above 300 and height above 220;
	// otherwise 0. For example, 320x240 gives 1 because 320 is not above 320.
	if (screenWidth > 320 && screenHeight > 320) {
	    scale = 2;
	} else {
	    if (screenWidth > 300 && screenHeight > 220) {
		scale = 1;
	    } else {
		scale = 0;
	    }
	}
    }
    
    
    
    /**
     * Overrides Canvas.getWidth with the GameView width captured at construction, not this
     * canvas's own size.
     */
    public int getWidth() {
	return screenWidth;
    }
    
    
    
    public abstract void update();
    
    
    
    public int getHeight() {
	return screenHeight;
    }
    
    
    
    public abstract void render(Graphics g);
    
    
    
    public abstract void setActive(boolean b);
    
    
    public abstract void upPressed();
    
    
    public abstract void downPressed();
    
    
    public abstract void rightPressed();
    
    
    public abstract void leftPressed();
    
    
    public abstract void firePressed();
    
    
    public abstract void leftSoftPressed();
    
    
    public abstract void rightSoftPressed();
    
    
    public abstract void onKeyDown(int i);
    
    
    public abstract void upReleased();
    
    
    public abstract void downReleased();
    
    
    public abstract void rightReleased();
    
    
    public abstract void leftReleased();
    
    
    public abstract void onKeyUp(int i);
    
    
    public abstract void pointerPressed(int x, int y);
   
    
    // the region height is fixed at 45; h is not used
    public static boolean isInRegion(int x, int y, int px, int py, int w, int h) {
	// Bounds are exclusive: with px=10 and w=20, only x from 11 to 28 counts.
	if ((x > px) && (x < (px + w - 1)) && (y > py) && (y < (py + 45 - 1))) {
	    return true;
	}
	return false;
}
}
