package research.ch.cern.unicos.utilities.xml;

import java.util.HashMap;
import java.util.Map;

import com.sun.xml.bind.marshaller.NamespacePrefixMapper;

/**
 * Chooses the namespace prefixes written by the JAXB marshaller: the Excel 2003 spreadsheet
 * prefixes of the specifications and the default namespace of the UAB registry.
 */
public class UabPrefixMapper extends NamespacePrefixMapper {

	private static final String REGISTRY_NAMESPACE = "http://www.registry.bootstrap.unicos.cern.ch.research";

	private static final Map<String, String> PREFIXES = new HashMap<>();

	static {
		PREFIXES.put("urn:schemas-microsoft-com:office:spreadsheet", "ss");
		PREFIXES.put("urn:schemas-microsoft-com:office:excel", "x");
		PREFIXES.put("urn:schemas-microsoft-com:office:office", "o");
		PREFIXES.put("http://www.w3.org/TR/REC-html40", "html");
		PREFIXES.put("http://www.resources.bootstrap.unicos.cern.ch.research", "res");
	}

	@Override
	public String getPreferredPrefix(String namespaceUri, String suggestion, boolean requirePrefix) {
		if (REGISTRY_NAMESPACE.equals(namespaceUri) && !requirePrefix) {
			return "";
		}
		String prefix = PREFIXES.get(namespaceUri);
		return prefix != null ? prefix : suggestion;
	}
}
