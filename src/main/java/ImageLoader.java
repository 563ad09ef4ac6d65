/*
 * Loads "/<name>.png" from the resource root, so "red" reads "/red.png"; any exception or
 * out-of-memory error returns null instead.
 */
import javax.microedition.lcdui.Image;

public final class ImageLoader {
   
    public static Image loadImage(String filename) {
        Image image = null;
        try {
            image = Image.createImage("/" + filename + ".png");
        } catch (OutOfMemoryError ome) {
            image = null;
        } catch (Exception e) {
            image = null;
        }

        return image;
    }
}
