import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

/**
 * Main frame that collects the L-system inputs and the drawing options, then builds the string and
 * opens either a DrawTree3D or a DrawTree window for it.
 */
public class InputWindow extends JFrame {

	private JTextField axiomArea, angleArea, derivArea, lengthArea, widthArea; // text areas with one line of one column
	private JTextArea productArea, outputArea; // text areas with multiple lines

	private JLabel axiomLabel, productLabel, angleLabel, derivLabel, lengthLabel, widthLabel, outputLabel;
	private JButton drawBtn, exitBtn, helpBtn;
	private JCheckBox Leaves, Colour, BackGround, Light, Texture, HiQuality;
	private JRadioButton TwoD, ThreeD, Cylinder, Polygon, Front, Side, Top, Rotation;
	private JComboBox FacesCombo, QualityCombo, TextureCombo ;

        /* Contains choices of number of faces of tubes */
	private String[] FacesSet = {"Faces: 4", "Faces: 6","Faces: 8",  "Faces: 12"};

        /* Contains choices of shading quality */
	private String[] QualitySet = {"Low Shading", "Hi Shading"};

        /* Contains choices of number of styles for textures */
	private String[] TextureStyle = {"Style 1", "Style 2", "Style 3", "Style 4"};

        /* Paths to textures */
	private String[] texturePath = {"Textures/treeTexture6.jpg",
						"Textures/treeTexture14.jpg",
						"Textures/treeTexture15.jpg",
						"Textures/treeTexture16.jpg"};

        /* Numbers of faces of tubes */
        private int[] faces = {4,6,8,12};

	private ButtonGroup modelButtons, viewButtons, shapeButtons;
	private Box buttonBox, optionsInputBox, textInputBox, settingsBox; // containers for other elements
	private JPanel textInputPanel,buttonPanel, modelPanel, optionsPanel, viewsPanel, shapePanel, optimisationsPanel, texturePanel; // containers for other containers/elements
	private TitledBorder viewsBorder, shapeBorder, optimisationsBorder, textureBorder; // borders of containers

	private Container container; //main window contains two columns to put input options & texts
        private GridBagLayout gbLayout;
        private GridBagConstraints gbConstraints;

	private UIManager.LookAndFeelInfo[] look; //used for changing look of window

	private double angle;
	private float length, width;
	private int derivations;
	private String axiom, productions;
	/**
	 * A new TreeString is made and given the axiom, derivations and rules each time the string is
	 * regenerated.
	 */
	private TreeString tree = new TreeString();
	private String tempAxiom, tempAngle, tempDeriv, tempLength, tempWidth;
	/**
	 * Starts empty so it is never null when a drawing is requested.
	 */
	private String generatedString = new String(), output;

	/* Constructor calls to create elements */
	public InputWindow()
	{
		super("L-System Input");
		createGUI(); // Creates preliminary GUI

                // Size is set before show() so the frame first appears at 450 by 450.
                setSize( 450, 450 ); // set frame size
                show(); // display frame
	} // end InputWindow constructor

	/* Creates preliminary GUI */
	private void createGUI()
	{
		/* Gets Content pane */
		container = getContentPane();
		// The gaps of 5 pixels separate the text column (WEST), the options column (EAST) and the
		// button row (SOUTH).
		container.setLayout( new BorderLayout( 5, 5 ) ); // set frame layout

		/* Sets up axiom fields */
		axiomArea = new JTextField( 20 ); // create axiom field
		axiomLabel = new JLabel(" Axiom");
		axiomLabel.setToolTipText("eg: F");

		/* Sets up production fields */
		productArea = new JTextArea( 8, 20 ); // create set of production rules field
		productLabel = new JLabel(" Production Rules");
		productLabel.setToolTipText("eg: F->FF-[-F+F+F]+[+F-F-F]\nf->f");

		/* Sets up angle fields */
		angleArea = new JTextField( 5 ); // create angle field
		angleLabel = new JLabel(" Angle");
		angleLabel.setToolTipText("eg: 22.5");

		/* Sets up derivations fields */
		derivArea = new JTextField( 5 ); // create derivations field
		derivLabel = new JLabel(" Derivations");
		derivLabel.setToolTipText("eg: 4");

		/* Sets up length fields */
		lengthArea = new JTextField( 5 ); // create length field
		lengthLabel = new JLabel(" Length");
		lengthLabel.setToolTipText("Choose a number in the range 0-50");

		/* Sets up width fields */
		widthArea = new JTextField(5);
		widthLabel = new JLabel(" Width");
		widthLabel.setToolTipText("Choose a number (suggestion 1/10 of length)");

		/* Sets up output fields */
		outputArea = new JTextArea( 5, 20 ); // create output window
		outputLabel = new JLabel(" Output window");
		outputLabel.setToolTipText("This is a non-editable area where output from the system is given");
		outputArea.setEditable(false);
		outputArea.setToolTipText("In this area, information regarding the progress of the process is displayed");

		/* Sets up options checkboxes */
		Leaves = new JCheckBox("Leaves"); // create Leaves box
		Leaves.setToolTipText("Choose if leaves are to be displayed");

		Colour = new JCheckBox("Colour"); // create Colour box
		Colour.setToolTipText("If ticked, the colour of the model is brown and the leaves (if ticked) will be green");

		BackGround = new JCheckBox("Background"); // create BackGround box
		BackGround.setToolTipText("A default background is displayed");

		Light = new JCheckBox("Light"); // create Light box
		Light.setToolTipText("Light shines the object modelled");

                HiQuality = new JCheckBox("Hi-Quality"); // create HiQuality box
                HiQuality.setToolTipText("The model is drawn with more detail");

		Texture = new JCheckBox("Texture"); // create Texture box

		/* Sets up model type radio buttons for drawing models */
		TwoD = new JRadioButton( "2D", false ); // create 2D button
		ThreeD = new JRadioButton( "3D", true ); // create 3D button
		modelButtons = new ButtonGroup(); // create button group for model buttons
		modelButtons.add( TwoD ); // add 2D button to model button group
		modelButtons.add( ThreeD );// add 3D button to model button group

		/* Sets up view radio buttons for drawing models */
		Front = new JRadioButton( "Front", true ); // create Front button
		Top = new JRadioButton( "Top", false ); // create Top button
		Side = new JRadioButton( "Side",false ); // create Side button
		Rotation = new JRadioButton( "Rotation",false ); // create Rotation button
		Rotation.setToolTipText("A constant rotation of the model along the vertical axis is displayed");
		viewButtons = new ButtonGroup(); // create button group for view buttons
		viewButtons.add( Front ); // add Front button to view button group
		viewButtons.add( Top );// add Top button to view button group
		viewButtons.add( Side ); // add Side button to view group
		viewButtons.add( Rotation );

		 /* Sets up shape radio buttons for drawing models */
		Cylinder = new JRadioButton( "Cylinder", true ); // create Cylinder button
		Cylinder.setToolTipText("The model is made of cylindrical sections");
		Polygon = new JRadioButton( "Polygon", false ); // create Polygon button
		Polygon.setToolTipText("The model is made of polygonal sections");
		shapeButtons = new ButtonGroup(); // create button group for shape buttons
		shapeButtons.add( Cylinder ); // add Cylinder button to shape button group
		shapeButtons.add( Polygon );// add Polygon button to shape button group

                 /* Sets up combo box for selection of number of faces */
        	FacesCombo = new JComboBox( FacesSet ); // set up JComboBox
        	FacesCombo.setMaximumRowCount( 4 ); // display four rows
        	FacesCombo.setToolTipText("Choose the number of faces that each polygon will have");

                 /* Sets up combo box for shading quality */
        	QualityCombo = new JComboBox( QualitySet ); // set up JComboBox
        	QualityCombo.setMaximumRowCount( 4 ); // display four rows
                QualityCombo.setToolTipText("Chose the quality of the shading of the objects");

                 /* Sets up combo box for texture style */
        	TextureCombo = new JComboBox( TextureStyle ); // set up JComboBox
        	TextureCombo.setMaximumRowCount( 4 ); // display four rows

		/* Creates one handler object shared by the buttons */
		InputWindowHandler handler = new InputWindowHandler();

		drawBtn = new JButton("Generate Image"); // create generate image button
		drawBtn.addActionListener(handler); // add handler

		helpBtn = new JButton("Help"); // create help button
		helpBtn.addActionListener(handler); // add handler

		exitBtn = new JButton("Exit"); // create exit button
		exitBtn.addActionListener(handler); // add handler

		/* Sets up containers for other elements */
		textInputBox = Box.createVerticalBox(); // create containers with BoxLayout
		optionsInputBox = Box.createVerticalBox();
		buttonBox = Box.createHorizontalBox();

		textInputPanel = new JPanel();// create container for the text inputs

		gbLayout = new GridBagLayout();
        	textInputPanel.setLayout( gbLayout );
        	gbConstraints = new GridBagConstraints();// instantiate gbConstraints

        	// Set once and shared by every addComponent call, so every component in the text panel
        	// stretches to fill its cells.
        	gbConstraints.fill = GridBagConstraints.BOTH; // for filling the fields vertically and horizontally

                	                       //row, column, width, height
                addComponent( axiomLabel,0, 0,2,1 ); // add label for Axiom
		addComponent( axiomArea, 1, 0,2,1 ); // add Axiom text area

		addComponent( productLabel,2, 0,2,1 ); // add Productions text label
		// The productions pane spans eight grid rows (3 to 10), which is why the angle row starts
		// at 11.
		addComponent( new JScrollPane(productArea), 3, 0,2,8 ); // add Productions text area

		addComponent( angleLabel,11, 0,1,1 ); // add Angle text label
		addComponent( angleArea, 11, 1,1,1 );

		addComponent( derivLabel,12, 0,1,1 );// add Derivations text label
		addComponent( derivArea, 12, 1,1,1 );

		addComponent( lengthLabel,13, 0,1,1 );// add Length text label
		addComponent( lengthArea, 13, 1,1,1 );

		addComponent( widthLabel,14, 0,1,1 ); // add Width text label
		addComponent( widthArea, 14, 1,1,1 );

		addComponent( outputLabel,15, 0,2,1);// add Output text label
		addComponent( new JScrollPane(outputArea), 16, 0,2,1 );

		textInputBox.add( textInputPanel); // add the textInput panel to textInput box

		modelPanel = new JPanel(); // create modelPanel panel
       		modelPanel.setBorder( new TitledBorder( "Model Type" ) ); // set the model panel  border
       		modelPanel.add( TwoD ); // add 2D button to container
       		modelPanel.add( ThreeD ); // add 3D button to container

                optionsInputBox.add( modelPanel );// add Model Type panel to optionsInput box

		optionsPanel = new JPanel(); // create container for 2D options
       		optionsPanel.setBorder( new TitledBorder( "2D Options" ) ); // set the options panel border
       		optionsPanel.add( Leaves ); // add leaves check box to options container
       		optionsPanel.add( Colour ); // add colour check box to options container


       		optionsInputBox.add( optionsPanel );// add 2D Options panel to optionsInput box


       		settingsBox = Box.createVerticalBox(); // create container with VerticalBoxLayout for the 3D options

       		settingsBox.setBorder( new TitledBorder( "3D Options" ) );

       		viewsPanel = new JPanel(); // create views container
       		viewsBorder = new TitledBorder( "Views" ); // establish views border
       		viewsBorder.setTitleJustification( TitledBorder.CENTER ); // center title
       		viewsPanel.setBorder( viewsBorder ); // attach border to container
       		viewsPanel.add( Front ); // add front radio button to views panel
       		viewsPanel.add( Side ); // add side radio button to views panel
       		viewsPanel.add( Top ); // add top radio button to views panel
       		viewsPanel.add( Rotation ); // add rotation radio button to views panel
       		settingsBox.add( viewsPanel ); // add views panel to box
	
                shapePanel = new JPanel(); // create "shape" container
       		shapeBorder = new TitledBorder( "Shape" ); // establish shape border
       		shapeBorder.setTitleJustification( TitledBorder.CENTER ); // center title
       		shapePanel.setBorder( shapeBorder ); // attach border to container
       		shapePanel.add( Cylinder ); // add cylinder radio button to shape panel
       		shapePanel.add( Polygon ); // add polygon radio button to shape panel
       		shapePanel.add( FacesCombo ); // add combo box
       		settingsBox.add( shapePanel );

       	        optimisationsPanel = new JPanel(); // create "optimisations" container
       		optimisationsBorder = new TitledBorder( "Optimisations" ); // establish optimisations border
       		optimisationsBorder.setTitleJustification( TitledBorder.CENTER ); // center title
       		optimisationsPanel.setBorder( optimisationsBorder ); // attach border to container
       		optimisationsPanel.add( Light ); // add light check box to optimisations panel
       		optimisationsPanel.add( HiQuality ); // add HiQuality check box to optimisations panel
                optimisationsPanel.add (QualityCombo); // add combo box for shading quality
       		settingsBox.add( optimisationsPanel ); // add optimisations panel to box

       		texturePanel = new JPanel(); // create "texture" container
       		textureBorder = new TitledBorder( "Texture" ); // establish texture border
       		textureBorder.setTitleJustification( TitledBorder.CENTER ); // center title
       		texturePanel.setBorder( textureBorder ); // attach border to container
       		texturePanel.add( BackGround ); // add check box for background option to texture panel
       		texturePanel.add( Texture ); // add check box for texture option to texture panel
       		texturePanel.add( TextureCombo );	// add combo box for texture styles
       		settingsBox.add( texturePanel ); // add texture panel to settings box
		optionsInputBox.add( settingsBox); // add settingsBox to Options Input box

                buttonPanel = new JPanel(); // buttons laid out side by side in one row
                buttonPanel.setLayout(new GridLayout(1,3));
       		buttonPanel.add( drawBtn ); // add Draw button
       		buttonPanel.add( helpBtn ); // add help button
       		buttonPanel.add( exitBtn ); // add exit button

       		 buttonBox.add( buttonPanel);
		/* Place textInputBox, optionsInputBox and buttonBox in GUI */
                 container.add( textInputBox, BorderLayout.WEST ); // add textInput panel to left side of the main frame
		container.add( optionsInputBox, BorderLayout.EAST ); // add Options Input panel to right side of the main frame
		container.add (buttonBox, BorderLayout.SOUTH);

		 look = UIManager.getInstalledLookAndFeels();
		 // Index 2 of the installed look-and-feels. If fewer than three are installed, the
		 // resulting ArrayIndexOutOfBoundsException is caught in setTheLookOfWindow and the
		 // current look stays. This runs after all components exist so that the tree update
		 // restyles them.
		 setTheLookOfWindow(2);

	} // end method createGUI

	/**
	 * Reuses the single gbConstraints object. GridBagLayout.setConstraints stores a copy, so
	 * changing the fields for the next component does not affect the ones already added. Row maps
	 * to gridy and column to gridx.
	 */
	private void addComponent(Component c, int row, int column, int width, int height)
	{
		gbConstraints.gridx = 		column;
                gbConstraints.gridy = 		row;
                gbConstraints.gridwidth = 	width;
                gbConstraints.gridheight = 	height;

		gbLayout.setConstraints(c, gbConstraints);

		textInputPanel.add( c);
	}

	/* Method used to set the look of the window to the installed look and feel at index i */
	private void setTheLookOfWindow(int i)
	{
		try
		{
			UIManager.setLookAndFeel(  // set the look and feel of the GUI
				look[i].getClassName() );
			// Without this, components created under the previous look and feel would keep their
			// old appearance.
			SwingUtilities.updateComponentTreeUI(this); // update components
		}
		catch( Exception e ) { e.printStackTrace(); } // print exception
	}

	/* Class used to handle buttons events */
	private class InputWindowHandler implements ActionListener {

		public void actionPerformed( ActionEvent e )
		{

			// The action command defaults to the button's label, so these strings must match the
			// texts given to drawBtn, exitBtn and helpBtn; renaming a button without changing the
			// matching string here leaves that button doing nothing.
			if(e.getActionCommand().equals("Generate Image"))
			{
			   try
			   {
				tempAxiom = axiomArea.getText().trim();
				tempAngle = angleArea.getText().trim();
				tempDeriv = derivArea.getText().trim();
				tempLength = lengthArea.getText().trim();
				tempWidth = widthArea.getText().trim();

				// An axiom containing '(' is treated as parametric everywhere in this class; that
				// single character decides which fields are required and which generator runs.
				if(tempAxiom.indexOf('(') == -1)  // i.e. if the axiom is not parametric
				{
					// The fields were trimmed above, so a field holding only spaces counts as
					// empty here.
					if(!tempAxiom.equals(new String())
						&& !tempAngle.equals(new String())
						&& !tempDeriv.equals(new String())
						&& !tempLength.equals(new String())
				   )
					{
						// Width is required only for 3D models; 2D drawing never reads it.
						if(ThreeD.isSelected() && (tempWidth.equals(new String())))
							JOptionPane.showMessageDialog(null, "You have not entered all fields required!",
							 				  "Empty Field", JOptionPane.ERROR_MESSAGE );
						else
						{
							// parseInt accepts only integer text, so input like "4.5" or "four"
							// throws NumberFormatException, shown by the "Invalid Number" dialog.
							if(Integer.parseInt(tempDeriv) < 1) // i.e. the number of derivations is negative or = 0
								JOptionPane.showMessageDialog(null, "Derivations number should be a positive integer (>0)!",
								 				  "Negative Derivations Number", JOptionPane.ERROR_MESSAGE );
							else
								generateImage();
						}
					}
					else
						JOptionPane.showMessageDialog(null, "You have not entered all fields required!",
						 				  "Empty Field", JOptionPane.ERROR_MESSAGE );
				}
                                else
				if(tempAxiom.indexOf('(') != -1) // i.e. if the axiom is parametric
				{
                                        // In the parametric branch only derivations are checked;
                                        // angle, length and width may be blank because the
                                        // parameters come from the axiom and rules. An empty
                                        // derivations field reaches parseInt here and is shown as
                                        // an "Invalid Number".
                                        if(Integer.parseInt(tempDeriv) < 1) // i.e. the number of derivations is negative or = 0
					      JOptionPane.showMessageDialog(null, "Derivations number should be a positive integer (>0)!",
								 "Negative Derivations Number", JOptionPane.ERROR_MESSAGE );
					else
					   generateImage(); // allow angle to be unspecified in parametric model
					
				}
			   }
			   catch(NumberFormatException nfe) // a field or parameter that is not a number
			   {
				JOptionPane.showMessageDialog(null, "A number was expected!\n" + nfe.getMessage(),
							      "Invalid Number", JOptionPane.ERROR_MESSAGE );
			   }
			}
			else
			if(e.getActionCommand().equals("Exit"))
				System.exit(0); // exit from the application
			else
			if(e.getActionCommand().equals("Help"))
				displayHelp(); // display Help, a description of how to use the application
		}
	}

	/* Used to display the Help information in a message dialog */
	private void displayHelp()
	{
		JTextArea helpText = new JTextArea(15, 60); // create help text area
		// Horizontal scrolling is turned off, so the help text relies on its own embedded newlines
		// to keep lines short.
		JScrollPane helpScroller = new JScrollPane(helpText,
							   JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
							   JScrollPane.HORIZONTAL_SCROLLBAR_NEVER); // add scrollars
		String help = new String();

		help += " Axiom: The axiom of the L-System should be entered in \n this field.\n"
		      + "e.g.: F,F-F-F-F, !(5)F(30), A(10,1) etc.";
       		help += "\n\n Production Rules: The production rules used to derive\n the generation string should be entered here. Each rule\n"
       		      + " should be entered on a different line. Use '->' to \n represent the conversion. Use '=' for parameters\ne.g.: F->F+F, wr=1.107"; 
		help += "\n\n Symbols that may be used:\n F(l): draws a new section of length l.\n f(l): moves forward distance l without drawing.\n"
		      + " !(w): sets the width of the turtle to w\n +(a): Turn left by angle a.\n -(a): Turn right by angle a.\n &(a): Pitch down by angle a.\n"
		      + " ^(a): Pitch up by angle a.\n <(a): Roll left by angle a.\n >(a): Roll right by angle a.\n |: Turn left by 180 degrees\n $: Bring turtle to horizontal position\n"
		      + " [: Start a branch.\n ]: Complete a branch.";

		help += "\n\n Angle: The angle increment should be entered in this field.\n The angle should be in degrees and can be decimal.\n"
                      + " It is not required to enter angle in parametric rules\ne.g.:22.5";

		help += "\n\n Derivations: The number of derivations should be entered\n in this field. This should be an integer (>=1).";

		help += "\n\n Length: The length can be a decimal number and denotes \n the length of the part to draw.\n"
		      + " It is not required to enter length in parametric rules";

		help += "\n\n Width: this decimal number is the width of the section \n in 3D models only.\n"
                       + " It is not required to enter width in parametric rules";

		help += "\n\n Output Window: The output window returns information \n about the progress of the execution";
		
		help += "\n\n\n -----------------------------------------------------\n"
		      + " |                  Options Window                   |\n"
		      + " -----------------------------------------------------";

		help += "\n\n Model Type: Selector of the type of model.";
		help += "\n\n 2D Options: Select if the model contains leaves or not.\n"
		       + " Also select if model has colour (brown for tree branches\n and green for leaves, if selected)";

		help += "\n\n 3D Options: Views\n There is a variety of views. The front view shows the \n model from the front, the side view from the side \n"
                      + " (after rotation through the vertical axis), the top \n view shows the model from above and the rotation option\n shows a model that rotates in real time";

		help += "\n\n 3D Options: Shape\n Two different shapes may be used for the representation\n of branches. The one is using cylinders and the other\n using cylindrical triangular strip arrays";
		help += "\n\n 3D Options: Optimisations\n Several options are available in order to optimise\n the 3D model. Light can be made. Also,\n visible producing reflections on the model.\n the quality of the model can be increased, increasing\n the number of polygons drawn for each section";
		help += "\n\n 3D Options: Texture\n Texture can be added on the model by ticking the\n appropriate box. The texture type can be selected\n from a predefined list of five styles. A background\n can also be added to the scene by selecting the\n appropriate box";

  		help += "\n\n\n -----------------------------------------------------\n"
		      + " |               Different L-Systems                 |\n"
		      + " -----------------------------------------------------";

    		help += "\n\n 3D Tree 1:\n Axiom: A(200,20)\n Derivations: 10\n Production rules: \n"
		      + " A(l,w)->!(w)F(l)[&(a0)B(l*r2,w*wr)]>(d)A(l*r1,w*wr)\n B(l,w)->!(w)F(l)[-(a2)$C(l*r2,w*wr)]C(l*r1,w*wr)\n"
		      + " C(l,w)->!(w)F(l)[+(a2)$B(l*r2,w*wr)]B(l*r1,w*wr)\n d=137.5\n wr=0.707\n r1=0.9\n r2=0.6\n a0=45\n a2=45";
		help += "\n\n 3D Tree 2:\n Axiom: A(200,20)\n Derivations: 10\n Production rules:\n"
                      + " A(l,w)->!(w)F(l)[&(a1)B(l*r1,w*wr)]>(180)[&(a2)B(l*r2,w*wr)]\n"
                      + " B(l,w)->!(w)F(l)[+(a1)$B(l*r1,w*wr)][-(a2)$B(l*r2,w*wr)]\n"
    		      + " wr=0.707\n a1=5\n a2=65\n r1=0.9\n r2=0.7";

		helpText.setText(help);
		helpText.setEditable(false);

		// A null parent centers the dialog on the screen rather than on this frame.
		JOptionPane.showMessageDialog(null, helpScroller, "Help", JOptionPane.INFORMATION_MESSAGE);
	}

	private void generateImage()
	{
	        output = new String();
		int tempDerivations = Integer.parseInt(derivArea.getText().trim());

		/* Reads angle, length and width for non-parametric models */
		if(axiomArea.getText().indexOf('(') == -1) // if axiom is not parametric
		{
			// Angle, length and width are read only for non-parametric axioms. For a parametric
			// axiom the fields keep the values from the last non-parametric run, or 0 if there was
			// none, and those are what the drawing classes receive.
			angle = Double.parseDouble(angleArea.getText());
			length = Float.parseFloat(lengthArea.getText());
			// In 2D mode width is not parsed, so it keeps whatever value it last had.
			if(ThreeD.isSelected())
				width = Float.parseFloat(widthArea.getText());
		}

		/* gets texture path */
		String textureLocation = texturePath[TextureCombo.getSelectedIndex()];

		/* Gets shading quality */
		int qualitySetting = QualityCombo.getSelectedIndex() + 1; // 1: low quality, 2: hi quality

		/* Gets number of faces for polygons */
		int facesNo = faces[FacesCombo.getSelectedIndex()];

		/* Regenerates the string only if axiom, productions or derivations changed */
       		if(!axiomArea.getText().trim().equals(axiom)
       			|| !productArea.getText().equals(productions)
       			|| tempDerivations != derivations)
		{
		  	// These fields must be updated before generating, so that the next comparison above
		  	// sees the inputs that produced generatedString.
		  	axiom = axiomArea.getText().trim();
	        	productions = productArea.getText();
        		String tempProductions = productions;
        		derivations = tempDerivations;

        		/* Sets Axiom and derivations number, dropping the rules of earlier strings */
        		tree = new TreeString();
        		tree.setAxiom(axiom);
        		tree.setDerivations(derivations);

			  /* Adds rules */
        	     	  tempProductions += "\n"; // completes the last line
        	     	  while(tempProductions.indexOf('\n') >= 0) // while there are more production rules do
        		  {
                   		String tempRule = tempProductions.substring(0,
                                                        tempProductions.indexOf('\n')).trim(); //gets rule
                  		// Blank lines between rules are skipped.
                  		if(!tempRule.equals(new String())
                     			&& !tempRule.equals("\n")) // if rule is not just a newline character
                  		{
                     			// A line containing '>' is passed on as a rule even if it also
                     			// contains '='; only lines without '>' are checked for '=' and
                     			// passed on as parameters. Lines with neither are dropped without
                     			// any message.
                     			if(tempRule.indexOf('>') != -1)
                         			tree.addRule(tempRule); // adds rules
                     			else
                     			if(tempRule.indexOf('=') != -1)
                        			tree.addParameter(tempRule);
                  		}

                  		// Drops the line just handled together with its newline; the loop ends
                  		// once no newline remains.
                  		tempProductions = tempProductions.substring(tempProductions.indexOf('\n') + 1,
                                          	                     tempProductions.length()); // goes to next product
        		 } // end while

                       // The parametric and non-parametric generators are chosen by the same '('
                       // test used in the input checks.
                       if(axiom.indexOf('(') == -1)
                       {
                  		output += "Generating string...\n";
                  		outputArea.setText(output);
         	       		 generatedString = tree.generateString();
                                output += "DONE \n\n";
                  		outputArea.setText(output);

        		}
        		else
        		if(axiom.indexOf('(') != -1)
        		{
                  		output += "Generating string...\n";
                  		outputArea.setText(output);
                  		generatedString = tree.generateParametricString();
                          	output += "DONE \n\n";
                  		outputArea.setText(output);
                	}
           	} // end if

                if (ThreeD.isSelected())
        	{
        		output += "Generating frame...\n";
        		outputArea.setText(output);

       			// Top, Side and Rotation form one button group, so at most one of these flags is
       			// true; with all three false the front view is the one selected.
       			new DrawTree3D(generatedString, angle, length, width, Top.isSelected(), Side.isSelected(), Rotation.isSelected(), Cylinder.isSelected(), Light.isSelected(), Texture.isSelected(), BackGround.isSelected(), HiQuality.isSelected(), facesNo, qualitySetting, textureLocation );

                        output += "DONE";
                	outputArea.setText(output);

           	} // end if
        	else
        	{
                	output += "Generating frame...\n";
                	outputArea.setText(output);
 	
        		new DrawTree(generatedString, angle, length, Leaves.isSelected(), Colour.isSelected());

                        output += "DONE";
                	outputArea.setText(output);

        	}
	} // end method generateImage

	/* Main method */
	public static void main(String[] args) {
		InputWindow in = new InputWindow();
		// Closing the window ends the whole JVM, including any drawing windows that are still
		// open.
		in.addWindowListener(new WindowAdapter()
		{
			public void windowClosing( WindowEvent e) { System.exit(0); }
		});


	} // end main
} // end class InputWindow
