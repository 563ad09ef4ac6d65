/*
 * Starts the clock by creating a new BinaryClockCanvas and making it the current screen each time
 * startApp runs; if the canvas constructor throws, an error alert holding the exception text is
 * shown until dismissed. The constructor stores the instance in a static field so that the static
 * exitApp can destroy it, notify the platform and clear the reference.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class BinaryClock extends MIDlet {

    private BinaryClockCanvas canvas;
	
	private static BinaryClock instance = null;
    
    public BinaryClock() {
    	instance = this;
    }

    public void startApp() {
    	showCanvas();
    }

    public void pauseApp() {
        
    }

    public void destroyApp(boolean unconditional) {
       
    }
 
    public void showCanvas() {
       
         try {
        	 canvas = new BinaryClockCanvas(this);
        	 Display.getDisplay(this).setCurrent(canvas);
        } catch (Exception e) {
            // show the exception in an alert
       	    Alert alert = new Alert("Exception:",e.toString() ,null, AlertType.ERROR);
        	alert.setTimeout(Alert.FOREVER);
            Display.getDisplay(this).setCurrent(alert);
        }
       
    }
    
    /*
     * This method is called when the user presses the 8 key.
     */
	public static  void exitApp() {
		instance.destroyApp(false);
		instance.notifyDestroyed();
		instance = null;
	}

}
