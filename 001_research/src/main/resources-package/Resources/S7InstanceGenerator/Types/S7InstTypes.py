# Instance data blocks of a device type: DB_<Rep>_All (and DB_<Rep>_All2 past the LimitSize of the type), holding
# the structure <Rep>_SET with one member per instance, as S7Functions.s7db_id addresses them, and a line per IO object
# in the IO commissioning file.
from research.ch.cern.unicos.plugins.interfaces import APlugin
from research.ch.cern.unicos.utilities import DeviceTypeFactory

IO_TYPES = ["AnalogInput", "AnalogOutput", "DigitalInput", "DigitalOutput"]
SCL_TYPES = {"FLOAT32": "REAL", "WORD": "WORD", "SHORTINT16": "INT", "BOOLEAN": "BOOL"}


def identifier(text):
    return "".join([c for c in text if c.isalnum() or c == "_"])


def symbol(name, address, comment):
    return '"%-24s","%-12s","%-10s","%-80s"' % (name, address, address, comment)


def constant(sclType, value):
    if sclType == "REAL":
        return repr(float(value))
    if sclType == "BOOL":
        return str(value.lower() in ("true", "1")).upper()
    if sclType == "WORD":
        return "W#16#%X" % int(float(value))
    return str(int(float(value)))


def fields(typeName):
    """(specs path, member, SCL type) of the parameters and of the communicated registers of the device type."""
    result = []
    for family in DeviceTypeFactory.getInstance().getDeviceType(typeName).getAttributeFamily():
        familyName = family.getAttributeFamilyName()
        if familyName not in ("FEDeviceParameters", "FEDeviceOutputs", "FEDeviceManualRequests"):
            continue
        for attribute in family.getAttribute():
            if familyName == "FEDeviceParameters" or attribute.getIsCommunicated():
                result.append((familyName + ":" + attribute.getAttributeName(), identifier(attribute.getAttributeName()),
                               SCL_TYPES[attribute.getPrimitiveType()]))
    return result


class InstanceDataBlocks:
    def initialize(self):
        self.plugin = APlugin.getPluginInterface()

    def check(self):
        pass

    def begin(self):
        pass

    def process(self, *params):
        deviceType = params[0]
        typeName = deviceType.getDeviceTypeName()
        rep = self.plugin.getTargetDeviceInformationParam("RepresentationName", typeName)
        members = fields(typeName)
        blocks = {}
        for instance in deviceType.getAllDeviceTypeInstances():
            name = instance.getAttributeData("DeviceIdentification:Name")
            reference = self.plugin.s7db_id(instance, False)
            if reference == "":
                self.plugin.writeErrorInUABLog("The S7 identifier of the %s instance %s can't be resolved." % (typeName, name))
                continue
            blocks.setdefault(reference.split(".")[0], []).append((name, reference + name, instance))
            if typeName in IO_TYPES:
                self.plugin.writeCommissioningInfo("%s;%s;%s;%s" % (name, typeName, reference + name,
                                                                    instance.getAttributeData("DeviceDocumentation:Description")))
        for block in sorted(blocks.keys()):
            number = self.plugin.getPLCMemoryMapper().getResourceAddress(block)
            self.plugin.writeSymbols(symbol(block, "DB " + number, typeName + " instances"))
            declarations = []
            values = []
            for name, reference, instance in blocks[block]:
                description = instance.getAttributeData("DeviceDocumentation:Description")
                declarations.append("%s : STRUCT // %s, DB%s: %s" % (name, reference, number, description))
                for path, member, sclType in members:
                    declarations.append("%s : %s;" % (member, sclType))
                    value = instance.getAttributeData(path)
                    if value:
                        values.append("%s_SET.%s.%s := %s;" % (rep, name, member, constant(sclType, value)))
                declarations.append("END_STRUCT;")
            self.plugin.writeSiemensLogic("\n".join(["DATA_BLOCK " + block, "TITLE = '%s instances'" % typeName, "STRUCT",
                                                     rep + "_SET : STRUCT"] + declarations + ["END_STRUCT;", "END_STRUCT",
                                                     "BEGIN"] + values + ["END_DATA_BLOCK", "", ""]))

    def end(self):
        pass

    def shutdown(self):
        pass
