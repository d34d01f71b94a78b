/*
 * Binds the FesaConfiguration root element as a tree of nested classes that JAXB fills from XML or
 * writes out to it. The tree has three branches: optional ProjectInfo metadata; a required
 * ServerConfiguration holding ReadTimePeriods; and InterfaceCards, which nests a list of Card,
 * each Card's Crates holding a list of Crate, and each Crate's Modules holding a list of Module.
 * Every class uses field access, so JAXB sets the fields directly and the setters and lazy list
 * getters exist for Java callers. Each class's propOrder fixes the element order on marshal.
 */
package research.ch.cern.unicos.plugins.fesa.inputconfig;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "projectInfo", "serverConfiguration", "interfaceCards" })
@XmlRootElement(name = "FesaConfiguration")
public class FesaConfiguration {

	// ProjectInfo is the one top-level child without required, so it may be absent and this field
	// null after unmarshalling. The other children can also be null if the input skipped schema
	// validation.
	@XmlElement(name = "ProjectInfo")
	protected FesaConfiguration.ProjectInfo projectInfo;
	@XmlElement(name = "ServerConfiguration", required = true)
	protected FesaConfiguration.ServerConfiguration serverConfiguration;
	@XmlElement(name = "InterfaceCards", required = true)
	protected FesaConfiguration.InterfaceCards interfaceCards;

	public ProjectInfo getProjectInfo() {
		return this.projectInfo;
	}

	public void setProjectInfo(ProjectInfo value) {
		this.projectInfo = value;
	}

	public ServerConfiguration getServerConfiguration() {
		return this.serverConfiguration;
	}

	public void setServerConfiguration(ServerConfiguration value) {
		this.serverConfiguration = value;
	}

	public InterfaceCards getInterfaceCards() {
		return this.interfaceCards;
	}

	public void setInterfaceCards(InterfaceCards value) {
		this.interfaceCards = value;
	}

	// Wraps the repeated Card elements. Its empty type name makes it an anonymous type, defined
	// inline inside its parent element.
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "card" })
	public static class InterfaceCards {

		@XmlElement(name = "Card", required = true)
		protected List<FesaConfiguration.InterfaceCards.Card> card;

		// Returns the live list and creates an empty one on the first call, so it never returns
		// null even when no Card was read. There is no setter, so callers add or remove cards on
		// this list, and those changes are what gets marshalled.
		public List<FesaConfiguration.InterfaceCards.Card> getCard() {
			if (this.card == null) {
				this.card = new ArrayList<>();
			}
			return this.card;
		}

		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "model", "slot", "crates" })
		public static class Card {

			@XmlElement(name = "Model", required = true)
			protected String model;
			// slot is a primitive short, so a missing Slot element reads as 0, and the value must
			// fit the range -32768 to 32767.
			@XmlElement(name = "Slot")
			protected short slot;
			@XmlElement(name = "Crates", required = true)
			protected FesaConfiguration.InterfaceCards.Card.Crates crates;

			public String getModel() {
				return this.model;
			}

			public void setModel(String value) {
				this.model = value;
			}

			public short getSlot() {
				return this.slot;
			}

			public void setSlot(short value) {
				this.slot = value;
			}

			public Crates getCrates() {
				return this.crates;
			}

			public void setCrates(Crates value) {
				this.crates = value;
			}

			// Wraps the repeated Crate elements of one card, which are kept in document order.
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = { "crate" })
			public static class Crates {

				@XmlElement(name = "Crate", required = true)
				protected List<Crate> crate;

				// Same lazy pattern as getCard: it is never null, and later calls return the same
				// list.
				public List<FesaConfiguration.InterfaceCards.Card.Crates.Crate> getCrate() {
					if (this.crate == null) {
						this.crate = new ArrayList<>();
					}
					return this.crate;
				}

				// One crate entry, whose elements are marshalled in the order Model, CAENCrNo,
				// SWRelease, Modules.
				@XmlAccessorType(XmlAccessType.FIELD)
				@XmlType(name = "", propOrder = { "model", "caenCrNo", "swRelease", "modules" })
				public static class Crate {

					@XmlElement(name = "Model", required = true)
					protected String model;
					// Because this is a primitive short, a missing CAENCrNo element reads as 0,
					// which cannot be told apart from an explicit 0.
					@XmlElement(name = "CAENCrNo")
					protected short caenCrNo;
					@XmlElement(name = "SWRelease", required = true)
					protected String swRelease;
					@XmlElement(name = "Modules", required = true)
					protected FesaConfiguration.InterfaceCards.Card.Crates.Crate.Modules modules;

					public String getModel() {
						return this.model;
					}

					public void setModel(String value) {
						this.model = value;
					}

					public short getCAENCrNo() {
						return this.caenCrNo;
					}

					public void setCAENCrNo(short value) {
						this.caenCrNo = value;
					}

					public String getSWRelease() {
						return this.swRelease;
					}

					public void setSWRelease(String value) {
						this.swRelease = value;
					}

					public Modules getModules() {
						return this.modules;
					}

					public void setModules(Modules value) {
						this.modules = value;
					}

					@XmlAccessorType(XmlAccessType.FIELD)
					@XmlType(name = "", propOrder = { "module" })
					public static class Modules {

						@XmlElement(name = "Module", required = true)
						protected List<FesaConfiguration.InterfaceCards.Card.Crates.Crate.Modules.Module> module;

						// The first call installs an empty ArrayList, and later calls return that
						// same list.
						public List<FesaConfiguration.InterfaceCards.Card.Crates.Crate.Modules.Module> getModule() {
							if (this.module == null) {
								this.module = new ArrayList<>();
							}
							return this.module;
						}

						// Leaf of the card tree: two required strings and two shorts. SerialNo and
						// Slot default to 0 when absent, and a SerialNo above 32767 does not fit
						// the field.
						@XmlAccessorType(XmlAccessType.FIELD)
						@XmlType(name = "", propOrder = { "model", "fwRelease", "serialNo", "slot" })
						public static class Module {

							@XmlElement(name = "Model", required = true)
							protected String model;
							@XmlElement(name = "FWRelease", required = true)
							protected String fwRelease;
							@XmlElement(name = "SerialNo")
							protected short serialNo;
							@XmlElement(name = "Slot")
							protected short slot;

							public String getModel() {
								return this.model;
							}

							public void setModel(String value) {
								this.model = value;
							}

							public String getFWRelease() {
								return this.fwRelease;
							}

							public void setFWRelease(String value) {
								this.fwRelease = value;
							}

							public short getSerialNo() {
								return this.serialNo;
							}

							public void setSerialNo(short value) {
								this.serialNo = value;
							}

							public short getSlot() {
								return this.slot;
							}

							public void setSlot(short value) {
								this.slot = value;
							}
						}
					}
				}
			}
		}
	}

	// Descriptive block whose five elements are written in the order Name, Description, Contact,
	// Date, Comment.
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "name", "description", "contact", "date", "comment" })
	public static class ProjectInfo {

		@XmlElement(name = "Name", required = true)
		protected String name;
		@XmlElement(name = "Description", required = true)
		protected String description;
		@XmlElement(name = "Contact", required = true)
		protected String contact;
		// Maps the calendar to the xs:date schema type, so the document gives a year-month-day
		// value, optionally with a timezone.
		@XmlElement(name = "Date", required = true)
		@XmlSchemaType(name = "date")
		protected XMLGregorianCalendar date;
		@XmlElement(name = "Comment", required = true)
		protected String comment;

		public String getName() {
			return this.name;
		}

		public void setName(String value) {
			this.name = value;
		}

		public String getDescription() {
			return this.description;
		}

		public void setDescription(String value) {
			this.description = value;
		}

		public String getContact() {
			return this.contact;
		}

		public void setContact(String value) {
			this.contact = value;
		}

		public XMLGregorianCalendar getDate() {
			return this.date;
		}

		public void setDate(XMLGregorianCalendar value) {
			this.date = value;
		}

		public String getComment() {
			return this.comment;
		}

		public void setComment(String value) {
			this.comment = value;
		}

	}

	// Server settings: two required strings, FECName then FWVersion, followed by the
	// ReadTimePeriods block.
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "fecName", "fwVersion", "readTimePeriods" })
	public static class ServerConfiguration {

		@XmlElement(name = "FECName", required = true)
		protected String fecName;
		@XmlElement(name = "FWVersion", required = true)
		protected String fwVersion;
		@XmlElement(name = "ReadTimePeriods", required = true)
		protected FesaConfiguration.ServerConfiguration.ReadTimePeriods readTimePeriods;

		public String getFECName() {
			return this.fecName;
		}

		public void setFECName(String value) {
			this.fecName = value;
		}

		public String getFWVersion() {
			return this.fwVersion;
		}

		public void setFWVersion(String value) {
			this.fwVersion = value;
		}

		public ReadTimePeriods getReadTimePeriods() {
			return this.readTimePeriods;
		}

		public void setReadTimePeriods(ReadTimePeriods value) {
			this.readTimePeriods = value;
		}

		// Three int periods, written in the order slow, middle, fast. Each is a primitive that
		// reads as 0 when its element is missing, and values are stored as read.
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "slowReadPeriod", "middleReadPeriod", "fastReadPeriod" })
		public static class ReadTimePeriods {

			@XmlElement(name = "SlowReadPeriod")
			protected int slowReadPeriod;
			@XmlElement(name = "MiddleReadPeriod")
			protected int middleReadPeriod;
			@XmlElement(name = "FastReadPeriod")
			protected int fastReadPeriod;

			public int getSlowReadPeriod() {
				return this.slowReadPeriod;
			}

			public void setSlowReadPeriod(int value) {
				this.slowReadPeriod = value;
			}

			public int getMiddleReadPeriod() {
				return this.middleReadPeriod;
			}

			public void setMiddleReadPeriod(int value) {
				this.middleReadPeriod = value;
			}

			public int getFastReadPeriod() {
				return this.fastReadPeriod;
			}

			public void setFastReadPeriod(int value) {
				this.fastReadPeriod = value;
			}

		}

	}

}
