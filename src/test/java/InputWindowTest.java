/*
 * Each test opens the input window through InputWindow.main, keeps it in the shared field input,
 * and acts on its fields, boxes and buttons through fill, click and choose, which find components
 * by searching the window's component tree. The windows that result are found by title with
 * waitForWindow. Their pictures are read as screen captures by screenPixels, with waitForColours
 * and steadyPixels polling those captures until the picture settles. After each test every window
 * is disposed.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.media.j3d.Canvas3D;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Drives the program as a user does: InputWindow.main opens the input window, the fields are
 * filled, options ticked and buttons clicked, and the windows that open are read off the screen.
 */
public class InputWindowTest {

	/**
	 * Equals the 2D branch colour new Color(0.5f, 0.4f, 0.2f), since each float is scaled by 255
	 * and rounded: 0.5 gives 128, 0.4 gives 102 and 0.2 gives 51.
	 */
	private static final Color BROWN = new Color(128, 102, 51);
	private static final Color WIREFRAME_GREEN = new Color(0, 255, 0);
	/**
	 * Values in fill order. The angle, length and width fields are left empty, as the parametric
	 * rules and named parameters supply those values.
	 */
	private static final String[] TREE_1 = {"A(200,20)",
			"A(l,w)->!(w)F(l)[&(a0)B(l*r2,w*wr)]>(d)A(l*r1,w*wr)\n"
			+ "B(l,w)->!(w)F(l)[-(a2)$C(l*r2,w*wr)]C(l*r1,w*wr)\n"
			+ "C(l,w)->!(w)F(l)[+(a2)$B(l*r2,w*wr)]B(l*r1,w*wr)\n"
			+ "d=137.5\nwr=0.707\nr1=0.9\nr2=0.6\na0=45\na2=45", "", "6", "", ""};
	/**
	 * Axiom, rule, angle 25.7, 3 derivations, length 0.05 and width 0.01.
	 */
	private static final String[] BUSH = {"F", "F->F[+F]F[-F]F", "25.7", "3", "0.05", "0.01"};

	private Frame input;

	@Before
	public void start() throws Exception {
		// Running main on the event thread and waiting for it means the window is being built
		// before waitForWindow starts polling.
		SwingUtilities.invokeAndWait(() -> InputWindow.main(new String[0]));
		input = (Frame) waitForWindow("L-System Input");
	}

	@After
	public void closeWindows() throws Exception {
		// Disposed windows stop showing, so a later test's waitForWindow cannot find a window left
		// over from this one.
		SwingUtilities.invokeAndWait(() -> {
			for (Window window : Window.getWindows())
				window.dispose();
		});
	}

	@Test
	public void twoDTreeIsBrownAndGreenWithColourAndLeavesAndBlackOnWhiteWithout() throws Exception {
		// Spaces round the derivations are trimmed, as the input checks do.
		fill("F", "F->F[+F]F[-F]F", "25.7", " 2 ", "10", "");
		click("2D");
		click("Leaves");
		click("Colour");
		click("Generate Image");
		Window model = waitForWindow("2D Model");
		// The leaf colour 0.6f scales to 153, so the expected green is (0, 153, 0).
		waitForColours(((JFrame) model).getContentPane(), BROWN, new Color(0, 153, 0));
		SwingUtilities.invokeAndWait(model::dispose);

		// A second click on each option unticks it, so the next picture is drawn without leaves or
		// colour.
		click("Leaves");
		click("Colour");
		click("Generate Image");
		model = waitForWindow("2D Model");
		Component content = ((JFrame) model).getContentPane();
		waitForColours(content, Color.BLACK);
		// The mask drops the alpha byte, so only pure white (0xFFFFFF) and pure black (0) pass.
		for (int rgb : screenPixels(content))
			if ((rgb & 0xFFFFFF) != 0xFFFFFF && (rgb & 0xFFFFFF) != 0)
				fail("not black on white: " + Integer.toHexString(rgb));
	}

	@Test
	public void inputChecksShowTheirDialogsAndOpenNoModelWindow() throws Exception {
		// The empty axiom triggers the first dialog. In the second fill, zero derivations trigger
		// the other one.
		fill("", "F->FF", "25.7", "2", "10", "1");
		click("Generate Image");
		closeDialog("Empty Field");

		fill("F", "F->FF", "25.7", "0", "10", "1");
		click("Generate Image");
		closeDialog("Negative Derivations Number");

		click("Help");
		closeDialog("Help");
	}

	@Test
	public void threeDTreeShowsBrownCylindersAndGreenWireframe() throws Exception {
		fill(BUSH);
		click("Generate Image");
		waitForColours(canvasOf(waitForWindow("3D Model")), BROWN);
		closeWindow("3D Model");

		// With the rules emptied the bush's rule no longer applies. '$' in a branch keeps the
		// heading, so with or without it the picture is the same; the '&' after the branch
		// pitches about the saved vectors.
		int[][] pictures = new int[2][];
		String[] axioms = {"F[+$F]&F", "F[+F]&F"};
		for (int i = 0; i < 2; i++) {
			fill(axioms[i], "", "25.7", "1", "0.2", "0.02");
			click("Generate Image");
			Canvas3D canvas = canvasOf(waitForWindow("3D Model"));
			waitForColours(canvas, BROWN);
			// The 3D canvas may still be rendering when brown first shows, so the comparison waits
			// for a picture that has stopped changing.
			pictures[i] = steadyPixels(canvas);
			closeWindow("3D Model");
		}
		assertArrayEquals(pictures[1], pictures[0]);

		// The fields still hold the last axiom, "F[+F]&F".
		click("Polygon");
		click("Generate Image");
		waitForColours(canvasOf(waitForWindow("3D Model")), WIREFRAME_GREEN);
	}

	@Test
	public void parametricTreeFromTheHelpTextIsDrawnIn3D() throws Exception {
		fill(TREE_1);
		click("Generate Image");
		waitForColours(canvasOf(waitForWindow("3D Model")), BROWN);
		closeWindow("3D Model");

		// f(200) moves as far as F(200) draws, so the column through the trunk shows two pieces.
		fill("!(20)F(200)f(200)F(200)", "", "", "1", "", "");
		click("Generate Image");
		Canvas3D canvas = canvasOf(waitForWindow("3D Model"));
		waitForColours(canvas, BROWN);
		int[] pixels = steadyPixels(canvas);
		int pieces = 0;
		// Scans the middle column from top to bottom and counts each change from the sky colour to
		// any other colour. For example, sky, trunk piece, sky gap and trunk piece give two
		// pieces.
		for (int y = 0, sky = 0xFF8099E6, last = sky; y < canvas.getHeight(); y++) {
			int rgb = pixels[y * canvas.getWidth() + canvas.getWidth() / 2];
			if (rgb != sky && last == sky)
				pieces++;
			last = rgb;
		}
		assertEquals(2, pieces);
	}

	@Test
	public void textureStylesAndBackgroundShowInBothShapes() throws Exception {
		Color background = new Color(221, 238, 255);
		fill(BUSH);
		click("Texture");
		click("Background");
		// Picks the second entry of the combo box whose first item is "Style 1".
		choose("Style 1", 1);
		click("Generate Image");
		waitForColours(canvasOf(waitForWindow("3D Model")), background, new Color(160, 82, 45));
		closeWindow("3D Model");

		click("Polygon");
		// The third entry of the same box, now with Polygon ticked as well.
		choose("Style 1", 2);
		click("Generate Image");
		waitForColours(canvasOf(waitForWindow("3D Model")), background, new Color(94, 90, 80));
	}

	@Test
	public void dragTurnsTheModelInTheSideView() throws Exception {
		fill(BUSH);
		click("Side");
		click("Generate Image");
		Canvas3D canvas = canvasOf(waitForWindow("3D Model"));
		waitForColours(canvas, BROWN);
		int[] before = steadyPixels(canvas);

		Point start = canvas.getLocationOnScreen();
		start.translate(canvas.getWidth() / 2, canvas.getHeight() / 2);
		Robot robot = new Robot();
		robot.mouseMove(start.x, start.y);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		// Drags from the canvas centre 100 pixels right and 50 down in ten steps of 50 ms each, so
		// the moves arrive as a drag rather than a jump.
		for (int i = 1; i <= 10; i++) {
			robot.mouseMove(start.x + 10 * i, start.y + 5 * i);
			Thread.sleep(50);
		}
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		// Polls for up to 10 seconds. The test passes as soon as any captured pixel differs from
		// the picture taken before the drag.
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(200))
			if (!Arrays.equals(before, screenPixels(canvas)))
				return;
		fail("the drag did not turn the model");
	}

	/** Types into the text fields in the order they stand: axiom, rules, angle, derivations, length, width. */
	private void fill(String... values) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			List<JTextField> fields = find(input, JTextField.class);
			// The rules go in the only text area. The remaining values go to the text fields in
			// order, so values[i] for i of 2 or more lands in field i-1. For example, derivations,
			// values[3], goes to fields.get(2).
			find(input, JTextArea.class).get(0).setText(values[1]);
			fields.get(0).setText(values[0]);
			for (int i = 2; i < values.length; i++)
				fields.get(i - 1).setText(values[i]);
		});
	}

	/** Clicks the button, box or radio button with this text; later, as a click may open a modal dialog. */
	private void click(String text) throws Exception {
		// invokeLater is used because a click that opens a modal dialog would not return until
		// that dialog closes.
		SwingUtilities.invokeLater(() -> {
			for (AbstractButton button : find(input, AbstractButton.class))
				if (text.equals(button.getText()))
					button.doClick();
		});
		// An empty task queued behind the click returns once the queue has reached it, so the
		// click has been dispatched before the test goes on.
		SwingUtilities.invokeAndWait(() -> { });
	}

	private void choose(String firstItem, int index) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (JComboBox box : find(input, JComboBox.class))
				if (firstItem.equals(box.getItemAt(0)))
					box.setSelectedIndex(index);
		});
	}

	private void closeDialog(String title) throws Exception {
		Window dialog = waitForWindow(title);
		assertTrue(dialog instanceof Dialog);
		// After disposing the dialog, an empty task lets any events the click queued run before
		// the checks that no model window opened.
		SwingUtilities.invokeAndWait(dialog::dispose);
		SwingUtilities.invokeAndWait(() -> { });
		assertNull(showing("2D Model"));
		assertNull(showing("3D Model"));
	}

	private void closeWindow(String title) throws Exception {
		// The window must be showing: showing returns null otherwise, and the method reference
		// then throws NullPointerException before anything is queued.
		SwingUtilities.invokeAndWait(showing(title)::dispose);
	}

	/**
	 * Depth-first and in component order, so list positions follow the layout order used by fill.
	 * A component that matches is also searched for matching children.
	 */
	private static <T> List<T> find(Container container, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Component component : container.getComponents()) {
			if (type.isInstance(component))
				found.add(type.cast(component));
			if (component instanceof Container)
				found.addAll(find((Container) component, type));
		}
		return found;
	}

	private static Canvas3D canvasOf(Window window) {
		return find(window, Canvas3D.class).get(0);
	}

	private static Window showing(String title) {
		for (Window window : Window.getWindows()) {
			// Only frames and dialogs carry titles. Other windows get null and never match.
			String windowTitle = window instanceof Frame ? ((Frame) window).getTitle()
					: window instanceof Dialog ? ((Dialog) window).getTitle() : null;
			if (window.isShowing() && title.equals(windowTitle))
				return window;
		}
		return null;
	}

	private static Window waitForWindow(String title) throws Exception {
		// Polls every 100 ms for up to 30 seconds. fail throws, so the final return is never
		// reached.
		for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; Thread.sleep(100)) {
			Window window = showing(title);
			if (window != null)
				return window;
		}
		fail("no window \"" + title + "\"");
		return null;
	}

	private static int[] screenPixels(Component component) throws Exception {
		Rectangle area = new Rectangle(component.getLocationOnScreen(), component.getSize());
		// Reads the real screen, so the component must be visible and not covered. The pixels come
		// back as ARGB ints, row after row.
		return new Robot().createScreenCapture(area).getRGB(0, 0, area.width, area.height, null, 0, area.width);
	}

	/** Waits until the picture stops changing. */
	private static int[] steadyPixels(Component component) throws Exception {
		int[] pixels;
		// Takes a capture, waits 500 ms and captures again, repeating until two captures match.
		// The earlier of the pair is returned.
		do {
			pixels = screenPixels(component);
			Thread.sleep(500);
		} while (!Arrays.equals(pixels, screenPixels(component)));
		return pixels;
	}

	/** Waits until every colour, give or take a little, shows on the component. */
	private static void waitForColours(Component component, Color... colours) throws Exception {
		// seen keeps its marks across captures, so the colours may appear in different captures.
		// Each channel may differ by up to 6: against BROWN (128, 102, 51), (125, 105, 48) matches
		// but (120, 102, 51) does not.
		boolean[] seen = new boolean[colours.length];
		for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; Thread.sleep(200)) {
			for (int rgb : screenPixels(component))
				for (int i = 0; i < colours.length; i++)
					seen[i] |= Math.abs(((rgb >> 16) & 0xFF) - colours[i].getRed()) <= 6
							&& Math.abs(((rgb >> 8) & 0xFF) - colours[i].getGreen()) <= 6
							&& Math.abs((rgb & 0xFF) - colours[i].getBlue()) <= 6;
			boolean all = true;
			for (boolean s : seen)
				all &= s;
			if (all)
				return;
		}
		fail("colours not all shown: " + Arrays.toString(seen));
	}
}
