import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;

import javax.vecmath.AxisAngle4d;
import javax.vecmath.Vector3d;

import org.junit.Test;

public class Turtle3DTest {

	/** A turtle as DrawTree3D sets it up, turning by quarter turns. */
	private static Turtle3D quarterTurtle() {
		Turtle3D turtle = new Turtle3D(0, 0, 0, Math.PI / 2, 10.0f, 1.0f);
		turtle.setHLU(new Vector3d(0, 1, 0), new Vector3d(-1, 0, 0), new Vector3d(0, 0, 1));
		return turtle;
	}

	private static void assertHLU(Turtle3D turtle, double[] h, double[] l, double[] u) {
		assertArrayEquals(h, new double[] {turtle.getHeadingX(), turtle.getHeadingY(), turtle.getHeadingZ()}, 1e-12);
		assertArrayEquals(l, new double[] {turtle.getLeftX(), turtle.getLeftY(), turtle.getLeftZ()}, 1e-12);
		assertArrayEquals(u, new double[] {turtle.getUpX(), turtle.getUpY(), turtle.getUpZ()}, 1e-12);
	}

	/** Compared component by component, so that a NaN fails. */
	private static void assertAxisAngle(double[] expected, AxisAngle4d actual) {
		double[] components = new double[4];
		actual.get(components);
		assertArrayEquals(expected, components, 1e-12);
	}

	@Test
	public void quarterTurnsSwapTheVectorsAsTheCommentsState() {
		double[] H = {0, 1, 0}, L = {-1, 0, 0}, U = {0, 0, 1};
		double[] minusH = {0, -1, 0}, minusL = {1, 0, 0}, minusU = {0, 0, -1};

		Turtle3D turtle = quarterTurtle();
		turtle.turnLeftU(); // H becomes -L and L becomes H
		assertHLU(turtle, minusL, H, U);

		turtle = quarterTurtle();
		turtle.turnRightU(); // H becomes L and L becomes -H
		assertHLU(turtle, L, minusH, U);

		turtle = quarterTurtle();
		turtle.pitchDownL(); // H becomes U and U becomes -H
		assertHLU(turtle, U, L, minusH);

		turtle = quarterTurtle();
		turtle.pitchUpL(); // H becomes -U and U becomes H
		assertHLU(turtle, minusU, L, H);

		turtle = quarterTurtle();
		turtle.rollLeftH(); // L becomes U and U becomes -L
		assertHLU(turtle, H, U, minusL);

		turtle = quarterTurtle();
		turtle.rollRightH(); // L becomes -U and U becomes L
		assertHLU(turtle, H, minusU, L);
	}

	@Test
	public void setNewPositionStepsTheLengthAlongTheHeading() {
		Turtle3D turtle = quarterTurtle();
		turtle.setNewPosition();
		assertEquals(0, turtle.getX(), 1e-12);
		assertEquals(10, turtle.getY(), 1e-12);
		assertEquals(0, turtle.getZ(), 1e-12);
	}

	@Test
	public void rotationAxisAngleTurnsTheYAxisOntoTheHeading() {
		Turtle3D turtle = quarterTurtle();
		turtle.setH(new Vector3d(1, 0, 0));
		assertAxisAngle(new double[] {0, 0, -1, Math.PI / 2}, turtle.createRotationAxisAngle());

		// A '+' and a '-' bring the heading back to vertical only up to rounding.
		turtle.setH(new Vector3d(0, 0.9999999999999999, 0));
		assertAxisAngle(new double[] {0, 1, 0, 0}, turtle.createRotationAxisAngle());
		turtle.setH(new Vector3d(0, -0.9999999999999999, 0));
		assertAxisAngle(new double[] {0, 0, 1, Math.PI}, turtle.createRotationAxisAngle());
	}
}
