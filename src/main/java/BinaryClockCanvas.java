import java.util.Calendar;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BinaryClockCanvas  extends Canvas {
	private static BinaryClock midlet;
	
	private Calendar calendar;
	private String hourBits, minuteBits, secondBits;
	
	private static final Image[] tileImages = {
		ImageLoader.loadImage("white"), 
		ImageLoader.loadImage("red")
	};
	private final static int tileSize = 24;

	private final int width = getWidth();
	private final int height = getHeight();
		
	public BinaryClockCanvas(BinaryClock parentMIDlet) throws Exception {
		midlet = parentMIDlet;
		
		//binary values of the clock
		hourBits = new String(); minuteBits = new String(); secondBits = new String();
	}
 
	protected void keyPressed(int keyCode) {
		if(keyCode == KEY_NUM8) {
			BinaryClock.exitApp();
		}
		repaint();
	}
 
	public void paint(Graphics g) {
		//back ground of canvas
		g.setColor(255,255,255);
		g.fillRect(0, 0, width, height);
		g.setColor(0,0,0);
		
		// The time is read on every paint, so each frame shows the current time.
		updateTime();
		
		// The rows are 12 pixels apart: hours at y=10, minutes at 22, seconds at 34.
		drawBits(g, 10, hourBits, hourBits.length(), tileSize);
		drawBits(g, 22, minuteBits, minuteBits.length(), tileSize);
		drawBits(g, 34, secondBits, secondBits.length(), tileSize);
		
		//request the next repaint so the clock keeps updating
		repaint();
	}
	
	//draw bits in the line, from the right end leftwards
	private void drawBits(Graphics g, int y, String bits, int length, int tileSize){
		// Nine columns from x=96 down to x=0, 12 pixels apart; the rightmost column holds the
		// lowest bit. For hour 5 ("101"), columns at 96 and 72 use tile 1, and every other column
		// uses tile 0.
		for(int x = 96, bitsCount = length; x >= 0; x -= 12){
			int digit = 0;
			// Strings shorter than nine bits leave the remaining left columns at 0.
			if(--bitsCount >= 0){	
				//positions beyond the bit string stay 0
				if(bits.charAt(bitsCount) == '1'){
					digit += 1;
				}
			}
			g.drawImage(tileImages[digit], x, y, Graphics.TOP | Graphics.LEFT);
		}
	}
	
	//get the value of current time
	private void updateTime(){
		calendar = Calendar.getInstance();
		// With the 24-hour value, at most 10111 (23), so five bits.
		hourBits = Integer.toBinaryString(calendar.get(Calendar.HOUR_OF_DAY));
		minuteBits= Integer.toBinaryString(calendar.get(Calendar.MINUTE));
		secondBits = Integer.toBinaryString(calendar.get(Calendar.SECOND));
	}
}
