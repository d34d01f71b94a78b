package research.ch.cern.unicos.utilities;

import java.awt.Color;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import org.apache.commons.jxpath.JXPathContext;
import org.apache.commons.jxpath.Pointer;
import org.apache.commons.jxpath.ri.model.NodePointer;

import research.ch.cern.unicos.plugins.pvssicg.UnicosMetaModel.AttributeFamilyType;
import research.ch.cern.unicos.plugins.pvssicg.UnicosMetaModel.AttributeType;
import research.ch.cern.unicos.plugins.pvssicg.UnicosMetaModel.IsSpecificationAttribute;
import research.ch.cern.unicos.plugins.pvssicg.UnicosMetaModel.UNICOSMetaModel;

/**
 * Class which extends the classes used to create the JAXB objects.
 * 
 * 
 */
public class UNICOSMetaModelExt extends UNICOSMetaModel implements IUNICOSMetaModel {

    /**
     * The JXPath context of this model.
     */
    private final JXPathContext context;
    /**
     * The list of specification attributes of this UNICOS meta-model.
     */
    private List<ISpecificationAttribute> specificationAttributes;
    /**
     * The list of permitted value attributes of this UNICOS meta-model.
     */
    private List<IPermittedValueAttribute> permittedValueAttributes;
    /**
     * The size of the XML model file in bytes.
     */
    private long size;
    /**
     * The time at which the XML model file was last modified.
     */
    private Date lastModified;
    /**
     * The map containing the number of previous families with specification attributes.
     * The keys are the xpath of the family, the values represent the number of the previous families with
     * specification attributes.
     */
    private Map<String, Integer> prevFamiliesWithSpecAttributesMap;

    /**
     * A DPE needs at least a family name and one attribute name, e.g. "Family.attr"; a bare
     * "Family" is rejected.
     */
    private final static int MIN_DPE_LENGTH = 2;
    private final static int BUFFER_SIZE = 1024;
    /** Class logger. */
    private static final Logger LOGGER = Logger.getLogger(UNICOSMetaModelExt.class.getName());

    /**
     * Constructor.
     */
    public UNICOSMetaModelExt() {

        // The context is rooted at this object, so absolute paths such as "/attributeFamily"
        // resolve against this model's own family list.
        context = JXPathContext.newContext(this);
        // Lenient mode makes paths that match nothing yield no result instead of throwing, which
        // the lookups below rely on to return null or an empty list.
        context.setLenient(true);
    }

    @Override
    public List<ISpecificationAttribute> getSpecificationAttributes() {
        // The lock is on the class, not the instance, so building lists on different models is
        // serialized too; the list is read outside the lock once it is set.
        synchronized (UNICOSMetaModelExt.class) {
            if (specificationAttributes == null) {
                buildSpecificationAttributes();
            }
        }
        return specificationAttributes;
    }

    /**
     * Find all the specification attributes in this UNCIOS Meta-model.
     */
    private void buildSpecificationAttributes() {

        specificationAttributes = new ArrayList<ISpecificationAttribute>();

        // The descendant step picks up spec attributes nested at any depth below a family, in
        // document order.
        Iterator<Pointer> iterator = context.iteratePointers("/attributeFamily//isSpecificationAttribute");
        if (iterator != null) {
            while (iterator.hasNext()) {
                try {

                    NodePointer ptr = (NodePointer) iterator.next();
                    String xpath = ptr.asPath();

                    // The family index drives the background colour, so every attribute of one
                    // top-level family gets the same colour slot.
                    int numFamilies = getPreviousFamiliesWithSpecAttributes(xpath);
                    specificationAttributes.add(new SpecificationAttribute(ptr, numFamilies));

                }
                catch (CouldNotGenerateSpecsPathException e) {
                    // Do nothing. Skip this particular Spec-Attr because its specPath could not be generated.
                    LOGGER.log(Level.FINE, "Exception creating a new SpecificationAttribute", e);
                }
            }
        }
    }

    @Override
    public ISpecificationAttribute getSpecificationAttributeFromDpe(String dpe) throws WrongDpeNameException {
        String[] splitDpe;
        // A leading separator is tolerated, so ".Family.attr" and "Family.attr" give the same
        // lookup. An empty string throws StringIndexOutOfBoundsException here rather than
        // WrongDpeNameException.
        if (dpe.charAt(0) == '.') {
            // Skip the separator
            splitDpe = dpe.substring(1).split("\\.");
        }
        else {
            // No initial separator.
            splitDpe = dpe.split("\\.");
        }

        if ((splitDpe.length) < MIN_DPE_LENGTH) {
            throw new WrongDpeNameException("The DPE provided is uncomplete: " + dpe);
        }

        // Names are pasted inside single quotes unescaped, so a name containing a quote yields a
        // malformed or different XPath.
        StringBuilder sb = new StringBuilder(BUFFER_SIZE);
        sb.append("/attributeFamily[attributeFamilyName='");
        sb.append(splitDpe[0]);
        sb.append("']");
        // Construct the xpath of this dpe to find the specific spec attr
        for (int i = 1; i < splitDpe.length; i++) {
            // Each later segment may name either a nested attribute or a nested family, and "//"
            // allows levels in between to be skipped, so the match is looser than an exact path.
            sb.append("//*[attributeName='");
            sb.append(splitDpe[i]);
            sb.append("' or attributeFamilyName='");
            sb.append(splitDpe[i]);
            sb.append("']");
        }
        sb.append("//isSpecificationAttribute");

        ISpecificationAttribute specAttr = null;

        Iterator<Pointer> iterator = context.iteratePointers(sb.toString());
        if (iterator != null) {
            // Only the first match in document order is used; further matches are ignored.
            if (iterator.hasNext()) {
                try {
                    NodePointer ptr = (NodePointer) iterator.next();
                    String xpath = ptr.asPath();
                    int numFamilies = getPreviousFamiliesWithSpecAttributes(xpath);
                    specAttr = new SpecificationAttribute(ptr, numFamilies);
                }
                catch (CouldNotGenerateSpecsPathException e) {
                    // Do nothing: the specAttr is not valid.
                    LOGGER.log(Level.FINE, "Exception creating a new SpecificationAttribute", e);
                }
            }
        }
        // Null means no match, or a match whose specs path could not be built.
        return specAttr;
    }

    /**
     * Gets the number of sibling families that are before the specified xpath and that have specification attributes.
     * 
     * @param xpath the xPath of the Spec-Attribute.
     * @return the number of sibling families that have Specification Attributes.
     */
    private int getPreviousFamiliesWithSpecAttributes(String xpath) {
        // If we never worked with the prevFamiliesWithSpecAttributes we need to calculate it
        if (prevFamiliesWithSpecAttributesMap == null) {
            calculatePreviousFamiliesWithSpecAttributes();
        }

        String familyId;
        // The search starts at index 1 to skip the leading slash, so
        // "/attributeFamily[2]/attribute[1]/isSpecificationAttribute" gives the key
        // "/attributeFamily[2]".
        int pos = xpath.indexOf('/', 1);
        if (pos < 0) {
            familyId = xpath;
        }
        else {
            familyId = xpath.substring(0, pos);
        }

        // Keys are indexed paths, so this only hits when the pointer path has the same
        // "/attributeFamily[n]" form; otherwise 0 is returned.
        if (prevFamiliesWithSpecAttributesMap.containsKey(familyId)) {
            return prevFamiliesWithSpecAttributesMap.get(familyId);
        }
        return 0;

    }

    /**
     * Calculates the Map which represents how many previous families from the same parent have Spec-Attributes on them.
     */
    private void calculatePreviousFamiliesWithSpecAttributes() {
        prevFamiliesWithSpecAttributesMap = new HashMap<String, Integer>();
        // XPath positions are 1-based, so index runs one ahead of the loop counter.
        int index = 1;
        int numFamilies = 0;
        for (int i = 0; i < attributeFamily.size(); i++) {
            String xpath = "/attributeFamily[" + index + "]";
            // Stored before counting this family, so the value is the number of earlier families
            // only; e.g. with families 1 and 3 holding spec attributes, family 3 maps to 1 and
            // family 4 to 2.
            prevFamiliesWithSpecAttributesMap.put(xpath, numFamilies);
            String sb = "count(/attributeFamily[" + index + "]//isSpecificationAttribute)";
            // XPath count() returns a number, which JXPath gives as a Double.
            Double specAttributes = (Double) context.getValue(sb);
            if (specAttributes > 0) {
                numFamilies++;
            }
            index++;
        }

    }

    @Override
    public List<IPermittedValueAttribute> getAttributesWithPermittedValues() {
        synchronized (UNICOSMetaModelExt.class) {
            if (permittedValueAttributes == null) {
                buildAttributesWithPermittedValues();
            }
        }
        return permittedValueAttributes;
    }

    /**
     * Create the list of attributes with permitted values, searching the UNICOS Meta-model.
     */
    private void buildAttributesWithPermittedValues() {

        permittedValueAttributes = new ArrayList<IPermittedValueAttribute>();

        // Only spec attributes with at least one permittedValue child are selected, so every
        // PermittedValueAttribute has a non-empty value list.
        Iterator<Pointer> iterator = context.iteratePointers("/attributeFamily//isSpecificationAttribute[count(permittedValue)>0]");
        if (iterator != null) {
            while (iterator.hasNext()) {
                try {
                    NodePointer ptr = (NodePointer) iterator.next();
                    String xpath = ptr.asPath();

                    int numFamilies = getPreviousFamiliesWithSpecAttributes(xpath);
                    permittedValueAttributes.add(new PermittedValueAttribute(ptr, numFamilies));

                }
                catch (CouldNotGenerateSpecsPathException e) {
                    // Do nothing. Skip this particular permittedValueAttribute because its specPath could not be generated.
                    LOGGER.log(Level.FINE, "Exception creating a new PermittedAttributeValue", e);
                }
            }
        }
    }

    @Override
    public boolean doesSpecificationAttributeExist(String field) {
        synchronized (UNICOSMetaModelExt.class) {
            if (specificationAttributes == null) {
                buildSpecificationAttributes();
            }
        }
        // Comparison is exact and case-sensitive against the generated colon-separated specs path,
        // e.g. "Family:attr".
        for (ISpecificationAttribute attribute : specificationAttributes) {
            if (attribute.getSpecsPath().equals(field)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean doesAttributeExist(String attribute) {

        String[] attributes;
        if (attribute.charAt(0) == '.') {
            // Skip the separator
            attributes = attribute.substring(1).split("\\.");
        }
        else {
            // No initial separator.
            attributes = attribute.split("\\.");
        }
        // Copied into a mutable list because findAttribute removes elements as it descends; the
        // fixed-size list from Arrays.asList would throw on remove.
        List<String> attributesList = new ArrayList<String>(Arrays.asList(attributes));

        boolean found;
        synchronized (UNICOSMetaModelExt.class) {
            List<AttributeFamilyType> attributeFamily = super.getAttributeFamily();
            // Starts with no attribute list, so a single-name path only finds a family and thus
            // returns null: the path must end on an attribute.
            found = findAttribute(attributesList, attributeFamily, null) != null;
        }
        return found;
    }

    /**
     * Method that recursively searches for a specified path of attributes in the UNICOS meta model.
     * 
     * @param searchAttributes The attributes being searched.
     * @param attributeFamilies The family Types with the parent attributes (at any level).
     * @param attributes The index attributes with the parent attributes (at any level).
     * 
     * @return The {@link AttributeType} if it is found, <code>null</code> if not.
     */
    protected AttributeType findAttribute(List<String> searchAttributes, List<AttributeFamilyType> attributeFamilies,
            List<AttributeType> attributes) {

        // Consumes searchAttributes: the first element is removed at each level, so the caller's
        // list is emptied down to one element. An empty list throws here.
        String currentAttribute = searchAttributes.get(0);
        boolean lastAttribute = searchAttributes.size() == 1;

        AttributeFamilyType attributeFamilyFound = null;
        AttributeType attributeTypeFound = null;
        // Check this level families
        attributeFamilyFound = getAttributeFamilyType(currentAttribute, attributeFamilies);

        // A family match takes precedence; attributes with the same name at this level are only
        // checked when no family matches.
        if (attributeFamilyFound == null) {
            // Search in the Attributes if not found in families
            attributeTypeFound = getAttributeType(currentAttribute, attributes);
        }

        // We finished the search
        if (lastAttribute) {
            // Returns only an attribute, never a family, so a path ending on a family name counts
            // as not found.
            return attributeTypeFound;
        }
        else {
            if (attributeFamilyFound == null && attributeTypeFound == null) {
                // If it's not the last attribute being searched and it wasn't found at this level, there's no need to
                // continue.
                return null;
            }
            List<AttributeFamilyType> newFamilyTypes = null;
            List<AttributeType> newAttributeTypes = null;
            if (attributeFamilyFound != null) {
                newFamilyTypes = attributeFamilyFound.getAttributeFamily();
                newAttributeTypes = attributeFamilyFound.getAttribute();
            }
            // Attributes have no child families, so newFamilyTypes stays null below an attribute.
            if (attributeTypeFound != null) {
                newAttributeTypes = attributeTypeFound.getAttribute();
            }
            // Get the result of the next level.
            searchAttributes.remove(0);
            return findAttribute(searchAttributes, newFamilyTypes, newAttributeTypes);
        }

    }

    /**
     * Gets the corresponding attribute family type from the list provided, if it exists.
     * 
     * @param name The name of the family type we are looking for.
     * @param attributeFamilies The list we are testing.
     * 
     * @return The attribute family type found if it exists. If not it returns <code>null</code>.
     */
    private AttributeFamilyType getAttributeFamilyType(String name, List<AttributeFamilyType> attributeFamilies) {
        if (attributeFamilies != null) {
            for (AttributeFamilyType family : attributeFamilies) {
                if (family.getAttributeFamilyName().equals(name)) {
                    return family;
                }
            }
        }
        return null;
    }

    /**
     * Gets the corresponding attribute type from the list provided, if it exists.
     * 
     * @param name The name of the attribute type we are looking for.
     * @param attributes The list we are testing.
     * 
     * @return The attribute type found if it exists. If not it returns <code>null</code>
     */
    private AttributeType getAttributeType(String name, List<AttributeType> attributes) {
        if (attributes != null) {
            for (AttributeType attr : attributes) {
                if (attr.getAttributeName().equals(name)) {
                    return attr;
                }
            }
        }
        return null;
    }

    @Override
    public JXPathContext getContext() {
        return context;
    }

    /**
     * Sets the size of the XML model file in bytes.
     * 
     * @param size the size in bytes.
     */
    void setSize(long size) {
        this.size = size;
    }

    @Override
    public long getSize() {
        return size;
    }

    /**
     * Sets the time at which the XML model file was last modified.
     * 
     * @param date the time the file was last modified, see {@link java.io.File#lastModified()}.
     */
    void setDate(long date) {
        lastModified = new Date(date);
    }

    @Override
    public Date getDate() {
        // A copy is returned so callers cannot change the stored date. Throws NullPointerException
        // if setDate was never called.
        return (Date) lastModified.clone();
    }

    @Override
    public String getDescription() {
        return getInformation().getDescription();
    }

    /**
     * Serializes this model to string.
     */
    @Override
    public String toString() {
        StringWriter writer = new StringWriter();
        try {
            // The context is built on every call, which is costly if toString is called often.
            final JAXBContext jc = JAXBContext.newInstance("research.ch.cern.unicos.plugins.pvssicg.UnicosMetaModel");
            final Marshaller marshaller = jc.createMarshaller();
            // Fragment mode leaves out the XML declaration.
            marshaller.setProperty(Marshaller.JAXB_FRAGMENT, Boolean.TRUE);
            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
            marshaller.marshal(this, writer);
        }
        catch (JAXBException e) {
            String message = "JAXBException: " + e.getMessage();
            LOGGER.log(Level.FINE, message, e);
        }

        // On a marshalling error the partial or empty output is returned; the error is only logged
        // at FINE.
        return writer.toString();
    }

    /**
     * Class which implements the ISpecificationAttribute interface so we can return it to other components. Cannot be
     * static because it uses the outer JXPath context.
     * 
     * 
     */
    class SpecificationAttribute extends ASpecificationAttribute implements ISpecificationAttribute {

        protected AttributeType attribute;
        protected IsSpecificationAttribute specAttribute;
        protected String primitiveType;
        protected String specsPath;
        protected boolean valueRequired;
        protected boolean caseSensitive;
        protected String defaultValue;
        protected Color bgColor;
        protected Color fgColor;
        protected Color baseFgColor;

        /**
         * Constructor of the class.
         * 
         * @param ptr The JXPath pointer of the specification attribute
         * @param index The index of this spec-attr according to its "line" of families.
         * @throws CouldNotGenerateSpecsPathException Thrown if the specs path could not be generated
         */
        SpecificationAttribute(NodePointer ptr, int index) throws CouldNotGenerateSpecsPathException {
            // Assumes the pointer is an isSpecificationAttribute node whose parent is an
            // AttributeType; any other parent throws ClassCastException.
            attribute = (AttributeType) ptr.getParent().getNode();
            specAttribute = (IsSpecificationAttribute) ptr.getNode();

            primitiveType = attribute.getPrimitiveType();
            defaultValue = attribute.getDefaultValue();

            specsPath = generateSpecsPath(ptr);
            bgColor = getBgColor(index);
            baseFgColor = Color.BLACK;

            if (specAttribute != null) {
                valueRequired = specAttribute.getIsValueRequired();
                Boolean isAttributeCaseSensitive = specAttribute.getIsCaseSensitive();
                caseSensitive = (isAttributeCaseSensitive != null) ? isAttributeCaseSensitive : false;
            }
            else {
                valueRequired = false;
                caseSensitive = false;
            }

            // Required values are shown in red, others in black.
            fgColor = (valueRequired) ? Color.RED : Color.BLACK;

        }

        @Override
        public boolean isValueRequired() {
            return valueRequired;
        }

        @Override
        public boolean isCaseSensitive() {
            return caseSensitive;
        }

        /**
         * Generates the specs path needed forthis specification attribute. The attribute family type will have the
         * attribute family name. Its attributes will have the "nameRepresentation" from their
         * {@link IsSpecificationAttribute} if defined, otherwise their attribute name.
         * 
         * @param ptr The pointer that identifies this specification attribute
         * @return The specs path of this specification attribute.
         * 
         * @throws CouldNotGenerateSpecsPathException Thrown when the attribute has child attributes which are
         *             specification attributes themselves
         */
        private String generateSpecsPath(NodePointer ptr) throws CouldNotGenerateSpecsPathException {
            // The Attribute Family has the attributeFamilyName
            // The attributes have the nameRepresentation
            // The path has : between each pair of parent-child
            StringBuilder sb = new StringBuilder(BUFFER_SIZE);

            // An attribute whose child attributes are specification attributes themselves cannot be added.
            if (((NodePointer) ptr).getNode() instanceof IsSpecificationAttribute) {
                // The path climbs to the owning attribute and checks whether any of its direct
                // child attributes are spec attributes themselves.
                sb.append(ptr.asPath()).append("/../attribute/isSpecificationAttribute");
                Iterator<Pointer> iterator = context.iteratePointers(sb.toString());
                if (iterator != null) {
                    if (iterator.hasNext()) {
                        throw new CouldNotGenerateSpecsPathException("This node shoudn't be added ("
                                + ((IsSpecificationAttribute) ptr.getNode()).getNameRepresentation() + "!");
                    }
                }
            }
            // The buffer is reused for the specs path, so the probe path must be cleared first.
            sb.delete(0, sb.length());

            generateSpecsPath(ptr, sb);
            return sb.toString();
        }

        /**
         * Generates the specs path needed for this specification attribute.
         * 
         * @param ptr The pointer that identifies this specification attribute
         * @param sb The String Builder that will store the specs path.
         */
        private void generateSpecsPath(NodePointer ptr, StringBuilder sb) {
            NodePointer currentPointer = (NodePointer) ptr;
            while (!currentPointer.isRoot()) {
                Object node = currentPointer.getNode();
                if (node instanceof AttributeType) {
                    AttributeType attr = (AttributeType) node;
                    // If the IsSpecAtt has nameRepresentation get the attributes Name Representation else the
                    // AttributeName
                    if (attr.getIsSpecificationAttribute() != null
                            && attr.getIsSpecificationAttribute().getNameRepresentation() != null) {
                        // Segments are prepended while walking up, so the result reads from root
                        // to leaf, e.g. "Family:Sub:attr".
                        sb.insert(0, ":").insert(1, attr.getIsSpecificationAttribute().getNameRepresentation());
                    }
                    else {
                        sb.insert(0, ":").insert(1, attr.getAttributeName());
                    }
                }
                else if (node instanceof AttributeFamilyType) {
                    // Only a top-level family, whose parent is the root, omits the leading colon.
                    if (!currentPointer.getParent().isRoot()) {
                        sb.insert(0, ":").insert(1, ((AttributeFamilyType) node).getAttributeFamilyName());
                    }
                    else {
                        // The first level does not need to have the ":" at the start.
                        sb.insert(0, ((AttributeFamilyType) node).getAttributeFamilyName());
                    }
                }
                currentPointer = currentPointer.getParent();
            }
        }

        public AttributeType getAttributeType() {
            return attribute;
        }

        @Override
        public String getPrimitiveType() {
            return primitiveType;
        }

        public IsSpecificationAttribute getIsSpecificationAttribute() {
            return specAttribute;
        }

        @Override
        public boolean isDefaultValueDefined() {
            return defaultValue != null;
        }

        @Override
        public String getDefaultValue() {
            return defaultValue;
        }

        @Override
        public String getSpecsPath() {
            return specsPath;
        }

        @Override
        public String getTooltipText() {
            return attribute.getDescription();
        }

        @Override
        public int getType() {
            // 2 means the attribute has a permitted-value list, 1 means free text; getEnumValues
            // relies on this. Throws if specAttribute is null.
            if ((specAttribute.getPermittedValue() != null) && !specAttribute.getPermittedValue().isEmpty()) {
                return 2;
            }
            return 1;
        }

        @Override
        public List<String> getEnumValues() {
            if (getType() == 1) {
                return null;
            }
            return specAttribute.getPermittedValue();
        }

        @Override
        public Color getBackgroundColor() {
            return bgColor;
        }

        @Override
        public Color getForegroundColor() {
            return fgColor;
        }

        @Override
        public Color getBaseForegroundColor() {
            return baseFgColor;
        }
    }

    /**
     * Class which contains the properties of a Permitted Value attribute.
     * 
     * 
     */
    private class PermittedValueAttribute extends SpecificationAttribute implements IPermittedValueAttribute {

        /**
         * Insertion order is kept and duplicate permitted values are dropped.
         */
        private final Set<String> permittedValues = new LinkedHashSet<String>();

        private final String permittedValuesString;

        /**
         * Constructor of the class.
         * 
         * @param ptr The JXPath pointer of the PermittedValueAttribute
         * @param index The index of this permitted-val-attr according to its "line" of families.
         * @throws CouldNotGenerateSpecsPathException Thrown if the specs path could not be generated
         */
        PermittedValueAttribute(NodePointer ptr, int index) throws CouldNotGenerateSpecsPathException {
            super(ptr, index);

            // The permitted values are read twice: here deduplicated, and in the string below with
            // duplicates kept.
            for (String value : ((IsSpecificationAttribute) ptr.getNode()).getPermittedValue()) {
                permittedValues.add(value);
            }
            permittedValuesString = generatePermittedValuesString(ptr);
        }

        /**
         * Generates the permitted values string for this {@link PermittedValueAttribute}.
         * 
         * @param ptr The pointer that identifies this permittedValue attribute.
         * @return The permitted values in a String representation.
         */
        private String generatePermittedValuesString(NodePointer ptr) {
            StringBuilder sb = new StringBuilder(BUFFER_SIZE);
            for (String value : ((IsSpecificationAttribute) ptr.getNode()).getPermittedValue()) {
                if (sb.length() == 0) {
                    sb.append(value);
                }
                else {
                    // Values are joined with ", ", e.g. ["A","B"] gives "A, B".
                    sb.append(", ").append(value);
                }
            }
            return sb.toString();
        }

        @Override
        public Set<String> getPermittedValues() {
            return permittedValues;
        }

        @Override
        public String getPermittedValuesAsString() {
            return permittedValuesString;
        }
    }

    /**
     * Exception which represents a wrong DPE name
     * 
     * 
     */
    public static class WrongDpeNameException extends Exception {

        /**
         * Serial version.
         */
        private static final long serialVersionUID = -9068746086301464981L;

        /**
         * Constructor.
         * 
         * @param message exception details.
         */
        WrongDpeNameException(String message) {
            super(message);

        }
    }

    /**
     * Class which represents an exception thrown when the specs path of a specAttribute could not be generated
     * 
     * 
     */
    public static class CouldNotGenerateSpecsPathException extends Exception {

        /**
         * Serial version.
         */

        private static final long serialVersionUID = 8873162977396501220L;

        /**
         * Constructor.
         * 
         * @param message exception details.
         */

        CouldNotGenerateSpecsPathException(String message) {
            super(message);

        }
    }
}
