package mivevan;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Tile {
    int width, height, offset, speed;
    
    int tile, frame, tick;
    ImageAsset sprite;
    GameCanvas game;
    
    public Tile(GameCanvas game, int spriteCount, int width, int height) {
        this.game = game;
        this.tile = spriteCount;
        this.frame = spriteCount-1;
        this.width = width;
        this.height = height;      
        sprite = new ImageAsset("/tiles.png");
        // The y offset is taken from game.boardY, and the tick from the game's random source.
        offset = game.boardY; 
        tick = game.rd.nextDirection(0, 3);
    }

    // draws frame "index" of a horizontal strip at (sx, sy)
    public final void drawIt(Graphics g, Image img, int cw, int ch, int sx, int sy,
                                  int index, int off)
    {
       
        // The clip is one cell wide, so shifting the strip left by index*cw shows only frame
        // index. For example, with cw 16 and index 2 the strip is drawn at sx-32. The clip is then
        // reset to the whole canvas. Exceptions are swallowed, so a bad image leaves nothing
        // drawn.
        try {
            g.setClip(sx, sy, cw, ch);
            g.drawImage(img, sx - (index*cw), sy - (ch * 0), 0);
            g.setClip(0, 0, game.getWidth(), game.getHeight());
           
        } catch (Exception ee) {
        }

    }
}
