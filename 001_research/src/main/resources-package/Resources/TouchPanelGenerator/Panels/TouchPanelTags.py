# Touch panel files of the target platform: the PLC connection, then a tag per communicated register of each
# object, with the register address in the platform's format (the plug-in's address formatter).
from research.ch.cern.unicos.plugins.interfaces import APlugin
from research.ch.cern.unicos.utilities import DeviceTypeFactory

# per platform: separator, connections file, tags file, data type of the WORD and FLOAT32 registers
PLATFORMS = {
    "WINCC FLEXIBLE TIA PORTAL": (";", "HmiConnections.csv", "HmiTags.csv", {"WORD": "Word", "FLOAT32": "Real"}),
    "WINCC FLEXIBLE 2008": (",", "Connections.csv", "Tags.csv", {"WORD": "Word", "FLOAT32": "Real"}),
    "MAGELIS": (",", "Equipments.csv", "Variables.csv", {"WORD": "UINT", "FLOAT32": "REAL"}),
}
DRIVERS = {"Siemens": "SIMATIC S7 300/400", "Schneider": "Modbus TCP/IP"}


def platform(plugin):
    return PLATFORMS[plugin.getPluginParameter("GeneralData:TargetPlatform").upper()]


def plcName(plugin):
    name = plugin.getXMLConfig().getPLCDeclarations().get(0).getPLCName()
    return name.getValue() or name.getDefaultValue()


class Template:

    def initialize(self):
        self.plugin = APlugin.getPluginInterface()
        self.separator, self.connections, self.tags, self.dataTypes = platform(self.plugin)

    def check(self):
        pass

    def begin(self):
        pass

    def write(self, fileName, *fields):
        self.plugin.writeInstanceInfo(fileName, self.separator.join([unicode(field) for field in fields]))

    def end(self):
        pass

    def shutdown(self):
        pass


class GeneralTemplate(Template):

    def process(self, *params):
        manufacturer = self.plugin.getPlcManufacturer()
        self.write(self.connections, "Name", "Driver", "PLC type")
        self.write(self.connections, plcName(self.plugin), DRIVERS[manufacturer], self.plugin.getPlcType())
        self.write(self.tags, "Name", "Connection", "Data type", "Address", "Comment")


class TagsTemplate(Template):

    def process(self, *params):
        deviceType = params[0]
        registers = []
        for family in DeviceTypeFactory.getInstance().getDeviceType(deviceType.getDeviceTypeName()).getAttributeFamily():
            if family.getAttributeFamilyName() in ["FEDeviceOutputs", "FEDeviceManualRequests"]:
                registers += [attribute for attribute in family.getAttribute() if attribute.getIsCommunicated()]
        connection = plcName(self.plugin)
        for instance in deviceType.getAllDeviceTypeInstances():
            name = instance.getAttributeData("DeviceIdentification:Name")
            for register in registers:
                tag = name + "_" + register.getAttributeName()
                self.write(self.tags, tag, connection, self.dataTypes[register.getPrimitiveType()], self.plugin.computeAddress(tag),
                           instance.getAttributeData("DeviceDocumentation:Description"))
