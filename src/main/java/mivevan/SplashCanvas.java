/*
 * Shows a centred splash image and, after 60 paints, hands control on with midlet.switching(1). A
 * background thread started by showNotify requests a repaint every 50 ms while the canvas is shown
 * and blocks while it is hidden. Each showing restarts the paint count, and hiding stops the
 * repaint loop and calls midlet.sound_stop().
 */
package mivevan;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

public final class SplashCanvas extends Canvas implements Runnable {


    Display display;
    private TopPot midlet;
    private Thread thread;
    private boolean running = false;
    private ImageAsset splashImage;
    private int frameCount = 0;
   

    public SplashCanvas(TopPot midlet) {
        this.midlet = midlet;
        display = Display.getDisplay(midlet);
        setFullScreenMode(true);
        // Loaded once here, unlike the sound menu, which reloads its images on each paint.
        splashImage = new ImageAsset("/splash-.jpg");
    }


    protected final void paint(Graphics g) {

        g.drawImage(splashImage.image, (midlet.layoutWidth - splashImage.image.getWidth()) / 2,
                (midlet.layoutHeight- splashImage.image.getHeight()) / 2, 0);
        frameCount++;
        // The 61st paint calls switching(1), and each later paint calls it again until hideNotify
        // stops the repaint loop.
        if (frameCount > 60) {
            midlet.switching(1);
        }
    }

    public final void run() {
        Thread myThread = Thread.currentThread();
        while (myThread == thread) {
            if (running) {
                repaint();
                try {
                    synchronized (this) {
                        wait(50);
                    }
                } catch (Exception e) {
                }
            } else {
                try {
                    synchronized (this) {
                        // Rechecked under the lock so that a showNotify made before this thread
                        // took the lock is not missed.
                        if (!running)
                            wait(0);
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    public final void showNotify() {
        running = true;
        frameCount = 0;
        if (thread == null) {
            thread = new Thread(this);
            thread.start();
        }
        synchronized (this) {
            this.notify();
        }
    }

    public final void hideNotify() {
        running = false;
        // Hiding also stops sound, whichever screen follows.
        midlet.sound_stop();
    }
}
