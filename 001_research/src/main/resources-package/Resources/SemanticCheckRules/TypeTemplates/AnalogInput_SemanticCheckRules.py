# Checks of the AnalogInput instances: the range minimum is not above the range maximum (an error is raised otherwise).
from research.ch.cern.unicos.plugins.interfaces import APlugin
from research.ch.cern.unicos.utilities import SemanticVerifier

class AnalogInput_Template:

    def initialize(self):
        self.plugin = APlugin.getPluginInterface()
        self.verifier = SemanticVerifier.getUtilityInterface()
        self.specs = self.plugin.getUnicosProject()

    def check(self):
        pass

    def begin(self):
        pass

    def process(self, *params):
        valid = True
        for instance in self.specs.getDeviceType(params[0]).getAllDeviceTypeInstances():
            name = instance.getAttributeData("DeviceIdentification:Name")
            low = instance.getAttributeData("FEDeviceParameters:Range Min")
            high = instance.getAttributeData("FEDeviceParameters:Range Max")
            if low and high and not self.verifier.areRangeLimitsValid(float(low), float(high)):
                self.plugin.writeErrorInUABLog("AnalogInput instance $name$: Range Min $low$ is above Range Max $high$")
                valid = False
        if not valid:
            raise ValueError("AnalogInput instances break the type's semantic check rules")

    def end(self):
        pass

    def shutdown(self):
        pass
