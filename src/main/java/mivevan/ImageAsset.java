package mivevan;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * One image loaded from the resources at construction.
 */
final class ImageAsset {
    /**
     * Stays null when the resource cannot be read; the failure is only printed.
     */
    Image image;

    ImageAsset(String path) {
        try {
            image = Image.createImage(path);
        } catch (IOException e) {
            System.out.println("image not loaded " + path);
        }
    }
}
