/*
 * Builds a Siemens application and runs the S7CodeGenerator through Main in no-GUI mode, checking
 * the text of the generated sources for data block numbers. The first test turns on recipe buffers
 * and IO commissioning and checks instances, communication, symbols, recipe buffers and the
 * commissioning list. The second test lowers the first data block number and the DigitalInput
 * type's default, and follows the numbering across a split DigitalInput block.
 */
package research.ch.cern.unicos.plugins.s7cg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static research.ch.cern.unicos.TestApplication.read;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import research.ch.cern.unicos.PlcApplication;
import research.ch.cern.unicos.TestApplication;

class S7CodeGeneratorTest {

	@TempDir
	Path app;

	@Test
	void writesTheInstanceSourcesTheRecipeBuffersTheCommissioningAndTheSymbolsWithTheDataBlockAddresses() throws Exception {
		// The S7LogicGenerator is part of the application, so the symbols also hold its functions.
		Path config = PlcApplication.create(app, "Siemens", "S7CodeGenerator", "S7LogicGenerator");
		// A plain text replace in the config, so the exact attribute text must be present for the
		// switch to happen.
		TestApplication.replace(config, "Value=\"false\" Name=\"GenerateBuffers\"", "Value=\"true\" Name=\"GenerateBuffers\"");
		TestApplication.setPluginParameter(config, "S7CodeGenerator:ProcessIOCommissioning:IOCommissioning", "true");

		TestApplication.Run run = TestApplication.runMain(config, S7CodeGenerator.class, "-nogui");

		assertEquals(0, run.exitCode, run.output);
		assertTrue(run.output.contains("Total errors found: 0"), run.output);
		Path output = app.resolve("Output/S7CodeGenerator");
		String instances = read(output.resolve("Instances.SCL"));
		// SCL sources use CRLF line endings, so the expected lines are joined with "\r\n".
		assertTrue(instances.contains(String.join("\r\n", "DATA_BLOCK DB_AI_All", "    TITLE = 'AnalogInput instances'", "    STRUCT",
				"        AI_SET : STRUCT", "            LT1 : STRUCT // DB_AI_All.AI_SET.LT1, DB106: Tank level",
				"                RangeMin : REAL;")), instances);
		assertTrue(instances.contains("\r\nBEGIN\r\n    AI_SET.LT1.RangeMin := 0.0;\r\n    AI_SET.LT1.RangeMax := 100.0;\r\n"), instances);
		assertTrue(instances.contains("P1 : STRUCT // DB_OnOff_All.OnOff_SET.P1, DB103: Pump"), instances);
		String communication = read(output.resolve("Communication.SCL"));
		// The comment on each communication variable gives its data block and offset, such as
		// DB107.DBD8F.
		assertTrue(communication.contains("FT1_PosSt : REAL; // DB107.DBD8F"), communication);
		assertTrue(communication.contains("P1_ManReg01 : WORD; // DB105.DBW4"), communication);
		String symbols = read(output.resolve("Symbols.sdf"));
		assertTrue(symbols.contains("\"DB_AI_All               \",\"DB 106      \",\"DB 106    \",\"AnalogInput instances"), symbols);
		assertTrue(symbols.contains("\"DB_ManRequest_DI        \",\"DB 111      \""), symbols);
		// the functions of the logic generator, numbered from the FirstFCNumber
		assertTrue(symbols.contains("\"FC_LogicCalls           \",\"FC 100      \""), symbols);
		assertTrue(symbols.contains("\"PCO_TANK_CL             \",\"FC 101      \""), symbols);
		// the recipe buffers' data block, numbered after the communication data blocks
		assertTrue(symbols.contains("\"DB_RecipeBuffers        \",\"DB 112      \""), symbols);
		String recipeBuffers = read(output.resolve("RecipeBuffers.SCL"));
		assertTrue(recipeBuffers.contains("DATA_BLOCK DB_RecipeBuffers\r\n"), recipeBuffers);
		assertTrue(recipeBuffers.contains("HeaderBuffer : ARRAY[1..100] OF WORD;"), recipeBuffers);
		assertTrue(recipeBuffers.contains("ReqValBuffer : ARRAY[1..1000] OF REAL;"), recipeBuffers);
		// The commissioning list uses "\n" and holds the AnalogInput and DigitalInput instances,
		// one per line with name, type, full address and description.
		assertEquals(String.join("\n", "LT1;AnalogInput;DB_AI_All.AI_SET.LT1;Tank level", "FT1;AnalogInput;DB_AI_All.AI_SET.FT1;Outlet flow",
				"DI_V1_ON;DigitalInput;DB_DI_All.DI_SET.DI_V1_ON;V1 open", "DI_V2_ON;DigitalInput;DB_DI_All.DI_SET.DI_V2_ON;V2 open",
				"DI_SPARE;DigitalInput;DB_DI_All.DI_SET.DI_SPARE;Spare input", ""), read(output.resolve("IOCommissioning.txt")));
	}

	@Test
	void dataBlocksAreNumberedFromTheFirstDBNumberAndSplitPastTheLimitSize() throws Exception {
		Path config = PlcApplication.create(app, "Siemens", "S7CodeGenerator");
		// With numbering from 20 the DigitalInput block and the communication block right after it
		// get numbers 29, 30 and 31, as asserted below.
		TestApplication.replace(config, "Value=\"100\" Name=\"FirstDBNumber\"", "Value=\"20\" Name=\"FirstDBNumber\"");
		// Lowering this DigitalInput default from 200 to 1 is what the split DB_DI_All2 block
		// below depends on.
		TestApplication.replace(app.resolve("Resources/DeviceTypes/DigitalInputDeviceType.xml"), "<DefaultValue>200</DefaultValue>",
				"<DefaultValue>1</DefaultValue>");

		TestApplication.Run run = TestApplication.runMain(config, S7CodeGenerator.class, "-nogui");

		assertTrue(run.output.contains("Total errors found: 0"), run.output);
		Path output = app.resolve("Output/S7CodeGenerator");
		String instances = read(output.resolve("Instances.SCL"));
		// DI_V2_ON stays in DB29, and DI_SPARE moves to DB_DI_All2, numbered next as DB30.
		assertTrue(instances.contains("DI_V2_ON : STRUCT // DB_DI_All.DI_SET.DI_V2_ON, DB29: V2 open"), instances);
		assertTrue(instances.contains("DATA_BLOCK DB_DI_All2\r\n    TITLE = 'DigitalInput instances'\r\n    STRUCT\r\n"
				+ "        DI_SET : STRUCT\r\n            DI_SPARE : STRUCT // DB_DI_All2.DI_SET.DI_SPARE, DB30: Spare input"), instances);
		String communication = read(output.resolve("Communication.SCL"));
		assertTrue(communication.contains("DATA_BLOCK DB_ana_status_DI\r\n"), communication);
		// The communication block follows the split as DB31, so the numbering runs 29, 30, 31
		// without a gap.
		assertTrue(communication.contains("DI_SPARE_StsReg01 : WORD; // DB31.DBW4"), communication);
		assertTrue(read(output.resolve("Symbols.sdf")).contains("\"DB_DI_All2              \",\"DB 30       \""));
	}
}
