# Lists the instances of the device types selected in UNICOSTypesToProcess.
from research.ch.cern.unicos.plugins.interfaces import APlugin

class InstancesList_Template:

    def initialize(self):
        self.plugin = APlugin.getPluginInterface()
        self.specs = self.plugin.getUnicosProject()

    def check(self):
        pass

    def begin(self):
        self.plugin.writeInfoInUABLog("InstancesList: listing the instances of the selected device types")

    def process(self, *params):
        selection = self.plugin.getPluginParameterMap("UNICOSTypesToProcess")
        for deviceType in self.specs.getAllDeviceTypes():
            typeName = deviceType.getDeviceTypeName()
            if selection.get(typeName) != "true":
                continue
            count = str(self.specs.Dcount("DeviceIdentification:Name", typeName, ""))
            self.plugin.writeInstanceInfo("InstancesList.txt", "$typeName$: $count$ instance(s)")
            for instance in deviceType.getAllDeviceTypeInstances():
                name = instance.getAttributeData("DeviceIdentification:Name")
                description = instance.getAttributeData("DeviceDocumentation:Description")
                self.plugin.writeInstanceInfo("InstancesList.txt", "    $name$: $description$")

    def end(self):
        pass

    def shutdown(self):
        pass
