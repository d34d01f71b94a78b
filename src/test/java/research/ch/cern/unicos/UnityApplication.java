package research.ch.cern.unicos;

import java.nio.file.Path;
import java.util.function.Consumer;

import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.core.io.FileSystemResource;

import research.ch.cern.unicos.parametershandling.TechnicalParametersBroker;
import research.ch.cern.unicos.utilities.XMLConfigMapper;

/**
 * Test support: the fixture application with a Schneider PLC, declared from the resources package as
 * the wizard declares it when it creates an application.
 */
public final class UnityApplication {

	private UnityApplication() {
	}

	/**
	 * @return the path of the application's UnicosApplication.xml
	 */
	public static Path create(Path dir, String... pluginIds) throws Exception {
		return PlcApplication.create(dir, "Schneider", pluginIds);
	}

	/**
	 * Changes the application's config and saves it.
	 */
	public static void edit(Path config, Consumer<XMLConfigMapper> change) throws Exception {
		XMLConfigMapper mapper = XMLConfigMapper.getFreshXMLConfig(new FileSystemResource(config.toFile()));
		change.accept(mapper);
		mapper.saveXML();
	}

	/**
	 * Sets a plug-in parameter, given as "&lt;plug-in id&gt;:&lt;list&gt;:&lt;name&gt;", in the application's config.
	 */
	public static void setPluginParameter(Path config, String parameter, String value) throws Exception {
		StringBuilder xpath = new StringBuilder("/parameters/parameterList[name='TechnicalData']/*[name='PluginsList']");
		for (String name : parameter.split(":")) {
			xpath.append("/*[name='").append(name).append("']");
		}
		edit(config, mapper -> mapper.setNodeValue(xpath.toString(), value));
	}

	/**
	 * Starts the core (the Spring context and the config) in this JVM, as Main does before it starts a plug-in.
	 */
	public static ClassPathXmlApplicationContext startCore(Path config) {
		System.setProperty("config", config.toString());
		System.setProperty("plugin", "research.ch.cern.unicos.plugins.ulg.UnityLogicGenerator");
		ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("spring/application-context.xml");
		TechnicalParametersBroker broker = context.getBean(TechnicalParametersBroker.class);
		broker.setArgs(new String[0]);
		broker.initialize();
		System.clearProperty("config");
		System.clearProperty("plugin");
		return context;
	}
}
