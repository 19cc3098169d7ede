/*
 * Shows a sound prompt: for the first 21 paints a centred logo on white, then a menu image with a
 * left select button, a right no button and the text "  Enable Sound ?". Keys and touches light a
 * button on press and act on release. The release stores the choice in soundFlag, soundAllowed and
 * the menu screen's soundOn, may start sound with sound_play(1), and leaves the screen with
 * midlet.switching(4). A background thread started by showNotify repaints every 50 ms while the
 * canvas is visible and blocks while it is hidden.
 */
package mivevan;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

final class SoundMenuCanvas extends Canvas implements Runnable ,
        CommandListener {

    /**
     * Created and added only on touch devices; commandAction treats it like releasing the -7 key.
     */
    private Command backCommand;
    Display display;
    private TopPot midlet;
    private Thread thread;
    /**
     * Set by showNotify and cleared by hideNotify; run reads it to choose between repainting and
     * blocking.
     */
    private boolean visible = false;  
    /**
     * Which on-screen button is drawn with its pressed image; set on press, cleared on release or
     * drag.
     */
    private boolean leftPressed,rightPressed;
    private ImageAsset logoImage, menuImage, selectImage, noImage,noClickImage,selectClickImage;
    /**
     * frameCount counts paints and picks logo or menu; textY, textPadding and fontSize place the
     * prompt; touchMargin widens each button's touch area by 5 pixels.
     */
    private int frameCount, textY, selection, fontSize, textPadding,pointerX,pointerY, textStyle, touchMargin  ;
    /**
     * soundFlag is 1 after the left button chose sound and 0 after the right button; soundAllowed
     * starts true.
     */
    int soundFlag;boolean soundAllowed;

    public SoundMenuCanvas(TopPot midlet) {
        this.midlet = midlet;
        display = Display.getDisplay(midlet);
        setFullScreenMode(true);
        midlet.layoutWidth = getWidth();
        midlet.layoutHeight = getHeight();
        // layout uses a fixed width and a height of at most 160
        midlet.layoutWidth  = 128;
        // For example, a 240x320 screen becomes a 128x160 layout, while a height of 128 stays as
        // it is.
        if (midlet.layoutHeight > 160) {
            midlet.layoutHeight  = 160;
        }
        soundFlag=0;
        soundAllowed=true;
        textStyle = 5;
        pointerX=0;pointerY=0;
        // A device counts as touch only with both pointer and pointer-motion events, and only then
        // is the Back command registered.
        midlet.touchSupported = hasPointerEvents() && hasPointerMotionEvents();
        if (midlet.touchSupported) {
            System.out.println(" true-----wel----------touch   "+midlet.touchSupported);
            backCommand = new Command("Back", Command.BACK, 1);
            addCommand(backCommand);
            setCommandListener(this);
        }
        else{
            System.out.println(" else---------------touch   "+midlet.touchSupported);
        }
        frameCount = 0;
        leftPressed = false;
        rightPressed = false;
        selection = 0;
        textY = 70;
        textPadding = 5;
        fontSize = 10;
        touchMargin=5;
    }

    public final void run() {
        Thread myThread = Thread.currentThread();

        // The loop lasts while thread still refers to this thread; changing that field ends it
        // after the current wait.
        while (myThread == thread) {
            if (visible) {
                repaint();
                try {
                    synchronized (this) {
                        // About 20 repaint requests a second; an interrupt or other exception is
                        // swallowed and the loop goes on.
                        wait(50);
                    }
                } catch (Exception e) {
                }
            } else {
                try {
                    synchronized (this) {
                        // Visibility is rechecked under the lock so that a showNotify which set
                        // visible before this thread took the lock is not missed; wait(0) blocks
                        // until showNotify's notify.
                        if (!visible)
                            wait(0);
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    public final void paint(Graphics g) {
        // All six images are built again from resources on each paint, before the frame count is
        // checked.
        logoImage = new ImageAsset("/logo.png");
        menuImage = new ImageAsset("/menu-240x320.jpg");
       selectImage = new ImageAsset("/select.png");
       noImage = new ImageAsset("/no.png");
       selectClickImage = new ImageAsset("/select_click.png");
        noClickImage = new ImageAsset("/no_click.png");


        // frameCount 0 to 20 shows the logo, so the menu appears from the 22nd paint on; the count
        // keeps growing.
        if (frameCount > 20) {
            // The menu image is centred on the layout; an image larger than the layout gets a
            // negative offset and is cropped equally on both sides.
            g.drawImage(menuImage.image, (midlet.layoutWidth - menuImage.image.getWidth()) / 2,
                    (midlet.layoutHeight - menuImage.image.getHeight()) / 2, 0);

            // The select button sits in the bottom-left corner and shows its pressed image while
            // leftPressed is set.
            if (leftPressed) {
               g.drawImage(selectClickImage.image,0,
                        (midlet.layoutHeight - selectClickImage.image.getHeight()), 0);
            }
            else{
                 g.drawImage( selectImage.image,0,
                        (midlet.layoutHeight - selectImage.image.getHeight()), 0);
            }
           if (rightPressed) {
               System.out.println(" backclick----------------- ");
               // The no button is right-aligned in the bottom-right corner.
               g.drawImage(noClickImage.image, midlet.layoutWidth - noClickImage.image.getWidth(),
                        midlet.layoutHeight - noClickImage.image.getHeight(),  0);
            }
           else{
                 g.drawImage(noImage.image, midlet.layoutWidth - noClickImage.image.getWidth(),
                        midlet.layoutHeight - noClickImage.image.getHeight(),  0);
            }

            g.setColor(0,210,100);
            // This second call replaces the first colour, so the prompt is drawn in black.
            g.setColor(0x000000);
            // x right-aligns the text 20 pixels from the layout's right edge; y is 70 - 2 + 5 =
            // 73.
            TextRenderer.drawText(g, "  Enable Sound ?",
                    (midlet.layoutWidth - TextRenderer.measureWidth("  Enable Sound ?", fontSize)) - 20,
                    (textY - 2 + textPadding), 0, fontSize,  textStyle);
           
        } else {
            g.setColor(0xffffff);
            g.fillRect(0, 0, midlet.layoutWidth , midlet.layoutHeight);
            // Anchor 3 is HCENTER | VCENTER, so the logo's centre sits at the layout centre, e.g.
            // (64, 80) for a 128x160 layout.
            g.drawImage(logoImage.image, midlet.layoutWidth / 2,
                    midlet.layoutHeight / 2, 3);
   
        }
        frameCount++;
        
    }

    // -7 is the right soft key, -6 the left soft key, -5 the select key
    public final void keyPressed(int keyCode)  {
        // Key codes are first translated by a mapper for this canvas when one exists; otherwise
        // the raw code is used.
        KeyMapper keyMapper = KeyMapper.forCanvas(this);
        if (keyMapper != null)
            keyCode = keyMapper.map(keyCode);
        switch (keyCode) {
           // Pressing this key sets the menu screen's soundOn even when soundAllowed is false, and
           // does so before handleKey checks midlet.starting.
           case -7:
                midlet.menuScreen.soundOn = true;
                soundFlag = 0;
                handleKey(keyCode);
                return;
            // -6 has no return, so it continues into the -5 case and repeats the same steps; with
            // soundAllowed false neither branch does anything.
            case -6:
                if (soundAllowed){
                    midlet.menuScreen.soundOn = false;
                    soundFlag = 1;
                    handleKey(keyCode);

                }
            case -5:
                if (soundAllowed){
                    soundFlag = 1;
                    midlet.menuScreen.soundOn = false;
                    handleKey(keyCode);
                }
                return;

        }
    }

    /**
     * Does nothing while midlet.starting is set. Otherwise it resets the menu screen's menu index
     * and lights the pressed button.
     */
    private void handleKey(int keyCode) {
        if (midlet.starting)
        {
            return;
        }
        switch (keyCode) {
            case -7:
                midlet.menuScreen.menuIndex = 0;
                soundFlag = 0;
                rightPressed = true;
                return;
            case -6:
                soundFlag = 1;
                midlet.menuScreen.menuIndex = 0;
                leftPressed = true;
                return;
            case -5:
                 midlet.menuScreen.menuIndex = 0;
                soundFlag = 1;
                leftPressed = true;
                return;
               
        }
    }

    /**
     * Leaving happens here. FIRE and -6/-5 turn sound on only when soundAllowed is set, while -7
     * turns it off and clears soundAllowed. A key that maps to FIRE is handled by the first switch
     * alone.
     */
    public final void keyReleased(int keyCode) {


        // Checked before mapping, so no release has any effect while midlet.starting is set.
        if (midlet.starting)
        {
            return;
        }
        KeyMapper keyMapper = KeyMapper.forCanvas(this);
        if (keyMapper != null)
            keyCode = keyMapper.map(keyCode);

        // getGameAction works on the already-mapped code.
        switch (getGameAction(keyCode))
        {
            case Canvas.FIRE:
                leftPressed = false;
                 // When soundAllowed is false, soundFlag keeps the value the last press or release
                 // left, so after a -7 release it stays 0 and no sound starts.
                 if (soundAllowed){
                    soundFlag = 1;
                    midlet.menuScreen.soundOn = false;
                }
                if (soundFlag == 1) {
                    midlet.soundEnabled = true;
                    midlet.sound_play(1);
                }
                    // initMenu is called before switching(4) on this path; the -7 path switches
                    // without it.
                    midlet.menuScreen.initMenu();
                    midlet.switching(4);
                    return;
           
            default:
                break;
        }


        switch (keyCode) {
            case -7:
                // Touch and key devices take the same steps here; only the key path also prints
                // the state.
                if (midlet.touchSupported){
                    rightPressed = false;
                    soundFlag = 0;
                    // Once cleared, later left-button releases no longer set soundFlag.
                    soundAllowed = false;
                    midlet.menuScreen.soundOn = true;
                    midlet.switching(4);
                    return;
                }
                rightPressed = false;
                soundFlag = 0;
                soundAllowed = false;
                midlet.menuScreen.soundOn = true;
                midlet.switching(4);
                System.out.println("sound state--- back ------------ "+soundFlag);
                
                return;

            case -6:
                 leftPressed = false;
                 if (soundAllowed){
                    soundFlag = 1;
                    midlet.menuScreen.soundOn = false;
                }
                if (soundFlag == 1) {
                    midlet.soundEnabled = true;
                    midlet.sound_play(1);
                }
                    midlet.menuScreen.initMenu();
                    midlet.switching(4);
                    return;

            // -5 ends with break rather than return; nothing follows the switch, so the effect is
            // the same.
            case -5:
                leftPressed = false;
                 if (soundAllowed){
                    soundFlag = 1;
                    midlet.menuScreen.soundOn = false;
                }

                if (soundFlag == 1 ) {
                    midlet.soundEnabled = true;
                    midlet.sound_play(1);
                }
                
                midlet.menuScreen.initMenu();
                midlet.switching(4);
                break;
        }
    }

    public final void pointerPressed(int x, int y) {
        // Only presses that land in one of the two button areas light a button; elsewhere the
        // coordinates are just stored.
        if (midlet.starting)
        {
            return;
        }
        pointerX = x;
        pointerY = y;
        // Left area: x from 0 to the select image width plus 5, y from the layout height minus
        // that image's height minus 5 down to the bottom, e.g. a 40x20 image on a 160-high layout
        // gives x 0..45 and y 135..160.
        if (pointerX >= (0) &&
                pointerX <= selectImage.image.getWidth() + touchMargin &&
                pointerY >= (midlet.layoutHeight - selectImage.image.getHeight() - touchMargin) &&
                pointerY <= midlet.layoutHeight) {
            System.out.println("point of startX " + pointerX);
            leftPressed = true;
            System.out.println("j--------pressed touched----------");
      
        }
        else
           if (pointerX >= midlet.layoutWidth - (noImage.image.getWidth() + touchMargin) &&
                pointerX <= midlet.layoutWidth  &&
                pointerY >= (midlet.layoutHeight - (noImage.image.getHeight() + touchMargin)) &&
                pointerY <= midlet.layoutHeight) {
            rightPressed = true;
        }

    }

    /**
     * Unlike pointerPressed, there is no midlet.starting check here; the flag is cleared and the
     * action is passed to keyReleased, which does check it.
     */
    public final void pointerReleased(int x, int y) {
        pointerX = x;
        pointerY = y;
        if (pointerX >= 0 && pointerX <=
                selectImage.image.getWidth() + touchMargin && pointerY >=
                (midlet.layoutHeight - selectImage.image.getHeight() -
                touchMargin) && pointerY <= midlet.layoutHeight) {
         
            leftPressed = false;
            // -6 goes through keyReleased's mapping and game-action lookup like a soft-key
            // release.
            keyReleased(-6);
        
       
        } else if (
                  pointerX >= midlet.layoutWidth - (noImage.image.getWidth() + touchMargin) &&
                pointerX <= midlet.layoutWidth  &&
                pointerY >= (midlet.layoutHeight - (noImage.image.getHeight() + touchMargin)) &&
                pointerY <= midlet.layoutHeight) {
            rightPressed = false;
            keyReleased(-7);
         
        }
    }

    /**
     * A drag point inside a button area clears that button's pressed flag; outside both areas
     * nothing changes.
     */
    public final void pointerDragged(int x, int y) {
     
        if (x >= 0 && x <=
                selectImage.image.getWidth() + touchMargin && y >=
                (midlet.layoutHeight - selectImage.image.getHeight() -
                touchMargin) && y <= midlet.layoutHeight) {
            leftPressed = false;


        } else if (
                       x >= midlet.layoutWidth - (noImage.image.getWidth() + touchMargin) &&
                x <= midlet.layoutWidth  &&
                y >= (midlet.layoutHeight - (noImage.image.getHeight() + touchMargin)) &&
                y <= midlet.layoutHeight) {
            rightPressed = false;

        }
    }

    /**
     * The thread is created once; later showings only wake it from wait(0) with the notify below.
     */
    public final void showNotify() {
        visible = true;
        if (thread == null) {
            thread = new Thread(this);
            thread.start();
        }
        synchronized (this) {
            this.notify();
        }
    }

    /**
     * Only clears the flag; run finishes its current 50 ms wait and then blocks.
     */
    public final void hideNotify() {
        visible = false;
    }
 public final void commandAction(Command c, Displayable s)
 {
     // Back is handled as a -7 release, so it sets the same state and leaves with switching(4).
     if (c == backCommand)
      {
          keyReleased(-7);
      }

 }
}
