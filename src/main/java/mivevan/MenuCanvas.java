/*
 * Runs the main menu of the midlet: a four-row menu (Play, About Us, Sound, Help), the About Us
 * and Help text pages drawn by a TextScreen, and an exit confirmation prompt, with screenState
 * choosing which one paint draws and which input rules apply. Key presses and touch presses only
 * set pressed-state flags that pick soft-key images. Key releases, touch releases and the Back
 * command do the work, and they meet in handleKeyAction (back code -7) and activateItem. A thread
 * started on the first showNotify repaints every 50 ms while the canvas is visible and starts or
 * stops playback from midlet.soundMenuScreen.soundFlag. hideNotify parks that thread and stops the
 * sound.
 */
package mivevan;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

public final class MenuCanvas extends Canvas implements Runnable, CommandListener {
    // screen states held in screenState
    private static final int MENU = 0;
    /**
     * ABOUT_US and HELP paint the same way, with the help background plus textScreen. They differ
     * only in the text activateItem loads and in how back, drags and key releases are routed.
     */
    private static final int ABOUT_US = 1;
    private static final int HELP = 2;
    /**
     * The exit confirmation prompt. From here, -6 or a touch release on the select soft key calls
     * destroyApp(true), and back returns to MENU.
     */
    private static final int EXIT = -7;

    /**
     * The highlighted row, 0..3 for Play, About Us, Sound and Help. Values outside that range,
     * such as 12 at start or after a drag that follows a release, or 120 during a Help drag, show
     * no highlighted label and match no case in activateItem.
     */
    int menuIndex;
    int pendingAction;
    int pendingKey;
    int screenState;
    TopPot midlet;
    /**
     * Picks the Sound label in initMenu and which branch case 2 of activateItem takes. paint
     * forces it back to true on every menu frame while soundFlag is 0.
     */
    boolean soundOn = true;
    Display display;
    /**
     * selectPressed and backPressed only choose the pressed or normal soft-key image. They are set
     * on press and cleared on release, drag or FIRE.
     */
    private boolean selectPressed;
    private boolean backPressed;
    private Command backCommand;
    /**
     * touchPressed stays true only while a touch that began on a row has not been dragged to
     * another row, and pointerReleased activates only in that case. touchReleased hides the
     * highlight in paint once the finger lifts.
     */
    private boolean touchPressed;
    private boolean touchReleased;
    /**
     * The press point. pointerDragged compares the Help drag position against pointerY and updates
     * it, and its back-key tests read pointerX and pointerY rather than the drag coordinates.
     */
    private int pointerX;
    private int pointerY;
    private int releaseX;
    private int releaseY;
    /**
     * The run loop keeps going only while this field refers to the running thread.
     */
    private Thread thread;
    private ImageAsset menuButtonSelected;
    private ImageAsset background;
    private ImageAsset backSoftKey;
    private ImageAsset menuButton;
    private ImageAsset selectSoftKey;
    private ImageAsset backSoftKeyPressed;
    private ImageAsset selectSoftKeyPressed;
    private ImageAsset helpBackground;
    private ImageAsset titleImage;
    private TextScreen textScreen;
    private int titleY;
    private int menuLeft;
    private int menuTop;
    private int titleLeft;
    private int fontSize, textStyle;
    private int menuGap, itemSpacing;
    private int menuCount;
    private String[] menuItems;
    private int textColor;
    /**
     * Written by showNotify and hideNotify and read by the run thread. The notify in showNotify
     * wakes the untimed wait that run enters while this is false.
     */
    private boolean visible;
    private int exitTextBaseY;
    private int exitTextGap;
    /**
     * Extra pixels added around each soft-key image for touch hit tests.
     */
    private int touchMargin = 20;
    /**
     * Set when Help is closed with back, and cleared by the next menu paint. While it is true,
     * back on the menu does not open the exit prompt.
     */
    private boolean helpShown=false;

    public MenuCanvas(TopPot midlet) {

        this.midlet = midlet;
        textScreen = new TextScreen(this);
        display = Display.getDisplay(midlet);
        // Full-screen mode lets the canvas draw its own soft-key images over the whole layout.
        setFullScreenMode(true);
        touchPressed=false;
        visible = false;
        screenState = MENU;
        textStyle = 5;
        fontSize = 10;
        exitTextGap = 3;

        pendingKey = 0;
        // Starting at 12 highlights no label. In the example layout the highlight image would sit
        // at 132 + 12*25 = 432, which is below a 320-high screen.
        menuIndex = 12;
        exitTextBaseY = 60;
        itemSpacing = 25;
        pendingAction = 0;

       // Touch devices get a BACK Command with this canvas as listener. commandAction routes it to
       // handleKeyAction(-7), the same path as the right soft key.
       if(midlet.touchSupported){

        System.out.println(" true-------menu--------touch   "+midlet.touchSupported);
        backCommand = new Command("Back", Command.BACK, 1);
        this.addCommand(backCommand);
        this.setCommandListener(this);
}else{
           System.out.println(" else---------------touch   "+midlet.touchSupported);

       }
        // initMenu reads midlet.layoutWidth and layoutHeight, so the midlet must have set them
        // before it constructs this canvas.
        initMenu();

        // Blocks the calling thread for 1.5 seconds after all images are loaded.
        try {
            Thread.sleep(1500);
        } catch (InterruptedException interruptedexception) {
            interruptedexception.printStackTrace();
        }

    }

      /**
       * Loads every image and derives the menu geometry from the button and title sizes. paint and
       * all hit tests dereference these assets, so this must run before the first paint or pointer
       * event.
       */
      final void initMenu() {
        textColor = 0x00000011;
        menuCount = 4;
        menuItems = new String[menuCount];
        menuItems[0] = "Play";
        menuItems[1] = "About Us";
        menuItems[3] = "Help";
        // The label follows soundOn, which starts true. activateItem later replaces it with padded
        // " Sound On " or " Sound Off " text.
        if (soundOn) {
            menuItems[2] = "Sound On";
        } else {
            menuItems[2] = "Sound Off";
        }
        backPressed = false;
        selectPressed = false;
        // background and helpBackground load the same path as two separate assets. The Help drag
        // area is measured from helpBackground.
        background = new ImageAsset("/menu-240x320.jpg");
        menuButton = new ImageAsset("/menu_button.png");
        menuButtonSelected = new ImageAsset("/menu_button_select.png");
        helpBackground = new ImageAsset("/menu-240x320.jpg");
         titleImage= new ImageAsset("/name.png");
        selectSoftKey = new ImageAsset("/select.png");
        selectSoftKeyPressed = new ImageAsset("/select_click.png");
        backSoftKey = new ImageAsset("/back.png");
        backSoftKeyPressed = new ImageAsset("/back_click.png");

        menuGap = 15;
        // Centres the button in midlet.layoutWidth. For example, 240 wide with a 180-wide button
        // gives (240-180)/2 = 30.
        menuLeft = (midlet.layoutWidth-menuButton.image.getWidth())/2;
        // This is centred in midlet.layoutHeight and then raised by menuGap. For example, 320 high
        // with a 20-high button gives (320-20)/2 - 15 = 135. The touch handlers repeat this same
        // formula to find the first row.
        menuTop = (midlet.layoutHeight-menuButton.image.getHeight())/2- menuGap;
        // The title is centred horizontally and pinned to the top edge, since titleY is 0.
        titleLeft = (midlet.layoutWidth-titleImage.image.getWidth())/2;
        titleY=0;

    }

    /**
     * Draws one frame for screenState. The back soft key is drawn after the switch, so it overlays
     * every screen.
     */
    protected final void paint(Graphics graphics) {
        switch (screenState) {
            case MENU:
                helpShown=false;
                // Each menu frame with soundFlag 0 stops playback and clears soundEnabled. The run
                // loop sets soundEnabled back to true on its next tick.
                if(midlet.soundMenuScreen.soundFlag==0){
                    soundOn=true;
                    midlet.sound_stop();
                    midlet.soundEnabled = false;
                }

                graphics.fillRect(0, 0, midlet.layoutWidth, midlet.layoutHeight);
                graphics.setColor(0xffffff);
                // Centred on the layout. An image larger than the layout gets a negative offset
                // and is cropped evenly on both sides.
                graphics.drawImage(background.image, (midlet.layoutWidth-background.image.getWidth())/2, (midlet.layoutHeight-background.image.getHeight())/2,0);
                graphics.drawImage(titleImage.image, titleLeft, titleY,0);
                // Touch devices use the Back command instead of a select soft key, so the select
                // image is drawn only for key devices.
                if (!midlet.touchSupported){
                    if(selectPressed){
                        graphics.drawImage(selectSoftKeyPressed.image, 0, midlet.layoutHeight - selectSoftKeyPressed.image.getHeight(),0);
                    }else{
                        graphics.drawImage(selectSoftKey.image, 0, midlet.layoutHeight - selectSoftKey.image.getHeight(),0);
                    }
                }

                // Buttons sit at menuTop-3 + i*itemSpacing and labels at menuTop-2 + (itemSpacing
                // - fontSize)/3 + i*itemSpacing. With menuTop 135 and a font size of 10, row 1 has
                // its button at 157 and its label at 133 + 5 + 25 = 163.
                for(int i = 0; i < menuCount; i++) {
                     graphics.drawImage(menuButton.image, menuLeft, (menuTop-3) + i*itemSpacing,0);
                    TextRenderer.drawText(graphics, menuItems[i], (midlet.layoutWidth)/2, (menuTop-2)+ (itemSpacing - TextRenderer.fontSize)/3 + i*itemSpacing, textColor, TextRenderer.fontSize, TextRenderer.textStyle);
                }
                  // The highlight is drawn only until a touch is released. Key navigation after a
                  // touch release therefore shows no highlight until the next touch press.
                  if(touchReleased==false){
                    graphics.drawImage(menuButtonSelected.image, menuLeft, (menuTop - 3) + menuIndex * itemSpacing, 0);
                    // This guard keeps out-of-range values such as 12 or 120 from indexing
                    // menuItems, which would throw ArrayIndexOutOfBoundsException. The highlight
                    // image above is still drawn at that offset.
                    if(menuIndex>=0 && menuIndex<=3)
                    TextRenderer.drawText(graphics,menuItems[menuIndex],
                            (midlet.layoutWidth) / 2, (menuTop - 2) +
                            (itemSpacing - TextRenderer.fontSize) / 3 +
                            menuIndex * itemSpacing, textColor,
                            TextRenderer.fontSize, TextRenderer.textStyle);
                  }
                break;

            case ABOUT_US:
                graphics.drawImage(helpBackground.image, (midlet.layoutWidth-helpBackground.image.getWidth())/2, (midlet.layoutHeight-helpBackground.image.getHeight())/2,0);
                textScreen.paint(graphics);
                break;

            case HELP:
                graphics.drawImage(helpBackground.image, (midlet.layoutWidth-helpBackground.image.getWidth())/2, (midlet.layoutHeight-helpBackground.image.getHeight())/2,0);
                textScreen.paint(graphics);
                break;
            case EXIT :
                graphics.drawImage(background.image, (midlet.layoutWidth-background.image.getWidth())/2, (midlet.layoutHeight-background.image.getHeight())/2,0);
                // Right-aligns the prompt with a 7-pixel margin, using this class's fontSize
                // rather than TextRenderer's. For example, a 240-wide layout and a 150-wide text
                // give x = 83, and y = 60 - 2 + 3 = 61.
                TextRenderer.drawText(graphics, "Do you want to exit ?", (midlet.layoutWidth-TextRenderer.measureWidth("Do you want to exit ?", fontSize))-7, exitTextBaseY-2+exitTextGap, 0, fontSize, textStyle);
                if (selectPressed) {
                    graphics.drawImage(selectSoftKeyPressed.image, 0, midlet.layoutHeight - selectSoftKeyPressed.image.getHeight(),0);
                } else {

                    graphics.drawImage(selectSoftKey.image, 0, midlet.layoutHeight - selectSoftKey.image.getHeight(),0);
                }
                break;
        }
        if(backPressed){
            graphics.drawImage(backSoftKeyPressed.image, (midlet.layoutWidth - backSoftKeyPressed.image.getWidth()), (midlet.layoutHeight-backSoftKeyPressed.image.getHeight()),0);
        }else{
            graphics.drawImage(backSoftKey.image, (midlet.layoutWidth - backSoftKey.image.getWidth()), (midlet.layoutHeight-backSoftKey.image.getHeight()),0);

        }
    }

    /**
     * Receives both raw key codes and game actions, because keyReleased calls it with each. UP,
     * DOWN and FIRE are game-action constants, while -6 and -7 are matched as raw codes for the
     * left and right soft keys.
     */
    private void handleKeyAction(int keyCode) {
            switch (keyCode) {
                case Canvas.UP:
                      // On Help and on the exit prompt, up and down do not move the selection;
                      // they park it on the last row.
                      if(screenState!=HELP&&screenState!=EXIT){

                   // The selection wraps: UP at row 0 goes to row 3, and DOWN at row 3 goes to row
                   // 0. An out-of-range value such as 12 steps down to 11 on UP rather than
                   // wrapping.
                   if(menuIndex > 0){
                    menuIndex--;
                    System.out.println("" + menuIndex + "  keyCode " + keyCode);
                }else{
                    menuIndex = 3;
                }
            }else{
                        menuIndex = 3;
                    }
                break;

                case Canvas.DOWN:
                        if(screenState!=HELP&&screenState!=EXIT){

                    if(menuIndex < 3){
                        menuIndex++;
                        System.out.println("" + menuIndex + "  keyCode " + keyCode);
                    }else{
                        menuIndex = 0;
                    }
                }else{
                            menuIndex = 3;
                        }

                    break;

                // FIRE clears the pressed select image on any screen but activates a row only on
                // the menu.
                case Canvas.FIRE:
                    selectPressed = false;

                    if (screenState==MENU)
                        activateItem(menuIndex);
                    break;

                // On the exit prompt this quits. On any other screen, including About Us and Help,
                // it activates whatever row menuIndex holds.
                case -6:
                    if(screenState==EXIT) {
                            midlet.destroyApp(true);
                    }else{

                        if(screenState!=EXIT) {
                            activateItem(menuIndex);

                        }
                    }
                    break;
                // Back: the prompt, Help and About Us return to the menu, and the menu opens the
                // exit prompt unless helpShown is set.
                case -7:
                    if (screenState == EXIT) {
                        System.out.println("=============if=================" + screenState);
                        screenState = MENU;

                    }else if(screenState==HELP){
                        System.out.println("========== else====================" + screenState);
                        helpShown=true;
                        System.out.println("========== else==============hhheeelllpp======" + helpShown);
                        screenState = MENU;
                    }else if(screenState==ABOUT_US){
                       System.out.println("========== else====================" + screenState);
                        screenState = MENU;
                    }  else {
                        System.out.println("========== else====================" + helpShown);
                        if (helpShown==false){
                        screenState = EXIT;
}
                    }
                    break;

                default:
                    break;
            }
    }
    /**
     * Ignored while midlet.starting is true. It only sets pressed-state flags for paint; every
     * action waits for the matching release.
     */
    private void handleKeyPress(int keyCode) {
        if (midlet.starting) {
            return;
        }
        // When a KeyMapper exists for this canvas, the raw code is translated before both the
        // game-action lookup and the raw-code switch.
        KeyMapper mapper = KeyMapper.forCanvas(this);
        if (mapper != null) {
            keyCode = mapper.map(keyCode);
        }
        int action = getGameAction(keyCode);

        switch (action) {
            case Canvas.FIRE:


                // Every path through this branch leaves selectPressed true. The pressed image then
                // stays until a release or drag clears the flag.
                if (midlet.touchSupported==false){
                if(screenState==EXIT)
                    selectPressed = false;
                selectPressed = true;
                }else{
                     selectPressed = true;
                }
                break;
        }

        switch (keyCode) {

            // -5 and the 5 key select just as FIRE does, even on devices where they do not map to
            // the FIRE game action.
            case -5:
            case KEY_NUM5:
                if (midlet.touchSupported==false){
                     if(screenState==EXIT)
                         selectPressed = false;
                     selectPressed = true;
                }else{
                    selectPressed = true;
                }
                break;


            case -6:
                selectPressed = true;
                break;


            // -7 only shows the pressed back image. Leaving the screen happens in keyReleased.
            case -7:
                backPressed = true;

                System.out.println("back click------press----"+backSoftKeyPressed);
                break;
        }

    }
    /**
     * Each release is dispatched twice: first with the mapped key code, then with its game action.
     * On the menu, both calls reach handleKeyAction, so one key can affect the selection twice.
     */
    public final void keyReleased(int key) {
        if (midlet.starting) {
            return;
        }
        KeyMapper mapper = KeyMapper.forCanvas(this);
        if (mapper != null) {
            key = mapper.map(key);
        }
        switch (this.screenState) {
            case MENU:
                backPressed = false;
                this.selectPressed = false;
                this.handleKeyAction(key);
                break;
            // HELP has no break, so the key first goes to textScreen and then runs the EXIT branch
            // below. That branch clears backPressed and lets handleKeyAction(key) apply back or
            // -6.
            case HELP:
                this.textScreen.handleKey(key);
            case EXIT:
                System.out.println("exit---------------");
                this.backPressed = false;
                this.handleKeyAction(key);
                break;
            case ABOUT_US:
                this.textScreen.handleKey(key);
                this.backPressed = false;
                this.handleKeyAction(key);
                break;
        }

        // The second pass sees the state the first pass may have changed. For example, back
        // released on About Us switches to MENU above, so the MENU branch then also runs with this
        // game action.
        int action = getGameAction(key);

        switch (this.screenState) {
            case MENU:
                backPressed = false;
                this.selectPressed = false;
                this.handleKeyAction(action);
                return;
            case HELP:
                this.textScreen.handleKey(action);
                break;

        }
    }

    public final void keyPressed(int key) {
        switch (this.screenState) {
            case MENU:
                this.handleKeyPress(key);
                break;
            // HELP has no break, so on Help handleKeyPress runs twice per press. It only sets
            // flags to true, so the second call changes nothing.
            case HELP:
                this.handleKeyPress(key);
            case EXIT:
                System.out.println(" keypressd ");
                this.handleKeyPress(key);
                break;
            case ABOUT_US:
                this.handleKeyPress(key);
        }
    }

    /**
     * Index 0 hands control to the midlet with level selection reset; the other indices stay on
     * this canvas. Index 2 flips only the label, soundOn and the splash flags; the menu and the run
     * loop read soundFlag later to start or stop playback.
     */
    private void activateItem(int index) {
        switch (index) {
            case 0:
                midlet.levelScreen.focusIndex = 0;
                midlet.switching(2);
                break;
            case 1:
                textScreen.title = "About Us";
                // The About text is TextStrings.lines[0]. Help uses lines[1] on touch devices and
                // lines[2] on key devices.
                textScreen.showText(TextStrings.lines[0]);
                screenState = ABOUT_US;
                break;
            case 2:
                // soundOn flips with the label, so the next activation takes the other branch.
                if (soundOn) {
                    menuItems[2] = " Sound Off ";
                    midlet.soundMenuScreen.soundFlag=1;
                    midlet.soundMenuScreen.soundAllowed = true;
                    soundOn = false;

                } else {
                    menuItems[2] = " Sound On ";
                    midlet.soundMenuScreen.soundFlag=0;
                    midlet.soundMenuScreen.soundAllowed = false;
                    soundOn = true;

                }
                break;
            case 3:
                System.out.println(" -------------------------------------------help");
                screenState = HELP;
                if(midlet.touchSupported==false){
                     textScreen.title = "Help ";
                     textScreen.showText(TextStrings.lines[2]);
                     }else if(midlet.touchSupported==true){
                     textScreen.title = "Help ";
                     textScreen.showText(TextStrings.lines[1]);
                }
                break;
        }
    }

    /**
     * Ticks while this.thread is the current thread. When visible, each tick applies the sound
     * state, repaints and waits up to 50 ms. When hidden, it blocks until showNotify calls notify.
     */
    public final void run() {
        Thread myThread = Thread.currentThread();
        while (myThread == thread) {
            if (visible) {
                switch (screenState) {
                    case MENU:
                        // soundFlag 0 stops playback and 1 calls sound_play(1), on every 50 ms
                        // tick while the menu is showing. Other screens leave playback as it is.
                        if(midlet.soundMenuScreen.soundFlag==0){
                            midlet.sound_stop();
                            midlet.soundEnabled = true;
                            midlet.menuScreen.soundOn=true;
                        } else if(midlet.soundMenuScreen.soundFlag==1) {
                            midlet.soundEnabled = true;
                            midlet.menuScreen.soundOn=false;
                            midlet.sound_play(1);
                        }

                        break;

                }
                repaint();

                try {
                    synchronized (this) {
                        wait(50);
                    }
                } catch (Exception exception) {
                }
            } else {
                try {
                    synchronized (this) {
                        // visible is rechecked inside the lock. If showNotify has already set it
                        // before this point, the thread does not block, and the notify issued
                        // under the same lock cannot be lost between the check and the wait.
                        if (!visible)
                            wait(0);
                    }
                } catch (Exception exception1) {
                }
            }
        }
    }

    /**
     * Ignored while midlet.starting is true. It records the press point, highlights a menu row or
     * marks a soft key as pressed, and on About Us it anchors drag scrolling.
     */
    public final void pointerPressed(int x, int y) {
        if (midlet.starting) {
            return;
        }

        pointerX = x;
        pointerY = y;

        if (screenState == MENU) {


            // The row tests share a lower bound of menuTop and grow by itemSpacing, so the else-if
            // order splits them into bands. With menuTop 135 and spacing 25, row 0 covers y
            // 135..160, row 1 covers 161..185, and so on. These bands ignore the 3-pixel upward
            // shift used when drawing.
            if (pointerX >= (midlet.layoutWidth-menuButton.image.getWidth())/2 && pointerX <= (midlet.layoutWidth-menuButton.image.getWidth())/2+menuButton.image.getWidth() && pointerY >= (midlet.layoutHeight-menuButton.image.getHeight())/2 - menuGap && pointerY <= (midlet.layoutHeight-menuButton.image.getHeight())/2 - menuGap + 1 * itemSpacing) {
                menuIndex=0;
                 touchReleased=false;
                touchPressed=true;
                System.out.println("play");
            } else if (pointerX >= (midlet.layoutWidth-menuButton.image.getWidth())/2 && pointerX <= (midlet.layoutWidth-menuButton.image.getWidth())/2 + menuButton.image.getWidth() && pointerY >= (midlet.layoutHeight-menuButton.image.getHeight())/2 - menuGap && pointerY <= (midlet.layoutHeight-menuButton.image.getHeight())/2 - menuGap + 2*itemSpacing) {
                menuIndex=1;
                touchPressed=true;
                touchReleased=false;
                System.out.println("about us");
            } else if (pointerX >= (midlet.layoutWidth-menuButton.image.getWidth())/2 && pointerX <= (midlet.layoutWidth-menuButton.image.getWidth())/2 + menuButton.image.getWidth() && pointerY >= (getHeight()-menuButton.image.getHeight()) / 2 - menuGap && pointerY <= (midlet.layoutHeight-menuButton.image.getHeight())/2 - menuGap + 3*itemSpacing) {
                menuIndex=2;
                touchPressed=true;
                touchReleased=false;
                System.out.println("sound");
            }
            else if (pointerX >= (midlet.layoutWidth-menuButton.image.getWidth())/2 && pointerX <= (midlet.layoutWidth-menuButton.image.getWidth())/2 + menuButton.image.getWidth() && pointerY >= (midlet.layoutHeight-menuButton.image.getHeight())/2 - menuGap && pointerY <= (midlet.layoutHeight-menuButton.image.getHeight())/2 - menuGap + 4*itemSpacing) {
                menuIndex=3;
                touchPressed=true;
                touchReleased=false;
                System.out.println("help");
            }
            // Soft-key areas include touchMargin. For example, a 40x20 select image on a 320-high
            // layout accepts x 0..60 and y 280..320, and back mirrors this at the right edge.
            if (pointerX >= 0 && pointerX <= selectSoftKey.image.getWidth() + touchMargin && pointerY >= midlet.layoutHeight - selectSoftKey.image.getHeight() - touchMargin && pointerY <= midlet.layoutHeight) {
                selectPressed = true;
                System.out.println("point of startX "+pointerX);
 System.out.println("j--------pressed touched----------");
            }else if (pointerX >= midlet.layoutWidth - (backSoftKey.image.getWidth() + touchMargin) && pointerX <= midlet.layoutWidth && pointerY >= midlet.layoutHeight - backSoftKey.image.getHeight() - touchMargin && pointerY <= midlet.layoutHeight) {
                backPressed = true;
            }
        } else if (screenState==EXIT) {
            if (pointerX >= midlet.layoutWidth - (backSoftKey.image.getWidth() + touchMargin) && pointerX <= midlet.layoutWidth && pointerY >= midlet.layoutHeight - backSoftKey.image.getHeight() - touchMargin && pointerY <= midlet.layoutHeight) {
                backPressed = true;
            }
            System.out.println("point of startX-------------   " + pointerX);
            System.out.println("point of startY----------------   " + pointerY);

        }
        // A press inside the text band becomes the scroll anchor that pointerDragged measures
        // movement against.
        if (screenState == ABOUT_US) {
            if (y >= textScreen.topBound - 2 * TextRenderer.fontSize&&y<=textScreen.textImage.getHeight()-2*TextRenderer.fontSize) {
                textScreen.scrollY = y;
            }
            if (pointerX >= midlet.layoutWidth - (backSoftKey.image.getWidth() + touchMargin) && pointerX <= midlet.layoutWidth && pointerY >= midlet.layoutHeight - backSoftKey.image.getHeight() - touchMargin && pointerY <= midlet.layoutHeight) {
                backPressed = true;
            }
        }else if(screenState == HELP){
            if (pointerX >= midlet.layoutWidth - (backSoftKey.image.getWidth() + touchMargin) && pointerX <= midlet.layoutWidth && pointerY >= midlet.layoutHeight - backSoftKey.image.getHeight() - touchMargin && pointerY <= midlet.layoutHeight) {
                backPressed = true;

            }
        }

    }


    /**
     * Ignored while midlet.starting is true. Actions happen here rather than on press, so a touch
     * that slides off its row is not activated.
     */
    public final void pointerReleased(int x, int y) {
        if (midlet.starting) {
            return;
        }
        releaseX = x;
        releaseY = y;

        if (screenState == MENU) {
            // Lifting the finger hides the menu highlight in paint.
            touchReleased=true;
            // This activates menuIndex, set by the press or the last drag, not the row under the
            // release point, and only while touchPressed survived the gesture.
            if (releaseX >= (midlet.layoutWidth-menuButton.image.getWidth())/2 && releaseX <= (midlet.layoutWidth-menuButton.image.getWidth())/2+menuButton.image.getWidth() && releaseY >= (midlet.layoutHeight-menuButton.image.getHeight())/2 - menuGap && releaseY <= (midlet.layoutHeight-menuButton.image.getHeight())/2 - menuGap + 1 * itemSpacing) {
                if(touchPressed){
                activateItem(menuIndex);
                }

                System.out.println("play");
            } else if (releaseX >= (midlet.layoutWidth-menuButton.image.getWidth())/2 && releaseX <= (getWidth()-menuButton.image.getWidth())/2 + menuButton.image.getWidth() && releaseY >= (midlet.layoutHeight-menuButton.image.getHeight())/2 - menuGap && releaseY <= (midlet.layoutHeight-menuButton.image.getHeight())/2 - menuGap + 2*itemSpacing) {
                 if(touchPressed){
                activateItem(menuIndex);
                }
                System.out.println("about us");
            } else if (releaseX >= (midlet.layoutWidth-menuButton.image.getWidth())/2 && releaseX <= (midlet.layoutWidth-menuButton.image.getWidth())/2 + menuButton.image.getWidth() && releaseY >= (midlet.layoutHeight-menuButton.image.getHeight()) / 2 - menuGap && releaseY <= (midlet.layoutHeight-menuButton.image.getHeight())/2 - menuGap + 3*itemSpacing) {
                 if(touchPressed){
                activateItem(menuIndex);
                }
                 System.out.println("sound");
            }
            else if (releaseX >= (midlet.layoutWidth-menuButton.image.getWidth())/2 && releaseX <= (midlet.layoutWidth-menuButton.image.getWidth())/2 + menuButton.image.getWidth() && releaseY >= (midlet.layoutHeight-menuButton.image.getHeight())/2 - menuGap && releaseY <= (midlet.layoutHeight-menuButton.image.getHeight())/2 - menuGap + 4*itemSpacing) {
                 if(touchPressed){
                activateItem(menuIndex);
                }
                 System.out.println("help");
            }else if (releaseX >= midlet.layoutWidth - (backSoftKey.image.getWidth() + touchMargin) && releaseX <= midlet.layoutWidth && releaseY >= midlet.layoutHeight - backSoftKey.image.getHeight() - touchMargin && releaseY <= midlet.layoutHeight){
                 backPressed = false;
                keyReleased(-7);
            }
        } else if (screenState ==EXIT) {
            // Select on the prompt quits. Because the outer test already fixed screenState to
            // EXIT, the inner else is never taken.
            if (releaseX >= 0 && releaseX <= selectSoftKey.image.getWidth() + touchMargin && releaseY >= midlet.layoutHeight - selectSoftKey.image.getHeight() - touchMargin  && releaseY <= midlet.layoutHeight) {
                selectPressed = false;
                if (screenState == EXIT) {
                    midlet.destroyApp(true);
                } else{
                    activateItem(menuIndex);
                }
            }else if (releaseX >= midlet.layoutWidth - (backSoftKey.image.getWidth() + touchMargin) && releaseX <= midlet.layoutWidth && releaseY >= midlet.layoutHeight - backSoftKey.image.getHeight() - touchMargin && releaseY <= midlet.layoutHeight) {
                // Back on the prompt is replayed as a -7 release, and handleKeyAction turns it
                // into a return to MENU.
                backPressed = false;
                keyReleased(-7);
            }
             System.out.println("point of startX "+pointerX);
 System.out.println("j--------pressed touched----------");

        } else if (releaseX >= midlet.layoutWidth - (backSoftKey.image.getWidth() + touchMargin) && releaseX <= midlet.layoutWidth && releaseY >= midlet.layoutHeight - backSoftKey.image.getHeight() - touchMargin && releaseY <= midlet.layoutHeight) {
            System.out.println(" realeased  ");
           backPressed = false;

            if (screenState == EXIT) {
                System.out.println("=============if=================" + screenState);
                screenState = MENU;

            } else if(screenState==HELP){
                System.out.println("========== else====================" + screenState);
                helpShown=true;
                System.out.println("========== else==============hhheeelllpp======" + helpShown);
                screenState = MENU;

            }else if(screenState==ABOUT_US){
                System.out.println("========== else====================" + screenState);
                screenState = MENU;

            } else {
                System.out.println("========== ====================" + helpShown);
                if (helpShown==false){
                    System.out.println("==========else help====================" + screenState);
                }
                screenState = EXIT;
                keyReleased(-7);
            }
        }
    }

    /**
     * Ignored while midlet.starting is true. On the menu it moves the highlight between rows, on
     * Help and About Us it scrolls text, and on the soft keys it clears their pressed images.
     */
    public final void pointerDragged(int x, int y) {
         if (midlet.starting) {
            return;
        }
         if (screenState == MENU) {

            // Dragging onto a different row moves the highlight and clears touchPressed, so the
            // later release does not activate anything.
            if (x >= (midlet.layoutWidth-menuButton.image.getWidth())/2 && x <= (midlet.layoutWidth-menuButton.image.getWidth())/2+menuButton.image.getWidth() && y >= (midlet.layoutHeight-menuButton.image.getHeight())/2 - menuGap && y <= (midlet.layoutHeight-menuButton.image.getHeight())/2 - menuGap + 1 * itemSpacing) {
                if(menuIndex!=0){
                    menuIndex=0;
                    touchPressed=false;

                }
                // After a release, a stray drag parks the highlight at 12, which matches no row.
                if(touchReleased==true){
                            menuIndex=12;
                        }
                System.out.println("play");
            } else if (x >= (midlet.layoutWidth-menuButton.image.getWidth())/2 && x <= (midlet.layoutWidth-menuButton.image.getWidth())/2 + menuButton.image.getWidth() && y >= (midlet.layoutHeight-menuButton.image.getHeight())/2 - menuGap && y <= (midlet.layoutHeight-menuButton.image.getHeight())/2 - menuGap + 2*itemSpacing) {
                if(menuIndex!=1){
                    menuIndex=1;
                    touchPressed=false;
                }
                if(touchReleased==true){
                            menuIndex=12;
                        }
                System.out.println("about us");
            } else if (x >= (midlet.layoutWidth-menuButton.image.getWidth())/2 && x <= (midlet.layoutWidth-menuButton.image.getWidth())/2 + menuButton.image.getWidth() && y >= (midlet.layoutHeight-menuButton.image.getHeight()) / 2 - menuGap && y <= (midlet.layoutHeight-menuButton.image.getHeight())/2 - menuGap + 3*itemSpacing) {
                if(menuIndex!=2){
                    menuIndex=2;
                    touchPressed=false;

                }
                if(touchReleased==true){
                             menuIndex=12;
                            }
                System.out.println("sound");
            }
            else if (x >= (midlet.layoutWidth-menuButton.image.getWidth())/2 && x <= (midlet.layoutWidth-menuButton.image.getWidth())/2 + menuButton.image.getWidth() && y >= (midlet.layoutHeight-menuButton.image.getHeight())/2 - menuGap && y <= (midlet.layoutHeight-menuButton.image.getHeight())/2 - menuGap + 4*itemSpacing) {
                if(menuIndex!=3){
                    menuIndex=3;
                    touchPressed=false;

                }
                if(touchReleased==true){
                             menuIndex=12;
                            }

                 System.out.println("help");
            }
            // Dragging inside the select area clears its pressed image, so a later release shows
            // the normal key.
            if (x >= 0 && x <= selectSoftKey.image.getWidth() + touchMargin && y >= midlet.layoutHeight - selectSoftKey.image.getHeight() - touchMargin  && y <= midlet.layoutHeight) {
                     selectPressed = false;
           }else if (x >= midlet.layoutWidth - (backSoftKey.image.getWidth() + touchMargin) && pointerX <= midlet.layoutWidth && pointerY >= midlet.layoutHeight - backSoftKey.image.getHeight() - touchMargin && pointerY <= midlet.layoutHeight) {
            backPressed = false;
       }

         } else if(screenState==HELP){

            // Help scrolls in steps. Each time the drag moves more than 20 pixels from the stored
            // pointerY, the stored value is reset and -1 (moving down) or -2 (moving up) goes to
            // textScreen.handleKey. For example, press at 100 and drag to 125 sends one -1.
            if(x >= (midlet.layoutWidth-helpBackground.image.getWidth())/2 && x <= (midlet.layoutWidth-helpBackground.image.getWidth())/2+helpBackground.image.getWidth() && y >= (midlet.layoutHeight-helpBackground.image.getHeight())/2 && y <= (midlet.layoutHeight-helpBackground.image.getHeight())/2 + helpBackground.image.getHeight()) {
                System.out.println(" hel p collide ");
                 menuIndex=120;
                 if(pointerY<y&&(Math.abs(pointerY-y))>20){
                        pointerY = y;
                        textScreen.handleKey(-1);
                }
            else if(pointerY>y&&(Math.abs(pointerY-y))>20){
                                    pointerY = y;
                                    textScreen.handleKey(-2);

           }
            }

       }else if (x >= midlet.layoutWidth - (backSoftKey.image.getWidth() + touchMargin) && pointerX <= midlet.layoutWidth && pointerY >= midlet.layoutHeight - backSoftKey.image.getHeight() - touchMargin && pointerY <= midlet.layoutHeight) {
            backPressed = false;
       }else if(screenState==ABOUT_US){
                // Only drags within the text band scroll. With a font size of 10 and an anchor of
                // 100, dragging to 115 moves 15 > 10, so it sends -1 and moves the anchor to 115.
                // Dragging to 108 does nothing.
                if (y >= textScreen.topBound - 2 * TextRenderer.fontSize&&y<=textScreen.textImage.getHeight()-2*TextRenderer.fontSize) {
                    textScreen.dragY=y;
                    // scroll only once the drag has moved more than one text line
                    if (Math.abs(textScreen.dragY-textScreen.scrollY)>TextRenderer.fontSize){
                        if (textScreen.dragY>textScreen.scrollY){
                            textScreen.scrollY=textScreen.dragY;
                            textScreen.handleKey(-1);
                        }
                        else if (textScreen.dragY < textScreen.scrollY) {
                            textScreen.scrollY = textScreen.dragY;
                            textScreen.handleKey(-2);
                        }
                    }
                }
        } else if (screenState ==EXIT) {
            if (x >= midlet.layoutWidth - (backSoftKey.image.getWidth() + touchMargin) && pointerX <= midlet.layoutWidth && pointerY >= midlet.layoutHeight - backSoftKey.image.getHeight() - touchMargin && pointerY <= midlet.layoutHeight) {
                backPressed = false;
            }
}
    }
    /**
     * Starts the run thread on the first show only, and wakes it if it is blocked waiting for
     * visibility.
     */
    public final void showNotify() {
        visible = true;
        if (thread == null) {
            thread = new Thread(this);
            thread.start();
        }
        synchronized (this) {
            notify();
        }
    }

    /**
     * The run loop sees visible as false on its next tick and blocks. Playback is stopped here
     * straight away.
     */
    public final void hideNotify() {
        visible = false;
        midlet.sound_stop();
    }




    /**
     * Only the Back command added for touch devices is handled. It behaves like a released right
     * soft key on the current screen.
     */
    public final void commandAction(Command c, Displayable d) {
              if (c == backCommand) {
                handleKeyAction(-7);
            }
        }

}
