# FC_LogicCalls: calls the functions of the logic sections, in the order of the dependency tree.
from S7LogicCommon import LogicTemplate


class LogicCalls_Template(LogicTemplate):
    def process(self, devices, config, allSections, *extras):
        masterType = self.plugin.getPluginParameter("GeneralData:MasterType")
        calls = []
        for pco in devices:
            sections = list(pco.getSections()) + list(pco.getDependentSections())
            for device in pco.getDependentDevices():
                if device.getDeviceType() != masterType:
                    sections += list(device.getDependentSections())
            calls += [s.getFullSectionName() + "();" for s in sections if allSections or s.getGenerateSection()]
        self.writeFunction("FC_LogicCalls", "Calls of the logic sections", calls)
