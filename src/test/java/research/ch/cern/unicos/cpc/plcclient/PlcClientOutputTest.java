/*
 * Checks what the plug-ins take from their PLC clients' output. Line processors are fed text by
 * feed, which runs them on their own thread and waits until their accumulated output matches;
 * parsers take one whole output string through parse, and the dump parser reads a file and returns
 * a count. A processor keeps its output across feeds, so each feed's expected text starts from
 * what it already holds.
 */
package research.ch.cern.unicos.cpc.plcclient;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import research.ch.cern.unicos.cpc.plcclient.output.IPlcOutputParser;
import research.ch.cern.unicos.plugins.s7pg.client.output.S7OutputLineProcessor;
import research.ch.cern.unicos.plugins.s7pg.client.output.S7ProgramListParser;
import research.ch.cern.unicos.plugins.s7pg.client.output.S7ProjectFolderParser;
import research.ch.cern.unicos.plugins.s7pg.client.result.S7DumpFileParser;
import research.ch.cern.unicos.plugins.upg.client.output.UnityOutputLineProcessor;
import research.ch.cern.unicos.processmanagement.output.DefaultOutputLineProcessor;

/**
 * What the project generators read from their clients' output: the Step 7 client's result line, project folder,
 * program list and compiler dump, and the Unity client's finished actions.
 */
class PlcClientOutputTest {

	/**
	 * The expected output is built with the platform separator, since feed turns each newline of
	 * the given text into it.
	 */
	private static final String CRLF = System.lineSeparator();

	/**
	 * Paths in the listings use the platform separator, so they compare equal on any system.
	 */
	private static final String SEP = File.separator;

	/** Feeds the text to the processor as a client's output stream, as ExecutableProcess does. */
	private static void feed(DefaultOutputLineProcessor processor, String text) throws Exception {
		// Expected text: what the processor already holds, plus the new text with each newline
		// turned into the line separator.
		String output = processor.getOutputString() + text.replace("\n", CRLF);
		processor.setSilentMode(true);
		// ISO-8859-1 maps each character to one byte, so the bytes fed are exactly the characters
		// of the text.
		processor.setInputStream(new ByteArrayInputStream(text.getBytes(StandardCharsets.ISO_8859_1)));
		Thread thread = new Thread(processor);
		thread.start();
		// The processor reads on another thread, so this polls up to 500 times at 10 ms, about
		// five seconds, before giving up.
		for (int i = 0; i < 500 && !processor.getOutputString().equals(output); i++) {
			Thread.sleep(10);
		}
		// The processor is closed and its thread joined before the final check, which reports
		// whatever still differs after the wait.
		processor.close();
		thread.join();
		assertEquals(output, processor.getOutputString());
	}

	@Test
	void theStep7ResultLineIsTheLastOfTheCurrentRunAndTheOutputIsKeptAcrossRuns() throws Exception {
		S7OutputLineProcessor processor = new S7OutputLineProcessor();
		feed(processor, "Banner\n\nResult: 1 Errors, 0 Warning(s)\nE: x\n  Result: Success\n");
		// The last result line wins, leading spaces kept, not the earlier "Result: 1 Errors" line.
		assertEquals("  Result: Success", processor.getResultLine());

		feed(processor, "Banner\n\nList of available programs:\n\n");
		// A run with no result line gives an empty one, while the output still starts with the
		// first run's text.
		assertEquals("", processor.getResultLine());
		assertTrue(processor.getOutputString().startsWith("Banner" + CRLF + CRLF + "Result: 1 Errors"));
	}

	@Test
	void theProjectFolderIsTheListedOneDirectlyInTheBaseFolder() {
		String base = SEP + "out";
		String output = "List of available projects / standard libraries:" + CRLF + "- Demo, " + base + SEP + "old" + SEP + "Demo" + CRLF
				+ "- Demo2, " + base + SEP + "Demo2" + CRLF + "- Demo, " + base + SEP + "Demo" + CRLF + "Result: Success" + CRLF;

		// Of the two Demo entries only /out/Demo lies directly in /out; /out/old/Demo is one level
		// deeper.
		assertArrayEquals(new String[] { base + SEP + "Demo" }, parse(new S7ProjectFolderParser("Demo", base), output));
		// With an empty base folder the first listed Demo is taken.
		assertArrayEquals(new String[] { base + SEP + "old" + SEP + "Demo" }, parse(new S7ProjectFolderParser("Demo", ""), output));
		// A base folder ending in a separator still matches.
		assertArrayEquals(new String[] { base + SEP + "Demo2" }, parse(new S7ProjectFolderParser("Demo2", base + SEP), output));
		assertArrayEquals(new String[0], parse(new S7ProjectFolderParser("Demo", SEP + "other"), output));
		// Without the list header nothing is found.
		assertArrayEquals(new String[0], parse(new S7ProjectFolderParser("Demo", base), "- Demo, " + base + SEP + "Demo" + CRLF));
	}

	@Test
	void theProgramsAreTheLinesBetweenTheListHeaderAndTheNextEmptyLine() {
		String list = "List of available programs:" + CRLF + CRLF;

		assertArrayEquals(new String[] { "S7 Program(1)", "Other" },
				parse(new S7ProgramListParser(), "Banner" + CRLF + CRLF + list + "S7 Program(1)" + CRLF + "Other" + CRLF + CRLF + "Result: Success"));
		// An empty line right after the header ends the list at once.
		assertArrayEquals(new String[0], parse(new S7ProgramListParser(), list + CRLF + "Result: Success" + CRLF));
		assertArrayEquals(new String[0], parse(new S7ProgramListParser(), "E: Project not found" + CRLF));
	}

	private static String[] parse(IPlcOutputParser parser, String output) {
		parser.parse(output);
		return parser.getResult();
	}

	@Test
	void theCompilerDumpGivesTheErrorCountOfItsLastResult(@TempDir Path folder) throws Exception {
		Path dump = folder.resolve("dump");
		// The dump holds two result lines, 3 errors and then 2, and the parser returns 2, the
		// last.
		Files.write(dump, "\0\1xx\0E: logic.scl, line 3: x\0\0Result: 3 Errors, 1 Warning(s)\0W Ln 3\0Result: 2 Errors, 0 Warning(s)\r\n"
				.getBytes(StandardCharsets.ISO_8859_1));
		assertEquals(2, new S7DumpFileParser().parse(dump.toFile()));

		// the result line that ends the file, with no control byte after it
		Files.write(dump, "\0E: x\0Result: 1 Errors, 0 Warning(s)".getBytes(StandardCharsets.ISO_8859_1));
		assertEquals(1, new S7DumpFileParser().parse(dump.toFile()));

		Files.write(dump, "\0E: x\0Result: Success\0".getBytes(StandardCharsets.ISO_8859_1));
		// A successful result has no error count, and the parser returns -1.
		assertEquals(-1, new S7DumpFileParser().parse(dump.toFile()));
	}

	@Test
	void eachUnityLineOfAFinishedActionNotifiesTheListeners() throws Exception {
		UnityOutputLineProcessor processor = new UnityOutputLineProcessor();
		List<String> steps = new ArrayList<>();
		processor.addClientExecutionListener(event -> steps.add(event.getStepName()));

		// Only the OpenProject and ImportLogic lines, both ending in OK, become steps; the import
		// count line and the failed Build line do not.
		feed(processor, "Unity Pro\nOpenProject: OK\n  comm.xml: 1 elements imported, 0 kept\n ImportLogic:  OK \nE: x\nBuild: FAILED\n");
		assertEquals(List.of("OpenProject", "ImportLogic"), steps);
	}
}
