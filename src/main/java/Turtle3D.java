import javax.vecmath.AxisAngle4d;
import javax.vecmath.Vector3d;

/**
 * 
 * The Turtle3D class, models the Turtle in the 3D-space.
 * It has position coordinates and angle (Tilting angle), position vectors
 * a length and a width.
 *
 */
public class Turtle3D {

	// Position coordinates
	private double x;
	private double y;
	private double z;

	// Tilt angle
	private double alpha;

	// Turtle's length and width
	private float length;
	private float width;

	/** Attribute used for storing the width of 
	 * temp. turtle 
	 */
	private float tempWidth;

	// Vectors H, L, U 
	// H, heading
	// L, left
	// U, up
	private Vector3d H;
	private Vector3d L;
	private Vector3d U;

	/**
	 * Array for storing a direction vector.
	 */
	private double[] directionVec;


	/**
	 *  Basic Turtle constructor.
	 */
	public Turtle3D() {
		// H, L and U stay null and length stays 0 until set. So the direction getters throw
		// NullPointerException and setNewPosition does not move the turtle.
		super();
		directionVec = new double[3]; // Three components of a direction vector.
	}

	/**
	 * Constructs a turtle at a given position.
	 * @param x x-coordinate
	 * @param y y-coordinate
	 * @param z z-coordinate
	 */
	public Turtle3D(double x, double y, double z) {
		super();
		this.x = x;
		this.y = y;
		this.z = z;
		directionVec = new double[3]; // Three components of a direction vector.
	}

	/**
	 * Constructs turtle with all its main attributes.
	 * @param x x-coordinate
	 * @param y y-coordinate
	 * @param z z-coordinate
	 * @param alpha turtle tilt angle
	 * @param length length of line
	 * @param width width of pen
	 */
	public Turtle3D (double x, double y, double z, double alpha, float length, float width) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.alpha = alpha;
		this.length = length;
		this.width = width;	
		directionVec = new double[3];
	}

	/** Setter method for x-coordinate **/
	public void setX(double x) {
		this.x = x;
	}

	/** Setter method for y-coordinate **/
	public void setY(double y) {
		this.y = y;
	}

	/** Setter method for z-coordinate **/
	public void setZ(double z) {
		this.z = z;
	}

	/** 
	 * Setter method for x, y, z at once
	 * @param x x-axis coordinate
	 * @param y y-axis coordinate
	 * @param z z-axis coordinate
	 */
	public void setXYZ(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/** Setter method for angle alpha **/
	public void setAlpha(double alpha) {
		this.alpha = alpha;
	}

	/** Setter method for length **/
	public void setLength(float length) {
		this.length = length;		
	}

	/** Setter method for width **/
	public void setWidth(float width) {
		this.width = width;
	}

	/** Setter method for tempWidth **/
	public void setTempWidth(float tempWidth) {
		this.tempWidth = tempWidth;
	}



	/** Setter method for H-vector **/
	public void setH(Vector3d H) {
		// The vector is kept by reference, and rotateToVertical later changes L and U in place.
		this.H = H;
	}

	/** Setter method for L-vector **/
	public void setL(Vector3d L) {
		this.L = L;
	}

	/** Setter method for U-vector **/
	public void setU(Vector3d U) {
		this.U = U;
	}

	/** 
	 * Setter method for H-, L- and U-vector at once.
	 * @param H heading vector
	 * @param L left vector	
	 * @param U up vector
	 */
	public void setHLU(Vector3d H, Vector3d L, Vector3d U) {
		this.H = H;
		this.L = L;
		this.U = U;
	}

	/** Utility method that scales the step length by the given factor.
	 *@param decLen length decrement.
	 */ 
	public void decreaseLength(double decLen) {
		// decLen is a factor, not an amount: length 10 with decLen 0.8 becomes 8.
		length = (float) (length * decLen);
	}

	/** Utility method that decreases the width
	 *@param decWidth width decrement
	 */
	public void decreaseWidth(double decWidth) {
		width = (float) (width * decWidth);
	}

	/** Getter method for x-coordinate **/
	public double getX() {
		return x;
	}

	/** Getter method for y-coordinate **/
	public double getY() {
		return y;
	}

	/** Getter method for z-coordinate **/
	public double getZ() {
		return z;
	}

	/** Getter method for angle alpha **/
	public double getAlpha() {
		return alpha;
	}

	/** Getter method for length **/
	public float getLength() {
		return length;
	}

	/** Getter method for width **/
	public float getWidth() {
		return width;
	}

	/** Getter method for tempWidth **/
	public float getTempWidth() {
		return tempWidth;
	}

	/** Getter method for H-vector **/
	public Vector3d getH() {
		return H;
	}

	/** Getter method for L-vector **/
	public Vector3d getL() {
		return L;
	}

	/** Getter method for U-vector **/
	public Vector3d getU() {
		return U;
	}

	/**
	 * X-component of headingVector.
	 * H.get(directionVec); copies the Vector3d components 
	 * to a double[] 
	 * @return along x-axis.
	 */
	public double getHeadingX() {
		// directionVec is one shared scratch array that each component getter refills before
		// reading.
		H.get(directionVec); // Copy the Vector3d to directionVecArray
		return directionVec[0];
	}

	/**
	 * Y-component of headingVector
	 * H.get(directionVec); copies the Vector3d components 
	 * to a double[] 
	 * @return along y-axis.
	 */
	public double getHeadingY() {
		H.get(directionVec); // Copy the Vector3d to directionVecArray
		return directionVec[1];
	}

	/**
	 * Z-component of headingVector
	 * H.get(directionVec); copies the Vector3d components 
	 * to a double[]
	 * @return along z-axis.
	 */
	public double getHeadingZ() {
		H.get(directionVec); // Copy the Vector3d to directionVecArray
		return directionVec[2];
	}

	/**
	 * X-component of leftVector.
	 * L.get(directionVec); copies the Vector3d components 
	 * to a double[] 
	 * @return along x-axis.
	 */
	public double getLeftX() {
		L.get(directionVec); // Copy the Vector3d to directionVecArray
		return directionVec[0];
	}

	/**
	 * Y-component of leftVector
	 * L.get(directionVec); copies the Vector3d components 
	 * to a double[] 
	 * @return along y-axis.
	 */
	public double getLeftY() {
		L.get(directionVec); // Copy the Vector3d to directionVecArray
		return directionVec[1];
	}

	/**
	 * Z-component of leftVector
	 * L.get(directionVec); copies the Vector3d components 
	 * to a double[] 
	 * @return along z-axis.
	 */
	public double getLeftZ() {
		L.get(directionVec); // Copy the Vector3d to directionVecArray
		return directionVec[2];
	}

	/**
	 * X-component of upVector.
	 * U.get(directionVec); copies the Vector3d components 
	 * to a double[] 
	 * @return along x-axis.
	 */
	public double getUpX() {
		U.get(directionVec); // Copy the Vector3d to directionVecArray
		return directionVec[0];
	}

	/**
	 * Y-component of upVector
	 * U.get(directionVec); copies the Vector3d components 
	 * to a double[] 
	 * @return along y-axis.
	 */
	public double getUpY() {
		U.get(directionVec); // Copy the Vector3d to directionVecArray
		return directionVec[1];
	}

	/**
	 * Z-component of upVector
	 * U.get(directionVec); copies the Vector3d components 
	 * to a double[] 
	 * @return along z-axis.
	 */
	public double getUpZ() {
		U.get(directionVec); // Copy the Vector3d to directionVecArray
		return directionVec[2];
	}


	/** This method changes the turtle's position based on the new direction.
	 * Correct direction must have been previously set with turnLeftU(), turnRightU(), 
	 * pitchDownL(), etc.
	 */
	public void setNewPosition() {
		// This takes one step of length along H, e.g. from (0,0,0) with H (0,1,0) and length 10 to
		// (0,10,0). The step equals length only if H is a unit vector.
		setX(x + length * getHeadingX());
		setY(y + length * getHeadingY());
		setZ(z + length * getHeadingZ());
	}


	/** 
	 * Method that turns the turtle's drawing direction left around U
	 */
	public void turnLeftU() {
		double angle = alpha;

		// All six components come from the old H and L before either is replaced. Setting H first
		// would feed the rotated H into the L terms. U is unchanged. At pi/2, H becomes -L and L
		// becomes H.
		double Hx = getHeadingX() *Math.cos(angle) - getLeftX() * Math.sin(angle);
		double Hy = getHeadingY() *Math.cos(angle) - getLeftY() * Math.sin(angle);
		double Hz = getHeadingZ() *Math.cos(angle) - getLeftZ() * Math.sin(angle);

		double Lx = getHeadingX() *Math.sin(angle) + getLeftX() * Math.cos(angle);
		double Ly = getHeadingY() *Math.sin(angle) + getLeftY() * Math.cos(angle);
		double Lz = getHeadingZ() *Math.sin(angle) + getLeftZ() * Math.cos(angle);

		setH(new Vector3d(Hx, Hy, Hz));
		setL(new Vector3d(Lx, Ly, Lz));
	}


	/** 
	 * Method that turns the turtle's drawing direction right around U
	 */
	public void turnRightU() {
		double angle = alpha;

		// At pi/2, H becomes L and L becomes -H.
		double Hx = getHeadingX() *Math.cos(angle) + getLeftX() * Math.sin(angle);
		double Hy = getHeadingY() *Math.cos(angle) + getLeftY() * Math.sin(angle);
		double Hz = getHeadingZ() *Math.cos(angle) + getLeftZ() * Math.sin(angle);

		double Lx = -getHeadingX() *Math.sin(angle) + getLeftX() * Math.cos(angle);
		double Ly = -getHeadingY() *Math.sin(angle) + getLeftY() * Math.cos(angle);
		double Lz = -getHeadingZ() *Math.sin(angle) + getLeftZ() * Math.cos(angle);

		setH(new Vector3d(Hx, Hy, Hz));
		setL(new Vector3d(Lx, Ly, Lz));
	}


	/** 
	 * Method that turns the turtle's drawing direction down around L
	 */
	public void pitchDownL() {
		double angle = alpha;

		// This rotates H and U about L. At pi/2, H becomes U and U becomes -H.
		double Hx = getHeadingX() * Math.cos(angle) + getUpX() * Math.sin(angle);
		double Hy = getHeadingY() * Math.cos(angle) + getUpY() * Math.sin(angle);
		double Hz = getHeadingZ() * Math.cos(angle) + getUpZ() * Math.sin(angle);

		double Ux = -getHeadingX() * Math.sin(angle) + getUpX() * Math.cos(angle);
		double Uy = -getHeadingY() * Math.sin(angle) + getUpY() * Math.cos(angle);
		double Uz = -getHeadingZ() * Math.sin(angle) + getUpZ() * Math.cos(angle);


		setH(new Vector3d(Hx, Hy, Hz));
		setU(new Vector3d(Ux, Uy, Uz));
	}


	/**
	 * Method that turns the turtle's drawing direction up around L
	 */
	public void pitchUpL() {
		double angle = alpha;

		// At pi/2, H becomes -U and U becomes H.
		double Hx = getHeadingX() * Math.cos(angle) - getUpX() * Math.sin(angle);
		double Hy = getHeadingY() * Math.cos(angle) - getUpY() * Math.sin(angle);
		double Hz = getHeadingZ() * Math.cos(angle) - getUpZ() * Math.sin(angle);

		double Ux = getHeadingX() * Math.sin(angle) + getUpX() * Math.cos(angle);
		double Uy = getHeadingY() * Math.sin(angle) + getUpY() * Math.cos(angle);
		double Uz = getHeadingZ() * Math.sin(angle) + getUpZ() * Math.cos(angle);

		setH(new Vector3d(Hx, Hy, Hz));
		setU(new Vector3d(Ux, Uy, Uz));
	}


	/** 
	 * Method that turns the turtle's drawing direction left around H 
	 */
	public void rollLeftH() {

		double angle = alpha;

		// This rotates L and U about H, leaving H unchanged. At pi/2, L becomes U and U becomes
		// -L.
		double Lx = getLeftX() * Math.cos(angle) + getUpX() * Math.sin(angle);
		double Ly = getLeftY() * Math.cos(angle) + getUpY() * Math.sin(angle);
		double Lz = getLeftZ() * Math.cos(angle) + getUpZ() * Math.sin(angle);

		double Ux = -getLeftX() * Math.sin(angle) + getUpX() * Math.cos(angle);
		double Uy = -getLeftY() * Math.sin(angle) + getUpY() * Math.cos(angle);
		double Uz = -getLeftZ() * Math.sin(angle) + getUpZ() * Math.cos(angle);


		setL(new Vector3d(Lx, Ly, Lz));
		setU(new Vector3d(Ux, Uy, Uz));
	}


	/** 
	 * Method that turns the turtle's drawing direction right around H 
	 */
	public void rollRightH() {
		double angle = alpha;

		// At pi/2, L becomes -U and U becomes L.
		double Lx = getLeftX() *Math.cos(angle) - getUpX() * Math.sin(angle);
		double Ly = getLeftY() *Math.cos(angle) - getUpY() * Math.sin(angle);
		double Lz = getLeftZ() *Math.cos(angle) - getUpZ() * Math.sin(angle);

		double Ux = getLeftX() *Math.sin(angle) + getUpX() * Math.cos(angle);
		double Uy = getLeftY() *Math.sin(angle) + getUpY() * Math.cos(angle);
		double Uz = getLeftZ() *Math.sin(angle) + getUpZ() * Math.cos(angle);

		setL(new Vector3d(Lx, Ly, Lz));
		setU(new Vector3d(Ux, Uy, Uz));
	}


	/** 
	 * Method that turns the turtle's drawing direction around
	 * by rotating H and U by pi.
	 */
	public void turnAroundU() {
		// The angle is fixed at pi whatever alpha is. H and U both reverse while L stays, and
		// Math.sin(Math.PI) is not exactly zero, so a trace remains.
		double angle = Math.PI;

		double Hx = getHeadingX() * Math.cos(angle) + getUpX() * Math.sin(angle);
		double Hy = getHeadingY() * Math.cos(angle) + getUpY() * Math.sin(angle);
		double Hz = getHeadingZ() * Math.cos(angle) + getUpZ() * Math.sin(angle);

		double Ux = -getHeadingX() * Math.sin(angle) + getUpX() * Math.cos(angle);
		double Uy = -getHeadingY() * Math.sin(angle) + getUpY() * Math.cos(angle);
		double Uz = -getHeadingZ() * Math.sin(angle) + getUpZ() * Math.cos(angle);

		setH(new Vector3d(Hx, Hy, Hz));
		setU(new Vector3d(Ux, Uy, Uz));

	}

	
	/**
	 * Method that changes the rotation elements (heading, left, up vectors).
	 * The created tree will be then rotated to a vertical position.
	 */
	public void rotateToVertical() {
		// H is kept, and L is rebuilt perpendicular to both world y and H, written into the
		// existing L object. For H (1,0,0), L becomes (0,0,-1) and U becomes (0,1,0). If H is
		// parallel to y, the cross product is zero and L has no direction.
		L.cross(new Vector3d(0, 1, 0), H);
		L.normalize();
		// U is not normalized. It has unit length when H does, because H and L are perpendicular.
		U.cross(H, L);
	}


	/** 
	 * Method responsible for Creating a rotation AxisAngle4d, 
	 * given a HeadingVector.
	 * @return The created axisAngle4d
	 */
	public AxisAngle4d createRotationAxisAngle() {

		Vector3d up = new Vector3d(0, 1, 0);

		// Create new Vector3d from the heading components.
		Vector3d heading =  new Vector3d(getHeadingX(), getHeadingY(), getHeadingZ());

		AxisAngle4d axisangle;
		// Heading {0, 1, 0} and {0, -1, 0}, up to rounding, are handled separately, otherwise the axis is the cross product
		if (heading.epsilonEquals(up, 1e-9)) {
			axisangle = new AxisAngle4d(0, 1, 0, 0);// no rotate at all
		} else if (heading.epsilonEquals(new Vector3d(0, -1, 0), 1e-9)) {
			// Any axis perpendicular to y gives this half turn.
			axisangle = new AxisAngle4d(0, 0, 1, Math.PI); // turn upside down around z-axis to face down
		} else  {
			Vector3d normal = new Vector3d(); // normal as result from cross product
			normal.cross(up, heading); //up X front
			// For heading (1,0,0) the axis is (0,0,-1) and theta is pi/2, which turns y onto x.
			double theta = up.angle(heading); // get axisangle angle
			normal.normalize();
			axisangle = new AxisAngle4d(normal, theta); // Return axisangle from up and turtle heading

		}
		return axisangle;
	}

}
