import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.util.Stack;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.vecmath.Vector3d;

/*
* Class DrawTree of the L-system Tree Visualization System.
* Creates the 2D Model Visualization Frame that represents
* the user designed L-system Tree.
*/
public class DrawTree extends JFrame
{
   private String treestr;
   /**
    * The turtle starts at the model origin, which is drawn at the bottom centre of the window.
    */
   private Turtle3D turtle = new Turtle3D(0,0,0);
   private Stack TurtleStack = new Stack();
   private boolean leaves;
   private GeneralPath branches = new GeneralPath();
   private GeneralPath leafShapes = new GeneralPath();

   /*
   *  Contructor of the Frame
   */
   public DrawTree(String treestr, double angle, float length, boolean leaves, boolean colour)
   {
     super ("2D Model");
     // The turtle is kept in the x-y plane with the same vectors as DrawTree3D, so the 2D model
     // matches the front view of the 3D one.
     turtle.setHLU(new Vector3d(0,1,0),
                   new Vector3d(-1,0,0),
                   new Vector3d(0,0,1));

     this.treestr = new String(treestr);

     turtle.setAlpha(Math.toRadians(angle));
     turtle.setLength(length);
     this.leaves = leaves;

     create2DImage();

     // The paths are built once above; the panel only draws them.
     JPanel treePanel = new JPanel()
     {
        public void paintComponent(Graphics g)
        {
           super.paintComponent(g);
           Graphics2D g2 = (Graphics2D) g;
           // Model y grows upwards from the bottom centre of the panel.
           g2.translate(getWidth()/2, getHeight());
           g2.scale(1, -1);
           // Brown as in DrawTree3D's branches, green leaves; both black without colour.
           g2.setColor(colour ? new Color(0.5f, 0.4f, 0.2f) : Color.BLACK);
           g2.draw(branches);
           g2.setColor(colour ? new Color(0.0f, 0.6f, 0.0f) : Color.BLACK);
           g2.fill(leafShapes);
        }
     };
     treePanel.setBackground(Color.WHITE);
     getContentPane().add(treePanel);
     setDefaultCloseOperation(DISPOSE_ON_CLOSE);
     setSize(1024,768);
     show();
   }

   /*
   *  Reads the tree string with the turtle, building the branch lines and the leaves
   */
   private void create2DImage()
   {
	  char[] tree = treestr.toCharArray();

	  for(int i=0; i<tree.length;i++)
      {
	     char TreeChar = tree[i];
	     String tempNum = null;

	     // A number in parentheses right after a symbol is its length or angle; the loop then
	     // carries on after the ')', so the characters inside are passed over.
	     if( (tree.length != i+1) && (tree[i+1] == '(') )
         {
	       tempNum = treestr.substring(i+2, treestr.indexOf(')', i));
	       i = treestr.indexOf(')', i);
	       // As in DrawTree3D, a value containing a comma is not used.
	       if(tempNum.indexOf(',') != -1)
	          tempNum = null;
	     }

         if( TreeChar == 'F' || TreeChar == 'f') //forward segment, drawn for F only
		 {
		    if(tempNum != null)
	    	   turtle.setLength(Float.parseFloat(tempNum));
		    branches.moveTo((float) turtle.getX(), (float) turtle.getY());
            turtle.setNewPosition();
            if(TreeChar == 'F')
               branches.lineTo((float) turtle.getX(), (float) turtle.getY());
	     }
         else if( TreeChar == '-') //turn left about Up vector
		 {
		     if(tempNum != null)
	    	   turtle.setAlpha(Math.toRadians(Float.parseFloat(tempNum)));
             turtle.turnLeftU();
	     }
		 else if( TreeChar == '+') //turn right about Up vector
		 {
		     if(tempNum != null)
	    	   turtle.setAlpha(Math.toRadians(Float.parseFloat(tempNum)));
		     turtle.turnRightU();
	     }
         else if( TreeChar == '|') //turn around
		 {
		     turtle.turnAroundU();
	     }
		 else if( TreeChar == '[') //save turtle information on stack, starting a branch
		 {
		     Turtle3D tempTurtle = new Turtle3D(turtle.getX(), turtle.getY(), turtle.getZ(),
		                                        turtle.getAlpha(), turtle.getLength(), 0.0f);
		     tempTurtle.setHLU(turtle.getH(), turtle.getL(), turtle.getU());
		     TurtleStack.push(tempTurtle);
	     }
		 else if( TreeChar == ']') //terminate branch with a leaf at its tip, retrieve turtle from stack
		 {
		     if(leaves)
		        leafShapes.append(new Ellipse2D.Double(turtle.getX() - 3, turtle.getY() - 2, 6, 4), false);
		     turtle = (Turtle3D) TurtleStack.pop();
	     }
	  }
   }

}//end of DrawTree Class
