# Checks of the DigitalInput instances: each one has a description (a warning otherwise).
from research.ch.cern.unicos.plugins.interfaces import APlugin
from research.ch.cern.unicos.utilities import SemanticVerifier

class DigitalInput_Template:

    def initialize(self):
        self.verifier = SemanticVerifier.getUtilityInterface()
        self.specs = APlugin.getPluginInterface().getUnicosProject()

    def check(self):
        pass

    def begin(self):
        pass

    def process(self, *params):
        for instance in self.specs.getDeviceType(params[0]).getAllDeviceTypeInstances():
            name = instance.getAttributeData(self.specs.getInstanceNameField())
            self.verifier.isInstanceDescriptionValid(name, instance.getAttributeData(self.specs.getInstanceDescriptionField()))

    def end(self):
        pass

    def shutdown(self):
        pass
