/*
 * Runs the S7ProjectGenerator through Main in a shared temporary folder, with the S7 output
 * folders holding one symbols file, one instance source and one logic source, and a base project
 * archive. The tests run in order. The first creates the project, imports and compiles the blocks,
 * exports the sources and symbols, and archives the project. The second reuses the same folder,
 * opens that project, imports only a logic source that reads Valve2, and expects the run to fail
 * with the first export left as it was.
 */
package research.ch.cern.unicos.plugins.s7pg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.MethodOrderer.OrderAnnotation;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

import research.ch.cern.unicos.cpc.plcclient.ProjectGeneratorApp;

/**
 * The Step-7 project job (Main with S7ProjectGenerator, run on the Step 7 client stand-in) on an application whose S7
 * generators' output folders hold a symbols file, an instance source and a logic source; then a run that opens the
 * project and imports a logic source with errors.
 */
@TestMethodOrder(OrderAnnotation.class)
class S7ProjectGeneratorTest {

	/**
	 * Three symbols, FB 100, DB 100 and FC 10; the first test expects one block file for each.
	 */
	private static final String SYMBOLS = "\"FB_Valve\",\"FB 100\",\"FB 100\",\"Valve type\"\n"
			+ "\"Valve1\",\"DB 100\",\"FB 100\",\"Valve instance\"\n\"PCO1_Logic\",\"FC 10\",\"FC 10\",\"Logic of PCO1\"\n";

	/**
	 * Holds the FB_Valve function block and its Valve1 data block, the two blocks that must come
	 * from instances.scl.
	 */
	private static final String INSTANCES = "FUNCTION_BLOCK \"FB_Valve\"\nVAR_INPUT\n  Order : BOOL;\nEND_VAR\n"
			+ "VAR_OUTPUT\n  Open : BOOL;\nEND_VAR\nBEGIN\n  IF Order THEN\n    Open := TRUE; (* opened *)\n  ELSE\n    Open := FALSE;\n"
			+ "  END_IF;\nEND_FUNCTION_BLOCK\n\nDATA_BLOCK \"Valve1\" \"FB_Valve\"\nBEGIN\nEND_DATA_BLOCK\n";

	private static final String LOGIC = "FUNCTION \"PCO1_Logic\" : VOID\nBEGIN\n  \"Valve1\".Order := TRUE; // open\n"
			+ "  \"Valve1\"();\nEND_FUNCTION\n";

	/**
	 * Static so that the second test opens the project the first test made in the same folder.
	 */
	@TempDir
	static Path folder;

	/**
	 * Writes the three sources and the base archive, then sets the parameters that point each
	 * generator at its folder and file; the chained set calls return the app.
	 */
	private ProjectGeneratorApp app(Path folder, String logic) throws Exception {
		ProjectGeneratorApp app = new ProjectGeneratorApp(folder, "S7ProjectGenerator");
		app.file("Output/S7Instances/symbols.sdf", SYMBOLS);
		app.file("Output/S7Instances/instances.scl", INSTANCES);
		app.file("Output/S7Logic/logic.scl", logic);
		// The base project holds only folders and an empty Base.s7p; no entry has data.
		try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(folder.resolve("Base.zip")))) {
			for (String entry : List.of("Base/", "Base/Base.s7p", "Base/Programs/", "Base/Programs/S7 Program(1)/")) {
				zip.putNextEntry(new ZipEntry(entry));
			}
		}
		return app.set("S7CodeGenerator:OutputParameters:OutputFolder", "Output/S7Instances")
				.set("S7CodeGenerator:OutputParameters:OutputFileName_Symbols", "symbols.sdf")
				.set("S7LogicGenerator:OutputParameters:OutputFolder", "Output/S7Logic")
				.set("S7ProjectGenerator:Step7Parameters:ProjectName", "Demo")
				.set("S7ProjectGenerator:Step7Parameters:UserBaseProject", "Base.zip")
				.set("S7ProjectGenerator:OutputParameters:OutputFolder", "Output/S7Project")
				.set("S7ProjectGenerator:OutputParameters:ExportFolder", "Demo_exported");
	}

	@Test
	@Order(1)
	void createsImportsCompilesExportsAndArchivesTheProject() throws Exception {
		String log = app(folder, LOGIC).runMain(S7ProjectGenerator.class.getName());

		assertFalse(log.contains("SEVERE"), log);
		Path program = folder.resolve("Output/S7Project/Demo/Programs/S7 Program(1)");
		// The first line of each block file must name the source the block came from.
		for (Map.Entry<String, String> block : Map.of("FB100", "instances.scl", "DB100", "instances.scl", "FC10", "logic.scl").entrySet()) {
			assertEquals(block.getValue(), Files.readAllLines(program.resolve("Blocks/" + block.getKey())).get(0));
		}
		assertEquals(LOGIC, Files.readString(folder.resolve("Output/S7Project/Demo_exported/logic.scl")));
		// Exported symbol names are padded to a fixed width, as the spaces before the closing
		// quote show.
		assertTrue(Files.readString(folder.resolve("Output/S7Project/Demo_exported/Symbols.sdf")).contains("\"Valve1                  \",\"DB 100"));
		// Archive entries sit relative to the project folder, with no "Demo/" prefix.
		try (ZipFile zip = new ZipFile(folder.resolve("Output/S7Project/Demo.zip").toFile())) {
			assertTrue(zip.getEntry("Programs/S7 Program(1)/Sources/instances.scl") != null);
		}
	}

	@Test
	@Order(2)
	void aSourceWithAnErrorFailsTheCompileAndTheRun() throws Exception {
		// Valve2 is declared in neither SYMBOLS nor INSTANCES, so the edited logic refers to an
		// unknown block.
		ProjectGeneratorApp app = app(folder, LOGIC.replace("\"Valve1\".Order", "IF \"Valve2\".Open THEN \"Valve1\".Order"))
				.set("S7ProjectGenerator:Step7Parameters:ProjectAction", "Open")
				.set("S7ProjectGenerator:ImportParameters:ImportSymbols", "false")
				.set("S7ProjectGenerator:ImportParameters:ImportInstances", "false");

		String log = app.runMain(S7ProjectGenerator.class.getName());

		assertTrue(log.contains("The exit status of the S7ProjectGenerator plug-in is FAILURE"), log);
		// The export still equals the first test's LOGIC: the failing run did not overwrite it.
		assertEquals(LOGIC, Files.readString(folder.resolve("Output/S7Project/Demo_exported/logic.scl")));
	}
}
