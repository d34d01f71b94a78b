# Checks of the OnOff instances: the master and the feedback object of each one exist (an error is raised otherwise).
from research.ch.cern.unicos.plugins.interfaces import APlugin
from research.ch.cern.unicos.utilities import SemanticVerifier

class OnOff_Template:

    def initialize(self):
        self.plugin = APlugin.getPluginInterface()
        self.verifier = SemanticVerifier.getUtilityInterface()
        self.specs = self.plugin.getUnicosProject()

    def check(self):
        pass

    def begin(self):
        pass

    def process(self, *params):
        deviceType = self.specs.getDeviceType(params[0])
        valid = self.verifier.doesMasterObjectExist(deviceType, "LogicDeviceDefinitions:Master", params[1], self.specs)
        for instance in deviceType.getAllDeviceTypeInstances():
            name = instance.getAttributeData("DeviceIdentification:Name")
            feedback = instance.getAttributeData("FEDeviceEnvironmentInputs:Feedback On")
            if feedback and not self.verifier.doesObjectExist(feedback, self.specs):
                self.plugin.writeErrorInUABLog("OnOff instance $name$: the feedback object $feedback$ does not exist")
                valid = False
        if not valid:
            raise ValueError("OnOff instances break the type's semantic check rules")

    def end(self):
        pass

    def shutdown(self):
        pass
