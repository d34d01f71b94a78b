# Communication data blocks: the registers exchanged with the SCADA, at the addresses of the Siemens memory mapper.
from research.ch.cern.unicos.plugins.interfaces import APlugin
from research.ch.cern.unicos.utilities import DeviceTypeFactory

SCL_TYPES = {"FLOAT32": "REAL", "WORD": "WORD", "SHORTINT16": "INT"}


class Communication_Template:
    def initialize(self):
        self.plugin = APlugin.getPluginInterface()

    def check(self):
        pass

    def begin(self):
        pass

    def process(self, config, *extras):
        mapper = self.plugin.getPLCMemoryMapper()
        project = self.plugin.getUnicosProject()
        for typeName in config.getApplicationParametersMap("DeviceTypeDefinitions").keySet():
            deviceType = project.getDeviceType(typeName)
            if deviceType is None or deviceType.getAllDeviceTypeInstances().isEmpty():
                continue
            events, status, requests = [], [], []
            for family in DeviceTypeFactory.getInstance().getDeviceType(typeName).getAttributeFamily():
                for register in family.getAttribute():
                    if not register.getIsCommunicated():
                        continue
                    if family.getAttributeFamilyName() == "FEDeviceManualRequests":
                        requests.append(register)
                    elif family.getAttributeFamilyName() == "FEDeviceOutputs":
                        (events if register.getIsEventAttribute() else status).append(register)
            rep = self.plugin.getTargetDeviceInformationParam("RepresentationName", typeName)
            names = [i.getAttributeData("DeviceIdentification:Name") for i in deviceType.getAllDeviceTypeInstances()]
            for prefix, registers, registerPrefix, title in (("DB_bin_status_", events, "", "event status registers"),
                                                             ("DB_Event_", events, "Ev", "event registers"),
                                                             ("DB_ana_status_", status, "", "status registers"),
                                                             ("DB_ManRequest_", requests, "", "manual requests")):
                if not registers:
                    continue
                block = prefix + rep
                number = mapper.getResourceAddress(block)
                comment = "%s %s" % (typeName, title)
                self.plugin.writeSymbols('"%-24s","%-12s","%-10s","%-80s"' % (block, "DB " + number, "DB " + number, comment))
                lines = ["DATA_BLOCK " + block, "TITLE = '%s'" % comment, "STRUCT"]
                for name in names:
                    for register in registers:
                        key = name + "_" + registerPrefix + register.getAttributeName()
                        lines.append("%s : %s; // %s" % (key, SCL_TYPES[register.getPrimitiveType()], mapper.getAddress(key)))
                self.plugin.writeSiemensLogic("\n".join(lines + ["END_STRUCT", "BEGIN", "END_DATA_BLOCK", "", ""]))

    def end(self):
        pass

    def shutdown(self):
        pass
