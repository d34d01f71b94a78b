# Devices of a type in the WinCC OA database file: the type's delete statement, then a line per instance with its
# names and the PLC address of each communicated register.
from research.ch.cern.unicos.plugins.interfaces import APlugin
from research.ch.cern.unicos.utilities import DeviceTypeFactory


def registers(typeName):
    result = []
    for family in DeviceTypeFactory.getInstance().getDeviceType(typeName).getAttributeFamily():
        if family.getAttributeFamilyName() in ["FEDeviceOutputs", "FEDeviceManualRequests"]:
            for attribute in family.getAttribute():
                if attribute.getIsCommunicated():
                    result.append(attribute.getAttributeName())
                    if attribute.getIsEventAttribute():
                        result.append("Ev" + attribute.getAttributeName())
    return result


class DevicesTemplate:

    def initialize(self):
        self.plugin = APlugin.getPluginInterface()

    def check(self):
        pass

    def begin(self):
        pass

    def process(self, *params):
        deviceType = params[0]
        typeName = deviceType.getDeviceTypeName()
        plcName = self.plugin.getXMLConfig().getPLCDeclarations().get(0).getPLCName()
        plcName = plcName.getValue() or plcName.getDefaultValue()
        typeRegisters = registers(typeName)
        self.plugin.writeDeleteStatement("DELETE;%s;CPC_%s" % (plcName, typeName))
        for instance in deviceType.getAllDeviceTypeInstances():
            name = instance.getAttributeData("DeviceIdentification:Name")
            expertName = instance.getAttributeData("DeviceIdentification:Expert Name") or name
            addresses = ",".join(["%s=%s" % (register, self.plugin.computeAddress(name + "_" + register)) for register in typeRegisters])
            self.plugin.writeInstanceInfo("CPC_%s;%s;%s;%s;%s;%s" % (typeName, plcName, name, expertName,
                                          instance.getAttributeData("DeviceDocumentation:Description"), addresses))

    def end(self):
        pass

    def shutdown(self):
        pass
