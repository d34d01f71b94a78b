# Checks of every device type: the instances agree with the type definition (required values, primitive types,
# ranges, forbidden values) and each instance name is unique in the specifications. Broken rules raise an error, which
# marks the type as not correct for generation.
from research.ch.cern.unicos.plugins.interfaces import APlugin
from research.ch.cern.unicos.utilities import SemanticVerifier

class AllDeviceTypes_Template:

    def initialize(self):
        self.verifier = SemanticVerifier.getUtilityInterface()
        self.specs = APlugin.getPluginInterface().getUnicosProject()

    def check(self):
        pass

    def begin(self):
        pass

    def process(self, *params):
        typeName, typeDefinition = params[0], params[1]
        deviceType = self.specs.getDeviceType(typeName)
        valid = self.verifier.areInstancesValidToTypeDefinition(deviceType, typeDefinition)
        nameField = self.specs.getInstanceNameField()
        for instance in deviceType.getAllDeviceTypeInstances():
            if instance.getAttributeData(nameField):
                valid = self.verifier.isInstanceAliasUnique(deviceType, instance, nameField, self.specs) and valid
        if not valid:
            raise ValueError("$typeName$ instances break the common semantic check rules")

    def end(self):
        pass

    def shutdown(self):
        pass
