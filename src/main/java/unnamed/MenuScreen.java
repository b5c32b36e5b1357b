/*
 * Runs the title flow as a small state machine held in state: 0 types out the intro story, 1 shows
 * the main menu, 2 plays the help animation through AttackAnimator, 3 shows the ending message,
 * and 4 lists other games to download. update advances the frame counters, the key and pointer
 * handlers change the state and selections, and paint draws whichever state is current. cursor is
 * shared: during the intro and ending it counts frames, and in the menu it is the highlighted row,
 * so leaving the intro or ending resets it to 0. Two label lists, with and without a CONTINUE row,
 * are kept in step whenever sound or language changes, and showContinue picks which one is shown
 * and how a fire press is read.
 */
package unnamed;

import com.cat.bgate.game.MainGame;
import com.cat.bgate.game.UserInfo;

import java.io.IOException;
import java.util.Random;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.MediaException;

public final class MenuScreen
  extends BaseScreen
{
  /**
   * Help animation: upPressed and downPressed switch it between its move and attack sprites,
   * firePressed loads and releases its sprites, and paint hands all state 2 drawing to it.
   */
  private AttackAnimator scene = new AttackAnimator(this);
  public LayerManager layers = new LayerManager();
  /**
   * Screen mode: 0 intro text, 1 main menu, 2 help animation, 3 ending text, 4 other-games list.
   */
  public byte state = 0;
  /**
   * Frame counter in states 0 and 3, highlighted row in state 1. Starting at -40 keeps the intro
   * blank for the first 40 updates, because paint draws the typed text only once cursor is
   * positive.
   */
  public int cursor = -40;
  private int gameSelected = 0;
  public int subSelected = 0;
  private int textMargin;
  private int textY;
  public boolean soundOn = false;
  private byte language = 1;
  private String introTextVi = "Hãy trở thành nhẫn giả kiệt xuất với super Shadow of Ninja                                        Let's go ... ";
  private String introText = "Go to the top floor of the devil's castle and kill the Demon King to become an authentic shinobi with super Shadow of Ninja                                     Let's go ... ";
  private String endingTextVi = "Chức mừng bạn đã trở thành một nhẫn giả đích thực !";
  private String endingText = "Congratulate you became an authentic shinobi";
  /**
   * 1 selects menuItemsWithContinue and its row numbering in both paint and firePressed; 0 selects
   * menuItems.
   */
  public byte showContinue = 0;
  /**
   * Labels without CONTINUE: row 1 is the sound toggle and row 2 names the other language. Entries
   * are rewritten in place when sound or language changes.
   */
  private String[] menuItems = { "NEW GAME", "SOUND ON", "TIẾNG VIỆT", "HELP", "MOREGAME", "EXIT" };
  /**
   * Same labels moved down one row behind CONTINUE, so row i here matches row i-1 of menuItems.
   */
  private String[] menuItemsWithContinue = { "CONTINUE", "NEW GAME", "SOUND ON", "TIẾNG VIỆT", "HELP", "MOREGAME", "EXIT" };
  private String[] gameNames = { "CONTRA 4", "MARIO", "NÔNG TRẠI VUI VẺ", "DRAGON BALL" };
  /**
   * Download path segment for the game at the same index of gameNames.
   */
  private String[] gameCodes = { "contra", "mario", "happyfarm", "dragonball" };
  private int menuHeight;
  /**
   * Counts down once per update from screenWidth; only its low two bits are read, to switch the
   * selection marker frame every two updates.
   */
  private int tick;
  private UserInfo userInfo;
  
  public MenuScreen(MainGame game)
  {
    super(game);
    this.tick = screenWidth;
    this.userInfo = new UserInfo(game.midlet);
    // Any saved progress past chapter 1 level 1 offers CONTINUE.
    if ((this.game.midlet.userInfoRMS.chapter == 1) && (this.game.midlet.userInfoRMS.level == 1)) {
      this.showContinue = 0;
    } else {
      this.showContinue = 1;
    }
    // The text box starts 100 pixels down with 40-pixel margins on each side, leaving screenWidth
    // - 80 pixels for wrapping.
    this.textMargin = 40;
    this.textY = 100;
    // Height of a seven-row list: six 22-pixel gaps plus one 11-pixel row, (7*2-1)*11 = 143. paint
    // centres every list with this value, so the six-row menu and the four-row game list start at
    // the same top as the seven-row one.
    this.menuHeight = ((this.menuItemsWithContinue.length << 1) - 1) * 11;
  }
  
  public final void update()
  {
    // Decremented in every state, so the menu markers keep animating while the player is idle.
    this.tick -= 1;
    switch (this.state)
    {
    case 0: 
      this.cursor += 1;
      // One character appears per two updates, and after the full text the screen holds for 50
      // more characters' worth (100 updates) before the menu. For a 160-character text, this fires
      // at cursor 422, which is 462 updates after the start at -40.
      if (this.cursor / 2 > this.introText.length() + 50)
      {
        this.cursor = 0;
        this.state = 1;
        // Clearing gioiThieu drops this screen's reference to the background that only states 0
        // and 3 draw.
        this.game.images.gioiThieu = null;
      }
      break;
    case 1: 
      break;
    case 3: 
      this.cursor += 1;
      // The ending message stays for 200 updates, then the menu returns without CONTINUE, the same
      // reset a fire press applies.
      if (this.cursor > 200)
      {
        this.cursor = 0;
        this.state = 1;
        this.showContinue = 0;
        this.game.images.gioiThieu = null;
      }
      break;
    case 2: 
      break;
    }
  }
  
  public final void render(Graphics g)
  {
    paint(g);
  }
  
  public final void setActive(boolean active) {}
  
  public final void upPressed()
  {
    if (this.state == 1)
    {
      if (this.showContinue == 0) {
        // Adding the length before the modulo keeps the result non-negative, so row 0 of six wraps
        // to row 5.
        this.cursor = ((this.cursor - 1 + this.menuItems.length) % this.menuItems.length);
      } else {
        this.cursor = ((this.cursor - 1 + this.menuItemsWithContinue.length) % this.menuItemsWithContinue.length);
      }
    }
    else if (this.state == 2)
    {
      try
      {
        // subSelected alternates between 0 and 1; the animation restarts from frame 0 with the
        // matching sprite set. A load failure is only printed.
        this.subSelected = ((this.subSelected - 1 + 2) % 2);
        this.scene.frame = 0;
        this.scene.velocity = 0;
        if (this.subSelected == 0) {
          this.scene.resetMoveSprites();
        } else {
          this.scene.resetAttackSprites();
        }
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
    }
    else if (this.state == 4)
    {
      // Wraps upward through the four games the same way as the menu rows.
      this.gameSelected = ((this.gameSelected - 1 + this.gameNames.length) % this.gameNames.length);
    }
  }
  
  public final void downPressed()
  {
    if (this.state == 1)
    {
      if (this.showContinue == 0) {
        // Pre-increment then modulo, so moving down from the last row wraps to row 0.
        this.cursor = (++this.cursor % this.menuItems.length);
      } else {
        this.cursor = (++this.cursor % this.menuItemsWithContinue.length);
      }
    }
    else if (this.state == 2)
    {
      try
      {
        this.subSelected = (++this.subSelected % 2);
        this.scene.frame = 0;
        this.scene.velocity = 0;
        if (this.subSelected == 0) {
          this.scene.resetMoveSprites();
        } else {
          this.scene.resetAttackSprites();
        }
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
    }
    else if (this.state == 4)
    {
      this.gameSelected = (++this.gameSelected % this.gameNames.length);
    }
  }
  
  public final void rightPressed() {}
  
  public final void leftPressed() {}
  
  public final void firePressed()
  {
    switch (this.state)
    {
    case 0: 
      return;
    case 1: 
      // What a row number means depends on showContinue: without CONTINUE, rows 0 to 5 are new
      // game, sound, language, help, more games and exit; with it every action moves down one row.
      if (this.showContinue == 0)
      {
        switch (this.cursor)
        {
        case 0: 
          // Hands control to the alternate screen without calling startNewGame and drops the menu
          // image; showContinue becomes 1, so a later return to the menu offers CONTINUE.
          this.game.useAltScreen = true;
          this.game.images.menu = null;
          this.showContinue = 1;
          break;
        case 1: 
          // soundOn is true while music plays. The row's label always names the action the next
          // press will perform.
          if (this.soundOn)
          {
            if (this.language == 0)
            {
              this.menuItems[1] = "BẬT ÂM THANH";
              try
              {
                this.game.soundPlayer.stop();
                this.game.soundPlayer.close();
              }
              catch (IOException e) {}catch (MediaException e) {}
            }
            else if (this.language == 1)
            {
              this.menuItems[1] = "SOUND ON";
              try
              {
                this.game.soundPlayer.stop();
                this.game.soundPlayer.close();
              }
              catch (IOException e) {}catch (MediaException e) {}
            }
            this.soundOn = false;
          }
          else
          {
            if (this.language == 0)
            {
              this.menuItems[1] = "TẮT ÂM THANH";
              try
              {
                // Picks one of the first six soundNames at random. Load or play errors are
                // ignored, and soundOn still becomes true.
                this.game.soundPlayer.load(this.game.soundPlayer.soundNames[new Random().nextInt(6)]);
                this.game.soundPlayer.play();
              }
              catch (IOException e) {}catch (MediaException e) {}
            }
            else if (this.language == 1)
            {
              this.menuItems[1] = "SOUND OFF";
              try
              {
                this.game.soundPlayer.load(this.game.soundPlayer.soundNames[new Random().nextInt(6)]);
                this.game.soundPlayer.play();
              }
              catch (IOException e) {}catch (MediaException e) {}
            }
            this.soundOn = true;
          }
          // The sound row is index 1 here and index 2 in the list with CONTINUE; copying keeps
          // both lists showing the same label.
          this.menuItemsWithContinue[2] = this.menuItems[1];
          break;
        case 2: 
          // language 0 is Vietnamese and 1 is English. The language row shows the name of the
          // other language. The list shown is relabelled, then copied into the other list.
          if (this.language == 0)
          {
            this.language = 1;
            this.menuItems[0] = "NEW GAME";
            this.menuItems[2] = "TIẾNG VIỆT";
            this.menuItems[3] = "HELP";
            this.menuItems[5] = "EXIT";
            this.menuItems[4] = "MOREGAME";
            if (this.soundOn) {
              this.menuItems[1] = "SOUND OFF";
            } else {
              this.menuItems[1] = "SOUND ON";
            }
          }
          else
          {
            this.language = 0;
            this.menuItems[0] = "VÁN MỚI";
            this.menuItems[2] = "ENGLISH";
            this.menuItems[3] = "HƯỚNG DẪN";
            this.menuItems[5] = "THOÁT";
            this.menuItems[4] = "GAME KHÁC";
            if (this.soundOn) {
              this.menuItems[1] = "TẮT ÂM THANH";
            } else {
              this.menuItems[1] = "BẬT ÂM THANH";
            }
          }
          // Copies all six entries into slots 1 to 6 of the longer list, so only its CONTINUE slot
          // needs setting afterwards.
          System.arraycopy(this.menuItems, 0, this.menuItemsWithContinue, 1, this.menuItems.length);
          this.menuItemsWithContinue[0] = this.language == 0 ? "TIẾP TỤC" : "CONTINUE";
          break;
        case 3: 
          // Enters the help animation on the move sprites. If loadSprites fails, the error is
          // printed and state 2 is still entered.
          this.state = 2;
          this.scene.frame = 0;
          this.scene.velocity = 0;
          this.subSelected = 0;
          try
          {
            this.scene.loadSprites();
          }
          catch (IOException e)
          {
            e.printStackTrace();
          }
          break;
        case 4: 
          this.state = 4;
          this.gameSelected = 0;
          break;
        case 5: 
          this.game.midlet.destroyApp(true);
        }
      }
      else
      {
        switch (this.cursor)
        {
        case 0: 
          // CONTINUE resumes the alternate screen as it stands.
          this.game.useAltScreen = true;
          this.game.images.menu = null;
          break;
        case 1: 
          // Starting over when a saved game exists: level images are released between advanceStage
          // and startNewGame on the alternate screen. Any exception is swallowed, and the menu
          // stays up without switching screens.
          try
          {
            ((GameScreen)this.game.altScreen).advanceStage();
            this.game.images.releaseLevelImages();
            ((GameScreen)this.game.altScreen).startNewGame();
            this.game.useAltScreen = true;
            this.game.images.menu = null;
          }
          catch (Exception e) {}
          break;
        case 2: 
          if (this.soundOn)
          {
            if (this.language == 0)
            {
              this.menuItemsWithContinue[2] = "BẬT ÂM THANH";
              try
              {
                this.game.soundPlayer.stop();
                this.game.soundPlayer.close();
              }
              catch (IOException e) {}catch (MediaException e) {}
            }
            else if (this.language == 1)
            {
              this.menuItemsWithContinue[2] = "SOUND ON";
              try
              {
                this.game.soundPlayer.stop();
                this.game.soundPlayer.close();
              }
              catch (IOException e) {}catch (MediaException e) {}
            }
            this.soundOn = false;
          }
          else
          {
            if (this.language == 0)
            {
              this.menuItemsWithContinue[2] = "TẮT ÂM THANH";
              try
              {
                this.game.soundPlayer.load(this.game.soundPlayer.soundNames[new Random().nextInt(6)]);
                this.game.soundPlayer.play();
              }
              catch (IOException e) {}catch (MediaException e) {}
            }
            else if (this.language == 1)
            {
              this.menuItemsWithContinue[2] = "SOUND OFF";
              try
              {
                this.game.soundPlayer.load(this.game.soundPlayer.soundNames[new Random().nextInt(6)]);
                this.game.soundPlayer.play();
              }
              catch (IOException e) {}catch (MediaException e) {}
            }
            this.soundOn = true;
          }
          // Mirror of the sync in the other branch: row 2 of the long list feeds row 1 of the
          // short one.
          this.menuItems[1] = this.menuItemsWithContinue[2];
          break;
        case 3: 
          if (this.language == 0)
          {
            this.language = 1;
            this.menuItemsWithContinue[0] = "CONTINUE";
            this.menuItemsWithContinue[1] = "NEW GAME";
            this.menuItemsWithContinue[3] = "TIẾNG VIỆT";
            this.menuItemsWithContinue[4] = "HELP";
            this.menuItemsWithContinue[6] = "EXIT";
            this.menuItemsWithContinue[5] = "MOREGAME";
            if (this.soundOn) {
              this.menuItemsWithContinue[2] = "SOUND OFF";
            } else {
              this.menuItemsWithContinue[2] = "SOUND ON";
            }
          }
          else
          {
            this.language = 0;
            this.menuItemsWithContinue[0] = "TIẾP TỤC";
            this.menuItemsWithContinue[1] = "VÁN MỚI";
            this.menuItemsWithContinue[3] = "ENGLISH";
            this.menuItemsWithContinue[4] = "HƯỚNG DẪN";
            this.menuItemsWithContinue[6] = "THOÁT";
            this.menuItemsWithContinue[5] = "GAME KHÁC";
            if (this.soundOn) {
              this.menuItemsWithContinue[2] = "TẮT ÂM THANH";
            } else {
              this.menuItemsWithContinue[2] = "BẬT ÂM THANH";
            }
          }
          // Copies slots 1 to 6 back into menuItems, so both lists change language together.
          System.arraycopy(this.menuItemsWithContinue, 1, this.menuItems, 0, this.menuItems.length);
          break;
        case 4: 
          this.state = 2;
          this.scene.frame = 0;
          this.scene.velocity = 0;
          this.subSelected = 0;
          try
          {
            this.scene.loadSprites();
          }
          catch (IOException e)
          {
            e.printStackTrace();
          }
          break;
        case 5: 
          this.state = 4;
          this.gameSelected = 0;
          break;
        case 6: 
          this.game.midlet.destroyApp(true);
        }
      }
      break;
    case 2: 
      // Fire leaves the help animation. cursor is untouched, so the HELP row stays highlighted.
      this.state = 1;
      this.scene.releaseSprites();
      break;
    case 3: 
      // Skips the ending countdown with the same reset that update applies after 200 updates.
      this.cursor = 0;
      this.state = 1;
      this.showContinue = 0;
      this.game.images.gioiThieu = null;
      break;
    case 4: 
      try
      {
        // Asks the platform to open a download address built from the user's name and the code of
        // the highlighted game.
        this.game.midlet.platformRequest("http://downloads.example/" + this.userInfo.userName + "/" + this.gameCodes[this.gameSelected]);
      }
      catch (ConnectionNotFoundException e)
      {
        e.printStackTrace();
      }
    }
  }
  
  public final void leftSoftPressed() {}
  
  public final void rightSoftPressed()
  {
    switch (this.state)
    {
    case 0: 
      // The right soft key skips the intro or leaves the game list; the other states ignore it.
      this.state = 1;
      this.cursor = 0;
      this.game.images.gioiThieu = null;
      break;
    case 1: 
      break;
    case 4: 
      this.state = 1;
      this.gameSelected = 0;
      break;
    case 2: 
      break;
    case 3: 
      break;
    }
  }
  
  // keypad 2, 8 and 5: up, down and select
  public final void onKeyDown(int keyCode)
  {
    if (keyCode == Canvas.KEY_NUM2)
    {
      upPressed();
      return;
    }
    if (keyCode == Canvas.KEY_NUM8)
    {
      downPressed();
      return;
    }
    if (keyCode == Canvas.KEY_NUM5)
    {
      firePressed();
      return;
    }
  }
  
  public final void upReleased() {}
  
  public final void downReleased() {}
  
  public final void rightReleased() {}
  
  public final void leftReleased() {}
  
  public final void onKeyUp(int keyCode) {}
  
  public final void pointerPressed(int x, int y)
  {
    switch (this.state)
    {
    case 0: 
      // A tap in the 45-by-45 region at the bottom-right corner, where paint draws the skip and
      // back labels, works like the right soft key. In state 3 it also returns to the menu, but
      // unlike fire it leaves showContinue as it was.
      if (isInRegion(x, y, screenWidth - 45, screenHeight - 45, 45, 45))
      {
        this.state = 1;
        this.cursor = 0;
        this.game.images.gioiThieu = null;
      }
      break;
    case 3: 
      if (isInRegion(x, y, screenWidth - 45, screenHeight - 45, 45, 45))
      {
        this.state = 1;
        this.cursor = 0;
        this.game.images.gioiThieu = null;
      }
      break;
    case 4: 
      if (isInRegion(x, y, screenWidth - 45, screenHeight - 45, 45, 45))
      {
        this.state = 1;
        this.gameSelected = 0;
      }
      break;
    case 1: 
      break;
    case 2: 
      break;
    }
  }
  
  public final void pointerReleased(int x, int y) {}
  
  public final void pointerDragged(int x, int y) {}
  
  protected final void paint(Graphics g)
  {
    switch (this.state)
    {
    case 0: 
      // The background is laid out for 240x320, centred and moved down 30 pixels.
      g.drawImage(this.game.images.gioiThieu, (screenWidth - 240) / 2, (screenHeight - 320) / 2 + 30, Graphics.TOP | Graphics.LEFT);
      if (this.language == 0)
      {
        if (this.cursor >= this.introTextVi.length() - 1)
        {
          if ((this.cursor % 4 == 0) || (this.cursor % 4 == 1)) {
            TextRenderer.drawText(g, this.introTextVi, 0, -1, this.textMargin, this.textY, screenWidth - 2 * this.textMargin);
          } else {
            TextRenderer.drawText(g, this.introTextVi.substring(0, this.introTextVi.length() - 15), 0, -1, this.textMargin, this.textY, screenWidth - 2 * this.textMargin);
          }
        }
        else if (this.cursor > 0) {
          // Typing effect: the first cursor/2 characters are drawn, wrapped to the width between
          // the two margins.
          TextRenderer.drawText(g, this.introTextVi.substring(0, this.cursor / 2), 0, -1, this.textMargin, this.textY, screenWidth - 2 * this.textMargin);
        }
      }
      else if (this.cursor / 2 >= this.introText.length() - 1)
      {
        if ((this.cursor % 4 == 0) || (this.cursor % 4 == 1)) {
          TextRenderer.drawText(g, this.introText, 0, -1, this.textMargin, this.textY, screenWidth - 2 * this.textMargin);
        } else {
          TextRenderer.drawText(g, this.introText.substring(0, this.introText.length() - 15), 0, -1, this.textMargin, this.textY, screenWidth - 2 * this.textMargin);
        }
      }
      else if (this.cursor > 0) {
        TextRenderer.drawText(g, this.introText.substring(0, this.cursor / 2), 0, -1, this.textMargin, this.textY, screenWidth - 2 * this.textMargin);
      }
      // The skip label shows for four updates out of every eight.
      if ((this.cursor % 8 == 0) || (this.cursor % 8 == 1) || (this.cursor % 8 == 2) || (this.cursor % 8 == 3)) {
        TextRenderer.drawLabel(g, "skip", false, screenWidth - 45, screenHeight - 15, this.game.images.text);
      }
      break;
    case 1: 
      g.drawImage(this.game.images.menu, (screenWidth - 240) / 2, (screenHeight - 320) / 2 + 30, Graphics.TOP | Graphics.LEFT);
      int i;
      if (this.showContinue == 0) {
        for (i = 0; i < this.menuItems.length; i++) {
          if (this.cursor == i)
          {
            // Row i is drawn at (screenHeight - menuHeight)/2 + 22*i; with screenHeight 320 the
            // top is 88 and row 2 sits at 132. The highlighted row differs from the others only in
            // its first colour argument.
            TextRenderer.drawColorText(g, this.menuItems[i], -16776961, -16711936, screenWidth / 2, (screenHeight - this.menuHeight) / 2 + (i * 11 << 1));
            // Markers sit on either side of the highlighted row and switch between two 11-by-11
            // frames of the getPhitieu image: the frame at x 11 while the low bits of tick are 2
            // or 3, and the frame at x 0 otherwise.
            if (((this.tick & 3) != 0) && ((this.tick & 3) != 1))
            {
              g.drawRegion(this.game.images.getPhitieu(), 11, 0, 11, 11, Sprite.TRANS_NONE, screenWidth / 2 - 56, (screenHeight - this.menuHeight) / 2 + (i * 11 << 1) + 3, Graphics.TOP | Graphics.LEFT);
              g.drawRegion(this.game.images.getPhitieu(), 11, 0, 11, 11, Sprite.TRANS_NONE, screenWidth / 2 + 45, (screenHeight - this.menuHeight) / 2 + (i * 11 << 1) + 3, Graphics.TOP | Graphics.LEFT);
            }
            else
            {
              g.drawRegion(this.game.images.getPhitieu(), 0, 0, 11, 11, Sprite.TRANS_NONE, screenWidth / 2 - 56, (screenHeight - this.menuHeight) / 2 + (i * 11 << 1) + 3, Graphics.TOP | Graphics.LEFT);
              g.drawRegion(this.game.images.getPhitieu(), 0, 0, 11, 11, Sprite.TRANS_NONE, screenWidth / 2 + 45, (screenHeight - this.menuHeight) / 2 + (i * 11 << 1) + 3, Graphics.TOP | Graphics.LEFT);
            }
          }
          else
          {
            TextRenderer.drawColorText(g, this.menuItems[i], 0, -16711936, screenWidth / 2, (screenHeight - this.menuHeight) / 2 + (i * 11 << 1));
          }
        }
      } else {
        // Same layout and marker animation as above, for the seven-row list.
        for (i = 0; i < this.menuItemsWithContinue.length; i++) {
          if (this.cursor == i)
          {
            TextRenderer.drawColorText(g, this.menuItemsWithContinue[i], -16776961, -16711936, screenWidth / 2, (screenHeight - this.menuHeight) / 2 + (i * 11 << 1));
            if (((this.tick & 3) != 0) && ((this.tick & 3) != 1))
            {
              g.drawRegion(this.game.images.getPhitieu(), 11, 0, 11, 11, Sprite.TRANS_NONE, screenWidth / 2 - 56, (screenHeight - this.menuHeight) / 2 + (i * 11 << 1) + 3, Graphics.TOP | Graphics.LEFT);
              g.drawRegion(this.game.images.getPhitieu(), 11, 0, 11, 11, Sprite.TRANS_NONE, screenWidth / 2 + 45, (screenHeight - this.menuHeight) / 2 + (i * 11 << 1) + 3, Graphics.TOP | Graphics.LEFT);
            }
            else
            {
              g.drawRegion(this.game.images.getPhitieu(), 0, 0, 11, 11, Sprite.TRANS_NONE, screenWidth / 2 - 56, (screenHeight - this.menuHeight) / 2 + (i * 11 << 1) + 3, Graphics.TOP | Graphics.LEFT);
              g.drawRegion(this.game.images.getPhitieu(), 0, 0, 11, 11, Sprite.TRANS_NONE, screenWidth / 2 + 45, (screenHeight - this.menuHeight) / 2 + (i * 11 << 1) + 3, Graphics.TOP | Graphics.LEFT);
            }
          }
          else
          {
            TextRenderer.drawColorText(g, this.menuItemsWithContinue[i], 0, -16711936, screenWidth / 2, (screenHeight - this.menuHeight) / 2 + (i * 11 << 1));
          }
        }
      }
      break;
    case 4: 
      // The game list uses the menu's top offset and row spacing but draws no markers.
      for (i = 0; i < this.gameNames.length; i++) {
        if (this.gameSelected == i) {
          TextRenderer.drawColorText(g, this.gameNames[i], -16776961, -16711936, screenWidth / 2, (screenHeight - this.menuHeight) / 2 + (i * 11 << 1));
        } else {
          TextRenderer.drawColorText(g, this.gameNames[i], 0, -16711936, screenWidth / 2, (screenHeight - this.menuHeight) / 2 + (i * 11 << 1));
        }
      }
      // Heading at a fixed 30 pixels from the top, whatever the screen height.
      TextRenderer.drawColorText(g, "TẢI GAME KHÁC", -65536, -256, screenWidth / 2, 30);
      TextRenderer.drawLabel(g, "back", false, screenWidth - 45, screenHeight - 15, this.game.images.text);
      break;
    case 2: 
      try
      {
        // AttackAnimator draws the whole help scene; its IOExceptions are only printed.
        this.scene.paintScene(g);
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
      break;
    case 3: 
      // The ending message appears in full at once over the intro background, with no typing
      // effect; the countdown in update or a fire press leaves it.
      g.drawImage(this.game.images.gioiThieu, (screenWidth - 240) / 2, (screenHeight - 320) / 2 + 30, Graphics.TOP | Graphics.LEFT);
      if (this.language == 0) {
        TextRenderer.drawText(g, this.endingTextVi, 0, -1, this.textMargin, this.textY, screenWidth - 2 * this.textMargin);
      } else {
        TextRenderer.drawText(g, this.endingText, 0, -1, this.textMargin, this.textY, screenWidth - 2 * this.textMargin);
      }
      break;
    }
  }
}
