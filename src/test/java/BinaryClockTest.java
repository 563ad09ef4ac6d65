import static org.junit.Assert.*;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Calendar;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

// BinaryClock running inside MicroEmulator, started once for the class; the quit test ends
// the MIDlet, so the tests run in name order and its name sorts last.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BinaryClockTest {

    @BeforeClass
    public static void startEmulator() {
        System.setProperty("java.awt.headless", "true");
        Headless.main(new String[] {"BinaryClock"});
    }

    private static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    // The MIDlet starts on the emulator's own thread: wait for its first displayable.
    private static Displayable current() throws InterruptedException {
        // Poll for up to 50 × 100 ms, about 5 s. The result stays null if nothing was shown by
        // then.
        for (int i = 0; i < 50 && display().getCurrent() == null; i++) {
            Thread.sleep(100);
        }
        return display().getCurrent();
    }

    private static int[] time() {
        Calendar c = Calendar.getInstance();
        return new int[] {c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND)};
    }

    @Test
    public void canvasPaintsCurrentTime() throws Exception {
        Displayable canvas = current();
        Image frame = Image.createImage(canvas.getWidth(), canvas.getHeight());
        // getMethod finds only public methods, so the canvas class must declare paint public.
        Method paint = canvas.getClass().getMethod("paint", Graphics.class);
        int[] before, after;
        // Repaint until the clock reads the same before and after painting, so the expected bits
        // match the second that was drawn and not the next one.
        do {
            before = time();
            paint.invoke(canvas, frame.getGraphics());
            after = time();
        } while (!Arrays.equals(before, after));
        int[] pixel = new int[1];
        for (int row = 0; row < 3; row++) {
            // Each tile's top left corner is at its column, x=96 holding the lowest bit.
            for (int bit = 0; bit < 8; bit++) {
                // Sample 5 px inside each tile, with 12 px spacing from x=96 and y=10. For
                // example, row 1 bit 2 reads (77, 27).
                frame.getRGB(pixel, 0, 1, 96 - 12 * bit + 5, 10 + 12 * row + 5, 1, 1);
                // Mask off alpha so only the RGB value decides whether the tile is red.
                boolean red = (pixel[0] & 0xFFFFFF) == 0xFF0000;
                assertEquals("row " + row + " bit " + bit, ((before[row] >> bit) & 1) == 1, red);
            }
        }
    }

    @Test
    public void imageLoaderGivesTileOrNullForMissingFile() {
        assertNotNull(ImageLoader.loadImage("red"));
        assertNull(ImageLoader.loadImage("blue"));
    }

    @Test
    public void launchShowsClockCanvas() throws Exception {
        assertEquals("BinaryClockCanvas", current().getClass().getName());
    }

    @Test
    public void quitsOnKey8Only() throws Exception {
        current();
        display().keyPressed(Canvas.KEY_NUM5);
        assertFalse(launcherBack());
        assertEquals("BinaryClockCanvas", display().getCurrent().getClass().getName());
        display().keyPressed(Canvas.KEY_NUM8);
        assertTrue(launcherBack());
    }

    // Keys are handled on the emulator's event thread: wait a while for the MIDlet to end.
    private static boolean launcherBack() throws InterruptedException {
        // Poll for up to 2 s. A false result means the MIDlet is still running.
        for (int i = 0; i < 20 && !MIDletBridge.getMIDletContext().isLauncher(); i++) {
            Thread.sleep(100);
        }
        return MIDletBridge.getMIDletContext().isLauncher();
    }
}
