package research.ch.cern.unicos.plugins.upgradeconfig;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import research.ch.cern.unicos.TestApplication;

/**
 * Test support: the UAB registry and repository that -DregistryLocation points at, in a folder, with two versions of
 * the resources package for the cpc-wizard component: {@link #OLD} (the package as it is) and {@link #NEW} (the
 * package with the AnalogInput attribute Unit renamed to Unit Name, and the upgrade rule that carries it over). NEW
 * keeps the major.minor version of the plug-ins (1.0), which the wizard offers and the generators accept.
 */
public final class UabRepository {

	/**
	 * Must equal the version in the package's ResourcesPackageConfiguration.xml and spec template,
	 * since newer() replaces that exact text.
	 */
	public static final String OLD = "1.0.0";

	public static final String NEW = "1.0.1";

	/**
	 * Holds only static helpers, so no instances.
	 */
	private UabRepository() {
	}

	/**
	 * @return the path of the registry file
	 */
	public static Path create(Path dir) throws Exception {
		// Builds both versions, so an application can be moved from OLD to NEW or refused going
		// back.
		return create(dir, OLD, NEW);
	}

	/**
	 * @param versions of the resources package, among {@link #OLD} and {@link #NEW}
	 * @return the path of the registry file
	 */
	public static Path create(Path dir, String... versions) throws Exception {
		// One jar is built per version from TestApplication.RESOURCES_PACKAGE, and each is listed
		// as a resource of the single cpc-wizard component.
		StringBuilder resources = new StringBuilder();
		for (String version : versions) {
			Path jar = jar(dir, version);
			Files.createDirectories(jar.getParent());
			try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(jar));
					Stream<Path> files = Files.walk(TestApplication.RESOURCES_PACKAGE).skip(1)) {
				for (Path file : (Iterable<Path>) files::iterator) {
					// Zip entry names always use '/', whatever the platform's file separator.
					String name = TestApplication.RESOURCES_PACKAGE.relativize(file).toString().replace(File.separatorChar, '/');
					if (Files.isDirectory(file)) {
						// A trailing "/" marks the entry as a directory.
						zip.putNextEntry(new ZipEntry(name + "/"));
						continue;
					}
					String content = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
					zip.putNextEntry(new ZipEntry(name));
					// Files are decoded and re-encoded as UTF-8 so newer() can edit their text;
					// only NEW gets the edits.
					zip.write((version.equals(NEW) ? newer(name, content) : content).getBytes(StandardCharsets.UTF_8));
				}
			}
			resources.append("<uabResource><groupId>cern.uab.resources.cpc</groupId><artifactId>cpc-resources</artifactId><version>")
					.append(version).append("</version><resourceFile>").append(jar).append("</resourceFile></uabResource>");
		}
		Path registry = dir.resolve("registry.xml");
		Files.write(registry, ("<uabRegistry xmlns=\"http://www.registry.bootstrap.unicos.cern.ch.research\"><config>"
				+ "<checkUpdates>false</checkUpdates><repositoryLocation>" + dir.resolve("repository") + "</repositoryLocation></config>"
				+ "<uabComponents><uabComponent><groupId>cern.uab.components.cpc</groupId><artifactId>cpc-wizard</artifactId>"
				+ "<version>1.0.0</version><uabResources>" + resources + "</uabResources></uabComponent></uabComponents></uabRegistry>")
						.getBytes(StandardCharsets.UTF_8));
		return registry;
	}

	/** The path of the resources package jar of a version in the repository. */
	public static Path jar(Path dir, String version) {
		// Laid out by group, artifact and version, e.g. NEW gives
		// repository/cern/uab/resources/cpc/cpc-resources/1.0.1/cpc-resources-1.0.1.jar.
		return dir.resolve("repository/cern/uab/resources/cpc/cpc-resources/" + version + "/cpc-resources-" + version + ".jar");
	}

	/**
	 * Edits only the four files below; every other file is copied unchanged. Each replace matches
	 * exact text of the package, so if the package's wording changes, NEW silently keeps the old
	 * content.
	 */
	private static String newer(String name, String content) {
		switch (name) {
		case "ResourcesPackageConfiguration.xml":
			return content.replace("Version=\"" + OLD + "\"", "Version=\"" + NEW + "\"");
		case "Specs/Spec_Template.xml":
			return content.replace("ss:ResourcesPackageVersion=\"" + OLD + "\"", "ss:ResourcesPackageVersion=\"" + NEW + "\"")
					.replace(">Unit<", ">Unit Name<");
		case "Resources/DeviceTypes/AnalogInputDeviceType.xml":
			return content.replace(">Unit<", ">Unit Name<");
		case "Resources/Upgrade/config_upgrade_spec.xml":
			// The rule goes just before the closing tag, so it is the last entry of the extractor.
			return content.replace("</FlexExtractor>",
					"\t<Rename Sheet=\"AnalogInput\" From=\"SCADADeviceGraphics:Unit\" To=\"SCADADeviceGraphics:Unit Name\"/>\n</FlexExtractor>");
		default:
			return content;
		}
	}
}
