/*
 * Runs the game as a MIDlet that owns the saved progress, five canvases and a single MIDI player.
 * The constructor loads progress, builds every screen and shows the sound prompt. switching moves
 * the display between screens by a numeric code. sound_play and sound_stop share currentSound,
 * soundPlaying and midiPlayer, so a player is created only after the previous one has been
 * released. destroyApp saves progress before stopping sound and ending the MIDlet.
 */
package mivevan;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

public class TopPot extends MIDlet {
	public static final int up = -1;
	public static final int down = -2;
	public static final int right = -4;
	public static final int left = -3;
	public static final int select = -5;
	public static final int reset = -6;
	public static final int back = -7;
	private int currentSound;
	boolean starting = false;
    GameCanvas gameScreen;
    MenuCanvas menuScreen;

	private Player midiPlayer;
	boolean soundEnabled = false;
	private boolean soundPlaying = false;
SoundMenuCanvas soundMenuScreen;
    LevelCanvas levelScreen;
    ProgressStore progress;
private SplashCanvas splashScreen;
	boolean touchSupported=false;
	int touchX;
	int touchY;
	int layoutWidth, layoutHeight, canvasWidth, canvasHeight;
    /**
     * The constructor.
     */
    public TopPot(){
        // Progress is read before any canvas is built, so each screen is constructed with the
        // stored level and best move counts already in place.
        progress = new ProgressStore();
progress.load();
        soundMenuScreen = new SoundMenuCanvas(this);
        splashScreen = new SplashCanvas(this);
        menuScreen = new MenuCanvas(this);
        levelScreen = new LevelCanvas(this);
        gameScreen = new GameCanvas(this);
        // The sound prompt is the first screen shown. Code 3 in switching brings back the same
        // screen.
        soundMenuScreen.display.setCurrent(soundMenuScreen);
    }

    public void startApp() {
    	try {

			System.out.println(" touch --------------touch--------touch--------------"+touchSupported);

		} catch (Exception ex) {

			System.out.println(" exception ------------------------------------"+ex.getMessage());

		}    
    }
    
    public void pauseApp() {
        gameScreen.paused = true;
    }
    
    public void destroyApp(boolean unconditional) {
        // Saving must come before progress is set to null, because save would otherwise be called
        // on a null reference.
        progress.save();
        progress = null;
        sound_stop();
        notifyDestroyed();
    }


    /**
     * Screen codes are 0 game, 1 menu, 2 level select, 3 sound prompt and 4 splash. Any other
     * value leaves the current screen unchanged.
     */
    public void switching( int next_screen ) {

		// Every case except the sound prompt sets showBoard on the game screen before it changes
		// the current Displayable.
		switch (next_screen) {
        case 0 : 
            gameScreen.showBoard = true;
            gameScreen.display.setCurrent(gameScreen); 
            break;
        case 1 : 
            gameScreen.showBoard = true;
            menuScreen.display.setCurrent(menuScreen); 
            break;
        case 2 : 
            gameScreen.showBoard = true;
            levelScreen.display.setCurrent(levelScreen); 
            break;
        case 3 : 
            soundMenuScreen.display.setCurrent(soundMenuScreen); 
            break;
        case 4 : 
            gameScreen.showBoard = true;
            splashScreen.display.setCurrent(splashScreen); 
            break;
		}
	}


	/**
	 * A new code first releases the current player and records the code. A player is then created
	 * only if sound is enabled and nothing is playing. For example, if code 1 is playing and code
	 * 2 arrives, sound_stop clears soundPlaying and game.mid is loaded. A repeat call with code 1
	 * changes nothing, because soundPlaying is still true. Code 0 creates no player.
	 */
	public synchronized void sound_play(int sound_code) {    	
        if (this.currentSound != sound_code) {
            sound_stop();	
            currentSound = sound_code;
          System.out.println("sound check== "+currentSound);
        }

       if (soundEnabled && !soundPlaying) {
            switch(sound_code) {
                case 0 :

                    break;
                case 1 :
                    try {
                        midiPlayer = Manager.createPlayer(new DataInputStream(getClass().getResourceAsStream("/SplashMenu.mid")), "audio/midi");
                        // A loop count of -1 makes the MMAPI player repeat without end. Code 3
                        // sets no loop count, so yowin.mid plays once.
                        midiPlayer.setLoopCount(-1);
                    }catch (IOException ex) {
                    }catch (MediaException ex) {
                    }
                    break;
                case 2 :
                    try {
                        midiPlayer = Manager.createPlayer(new DataInputStream(getClass().getResourceAsStream("/game.mid")), "audio/midi");
                        midiPlayer.setLoopCount(-1);
                    }catch (IOException ex) {
                    }catch (MediaException ex) {
                    }
                    break;
                case 3 :
                    try {
                        midiPlayer = Manager.createPlayer(new DataInputStream(getClass().getResourceAsStream("/yowin.mid")), "audio/midi");
                    }catch (IOException ex) {
                    }catch (MediaException ex) {
                    }
                    break;
                // Any code other than 0 to 3 uses Splash.mid, looping.
                default :
                    try {
                        midiPlayer = Manager.createPlayer(new DataInputStream(getClass().getResourceAsStream("/Splash.mid")), "audio/midi");
                        midiPlayer.setLoopCount(-1);
                    }catch (IOException ex) {
                       
                    }catch (MediaException ex) {
                       
                    }
                    break;
            }
            
            try {
                    if (midiPlayer != null) {
                        // starting stays true during the 750 ms wait before start. The method is
                        // synchronized, so a sound_stop from another thread waits until this call
                        // has finished.
                        this.starting = true;           
                        Thread.sleep( 750 );
                        midiPlayer.start();
                        this.soundPlaying = true;
                        this.starting = false;                  
                    }
                } catch (InterruptedException ex) {
                } catch(MediaException ex) {
                    // A player that did not start is not playing, so sound_stop would never
                    // release it; it is closed here and the next play creates a new one.
                    midiPlayer.close();
                    midiPlayer = null;
               }

   }

}


	public synchronized void sound_stop() {      
        // The player is released only while sound is enabled and playing. Both flags are cleared
        // before deallocate and close, and the reference is then nulled so the next sound_play
        // builds a fresh player.
        if (midiPlayer != null)  {
            if (soundEnabled && soundPlaying) {
                try {
                        midiPlayer.stop();
                        starting = false;
                        soundPlaying = false;
              midiPlayer.deallocate();
                        midiPlayer.close();
                        midiPlayer = null;

                    } catch (MediaException ex){
                        ex.printStackTrace();
                    }
            }
        }
    }
    
    

}
