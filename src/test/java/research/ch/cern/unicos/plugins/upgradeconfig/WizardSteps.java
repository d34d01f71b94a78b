package research.ch.cern.unicos.plugins.upgradeconfig;

import java.io.File;
import java.io.InputStream;
import java.util.jar.JarFile;

import org.springframework.core.io.Resource;

import research.ch.cern.unicos.parametershandling.SiemensPLC;
import research.ch.cern.unicos.plugins.cpcwizard.upgrade.CpcConfigFileUpgrade;
import research.ch.cern.unicos.plugins.interfaces.IPlugin;
import research.ch.cern.unicos.pluginsmanagement.PluginConfigAttacher;
import research.ch.cern.unicos.resources.ResourcesManager;
import research.ch.cern.unicos.resources.ResourcesPackageConfig;
import research.ch.cern.unicos.updates.registry.UabResource;
import research.ch.cern.unicos.utilities.PathMatchingResourceLoader;
import research.ch.cern.unicos.utilities.XMLConfigMapper;
import research.ch.cern.unicos.utilities.upgrade.ResourcesUpgrade;
import research.ch.cern.unicos.utilities.upgrade.SpecFileUpgrade;

/**
 * Test support: a plug-in that Main starts (-Dplugin) to make, in the core the wizard runs in, the calls of the CPC
 * wizard on the application of -Dconfig: -Dstep=upgrade, those of its Upgrade button (CpcWizardController and
 * ApplicationUpgrade: resources, CpcConfigFileUpgrade on the application template with the PLC declaration, specs
 * without preserving the sheets) to {@link UabRepository#NEW}; -Dstep=repair, that of the Repair button of the specs
 * field (SpecsFileChooser). Prints "DONE" once they succeeded.
 */
public class WizardSteps implements IPlugin {

	private static final String WIZARD = "cpc-wizard";

	public static IPlugin getPluginManager() {
		return new WizardSteps();
	}

	@Override
	public void start() {
		String app = new File(System.getProperty("config")).getParent();
		try {
			if ("repair".equals(System.getProperty("step"))) {
				SpecFileUpgrade.repair(WIZARD, getVersionId(), app + "/Specs/Specs.xml");
			} else {
				UabResource resource = ResourcesManager.getInstance().getComponentResource(WIZARD, getVersionId(), UabRepository.NEW);
				CpcConfigFileUpgrade.setInitialApplicationVersion(ResourcesPackageConfig.getInstance(app).getResourcesVersion());
				XMLConfigMapper template = PluginConfigAttacher
						.attachPluginConfig(PathMatchingResourceLoader.loadResource("classpath:UnicosApplication.xml"));
				try (JarFile jar = new JarFile(resource.getResourceFile());
						InputStream plc = jar.getInputStream(jar.getEntry("Resources/PlcParams/Siemens.xml"))) {
					template.addPlcDeclaration(SiemensPLC.class, plc);
				}
				template.saveXML();
				ResourcesUpgrade.upgrade(app, resource);
				CpcConfigFileUpgrade.class.getMethod("upgrade", Resource.class, String.class).invoke(null, template.getConfigResource(), app);
				SpecFileUpgrade.upgrade(app, resource, false);
			}
			System.out.println("DONE");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public String getId() {
		return "WizardSteps";
	}

	@Override
	public String getDescription() {
		return "The CPC wizard's upgrade and specs repair calls";
	}

	@Override
	public String getVersionId() {
		return "1.0.0";
	}
}
