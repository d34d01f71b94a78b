/*
 * Binds transaction-events-type as two required child elements, commit-event then rollback-event,
 * in the order propOrder sets for marshalling. Each child has its own nested class that adds
 * nothing to FesaMtgSelection, so both carry the same content but stay distinct Java types.
 */
package research.ch.cern.unicos.plugins.fesa.crate;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "transaction-events-type", propOrder = { "commitEvent", "rollbackEvent" })
public class TransactionEventsType {

	@XmlElement(name = "commit-event", required = true)
	protected TransactionEventsType.CommitEvent commitEvent;
	@XmlElement(name = "rollback-event", required = true)
	protected TransactionEventsType.RollbackEvent rollbackEvent;

	public CommitEvent getCommitEvent() {
		return this.commitEvent;
	}

	public void setCommitEvent(CommitEvent value) {
		this.commitEvent = value;
	}

	public RollbackEvent getRollbackEvent() {
		return this.rollbackEvent;
	}

	public void setRollbackEvent(RollbackEvent value) {
		this.rollbackEvent = value;
	}

	// The empty type name makes the class anonymous, so its content is defined inline in the
	// commit-event element and not as a named schema type.
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "")
	public static class CommitEvent extends FesaMtgSelection {

	}

	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "")
	public static class RollbackEvent extends FesaMtgSelection {

	}
}
