/*
 * Shows an undecorated strip of six image buttons and turns presses on them into a numeric code in
 * the public field arrowMode. The constructor builds the frame, then a null-layout panel with the
 * buttons placed by hand. handleEvent sets arrowMode from whichever button was pressed and clears
 * it to 0 on a mouse release, so the code holds only while a button is down.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Panel;

public class ArrowFrame extends Frame {
    /**
     * Codes set by handleEvent: right 1, left 2, up 3, down 4, out 5, in 6, and 0 when no button
     * is held.
     */
    public int arrowMode;
    Panel arrowPanel;

    ArrowFrame(Applet parent) {
        // A frame can only lose its decorations before pack() makes it displayable.
        this.setUndecorated(true);
        pack();
        this.setBackground(Color.lightGray);
        this.setTitle("Cube controls");
        this.setBounds(190, 330, 242, 82);
        show();


        arrowPanel = new Panel();
        this.add(arrowPanel);
        arrowPanel.reshape(0, 20, 242, 82);
        arrowPanel.setBackground(Color.lightGray);
        // With no layout manager, the reshape calls below fix each 40-pixel button at its own x:
        // left 1, right 41, up 81, down 121, out 161 and in 201, all at y 1.
        arrowPanel.setLayout(null);
        imageButtonDn = new ImageButton(parent, "down1.gif");
        imageButtonDn.reshape(121, 1, 40, 40);
        arrowPanel.add(imageButtonDn);

        imageButtonUp = new ImageButton(parent, "up1.gif");
        imageButtonUp.reshape(81, 1, 40, 40);
        arrowPanel.add(imageButtonUp);

        imageButtonLe = new ImageButton(parent, "left1.gif");
        imageButtonLe.reshape(1, 1, 40, 40);
        arrowPanel.add(imageButtonLe);

        imageButtonRi = new ImageButton(parent, "right1.gif");
        imageButtonRi.reshape(41, 1, 40, 40);
        arrowPanel.add(imageButtonRi);

        imageButtonIn = new ImageButton(parent, "in1.gif");
        imageButtonIn.reshape(201, 1, 40, 40);
        arrowPanel.add(imageButtonIn);

        imageButtonOu = new ImageButton(parent, "out1.gif");
        imageButtonOu.reshape(161, 1, 40, 40);
        arrowPanel.add(imageButtonOu);

    }
    ImageButton imageButtonDn;
    ImageButton imageButtonUp;
    ImageButton imageButtonLe;
    ImageButton imageButtonRi;
    ImageButton imageButtonIn;
    ImageButton imageButtonOu;

    /**
     * Every branch returns true, so no event reaches Frame's own handling. A MOUSE_DOWN on
     * anything but the six buttons leaves arrowMode unchanged, while an ACTION_EVENT from another
     * source or any MOUSE_UP resets it to 0.
     */
    public boolean handleEvent(Event evt) {
        if ((evt.id == Event.ACTION_EVENT || evt.id == Event.MOUSE_DOWN) && evt.target == imageButtonLe) {
            arrowMode = 2;
            return true;
        } else if ((evt.id == Event.ACTION_EVENT || evt.id == Event.MOUSE_DOWN) && evt.target == imageButtonRi) {
            arrowMode = 1;
            return true;
        } else if ((evt.id == Event.ACTION_EVENT || evt.id == Event.MOUSE_DOWN) && evt.target == imageButtonDn) {
            arrowMode = 4;
            return true;
        } else if ((evt.id == Event.ACTION_EVENT || evt.id == Event.MOUSE_DOWN) && evt.target == imageButtonUp) {
            arrowMode = 3;
            return true;
        } else if ((evt.id == Event.ACTION_EVENT || evt.id == Event.MOUSE_DOWN) && evt.target == imageButtonIn) {
            arrowMode = 6;
            return true;
        } else if ((evt.id == Event.ACTION_EVENT || evt.id == Event.MOUSE_DOWN) && evt.target == imageButtonOu) {
            arrowMode = 5;
            return true;
        } else if (evt.id == Event.MOUSE_UP || evt.id == Event.ACTION_EVENT) {
            arrowMode = 0;
            return true;
        }
        return true;
    }
}
