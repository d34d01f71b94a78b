package research.ch.cern.unicos.plugins.fesa.module;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java element interface generated in the
 * latest package.
 *
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the Java representation for XML content.
 * The Java representation of XML content can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory methods for each of these are provided in
 * this class.
 *
 */
@XmlRegistry
public class ObjectFactory
{

	/**
	 * Creates a new InstantiationUnit instance
	 * 
	 */
	public InstantiationUnit createInstantiationUnit()
	{
		// JAXB finds the bound classes through this @XmlRegistry. A new bound type needs a create
		// method here to be known when the context is built from the package.
		return new InstantiationUnit();
	}

	/**
	 * Creates a new FesaMtgSelection instance
	 * 
	 */
	public FesaMtgSelection createFesaMtgSelection()
	{
		// FesaMtgSelection is the base class of the commit and rollback event classes.
		return new FesaMtgSelection();
	}

	/**
	 * Creates a new TransactionEventsType instance
	 * 
	 */
	public TransactionEventsType createTransactionEventsType()
	{
		return new TransactionEventsType();
	}

	/**
	 * Creates a new TimingMappingType instance
	 * 
	 */
	public TimingMappingType createTimingMappingType()
	{
		return new TimingMappingType();
	}

	/**
	 * Creates a new TimingSimulationType instance
	 * 
	 */
	public TimingSimulationType createTimingSimulationType()
	{
		return new TimingSimulationType();
	}

	/**
	 * Creates a new NONEDeviceInstanceType instance
	 * 
	 */
	public NONEDeviceInstanceType createNONEDeviceInstanceType()
	{
		return new NONEDeviceInstanceType();
	}

	/**
	 * Creates a new InstantiationUnit.GlobalInstance instance
	 * 
	 */
	public InstantiationUnit.GlobalInstance createInstantiationUnitGlobalInstance()
	{
		return new InstantiationUnit.GlobalInstance();
	}

	/**
	 * Creates a new TsEventType instance
	 * 
	 */
	public TsEventType createTsEventType()
	{
		return new TsEventType();
	}

	/**
	 * Creates a new TsEventBurstType instance
	 * 
	 */
	public TsEventBurstType createTsEventBurstType()
	{
		return new TsEventBurstType();
	}

	/**
	 * Creates a new ParentICardType instance
	 * 
	 */
	public ParentICardType createParentICardType()
	{
		return new ParentICardType();
	}

	/**
	 * Creates a new CratetypeType instance
	 * 
	 */
	public CratetypeType createCratetypeType()
	{
		return new CratetypeType();
	}

	/**
	 * Creates a new SlotNoType instance
	 * 
	 */
	public SlotNoType createSlotNoType()
	{
		return new SlotNoType();
	}

	/**
	 * Creates a new ParentCrateType instance
	 * 
	 */
	public ParentCrateType createParentCrateType()
	{
		return new ParentCrateType();
	}

	/**
	 * Creates a new HVMaxType instance
	 * 
	 */
	public HVMaxType createHVMaxType()
	{
		return new HVMaxType();
	}

	/**
	 * Creates a new SerNumType instance
	 * 
	 */
	public SerNumType createSerNumType()
	{
		return new SerNumType();
	}

	/**
	 * Creates a new FmwReleaseType instance
	 * 
	 */
	public FmwReleaseType createFmwReleaseType()
	{
		return new FmwReleaseType();
	}

	/**
	 * Creates a new ModelType instance
	 * 
	 */
	public ModelType createModelType()
	{
		return new ModelType();
	}

	/**
	 * Creates a new DescriptionType instance
	 * 
	 */
	public DescriptionType createDescriptionType()
	{
		return new DescriptionType();
	}

	/**
	 * Creates a new NoofChannelsType instance
	 * 
	 */
	public NoofChannelsType createNoofChannelsType()
	{
		return new NoofChannelsType();
	}

	/**
	 * Creates a new FesaMtgSelection.CTIM instance
	 * 
	 */
	public FesaMtgSelection.CTIM createFesaMtgSelectionCTIM()
	{
		// The create method names join the outer and nested class names, for example
		// createFesaMtgSelectionCTIM.
		return new FesaMtgSelection.CTIM();
	}

	/**
	 * Creates a new FesaMtgSelection.LTIM instance
	 * 
	 */
	public FesaMtgSelection.LTIM createFesaMtgSelectionLTIM()
	{
		return new FesaMtgSelection.LTIM();
	}

	/**
	 * Creates a new FesaMtgSelection.LTIMHARD instance
	 * 
	 */
	public FesaMtgSelection.LTIMHARD createFesaMtgSelectionLTIMHARD()
	{
		return new FesaMtgSelection.LTIMHARD();
	}

	/**
	 * Creates a new TransactionEventsType.CommitEvent instance
	 * 
	 */
	public TransactionEventsType.CommitEvent createTransactionEventsTypeCommitEvent()
	{
		return new TransactionEventsType.CommitEvent();
	}

	/**
	 * Creates a new TransactionEventsType.RollbackEvent instance
	 * 
	 */
	public TransactionEventsType.RollbackEvent createTransactionEventsTypeRollbackEvent()
	{
		return new TransactionEventsType.RollbackEvent();
	}

}
