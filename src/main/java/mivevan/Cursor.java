/*
 * Draws the board selection marker for its GameCanvas owner. One draw overload outlines an
 * 11-pixel cell at grid position (x, y) twice, the second outline rowGap (owner.boardY) lower. On
 * non-touch devices it also sets the outline colour. The other overload blits the selection image
 * at a given pixel point.
 */
package mivevan;

import javax.microedition.lcdui.Graphics;

public final class Cursor {
   private int requestedSize;
   int x;
   int y;
   int selection;
   private ImageAsset selectImage;
   private int rowGap;
   private int cellSize;
   private int frameCount;
   private int blinkCount;
   GameCanvas owner;

   Cursor(int cs, int dy, GameCanvas p) {
      this.owner = p;
      this.blinkCount = 0;
      this.frameCount = 0;
      this.x = 1;
      this.y = 1;
      this.selectImage = new ImageAsset("/selection.png");
      this.requestedSize = cs;
      this.x = 1;
      this.y = 1;
      this.cellSize = 11;
      this.selection = 2;
      this.rowGap = this.owner.boardY;
      System.out.println(" selector is touch-------------------------------- " + this.owner.midlet.touchSupported);
   }

   /**
    * On non-touch devices with action -5, the colour changes only when frameCount is a multiple of
    * 7, so the previous colour stays in between. Changes 1 to 5 set black and the sixth resets
    * blinkCount and sets red. Touch devices keep the colour already on g.
    */
   final void draw(Graphics g, int action) {
      ++this.frameCount;
      if(action == -5) {
         if(!this.owner.midlet.touchSupported) {
            this.selection = 2;
            if(this.frameCount % 7 == 0) {
               ++this.blinkCount;
               if(this.blinkCount > 5) {
                  this.blinkCount = 0;
                  g.setColor(242, 12, 12);
               } else {
                  g.setColor(0);
               }
            }
         }
      } else if(!this.owner.midlet.touchSupported) {
         this.selection = 2;
         g.setColor(242, 12, 12);
      }

      // With x = 2, y = 3 the first outline starts at (22 + boardX, 53) and the second at (22 +
      // boardX, 54 + rowGap).
      g.drawRect(this.x * this.cellSize + this.owner.boardX, this.y * this.cellSize + 11 + 9, this.cellSize, this.cellSize);
      g.drawRect(this.x * this.cellSize + this.owner.boardX, this.y * this.cellSize + this.rowGap + 1 + 11 + 9, this.cellSize, this.cellSize);
   }

   final void draw(Graphics g, int x, int y) {
      g.drawImage(this.selectImage.image, x - 2, y - 2, 0);
      System.out.println(" selector is touch-------------------------------- " + this.owner.midlet.touchSupported);
   }
}
