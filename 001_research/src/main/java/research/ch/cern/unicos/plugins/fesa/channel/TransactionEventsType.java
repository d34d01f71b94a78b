package research.ch.cern.unicos.plugins.fesa.channel;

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
 *               &lt;extension base="{http://www.channel.fesa.unicos.cern.ch.research}fesa-mtg-selection">
 *               &lt;/extension>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *         &lt;element name="rollback-event">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;extension base="{http://www.channel.fesa.unicos.cern.ch.research}fesa-mtg-selection">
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
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "transaction-events-type", propOrder = {"commitEvent", "rollbackEvent"})
public class TransactionEventsType {

  // Fields marshal in propOrder order, so commit-event is always written before rollback-event as
  // the schema sequence requires.
  @XmlElement(name = "commit-event", required = true)
  protected CommitEvent          commitEvent;
  // Required, yet JAXB leaves this null on a document lacking the element unless validation is on.
  @XmlElement(name = "rollback-event", required = true)
  protected RollbackEvent        rollbackEvent;

  /**
   * Gets the value of the commitEvent property.
   * 
   * @return possible object is {@link CommitEvent }
   * 
   */
  public CommitEvent getCommitEvent() {
    // May return null if the element was absent.
    return commitEvent;
  }

  /**
   * Sets the value of the commitEvent property.
   * 
   * @param value
   *          allowed object is {@link CommitEvent }
   * 
   */
  public void setCommitEvent(CommitEvent value) {
    // Setting null drops the commit-event element from output, producing a document the schema
    // rejects.
    this.commitEvent = value;
  }

  /**
   * Gets the value of the rollbackEvent property.
   * 
   * @return possible object is {@link RollbackEvent }
   * 
   */
  public RollbackEvent getRollbackEvent() {
    // May return null if the element was absent.
    return rollbackEvent;
  }

  /**
   * Sets the value of the rollbackEvent property.
   * 
   * @param value
   *          allowed object is {@link RollbackEvent }
   * 
   */
  public void setRollbackEvent(RollbackEvent value) {
    // Null omits the rollback-event element on marshalling.
    this.rollbackEvent = value;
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
   *     &lt;extension base="{http://www.channel.fesa.unicos.cern.ch.research}fesa-mtg-selection">
   *     &lt;/extension>
   *   &lt;/complexContent>
   * &lt;/complexType>
   * </pre>
   * 
   */
  @XmlAccessorType(XmlAccessType.FIELD)
  @XmlType(name = "")
  public static class CommitEvent extends FesaMtgSelection {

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
   *     &lt;extension base="{http://www.channel.fesa.unicos.cern.ch.research}fesa-mtg-selection">
   *     &lt;/extension>
   *   &lt;/complexContent>
   * &lt;/complexType>
   * </pre>
   * 
   */
  @XmlAccessorType(XmlAccessType.FIELD)
  @XmlType(name = "")
  public static class RollbackEvent extends FesaMtgSelection {

  }

}
