/*
 * Paints a bevelled triangle button and turns a held press into periodic ticks. mouseDown swaps
 * the bevel colors to look sunken and sets active, mouseUp restores them and clears it, and each
 * repaints. A caller that polls activated() gets true once per interval polls while active. paint
 * reuses the shared x/y arrays, first for the arrow and then for each bevel strip.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;

/** A Canvas that draws an arrow button. */
public class XmArrowButton extends Canvas
{
	/** Arrow direction can be left = 1, right = 2, up = 3, down = 4 */
	public int arrowDirection;

    Color col, inkColor, paperColor, topLeftBorderColor, bottomRightBorderColor;
    boolean enablePaint = false, active = false;
    int interval = 0, counter = 0;
    /**
     * Four slots because each bevel strip is a quadrilateral; the arrow uses only three.
     */
    int x[] = new int[4], y[] = new int[4];
	
	/** Constructs a XmArrowButton */
	public XmArrowButton()
	{
		inkColor = Color.black;
		paperColor = Color.lightGray;
		col = paperColor;
		topLeftBorderColor = Color.white;
		bottomRightBorderColor = Color.darkGray;
	}
	
	/** Sets the foreground color */
	public void setForeground(Color ink)
	{
		inkColor = ink;
	}
	
	/** Sets the background color */
	public void setBackground(Color paper)
	{
		paperColor = paper;
		col = paper;
	}
	
	/** Sets the interval for active state */
	public void setInterval(int value)
	{
		interval = value;
	}
	
	/** Returns true once every interval calls while the button is pressed */
	public boolean activated()
	{
		boolean success = false;

		if (active)
        {
        	// With interval 3, polls one and two return false and poll three returns true and
        	// resets. An interval of 0 or less gives true on every poll while active. mouseUp does
        	// not reset counter, so a partial count carries into the next press.
        	counter ++;
        	if (counter >= interval)
        	{
        		counter = 0;
        		success = true;
        	}
        }

		return success;
	}
	
	/** paints the canvas */
	public void paint(Graphics g)
	{
		final int edge = 3;
        int width, height;
        height = size().height;
        width = size().width;

        // A direction outside 1 to 4 matches no case, so the arrow uses whatever points the arrays
        // still hold.
        switch(arrowDirection)
        {
        	case 1:
                // For a 20 by 20 canvas the points are (3,10), (17,17) and (17,3), which puts the
                // tip at the middle of the left side.
                x[0] = edge;
                x[1] = width - edge;
                x[2] = width - edge;
                y[0] = height / 2;
                y[1] = height - edge;
                y[2] = edge;
                break;
                
        	case 2:
                x[0] = edge;
                x[1] = width - edge;
                x[2] = edge;
                y[0] = height - edge;
                y[1] = height / 2;
                y[2] = edge;
                break;
                
        	case 3:
                x[0] = edge;
                x[1] = width / 2;
                x[2] = width - edge;
                y[0] = height - edge;
                y[1] = edge;
                y[2] = height - edge;
                break;
                
        	case 4:
                x[0] = edge;
                x[1] = width / 2;
                x[2] = width - edge;
                y[0] = edge;
                y[1] = height - edge;
                y[2] = edge;
        }

        // The background is filled first so that the arrow and bevels are drawn over it.
        g.setColor(col);
		g.fillRect(0, 0, width, height);
        g.setColor(inkColor);
        g.fillPolygon(x, y, 3);

        // The top strip, then the left strip, each 3 pixels deep with a mitred inner corner.
        g.setColor(topLeftBorderColor);

        x[0] = 0;
        x[1] = width;
        x[2] = width - edge;
        x[3] = edge;
        y[0] = 0;
        y[1] = 0;
        y[2] = edge;
        y[3] = edge;
        g.fillPolygon(x, y, 4);

        x[0] = 0;
        x[1] = edge;
        x[2] = edge;
        x[3] = 0;
        y[0] = 0;
        y[1] = edge;
        y[2] = height - edge;
        y[3] = height;
        g.fillPolygon(x, y, 4);

        // When pressed, gray and white are swapped between the two bevel pairs, which inverts the
        // lighting.
        g.setColor(bottomRightBorderColor);

        x[0] = 0;
        x[1] = width;
        x[2] = width - edge;
        x[3] = edge;
        y[0] = height;
        y[1] = height;
        y[2] = height - edge;
        y[3] = height - edge;
        g.fillPolygon(x, y, 4);

        x[0] = width;
        x[1] = width - edge;
        x[2] = width - edge;
        x[3] = width;
        y[0] = 0;
        y[1] = edge;
        y[2] = height - edge;
        y[3] = height;
        g.fillPolygon(x, y, 4);

		g.setColor(Color.darkGray);
		// The outline ends at width - 1 because drawRect covers one pixel past its size.
		g.drawRect(0, 0, width - 1, height - 1);
	}
	
	/** Handles mouse button up events */
	public boolean mouseUp(Event e, int xPos, int yPos)
	{
		col = paperColor;
        topLeftBorderColor = Color.white;
        bottomRightBorderColor = Color.darkGray;
        active = false;
        repaint();
		// Returning false leaves the event unhandled, so AWT passes it on to the parent container.
		return false;
	}
	
	/** Handles mouse button down events */
	public boolean mouseDown(Event e, int xPos, int yPos)
	{
        col = paperColor;
        topLeftBorderColor = Color.gray;
        bottomRightBorderColor = Color.white;
        active = true;
        repaint();
		return false;
	}
}
