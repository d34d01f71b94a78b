/*
 * Lays out a project folder by hand with ProjectGeneratorApp, then points the generator's config
 * keys at those files. The folder holds an empty base project, the headers template copied from
 * the resources package, and small FEF exchange files as the communication, two instance and logic
 * outputs. It runs UnityProjectGenerator's main and checks the logged order of actions and that
 * the final project is marked built. It also checks that the export has a content header and the
 * imported names, and that the project is split into one XST file per section.
 */
package research.ch.cern.unicos.plugins.upg;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import research.ch.cern.unicos.cpc.plcclient.ProjectGeneratorApp;

/**
 * The Unity project job (Main with UnityProjectGenerator, run on the Unity client stand-in) on an application whose
 * Unity generators' output folders hold a communication file, two instance files and a logic file.
 */
class UnityProjectGeneratorTest {

	/**
	 * Each output file is this root element around a fragment, filled in with String.format.
	 */
	private static final String FILE = "<FEFExchangeFile>%s</FEFExchangeFile>";

	@Test
	void createsImportsBuildsExportsAndSplitsTheProject(@TempDir Path folder) throws Exception {
		ProjectGeneratorApp app = new ProjectGeneratorApp(folder, "UnityProjectGenerator");
		app.file("Base.stu", "");
		// The template is read by a path relative to the working directory, so the test expects to
		// run from the folder that holds 001_research.
		app.file("Resources/UnityProjectGenerator/UnityHeaders_Template.py",
				Files.readString(Path.of("001_research/src/main/resources-package/Resources/UnityProjectGenerator/UnityHeaders_Template.py")));
		app.file("Output/Unity/comm.xml", String.format(FILE, "<dataBlock><variables name=\"PLC_COMM\" typeName=\"ARRAY[0..9] OF INT\"/></dataBlock>"));
		app.file("Output/Unity/inst1.xml", String.format(FILE, "<dataBlock><variables name=\"Valve1\" typeName=\"CPC_FB_ONOFF\"/>"
				+ "<variables name=\"Valve1_Order\" typeName=\"BOOL\"/></dataBlock>"));
		app.file("Output/Unity/inst2.xml", String.format(FILE, "<program><identProgram name=\"Valve1_IO\" type=\"section\" task=\"MAST\"/>"
				+ "<STSource>Valve1(Order := Valve1_Order); (* call *)\nPLC_COMM[0] := 1;</STSource></program>"));
		// The &gt; escape keeps the XML valid, so the section's Structured Text reads IF
		// PLC_COMM[1] > 0.
		app.file("Output/Logic/logic.xml", String.format(FILE, "<program><identProgram name=\"PCO1_Logic\" type=\"section\" task=\"MAST\"/>"
				+ "<STSource>IF PLC_COMM[1] &gt; 0 THEN\n  Valve1_Order := TRUE;\nEND_IF;</STSource></program>"));
		// The set calls chain on the app; each key is a Plugin:Group:Parameter path, and output
		// files are named relative to their OutputFolder.
		app.set("UnityCodeGenerator:OutputParameters:OutputFolder", "Output/Unity")
				.set("UnityCodeGenerator:OutputParameters:OutputCommunicationFile", "comm.xml")
				.set("UnityCodeGenerator:OutputParameters:OutputFile1", "inst1.xml")
				.set("UnityCodeGenerator:OutputParameters:OutputFile2", "inst2.xml")
				.set("UnityLogicGenerator:OutputParameters:OutputFolder", "Output/Logic")
				.set("UnityLogicGenerator:OutputParameters:OutputFile", "logic.xml")
				.set("UnityProjectGenerator:UnityParameters:FinalProjectPath", "Demo.stu")
				.set("UnityProjectGenerator:UnityParameters:UserBaseProject", "Base.stu")
				.set("UnityProjectGenerator:OutputParameters:ExportProjectName", "Demo.xef")
				.set("UnityProjectGenerator:OutputParameters:SplitProgramSubfolder", "Demo_split");

		String log = app.runMain(UnityProjectGenerator.class.getName());

		assertFalse(log.contains("SEVERE"), log);
		// The communication file is imported first, and the logic file between the first and the
		// second instance files; build, save and export follow.
		assertTrue(log.contains("Actions: OpenProject;ImportCommunication;Import1st;ImportLogic;Import2nd;Build;Save;ExportProject"), log);
		assertTrue(Files.readString(folder.resolve("Demo.stu")).contains("built=\"true\""));
		String export = Files.readString(folder.resolve("Output/UnityProjectGenerator/Demo.xef"));
		assertTrue(export.contains("<contentHeader") && export.contains("name=\"Valve1_IO\"") && export.contains("name=\"PLC_COMM\""), export);
		// Split files take the identProgram name of their section, so PCO1_Logic becomes
		// PCO1_Logic.XST.
		String section = Files.readString(folder.resolve("Output/UnityProjectGenerator/Demo_split/PCO1_Logic.XST"));
		assertTrue(section.startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\"?>") && section.contains("<STExchangeFile>"), section);
		// The split section declares the variables its source uses, so Valve1_Order is there,
		// while Valve1 is used only by Valve1_IO and must stay out.
		assertTrue(section.contains("<contentHeader") && section.contains("Valve1_Order := TRUE;") && section.contains("name=\"Valve1_Order\""), section);
		assertFalse(section.contains("name=\"Valve1\""), section);
		// The Valve1_IO section from inst2.xml gets its own split file as well.
		assertTrue(Files.exists(folder.resolve("Output/UnityProjectGenerator/Demo_split/Valve1_IO.XST")));
	}
}
