import java.util.HashMap;

/**
 * This class generates a string either with or without parameters 
 * that describes the tree that is going to be generated. 
 */
public class TreeString {
	// The axiom of the system
	private String axiom = new String(); 

	// The generated string describing the tree
	private String generation;

	// The production rules of the system
	private HashMap pRules = new HashMap(); 

	// The parameters of the string
	private HashMap parameters = new HashMap();

	// The number of derivations
	private int derivations;

	
	/** Setter method for derivations **/
	public void setDerivations(int derivations) {
		this.derivations = derivations; 
	}


	/** Setter method for axiom **/
	public void setAxiom(String omega) {
		axiom = omega; 
	}

	
	/** Method that adds the rules to map.
	 * User input is being processed to remove parameters.
	 *  If a rule is without parameter then that rule is unmodified,
	 *  however if a rule has parameters then the parameters are removed from the rule. 
	 * @param rule A String.
	 */
	public void addRule(String rule) {
	
		// The text before "->" is the predecessor and the text after it is the successor. A rule
		// without "->" fails on productrule[1], and a later rule for the same key replaces the
		// earlier one.
		String[] productrule = rule.split("->");
		
		String key = productrule[0].trim();
		String value =productrule[1].trim();
		
		// Formal parameters are dropped from the key, so "F(l,w)" is stored as "F". Generation
		// looks rules up by single characters only.
		if(key.indexOf('(') != -1) {
			key = key.substring(0 ,  key.indexOf('(') );
		} 
		pRules.put(key, value );
	}  


	/**
	 * Method that adds parameter values to the map of parameters.
	 * @param param A String.
	 */
	public void addParameter(String param) {

		// For "s = 0.5" the key is "s" and the value is the string "0.5". Values stay strings
		// until a product parses them.
		String[] params = param.split("=");  

		String key = params[0].trim();
		String value = params[1].trim();

		parameters.put(key, value);				
	} 
  

	/** This method generates the string describing the tree.
	 *  The generation string will be the axiom, if there are no production  
	 * rules for the axiom. 
	 * @return The string describing the tree.
	 */
	public String generateString() {

		generation = axiom;

		// Zero or negative derivations return the axiom unchanged. Each pass rewrites every symbol
		// of the previous generation at once, so a successor is not rewritten again in the same
		// pass.
		for (int j = 0; j < derivations; j++ ) {		// Two loops. One for processing each axiom string for each derivation.
			char[] productionArray = generation.toCharArray(); // Convert to character array.
			String tempgen = new String();

			for(int i = 0; i < productionArray.length; i++) { // Needed for getting the characters of the array.
				char tempChar = productionArray[i];

				if (pRules.containsKey(String.valueOf(tempChar))) { //String.valueOf converts char to String
					tempgen = tempgen + pRules.get(String.valueOf(tempChar)); //must change char to String!
				}
				else { 
					tempgen = tempgen + productionArray[i];
				} // If there is no rule then add temp character to new generation string.
			}
			generation = tempgen; // Replace old generation with new generation.
		}
		return generation;
	}


	/**
	 * This method generates the string describing the tree.
	 *  The generation string will be the axiom, if there are no production  
	 * rules for the axiom. The string is also modified with parameter handling.
	 * @return The string describing the tree.
	 */
	public String generateParametricString() {
		// With axiom "F(10,2)", rule "F(l,w) -> F(l*0.5,w)" and one derivation, the result is
		// "F(5.0,2) ".
		generation = axiom;
		// The trailing space keeps pArray[i+1] in range when the last symbol has a rule. It is
		// copied forward on every pass, so the result ends with it.
		generation = generation + " ";
		String temp = new String();
		String params = new String(); 
		String param = new String();
		String lKey = new String("l");
		String wKey = new String("w");
		


		for (int j = 0; j < derivations; j++ ) {		// Two loops, one for processing each axiom string for each derivation.
			char[] pArray = generation.toCharArray(); 	// Convert the generation string to character array.
			String tempgen = new String();

			for(int i = 0; i < pArray.length; i++) { 	// Needed for getting the characters of the array.
				char tempChar = pArray[i];

				if (pRules.containsKey(String.valueOf(tempChar))) { //String.valueOf converts char to String
					temp = (String) pRules.get(String.valueOf(tempChar));

					// If characters are found as F(20)
					if (pArray[i+1] == '(') {

						// Take the parameters including the parenthesis
						params = generation.substring(generation.indexOf('(', i), 
								(generation.indexOf(')', i) + 1));

						// i moves to the first ')' after the symbol, and the loop's i++ continues
						// past the argument list.
						i = generation.indexOf(')', i);

						// The symbol's own arguments become the current l and w for its successor.
						// "F(10,2)" sets l=10 and w=2, and "F(10)" sets both to 10.
						if (params.indexOf(',') != -1) { // Check to see if there are 2 values
							String[] tempParams = getParameters(params);	
							parameters.remove("l");
							parameters.remove("w");
							parameters.put(lKey, tempParams[0]);
							parameters.put(wKey, tempParams[1]);
							tempgen = tempgen + replaceValuesInParenthesis(temp);
						} else {
							param = params.substring((params.indexOf('(') + 1),
									(params.indexOf(')')));
							parameters.remove("l");
							parameters.remove("w");
							parameters.put(lKey, param); // The single value is used for both l and w.
							parameters.put(wKey, param);
							tempgen = tempgen + replaceValuesInParenthesis(temp);
						}
					} else {
						tempgen = tempgen + replaceValuesInParenthesis(temp);
					}
				} else if (pArray[i] == '(') {
					tempgen = tempgen + "(";
					param = generation.substring(generation.indexOf('(', i) + 1, generation.indexOf(')', i) );
					tempgen = tempgen + replaceContent(param);		
					tempgen = tempgen + ")";
					i = generation.indexOf(')', i);
				} else {
					tempgen = tempgen + pArray[i];  // Else retrieve the value of the character.
				} 
			}
			generation = tempgen; //Replace old generation with new generation.
		}
		return generation;
	}

	
	/**
	 * Method that divides the parameters to an array with the parameters that are in the parenthesis.
	 * @param params. The String that contains the parameters.
	 * @return A String[] that contains the parameters.
	 */
	private String[] getParameters(String params) {
		params = params.substring(1, params.indexOf(')'));
		String[] tempParams = params.split(",");
		return tempParams;
	}


	/**
	 * This method retrieves the parameter values and puts them in parenthesis.
	 * @param str The String to be processed.
	 * @return A String that describes the a parametric value.
	 */
	private String replaceValuesInParenthesis(String str) {
		int i = 0;
		String content = new String();
		String newStr = new String();
		// Each pass copies the text from i up to and including the next '(' and evaluates the
		// content up to the next ')'. i then sits on that ')', which the next pass or the final
		// substring copies. For "F(l)+(a)" the pieces are "F(", l's value, ")+(", a's value and
		// ")". A successor with no '(' is copied whole.
		for(int j = str.indexOf('('); j != -1; j = str.indexOf('(', i)) {
			newStr = newStr + str.substring(i, (str.indexOf('(', i) + 1));  
			content = str.substring(str.indexOf('(', j) + 1, str.indexOf(')', j));
			content = replaceContent(content);
			newStr = newStr + content;
			i = str.indexOf(')', (i + 1));
		}
		newStr = newStr + str.substring(i);

		return newStr;
	}


	/** 
	 * Replaces parameter names in the content of a parenthesis with their values.
	 * @param str The content of a parenthesis.
	 * @return The content with the parameters replaced.
	 */
	private String replaceContent(String str) {

		String newStr = new String();

		if (str.indexOf(',') == -1 && str.indexOf('*') == -1) {// If there is no comma and no multiplication sign
			if (parameters.containsKey(str)) { // If there is a parameter in the string, then change it with the
				// parameter value it is associated with.
				newStr = (String) parameters.get(str);
			} else {
				newStr = str;
			}
		} else if (str.indexOf(',') == -1) { // If there is no comma but a multiplication sign. Then something like
			// (s*l)	
			newStr = multiplyItems(str);

		} else {	// If there is a comma then something like  (w*g,...)

			// Only the first two comma parts are evaluated, and each may be a product. "l*s,w"
			// with l=10, s=0.5 and w=2 gives "5.0,2".
			String[] subContents = str.split(",");

			newStr = replaceContent(subContents[0]);		
			newStr = newStr + ",";
			newStr = newStr +replaceContent(subContents[1]);
		}


		return newStr;
	}


	/**
	 * 
	 * @param str The string that contains items (numbers or variables) that should be multiplied.
	 * @return The number as a string, containing the results from the multiplication.
	 */
	private String multiplyItems(String str) {
		// The string is split at the first '*'. Each side must be a parameter name or a number,
		// otherwise Float.parseFloat throws NumberFormatException.
		String tempParam1 =  str.substring(0, str.indexOf('*'));
		String tempParam2 = str.substring(str.indexOf('*') + 1);
		String newStr = new String();

		float fParam1;
		if (parameters.containsKey(tempParam1)) {
			tempParam1 = (String) parameters.get(tempParam1);
			fParam1 = Float.parseFloat(tempParam1);
		} else {
			fParam1 = Float.parseFloat(tempParam1);
		}

		float fParam2;
		if (parameters.containsKey(tempParam2)) {
			tempParam2 = (String) parameters.get(tempParam2);
			fParam2 = Float.parseFloat(tempParam2);
		} else {
			fParam2 = Float.parseFloat(tempParam2);
		}

		float product = fParam1 *fParam2;
		newStr = "" + product;

		return newStr;
	}


	/**
	 * Prints the state of the system to standard output.
	 */
	public void printData() {
		System.out.println("The axiom of the system is: " + axiom);
		System.out.println("The number of derivations is: " + derivations);
		System.out.println("The production rules are: " + pRules.toString());
		System.out.println("The parametric values are: " + parameters.toString());
		System.out.println("The generation string is: " + generation);
	}

}
