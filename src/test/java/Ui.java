import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.applet.Applet;
import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.util.function.BooleanSupplier;
import java.util.function.DoubleSupplier;
import java.util.function.IntSupplier;

/**
 * Shared steps of the tests: an applet hosted as the host stand-in does, and controls driven
 * with the AWT event of a user's click, dispatched on the event thread so that it travels
 * through its window to the applet's handleEvent.
 */
class Ui {
    /** Hosts the applet and presses its one button, which opens its windows. */
    static Applet open(String className) throws Exception {
        Applet applet = AppletViewer.host(className);
        click((Button) applet.getComponent(0));
        return applet;
    }

    /** Quits the applet and closes its host window. */
    static void close(Applet applet) throws Exception {
        atRest(applet, applet::stop);
        applet.getParent().setVisible(false);
        ((Frame) applet.getParent()).dispose();
    }

    static void click(Button button) throws Exception {
        send(button, action(button));
    }

    static ActionEvent action(Button button) {
        return new ActionEvent(button, ActionEvent.ACTION_PERFORMED, button.getLabel());
    }

    /** Presses a button that resets or quits the simulation, between two of its steps. */
    static void clickAtRest(Applet applet, Button button) throws Exception {
        atRest(applet, () -> button.dispatchEvent(action(button)));
    }

    /** Runs r on the event thread once the applet's simulation thread sleeps between two steps. */
    static void atRest(Applet applet, Runnable r) throws Exception {
        Thread thread = null;
        try {
            thread = (Thread) applet.getClass().getDeclaredField("simulationRun").get(applet);
        } catch (NoSuchFieldException none) {
        }
        Thread simulation = thread;
        on(() -> {
            while (simulation != null && simulation.isAlive()
                && simulation.getState() != Thread.State.TIMED_WAITING) Thread.onSpinWait();
            r.run();
        });
    }

    static void check(Checkbox box, boolean state) throws Exception {
        on(() -> box.setState(state));
        send(box, new ItemEvent(box, ItemEvent.ITEM_STATE_CHANGED, box.getLabel(),
            state ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
    }

    /** Drags a slider's knob to value. */
    static void slide(XmScale scale, int value) throws Exception {
        on(() -> scale.bar.setValue(value));
        send(scale.bar, new AdjustmentEvent(scale.bar, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED,
            AdjustmentEvent.TRACK, value, true));
    }

    /** A mouse press (MOUSE_PRESSED), release or drag at x, y on the component. */
    static void mouse(Component c, int id, int x, int y) throws Exception {
        send(c, mouseEvent(c, id, x, y));
    }

    static MouseEvent mouseEvent(Component c, int id, int x, int y) {
        return new MouseEvent(c, id, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK,
            x, y, 1, false, MouseEvent.BUTTON1);
    }

    /** A click on an arrow: the mouse pressed and released on it. */
    static void press(XmArrowButton arrow) throws Exception {
        mouse(arrow, MouseEvent.MOUSE_PRESSED, 5, 5);
        mouse(arrow, MouseEvent.MOUSE_RELEASED, 5, 5);
    }

    static void send(Component c, AWTEvent e) throws Exception {
        on(() -> c.dispatchEvent(e));
    }

    static void on(Runnable r) throws Exception {
        EventQueue.invokeAndWait(r);
    }

    /** The applet's window with that title, open or hidden; null once none is. */
    static Frame frame(String title) {
        for (Frame f : Frame.getFrames())
            if (f.isDisplayable() && title.equals(f.getTitle())) return f;
        return null;
    }

    static boolean shown(String title) {
        Frame f = frame(title);
        return f != null && f.isVisible();
    }

    /** Waits up to ten seconds for the condition. */
    static void waitFor(String what, BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("never: " + what);
            Thread.sleep(20);
        }
    }

    /**
     * The scales start flagged as changed; waits until the simulation has taken that in, so
     * that a slider moved next is not lost under it.
     */
    static void waitForFirstPass(XmScale... scales) throws Exception {
        for (XmScale scale : scales) waitFor("first pass", () -> !scale.valueChanged);
    }

    static void pause(int ms) throws Exception {
        Thread.sleep(ms);
    }

    /** The square of particle i's speed. */
    static double speed2(double[] vx, double[] vy, double[] vz, int i) {
        return vx[i] * vx[i] + vy[i] * vy[i] + vz[i] * vz[i];
    }

    /**
     * Clicks the two arrows in turn while the gas runs. Where the walls only turn the velocities,
     * the speeds of all n particles change by the same factor.
     */
    static void assertArrowsScaleEveryParticleAlike(Applet applet, XmArrowButton up, XmArrowButton down,
            int pairs, int n, double[] vx, double[] vy, double[] vz) throws Exception {
        double[] before = new double[n + 1], after = new double[n + 1];
        atRest(applet, () -> { synchronized (applet) { for (int i = 1; i <= n; i++) before[i] = speed2(vx, vy, vz, i); } });
        for (int k = 0; k < pairs; k++) {
            press(up);
            press(down);
        }
        atRest(applet, () -> { synchronized (applet) { for (int i = 1; i <= n; i++) after[i] = speed2(vx, vy, vz, i); } });
        double f = after[1] / before[1];
        for (int i = 2; i <= n; i++) assertEquals("particle " + i, f, after[i] / before[i], 1e-9 * f);
    }

    /** Unchecking the box hides the window, and checking it shows the window again. */
    static void assertShowsAndHides(Checkbox box, String title) throws Exception {
        check(box, false);
        assertFalse(title + " hidden", shown(title));
        check(box, true);
        assertTrue(title + " shown", shown(title));
    }

    /** Quit disposes the windows, and the applet's button opens them again. */
    static void assertQuitReopens(Applet applet, Button quit, String... titles) throws Exception {
        clickAtRest(applet, quit);
        for (String title : titles) assertNull(title + " closed", frame(title));
        click((Button) applet.getComponent(0));
        for (String title : titles) assertTrue(title + " open", shown(title));
    }

    /** Once the step under way has ended, the value no longer changes. */
    static void assertStill(DoubleSupplier value) throws Exception {
        pause(100);
        double now = value.getAsDouble();
        pause(200);
        assertEquals(now, value.getAsDouble(), 0);
    }

    /**
     * Drags the knob back and forth while the simulation applies each move between its steps:
     * once a drag ends, the simulation comes to the value the knob shows.
     */
    static void assertLastMoveKept(XmScale scale, IntSupplier applied) throws Exception {
        for (int round = 0; round < 40; round++) {
            int end = 40 + round % 2 * 20;
            for (int v = 50; v != end; v += end > 50 ? 1 : -1) slide(scale, v);
            slide(scale, end);
            waitFor("drag " + round + " ends on " + end, () -> applied.getAsInt() == end);
        }
    }
}
