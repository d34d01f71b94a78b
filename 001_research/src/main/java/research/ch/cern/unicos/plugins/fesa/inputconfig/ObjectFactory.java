/*
 * Marked @XmlRegistry, so JAXB consults this factory when it builds a context for this package.
 * Each method returns a new, empty instance of one class in the FesaConfiguration tree, covering
 * the root and all nine nested classes. Returned objects have null references and zero numbers,
 * and their lists appear only when the matching getter is first called.
 */
package research.ch.cern.unicos.plugins.fesa.inputconfig;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

	/**
	 * The public no-argument constructor lets JAXB instantiate the registry reflectively.
	 */
	public ObjectFactory() {
	}

	public FesaConfiguration createFesaConfiguration() {
		return new FesaConfiguration();
	}

	public FesaConfiguration.InterfaceCards createFesaConfigurationInterfaceCards() {
		return new FesaConfiguration.InterfaceCards();
	}

	public FesaConfiguration.InterfaceCards.Card createFesaConfigurationInterfaceCardsCard() {
		return new FesaConfiguration.InterfaceCards.Card();
	}

	public FesaConfiguration.InterfaceCards.Card.Crates createFesaConfigurationInterfaceCardsCardCrates() {
		return new FesaConfiguration.InterfaceCards.Card.Crates();
	}

	public FesaConfiguration.InterfaceCards.Card.Crates.Crate createFesaConfigurationInterfaceCardsCardCratesCrate() {
		return new FesaConfiguration.InterfaceCards.Card.Crates.Crate();
	}

	public FesaConfiguration.InterfaceCards.Card.Crates.Crate.Modules createFesaConfigurationInterfaceCardsCardCratesCrateModules() {
		return new FesaConfiguration.InterfaceCards.Card.Crates.Crate.Modules();
	}

	public FesaConfiguration.ServerConfiguration createFesaConfigurationServerConfiguration() {
		return new FesaConfiguration.ServerConfiguration();
	}

	public FesaConfiguration.ProjectInfo createFesaConfigurationProjectInfo() {
		return new FesaConfiguration.ProjectInfo();
	}

	public FesaConfiguration.InterfaceCards.Card.Crates.Crate.Modules.Module createFesaConfigurationInterfaceCardsCardCratesCrateModulesModule() {
		return new FesaConfiguration.InterfaceCards.Card.Crates.Crate.Modules.Module();
	}

	public FesaConfiguration.ServerConfiguration.ReadTimePeriods createFesaConfigurationServerConfigurationReadTimePeriods() {
		return new FesaConfiguration.ServerConfiguration.ReadTimePeriods();
	}

}
