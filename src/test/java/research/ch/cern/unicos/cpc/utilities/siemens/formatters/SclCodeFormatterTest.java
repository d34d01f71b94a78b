/*
 * Runs a small SCL function block through SclCodeFormatter and compares the whole result, which
 * checks indentation, whitespace cleanup and line endings in one assertion.
 */
package research.ch.cern.unicos.cpc.utilities.siemens.formatters;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class SclCodeFormatterTest {

	@Test
	void indentsTheBlocksAndStatementsButNotCommentsAndStrings() {
		// The input uses \n, has a trailing blank after the block name and has two empty lines in
		// a row.
		String code = String.join("\n", "FUNCTION_BLOCK FB_Demo   ", "VAR_TEMP", "i : INT;", "END_VAR", "", "", "BEGIN",
				"(* IF here opens", "no block *)", "IF a THEN b := 1; END_IF;", "IF a", "AND c THEN", "FOR i := 1 TO 3 DO",
				"x := 'END_IF';", "END_FOR;", "ELSIF d THEN // THEN", "CASE i OF", "1: y := 2;", "END_CASE;", "ELSE",
				"REPEAT", "i := i + 1;", "UNTIL i > 3", "END_REPEAT;", "END_IF;", "END_FUNCTION_BLOCK");

		// The expected text has trailing blanks dropped, the empty lines collapsed to one and \r\n
		// line ends including a final one. Each nesting level adds four spaces. Keywords inside
		// comments and strings leave the depth unchanged, and so does a one-line IF ... END_IF. A
		// continued condition line stays at the IF's level, and ELSIF, ELSE and UNTIL sit one
		// level out from their bodies.
		assertEquals(String.join("\r\n", "FUNCTION_BLOCK FB_Demo", "    VAR_TEMP", "        i : INT;", "    END_VAR", "", "BEGIN",
				"    (* IF here opens", "no block *)", "    IF a THEN b := 1; END_IF;", "    IF a", "    AND c THEN",
				"        FOR i := 1 TO 3 DO", "            x := 'END_IF';", "        END_FOR;", "    ELSIF d THEN // THEN",
				"        CASE i OF", "            1: y := 2;", "        END_CASE;", "    ELSE", "        REPEAT",
				"            i := i + 1;", "        UNTIL i > 3", "        END_REPEAT;", "    END_IF;", "END_FUNCTION_BLOCK", ""),
				new SclCodeFormatter().format(new StringBuilder(code)));
	}
}
