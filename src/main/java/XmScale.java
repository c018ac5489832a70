import java.awt.Color;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Scrollbar;

/** A Panel with a scrollbar on it */
public class XmScale extends Panel
{
	/** The scrollbar contained in the panel */
	public Scrollbar bar;
	
	Label titleLabel;
	Label valueLabel;
	int orientation = Scrollbar.HORIZONTAL;
	boolean valueChanged = true;
	
	/** Constructs a XmScale; the first five arguments correspond to the
		five arguments of a Scrollbar, the last one is the title. A Scrollbar
		is placed on the XmScale. */
	public XmScale(int orient, int value, int vis, int min, int max,
		String title) 
	{
		// With no layout manager, every child is placed by hand in reshape.
		setLayout(null);
		bar = new Scrollbar(orient, value, vis, min, max);
		bar.setBackground(Color.gray);
		orientation = orient;
		add(bar);
		titleLabel = new Label(title);
		add(titleLabel);
		valueLabel = new Label();
		add(valueLabel);
		
		refresh();
	}
	
	/** Reshapes this object and readjusts the location of the
		scrollbar */
	public void reshape(int x, int y, int width, int height)
	{
		super.reshape(x, y, width, height);
		if (orientation == Scrollbar.HORIZONTAL)
		{
			int barHeight;
			// Height 90 gives a 30-pixel bar at y 30 with the title below at y 60; height 45 is
			// raised to 20 and the labels are hidden until the height is enough again.
			barHeight = height / 3;
			if (barHeight < 20)
			{
				barHeight = 20;
				titleLabel.hide();
				valueLabel.hide();
			}
			else
			{
				titleLabel.show();
				valueLabel.show();
			}
			bar.reshape(0, (height - barHeight) / 2, width, barHeight);
			titleLabel.reshape(10, (height + barHeight) / 2, width - 10,
				(height - barHeight) / 2);
			// The value label's position depends on the new bar width.
			refresh();
		}
		else
		{
			// Only the bar is placed in this orientation; the labels are left where they are.
			bar.reshape((25), 0, 15, height);
		}
	}
	
	/** Gets the scb value */
	public int getValue()
	{	
		return bar.getValue();
	}
	
	/** Sets the integer value */
	public void setValue(int x)
	{	
		int left, min, max;
		
		bar.setValue(x);
		valueLabel.setText((new Integer(x)).toString());
		min = bar.getMinimum();
		max = bar.getMaximum();
		// Requires max to differ from min; with 0..100, bar width 250 and x 50, left is 20 +
		// 50*190/100 = 115. The label is 40 wide, room for four digits.
		left = 20 + ((x - min) * (bar.size().width - 60)) / (max - min);
		valueLabel.reshape(left, 0, 40, 20);
	}

	/** Updates the value label and returns the valueChanged flag */
	public boolean changed()
	{
		valueLabel.setText((new Integer(bar.getValue())).toString());
		// Stays true until setChanged(false) is called.
		return valueChanged;
	}
	
	/** Sets the valueChanged flag */
	public void setChanged(boolean changed) {
		valueChanged = changed;
	}
	
	/** Updates the value label from the scrollbar's current value */
	public void refresh() {
		setValue(bar.getValue());
	}
}
