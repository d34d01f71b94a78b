package research.ch.cern.unicos.wizard.generation;

import research.ch.cern.unicos.wizard.WizardException;

/**
 * Wizard Exception Type which is used when the application cannot be created.
 */
public class CreateApplicationException
    extends WizardException {

  /**
   * Fixed so serialized instances stay compatible while the class changes.
   */
  private static final long serialVersionUID = 8031794652167442208L;

  /**
   * Basic constructor.
   * 
   * @param pMessage
   *          Message of the exception.
   */
  public CreateApplicationException(final String pMessage) {
    super(pMessage);
  }

  /**
   * Constructor to add Hint to the exception.
   * 
   * @param pMessage
   *          Message of the exception.
   * @param pHint
   *          Hint of the exception.
   */
  public CreateApplicationException(final String pMessage, final String pHint) {
    // The hint is kept by WizardException beside the message.
    super(pMessage, pHint);
  }
}
