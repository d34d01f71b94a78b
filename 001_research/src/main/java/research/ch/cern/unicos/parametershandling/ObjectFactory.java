package research.ch.cern.unicos.parametershandling;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the research.ch.cern.unicos.parametershandling package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

	/**
	 * Create a new ObjectFactory that can be used to create new instances of
	 * schema derived classes for package: research.ch.cern.unicos.parametershandling
	 * 
	 */
	public ObjectFactory() {
		//Empty constructor
	}

	/**
	 * Create an instance of {@link SchneiderPLC.PLCType }
	 * 
	 */
	public SchneiderPLC.PLCType createSchneiderPLCPLCType() {
		// Each PLC class has its own nested PLCType, so the method names carry the outer class as
		// a prefix.
		return new SchneiderPLC.PLCType();
	}

	/**
	 * Create an instance of {@link Parameters }
	 * 
	 */
	public Parameters createParameters() {
		// Plain constructor call; every factory method here returns a new empty instance with
		// unset fields.
		return new Parameters();
	}

	/**
	 * Create an instance of {@link SchneiderPLC }
	 * 
	 */
	public SchneiderPLC createSchneiderPLC() {
		return new SchneiderPLC();
	}

	/**
	 * Create an instance of {@link Name }
	 * 
	 */
	public Name createName() {
		return new Name();
	}

	/**
	 * Create an instance of {@link IntegerParameter }
	 * 
	 */
	public IntegerParameter createIntegerParameter() {
		return new IntegerParameter();
	}

	/**
	 * Create an instance of {@link SiemensPLC }
	 * 
	 */
	public SiemensPLC createSiemensPLC() {
		return new SiemensPLC();
	}

	/**
	 * Create an instance of {@link Description }
	 * 
	 */
	public Description createDescription() {
		return new Description();
	}

	/**
	 * Create an instance of {@link ApplicationDataType }
	 * 
	 */
	public ApplicationDataType createApplicationDataType() {
		return new ApplicationDataType();
	}

	/**
	 * Create an instance of {@link OptionalPathParameter }
	 * 
	 */
	public OptionalPathParameter createOptionalPathParameter() {
		return new OptionalPathParameter();
	}

	/**
	 * Create an instance of {@link PLCName }
	 * 
	 */
	public PLCName createPLCName() {
		return new PLCName();
	}

	/**
	 * Create an instance of {@link Date }
	 * 
	 */
	public Date createDate() {
		// Builds this package's Date element type, not java.util.Date.
		return new Date();
	}

	/**
	 * Create an instance of {@link IPAddress }
	 * 
	 */
	public IPAddress createIPAddress() {
		return new IPAddress();
	}

	/**
	 * Create an instance of {@link ConfigurationRoot }
	 * 
	 */
	public ConfigurationRoot createConfigurationRoot() {
		return new ConfigurationRoot();
	}

	/**
	 * Create an instance of {@link Comment }
	 * 
	 */
	public Comment createComment() {
		return new Comment();
	}

	/**
	 * Create an instance of {@link BooleanParameter }
	 * 
	 */
	public BooleanParameter createBooleanParameter() {
		return new BooleanParameter();
	}

	/**
	 * Create an instance of {@link PathParameter }
	 * 
	 */
	public PathParameter createPathParameter() {
		return new PathParameter();
	}

	/**
	 * Create an instance of {@link ParameterList }
	 * 
	 */
	public ParameterList createParameterList() {
		return new ParameterList();
	}

	/**
	 * Create an instance of {@link CodesysPLC }
	 * 
	 */
	public CodesysPLC createCodesysPLC() {
		return new CodesysPLC();
	}

	/**
	 * Create an instance of {@link Parameter }
	 * 
	 */
	public Parameter createParameter() {
		return new Parameter();
	}

	/**
	 * Create an instance of {@link StringParameter }
	 * 
	 */
	public StringParameter createStringParameter() {
		return new StringParameter();
	}

	/**
	 * Create an instance of {@link ApplicationNameParameter }
	 * 
	 */
	public ApplicationNameParameter createApplicationNameParameter() {
		return new ApplicationNameParameter();
	}

	/**
	 * Create an instance of {@link ClassParameter }
	 * 
	 */
	public ClassParameter createClassParameter() {
		return new ClassParameter();
	}

	/**
	 * Create an instance of {@link PLCDeclarations }
	 * 
	 */
	public PLCDeclarations createPLCDeclarations() {
		return new PLCDeclarations();
	}

	/**
	 * Create an instance of {@link ConfigInfo }
	 * 
	 */
	public ConfigInfo createConfigInfo() {
		return new ConfigInfo();
	}

	/**
	 * Create an instance of {@link Version }
	 * 
	 */
	public Version createVersion() {
		return new Version();
	}

	/**
	 * Create an instance of {@link Contact }
	 * 
	 */
	public Contact createContact() {
		return new Contact();
	}

	/**
	 * Create an instance of {@link DateTimeParameter }
	 * 
	 */
	public DateTimeParameter createDateTimeParameter() {
		return new DateTimeParameter();
	}

	/**
	 * Create an instance of {@link HexParameter }
	 * 
	 */
	public HexParameter createHexParameter() {
		return new HexParameter();
	}

	/**
	 * Create an instance of {@link PLCNumber }
	 * 
	 */
	public PLCNumber createPLCNumber() {
		return new PLCNumber();
	}

	/**
	 * Create an instance of {@link PositiveIntegerParameter }
	 * 
	 */
	public PositiveIntegerParameter createPositiveIntegerParameter() {
		return new PositiveIntegerParameter();
	}

	/**
	 * Create an instance of {@link CodesysPLC.PLCType }
	 * 
	 */
	public CodesysPLC.PLCType createCodesysPLCPLCType() {
		// Nested type of CodesysPLC, kept apart from the Schneider and Siemens PLCType classes.
		return new CodesysPLC.PLCType();
	}

	/**
	 * Create an instance of {@link UniqueID }
	 * 
	 */
	public UniqueID createUniqueID() {
		return new UniqueID();
	}

	/**
	 * Create an instance of {@link SiemensPLC.PLCType }
	 * 
	 */
	public SiemensPLC.PLCType createSiemensPLCPLCType() {
		// Nested type of SiemensPLC; not interchangeable with other PLC type classes.
		return new SiemensPLC.PLCType();
	}


}
