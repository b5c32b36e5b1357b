/*
 * Runs a fixed-rate game loop on a full-screen canvas and sends each frame and each input event to
 * one of two screens. The constructor builds the image and sound helpers, then starts a thread.
 * While the canvas is shown, that thread updates the active screen, renders it into the off-screen
 * buffer, flushes, and waits out the rest of a 50 ms frame. The active screen is altScreen when
 * useAltScreen is set and mainScreen otherwise. Key and pointer callbacks come from the platform's
 * event thread and call into the same screen objects, with no locking between the two threads.
 */
package unnamed;

import com.cat.bgate.game.MyMidlet;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public abstract class GameView extends GameCanvas implements Runnable {

    public MyMidlet midlet;
    public boolean useAltScreen = false;
    public BaseScreen altScreen;
    public BaseScreen mainScreen;
    private Thread gameThread;
    private boolean running;
    /**
     * Static, and reset to 50 by every constructor. It serves both as the frame length the loop
     * waits for and as the step added to the garbage-collection counter on each shown frame.
     */
    private static int frameDelay;
    public LevelImages images;
    public SoundPlayer soundPlayer;

    public GameView(MyMidlet midlet) throws IOException {
        // Passing false keeps key events flowing to keyPressed and keyReleased instead of
        // suppressing them for game-key polling.
        super(false);
        this.midlet = midlet;
        setFullScreenMode(true);
        frameDelay = 50;
        images = new LevelImages(this);
        soundPlayer = new SoundPlayer();
        // The thread starts last, so images and soundPlayer exist before the loop first runs.
        startGameThread();

    }

    /**
     * Replacing gameThread ends any earlier loop, because each loop keeps running only while its
     * own thread is the one stored in gameThread.
     */
    public final void startGameThread() {
        gameThread = new Thread(this);
        gameThread.start();
        running = true;
    }

    public void run() {
        int lastGcTime = 0;
        // The Graphics from a GameCanvas draws into an off-screen buffer, so nothing appears until
        // flushGraphics copies it to the display.
        Graphics g = getGraphics();
        Thread currentThread = Thread.currentThread();

        while (currentThread == gameThread) {
            long startTime = System.currentTimeMillis();

            // While the canvas is hidden, nothing is updated or drawn and the GC counter does not
            // advance, but the loop still waits out each frame.
            if (isShown()) {
                // A failed render skips flushing this frame.
                frame: {
                    try {

                        if (running) {
                            try {
                                if (useAltScreen) {
                                    altScreen.update();
                                } else {
                                    mainScreen.update();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        if (running) {
                            // Clears the whole buffer to black, so each screen draws over an empty
                            // frame rather than over the previous one.
                            g.setColor(0);
                            g.fillRect(0, 0, getWidth(), getHeight());
                            try {
                                if (useAltScreen) {
                                    altScreen.render(g);
                                } else {
                                    mainScreen.render(g);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                break frame;
                            }
                        }

                        g.setColor(0xff0000);
                        flushGraphics();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Adds the nominal frame length, not the measured time, so collection runs after
                // every 100 shown frames (5000 / 50), however long those frames actually took.
                lastGcTime += frameDelay;
                if (lastGcTime >= 5000) {
                    Runtime.getRuntime().gc();
                    lastGcTime = 0;
                }
            }

            long elapsedTime = System.currentTimeMillis() - startTime;
            // For example, a 20 ms frame waits 30 ms, while a 70 ms frame skips the wait and only
            // yields. A notify on this view can end the wait early.
            if (elapsedTime < frameDelay) {
                synchronized (this) {
                    try {
                        wait(frameDelay - elapsedTime);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                Thread.currentThread().yield();
            }
        }
    }

    protected void keyPressed(int keyCode) {
 
        // Codes as mapped by PlatformKeys
        int mappedKey = PlatformKeys.getInstance().mapKeyCode(keyCode);

        // Both branches use the same table. Codes -203 and 225 both fire. Any code not in the
        // table reaches onKeyDown as the raw keyCode, not the mapped value.
        if (useAltScreen) {
            switch (mappedKey) {
                case 221:
                    altScreen.upPressed();
                    break;
                case 222:
                    altScreen.downPressed();
                    break;
                case -202:
                    altScreen.rightSoftPressed();
                    break;
                case -203:
                case 225:
                    altScreen.firePressed();
                    break;
                case -201:
                    altScreen.leftSoftPressed();
                    break;
                case 223:
                    altScreen.leftPressed();
                    break;
                case 224:
                    altScreen.rightPressed();
                    break;
                default:
                    altScreen.onKeyDown(keyCode);
            }
        } else {
           switch (mappedKey) {
                case 221:
                    mainScreen.upPressed();
                    break;
                case 222:
                    mainScreen.downPressed();
                    break;
                case -202:
                    mainScreen.rightSoftPressed();
                    break;
                case -203:
                case 225:
                    mainScreen.firePressed();
                    break;
                case -201:
                    mainScreen.leftSoftPressed();
                    break;
                case 223:
                    mainScreen.leftPressed();
                    break;
                case 224:
                    mainScreen.rightPressed();
                    break;
                default:
                    mainScreen.onKeyDown(keyCode);
            }
        }
    }

    /**
     * Held keys are ignored after the first press, so each press reaches a screen only once.
     */
    protected void keyRepeated(int keyCode) {
    }

    protected void keyReleased(int keyCode) {
        // Releases are matched by game action, so any key code that maps to UP is an up release. Other
        // releases go to onKeyUp with the raw code.
        int keyAction = getGameAction(keyCode);

        if (useAltScreen) {
            switch (keyAction) {
                case GameCanvas.UP:
                    altScreen.upReleased();
                    break;
                case GameCanvas.RIGHT:
                    altScreen.rightReleased();
                    break;
                case GameCanvas.LEFT:
                    altScreen.leftReleased();
                    break;
                case GameCanvas.DOWN:
                    altScreen.downReleased();
                    break;
                default:
                    altScreen.onKeyUp(keyCode);
            }
        } else {
            switch (keyAction) {
                case GameCanvas.UP:
                    mainScreen.upReleased();
                    break;
                case GameCanvas.RIGHT:
                    mainScreen.rightReleased();
                    break;
                case GameCanvas.LEFT:
                    mainScreen.leftReleased();
                    break;
                case GameCanvas.DOWN:
                    mainScreen.downReleased();
                    break;
                default:
                    mainScreen.onKeyUp(keyCode);
            }
        }
    }

    protected void pointerPressed(int x, int y) {
        // Keeps the canvas's own pointer handling before passing the same coordinates to the
        // active screen.
        super.pointerPressed(x, y);
        if (useAltScreen) {
            altScreen.pointerPressed(x, y);

        } else {
            mainScreen.pointerPressed(x, y);
        }

    }

    /**
     * Drag and release events are dropped, so screens only see pointer presses.
     */
    protected void pointerDragged(int x, int y) {

    }

    protected void pointerReleased(int x, int y) {

    }
}
