package research.ch.cern.unicos.wizard.utilities;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Ascending order comparator for Integer.
 */
public class IntegerComparator
    implements Comparator<Integer>,
    Serializable {

  /**
   * Serial version UID.
   */
  private static final long serialVersionUID = 5918084740871357985L;

  /**
   * Compare the two integers in ascending order.
   * 
   * @param pInt1
   *          First integer.
   * @param pInt2
   *          Second integer to compare.
   * @return the result of comparing the first integer with the second one.
   */
  @Override
  public int compare(Integer pInt1, Integer pInt2) {

    // A null element throws NullPointerException, so sorted collections must not hold nulls. Swap
    // the operands to get descending order.
    return pInt1.compareTo(pInt2);
  }
}
