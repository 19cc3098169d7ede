/*
 * Shows the level tiles a page at a time, locks every level above host.progress.level, and starts
 * the one the player picks. layoutGrid derives rows, columns, gap, page count and the [firstIndex,
 * lastIndex) window from the screen and tile sizes. paint calls it on every frame before drawing
 * tiles, page dots and buttons. Key releases and cell taps move focusIndex or select through
 * handleAction, while swipes change page directly. A thread started by showNotify repaints every
 * 50 ms while shown and blocks while hidden.
 */
package mivevan;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Level-select screen. It pages the 50 levels into a grid sized from the screen, which is
 * layoutWidth wide and layoutHeight high.
 */
public final class LevelCanvas extends Canvas implements Runnable, CommandListener {
   private int fontSize    = 10;
   private int titleX      = 45;
   private int titleY      = 5;
   private Image lockImage;
   /**
    * Only the first 50 slots are filled, by initLevels.
    */
   private String[] labels    = new String[100];
   private int levelCount;
   private int digitWidth;
   private int digitHeight;
   private boolean dragging;
   private int gapSize;
   private int spareWidth;
   private Image levelImage;
   private Image selectedImage;
   private int cellHeight;
   private int cellWidth;
   private int colCount;
   private int rowCount;
   private int drawX;
   private int drawY;
   private int cellCol = 0;
   private int cellRow = 0;
   /**
    * Zero-based index of the highlighted level across all pages; its level number is focusIndex +
    * 1, and layoutGrid derives the page from it.
    */
   int focusIndex;
   private int pageSize;
   /**
    * firstIndex and lastIndex form the half-open range of level indexes on the current page, set
    * only by layoutGrid.
    */
   private int firstIndex;
   private int lastIndex;
   private int page;
   private int gridTop;
   private int pageCount;
   private int gridWidth;
   private ImageAsset backgroundImage;
   private ImageAsset numbersImage;
   private ImageAsset backButtonImage;
   private ImageAsset selectButtonImage;
   private ImageAsset backClickImage;
   private ImageAsset selectClickImage;
   private boolean selectHeld = false;
   private boolean backHeld = false;
   private int touchPadding = 20;
   private int fontStyle = 5;
   private Thread loopThread;
   private boolean shown = false;
   private int pressX;
   private int pressY;
   private int pressRow;
   private int pressCol;
   /**
    * Equals pressX minus the current x, so it is positive when the finger moves left. paint
    * subtracts it from every tile x, and beyond 30 it turns a release into a page change.
    */
   private int dragDx; // horizontal drag offset
   private int dragDy; // vertical drag offset
   private Command backCommand;
   private TopPot host;
   Display display;

   /**
    * Labels are "1" to "50" and levelCount is fixed at 50 whatever count is passed; focus starts
    * on the first level.
    */
   private void initLevels(int count) {
      this.page = 1;
      for(int ix = 0; ix < 50; ix++) {
         String number = "" + (ix + 1);
         this.labels[ix] = number;
      }

      this.focusIndex = 0;
      this.levelCount = 50;
   }
   /**
    * Draws one 5x5 square per page, 10 pixels apart and centred in gridWidth: the current page in
    * orange with an outline, the others in white. With gridWidth 130 and 3 pages the offset is 50,
    * so the squares fill from x = 53, 63 and 73.
    */
   private void drawPageDots(Graphics g) {
	   int dotY = this.host.layoutHeight - this.cellHeight / 2 - 5;
       for(int pg = 1; pg <= this.pageCount; ++pg) {
          if(pg == this.page) {
             g.setColor(247, 170, 1);
             g.drawRect(pg * 10 + 1 + (this.gridWidth - this.pageCount * 10) / 2 - 9, dotY - 1, 7, 7);
             g.setColor(247, 170, 1);
             g.fillRect(pg * 10 + 1  + (this.gridWidth - this.pageCount * 10) / 2 - 8, dotY, 5, 5);
          } else {
             g.setColor(255, 255, 255);
             g.fillRect(pg * 10 + 1 + (this.gridWidth - this.pageCount * 10) / 2 - 8, dotY, 5, 5);
          }
       }

    }
	/**
	 * The Back command exists only on touch devices and is routed through commandAction. Image
	 * loads share one try, so after a failure the remaining images stay null and the size reads
	 * below throw. Each cell is the tile image plus 3 pixels.
	 */
	LevelCanvas(TopPot midlet) {
      this.host = midlet;
      this.dragging = false;
      this.drawX = 0;
      this.drawY = 0;
      if(this.host.touchSupported) {
         this.backCommand = new Command("Back", Command.BACK, 1);
         this.addCommand(this.backCommand);
         System.out.println(" true--------grid-------touch   " + this.host.touchSupported);
         this.setCommandListener(this);
      }

      this.focusIndex = 0;
      this.digitHeight = 13;
      this.digitWidth = 11;
      this.display = Display.getDisplay(midlet);
      super.setFullScreenMode(true);

      try {
         this.backButtonImage = new ImageAsset("/back.png");
         this.selectButtonImage = new ImageAsset("/select.png");
         this.backClickImage = new ImageAsset("/back_click.png");
         this.selectClickImage = new ImageAsset("/select_click.png");
         this.backgroundImage = new ImageAsset("/menu-240x320.jpg");
         this.lockImage = Image.createImage("/lock.png");
         this.levelImage = Image.createImage("/lvl_0.png");
         this.selectedImage = Image.createImage("/lvl_sel.png");
         new ImageAsset("/lvl_sel.png");
         this.numbersImage = new ImageAsset("/numbers_16x19.png");
      } catch (Exception e) {
      }

      this.cellWidth = this.levelImage.getWidth() + 3;
      this.cellHeight = this.levelImage.getHeight() + 3;
      this.initLevels(50);
   }

   /**
    * Dispatches on the raw key code; the first argument is not read. Up wraps from the top row to
    * the same column of the bottom row, pulling back one row if that passes lastIndex. With 4
    * columns, 3 rows and a 0..12 page, focus 1 goes to 9. Down from 9 gives 13 > 11, so it wraps
    * to 1.
    */
   private void handleAction(int unusedType, int key) throws IOException {
      int action = this.getGameAction(key);
      switch(key) {
      case -1:
      case KEY_NUM2:
         if(this.focusIndex - this.colCount >= this.firstIndex) {
            this.focusIndex -= this.colCount;
         } else {
            this.focusIndex += this.colCount * (this.rowCount - 1);
            if(this.focusIndex >= this.lastIndex) {
               this.focusIndex = this.lastIndex - this.colCount;
            }
         }

         this.layoutGrid();
         break;
      case -2:
      case KEY_NUM8:
         if(this.focusIndex + this.colCount <= this.lastIndex - 1) {
            this.focusIndex += this.colCount;
         } else {
            this.focusIndex -= this.colCount * (this.rowCount - 1);
            if(this.focusIndex <= this.firstIndex) {
               this.focusIndex = this.firstIndex;
            }
         }
         break;
      case -3:
      // Left from level 0 jumps to the last level. From a page's first cell it steps to the
      // previous page's last cell, and layoutGrid then recomputes the page from focusIndex.
      case KEY_NUM4:
         if(this.focusIndex == 0) {
            this.page = this.pageCount;
            this.focusIndex = this.levelCount - 1;
         } else if(this.focusIndex == this.firstIndex) {
            this.focusIndex = this.firstIndex - 1;
            if(this.page > 1) {
               --this.page;
            }
         } else {
            --this.focusIndex;
         }

         this.layoutGrid();
         break;
      case -4:
      // Right from the last level wraps to level 0. From a page's last cell it moves to the next
      // page's first cell, which is lastIndex.
      case KEY_NUM6:
         if(this.focusIndex + 1 >= this.levelCount) {
            this.focusIndex = 0;
            this.page = 1;
         } else if(this.focusIndex == this.lastIndex - 1) {
            if(this.page < this.pageCount) {
               ++this.page;
            }

            this.focusIndex = this.lastIndex;
            System.out.println(" end focuds_id ------------ " + this.focusIndex);
         } else {
            ++this.focusIndex;
            System.out.println(" else focuds_id ------------ " + this.focusIndex);
         }

         this.layoutGrid();
         break;
      case -7:
         break;
      // Selection only acts on unlocked levels (focusIndex at or below progress.level).
      // gameScreen.level is 1-based, and that number indexes levelOrder to pick the level to load
      // before music stops and screen 0 is shown.
      case -6:
      case -5:
      case KEY_NUM5:
         this.selectHeld = false;
         if(this.focusIndex <= this.host.progress.level) {
            System.out.println("grid id  " + this.focusIndex + "  " + this.host.progress.level);
            this.host.gameScreen.level = this.focusIndex + 1;
            this.host.gameScreen.loadImages();
            this.host.gameScreen.loadLevel(this.host.gameScreen.levelOrder[this.host.gameScreen.level]);
            this.host.sound_stop();
            this.host.soundEnabled = false;
            this.host.switching(0);
         }
         break;
      default:
         break;
      }

      // Back also resets the menu's screenState to 0 before switching to screen 1, and clears the
      // pressed look of the Back button.
      if(key == -7) {
      	this.backHeld = false;
      	this.host.menuScreen.screenState = 0;
      	this.host.switching(1);
      }

   }

   /**
    * A press in the bottom-right Back area, the button image plus touchPadding, only shows the
    * pressed button; the action happens on release. Other presses left of the right 29-pixel strip
    * record the start point for drags and move the focus to the cell under the finger.
    */
   protected final void pointerPressed(int x, int y) {
      if(!this.host.starting) {
         if(x >= this.host.layoutWidth - (this.backButtonImage.image.getWidth() + this.touchPadding) && x <= this.host.layoutWidth && y >= this.host.layoutHeight - this.backButtonImage.image.getHeight() - this.touchPadding && y <= this.host.layoutHeight) {
            System.out.println("grid  press  isBackClick ");
            this.setPressState(-7);
         }

         if(x < this.host.layoutWidth - 29) {
            this.pressX = x;
            this.pressY = y;
            if(y >= this.gridTop && y <= this.gridTop + (this.cellHeight * this.rowCount + this.gapSize * (this.rowCount - 1)) + 16) {
               // Each row and column spans one cell plus one gap; the x origin is 9 + gapSize and
               // the y origin gridTop + 5 + gapSize, as paint draws them. A tap below the filled
               // cells is clamped to the page's last cell.
               this.pressRow = (y - (this.gridTop + 5 + this.gapSize)) / (this.gapSize + this.cellHeight);
               this.pressCol = (x - (9 + this.gapSize)) / (this.gapSize + this.cellWidth);
               this.focusIndex = this.firstIndex + this.pressCol + this.pressRow * this.colCount;
               if(this.focusIndex >= this.lastIndex) {
                  this.focusIndex = this.lastIndex - 1;
               }

               System.out.println("grid  press  if " + this.pressX);
            }

            System.out.println("grid  focus_id-------------------- " + this.focusIndex + "  " + this.pressX);
         }

      }
   }

   /**
    * A move of more than 10 pixels on either axis marks the gesture as a drag. pointerReleased
    * then treats it as a swipe rather than a tap.
    */
   protected final void pointerDragged(int x, int y) {
      if(!this.host.starting) {
         if(x < this.host.layoutWidth - 29 && y >= this.gridTop && y <= this.host.layoutHeight) {
            this.dragDx = this.pressX - x;
            this.dragDy = this.pressY - y;
            if(Math.abs(this.dragDx) > 10 || Math.abs(this.dragDy) > 10) {
               this.dragging = true;
               System.out.println(" dragged" + this.focusIndex + "  " + this.lastIndex + "   " + this.dragDx);
            }
         }

      }
   }

   /**
    * Releasing in the Back area stops the music and switches to screen 1 without going through
    * handleAction.
    */
   protected final void pointerReleased(int x, int y) {
      if(!this.host.starting) {
         if(x >= this.host.layoutWidth - (this.backButtonImage.image.getWidth() + this.touchPadding) && x <= this.host.layoutWidth && y >= this.host.layoutHeight - this.backButtonImage.image.getHeight() - this.touchPadding && y <= this.host.layoutHeight) {
            System.out.println("  grid realeased ");
            this.backHeld = false;
            this.host.sound_stop();
            this.host.soundEnabled = false;
            this.host.switching(1);
         }

         if(x < this.host.layoutWidth - 29) {
            if(!this.dragging) {
               // A tap maps to a cell as pointerPressed does. A tap past the page's last cell only
               // moves the focus there and returns without selecting; any other tap selects
               // through handleAction with -5.
               if(y >= this.gridTop && y <= this.gridTop + (this.cellHeight * this.rowCount + this.gapSize * (this.rowCount - 1)) + this.gapSize + 16) {
                  this.pressRow = (y - (this.gridTop + 5 + this.gapSize)) / (this.gapSize + this.cellHeight);
                  this.pressCol = (x - (9 + this.gapSize)) / (this.gapSize + this.cellWidth);
                  this.focusIndex = this.firstIndex + this.pressCol + this.pressRow * this.colCount;
                  if(this.focusIndex >= this.lastIndex) {
                     this.focusIndex = this.lastIndex - 1;
                     return;
                  }

                  try {
                     this.handleAction(2001, -5);
                  } catch (IOException e) {
                     e.printStackTrace();
                  }
               }
            } else if(this.dragging) {
               // A swipe of more than 30 pixels changes page and moves the focus by pageSize. With
               // pageSize 20 and focus 3, a leftward swipe of 40 gives page 2 and focus 23.
               if(this.dragDx > 30) {
                  if(this.page < this.pageCount) {
                     ++this.page;
                     this.focusIndex += this.pageSize;
                     this.layoutGrid();
                  }
               } else if(this.dragDx < -30 && this.page > 1) {
                  --this.page;
                  this.focusIndex -= this.pageSize;
                  System.out.println(" left ------ page " + this.focusIndex);
                  this.layoutGrid();
               }
            }

            this.backHeld = false;
         }

         // Resetting here lets the next paint draw the page unshifted and keeps the next tap from
         // being read as a swipe.
         this.dragDx = 0;
         this.dragging = false;
      }
   }

   /**
    * Worked example for a 240x320 layout with 40-pixel tiles (cell 43). The results are rows = 305
    * / 64 = 4, columns = 235 / 43 = 5, and gap = 25 / 7 = 3. A page holds 20 levels, so 50 levels
    * need 3 pages.
    */
   private void layoutGrid() {
      this.gridTop = 15;
      this.rowCount = (this.host.layoutHeight - this.gridTop) / (this.cellHeight * 3 / 2);
      this.colCount = (this.host.layoutWidth - 5) / this.cellWidth;
      this.spareWidth = this.host.layoutWidth - this.colCount * this.cellWidth;
      this.gapSize = this.spareWidth / (this.colCount + 2);
      this.spareWidth = this.host.layoutHeight - this.gridTop - (this.rowCount * this.cellHeight + (this.rowCount + 1) * this.gapSize);
      this.pageSize = this.colCount * this.rowCount;
      if(this.levelCount % this.pageSize == 0) {
         this.pageCount = this.levelCount / this.pageSize;
      } else {
         this.pageCount = this.levelCount / this.pageSize + 1;
      }

      this.spareWidth = this.host.layoutWidth - this.pageCount * 5;
      if(this.pageSize > this.levelCount) {
         this.pageSize = this.levelCount;
      }

      // page is always recomputed from focusIndex here, overwriting any page value a caller set. A
      // negative focus is clamped to 0.
      if(this.focusIndex < this.pageSize) {
         if(this.focusIndex < 0) {
            this.focusIndex = 0;
         }

         this.page = 1;
      } else if(this.focusIndex == this.pageSize) {
         this.page = 2;
      } else if(this.focusIndex > this.pageSize) {
         this.page = this.focusIndex / this.pageSize + 1;
      }

      // On the last page lastIndex is capped at levelCount and rowCount shrinks to the rows
      // actually used, rounded up. In the example the range is 40..50 and rowCount is 10 / 5 = 2.
      if(this.page == this.pageCount) {
         this.firstIndex = this.pageSize * (this.pageCount - 1);
         this.lastIndex = this.firstIndex + this.pageSize;
         if(this.lastIndex > this.levelCount) {
            this.lastIndex = this.levelCount;
         }

         if(this.lastIndex - this.firstIndex < this.pageSize) {
            this.rowCount = (this.lastIndex - this.firstIndex) / this.colCount;
            if((this.lastIndex - this.firstIndex) % this.colCount != 0) {
               this.rowCount = (this.lastIndex - this.firstIndex) / this.colCount + 1;
            }
         }
      } else {
         this.firstIndex = (this.page - 1) * this.pageSize;
         this.lastIndex = this.firstIndex + this.pageSize;
      }

   }

   protected final void paint(Graphics g) {
      g.drawImage(this.backgroundImage.image, (this.host.layoutWidth - this.backgroundImage.image.getWidth()) / 2, (this.host.layoutHeight - this.backgroundImage.image.getHeight()) / 2, 0);
      TextRenderer.drawText(g, " LEVELS ", this.titleX, this.titleY, 0, this.fontSize, this.fontStyle);
      // Layout is recomputed on every frame, so focusIndex changes made anywhere show up on the
      // next repaint.
      this.layoutGrid();
      this.gridWidth = 130;

      // Tiles are drawn only on the pass whose idx equals the current page, while drawPageDots
      // runs on every pass.
      for(int idx = 1; idx <= this.pageCount; ++idx) {
         if(idx == this.page) {
            this.cellCol = 0;
            this.cellRow = 0;
            int k = this.firstIndex;

            for(int end = this.lastIndex; k < end; ++k) {
               // A tile's x is gap + 10 + col * (gap + cellWidth) minus the drag offset. With gap
               // 3 and cellWidth 43, column 2 sits at x = 105 before dragging.
               this.drawX = this.cellCol * this.gapSize + this.gapSize + 10 + this.cellWidth * this.cellCol - this.dragDx;
               this.drawY = this.gridTop + 5 + this.gapSize + this.cellRow * this.gapSize + this.cellHeight * this.cellRow;
               g.drawImage(this.levelImage, this.drawX, this.drawY, 0);
               // Unlocked levels show their number from the digit strip. Locked ones get the lock
               // image over the tile, and the focused tile gets the selection frame 2 pixels up
               // and left.
               if(k <= this.host.progress.level) {
                  drawNumber(g, this.numbersImage.image, this.digitWidth, this.digitHeight, this.drawX + 8, this.drawY + 7, k + 1);
               }

               String number = "" + (k + 1);
               if(k > this.host.progress.level) {
                  g.drawImage(this.lockImage, this.drawX, this.drawY, 0);
                  if(k == this.focusIndex) {
                     g.drawImage(this.selectedImage, this.drawX - 2, this.drawY - 2, 0);
                  }
               } else {
                  if(k == this.focusIndex) {
                     g.drawImage(this.selectedImage, this.drawX - 2, this.drawY - 2, 0);
                  }

                  if(k > this.host.progress.level) {
                     g.setColor(0);
                     g.drawString(number, 50, 50, 0);
                  }
               }

               // Cells fill left to right and wrap to the next row after colCount.
               ++this.cellCol;
               if(this.cellCol >= this.colCount) {
                  this.cellCol = 0;
                  ++this.cellRow;
               }

               if(this.cellRow >= this.rowCount) {
                  this.cellRow = 0;
               }
            }
         }

         this.drawPageDots(g);
      }

      // The select button appears only without touch, while Back always appears; each shows its
      // pressed image while its held flag is set.
      if(!this.host.touchSupported) {
         if(this.selectHeld) {
            g.drawImage(this.selectClickImage.image, 0, this.host.layoutHeight - this.selectClickImage.image.getHeight(), 0);
         } else {
            g.drawImage(this.selectButtonImage.image, 0, this.host.layoutHeight - this.selectButtonImage.image.getHeight(), 0);
         }
      }

      if(this.backHeld) {
         g.drawImage(this.backClickImage.image, this.host.layoutWidth - this.backClickImage.image.getWidth(), this.host.layoutHeight - this.backClickImage.image.getHeight(), 0);
      } else {
         g.drawImage(this.backButtonImage.image, this.host.layoutWidth - this.backButtonImage.image.getWidth(), this.host.layoutHeight - this.backButtonImage.image.getHeight(), 0);
      }
   }

   /**
    * The loop ends once loopThread no longer refers to this thread. While shown it applies the
    * sound setting, repaints, and waits 50 ms. Checking shown again inside the lock before wait(0)
    * keeps a notify sent just before the wait from being missed.
    */
   public final void run() {
      Thread thread = Thread.currentThread();

      while(thread == this.loopThread) {
         if(this.shown) {
            // Music follows soundMenuScreen.soundFlag: 0 stops it, 1 enables sound and plays track
            // 1.
            if (this.host.soundMenuScreen.soundFlag == 0) {
   		     this.host.sound_stop();
   		     this.host.soundEnabled = false;
            } else if (this.host.soundMenuScreen.soundFlag == 1)  {
   		        this.host.soundEnabled = true;
   		     	this.host.sound_play(1);
            }
            this.repaint();

            try {
               synchronized(this) {
                  this.wait(50L);
               }
            } catch (Exception e) {
               ;
            }
         } else {
            try {
               synchronized(this) {
                  if(!this.shown) {
                     this.wait(0L);
                  }
               }
            } catch (Exception e) {
               ;
            }
         }
      }

   }

   /**
    * Actions run on key release, after remapping through the KeyMapper registered for this canvas
    * if there is one.
    */
   public final void keyReleased(int keyCode) {
      if(!this.host.starting) {
         KeyMapper mapper = KeyMapper.forCanvas(this);
         if(mapper != null) {
            keyCode = mapper.map(keyCode);
         }
         try {
            this.handleAction(2001, keyCode);
         } catch (IOException e) {
            e.printStackTrace();
         }
      }
   }

   /**
    * Pressing only sets the pressed look for FIRE and the -7, -5 and -6 keys; the action follows
    * in keyReleased.
    */
   public final void keyPressed(int keyCode) {
      if(!this.host.starting) {
         KeyMapper mapper = KeyMapper.forCanvas(this);
         if(mapper != null) {
            keyCode = mapper.map(keyCode);
         }

         int action = this.getGameAction(keyCode);
         switch(action) {
         case Canvas.FIRE:
        	this.setPressState(keyCode);
        	break;
         }
         switch (keyCode) {
        case -7:
        case -5:
        case -6:
        	this.setPressState(keyCode);
         }

      }
   }

   /**
    * Key -6 falls through to -5, so both mark select as held. The held flags are cleared by
    * handleAction or pointerReleased.
    */
   private void setPressState(int key) {
	   switch (key) {
       case -7:
          this.backHeld = true;
          break;
       case -6:
    	  this.selectHeld = true;
       case -5:
          this.selectHeld = true;
       }

   }

   // draws a one- or two-digit level number from the digit strip
   private void drawNumber(Graphics g, Image image, int width, int height, int x, int y, int digit) {
		// One digit is drawn at x. Two digits are drawn 5 pixels either side, so 23 puts 2 at x -
		// 5 and 3 at x + 5.
		if(digit / 10 == 0) {
			this.drawDigit(g, image, width, height, x, y, digit % 10, 0);
		} else {
			this.drawDigit(g, image, width, height, x - 5, y, digit / 10, 0);
			this.drawDigit(g, image, width, height, x + 5, y, digit % 10, 0);
		}
	  
   }
   
   private void drawDigit(Graphics g, Image img, int width, int height, int x, int y, int digit, int unused) {
      try {
         // The clip is one glyph of the horizontal digit strip; the strip is shifted left by digit
         // * width. For digit 7 with width 11 it is drawn at x - 77. The full-screen clip is
         // restored afterwards.
         g.setClip(x, y, width, height);
         g.drawImage(img, x - digit * width, y, 0);
         g.setClip(0, 0, this.host.layoutWidth, this.host.layoutHeight);
      } catch (Exception e) {
         ;
      }

   }

   /**
    * shown is set before notify so the waiting loop sees it on waking. The thread is created only
    * on the first show.
    */
   public final void showNotify() {
      this.shown = true;
      if(this.loopThread == null) {
         this.loopThread = new Thread(this);
         this.loopThread.start();
      }

      synchronized(this) {
         this.notify();
      }
   }

   /**
    * The run loop parks on its next pass once shown is false.
    */
   public final void hideNotify() {
      this.shown = false;
      this.host.sound_stop();
   }

   /**
    * The Back command reuses the key path for -7, so it also resets screenState.
    */
   public final void commandAction(Command c, Displayable d) {
      if(c == this.backCommand) {
         this.keyReleased(-7);
      }

   }
}
