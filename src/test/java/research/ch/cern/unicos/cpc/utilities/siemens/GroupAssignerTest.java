/*
 * Checks how GroupAssigner, built from the instances in the Siemens controllers fixture, maps each
 * controller name to a group number and each group number back to its sampling time.
 */
package research.ch.cern.unicos.cpc.utilities.siemens;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import research.ch.cern.unicos.TestApplication;
import research.ch.cern.unicos.utilities.XMLInstancesFacade;

class GroupAssignerTest {

	@Test
	void instancesWithTheSameSamplingTimeShareAGroupNumberedByIncreasingSamplingTime() throws Exception {
		GroupAssigner groups = new GroupAssigner(new XMLInstancesFacade(TestApplication.fixture("siemens/Controllers.xml").toString()));

		// Groups are numbered from 1 in order of increasing sampling time. TC2 samples at 0.1 and
		// gets group 1, while TC1 and TC3 share 0.5 and group 2.
		assertEquals(1, groups.getGroup("TC2"));
		assertEquals(2, groups.getGroup("TC1"));
		assertEquals(2, groups.getGroup("TC3"));
		assertEquals(0.1f, groups.getTsamp(1));
		assertEquals(0.5f, groups.getTsamp(2));
		// A group number past the last one in use yields 0 rather than an exception.
		assertEquals(0f, groups.getTsamp(3));
		// Neither TC4 nor TC9 has a group, so getGroup throws for both.
		assertThrows(Exception.class, () -> groups.getGroup("TC4"));
		assertThrows(Exception.class, () -> groups.getGroup("TC9"));
	}
}
