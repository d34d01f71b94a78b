package research.ch.cern.unicos.plugins.fesa.module;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for transaction-events-type complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="transaction-events-type">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="commit-event">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;extension base="{}fesa-mtg-selection">
 *               &lt;/extension>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *         &lt;element name="rollback-event">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;extension base="{}fesa-mtg-selection">
 *               &lt;/extension>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "transaction-events-type", propOrder = { "commitEvent", "rollbackEvent" })
public class TransactionEventsType
{

	// Both events are required elements, but each field is null until it is set or read from XML.
	@XmlElement(name = "commit-event", required = true)
	protected CommitEvent commitEvent;

	@XmlElement(name = "rollback-event", required = true)
	protected RollbackEvent rollbackEvent;

	/**
	 * Gets the value of the commitEvent property.
	 *
	 * @return
	 *     possible object is
	 *     {@link TransactionEventsType.CommitEvent }
	 *
	 */
	public CommitEvent getCommitEvent()
	{
		// This returns null when no commit-event element was present.
		return commitEvent;
	}

	/**
	 * Sets the value of the commitEvent property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link TransactionEventsType.CommitEvent }
	 *
	 */
	public void setCommitEvent(final CommitEvent value)
	{
		commitEvent = value;
	}

	/**
	 * Gets the value of the rollbackEvent property.
	 *
	 * @return
	 *     possible object is
	 *     {@link TransactionEventsType.RollbackEvent }
	 *
	 */
	public RollbackEvent getRollbackEvent()
	{
		// This returns null when no rollback-event element was present.
		return rollbackEvent;
	}

	/**
	 * Sets the value of the rollbackEvent property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link TransactionEventsType.RollbackEvent }
	 *
	 */
	public void setRollbackEvent(final RollbackEvent value)
	{
		// The same object may be set as both the commit and the rollback event, because nothing
		// here prevents it.
		rollbackEvent = value;
	}

	/**
	 * <p>
	 * Java class for anonymous complex type.
	 *
	 * <p>
	 * The following schema fragment specifies the expected content contained within this class.
	 *
	 * <pre>
	 * &lt;complexType>
	 *   &lt;complexContent>
	 *     &lt;extension base="{}fesa-mtg-selection">
	 *     &lt;/extension>
	 *   &lt;/complexContent>
	 * &lt;/complexType>
	 * </pre>
	 *
	 *
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "")
	public static class CommitEvent extends FesaMtgSelection
	{


	}


	/**
	 * <p>
	 * Java class for anonymous complex type.
	 *
	 * <p>
	 * The following schema fragment specifies the expected content contained within this class.
	 *
	 * <pre>
	 * &lt;complexType>
	 *   &lt;complexContent>
	 *     &lt;extension base="{}fesa-mtg-selection">
	 *     &lt;/extension>
	 *   &lt;/complexContent>
	 * &lt;/complexType>
	 * </pre>
	 *
	 *
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "")
	public static class RollbackEvent extends FesaMtgSelection
	{


	}

}
