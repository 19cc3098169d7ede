package mivevan;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Tile {
    int x, y, offset, speed;
    
    int type, frame, tick;
    ImageAsset sprite;
    GameCanvas game;
    
    public Tile(GameCanvas game, int type, int x, int y) {
        this.game = game;
        this.type = type;
        this.frame = type-1;
        this.x = x;
        this.y = y;      
        sprite = new ImageAsset("/tiles.png");
        // The y offset is taken from game.boardY, and the tick from the game's random source.
        offset = game.boardY; 
        tick = game.random.nextDirection(0, 3);
    }

    // draws frame "index" of a horizontal strip at (sx, sy)
    public final void drawFrame(Graphics g, Image img, int cw, int ch, int sx, int sy,
                                  int index, int off)
    {
       
        // The clip is one cell wide, so shifting the strip left by index*cw shows only frame
        // index. For example, with cw 16 and index 2 the strip is drawn at sx-32. The clip is then
        // reset to the whole canvas. Exceptions are swallowed, so a bad image leaves nothing
        // drawn.
        try {
            g.setClip(sx, sy, cw, ch);
            g.drawImage(img, sx - (index*cw), sy, 0);
            g.setClip(0, 0, game.getWidth(), game.getHeight());
           
        } catch (Exception ee) {
        }

    }
}
