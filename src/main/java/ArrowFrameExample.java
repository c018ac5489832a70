import java.applet.Applet;
import java.awt.Button;
import java.awt.Event;
import java.awt.Label;

/**
 * Example of ArrowFrame: the button opens the strip of arrows, and the label shows arrowMode,
 * the code of the arrow held (0 when none is).
 */
public class ArrowFrameExample extends Applet implements Runnable {
    Button btnOpen;
    Label modeLabel;
    ArrowFrame arrows;

    public void init() {
        setLayout(null);
        addNotify();
        btnOpen = new Button("Arrows");
        btnOpen.reshape(0, 0, 70, 35);
        add(btnOpen);
        modeLabel = new Label("arrowMode 0");
        modeLabel.reshape(80, 0, 110, 35);
        add(modeLabel);
    }

    public boolean handleEvent(Event evt) {
        if (evt.id == Event.ACTION_EVENT && evt.target == btnOpen && arrows == null) {
            arrows = new ArrowFrame(this);
            new Thread(this).start();
            return true;
        }
        return super.handleEvent(evt);
    }

    public void run() {
        while (true) {
            modeLabel.setText("arrowMode " + arrows.arrowMode);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
