# Instances of a device type in the CODESYS instances file: a function block instance per object, a located
# %MW variable per communicated register (address from the memory mapper) and a line per IO object in the
# IO commissioning file.
from research.ch.cern.unicos.plugins.interfaces import APlugin
from research.ch.cern.unicos.utilities import DeviceTypeFactory

IO_TYPES = ["AnalogInput", "AnalogOutput", "DigitalInput", "DigitalOutput"]
PLC_TYPES = {"FLOAT32": "REAL", "WORD": "WORD", "SHORTINT16": "INT"}


def xml(text):
    return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")


def registers(typeName):
    # the communicated status (and event) and request registers of the device type: (name, PLC type)
    result = []
    for family in DeviceTypeFactory.getInstance().getDeviceType(typeName).getAttributeFamily():
        if family.getAttributeFamilyName() in ["FEDeviceOutputs", "FEDeviceManualRequests"]:
            for attribute in family.getAttribute():
                if attribute.getIsCommunicated():
                    plcType = PLC_TYPES[attribute.getPrimitiveType()]
                    result.append((attribute.getAttributeName(), plcType))
                    if attribute.getIsEventAttribute():
                        result.append(("Ev" + attribute.getAttributeName(), plcType))
    return result


class InstancesTemplate:

    def initialize(self):
        self.plugin = APlugin.getPluginInterface()

    def check(self):
        pass

    def begin(self):
        plc = self.plugin.getXMLConfig().getPLCDeclarations().get(0)
        plcName = plc.getPLCName().getValue() or plc.getPLCName().getDefaultValue()
        self.plugin.writeFileHeader("<project application=\"%s\" plc=\"%s\" plcType=\"%s\">"
                                    % (xml(self.plugin.getApplicationName()), xml(plcName), xml(plc.getPLCType().getValue())))
        self.plugin.writeInstanceInfoHeader("<instances>")
        self.plugin.writeInstanceInfoFooter("</instances>")
        self.plugin.writeVariableHeader("<globalVars name=\"UNICOS_Communication\">")
        self.plugin.writeVariableFooter("</globalVars>")
        self.plugin.writeFileFooter("</project>")

    def process(self, *params):
        deviceType = params[0]
        typeName = deviceType.getDeviceTypeName()
        mapper = self.plugin.getPLCMemoryMapper()
        typeRegisters = registers(typeName)
        for instance in deviceType.getAllDeviceTypeInstances():
            name = instance.getAttributeData("DeviceIdentification:Name")
            description = instance.getAttributeData("DeviceDocumentation:Description")
            self.plugin.writeInstanceInfo("<instance name=\"%s\" type=\"CPC_FB_%s\" description=\"%s\"/>"
                                          % (name, typeName, xml(description)))
            for register, plcType in typeRegisters:
                address = "%MW" + mapper.computeAddress(name + "_" + register)
                self.plugin.writeVariables("<variable name=\"%s_%s\" type=\"%s\" address=\"%s\"/>"
                                           % (name, register, plcType, address))
            if typeName in IO_TYPES:
                self.plugin.writeCommissioningInfo("%s;%s;%s" % (name, typeName, description))

    def end(self):
        pass

    def shutdown(self):
        pass
