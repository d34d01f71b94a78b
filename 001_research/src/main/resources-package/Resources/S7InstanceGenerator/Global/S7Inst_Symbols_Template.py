# Symbols of the functions that the S7 logic generator writes, which its sources name: a function per global file of
# the logic generator (FC_<file>), per PCO section of each master-type instance (<name>_<section>) and per dependent
# logic of each instance of a type with dependent sections (<name>_DL), numbered from the PLC parameter
# AddressesCalculation:FirstFCNumber. An application without the logic generator has none.
from research.ch.cern.unicos.plugins.interfaces import APlugin

LOGIC = "S7LogicGenerator:"


class Symbols_Template:
    def initialize(self):
        self.plugin = APlugin.getPluginInterface()

    def check(self):
        pass

    def begin(self):
        pass

    def process(self, config, *extras):
        project = self.plugin.getUnicosProject()

        def names(typeName):
            deviceType = project.getDeviceType(typeName)
            if deviceType is None:
                return []
            return [i.getAttributeData("DeviceIdentification:Name") for i in deviceType.getAllDeviceTypeInstances()]

        def parameters(name):
            result = config.getTechnicalParametersMap(LOGIC + name)
            return [] if result is None else result.entrySet()

        functions = [("FC_" + g.getKey(), "Logic: " + g.getKey()) for g in parameters("GlobalFilesToProcess")]
        master = [p.getValue() for p in parameters("GeneralData") if p.getKey() == "MasterType"]
        for name in names(master[0]) if master else []:
            functions += [("%s_%s" % (name, s.getKey()), "%s: %s section" % (name, s.getKey()))
                          for s in parameters("PCOSections") if s.getValue()]
        for typeName in [t.getKey() for t in parameters("DependentSections")]:
            functions += [(name + "_DL", name + ": dependent logic") for name in names(typeName)]
        number = int(config.getPLCParameter("AddressesCalculation:FirstFCNumber"))
        for name, comment in functions:
            address = "FC %d" % number
            self.plugin.writeSymbols('"%-24s","%-12s","%-10s","%-80s"' % (name, address, address, comment))
            number += 1

    def end(self):
        pass

    def shutdown(self):
        pass
