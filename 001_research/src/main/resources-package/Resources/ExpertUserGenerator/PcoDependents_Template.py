# Lists, for each process control object, the objects whose master it is.
from research.ch.cern.unicos.plugins.interfaces import APlugin

class PcoDependents_Template:

    def initialize(self):
        self.plugin = APlugin.getPluginInterface()
        self.specs = self.plugin.getUnicosProject()

    def check(self):
        pass

    def begin(self):
        pass

    def process(self, *params):
        masterType = self.specs.getDeviceType(self.specs.getMasterDeviceTypeName())
        if masterType is None:
            return
        for master in masterType.getAllDeviceTypeInstances():
            name = master.getAttributeData("DeviceIdentification:Name")
            dependents = self.specs.findMatchingInstances("*", name, "")
            self.plugin.writeInstanceInfo("PcoDependents.txt", "$name$ (" + str(dependents.size()) + ")")
            text = self.specs.createSectionText(dependents, 1, 1, "    [#] [DeviceIdentification:Name]: [DeviceDocumentation:Description]\n")
            if text:
                self.plugin.writeInstanceInfo("PcoDependents.txt", text.rstrip("\n"))

    def end(self):
        pass

    def shutdown(self):
        pass
