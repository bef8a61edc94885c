/*
 * Builds TreeString objects from an axiom, a derivation count, rules and optional named
 * parameters, and compares the generated strings, plain and parametric.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TreeStringTest {

	@Test
	public void bracketedRuleRewritesEverySymbolOncePerDerivation() {
		TreeString tree = new TreeString();
		tree.setAxiom("F");
		tree.setDerivations(2);
		tree.addRule("F->F[+F]F");
		// First derivation: F becomes F[+F]F. The second rewrites each of those three F's the same
		// way, leaving the brackets and '+' as they are.
		assertEquals("F[+F]F[+F[+F]F]F[+F]F", tree.generateString());
	}

	@Test
	public void parametricRulesTakeTheSymbolsArgumentsAndNamedParameters() {
		TreeString tree = new TreeString();
		tree.setAxiom("F(10,2)");
		tree.setDerivations(1);
		tree.addRule("F(l,w) -> F(l*0.5,w)");
		assertEquals("F(5.0,2) ", tree.generateParametricString());

		tree = new TreeString();
		tree.setAxiom("A(10,2)");
		tree.setDerivations(2);
		tree.addRule("A(l,w)->F(l)[+(a)A(l*r1,w)]");
		tree.addParameter("r1=0.5");
		tree.addParameter("a = 30");
		assertEquals("F(10)[+(30)F(5.0)[+(30)A(2.5,2)]] ", tree.generateParametricString());

		tree = new TreeString();
		tree.setAxiom("A(10)");
		tree.setDerivations(2);
		tree.addRule("A(l)->F(l)B");
		tree.addRule("B->+F");
		assertEquals("F(10)+F ", tree.generateParametricString());
	}
}
