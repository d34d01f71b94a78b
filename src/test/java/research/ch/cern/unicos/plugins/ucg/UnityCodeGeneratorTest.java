/*
 * Builds a Schneider application with the Unity code and logic generators, turns on multiple
 * files, and runs the UnityCodeGenerator through Main in no-GUI mode. The checks pin the variables
 * and addresses in the split instance files, the communication table, the mapped variables, the IO
 * commissioning list and the OnOff section file.
 */
package research.ch.cern.unicos.plugins.ucg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static research.ch.cern.unicos.TestApplication.read;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import research.ch.cern.unicos.PlcApplication;
import research.ch.cern.unicos.TestApplication;

class UnityCodeGeneratorTest {

	@TempDir
	Path app;

	@Test
	void writesTheInstancesAtTheMappedAddressesWithTheCommunicationMappedVariablesAndCommissioningFiles() throws Exception {
		Path config = PlcApplication.create(app, "Schneider", "UnityCodeGenerator", "UnityLogicGenerator");
		// With multiple files on, the instances are split into Instances1.XEF and Instances2.XEF.
		TestApplication.setPluginParameter(config, "UnityCodeGenerator:GeneralData:GenerateMultipleFiles", "true");

		TestApplication.Run run = TestApplication.runMain(config, UnityCodeGenerator.class, "-nogui");

		assertEquals(0, run.exitCode, run.output);
		assertTrue(run.output.contains("Total errors found: 0"), run.output);
		Path output = app.resolve("Output/UnityCodeGenerator");
		String file1 = read(output.resolve("Instances1.XEF"));
		// A section per device type in the MAST task; the addresses asserted after it must stay as
		// they are.
		assertTrue(file1.contains("<identProgram name=\"AnalogInput\" task=\"MAST\" type=\"section\"/>"), file1);
		assertTrue(file1.contains("<variables name=\"LT1_PosSt\" topologicalAddress=\"%MF1289\" typeName=\"REAL\"/>"), file1);
		assertTrue(file1.contains("<variables name=\"FT1_MPosR\" topologicalAddress=\"%MF12002\" typeName=\"REAL\"/>"), file1);
		String file2 = read(output.resolve("Instances2.XEF"));
		// The call is inside XML, so "=>" appears escaped as "=&gt;".
		assertTrue(file2.contains("V1(StsReg01 =&gt; V1_StsReg01, ManReg01 := V1_ManReg01);"), file2);
		assertTrue(file2.contains("<variables name=\"P1_ManReg01\" topologicalAddress=\"%MW12013\" typeName=\"WORD\"/>"), file2);
		// The resource name and version are those the application was built with.
		assertTrue(file2.contains("<resource resName=\"DEMO_APP\" resType=\"Quantum\" resVersion=\"1.0.0\">"), file2);
		String communication = read(output.resolve("Communication.XEF"));
		assertTrue(communication.contains("CommTable[1] := 1096; (* first status address *)"), communication);
		assertTrue(communication.contains("<variables name=\"CommTable\" topologicalAddress=\"%MW1000\""), communication);
		assertTrue(read(output.resolve("MappedVariables.XSY")).contains("<variables name=\"DI_SPARE_StsReg01\" topologicalAddress=\"%MW1296\""));
		assertTrue(read(output.resolve("IOCommissioning.csv")).contains("OnOff;V1;StsReg01;WORD;%MW1300"));
		// Each device type's section is written as its own XST file under the Programs_DEMO_APP
		// folder, starting with an XML declaration.
		String onOffSection = read(output.resolve("Programs_DEMO_APP/OnOff.XST"));
		assertTrue(onOffSection.startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"), onOffSection);
		assertTrue(onOffSection.contains("<variables name=\"P1_StsReg01\" topologicalAddress=\"%MW1302\""), onOffSection);
	}
}
