# Checks of the ProcessControlObject instances: the master of each one exists (an error is raised otherwise).
from research.ch.cern.unicos.plugins.interfaces import APlugin
from research.ch.cern.unicos.utilities import SemanticVerifier

class ProcessControlObject_Template:

    def initialize(self):
        self.verifier = SemanticVerifier.getUtilityInterface()
        self.specs = APlugin.getPluginInterface().getUnicosProject()

    def check(self):
        pass

    def begin(self):
        pass

    def process(self, *params):
        deviceType = self.specs.getDeviceType(params[0])
        if not self.verifier.doesMasterObjectExist(deviceType, "LogicDeviceDefinitions:Master", params[1], self.specs):
            raise ValueError("ProcessControlObject instances break the type's semantic check rules")

    def end(self):
        pass

    def shutdown(self):
        pass
