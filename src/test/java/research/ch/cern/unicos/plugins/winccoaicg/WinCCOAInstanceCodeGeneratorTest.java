/*
 * Generates the WinCC OA instance file for a Schneider and for a Siemens application and checks
 * the PLC declaration line, a DELETE line and the instance lines. Register addresses are matched
 * as digit patterns instead of fixed numbers.
 */
package research.ch.cern.unicos.plugins.winccoaicg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import research.ch.cern.unicos.PlcApplication;
import research.ch.cern.unicos.TestApplication;

class WinCCOAInstanceCodeGeneratorTest {

	@TempDir
	Path dir;

	@Test
	void writesThePlcDeclarationAndTheInstanceAddressesOfASchneiderAndOfASiemensApplication() throws Exception {
		String schneider = generate("Schneider");
		assertTrue(schneider.contains("\nPLCCONFIG;SCHNEIDER;PLC_UNITY;Quantum;1;0;0;100\n"), schneider);
		assertTrue(schneider.contains("\nDELETE;PLC_UNITY;CPC_OnOff\n"), schneider);
		// (?s) lets .* run across newlines, so matches can test one line anywhere in the whole
		// file; Schneider addresses are plain numbers.
		assertTrue(schneider.matches("(?s).*\nCPC_AnalogInput;PLC_UNITY;LT1;LT1;Tank level;StsReg01=\\d+,PosSt=\\d+,ManReg01=\\d+,MPosR=\\d+\n.*"), schneider);

		String siemens = generate("Siemens");
		assertTrue(siemens.contains("\nPLCCONFIG;SIEMENS;PLC_S7;S7-400;1\n"), siemens);
		// Siemens addresses are data block words, DB then DBW; the PosSt of an analog input is a
		// DBD double word followed by F.
		assertTrue(siemens.matches("(?s).*\nCPC_OnOff;PLC_S7;V1;Inlet valve;Inlet valve;StsReg01=DB\\d+\\.DBW\\d+,ManReg01=DB\\d+\\.DBW\\d+\n.*"), siemens);
		assertTrue(siemens.matches("(?s).*\nCPC_AnalogInput;PLC_S7;FT1;FT1;Outlet flow;StsReg01=DB\\d+\\.DBW\\d+,PosSt=DB\\d+\\.DBD\\d+F,.*"), siemens);
	}

	private String generate(String plc) throws Exception {
		Path app = dir.resolve(plc);
		Path config = PlcApplication.create(app, plc, "WinCCOAInstanceCodeGenerator");

		TestApplication.Run run = TestApplication.runMain(config, WinCCOAInstanceCodeGenerator.class, "-nogui");

		assertEquals(0, run.exitCode, run.output);
		assertTrue(run.output.contains("Total errors found: 0"), run.output);
		// The file is decoded as windows-1252 before the text checks.
		return new String(Files.readAllBytes(app.resolve("Output/WinCCOAInstanceCodeGenerator/wincc_oa_db_file.txt")), Charset.forName("windows-1252"));
	}
}
