package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

abstract public class GameCanvas2 extends Canvas {
    public GameView game;
    public int screenWidth, screenHeight;
    public int spare, scale;
    
    /**
     * Examples: 360x640 gives scale 2; 320x240 and 320x480 give 1, since width 320 is not above
     * 320; 240x320 gives 0.
     */
    public GameCanvas2(GameView gameView) {
	this.game = gameView;
	screenWidth = this.game.getWidth();
	screenHeight = this.game.getHeight();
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
    
    
    
    public int getWidth() {
	return screenWidth;
    }
    
    
    
    public abstract void update();
    
    
    
    public int getHeight() {
	return screenHeight;
    }
    
    
    
    public abstract void render(Graphics g);
    
    
    
    public abstract void setActive(boolean b);
    
    
    public abstract void init();
    
    
    public abstract void reset();
    
    
    public abstract void onEnter();
    
    
    public abstract void onExit();
    
    
    public abstract void onShow();
    
    
    public abstract void onHide();
    
    
    public abstract void tick();
    
    
    public abstract void onKeyDown(int i);
    
    
    public abstract void pause();
    
    
    public abstract void resume();
    
    
    public abstract void start();
    
    
    public abstract void stop();
    
    
    public abstract void onKeyUp(int i);
    
    
    public abstract void pointerPressed(int x, int y);
   
    
    // the region height is fixed at 45; h is not used
    public static boolean isInRegion(int x, int y, int px, int py, int w, int h) {
	// The bounds are strict and exclude the edges. For px=10 and w=20, x from 11 to 28 is
	// accepted, and y from py+1 to py+43.
	if ((x > px) && (x < (px + w - 1)) && (y > py) && (y < (py + 45 - 1))) {
	    return true;
	}
	return false;
}
}
