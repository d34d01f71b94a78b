# Unity instance code of a device type: a function block instance per device with its communicated registers
# located at the addresses computed by the Schneider memory mapper, a section calling the instances, and the IO
# commissioning lines of the registers.
from research.ch.cern.unicos.plugins.interfaces import APlugin
from research.ch.cern.unicos.utilities import DeviceTypeFactory

UNITY_TYPES = {"WORD": "WORD", "SHORTINT16": "INT", "FLOAT32": "REAL"}


def escape(text):
    return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace('"', "&quot;")


def fileHeader(plugin, root, content):
    return ('<%s>\n<fileHeader company="CERN" product="UNICOS Application Builder" dateTime="%s" content="%s"'
            ' DTDVersion="41"></fileHeader>\n<contentHeader name="%s" version="%s"></contentHeader>'
            % (root, plugin.getDate(), content, plugin.getApplicationName(), plugin.getApplicationVersion()))


def location(unityType, address):
    # REAL registers take two words: %MFn overlaps %MWn and %MWn+1
    if unityType == "REAL":
        return "%MF" + address
    return "%MW" + address


def registers(typeName):
    """The communicated registers of the type, as (name, Unity type, is a request), in the mapper's order."""
    result = []
    for family in DeviceTypeFactory.getInstance().getDeviceType(typeName).getAttributeFamily():
        familyName = family.getAttributeFamilyName()
        if familyName in ("FEDeviceOutputs", "FEDeviceManualRequests"):
            for attribute in family.getAttribute():
                if attribute.getIsCommunicated():
                    unityType = UNITY_TYPES[attribute.getPrimitiveType()]
                    result.append((attribute.getAttributeName(), unityType, familyName == "FEDeviceManualRequests"))
                    if attribute.getIsEventAttribute():
                        result.append(("Ev" + attribute.getAttributeName(), unityType, False))
    return result


class InstanceTemplate:
    def initialize(self):
        self.plugin = APlugin.getPluginInterface()

    def check(self):
        pass

    def begin(self):
        pass

    def process(self, *params):
        deviceType = params[0]
        typeName = deviceType.getDeviceTypeName()
        mapper = self.plugin.getPLCMemoryMapper()
        self.plugin.writeHeader(fileHeader(self.plugin, "FEFExchangeFile", "Instances"))
        self.plugin.writeFooter("</FEFExchangeFile>")
        self.plugin.writeVariableHeader("<dataBlock>")
        self.plugin.writeVariableFooter("</dataBlock>")
        self.plugin.writeMappedVariableHeader(fileHeader(self.plugin, "VariablesExchangeFile", "Mapped variables"))
        self.plugin.writeMappedVariableFooter("</VariablesExchangeFile>")

        calls = []
        for instance in deviceType.getAllDeviceTypeInstances():
            name = instance.getAttributeData("DeviceIdentification:Name")
            self.plugin.writeVariable('<variables name="%s" typeName="CPC_FB_%s"><comment>%s</comment></variables>'
                                      % (name, typeName.upper(), escape(instance.getAttributeData("DeviceDocumentation:Description"))))
            arguments = []
            for (register, unityType, request) in registers(typeName):
                variable = name + "_" + register
                address = location(unityType, mapper.computeAddress(variable))
                self.plugin.writeVariable('<variables name="%s" typeName="%s" topologicalAddress="%s"></variables>'
                                          % (variable, unityType, address))
                self.plugin.writeCommissioningInfo("%s;%s;%s;%s;%s" % (typeName, name, register, unityType, address))
                if request:
                    arguments.append("%s := %s" % (register, variable))
                else:
                    arguments.append("%s => %s" % (register, variable))
            calls.append("%s(%s);" % (name, ", ".join(arguments)))

        self.plugin.writeInstanceInfo('<program>\n<identProgram name="%s" type="section" task="MAST"></identProgram>\n'
                                      '<STSource>(* %s instances *)\n%s\n</STSource>\n</program>'
                                      % (typeName, typeName, "\n".join(calls)))

    def end(self):
        pass

    def shutdown(self):
        pass
