/*
 * Builds and shows a Java 3D window that draws an L-system tree string by walking a turtle through
 * its symbols. The constructor stores the drawing options, sets the turtle's start values, builds
 * the scene with create3DImage and attaches it to a SimpleUniverse on a Canvas3D. create3DImage
 * reads the string one character at a time and either changes the turtle's position, heading,
 * length or width, or asks createCylSection or createPolySection for a segment at the turtle's
 * current pose. All segments hang under one TransformGroup that the mouse behaviors and the
 * optional spin act on. The turtle is shared mutable state, so every segment depends on the
 * symbols before it, and brackets save and restore copies of it on a stack.
 */
import com.sun.j3d.utils.behaviors.mouse.MouseRotate;
import com.sun.j3d.utils.behaviors.mouse.MouseTranslate;
import com.sun.j3d.utils.behaviors.mouse.MouseZoom;
import com.sun.j3d.utils.geometry.Cylinder;
import com.sun.j3d.utils.geometry.GeometryInfo;
import com.sun.j3d.utils.geometry.NormalGenerator;
import com.sun.j3d.utils.geometry.Sphere;
import com.sun.j3d.utils.image.TextureLoader;
import com.sun.j3d.utils.universe.SimpleUniverse;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GraphicsConfiguration;
import java.util.Stack;

import javax.media.j3d.Alpha;
import javax.media.j3d.Appearance;
import javax.media.j3d.Background;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.ColoringAttributes;
import javax.media.j3d.DirectionalLight;
import javax.media.j3d.ImageComponent2D;
import javax.media.j3d.Material;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.RotationInterpolator;
import javax.media.j3d.Shape3D;
import javax.media.j3d.TexCoordGeneration;
import javax.media.j3d.Texture;
import javax.media.j3d.Texture2D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.swing.JFrame;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/*
* Class DrawTree3D of the L-system Tree Visualization System.
* Creates the 3D Model Visualization Frame that represents
* the user designed L-system Tree.
*/
public class DrawTree3D extends JFrame
{
   private String treestr;
   /**
    * The turtle starts half a unit below the origin, so a tree growing upward stays roughly
    * centred in the default view.
    */
   private Turtle3D turtle = new Turtle3D(0,-0.5,0);
   /**
    * Holds Turtle3D snapshots: '[' pushes one and ']' pops it, so brackets must balance. Popping
    * an empty java.util.Stack throws EmptyStackException.
    */
   private Stack TurtleStack = new Stack();
   private boolean treeRotation;
   private boolean treeTopView;
   private boolean treeSideView;
   private boolean cylindricalModel;
   private boolean light;
   private boolean backgrd;
   private boolean textureOn;
   private boolean qualityModel;
   /**
    * Sets how many sides createPolySection gives each segment; the angle step there uses the
    * integer division detail/2.
    */
   int detail;
   /**
    * A value of 1 selects flat shading in CylinderAppearance; any other value selects Gouraud
    * shading.
    */
   private int coloringAttribute;
   private String filename;
   private SimpleUniverse simpleU;

   /*
   *  Contructor of the Frame
   */
   public DrawTree3D(String treestr, double angle, float length, float width,
                     boolean TopView, boolean SideView, boolean Rotation,
                     boolean Cylinder, boolean Light, boolean Texture,
                     boolean BackGround, boolean Quality, int Detail,
                     int Coloring, String textureFile)
   {
     super ("3D Model");
     // Heading points along +Y (up the screen), left along -X and up along +Z, so segments grow
     // vertically at first.
     turtle.setHLU(new Vector3d(0,1,0),
                   new Vector3d(-1,0,0),
                   new Vector3d(0,0,1));

	 this.treestr = new String(treestr);

     // The angle arrives in degrees and is stored in radians, the same unit the string's own angle
     // parameters are converted to.
     turtle.setAlpha(Math.toRadians(angle));
     turtle.setLength(length);
     turtle.setWidth(width);
     treeRotation = Rotation;
     treeTopView = TopView;
     treeSideView = SideView;
     cylindricalModel = Cylinder;
     light = Light;
     backgrd = BackGround;
     textureOn = Texture;
     qualityModel = Quality;
     detail = Detail;
     coloringAttribute = Coloring;
     filename = textureFile;

     //creates the 3D Model Graph
     Container c = getContentPane();
     GraphicsConfiguration config = SimpleUniverse.getPreferredConfiguration();
     Canvas3D canvas3D = new Canvas3D(config);
     c.setLayout(new BorderLayout());
     c.add(canvas3D, BorderLayout.CENTER);
     // The scene is built completely before the universe exists; addBranchGraph then makes it
     // live, after which only nodes with the needed capabilities can change.
     BranchGroup scene = create3DImage();
     simpleU = new SimpleUniverse(canvas3D);
     // Moves the viewer back along +Z so that geometry near the origin is in view.
     simpleU.getViewingPlatform().setNominalViewingTransform();
     simpleU.getViewer().getView().setLocalEyeLightingEnable(true);
     simpleU.addBranchGraph(scene);
     // Closing this window disposes only this frame and leaves the rest of the application
     // running.
     setDefaultCloseOperation(DISPOSE_ON_CLOSE);
     setSize(1024,768);
     show();
   }

	
   /*
   *  Main method of creating the 3D Model Graph Structure
   */
   public BranchGroup create3DImage()
   {
	  // Create the root of the branch graph
	  BranchGroup objRoot = new BranchGroup();

	  //Add background
	  Background bg = createBackground();
	  // Added first under the root so it is present whatever options follow.
	  objRoot.addChild(bg);

	  //create a directional light
	  if(light)
	  {
		  Color3f whiteLight = new Color3f(1.0f, 1.0f, 1.0f);
		  javax.vecmath.Vector3f direction = new javax.vecmath.Vector3f(-1.0f,-1.0f,-1.0f);
		  DirectionalLight lightD1 = new DirectionalLight(whiteLight, direction);
		  // The light only affects geometry inside these influencing bounds, which here is the
		  // default BoundingSphere.
		  lightD1.setInfluencingBounds(new BoundingSphere());
		  direction.normalize();
		  objRoot.addChild(lightD1);
	  }

	  TransformGroup objSpin = new TransformGroup();
	  // Both capabilities are needed because the interpolator and the mouse behaviors read and
	  // write objSpin's transform while the graph is live.
	  objSpin.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
	  objSpin.setCapability(TransformGroup.ALLOW_TRANSFORM_READ); 
	  // A loop count of -1 repeats forever, with one full turn every 8000 milliseconds.
	  Alpha rotationAlpha = new Alpha(-1, 8000);
	  RotationInterpolator rotator = new RotationInterpolator(rotationAlpha, objSpin);
	  rotator.setSchedulingBounds(new BoundingSphere());
	  Transform3D rot = new Transform3D();
	  // Top view tilts the tree a quarter turn about X; side view turns it a quarter turn about Y.
	  // If both flags are set, only the top view is used.
	  if(treeTopView)
	  {
	     rot.rotX(Math.PI/2.0);
		 objSpin.setTransform(rot);
      }
	  else if(treeSideView)
		   {
		       rot.rotY(Math.PI/2.0);
		       objSpin.setTransform(rot);
		   }

	  objRoot.addChild(objSpin);
	  if(treeRotation)
	  {	  
	     // The spin is added only on request, and it drives the same TransformGroup that holds
	     // every segment, so the whole tree turns as one.
	     objSpin.addChild(rotator);
	  }

      // Define the Rotation behavior node
      MouseRotate myMouseRotate = new MouseRotate();
      // All three mouse behaviors share objSpin, so dragging, panning and zooming act on the whole
      // tree, together with any starting view rotation.
      myMouseRotate.setTransformGroup(objSpin);
      myMouseRotate.setSchedulingBounds(new BoundingSphere());
      objRoot.addChild(myMouseRotate);

      // Define a Translation behavior node
      MouseTranslate myMouseTranslate = new MouseTranslate();
      myMouseTranslate.setTransformGroup(objSpin);
      myMouseTranslate.setSchedulingBounds(new BoundingSphere());
      objRoot.addChild(myMouseTranslate);

      // Define a Zoom and scale behavior node
      MouseZoom myMouseZoom = new MouseZoom();
      myMouseZoom.setTransformGroup(objSpin);
      myMouseZoom.setSchedulingBounds(new BoundingSphere());
      objRoot.addChild(myMouseZoom);

	  // Num keeps its last value between symbols and is replaced only when a parenthesised
	  // parameter without a comma follows the current character.
	  char[] tree = treestr.toCharArray();
	  String tempNum  =  new String();
	  float Num = 0.0f;

	  for(int i=0; i<tree.length;i++)
      {
	     char TreeChar = tree[i];

	     // For input like "F(550)", the text between the next '(' and the next ')' is parsed,
	     // giving Num = 550. The characters '(', '5', '5', '0' and ')' are then visited by the
	     // loop but match no branch and are skipped. A '(' with no later ')' makes substring
	     // throw.
	     if( (tree.length != i+1) && (tree[i+1] == '(') )
         {
	       tempNum = treestr.substring(treestr.indexOf('(', i)+1, treestr.indexOf(')', i));
	       if(tempNum.indexOf(',') == -1)
	          Num = Float.parseFloat(tempNum);
	      }

         // The segment is built at the turtle's current position before setNewPosition moves it,
         // so each segment starts where the previous move ended. "F(550)" sets length 550/1100 =
         // 0.5, and that length stays in effect for later plain 'F' symbols.
         if( TreeChar == 'F') //draw a forward segment of tree
		 {
		    if( (tree.length != i+1) && (tree[i+1] == '(') )
	    	   turtle.setLength(Num/1100.0f);
		    if(cylindricalModel)
               objSpin.addChild(createCylSection());
            else
			   objSpin.addChild(createPolySection());
            turtle.setNewPosition();
	     }
         else if( TreeChar == 'f') //do not draw a forward segment of tree
		 {
		     if( (tree.length != i+1) && (tree[i+1] == '(') )
	    	   turtle.setLength(Num/1100.0f);
             turtle.setNewPosition();
		 }
         else if( TreeChar == '-') //turn left about Up vector
		 {
		     // A parameter replaces the turtle's angle for this turn and for every later turn
		     // without one; for example "-(30)" stores 30 degrees in radians.
		     if( (tree.length != i+1) && (tree[i+1] == '(') )
	    	   turtle.setAlpha(Math.toRadians(Num));
             turtle.turnLeftU();
	     }
		 else if( TreeChar == '+') //turn right about Up vector
		 {
		     if( (tree.length != i+1) && (tree[i+1] == '(') )
	    	   turtle.setAlpha(Math.toRadians(Num));
		     turtle.turnRightU();
	     }
		 else if( TreeChar == '^') //pitch out of H L plane about L vector 
		 {
		     if( (tree.length != i+1) && (tree[i+1] == '(') )
	    	   turtle.setAlpha(Math.toRadians(Num));
		     turtle.pitchDownL();
	     }
		 else if( TreeChar == '&') //pitch out of L U plane about L vector 
		 {
		     if( (tree.length != i+1) && (tree[i+1] == '(') )
	    	   turtle.setAlpha(Math.toRadians(Num));
		     turtle.pitchUpL();
	     }
		 else if( TreeChar == '>') //roll out of H L plane about H vector
		 {
		     if( (tree.length != i+1) && (tree[i+1] == '(') )
	    	   turtle.setAlpha(Math.toRadians(Num));
		     turtle.rollLeftH();
	     }
		 else if( TreeChar == '<') //roll out of L U plane about H vector
		 {
		     if( (tree.length != i+1) && (tree[i+1] == '(') )
	    	   turtle.setAlpha(Math.toRadians(Num));
		     turtle.rollRightH();
	     }
         else if( TreeChar == '|') //turn around in H L plane about U vector
		 {
		     // Takes no parameter; any following parenthesised text is still read into Num but
		     // then skipped.
		     turtle.turnAroundU();
	     }
		 else if( TreeChar == '[') //save turtle information on stack, starting a branch
		 {
		     addTurtleToStack();
	     }
		 else if( TreeChar == ']') //terminate branch, retrieve turtle information from stack
		 {
		     popTurtleFromStack();
	     }
		 else if( TreeChar == '!') //decrement turtle width
		 {
		     // With a parameter the width is set outright (Num/1100); without one it shrinks to
		     // two thirds, so 0.03 becomes 0.02 and repeated '!' keeps thinning branches.
		     if( (tree.length != i+1) && (tree[i+1] == '(') )
	    	   turtle.setWidth(Num/1100.0f);
	      	else
			{
			   turtle.setWidth( ((turtle.getWidth()) * 2.0f / 3.0f) );
			}
	     }
		 else if( TreeChar == '$') //rotate Left and Up vectors to align with horizontal plane
		 {
		     // Changes the turtle's L and U vectors in place, which is why addTurtleToStack copies
		     // them rather than sharing them.
		     turtle.rotateToVertical();
	     }


	  }

	  // Compiled before the constructor's addBranchGraph makes the graph live.
	  objRoot.compile();
	  return objRoot;
    }
    
    /*
    *  Create the 3D Model Background using a tector image
    */
    public Background createBackground()
    {
	  Background bg;
	  if(backgrd)
	  {
		 // The image path is relative, so it is looked up from the process's working directory.
		 String imagefile = "Textures/backGround.JPG";
         TextureLoader bgTexture = new TextureLoader(imagefile, null);
         ImageComponent2D image = bgTexture.getImage();
         bg = new Background(image);
	  }
	  else
	  {
		 // Without an image, a solid light blue is given as RGB components.
		 bg = new Background(0.5f, 0.6f, 0.9f);
	  }
	  // The background is drawn only while the viewer is within 100 units of the origin.
	  bg.setApplicationBounds(new BoundingSphere(new Point3d(), 100.0));
	  return bg;
    }

	/*
    * Sets the appearance of the polygonal model with or
	* whithout  image texturing
    */
	Appearance WireFrameAppearance()
	{
		Appearance materialAppear = new Appearance();
		PolygonAttributes polyAttrib = new PolygonAttributes();

		// The textured branch draws filled faces on both sides; the other branch draws only green
		// outlines of the triangles.
		if (textureOn == true)
       	{
         	// Culling is turned off because the strip is an open tube whose inside can be seen
         	// from its ends.
         	polyAttrib.setCullFace(PolygonAttributes.CULL_NONE);
         	materialAppear.setPolygonAttributes(polyAttrib);
         	// Coordinates are generated from object position because the strip geometry built in
         	// createPolySection carries no texture coordinates of its own.
         	TexCoordGeneration tcg = new TexCoordGeneration(TexCoordGeneration.OBJECT_LINEAR,
            	            	                        TexCoordGeneration.TEXTURE_COORDINATE_2);
         	materialAppear.setTexCoordGeneration(tcg);
         	// The texture file is loaded again on every call, and each polygonal segment calls
         	// this once or twice.
         	TextureLoader loader = new TextureLoader(filename, this);
         	ImageComponent2D image = loader.getImage();
         	Texture2D texture = new Texture2D(Texture.BASE_LEVEL, Texture.RGBA,
            	                              image.getWidth(), image.getHeight());
         	texture.setImage(0, image);
			texture.setEnable(true);
         	materialAppear.setTexture(texture);
		}
		else
		{
      		polyAttrib.setPolygonMode(PolygonAttributes.POLYGON_LINE);
      		materialAppear.setPolygonAttributes(polyAttrib);

      		ColoringAttributes greenColoring = new ColoringAttributes();
      		greenColoring.setColor(0.0f, 1.0f, 0.0f);

      		// Set new appearance
      		materialAppear.setColoringAttributes(greenColoring);
		}

		return materialAppear;
	}

    /*
    * Sets the appearance of the cylindrical model.
	* Defines material attributes, shading model,
	* and image texturing.
    */
    Appearance CylinderAppearance()
	{
		Appearance appear = new Appearance();

		if(textureOn == false)
		{
           // Create a material attributes object
           Material material = new Material();

           // Set the various material parameters.
           material.setDiffuseColor(new Color3f(0.5f, 0.4f, 0.2f));
           material.setShininess(1000.0f);

		   // The material is set only when lighting is on; without a Material, Java 3D draws the
		   // shape unlit in the ColoringAttributes colour below.
		   if(light)
              // Tell the appearance about the new material
              appear.setMaterial(material);

           ColoringAttributes colorAtt = new ColoringAttributes();
           colorAtt.setColor(0.5f, 0.4f, 0.2f);

           // Shade mode decides whether each facet gets one colour (flat) or colours blended
           // across it (Gouraud).
           if(coloringAttribute == 1)
		   {
              colorAtt.setShadeModel(ColoringAttributes.SHADE_FLAT);
		   }
           else
		   {
                 colorAtt.setShadeModel(ColoringAttributes.SHADE_GOURAUD);
		   }

           // Set the appearance
           appear.setColoringAttributes(colorAtt);       
        }
		else
		{
		     // The textured branch sets no material or colouring, so the image alone gives the
		     // segment its look.
		     TextureLoader loader = new TextureLoader(filename, null);
             if (loader != null)
             {
                 ImageComponent2D image = loader.getImage();
                 Texture2D texture = new Texture2D(Texture.BASE_LEVEL,
                                Texture.RGBA, image.getWidth(), image.getHeight());
                 texture.setImage(0, image);
                 appear.setTexture(texture);
             }
		}

		return appear;
	}

    /*
    *  Method of creating the 3D polygonal model
	*  of a tree segment
    */
    private BranchGroup createPolySection()
    {
       // Each ring position gives two vertices, one on the top ring and one on the bottom. With
       // detail 8 the step is PI/4 from -PI/8, giving 9 positions (the last one repeats the first
       // angle and closes the tube), so 18 vertices and 54 doubles.
       int triangleVertices = (detail*2)+2;
       double[] coordinateData = new double[triangleVertices*3];
       double[] topCoordData = new double[triangleVertices*3];
       double X = 0.0 , Y = 0.0, Z = 0.0;
       int i=0, j=0;

       // Vertices alternate top then bottom, so the single triangle strip zigzags between the two
       // rings and forms the side wall of a prism along local +Y.
       for(double A = -1.0*(Math.PI/8); A < (2.0*Math.PI); A += (Math.PI/(detail/2)))
       {
         coordinateData[i++] = (X + (turtle.getWidth() * Math.sin(A)));
         coordinateData[i++] = turtle.getLength();
         coordinateData[i++] = (Z + (turtle.getWidth() * Math.cos(A)));
       
         // The bottom ring uses the previous segment's width, so a segment tapers from its
         // parent's width to its own. A zero tempWidth means there was no earlier segment, and the
         // current width is used for both rings.
         if(turtle.getTempWidth() != 0.0f)
		 {
           coordinateData[i++] = (X + (turtle.getTempWidth() * Math.sin(A)));
           coordinateData[i++] = Y;
           coordinateData[i++] = (Z + (turtle.getTempWidth() * Math.cos(A)));
		 }
		 else
		 {
           coordinateData[i++] = (X + (turtle.getWidth() * Math.sin(A)));
           coordinateData[i++] = Y;
           coordinateData[i++] = (Z + (turtle.getWidth() * Math.cos(A)));
		 }
         // The second strip runs from the top ring up to a ring one third as wide at 7/6 of the
         // length. For length 0.3 that is 0.35, which forms a pointed cap over the joint.
         if(qualityModel)
		 {
           topCoordData[j++] = (X + (turtle.getWidth() * Math.sin(A) * 1.0 / 3.0));
           topCoordData[j++] = ((turtle.getLength()) * 7.0f / 6.0f);
           topCoordData[j++] = (Z + (turtle.getWidth() * Math.cos(A) * 1.0 / 3.0));
       
           topCoordData[j++] = (X + (turtle.getWidth() * Math.sin(A)));
           topCoordData[j++] = turtle.getLength();
           topCoordData[j++] = (Z + (turtle.getWidth() * Math.cos(A)));
		 }
        }

        // Recorded after the vertices are built, so the next segment's bottom ring matches this
        // segment's top.
        turtle.setTempWidth(turtle.getWidth());
	    int[] stripCount = {triangleVertices};
        GeometryInfo gi = new GeometryInfo(GeometryInfo.TRIANGLE_STRIP_ARRAY);
        gi.setCoordinates(coordinateData);
        gi.setStripCounts(stripCount);

        // Normals are generated from the strip, and the indices are recomputed before the geometry
        // array is taken from the GeometryInfo.
        NormalGenerator ng = new NormalGenerator();
        ng.generateNormals(gi);
        gi.recomputeIndices();
        Shape3D part = new Shape3D();
        part.setAppearance(WireFrameAppearance());
        part.setGeometry(gi.getGeometryArray());
        BranchGroup hexFrame = new BranchGroup();

		Transform3D rotate = new Transform3D();
		javax.vecmath.AxisAngle4d rotationAxisAngle = turtle.createRotationAxisAngle();
		rotate.setRotation(rotationAxisAngle);
		// The shape is first rotated from local +Y into the turtle's rotation, then the rotated
		// shape is translated to the turtle's position. The nesting at 456-458 applies these two
		// steps in that order.
		TransformGroup partRotate = new TransformGroup(rotate);

		Transform3D translate = new Transform3D();
		translate.set( new javax.vecmath.Vector3d(turtle.getX(),
			                                      turtle.getY(),
			                                      turtle.getZ()) );
		TransformGroup partTranslate = new TransformGroup(translate);
		hexFrame.addChild(partTranslate);
		partTranslate.addChild(partRotate);
		partRotate.addChild(part);

		if(qualityModel)
		{
           GeometryInfo giTop = new GeometryInfo(GeometryInfo.TRIANGLE_STRIP_ARRAY);
           giTop.setCoordinates(topCoordData);
           giTop.setStripCounts(stripCount);
           NormalGenerator ngTop = new NormalGenerator();
           ngTop.generateNormals(giTop);
           giTop.recomputeIndices();
           Shape3D topPart = new Shape3D();
           topPart.setAppearance(WireFrameAppearance());
           topPart.setGeometry(giTop.getGeometryArray());
           // The cap goes under the same rotation as the wall, so both stay aligned with the
           // heading.
           partRotate.addChild(topPart);
        }

		hexFrame.compile();
        return hexFrame;
    }

    /*
    *  Method of creating the 3D cylindrical model
	*  of a tree segment
    */
    public BranchGroup createCylSection()
    {
        BranchGroup part = new BranchGroup();

		Transform3D translate = new Transform3D();
		translate.set(new javax.vecmath.Vector3d(turtle.getX(),
			                                     turtle.getY(),
			                                     turtle.getZ()));
		TransformGroup moveToPlace = new TransformGroup(translate);
        part.addChild(moveToPlace);
		 
		Transform3D rotate = new Transform3D();
		javax.vecmath.AxisAngle4d rotationAxisAngle = turtle.createRotationAxisAngle();
		rotate.setRotation(rotationAxisAngle);
        TransformGroup rotateToDirection = new TransformGroup(rotate);
        moveToPlace.addChild(rotateToDirection);

        Transform3D moveUp = new Transform3D();
        // A Java 3D Cylinder is centred on its origin along Y, so moving it up by half its length
        // puts its base at the turtle's position. This step sits inside the rotation, so the move
        // is along the heading.
        moveUp.set(new Vector3d(0,turtle.getLength()/2, 0));
        TransformGroup moveOrigin = new TransformGroup(moveUp);
        rotateToDirection.addChild(moveOrigin);
       
       // The radius is the turtle's current width and the height its current length, so '!' and
       // parameterised 'F' change later cylinders only.
       Cylinder partObj = new Cylinder(turtle.getWidth(),
		                               turtle.getLength(), 
                                       Cylinder.GENERATE_NORMALS | Cylinder.GENERATE_TEXTURE_COORDS, 
                                       CylinderAppearance());
       moveOrigin.addChild(partObj);

	   if(qualityModel)
	   {
          Transform3D moveSphereUp = new Transform3D();
          // The sphere sits at the top end of the cylinder with the same radius, which rounds off
          // the joint with the next segment.
          moveSphereUp.set(new Vector3d(0,turtle.getLength(), 0));
          TransformGroup moveSphereOrigin = new TransformGroup(moveSphereUp);

          // CylinderAppearance is called again here, so textured quality segments load the texture
          // file twice.
          Sphere sphere = new Sphere(turtle.getWidth(),
                                     Sphere.GENERATE_NORMALS | Sphere.GENERATE_TEXTURE_COORDS,
                                     CylinderAppearance() );
          rotateToDirection.addChild(moveSphereOrigin);
          moveSphereOrigin.addChild(sphere);
       }

	   part.compile();
       return part;
    }

    /*
    *   Method for saving turtle information on stack,
	*   starting with branch
    */
    public void addTurtleToStack()
    {
        // Saves position, angle, length, width and copies of the H, L, U vectors, which '$'
        // changes in place. tempWidth is not copied, so after ']' the restored turtle has the
        // constructor's value.
        Turtle3D tempTurtle3D = new Turtle3D(turtle.getX(), turtle.getY(), turtle.getZ(),
                                       turtle.getAlpha(),
                                       turtle.getLength(),
                                       turtle.getWidth());
        tempTurtle3D.setHLU(new Vector3d(turtle.getH()), new Vector3d(turtle.getL()), new Vector3d(turtle.getU()));
        TurtleStack.push(tempTurtle3D);
    }

    /*
    *  Method for retrieving turtle information from stack,
	*  ending branch
    */
    public void popTurtleFromStack()
    {
       // Replaces the live turtle with the saved snapshot rather than copying values into it, so
       // the position, heading, angle, length and width return to what they were at the matching
       // '['.
       turtle = (Turtle3D) TurtleStack.pop();
    }

}//end of DrawTree3D Class
